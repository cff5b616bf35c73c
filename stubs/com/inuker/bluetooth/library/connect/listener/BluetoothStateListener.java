// Stand-in for the BLE client library, not the real one: told when the phone's Bluetooth adapter
// is switched on (true) or off (false), on the main looper.
package com.inuker.bluetooth.library.connect.listener;

public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
