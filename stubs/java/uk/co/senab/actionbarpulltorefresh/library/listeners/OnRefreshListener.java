// Stand-in for ActionBar-PullToRefresh 0.9.x (not served by any registry here): only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    /** Called when the user pulls a pullable view far enough and lets go; view is that view. */
    void onRefreshStarted(View view);
}
