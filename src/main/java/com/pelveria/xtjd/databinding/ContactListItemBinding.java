/*
 * Binds one contact list item: a LinearLayout root with an info row container, a name view, a
 * section header text and a user image. inflate builds the item from R.layout.contact_list_item,
 * and bind resolves all four views by ID. bind returns an instance only when every one is found.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ContactListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout infoRowContainer;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView sectionTextView;

  @NonNull
  public final ImageView userImg;

  private ContactListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout infoRowContainer, @NonNull TextView nameView,
      @NonNull TextView sectionTextView, @NonNull ImageView userImg) {
    this.rootView = rootView;
    this.infoRowContainer = infoRowContainer;
    this.nameView = nameView;
    this.sectionTextView = sectionTextView;
    this.userImg = userImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list items, pass the parent with attachToParent false. The item then gets the parent's
    // layout params without being added to it.
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error below.
    int id;
    missingId: {
      // The four lookups go in order, from infoRowContainer to userImg. If nameView is the first
      // absent one, id equals R.id.nameView at the break, and the exception names it.
      id = R.id.infoRowContainer;
      RelativeLayout infoRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoRowContainer == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      id = R.id.userImg;
      ImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of any other type throws ClassCastException here,
      // after all four children are found.
      return new ContactListItemBinding((LinearLayout) rootView, infoRowContainer, nameView,
          sectionTextView, userImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
