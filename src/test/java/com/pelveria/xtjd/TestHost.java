package com.pelveria.xtjd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.service.BluetoothService;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

/**
 * Test helper: plays the host's part (binding BluetoothService, running the main looper) and sets
 * up an XT90 stand-in that has every characteristic the app uses.
 */
public final class TestHost {
    private TestHost() {}

    /** Short id of each characteristic, grouped by the service that holds it. */
    private static final String[][] SERVICES = {
            {"180F", "2A19"},
            {"180A", "2A24"},
            {"1819", "2A67", "2A6A"},
            {"4000", "4001", "4002", "4005"},
            {"4100", "4101"},
            {"4500", "4502", "4503", "4504", "4505", "4506", "4507"},
            {"3000", "3002", "3003"},
    };

    public static UUID uuid(String shortId) {
        return Xt90Terminal.uuid(shortId);
    }

    /** A terminal in range with every characteristic, each holding nothing yet. */
    public static Xt90Terminal terminal(String name, String mac, int rssi) {
        Xt90Terminal terminal = new Xt90Terminal(name, mac, rssi);
        for (String[] service : SERVICES) {
            for (int i = 1; i < service.length; i++) {
                terminal.addCharacteristic(uuid(service[0]), uuid(service[i]), null);
            }
        }
        terminal.putInRange();
        return terminal;
    }

    /** Makes every bindService of BluetoothService get this service's binder, as Android would. */
    public static BluetoothService bindService() {
        Xt90Terminal.resetAll();
        Application app = RuntimeEnvironment.getApplication();
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        Intent intent = new Intent(app, BluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothService.class), service.onBind(intent));
        return service;
    }

    /** MainActivity started, then the terminal connected through its binder. */
    public static MainActivity connectedHome(Xt90Terminal terminal) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.getBluetoothBinder().startConnect(terminal.getAddress());
        idle();
        idleFor(1000);
        shadowOf(main).getNextStartedActivity(); // the permission request
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Tests that open the ObjectBox store run only where its native library is served. */
    public static void assumeStore() {
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("ObjectBox's native library is served for x86_64 only",
                "amd64".equals(arch) || "x86_64".equals(arch));
    }
}
