/*
 * Binds the settings screen. inflate builds it from R.layout.activity_setting and bind then
 * resolves eleven required children: three cards, a blank row, four spinners, the top bar and two
 * version labels. Instances exist only through bind, which checks every lookup before calling the
 * private constructor. getRoot returns the ConstraintLayout that all of these views sit under.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blank;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView resetRd;

  @NonNull
  public final AppCompatSpinner spinnerCardType;

  @NonNull
  public final AppCompatSpinner spinnerCompatibleType;

  @NonNull
  public final AppCompatSpinner spinnerMsgType;

  @NonNull
  public final AppCompatSpinner spinnerProtocolType;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final CardView versionInfo;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout blank,
      @NonNull CardView card1, @NonNull CardView resetRd, @NonNull AppCompatSpinner spinnerCardType,
      @NonNull AppCompatSpinner spinnerCompatibleType, @NonNull AppCompatSpinner spinnerMsgType,
      @NonNull AppCompatSpinner spinnerProtocolType, @NonNull LayoutTopBarBinding topBar,
      @NonNull TextView tvAppVersion, @NonNull TextView tvDeviceVersion,
      @NonNull CardView versionInfo) {
    this.rootView = rootView;
    this.blank = blank;
    this.card1 = card1;
    this.resetRd = resetRd;
    this.spinnerCardType = spinnerCardType;
    this.spinnerCompatibleType = spinnerCompatibleType;
    this.spinnerMsgType = spinnerMsgType;
    this.spinnerProtocolType = spinnerProtocolType;
    this.topBar = topBar;
    this.tvAppVersion = tvAppVersion;
    this.tvDeviceVersion = tvDeviceVersion;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Overriding getRoot narrows the return type from View to ConstraintLayout, so callers can use
    // layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params. The
    // manual addView then attaches it only when asked, and it needs a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error below.
    int id;
    missingId: {
      // Each check leaves id pointing at the view just searched for. For example, if only
      // spinner_msg_type is absent, the six lookups before it succeed, id is R.id.spinner_msg_type
      // at the break, and the four later lookups never run.
      id = R.id.blank;
      LinearLayout blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.reset_rd;
      CardView resetRd = ViewBindings.findChildViewById(rootView, id);
      if (resetRd == null) {
        break missingId;
      }

      id = R.id.spinner_card_type;
      AppCompatSpinner spinnerCardType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardType == null) {
        break missingId;
      }

      id = R.id.spinner_compatible_type;
      AppCompatSpinner spinnerCompatibleType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompatibleType == null) {
        break missingId;
      }

      id = R.id.spinner_msg_type;
      AppCompatSpinner spinnerMsgType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMsgType == null) {
        break missingId;
      }

      id = R.id.spinner_protocol_type;
      AppCompatSpinner spinnerProtocolType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProtocolType == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The included top bar becomes its own LayoutTopBarBinding at this point. Code that needs
      // its child views goes through topBar instead of searching by ID.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.version_info;
      CardView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      // The cast happens only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ActivitySettingBinding((ConstraintLayout) rootView, blank, card1, resetRd,
          spinnerCardType, spinnerCompatibleType, spinnerMsgType, spinnerProtocolType, binding_topBar,
          tvAppVersion, tvDeviceVersion, versionInfo);
    }
    // This line is reached only through a break, so id always holds the ID of a lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
