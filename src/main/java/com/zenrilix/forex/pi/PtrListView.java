package com.zenrilix.forex.pi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * ListView that is its own pull-to-refresh view delegate: a pull may start only when the list is
 * scrolled to its top.
 */
public class PtrListView extends ListView implements ViewDelegate {

    public PtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isReadyForPull(View view, float x, float y) {
        return !view.canScrollVertically(-1);
    }
}
