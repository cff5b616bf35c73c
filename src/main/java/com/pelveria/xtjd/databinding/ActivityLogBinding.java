/*
 * Holds typed references to the log screen's button row, two toggle buttons, ByRecyclerView list
 * and top bar, read once from an inflated layout. Both inflate overloads pass their root to bind,
 * which checks five ids in a fixed order. It either returns a fully populated instance or throws,
 * naming the first id it could not find.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

import me.jingbin.library.ByRecyclerView;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ToggleButton btnScroll;

  @NonNull
  public final ByRecyclerView byLog;

  @NonNull
  public final ToggleButton tbtnOpen;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * The constructor is private. bind is its only caller and passes only views it has confirmed
   * non-null.
   */
  private ActivityLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull ToggleButton btnScroll,
      @NonNull ByRecyclerView byLog, @NonNull ToggleButton tbtnOpen,
      @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.btnScroll = btnScroll;
    this.byLog = byLog;
    this.tbtnOpen = tbtnOpen;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root rather than
    // the parent. When attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_scroll;
      ToggleButton btnScroll = ViewBindings.findChildViewById(rootView, id);
      if (btnScroll == null) {
        break missingId;
      }

      id = R.id.by_log;
      ByRecyclerView byLog = ViewBindings.findChildViewById(rootView, id);
      if (byLog == null) {
        break missingId;
      }

      id = R.id.tbtn_open;
      ToggleButton tbtnOpen = ViewBindings.findChildViewById(rootView, id);
      if (tbtnOpen == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The raw top-bar view is passed to LayoutTopBarBinding.bind and kept only in that wrapped
      // form.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // Casting assumes the layout root is a ConstraintLayout. A different root type throws
      // ClassCastException here, even after all five lookups have succeeded.
      return new ActivityLogBinding((ConstraintLayout) rootView, btnLayout, btnScroll, byLog,
          tbtnOpen, binding_topBar);
    }
    // id still names the lookup that broke out. For example, with btn_layout and btn_scroll found
    // but by_log absent, the message carries by_log's resource name, in the form
    // package:id/by_log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
