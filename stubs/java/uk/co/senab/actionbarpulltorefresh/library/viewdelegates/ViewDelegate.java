// Stand-in for ActionBar-PullToRefresh 0.9.x (not served by any registry here): only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

public interface ViewDelegate {
    /** True when view is scrolled to its top, so a downward pull at screen point (x, y) may start a refresh. */
    boolean isReadyForPull(View view, float x, float y);
}
