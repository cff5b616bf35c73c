/*
 * Holds typed references to the main screen's six image buttons, five text views, a linear-layout
 * container and the top bar, read once from an inflated layout. Both inflate overloads pass their
 * root to bind, which resolves children by id in a fixed order. It either returns a fully
 * populated instance or throws, naming the first id it could not find. The main field is the root
 * itself, so main and getRoot() return the same object.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnContact;

  @NonNull
  public final ImageButton btnLocation;

  @NonNull
  public final ImageButton btnMessage;

  @NonNull
  public final ImageButton btnSatellite;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final ImageButton btnSos;

  @NonNull
  public final LinearLayout homeFragment;

  @NonNull
  public final TextView logoDev;

  /**
   * Same object as rootView. bind sets it from the root itself rather than searching for it among
   * the root's children.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvFreq;

  /**
   * The constructor is private. Only bind calls it, and only after every required lookup has
   * returned a view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnContact,
      @NonNull ImageButton btnLocation, @NonNull ImageButton btnMessage,
      @NonNull ImageButton btnSatellite, @NonNull ImageButton btnSetting,
      @NonNull ImageButton btnSos, @NonNull LinearLayout homeFragment, @NonNull TextView logoDev,
      @NonNull ConstraintLayout main, @NonNull LayoutTopBarBinding topBar,
      @NonNull TextView tvBattery, @NonNull TextView tvCardNum, @NonNull TextView tvCountdown,
      @NonNull TextView tvFreq) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.btnLocation = btnLocation;
    this.btnMessage = btnMessage;
    this.btnSatellite = btnSatellite;
    this.btnSetting = btnSetting;
    this.btnSos = btnSos;
    this.homeFragment = homeFragment;
    this.logoDev = logoDev;
    this.main = main;
    this.topBar = topBar;
    this.tvBattery = tvBattery;
    this.tvCardNum = tvCardNum;
    this.tvCountdown = tvCountdown;
    this.tvFreq = tvFreq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters. With attachToRoot false, inflate
    // returns the layout's own root instead of the parent, which bind needs because it casts that
    // root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_contact;
      ImageButton btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_location;
      ImageButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btn_message;
      ImageButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btn_satellite;
      ImageButton btnSatellite = ViewBindings.findChildViewById(rootView, id);
      if (btnSatellite == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_sos;
      ImageButton btnSos = ViewBindings.findChildViewById(rootView, id);
      if (btnSos == null) {
        break missingId;
      }

      id = R.id.home_fragment;
      LinearLayout homeFragment = ViewBindings.findChildViewById(rootView, id);
      if (homeFragment == null) {
        break missingId;
      }

      id = R.id.logo_dev;
      TextView logoDev = ViewBindings.findChildViewById(rootView, id);
      if (logoDev == null) {
        break missingId;
      }

      // main needs no search: it is the root cast to ConstraintLayout, so it can never take the
      // missing-view path, and id is not updated here. A root of any other type throws
      // ClassCastException at this line instead.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The found top-bar view is handed to LayoutTopBarBinding.bind and stored only in that
      // wrapped form.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // The lookups after topBar run only if every earlier one succeeded. So a layout missing both
      // logo_dev and tv_battery reports only logo_dev.
      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_card_num;
      TextView tvCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNum == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_freq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object already stored as main.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnContact, btnLocation,
          btnMessage, btnSatellite, btnSetting, btnSos, homeFragment, logoDev, main, binding_topBar,
          tvBattery, tvCardNum, tvCountdown, tvFreq);
    }
    // id names the lookup that broke out. For example, when every view up to tv_countdown exists
    // but tv_freq does not, the message ends with a name such as package:id/tv_freq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
