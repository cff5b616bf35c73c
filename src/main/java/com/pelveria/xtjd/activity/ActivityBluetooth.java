/*
 * Shows a pull-to-refresh list of nearby BLE devices whose names start with "XT90", strongest
 * signal first. Tapping a device passes its address to mBluetoothBinder.startConnect and leaves
 * the screen. onCreate wires the list, adapter and refresh listener, then starts a scan at once.
 * Each scan empties mDevices in onSearchStarted, and onDeviceFounded refills it, adding header and
 * footer rows when the list gains its first entry. A Bluetooth state listener that only logs is
 * registered here and unregistered in onDestroy.
 */
package com.pelveria.xtjd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ClientManager;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.adapter.DeviceListAdapter;
import com.pelveria.xtjd.databinding.ActivityBluetoothBinding;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityBluetooth extends BaseActivity {

    private ActivityBluetoothBinding binding;

    private TextView mTvTitle;
    private ListView mListView;
    private SmartRefreshLayout mRefreshLayout;

    private ViewGroup header;
    private ViewGroup footer;


    private DeviceListAdapter mAdapter;
    /**
     * Backing list handed to the adapter after each change; it is cleared when every scan starts,
     * so pulling to refresh rebuilds it from scratch.
     */
    private List<SearchResult> mDevices = new ArrayList<>();
    /**
     * Tracks whether the header and footer are attached, so they are added once per non-empty list
     * rather than on every found device.
     */
    private boolean mHasHeaderFooter = false;
    private BluetoothStateListener mStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBluetoothBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mTvTitle = binding.title;
        mRefreshLayout = binding.refreshLayout;
        mListView = binding.bluetoothListView;

        initView();

        setTitle(R.string.bluetooth);
        hideTopMenuBtn();

        header = (ViewGroup) getLayoutInflater().inflate(R.layout.item_bluetooth_header, mListView, false);
        footer = (ViewGroup) getLayoutInflater().inflate(R.layout.item_bluetooth_footer, mListView, false);

        mAdapter = new DeviceListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the header row, so tapping the first device
                // (position 1 while the header is shown) returns device 0.
                SearchResult result = (SearchResult) mListView.getItemAtPosition(position);
                String mac = result.getAddress();
                mBluetoothBinder.startConnect(mac);
                ActivityBluetooth.this.onBackPressed();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchDevice();
            }
        });
        // The first scan runs without a pull; later scans come from the refresh listener.
        searchDevice();

        // The listener is kept in a field so onDestroy unregisters the same instance.
        ClientManager.getClient().registerBluetoothStateListener(mStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                BluetoothLog.v(String.format("onBluetoothStateChanged %b", openOrClosed));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClientManager.getClient().unregisterBluetoothStateListener(mStateListener);
    }

    private void searchDevice() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 2)   // 扫BLE设备2次，每次5s
                .build();

        ClientManager.getClient().search(request, mSearchResponse);
    }

    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            BluetoothLog.w("MainActivity.onSearchStarted");
            mTvTitle.setText(R.string.string_refreshing);
            binding.tvPullToRefresh.setText("搜索蓝牙中...");
            // Each scan lists only the devices it finds.
            mDevices.clear();
            mAdapter.setDataList(mDevices);
        }

        @Override
        public void onDeviceFounded(SearchResult device) {

            // Only devices not already in the list are handled, so repeated reports of one device
            // do not re-sort or redraw.
            if (!mDevices.contains(device)) {
                if (device.getName().toUpperCase().startsWith("XT90")) {
                    mDevices.add(device);
                }
                // Descending by rssi: a device at -40 sorts above one at -70.
                Collections.sort(mDevices, (left, right) ->
                        Integer.compare(right.rssi, left.rssi));
                // A non-XT90 device still reaches this check; while no XT90 device has been found,
                // it removes the header and footer and shows the empty hint.
                if (!mDevices.isEmpty()) {
                    if (!mHasHeaderFooter) {
                        // Not selectable: a tap on them is no tap on a device.
                        mListView.addHeaderView(header, null, false);
                        mListView.addFooterView(footer, null, false);
                        mHasHeaderFooter = true;
                    }
                    mAdapter.setDataList(mDevices);
                } else {
                    mListView.removeHeaderView(header);
                    mListView.removeFooterView(footer);
                    mHasHeaderFooter = false;
                    binding.tvPullToRefresh.setText("暂无XT90设备，下拉以刷新");
                }

            }
        }

        @Override
        public void onSearchStopped() {
            BluetoothLog.w("MainActivity.onSearchStopped");
            // Ends the pull animation; onSearchCanceled does the same so the spinner never stays
            // on.
            mRefreshLayout.finishRefresh();
            mTvTitle.setText(R.string.devices);
        }

        @Override
        public void onSearchCanceled() {
            BluetoothLog.w("MainActivity.onSearchCanceled");
            mRefreshLayout.finishRefresh();
            mTvTitle.setText(R.string.devices);
        }
    };

}
