package com.zenrilix.forex.pi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * ExpandableListView that is its own pull-to-refresh view delegate: a pull may start only when the
 * list is scrolled to its top.
 */
public class PtrExpandableListView extends ExpandableListView implements ViewDelegate {

    public PtrExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isReadyForPull(View view, float x, float y) {
        return !view.canScrollVertically(-1);
    }
}
