// Stand-in for the map SDK, not the real one: takes the user's answers to the map privacy notice,
// which the app gives before any map is shown. This stand-in draws no map and fetches nothing, so
// the answers change nothing here.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
    }
}
