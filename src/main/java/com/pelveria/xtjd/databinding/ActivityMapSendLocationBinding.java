/*
 * Holds typed references to the location-sending map screen: the MapView, an image button, a
 * RelativeLayout named btnSend, a card, lat and lon text views, two more text views, three linear
 * layouts and the top bar. Both inflate overloads pass the inflated root to bind, which resolves
 * twelve ids in a fixed order. It either returns a fully populated instance or throws, naming the
 * first id not found.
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

public final class ActivityMapSendLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMyLocation;

  /**
   * btnSend is a RelativeLayout, not a Button, and it is a separate field from tvSend.
   */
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

  @NonNull
  public final TextView tvSend;

  /**
   * The constructor is private. bind is its only caller and supplies only views it has confirmed
   * non-null.
   */
  private ActivityMapSendLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMyLocation, @NonNull RelativeLayout btnSend,
      @NonNull CardView cardLocation, @NonNull TextView lat, @NonNull LinearLayout llLatlon,
      @NonNull LinearLayout llSplitLine, @NonNull TextView lon, @NonNull MapView map,
      @NonNull LinearLayout right3, @NonNull LayoutTopBarBinding topBar,
      @NonNull TextView tvCurrentLocation, @NonNull TextView tvSend) {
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
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSendLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSendLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. With attachToRoot false, inflate returns the
    // layout root itself, which bind must receive because it casts that root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_map_send_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSendLocationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_my_location;
      // Each typed lookup casts the found view to the declared type. A view with this id but a
      // different class throws ClassCastException instead of taking the missing-view path.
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
      // The top-bar view is wrapped by LayoutTopBarBinding.bind. The remaining lookups run only
      // after this succeeds.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = R.id.tv_current_location;
      TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      // tvSend is the last id checked, so it is reported only when every earlier view is present.
      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout. Any other root type throws ClassCastException
      // here, after all twelve lookups have succeeded.
      return new ActivityMapSendLocationBinding((ConstraintLayout) rootView, btnMyLocation, btnSend,
          cardLocation, lat, llLatlon, llSplitLine, lon, map, right3, binding_topBar,
          tvCurrentLocation, tvSend);
    }
    // id holds the lookup that broke out. For example, if lat is found but ll_latlon is not, the
    // message ends with a resource name such as package:id/ll_latlon, and the later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
