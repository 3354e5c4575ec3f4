package com.zenrilix.forex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric: the built-in shadow fakes it, and its tab
 * widget is not there until the view is attached to an activity.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** Its tab specs likewise keep their own indicators and contents. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
