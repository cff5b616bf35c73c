package com.pelveria.xtjd.contact.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ListView of the SOS contact screen; it behaves as ExampleContactListView.
 */
public class SosContactListView extends ExampleContactListView {

    public SosContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
