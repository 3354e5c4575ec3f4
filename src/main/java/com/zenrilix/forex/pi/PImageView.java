package com.zenrilix.forex.pi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView used by the calendar rows (imageCountries, imageVolatility).
 */
public class PImageView extends ImageView {

    public PImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
