/*
 * Binds the SOS contact list screen. inflate builds it from R.layout.activity_sos_contact_list,
 * and bind resolves two add actions, the search input and button, the list view, its search bar
 * container and the top bar. The public final fields give callers typed access to these views. A
 * RelativeLayout root is returned by getRoot. bind creates an instance only when every lookup
 * succeeds, and otherwise throws naming the first missing ID.
 */
package com.pelveria.xtjd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveria.xtjd.R;
import com.pelveria.xtjd.contact.view.SosContactListView;

public final class ActivitySosContactListBinding implements ViewBinding {
  /**
   * The root is kept private and typed as RelativeLayout, matching the cast in bind and the return
   * type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addContact;

  @NonNull
  public final TextView addFromContact;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final AppCompatEditText inputSearchQuery;

  @NonNull
  public final SosContactListView listview;

  @NonNull
  public final RelativeLayout searchBarContainer;

  @NonNull
  public final LayoutTopBarBinding topBar;

  private ActivitySosContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addContact, @NonNull TextView addFromContact,
      @NonNull ImageButton buttonSearch, @NonNull AppCompatEditText inputSearchQuery,
      @NonNull SosContactListView listview, @NonNull RelativeLayout searchBarContainer,
      @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.addFromContact = addFromContact;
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
  public static ActivitySosContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySosContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, and attaching happens only through the
    // explicit addView below. Callers must give a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sos_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySosContactListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run from add_contact down to topBar, and id tracks the current one. For example,
      // if listview is missing, the break happens with id equal to R.id.listview, and
      // searchBarContainer and topBar are never searched.
      id = R.id.add_contact;
      TextView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.add_from_contact;
      TextView addFromContact = ViewBindings.findChildViewById(rootView, id);
      if (addFromContact == null) {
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
      SosContactListView listview = ViewBindings.findChildViewById(rootView, id);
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
      // The top bar include becomes a nested binding. The constructor stores that binding, not the
      // raw view.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // The RelativeLayout cast runs last, so a wrong root type surfaces only after all seven
      // children have been found.
      return new ActivitySosContactListBinding((RelativeLayout) rootView, addContact,
          addFromContact, buttonSearch, inputSearchQuery, listview, searchBarContainer,
          binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
