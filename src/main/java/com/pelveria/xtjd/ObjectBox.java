package com.pelveria.xtjd;

import android.content.Context;

import com.pelveria.xtjd.entity.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's one BoxStore. The application gives it a context at start, and the store is
 * opened on the first get(), not at start, so code that needs no store runs without the native
 * library.
 */
public class ObjectBox {

    private static Context sContext;
    private static BoxStore sBoxStore;

    /**
     * Keeps the application context for the store. A new application (a new process, or a new
     * Robolectric test) closes a store opened for the previous one, so get() opens the store of
     * the new application.
     */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (sContext != appContext && sBoxStore != null) {
            sBoxStore.close();
            sBoxStore = null;
        }
        sContext = appContext;
    }

    /**
     * Opens the store on the first call and returns the same store afterwards. Throws
     * IllegalStateException if init has not been called.
     */
    public static synchronized BoxStore get() {
        if (sBoxStore == null) {
            if (sContext == null) {
                throw new IllegalStateException("ObjectBox.init(Context) must be called first");
            }
            sBoxStore = MyObjectBox.builder().androidContext(sContext).build();
        }
        return sBoxStore;
    }
}
