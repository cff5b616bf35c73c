/*
 * Binds the layout for picking a contact. inflate builds the view tree from
 * R.layout.activity_pick_contact_list and hands it to bind. bind finds the six required children
 * by ID and builds an instance whose public final fields give typed access to them. The top bar
 * comes wrapped in its own LayoutTopBarBinding. If any child is missing, bind throws, so no
 * instance ever holds a null field.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.contact.view.ExampleContactListView;

public final class ActivityPickContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addContact;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final AppCompatEditText inputSearchQuery;

  @NonNull
  public final ExampleContactListView listview;

  @NonNull
  public final RelativeLayout searchBarContainer;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * The constructor is private, so bind is the only way to make an instance, and every argument
   * reaching it has already passed a null check.
   */
  private ActivityPickContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView addContact, @NonNull ImageButton buttonSearch,
      @NonNull AppCompatEditText inputSearchQuery, @NonNull ExampleContactListView listview,
      @NonNull RelativeLayout searchBarContainer, @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.buttonSearch = buttonSearch;
    this.inputSearchQuery = inputSearchQuery;
    this.listview = listview;
    this.searchBarContainer = searchBarContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attaching is done by
    // hand below. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_pick_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickContactListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the first missing view in this
      // order. For example, with add_contact present and button_search absent, the break leaves id
      // equal to R.id.button_search, and later views are never checked.
      id = R.id.add_contact;
      MaterialCardView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.button_search;
      ImageButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.input_search_query;
      AppCompatEditText inputSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (inputSearchQuery == null) {
        break missingId;
      }

      id = R.id.listview;
      ExampleContactListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.searchBarContainer;
      RelativeLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The include is found as a plain View and turned into a nested binding, so callers reach
      // the top bar's views through topBar.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      return new ActivityPickContactListBinding((RelativeLayout) rootView, addContact,
          buttonSearch, inputSearchQuery, listview, searchBarContainer, binding_topBar);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // absent ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
