package com.pelveria.xtjd;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Gives ObjectBox and ClientManager the application context and sets up the Logger output.
 * Neither the store nor the Bluetooth client is opened here.
 */
public class BeidouApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ObjectBox.init(this);
        ClientManager.init(this);
        // Logger's adapters are static; clearing first keeps a single adapter when the
        // application is created more than once in one process, as under Robolectric.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
