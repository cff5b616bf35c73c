package com.pelveria.xtjd.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelveria.xtjd.contact.widget.ContactListAdapter;

/**
 * The ListView of the contact screens. It records each touch-down in its IndexScroller and
 * forwards the search mode to its ContactListAdapter.
 */
public class ExampleContactListView extends ListView {

    private final IndexScroller mScroller = new IndexScroller();

    public ExampleContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexScroller getScroller() {
        return mScroller;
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScroller.onTouchDown(ev.getX());
        }
        return super.dispatchTouchEvent(ev);
    }
}
