/*
 * Binds the swipeable group row, whose root is an EasySwipeMenuLayout, to typed fields for its
 * label, content area, menu and the two menu buttons. inflate builds the item layout and hands the
 * root to bind. bind looks up five descendants in order and fails on the first absent one. The
 * swipeLayout field and getRoot return the same object, because the root itself is the swipe
 * container.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.pelveria.xtjd.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final LinearLayout menuLayout;

  /**
   * Same object as rootView, exposed as a named field so callers can reach the swipe container
   * without going through getRoot.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView textView;

  private ItemGroupBinding(@NonNull EasySwipeMenuLayout rootView, @NonNull TextView deleteButton,
      @NonNull TextView editButton, @NonNull LinearLayout mainContent,
      @NonNull LinearLayout menuLayout, @NonNull EasySwipeMenuLayout swipeLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.mainContent = mainContent;
    this.menuLayout = menuLayout;
    this.swipeLayout = swipeLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the parent's layout parameters, while
    // the view returned here stays the item itself.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      // Not looked up: the child search in ViewBindings only covers descendants, so the root is
      // taken by cast instead. This step can never break out of the block.
      EasySwipeMenuLayout swipeLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This cast, like the one above, throws ClassCastException if the root is another view type.
      return new ItemGroupBinding((EasySwipeMenuLayout) rootView, deleteButton, editButton,
          mainContent, menuLayout, swipeLayout, textView);
    }
    // Example: with deleteButton and editButton present and mainContent absent, id still holds
    // R.id.mainContent, so the message names it. menuLayout and textView are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
