// Stand-in for the BLE client library, not the real one: result of ending a subscription.
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
