/*
 * Shows nearby Bluetooth LE devices in a list. A search runs through the shared ClientManager
 * client when the view is created and again on each pull-to-refresh. The mSearchResponse callbacks
 * first clear mDevices and set a refreshing title, then add each new device and hand the list to
 * DeviceListAdapter, and finally end the refresh and restore the title. onStop stops the search,
 * and the up arrow enabled in onCreate leads back.
 */
package com.pelveria.xtjd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.pelveria.xtjd.ClientManager;
import com.pelveria.xtjd.MainActivity;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.adapter.DeviceListAdapter;
import com.pelveria.xtjd.databinding.FragmentBluetoothBinding;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentBluetooth extends Fragment implements MenuProvider {
    private FragmentBluetoothBinding binding;
    private SmartRefreshLayout mRefreshLayout;
    private ListView mListView;
    private TextView mTvTitle;
    private DeviceListAdapter mAdapter;
    /**
     * The list outlives each search and is emptied only in onSearchStarted, so earlier results
     * stay on screen until the next search begins.
     */
    private List<SearchResult> mDevices = new ArrayList<SearchResult>();

    public FragmentBluetooth() {
        super(R.layout.fragment_bluetooth);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBluetoothBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle =  binding.title;
        mRefreshLayout = binding.refreshLayout;
        mListView = binding.bluetoothListView;
        mAdapter = new DeviceListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        // Header and footer are inflated with the list as parent but not attached, so they take
        // their layout params from it while addHeaderView and addFooterView attach them.
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.item_bluetooth_header, mListView, false);
        ViewGroup footer = (ViewGroup) getLayoutInflater().inflate(R.layout.item_bluetooth_footer, mListView, false);
        mListView.addHeaderView(header);
        mListView.addFooterView(footer);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searchDevice();
            }
        });

        // The first search starts only after mTvTitle, mRefreshLayout and mAdapter are set,
        // because the search callbacks use all three of them.
        searchDevice();

        // The listener only logs the new on/off state and does not start or stop a search.
        ClientManager.getClient().registerBluetoothStateListener(new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                BluetoothLog.v(String.format("onBluetoothStateChanged %b", openOrClosed));
            }
        });
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // Every item counts as handled, and onCreateMenu adds no items.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().invalidateOptionsMenu();
    }

    private void searchDevice() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 2).build();
        ClientManager.getClient().search(request, mSearchResponse);
    }

    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            BluetoothLog.w("MainActivity.onSearchStarted");
            // The title shows the refreshing text during a scan and is reset to the devices text
            // when the scan stops or is canceled.
            mTvTitle.setText(R.string.string_refreshing);
            mDevices.clear();
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // Duplicates are filtered with SearchResult equality, and each new device hands the
            // whole list to the adapter again.
            if (!mDevices.contains(device)) {
                mDevices.add(device);
                mAdapter.setDataList(mDevices);
            }
        }

        @Override
        public void onSearchStopped() {
            BluetoothLog.w("MainActivity.onSearchStopped");
            // Stopping and canceling both end the pull-to-refresh animation, so the layout is not
            // left spinning whichever way the scan ends.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the up arrow enabled in onCreate; it triggers a back press, and the
        // null check skips that step when there is no host activity.
        if (menuItem.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the running scan when the fragment stops; a new one starts only from onViewCreated
        // or a pull-to-refresh.
        ClientManager.getClient().stopSearch();
    }
}
