/*
 * Binds one row of the log list, made of a ConstraintLayout root holding group-number, log and
 * time text views. inflate creates the row from R.layout.adapter_log, and bind resolves the three
 * views, throwing with the first missing ID.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class AdapterLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGroupNum;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvTime;

  private AdapterLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvGroupNum,
      @NonNull TextView tvLog, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvGroupNum = tvGroupNum;
    this.tvLog = tvLog;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a row is inflated for a list, passing the parent with attachToParent false gives it
    // proper layout params while leaving attachment to the caller.
    View root = inflater.inflate(R.layout.adapter_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error below.
    int id;
    missingId: {
      // Checks run from tv_group_num to tv_time, so a row missing all three reports tv_group_num.
      id = R.id.tv_group_num;
      TextView tvGroupNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNum == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the three text views are found.
      return new AdapterLogBinding((ConstraintLayout) rootView, tvGroupNum, tvLog, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
