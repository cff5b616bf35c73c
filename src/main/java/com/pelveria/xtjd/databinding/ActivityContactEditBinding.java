/*
 * Holds typed references to the views of the activity_contact_edit layout: five text fields, two
 * spinners, a dial button, three text labels and an included top bar. The inflate overloads build
 * the layout and pass its root to bind. bind finds each required child by id in a fixed order,
 * wraps the top bar in a LayoutTopBarBinding, and throws NullPointerException naming the first id
 * it cannot find. getRoot returns the root, which must be a ConstraintLayout.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;
import com.pelveria.xtjd.view.CustomSpinner;

public final class ActivityContactEditBinding implements ViewBinding {
  /**
   * The inflated layout root; it has no public field and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnPhoneDial;

  @NonNull
  public final AppCompatEditText editCardid;

  @NonNull
  public final AppCompatEditText editContactName;

  @NonNull
  public final AppCompatEditText editGroup;

  @NonNull
  public final AppCompatEditText editMemo;

  @NonNull
  public final AppCompatEditText editPhone;

  /**
   * Typed as the app's CustomSpinner, so the layout must declare that class for this id.
   */
  @NonNull
  public final CustomSpinner groupSpinner;

  @NonNull
  public final AppCompatSpinner numberTypeSpinner;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so instances come only from bind, after all twelve views have been found.
   */
  private ActivityContactEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnPhoneDial, @NonNull AppCompatEditText editCardid,
      @NonNull AppCompatEditText editContactName, @NonNull AppCompatEditText editGroup,
      @NonNull AppCompatEditText editMemo, @NonNull AppCompatEditText editPhone,
      @NonNull CustomSpinner groupSpinner, @NonNull AppCompatSpinner numberTypeSpinner,
      @NonNull LayoutTopBarBinding topBar, @NonNull TextView tvGroup, @NonNull TextView tvPhone,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.btnPhoneDial = btnPhoneDial;
    this.editCardid = editCardid;
    this.editContactName = editContactName;
    this.editGroup = editGroup;
    this.editMemo = editMemo;
    this.editPhone = editPhone;
    this.groupSpinner = groupSpinner;
    this.numberTypeSpinner = numberTypeSpinner;
    this.topBar = topBar;
    this.tvGroup = tvGroup;
    this.tvPhone = tvPhone;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching happens
    // separately below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_contact_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child view is required; there is no optional view in this layout.
   */
  @NonNull
  public static ActivityContactEditBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_phone_dial;
      ImageButton btnPhoneDial = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneDial == null) {
        break missingId;
      }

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

      id = R.id.edit_group;
      AppCompatEditText editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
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

      id = R.id.group_spinner;
      // findChildViewById returns the type this variable asks for, so a view with this id of
      // another class throws ClassCastException here rather than returning null.
      CustomSpinner groupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (groupSpinner == null) {
        break missingId;
      }

      id = R.id.number_type_spinner;
      // numberTypeSpinner is a plain AppCompatSpinner, unlike groupSpinner above.
      AppCompatSpinner numberTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (numberTypeSpinner == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The included top bar is bound separately and stored as a LayoutTopBarBinding, not as the
      // View just found.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_right;
      // tv_right is the last lookup, so the constructor below runs only once all twelve lookups
      // have succeeded.
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root throws ClassCastException after
      // the children are found.
      return new ActivityContactEditBinding((ConstraintLayout) rootView, btnPhoneDial, editCardid,
          editContactName, editGroup, editMemo, editPhone, groupSpinner, numberTypeSpinner,
          binding_topBar, tvGroup, tvPhone, tvRight);
    }
    // id still holds the value set just before the failed lookup, so the name reported is that of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
