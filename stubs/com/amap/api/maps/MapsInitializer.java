// Stand-in for the map SDK, not the real one: records the user's answers to the map privacy
// notice, which the app gives before any map is shown.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static boolean privacyAgreed;
    private static boolean privacyShown;
    private static boolean privacyContained;

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
        privacyShown = shown;
        privacyContained = contained;
    }

    /** True once the agreement was given and the notice was shown with the privacy terms in it. */
    public static boolean isPrivacyAccepted() {
        return privacyAgreed && privacyShown && privacyContained;
    }
}
