// Stand-in for the BLE client library, not the real one: looks up the phone's BluetoothDevice for
// an address through the default adapter.
package com.inuker.bluetooth.library.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Locale;

public class BluetoothUtils {

    /** Null when the phone has no Bluetooth adapter. The address is taken in upper case. */
    public static BluetoothDevice getRemoteDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null) {
            return null;
        }
        return adapter.getRemoteDevice(mac.toUpperCase(Locale.ROOT));
    }
}
