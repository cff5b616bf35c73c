// Stand-in for the BLE client library, not the real one: the services a device offered when the
// link came up, handed to BleConnectResponse.
package com.inuker.bluetooth.library.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = Collections.unmodifiableList(new ArrayList<>(services));
    }

    public List<BleGattService> getServices() {
        return services;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (BleGattService service : services) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(service);
        }
        return sb.toString();
    }
}
