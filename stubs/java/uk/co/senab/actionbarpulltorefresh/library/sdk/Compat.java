// Stand-in for ActionBar-PullToRefresh 0.9.x (not served by any registry here): only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library.sdk;

import android.view.View;

public class Compat {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
