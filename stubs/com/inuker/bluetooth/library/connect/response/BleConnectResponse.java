// Stand-in for the BLE client library, not the real one: result of a connect, with the device's
// GATT profile when the code is Constants.REQUEST_SUCCESS (null otherwise).
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
