/*
 * Extends DragSortListView so that an optional StartListener is told each time a drag begins, just
 * before the base class starts it. Touch events pass straight through to the base class.
 */
package com.zenrilix.forex.design.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mobeta.android.dslv.DragSortListView;
import com.zenrilix.forex.listener.StartListener;

public class CustomSortListView extends DragSortListView {

    private StartListener startListener;


    public CustomSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean startDrag(int position, int yOffset, int height, int width) {
        if (startListener != null) {
            startListener.onStart();
        }
        return super.startDrag(position, yOffset, height, width);
    }


    public StartListener getStartListener() {
        return startListener;
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }
}
