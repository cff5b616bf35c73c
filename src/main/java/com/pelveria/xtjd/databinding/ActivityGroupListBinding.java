/*
 * Holds typed references to the group list screen's add-contact card, recycler view and top bar,
 * read once from an inflated layout. The inflate overloads pass their root to bind, which resolves
 * each child by id in a fixed order and either builds the instance or throws, naming the first
 * missing id.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pelveria.xtjd.R;

public final class ActivityGroupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addContact;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private ActivityGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView addContact, @NonNull RecyclerView recyclerView,
      @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters. With attachToRoot false, the
    // returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.add_contact;
      MaterialCardView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Fetched as a plain View and wrapped in a nested LayoutTopBarBinding, which is the form the
      // topBar field exposes.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      return new ActivityGroupListBinding((RelativeLayout) rootView, addContact, recyclerView,
          binding_topBar);
    }
    // Lookups run in the order add_contact, recyclerView, topBar. If both the card and the
    // recycler view are missing, only add_contact is reported, because the first break ends the
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
