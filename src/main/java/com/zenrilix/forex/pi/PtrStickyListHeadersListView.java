package com.zenrilix.forex.pi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * StickyListHeadersListView that is its own pull-to-refresh view delegate. The view itself is a
 * frame around the real list, so the delegate asks the wrapped list whether it is at its top.
 */
public class PtrStickyListHeadersListView extends StickyListHeadersListView implements ViewDelegate {

    public PtrStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isReadyForPull(View view, float x, float y) {
        return !((StickyListHeadersListView) view).getWrappedList().canScrollVertically(-1);
    }
}
