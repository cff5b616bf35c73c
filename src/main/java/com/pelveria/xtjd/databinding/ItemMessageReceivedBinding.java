/*
 * Gives typed access to the received-message row: the avatar image and its card, the message text
 * and the time label. inflate creates the row layout and passes its root to bind. bind resolves
 * four descendants in a fixed order and constructs the binding only when all of them exist. The
 * root must be a RelativeLayout, and each field is assigned once in the private constructor.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ItemMessageReceivedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView avatarCard;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView msgTime;

  private ItemMessageReceivedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView avatarCard, @NonNull TextView content, @NonNull TextView msgTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarCard = avatarCard;
    this.content = content;
    this.msgTime = msgTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater apply its layout parameters. The
    // attach happens below, so the row root is what gets bound, not the parent.
    View root = inflater.inflate(R.layout.item_message_received, parent, false);
    // Requires a non-null parent when true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out here with id naming that view, and the later lookups are
    // skipped.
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

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.msgTime;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a RelativeLayout.
      return new ItemMessageReceivedBinding((RelativeLayout) rootView, avatar, avatarCard, content,
          msgTime);
    }
    // Example: if avatar and avatarCard are found but content is missing, id is R.id.content and
    // the exception text ends in its resource name. msgTime is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
