package com.pelveria.xtjd;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;

/**
 * Holds the app's one BluetoothClient, created on the first getClient() with the application
 * context given to init.
 */
public class ClientManager {

    private static Context sContext;
    private static BluetoothClient sClient;

    /**
     * A new application context drops the client made for the previous one, so the next
     * getClient() makes a client of the new application.
     */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (sContext != appContext) {
            sClient = null;
        }
        sContext = appContext;
    }

    /**
     * Throws IllegalStateException if init has not been called.
     */
    public static synchronized BluetoothClient getClient() {
        if (sClient == null) {
            if (sContext == null) {
                throw new IllegalStateException("ClientManager.init(Context) must be called first");
            }
            sClient = new BluetoothClient(sContext);
        }
        return sClient;
    }
}
