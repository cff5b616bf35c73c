/*
 * Holds typed references to the views of the activity_contact_list_from_group layout: an
 * add-contact card, a search button, a query field, a search bar container, the app's
 * ExampleContactListView and an included top bar. The inflate overloads build that layout and pass
 * its root to bind. bind finds each child by id, wraps the top bar in a LayoutTopBarBinding, and
 * throws NullPointerException naming the first id it cannot find. getRoot returns the root, which
 * must be a RelativeLayout.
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

public final class ActivityContactListFromGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addContact;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final AppCompatEditText inputSearchQuery;

  /**
   * Typed as ExampleContactListView, so the view under R.id.listview in this layout must be of
   * that class.
   */
  @NonNull
  public final ExampleContactListView listview;

  @NonNull
  public final RelativeLayout searchBarContainer;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private ActivityContactListFromGroupBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityContactListFromGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactListFromGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, while attaching
    // is left to the addView below. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_contact_list_from_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All six child views are required; the first one absent stops the lookups.
   */
  @NonNull
  public static ActivityContactListFromGroupBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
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
      // findChildViewById's result type follows this variable, so a view of another class with
      // this id throws ClassCastException here.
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
      // Wraps the included top bar in its own binding before the outer binding is created.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // The root is cast to RelativeLayout only at this point, so a root of another type throws
      // ClassCastException after all lookups succeed.
      return new ActivityContactListFromGroupBinding((RelativeLayout) rootView, addContact,
          buttonSearch, inputSearchQuery, listview, searchBarContainer, binding_topBar);
    }
    // id holds the value of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
