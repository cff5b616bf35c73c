package com.pelveria.xtjd.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelveria.xtjd.contact.widget.ContactListAdapter;

/**
 * The ListView of the contact screens. It forwards the search mode to its ContactListAdapter.
 */
public class ExampleContactListView extends ListView {

    public ExampleContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the mode to the adapter set now, if it is a ContactListAdapter; an adapter set later
     * keeps its own mode.
     */
    public void setInSearchMode(boolean isInSearchMode) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof ContactListAdapter) {
            ((ContactListAdapter) adapter).setInSearchMode(isInSearchMode);
        }
    }
}
