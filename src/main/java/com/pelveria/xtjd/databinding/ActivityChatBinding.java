/*
 * Holds typed references to the views of the activity_chat layout: the text field, send button,
 * message list, input row and top bar. inflate builds the layout and passes its root to bind. bind
 * looks up each child by id in a fixed order, wraps the included top bar in a LayoutTopBarBinding,
 * and throws NullPointerException naming the first id it cannot find. The root must be a
 * ConstraintLayout; it is returned by getRoot and also exposed as topRoot.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton sendButton;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final ConstraintLayout topRoot;

  /**
   * Private, so every instance comes from bind, after every view has been found.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull LinearLayout inputLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatButton sendButton,
      @NonNull LayoutTopBarBinding topBar, @NonNull ConstraintLayout topRoot) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.topBar = topBar;
    this.topRoot = topRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches there, leaving that to the
    // explicit addView. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_text;
      // The lookup's return type is inferred from this variable, so a view with this id of another
      // class throws ClassCastException here.
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_button;
      AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The top bar is an included layout, so its own binding is built from the found view.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // topRoot is the root itself; the cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout topRoot = (ConstraintLayout) rootView;

      return new ActivityChatBinding((ConstraintLayout) rootView, editText, inputLayout,
          recyclerView, sendButton, binding_topBar, topRoot);
    }
    // Resolves the last id tried, which is the one that was missing, to its resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
