/*
 * Holds typed references to the conversation screen's list view and top bar, read once from an
 * inflated layout. Both inflate overloads pass their root to bind, which finds each required child
 * by id in a fixed order and either builds the instance or throws, naming the first id it could
 * not find.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ActivityConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listViewConversation;

  @NonNull
  public final LayoutTopBarBinding topBar;

  private ActivityConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listViewConversation, @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.listViewConversation = listViewConversation;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind casts,
    // rather than the parent. Attaching is done by hand on the next line, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.list_view_conversation;
      ListView listViewConversation = ViewBindings.findChildViewById(rootView, id);
      if (listViewConversation == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // The cast requires a ConstraintLayout root. Any other root type fails here with
      // ClassCastException, not with the missing-view message.
      return new ActivityConversationBinding((ConstraintLayout) rootView, listViewConversation,
          binding_topBar);
    }
    // This line is reached only by a break, so id holds the failed lookup. For example, if only
    // topBar is absent, the message carries the resource name of R.id.topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
