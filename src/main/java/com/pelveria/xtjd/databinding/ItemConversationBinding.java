/*
 * Wraps the views of the conversation list row in typed, non-null fields, so callers need no
 * per-view lookups. Both inflate overloads build the row layout and hand its root to bind. bind
 * checks seven descendant ids in a fixed order and builds an instance only when every one of them
 * is present. The constructor is private, so bind is the only way to get an instance, and each
 * field is set exactly once. The root must be a LinearLayout, because bind casts it to one.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ItemConversationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to the
   * LinearLayout the row actually has at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView avatarCard;

  @NonNull
  public final TextView fullNameView;

  @NonNull
  public final TextView groupTextView;

  @NonNull
  public final RelativeLayout infoRowContainer;

  @NonNull
  public final TextView nickNameView;

  @NonNull
  public final TextView sectionTextView;

  private ItemConversationBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView avatarCard, @NonNull TextView fullNameView,
      @NonNull TextView groupTextView, @NonNull RelativeLayout infoRowContainer,
      @NonNull TextView nickNameView, @NonNull TextView sectionTextView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarCard = avatarCard;
    this.fullNameView = fullNameView;
    this.groupTextView = groupTextView;
    this.infoRowContainer = infoRowContainer;
    this.nickNameView = nickNameView;
    this.sectionTextView = sectionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // own layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // deferred to the next step, so the view handed to bind is the row's own top view and not the
    // parent.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still naming that view and skips the
    // constructor, while a full pass returns from inside the block.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_card;
      CardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      id = R.id.fullNameView;
      TextView fullNameView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameView == null) {
        break missingId;
      }

      id = R.id.groupTextView;
      TextView groupTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTextView == null) {
        break missingId;
      }

      id = R.id.infoRowContainer;
      RelativeLayout infoRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoRowContainer == null) {
        break missingId;
      }

      id = R.id.nickNameView;
      TextView nickNameView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameView == null) {
        break missingId;
      }

      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even when all seven
      // children were found.
      return new ItemConversationBinding((LinearLayout) rootView, avatar, avatarCard, fullNameView,
          groupTextView, infoRowContainer, nickNameView, sectionTextView);
    }
    // Example: if the first three lookups succeed and groupTextView is absent, id is
    // R.id.groupTextView. The message then ends with its resource name in the
    // package:id/groupTextView form, and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
