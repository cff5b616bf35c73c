// Stand-in for the BLE client library, not the real one: what a scan reports, on the main looper.
// A device is reported again in every scan round it is seen in.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
