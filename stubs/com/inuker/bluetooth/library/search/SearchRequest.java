// Stand-in for the BLE client library, not the real one: what BluetoothClient.search scans for.
// Only BLE scans exist here: `times` rounds of `duration` ms each.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    public int getDuration() {
        return duration;
    }

    public int getTimes() {
        return times;
    }

    public static class Builder {
        private int duration;
        private int times;

        /** Scans for BLE devices `times` times, `duration` ms each. */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = Math.max(0, duration);
            this.times = Math.max(0, times);
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, times);
        }
    }
}
