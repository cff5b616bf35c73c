/*
 * Holds typed references to the views of the activity_bluetooth layout, so callers need no
 * per-view lookups. The inflate overloads build the layout and pass its root to bind. bind finds
 * each required child by id, wraps the included top bar in a LayoutTopBarBinding, and throws
 * NullPointerException naming the first id it cannot find. The root must be a ConstraintLayout;
 * getRoot returns it, and it is also exposed as main.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView bluetoothListView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final TextView tvPullToRefresh;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView bluetoothListView, @NonNull ConstraintLayout main,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull LayoutTopBarBinding topBar, @NonNull TextView tvPullToRefresh) {
    this.rootView = rootView;
    this.bluetoothListView = bluetoothListView;
    this.main = main;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.topBar = topBar;
    this.tvPullToRefresh = tvPullToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets the inflater build layout params for that
    // parent. Attaching is then done by hand, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bluetoothListView;
      ListView bluetoothListView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothListView == null) {
        break missingId;
      }

      // The root itself serves as main; this cast throws ClassCastException if the layout root is
      // another type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The included top bar is stored as its own binding rather than as a plain View.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = R.id.tv_pull_to_refresh;
      TextView tvPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvPullToRefresh == null) {
        break missingId;
      }

      return new ActivityBluetoothBinding((ConstraintLayout) rootView, bluetoothListView, main,
          refreshLayout, title, binding_topBar, tvPullToRefresh);
    }
    // Turns the numeric id into its resource name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
