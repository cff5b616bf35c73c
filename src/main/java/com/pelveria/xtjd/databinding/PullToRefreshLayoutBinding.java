/*
 * Binds the views of the pull_to_refresh_layout layout to typed fields, so callers don't look each
 * one up. Both inflate overloads parse the layout without attaching it, add it to the parent only
 * when asked, and pass the root to bind. bind resolves every child by id before it builds the
 * immutable binding. The root must be a FrameLayout, and it fills both rootView and
 * pullToRefreshLayout. A missing id makes bind throw rather than return a partial binding, so
 * every public field is non-null once the object exists.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;
import com.pelveria.xtjd.view.PullRefreshListView;

public final class PullToRefreshLayoutBinding implements ViewBinding {
  /**
   * Same object as pullToRefreshLayout, and the value getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView emptyTextNotice;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ImageView listBottomShadow;

  @NonNull
  public final ImageView listTopShadow;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar pbRefresh;

  /**
   * Not looked up by id: bind stores the root view itself here, so this always equals getRoot().
   */
  @NonNull
  public final FrameLayout pullToRefreshLayout;

  /**
   * If the view under timeline_list is not a PullRefreshListView, the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final PullRefreshListView timelineList;

  @NonNull
  public final TextView txtListClick;

  private PullToRefreshLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyImg,
      @NonNull RelativeLayout emptyLayout, @NonNull TextView emptyTextNotice,
      @NonNull RelativeLayout errorLayout, @NonNull ImageView listBottomShadow,
      @NonNull ImageView listTopShadow, @NonNull ImageView loadingImg,
      @NonNull RelativeLayout loadingLayout, @NonNull ProgressBar pbRefresh,
      @NonNull FrameLayout pullToRefreshLayout, @NonNull PullRefreshListView timelineList,
      @NonNull TextView txtListClick) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyLayout = emptyLayout;
    this.emptyTextNotice = emptyTextNotice;
    this.errorLayout = errorLayout;
    this.listBottomShadow = listBottomShadow;
    this.listTopShadow = listTopShadow;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.pbRefresh = pbRefresh;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.timelineList = timelineList;
    this.txtListClick = txtListClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullToRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_* attributes of the XML root are not resolved against a
    // parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullToRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand afterwards, so that the call returns
    // the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.pull_to_refresh_layout, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a child is missing the exception comes after the
      // view is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullToRefreshLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported below.
    int id;
    // Each break leaves id holding the id that was just searched. For example, if list_top_shadow
    // is absent, the five lookups before it succeed, id stays R.id.list_top_shadow and the message
    // names that entry.
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_text_notice;
      TextView emptyTextNotice = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextNotice == null) {
        break missingId;
      }

      id = R.id.error_layout;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.list_bottom_shadow;
      ImageView listBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (listBottomShadow == null) {
        break missingId;
      }

      id = R.id.list_top_shadow;
      ImageView listTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (listTopShadow == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.pb_refresh;
      ProgressBar pbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pbRefresh == null) {
        break missingId;
      }

      // The root doubles as pullToRefreshLayout. This cast throws a ClassCastException if the root
      // is not a FrameLayout, before timeline_list and txt_list_click are checked.
      FrameLayout pullToRefreshLayout = (FrameLayout) rootView;

      id = R.id.timeline_list;
      PullRefreshListView timelineList = ViewBindings.findChildViewById(rootView, id);
      if (timelineList == null) {
        break missingId;
      }

      id = R.id.txt_list_click;
      TextView txtListClick = ViewBindings.findChildViewById(rootView, id);
      if (txtListClick == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded.
      return new PullToRefreshLayoutBinding((FrameLayout) rootView, emptyImg, emptyLayout,
          emptyTextNotice, errorLayout, listBottomShadow, listTopShadow, loadingImg, loadingLayout,
          pbRefresh, pullToRefreshLayout, timelineList, txtListClick);
    }
    // getResourceName turns the int id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
