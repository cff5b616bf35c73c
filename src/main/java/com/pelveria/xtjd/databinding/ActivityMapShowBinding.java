/*
 * Holds typed references to a map display screen: the MapView, an image button, a RelativeLayout
 * named btnSend, a card, lat and lon text views, a current-location text view, three linear
 * layouts and the top bar. Both inflate overloads pass the inflated root to bind, which resolves
 * eleven ids in a fixed order. It either returns a fully populated instance or throws, naming the
 * first id it could not find.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.pelveria.xtjd.R;

public final class ActivityMapShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMyLocation;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final CardView cardLocation;

  @NonNull
  public final TextView lat;

  @NonNull
  public final LinearLayout llLatlon;

  @NonNull
  public final LinearLayout llSplitLine;

  @NonNull
  public final TextView lon;

  @NonNull
  public final MapView map;

  @NonNull
  public final LinearLayout right3;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final TextView tvCurrentLocation;

  /**
   * The constructor is private. Only bind calls it, and only once every lookup has produced a
   * non-null view.
   */
  private ActivityMapShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMyLocation, @NonNull RelativeLayout btnSend,
      @NonNull CardView cardLocation, @NonNull TextView lat, @NonNull LinearLayout llLatlon,
      @NonNull LinearLayout llSplitLine, @NonNull TextView lon, @NonNull MapView map,
      @NonNull LinearLayout right3, @NonNull LayoutTopBarBinding topBar,
      @NonNull TextView tvCurrentLocation) {
    this.rootView = rootView;
    this.btnMyLocation = btnMyLocation;
    this.btnSend = btnSend;
    this.cardLocation = cardLocation;
    this.lat = lat;
    this.llLatlon = llLatlon;
    this.llSplitLine = llSplitLine;
    this.lon = lon;
    this.map = map;
    this.right3 = right3;
    this.topBar = topBar;
    this.tvCurrentLocation = tvCurrentLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout parameters while inflate
    // still returns the layout's own root. bind needs that root, because it casts it rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_map_show, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapShowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_my_location;
      // The generic lookup result is cast to the declared field type on assignment. A view with
      // this id but another class fails with ClassCastException rather than with the missing-view
      // message.
      ImageButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btn_send;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cardLocation;
      CardView cardLocation = ViewBindings.findChildViewById(rootView, id);
      if (cardLocation == null) {
        break missingId;
      }

      id = R.id.lat;
      TextView lat = ViewBindings.findChildViewById(rootView, id);
      if (lat == null) {
        break missingId;
      }

      id = R.id.ll_latlon;
      LinearLayout llLatlon = ViewBindings.findChildViewById(rootView, id);
      if (llLatlon == null) {
        break missingId;
      }

      id = R.id.ll_split_line;
      LinearLayout llSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (llSplitLine == null) {
        break missingId;
      }

      id = R.id.lon;
      TextView lon = ViewBindings.findChildViewById(rootView, id);
      if (lon == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.right3;
      LinearLayout right3 = ViewBindings.findChildViewById(rootView, id);
      if (right3 == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The plain top-bar view is turned into a nested LayoutTopBarBinding, which is all the
      // topBar field keeps.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // tv_current_location is the last lookup, so it is reported only when the ten views before
      // it are all present.
      id = R.id.tv_current_location;
      TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. Any other root type throws
      // ClassCastException even though every lookup succeeded.
      return new ActivityMapShowBinding((ConstraintLayout) rootView, btnMyLocation, btnSend,
          cardLocation, lat, llLatlon, llSplitLine, lon, map, right3, binding_topBar,
          tvCurrentLocation);
    }
    // For example, if btn_send is absent, id still holds R.id.btn_send and the message ends with a
    // name such as package:id/btn_send. cardLocation and the later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
