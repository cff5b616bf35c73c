/*
 * Binds the screen for editing an SOS contact, with four edit fields and a top bar. inflate
 * creates the views from R.layout.activity_sos_contact_edit, and bind resolves each field by ID.
 * bind returns an instance only when all five are present, otherwise it throws with the missing
 * ID.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ActivitySosContactEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editCardid;

  @NonNull
  public final AppCompatEditText editContactName;

  @NonNull
  public final AppCompatEditText editMemo;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final LayoutTopBarBinding topBar;

  private ActivitySosContactEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editCardid, @NonNull AppCompatEditText editContactName,
      @NonNull AppCompatEditText editMemo, @NonNull AppCompatEditText editPhone,
      @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.editCardid = editCardid;
    this.editContactName = editContactName;
    this.editMemo = editMemo;
    this.editPhone = editPhone;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySosContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null here, the root's own layout size attributes are not applied.
    // Callers that need them should use the three-argument form with the real parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySosContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sos_contact_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySosContactEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error below.
    int id;
    missingId: {
      // The four edit fields are checked before the top bar. If edit_memo and topBar are both
      // missing, the exception names edit_memo.
      id = R.id.edit_cardid;
      AppCompatEditText editCardid = ViewBindings.findChildViewById(rootView, id);
      if (editCardid == null) {
        break missingId;
      }

      id = R.id.edit_contact_name;
      AppCompatEditText editContactName = ViewBindings.findChildViewById(rootView, id);
      if (editContactName == null) {
        break missingId;
      }

      id = R.id.edit_memo;
      AppCompatEditText editMemo = ViewBindings.findChildViewById(rootView, id);
      if (editMemo == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      AppCompatEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // The root must be a ConstraintLayout. Any other root type fails with ClassCastException at
      // this cast, after all children have been found.
      return new ActivitySosContactEditBinding((ConstraintLayout) rootView, editCardid,
          editContactName, editMemo, editPhone, binding_topBar);
    }
    // The ID is turned into its full resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
