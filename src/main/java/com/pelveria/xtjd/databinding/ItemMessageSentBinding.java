/*
 * Typed views for the sent-message row: the avatar and its card, the message text, the time label
 * and a send-state label. inflate creates the row and delegates to bind. bind finds five
 * descendants in order and stops at the first missing one; otherwise it builds the binding around
 * a RelativeLayout root. Its fields are those of the received-message row plus sendState, so code
 * that fills both kinds of row can share the four common names.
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

public final class ItemMessageSentBinding implements ViewBinding {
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

  /**
   * Looked up last in bind, so a layout without it fails binding even when every other view
   * exists.
   */
  @NonNull
  public final TextView sendState;

  private ItemMessageSentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView avatarCard, @NonNull TextView content, @NonNull TextView msgTime,
      @NonNull TextView sendState) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarCard = avatarCard;
    this.content = content;
    this.msgTime = msgTime;
    this.sendState = sendState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the parent's layout parameters and
    // keeps the bound root the row itself.
    View root = inflater.inflate(R.layout.item_message_sent, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // The layout id is send_state while the field is sendState, so searching the layout for the
      // field's name will not find this view.
      id = R.id.send_state;
      TextView sendState = ViewBindings.findChildViewById(rootView, id);
      if (sendState == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout, even after all five lookups
      // succeed.
      return new ItemMessageSentBinding((RelativeLayout) rootView, avatar, avatarCard, content,
          msgTime, sendState);
    }
    // Example: with avatar, avatarCard and content found but msgTime absent, id is R.id.msgTime.
    // The message names msgTime, and send_state is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
