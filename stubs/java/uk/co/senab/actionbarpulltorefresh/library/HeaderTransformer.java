// Stand-in for ActionBar-PullToRefresh 0.9.x (not served by any registry here): only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

/** Drives the header view that PullToRefreshLayout shows over the top of its content. */
public abstract class HeaderTransformer {
    /** The header was inflated from Options' header layout. */
    public abstract void onViewCreated(Activity activity, View headerView);

    public abstract void onReset();

    /** percentagePulled runs from 0 to 1 while the user pulls. */
    public abstract void onPulled(float percentagePulled);

    public abstract void onRefreshStarted();

    /** The pull is far enough: letting go now starts a refresh. */
    public abstract void onReleaseToRefresh();

    /** The refresh has been running for a while; the header may shrink to its progress bar. */
    public abstract void onRefreshMinimized();

    public abstract boolean showHeaderView();

    public abstract boolean hideHeaderView();
}
