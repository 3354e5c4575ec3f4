package com.zenrilix.forex.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a selection on only when the position differs from the last one seen, starting with the
 * position given at construction. The callback the spinner fires for its current position when
 * the listener is attached is thereby swallowed.
 */
public class OnItemSelectedListenerWrapper implements AdapterView.OnItemSelectedListener {

    private int lastPosition;
    private final AdapterView.OnItemSelectedListener listener;

    public OnItemSelectedListenerWrapper(int initialPosition, AdapterView.OnItemSelectedListener listener) {
        this.lastPosition = initialPosition;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != lastPosition) {
            lastPosition = position;
            listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        listener.onNothingSelected(parent);
    }
}
