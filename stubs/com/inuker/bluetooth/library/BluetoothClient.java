// Stand-in for the BLE client library, not the real one: the phone side of the link. It reaches
// only the Xt90Terminal stand-ins in range (see Xt90Terminal), and, as on a phone, every callback
// (connect results, link status, read/write/notify results, notifications, scan reports) is
// posted to the main looper, so under Robolectric it runs when the test idles that looper.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import static com.inuker.bluetooth.library.Constants.REQUEST_FAILED;
import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

public class BluetoothClient {
    /** Every client made, so Xt90Terminal.resetAll can clear them. Guarded by Xt90Terminal.AIR. */
    private static final Set<BluetoothClient> CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object searchToken = new Object();

    // All guarded by Xt90Terminal.AIR. Addresses are kept in upper case.
    private final Map<String, Xt90Terminal> links = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    /** Key address|service|character; several responses may subscribe to one characteristic. */
    private final Map<String, List<BleNotifyResponse>> subscriptions = new HashMap<>();
    private final List<ConnectAttempt> pendingConnects = new ArrayList<>();
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private SearchResponse searching;
    private BroadcastReceiver stateReceiver;

    public BluetoothClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        synchronized (Xt90Terminal.AIR) {
            CLIENTS.add(this);
        }
    }

    /**
     * Links to the terminal at mac. Each attempt looks for it in range; a miss waits the connect
     * timeout and tries again, up to the retry count, then answers REQUEST_FAILED (so with 3
     * retries of 20 s the failure comes after 80 s of main-looper time). On success the
     * connect-status listeners of mac get STATUS_CONNECTED, then the response gets REQUEST_SUCCESS
     * and the terminal's profile. Already linked: just the response.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        BleConnectOptions opts = options != null ? options : new BleConnectOptions.Builder().build();
        ConnectAttempt attempt = new ConnectAttempt(key(mac), opts, response);
        synchronized (Xt90Terminal.AIR) {
            pendingConnects.add(attempt);
        }
        attempt.run();
    }

    /** Ends the link (and any connect under way); listeners of mac get STATUS_DISCONNECTED. */
    public void disconnect(String mac) {
        String key = key(mac);
        synchronized (Xt90Terminal.AIR) {
            for (Iterator<ConnectAttempt> it = pendingConnects.iterator(); it.hasNext(); ) {
                ConnectAttempt attempt = it.next();
                if (attempt.mac.equals(key)) {
                    attempt.cancelled = true;
                    it.remove();
                }
            }
            Xt90Terminal terminal = links.get(key);
            if (terminal != null) {
                terminal.unlinkedLocked(this);
                linkLostLocked(terminal);
            }
        }
    }

    /** The listener hears of status changes of mac that are delivered while it is registered. */
    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        synchronized (Xt90Terminal.AIR) {
            String key = key(mac);
            List<BleConnectStatusListener> list = statusListeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                statusListeners.put(key, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        synchronized (Xt90Terminal.AIR) {
            List<BleConnectStatusListener> list = statusListeners.get(key(mac));
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /** Answers with a copy of what the characteristic holds, or REQUEST_FAILED and null. */
    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        byte[] data = null;
        synchronized (Xt90Terminal.AIR) {
            Xt90Terminal terminal = terminalWithLocked(mac, service, character);
            if (terminal != null) {
                data = terminal.readLocked(character);
            }
        }
        final byte[] result = data;
        handler.post(() -> response.onResponse(result != null ? REQUEST_SUCCESS : REQUEST_FAILED, result));
    }

    /** The terminal linked at mac if it has the characteristic, else null. Holds AIR. */
    private Xt90Terminal terminalWithLocked(String mac, UUID service, UUID character) {
        Xt90Terminal terminal = links.get(key(mac));
        return terminal != null && terminal.hasLocked(service, character) ? terminal : null;
    }

    /** The terminal keeps a copy of value (and its history of writes); REQUEST_FAILED if no link. */
    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        boolean done = false;
        synchronized (Xt90Terminal.AIR) {
            Xt90Terminal terminal = terminalWithLocked(mac, service, character);
            if (terminal != null) {
                terminal.writtenLocked(character, value);
                done = true;
            }
        }
        final int code = done ? REQUEST_SUCCESS : REQUEST_FAILED;
        handler.post(() -> response.onResponse(code));
    }

    /**
     * Subscribes the response to the characteristic for as long as the link lasts (or until
     * unnotify); several responses may subscribe to one characteristic and all get each value.
     */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        boolean done = false;
        synchronized (Xt90Terminal.AIR) {
            Xt90Terminal terminal = terminalWithLocked(mac, service, character);
            if (terminal != null) {
                String sub = subscriptionKey(mac, service, character);
                List<BleNotifyResponse> list = subscriptions.get(sub);
                if (list == null) {
                    list = new ArrayList<>();
                    subscriptions.put(sub, list);
                }
                if (!list.contains(response)) {
                    list.add(response);
                }
                done = true;
            }
        }
        final int code = done ? REQUEST_SUCCESS : REQUEST_FAILED;
        handler.post(() -> response.onResponse(code));
    }

    /** Ends every subscription to the characteristic. */
    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        boolean done = false;
        synchronized (Xt90Terminal.AIR) {
            subscriptions.remove(subscriptionKey(mac, service, character));
            done = terminalWithLocked(mac, service, character) != null;
        }
        final int code = done ? REQUEST_SUCCESS : REQUEST_FAILED;
        handler.post(() -> response.onResponse(code));
    }

    /**
     * Scans in request.getTimes() rounds of request.getDuration() ms: onSearchStarted, then at the
     * start of each round onDeviceFounded for every terminal in range at that moment, then
     * onSearchStopped when the last round ends. A scan under way is canceled first.
     */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        synchronized (Xt90Terminal.AIR) {
            searching = response;
        }
        long now = SystemClock.uptimeMillis();
        handler.postAtTime(response::onSearchStarted, searchToken, now);
        for (int i = 0; i < request.getTimes(); i++) {
            handler.postAtTime(() -> {
                List<Xt90Terminal> seen;
                synchronized (Xt90Terminal.AIR) {
                    seen = Xt90Terminal.inRangeLocked();
                }
                for (Xt90Terminal t : seen) {
                    response.onDeviceFounded(new SearchResult(t.getName(), t.getAddress(), t.getRssi()));
                }
            }, searchToken, now + (long) i * request.getDuration());
        }
        handler.postAtTime(() -> {
            synchronized (Xt90Terminal.AIR) {
                if (searching == response) {
                    searching = null;
                }
            }
            response.onSearchStopped();
        }, searchToken, now + (long) request.getTimes() * request.getDuration());
    }

    /** Cancels the scan under way, whose response gets onSearchCanceled. No scan: nothing. */
    public void stopSearch() {
        SearchResponse response;
        synchronized (Xt90Terminal.AIR) {
            response = searching;
            searching = null;
        }
        if (response != null) {
            handler.removeCallbacksAndMessages(searchToken);
            handler.post(response::onSearchCanceled);
        }
    }

    /** The listener hears when the phone's Bluetooth adapter is switched on or off. */
    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        boolean needReceiver;
        synchronized (Xt90Terminal.AIR) {
            if (!stateListeners.contains(listener)) {
                stateListeners.add(listener);
            }
            needReceiver = stateReceiver == null;
            if (needReceiver) {
                stateReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) {
                            return;
                        }
                        List<BluetoothStateListener> list;
                        synchronized (Xt90Terminal.AIR) {
                            list = new ArrayList<>(stateListeners);
                        }
                        for (BluetoothStateListener l : list) {
                            l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                        }
                    }
                };
            }
        }
        if (needReceiver) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(stateReceiver, filter);
            }
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        synchronized (Xt90Terminal.AIR) {
            stateListeners.remove(listener);
        }
    }

    // Used by Xt90Terminal; callers hold Xt90Terminal.AIR.

    /** The link to terminal is gone: subscriptions end, listeners get STATUS_DISCONNECTED. */
    void linkLostLocked(Xt90Terminal terminal) {
        String key = terminal.getAddress();
        if (links.get(key) != terminal) {
            return;
        }
        links.remove(key);
        subscriptions.keySet().removeIf(k -> k.startsWith(key + "|"));
        postStatus(key, STATUS_DISCONNECTED);
    }

    boolean isSubscribed(String mac, UUID service, UUID character) {
        List<BleNotifyResponse> list = subscriptions.get(subscriptionKey(mac, service, character));
        return list != null && !list.isEmpty();
    }

    /** Hands value to the responses subscribed when it is delivered, if the link still holds. */
    void deliverNotification(Xt90Terminal terminal, UUID service, UUID character, byte[] value) {
        String sub = subscriptionKey(terminal.getAddress(), service, character);
        handler.post(() -> {
            List<BleNotifyResponse> list;
            synchronized (Xt90Terminal.AIR) {
                if (links.get(terminal.getAddress()) != terminal || !subscriptions.containsKey(sub)) {
                    return;
                }
                list = new ArrayList<>(subscriptions.get(sub));
            }
            for (BleNotifyResponse r : list) {
                r.onNotify(service, character, value.clone());
            }
        });
    }

    static void resetAllLocked() {
        for (BluetoothClient client : new ArrayList<>(CLIENTS)) {
            client.handler.removeCallbacksAndMessages(null);
            for (Xt90Terminal t : client.links.values()) {
                t.unlinkedLocked(client);
            }
            client.links.clear();
            client.statusListeners.clear();
            client.subscriptions.clear();
            for (ConnectAttempt attempt : client.pendingConnects) {
                attempt.cancelled = true;
            }
            client.pendingConnects.clear();
            client.stateListeners.clear();
            client.searching = null;
        }
    }

    /** One connect call: tries now, then once per timeout while retries are left. */
    private class ConnectAttempt implements Runnable {
        final String mac;
        final BleConnectOptions options;
        final BleConnectResponse response;
        int retries;
        boolean cancelled;

        ConnectAttempt(String mac, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.options = options;
            this.response = response;
        }

        @Override
        public void run() {
            synchronized (Xt90Terminal.AIR) {
                if (cancelled) {
                    return;
                }
                Xt90Terminal terminal = links.get(mac);
                if (terminal == null) {
                    terminal = Xt90Terminal.findInRangeLocked(mac);
                    if (terminal != null) {
                        links.put(mac, terminal);
                        terminal.linkedLocked(BluetoothClient.this);
                        postStatus(mac, STATUS_CONNECTED);
                    }
                }
                if (terminal != null) {
                    pendingConnects.remove(this);
                    BleGattProfile profile = terminal.profileLocked();
                    handler.post(() -> response.onResponse(REQUEST_SUCCESS, profile));
                    return;
                }
                handler.postAtTime(this::timedOut, SystemClock.uptimeMillis() + options.getConnectTimeout());
            }
        }

        private void timedOut() {
            boolean failed;
            synchronized (Xt90Terminal.AIR) {
                if (cancelled) {
                    return;
                }
                failed = retries >= options.getConnectRetry();
                if (failed) {
                    pendingConnects.remove(this);
                    cancelled = true;
                } else {
                    retries++;
                }
            }
            if (failed) {
                response.onResponse(REQUEST_FAILED, null);
            } else {
                run();
            }
        }
    }

    /** Status reaches the listeners registered for mac when it is delivered, not when posted. */
    private void postStatus(String mac, int status) {
        handler.post(() -> {
            List<BleConnectStatusListener> list;
            synchronized (Xt90Terminal.AIR) {
                List<BleConnectStatusListener> registered = statusListeners.get(mac);
                list = registered == null ? Collections.emptyList() : new ArrayList<>(registered);
            }
            for (BleConnectStatusListener l : list) {
                l.onConnectStatusChanged(mac, status);
            }
        });
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.ROOT);
    }

    private static String subscriptionKey(String mac, UUID service, UUID character) {
        return key(mac) + "|" + service + "|" + character;
    }
}
