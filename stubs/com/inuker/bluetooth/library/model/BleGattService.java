// Stand-in for the BLE client library, not the real one: one GATT service of a connected device
// with its characteristics, in the device's order.
package com.inuker.bluetooth.library.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BleGattService {
    private final UUID uuid;
    private final List<BleGattCharacter> characters;

    public BleGattService(UUID uuid, List<BleGattCharacter> characters) {
        this.uuid = uuid;
        this.characters = Collections.unmodifiableList(new ArrayList<>(characters));
    }

    public UUID getUUID() {
        return uuid;
    }

    public List<BleGattCharacter> getCharacters() {
        return characters;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Service " + uuid);
        for (BleGattCharacter character : characters) {
            sb.append("\n    ").append(character);
        }
        return sb.toString();
    }
}
