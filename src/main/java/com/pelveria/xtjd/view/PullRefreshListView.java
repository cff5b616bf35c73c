package com.pelveria.xtjd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of pull_to_refresh_layout; a plain ListView.
 */
public class PullRefreshListView extends ListView {

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
