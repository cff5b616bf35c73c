/*
 * Inflates fragment_home and binds its two required buttons to fields, so the fragment can set
 * their click handlers directly. Both inflate overloads inflate detached, add the root to the
 * parent only when asked, and then call bind. bind looks up btn_contact and then btn_message, and
 * fails with the name of the first one it cannot find.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

/**
 * Typed references to the views of fragment_home: a LinearLayout root with the message and
 * contact buttons.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final Button btnMessage;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnContact,
      @NonNull Button btnMessage) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.btnMessage = btnMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, with no parent: the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root rather than the parent,
    // so bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_contact;
      Button btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_message;
      Button btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      // Reached only when both buttons were found; a root that is not a LinearLayout fails this
      // cast.
      return new FragmentHomeBinding((LinearLayout) rootView, btnContact, btnMessage);
    }
    // If btn_contact is absent, btn_message is never looked up, so the message names only that
    // first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
