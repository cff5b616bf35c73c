// Stand-in for the BLE client library, not the real one: the result and link-status codes that
// BluetoothClient hands to its callbacks.
package com.inuker.bluetooth.library;

public class Constants {
    /** Code of a request that went through. The app also compares codes with a plain 0. */
    public static final int REQUEST_SUCCESS = 0;
    /** Code of a request that did not: no link to that address, or no such characteristic. */
    public static final int REQUEST_FAILED = -1;

    /** Link status given to connect-status listeners when the link comes up. */
    public static final int STATUS_CONNECTED = 0x10;
    /** Link status given to connect-status listeners when the link goes down. */
    public static final int STATUS_DISCONNECTED = 0x20;
}
