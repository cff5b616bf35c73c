// Stand-in for the BLE client library, not the real one: a subscription to one characteristic.
// onResponse tells whether subscribing worked; onNotify then gets every value the device pushes.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
