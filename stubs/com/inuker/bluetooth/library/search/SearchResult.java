// Stand-in for the BLE client library, not the real one: one sighting of a device during a scan,
// with its advertised name and signal strength. Two results are equal when their addresses are.
package com.inuker.bluetooth.library.search;

public class SearchResult {
    public int rssi;
    private final String name;
    private final String address;

    public SearchResult(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchResult)) {
            return false;
        }
        return address.equalsIgnoreCase(((SearchResult) o).address);
    }

    @Override
    public int hashCode() {
        return address.toUpperCase(java.util.Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return name + " " + address + " rssi " + rssi;
    }
}
