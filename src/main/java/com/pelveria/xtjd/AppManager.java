package com.pelveria.xtjd;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of the live activities: BaseActivity pushes each one in onCreate and removes it in
 * onDestroy. Entries are weak, so an activity that is never destroyed is not kept alive here.
 */
public class AppManager {

    private static AppManager sInstance;

    private final Stack<WeakReference<Activity>> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    /**
     * Pushes the activity on top of the stack.
     */
    public synchronized void addActivity(Activity activity) {
        removeEntries(null);
        mActivityStack.push(new WeakReference<>(activity));
    }

    /**
     * Removes the activity wherever it is in the stack. An activity that is not there is ignored.
     */
    public synchronized void removeActivity(Activity activity) {
        removeEntries(activity);
    }

    /**
     * Drops the entries of the given activity and those whose activity is gone.
     */
    private void removeEntries(Activity activity) {
        Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }
}
