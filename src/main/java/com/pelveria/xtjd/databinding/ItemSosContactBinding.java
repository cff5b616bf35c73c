/*
 * Binds the SOS contact row: the same seven contact views as the conversation row, plus a
 * RadioButton for the active choice. inflate creates the row and delegates to bind. bind resolves
 * all eight descendants in order and throws on the first one it cannot find. The root must be a
 * LinearLayout, and each public field is set once by the private constructor and never null
 * afterwards.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ItemSosContactBinding implements ViewBinding {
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

  /**
   * Resolved last in bind under the id sos_active, so a layout lacking it fails only after all
   * seven contact views were found.
   */
  @NonNull
  public final RadioButton sosActive;

  private ItemSosContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView avatarCard, @NonNull TextView fullNameView,
      @NonNull TextView groupTextView, @NonNull RelativeLayout infoRowContainer,
      @NonNull TextView nickNameView, @NonNull TextView sectionTextView,
      @NonNull RadioButton sosActive) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarCard = avatarCard;
    this.fullNameView = fullNameView;
    this.groupTextView = groupTextView;
    this.infoRowContainer = infoRowContainer;
    this.nickNameView = nickNameView;
    this.sectionTextView = sectionTextView;
    this.sosActive = sosActive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSosContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSosContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is left to the next step so the
    // row root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_sos_contact, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, otherwise addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSosContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out with id naming that view, skipping the remaining
    // lookups and the constructor.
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

      // The id is sos_active while the field is sosActive; the lookup uses the layout's spelling.
      id = R.id.sos_active;
      RadioButton sosActive = ViewBindings.findChildViewById(rootView, id);
      if (sosActive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, regardless of the
      // children found.
      return new ItemSosContactBinding((LinearLayout) rootView, avatar, avatarCard, fullNameView,
          groupTextView, infoRowContainer, nickNameView, sectionTextView, sosActive);
    }
    // Example: if every contact view is present but sos_active is missing, id is R.id.sos_active
    // and the message ends with its package:id/sos_active resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
