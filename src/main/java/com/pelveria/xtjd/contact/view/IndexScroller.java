package com.pelveria.xtjd.contact.view;

/**
 * Touch state of a contact list view: the x of the last touch-down, in the list view's
 * coordinates (0 before any touch).
 */
public class IndexScroller {

    private float mLastTouchDownEventX = 0;

    void onTouchDown(float x) {
        mLastTouchDownEventX = x;
    }

    public float getLastTouchDownEventX() {
        return mLastTouchDownEventX;
    }
}
