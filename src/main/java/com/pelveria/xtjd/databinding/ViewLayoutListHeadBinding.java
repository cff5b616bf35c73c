/*
 * Binds the view_layout_list_head layout, a RelativeLayout holding a refresh image, a progress bar
 * and two text views. inflate parses the layout without attaching it, adds it to the parent only
 * when asked, then hands it to bind. bind looks up the four children by id in a fixed order and
 * builds the binding. The first absent id stops it with a NullPointerException that names it, so a
 * constructed binding never has a null field.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ViewLayoutListHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewRefresh;

  /**
   * Shares the pb_refresh id with PullToRefreshLayoutBinding. Lookups here only search the views
   * under this root, so the two don't collide.
   */
  @NonNull
  public final ProgressBar pbRefresh;

  @NonNull
  public final TextView tvPullToRefreshText;

  @NonNull
  public final TextView tvPullToRefreshTime;

  private ViewLayoutListHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageviewRefresh, @NonNull ProgressBar pbRefresh,
      @NonNull TextView tvPullToRefreshText, @NonNull TextView tvPullToRefreshTime) {
    this.rootView = rootView;
    this.imageviewRefresh = imageviewRefresh;
    this.pbRefresh = pbRefresh;
    this.tvPullToRefreshText = tvPullToRefreshText;
    this.tvPullToRefreshTime = tvPullToRefreshTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the returned view is the RelativeLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_layout_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutListHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported below.
    int id;
    // For example, if only tv_pull_to_refresh_time is missing, the first three lookups pass, id is
    // left as R.id.tv_pull_to_refresh_time and the thrown message names that entry.
    missingId: {
      id = R.id.imageview_refresh;
      ImageView imageviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRefresh == null) {
        break missingId;
      }

      id = R.id.pb_refresh;
      ProgressBar pbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pbRefresh == null) {
        break missingId;
      }

      id = R.id.tv_pull_to_refresh_text;
      TextView tvPullToRefreshText = ViewBindings.findChildViewById(rootView, id);
      if (tvPullToRefreshText == null) {
        break missingId;
      }

      id = R.id.tv_pull_to_refresh_time;
      TextView tvPullToRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPullToRefreshTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout throws a
      // ClassCastException here, after all four children were found.
      return new ViewLayoutListHeadBinding((RelativeLayout) rootView, imageviewRefresh, pbRefresh,
          tvPullToRefreshText, tvPullToRefreshTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
