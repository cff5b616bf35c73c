// Stand-in for the BLE client library, not the real one: told when the link to one address comes
// up or goes down (Constants.STATUS_CONNECTED / STATUS_DISCONNECTED), on the main looper.
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
