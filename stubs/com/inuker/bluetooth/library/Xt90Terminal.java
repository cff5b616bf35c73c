// Stand-in for the XT90 terminal itself: not library code but a plain model of the device at the
// other end of the BLE link, which a test or the start example sets up. It has an advertised
// name, an address and an rssi, GATT services whose characteristics hold bytes, keeps what is
// written to each characteristic, answers reads with what it holds (nothing is made up: a value
// never set is empty), and pushes notifications when told to. BluetoothClient finds it through
// the static registry of terminals in range. All callbacks reach the app on the main looper.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;

import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Xt90Terminal {
    /** Guards the registry, every terminal and every BluetoothClient's link state. */
    static final Object AIR = new Object();

    private static final Map<String, Xt90Terminal> IN_RANGE = new LinkedHashMap<>();

    private final String name;
    private final String address;
    private final int rssi;
    /** Service UUID to its characteristic UUIDs, in the order they were added. */
    private final Map<UUID, List<UUID>> services = new LinkedHashMap<>();
    private final Map<UUID, Characteristic> characteristics = new LinkedHashMap<>();
    /** Clients that hold a link to this terminal now. */
    private final Set<BluetoothClient> links = new LinkedHashSet<>();

    private static class Characteristic {
        final UUID service;
        byte[] value = new byte[0];
        final List<byte[]> writes = new ArrayList<>();

        Characteristic(UUID service) {
            this.service = service;
        }
    }

    /** "4504" gives 00004504-0000-1000-8000-00805f9b34fb, the form of every UUID the app uses. */
    public static UUID uuid(String shortId) {
        if (shortId == null || !shortId.matches("[0-9A-Fa-f]{4}")) {
            throw new IllegalArgumentException("short id must be four hex digits: " + shortId);
        }
        return UUID.fromString("0000" + shortId.toLowerCase(Locale.ROOT) + "-0000-1000-8000-00805f9b34fb");
    }

    /** The address is a MAC such as "C8:47:8C:00:00:01" (kept in upper case). Not yet in range. */
    public Xt90Terminal(String name, String address, int rssi) {
        String mac = address == null ? null : address.toUpperCase(Locale.ROOT);
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            throw new IllegalArgumentException("not a Bluetooth address: " + address);
        }
        this.name = name;
        this.address = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Adds a characteristic under a service (the service is made on first use) holding a copy of
     * value (null: holds nothing, reads give an empty array). A characteristic UUID may appear in
     * one service only. Clients see it from their next connect on.
     */
    public Xt90Terminal addCharacteristic(UUID service, UUID character, byte[] value) {
        synchronized (AIR) {
            if (characteristics.containsKey(character)) {
                throw new IllegalArgumentException("characteristic already added: " + character);
            }
            List<UUID> chars = services.get(service);
            if (chars == null) {
                chars = new ArrayList<>();
                services.put(service, chars);
            }
            chars.add(character);
            Characteristic c = new Characteristic(service);
            c.value = copy(value);
            characteristics.put(character, c);
        }
        return this;
    }

    /** Sets what the characteristic holds, without telling anyone (see notify for that). */
    public void setValue(UUID character, byte[] value) {
        synchronized (AIR) {
            characteristic(character).value = copy(value);
        }
    }

    /** A copy of what the characteristic holds now: its last value set, written or notified. */
    public byte[] getValue(UUID character) {
        synchronized (AIR) {
            return characteristic(character).value.clone();
        }
    }

    /** Copies of everything written to the characteristic, oldest first. */
    public List<byte[]> getWrites(UUID character) {
        synchronized (AIR) {
            List<byte[]> result = new ArrayList<>();
            for (byte[] w : characteristic(character).writes) {
                result.add(w.clone());
            }
            return result;
        }
    }

    /** A copy of the newest write to the characteristic, null if none came. */
    public byte[] getLastWrite(UUID character) {
        synchronized (AIR) {
            List<byte[]> writes = characteristic(character).writes;
            return writes.isEmpty() ? null : writes.get(writes.size() - 1).clone();
        }
    }

    /**
     * The characteristic now holds value, and every linked client that subscribed to it gets
     * onNotify(service, character, value) on the main looper (once it is idled). Nobody
     * subscribed: the value is only held.
     */
    public void notify(UUID character, byte[] value) {
        synchronized (AIR) {
            Characteristic c = characteristic(character);
            c.value = copy(value);
            for (BluetoothClient client : links) {
                client.deliverNotification(this, c.service, character, c.value.clone());
            }
        }
    }

    /** True when some linked client is subscribed to the characteristic. */
    public boolean isSubscribed(UUID character) {
        synchronized (AIR) {
            Characteristic c = characteristic(character);
            for (BluetoothClient client : links) {
                if (client.isSubscribed(address, c.service, character)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Scans now see it and connects to its address succeed. Replaces a terminal of the same address. */
    public void putInRange() {
        synchronized (AIR) {
            Xt90Terminal old = IN_RANGE.get(address);
            if (old != null && old != this) {
                old.dropLinkLocked();
            }
            IN_RANGE.put(address, this);
        }
    }

    /** Out of range: the link drops (clients get STATUS_DISCONNECTED), scans and connects miss it. */
    public void takeOutOfRange() {
        synchronized (AIR) {
            if (IN_RANGE.get(address) == this) {
                IN_RANGE.remove(address);
            }
            dropLinkLocked();
        }
    }

    /** True while some client holds a link to it. */
    public boolean isConnected() {
        synchronized (AIR) {
            return !links.isEmpty();
        }
    }

    /**
     * Drops every link while staying in range, as when the terminal resets: linked clients lose
     * their subscriptions and their connect-status listeners get STATUS_DISCONNECTED.
     */
    public void dropLink() {
        synchronized (AIR) {
            dropLinkLocked();
        }
    }

    /**
     * For tests, between tests: empties the registry of terminals in range and clears every
     * BluetoothClient (links, listeners, subscriptions, scans, callbacks not yet delivered).
     */
    public static void resetAll() {
        synchronized (AIR) {
            BluetoothClient.resetAllLocked();
            for (Xt90Terminal t : IN_RANGE.values()) {
                t.links.clear();
            }
            IN_RANGE.clear();
        }
    }

    // What BluetoothClient uses; callers hold AIR.

    static Xt90Terminal findInRangeLocked(String address) {
        return IN_RANGE.get(address.toUpperCase(Locale.ROOT));
    }

    static List<Xt90Terminal> inRangeLocked() {
        return new ArrayList<>(IN_RANGE.values());
    }

    BleGattProfile profileLocked() {
        List<BleGattService> list = new ArrayList<>();
        for (Map.Entry<UUID, List<UUID>> e : services.entrySet()) {
            List<BleGattCharacter> chars = new ArrayList<>();
            for (UUID c : e.getValue()) {
                chars.add(new BleGattCharacter(c));
            }
            list.add(new BleGattService(e.getKey(), chars));
        }
        return new BleGattProfile(list);
    }

    boolean hasLocked(UUID service, UUID character) {
        Characteristic c = characteristics.get(character);
        return c != null && c.service.equals(service);
    }

    byte[] readLocked(UUID character) {
        return characteristics.get(character).value.clone();
    }

    void writtenLocked(UUID character, byte[] value) {
        Characteristic c = characteristics.get(character);
        c.value = copy(value);
        c.writes.add(c.value.clone());
    }

    void linkedLocked(BluetoothClient client) {
        links.add(client);
    }

    void unlinkedLocked(BluetoothClient client) {
        links.remove(client);
    }

    private void dropLinkLocked() {
        for (BluetoothClient client : new ArrayList<>(links)) {
            client.linkLostLocked(this);
        }
        links.clear();
    }

    private Characteristic characteristic(UUID character) {
        Characteristic c = characteristics.get(character);
        if (c == null) {
            throw new IllegalArgumentException(address + " has no characteristic " + character);
        }
        return c;
    }

    private static byte[] copy(byte[] value) {
        return value == null ? new byte[0] : value.clone();
    }

    @Override
    public String toString() {
        return name + " " + address;
    }
}
