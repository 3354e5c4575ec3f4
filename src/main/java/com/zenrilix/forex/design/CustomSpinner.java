package com.zenrilix.forex.design;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that can report every selection, also when the chosen entry is already selected. The
 * listener set with setOnItemSelectedEvenIfUnchangedListener is called from setSelection(int),
 * which the spinner's popup calls for each pick, so it runs synchronously, once per call. It is
 * not called for the initial selection made by layout.
 */
public class CustomSpinner extends Spinner {

    private OnItemSelectedListener evenIfUnchangedListener;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener listener) {
        this.evenIfUnchangedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (evenIfUnchangedListener != null) {
            evenIfUnchangedListener.onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
        }
    }
}
