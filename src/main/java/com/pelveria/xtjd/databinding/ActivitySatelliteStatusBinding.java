/*
 * Binds the satellite status screen. inflate creates the views from
 * R.layout.activity_satellite_status, and bind resolves the two chart bars, two rows, top bar and
 * two text views by ID. bind returns an instance only once all of them are found, and a
 * ConstraintLayout root backs getRoot. The first child that is missing stops the lookups and
 * raises an exception naming its ID.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;
import com.pelveria.xtjd.barchart.ChartProgressBar;

public final class ActivitySatelliteStatusBinding implements ViewBinding {
  /**
   * This field stays private and is exposed only through getRoot, which returns it as
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChartProgressBar chartProgressBar1;

  @NonNull
  public final ChartProgressBar chartProgressBar2;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final TextView tvLatLon;

  @NonNull
  public final TextView tvSignAvailable;

  private ActivitySatelliteStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChartProgressBar chartProgressBar1, @NonNull ChartProgressBar chartProgressBar2,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LayoutTopBarBinding topBar,
      @NonNull TextView tvLatLon, @NonNull TextView tvSignAvailable) {
    this.rootView = rootView;
    this.chartProgressBar1 = chartProgressBar1;
    this.chartProgressBar2 = chartProgressBar2;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.topBar = topBar;
    this.tvLatLon = tvLatLon;
    this.tvSignAvailable = tvSignAvailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySatelliteStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_width and layout_height are ignored until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySatelliteStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_satellite_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySatelliteStatusBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error below.
    int id;
    missingId: {
      // The lookups run in a fixed order. If both chart_progress_bar2 and tv_lat_lon are missing,
      // the break happens at chart_progress_bar2, and the error names only that ID.
      id = R.id.chart_progress_bar1;
      ChartProgressBar chartProgressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (chartProgressBar1 == null) {
        break missingId;
      }

      id = R.id.chart_progress_bar2;
      ChartProgressBar chartProgressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (chartProgressBar2 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The top bar is bound as soon as it is found, before tv_lat_lon and tv_sign_available are
      // checked, and the constructor receives the nested binding rather than the raw view.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = R.id.tv_lat_lon;
      TextView tvLatLon = ViewBindings.findChildViewById(rootView, id);
      if (tvLatLon == null) {
        break missingId;
      }

      id = R.id.tv_sign_available;
      TextView tvSignAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvSignAvailable == null) {
        break missingId;
      }

      return new ActivitySatelliteStatusBinding((ConstraintLayout) rootView, chartProgressBar1,
          chartProgressBar2, ll1, ll2, binding_topBar, tvLatLon, tvSignAvailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
