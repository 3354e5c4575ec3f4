/*
 * LinearLayout used as an ad slot, with a public flag that code elsewhere can use to record
 * whether an ad was shown.
 */
package com.zenrilix.forex.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomAdLinearLayout extends LinearLayout {

    public boolean showed = false;

    public CustomAdLinearLayout(Context context) {
        super(context);
    }

    public CustomAdLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAdLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
