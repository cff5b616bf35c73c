/*
 * Typed access to the top bar: back and menu image buttons plus title and subtitle labels inside a
 * ConstraintLayout root. inflate builds the bar and passes it to bind. bind finds four descendants
 * in order and throws on the first absent one; otherwise the private constructor sets every field
 * once. The one-argument inflate gives a detached root without parent layout parameters, while the
 * three-argument form can attach the bar to a container.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class LayoutTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnOnBack;

  @NonNull
  public final ImageButton btnTopMenu;

  @NonNull
  public final TextView tvTopSubTitle;

  @NonNull
  public final TextView tvTopTitle;

  private LayoutTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnOnBack,
      @NonNull ImageButton btnTopMenu, @NonNull TextView tvTopSubTitle,
      @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.btnOnBack = btnOnBack;
    this.btnTopMenu = btnTopMenu;
    this.tvTopSubTitle = tvTopSubTitle;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching applies its layout parameters, and the returned view is
    // the bar's own root.
    View root = inflater.inflate(R.layout.layout_top_bar, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ids use underscores (btn_onBack, tv_topTitle and so on) while the fields use camel case.
    // The first null result breaks out with id naming that view.
    missingId: {
      id = R.id.btn_onBack;
      ImageButton btnOnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOnBack == null) {
        break missingId;
      }

      id = R.id.btn_topMenu;
      ImageButton btnTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnTopMenu == null) {
        break missingId;
      }

      id = R.id.tv_topSubTitle;
      TextView tvTopSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_topTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a ConstraintLayout.
      return new LayoutTopBarBinding((ConstraintLayout) rootView, btnOnBack, btnTopMenu,
          tvTopSubTitle, tvTopTitle);
    }
    // Example: if both buttons are found but tv_topSubTitle is missing, id is R.id.tv_topSubTitle
    // and the message names it. tv_topTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
