package com.pelveria.xtjd.contact.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelveria.xtjd.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of contact items in a ListView, each under its section letter (#, A-Z) when it is the
 * first of its section. Subclasses fill the row in populateDataForRow. The section indexer serves
 * the list view's fast scroll. The list given must be sorted with ContactItemComparator, as the
 * activities do before building the adapter; updateData sorts the list it is given.
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

    /** The row layout, inflated into a LinearLayout wrapper by getView. */
    protected int resource;

    private boolean inSearchMode = false;

    private ContactsSectionIndexer indexer;

    public ContactListAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
        this.indexer = new ContactsSectionIndexer(items);
    }

    /**
     * Fills one row with the item's data. parentView is the wrapper getView returns.
     */
    public abstract void populateDataForRow(View parentView, ContactItemInterface item, int position);

    /**
     * Shows the section letter above the row when the row is the first of its section, and hides
     * it otherwise. In search mode no section is shown.
     */
    public void showSectionViewIfFirstItem(View rowView, ContactItemInterface item, int position) {
        TextView sectionView = rowView.findViewById(R.id.sectionTextView);
        if (sectionView == null) {
            return;
        }
        if (inSearchMode) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        if (indexer.isFirstItemInSection(position)) {
            sectionView.setText(indexer.getSectionTitle(item.getItemForIndex()));
            sectionView.setVisibility(View.VISIBLE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    /**
     * In search mode the rows show no section letters. The rows are redrawn.
     */
    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        notifyDataSetChanged();
    }

    /**
     * Shows the items of the given list instead. The list is sorted in place with
     * ContactItemComparator first, so the caller's list keeps the order of the rows, and the
     * sections are computed again.
     */
    public void updateData(List<ContactItemInterface> items) {
        Collections.sort(items, new ContactItemComparator());
        // Copied first: clear() empties the list this adapter was built with, which may be the
        // one given here.
        List<ContactItemInterface> sorted = new ArrayList<>(items);
        setNotifyOnChange(false);
        clear();
        addAll(sorted);
        indexer = new ContactsSectionIndexer(sorted);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItemInterface item = getItem(position);

        ViewGroup parentView;
        if (convertView == null) {
            parentView = new LinearLayout(getContext());
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resource, parentView, true);
        } else {
            parentView = (LinearLayout) convertView;
        }

        showSectionViewIfFirstItem(parentView, item, position);
        populateDataForRow(parentView, item, position);

        return parentView;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return indexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }
}
