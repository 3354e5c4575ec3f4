// Stand-in for ActionBar-PullToRefresh 0.9.x (not served by any registry here): only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard(activity);
    }

    public static class SetupWizard {
        private final Activity mActivity;
        private Options mOptions;
        private int[] mViewIds;
        private View[] mViews;
        private OnRefreshListener mListener;
        private final Map<Class<?>, ViewDelegate> mDelegates = new LinkedHashMap<Class<?>, ViewDelegate>();

        private SetupWizard(Activity activity) {
            mActivity = activity;
        }

        public SetupWizard options(Options options) {
            mOptions = options;
            return this;
        }

        /** Without this (or the View overload) every child of the layout is pullable. */
        public SetupWizard theseChildrenArePullable(int... viewIds) {
            mViewIds = viewIds;
            return this;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            mViews = views;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            mListener = listener;
            return this;
        }

        /** Pullable views that are instances of viewClass ask delegate whether they are at their top. */
        public SetupWizard useViewDelegate(Class<?> viewClass, ViewDelegate delegate) {
            mDelegates.put(viewClass, delegate);
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            List<View> pullable = null;
            // The library uses the ids when any are given and the views only when no ids were
            // given; this stub adds both lists, skipping ids that match no view and null views,
            // and passes null to mean all children.
            if (mViewIds != null || mViews != null) {
                pullable = new ArrayList<View>();
                if (mViewIds != null) {
                    for (int id : mViewIds) {
                        View view = layout.findViewById(id);
                        if (view != null) {
                            pullable.add(view);
                        }
                    }
                }
                if (mViews != null) {
                    for (View view : mViews) {
                        if (view != null) {
                            pullable.add(view);
                        }
                    }
                }
            }
            layout.setup(mActivity, mOptions, pullable, mListener, mDelegates);
        }
    }
}
