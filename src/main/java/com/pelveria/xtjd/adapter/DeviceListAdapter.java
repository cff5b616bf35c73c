/*
 * Keeps its own copy of scan results for a ListView: setDataList replaces the copy and notifies
 * the list, which then calls getCount, getItem and getView for each visible row. getView inflates
 * device_list_item only when no recycled row is offered. It keeps that row's two TextViews in a
 * ViewHolder stored as the row's tag, then fills them from the SearchResult at the position.
 */
package com.pelveria.xtjd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.pelveria.xtjd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView rows of scanned devices, each showing the name and the MAC address.
 */
public class DeviceListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Changed only by setDataList, so the rows match the last list given until the next call.
     */
    private final List<SearchResult> mDataList = new ArrayList<>();

    public DeviceListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows the devices in the given order. The list is copied, so later changes to the caller's
     * list appear only with the next call.
     */
    public void setDataList(List<SearchResult> datas) {
        mDataList.clear();
        // A null list leaves the adapter empty, so getCount returns 0 and no rows are drawn.
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // Without this the ListView keeps showing the rows of the previous list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public SearchResult getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable: after setDataList the same device
        // can have another id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // parent supplies the layout params while attach is false, because the ListView adds
            // the returned row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_list_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.mac = convertView.findViewById(R.id.mac);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the holder stored when the first branch inflated it.
            holder = (ViewHolder) convertView.getTag();
        }

        SearchResult result = getItem(position);
        holder.name.setText(result.getName());
        holder.mac.setText(result.getAddress());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView mac;
    }
}
