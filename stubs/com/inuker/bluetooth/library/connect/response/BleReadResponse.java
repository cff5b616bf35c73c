// Stand-in for the BLE client library, not the real one: result of a characteristic read, with
// the bytes the device holds (null when the read failed).
package com.inuker.bluetooth.library.connect.response;

public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
