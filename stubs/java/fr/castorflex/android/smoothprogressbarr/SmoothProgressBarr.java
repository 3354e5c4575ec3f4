// Stand-in for the "smoothprogressbarr" SmoothProgressBarr view (not served by any registry here): a plain horizontal ProgressBar.
package fr.castorflex.android.smoothprogressbarr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal bar: determinate while pulled, an indeterminate sweep while refreshing. */
public class SmoothProgressBarr extends ProgressBar {

    public SmoothProgressBarr(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
