// Stand-in for ActionBar-PullToRefresh 0.9.x (not served by any registry here): only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * Wraps the content. A downward pull that starts on a pullable view scrolled to its top shows the
 * header (laid over the top of this layout) and, pulled far enough and let go, starts a refresh.
 */
public class PullToRefreshLayout extends FrameLayout {
    /** Pull distance, in dp, that counts as 100%. */
    private static final float PULL_DISTANCE_DP = 96f;
    /** After this long a running refresh is minimized. */
    private static final long MINIMIZE_DELAY_MS = 1000;

    private final int mTouchSlop;
    private final float mPullDistance;

    private HeaderTransformer mHeaderTransformer;
    private View mHeaderView;
    private OnRefreshListener mListener;
    /** null: every child (but the header) is pullable. */
    private List<View> mPullableViews;
    private Map<Class<?>, ViewDelegate> mDelegates;

    private View mPulledView;
    private float mInitialY;
    private boolean mIsBeingDragged;
    private boolean mReadyToRefresh;
    private boolean mRefreshing;
    private final int[] mLocation = new int[2];

    private final Runnable mMinimize = new Runnable() {
        public void run() {
            if (mRefreshing) {
                mHeaderTransformer.onRefreshMinimized();
            }
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The full pull is a fixed 96 dp in this stub; the library instead measures it as a
        // fraction of the pulled view's height, half of it by default.
        mPullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    void setup(Activity activity, Options options, List<View> pullableViews, OnRefreshListener listener,
            Map<Class<?>, ViewDelegate> delegates) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        // The header becomes a child of this layout, laid over its top edge; the library instead
        // adds the header to the activity's window, so that it covers the action bar.
        mHeaderView = LayoutInflater.from(activity).inflate(options.headerLayout, this, false);
        mHeaderView.setVisibility(View.GONE);
        // Added last, so it is drawn over the content.
        addView(mHeaderView);
        // This stub needs a header layout and a transformer in the Options passed in, and a null
        // transformer throws here; the library falls back to its own default header layout and
        // DefaultHeaderTransformer.
        mHeaderTransformer = options.headerTransformer;
        mHeaderTransformer.onViewCreated(activity, mHeaderView);
        mPullableViews = pullableViews;
        mListener = listener;
        mDelegates = delegates;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        if (refreshing) {
            startRefresh(null);
        } else {
            setRefreshComplete();
        }
    }

    public void setRefreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        removeCallbacks(mMinimize);
        mHeaderTransformer.hideHeaderView();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** pulledView is null when the refresh was started from code; then no listener is called. */
    private void startRefresh(View pulledView) {
        mRefreshing = true;
        mHeaderTransformer.showHeaderView();
        mHeaderTransformer.onRefreshStarted();
        postDelayed(mMinimize, MINIMIZE_DELAY_MS);
        if (pulledView != null) {
            mListener.onRefreshStarted(pulledView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child took the touch (or after the intercept): keep the gesture while a
        // pullable view is under it.
        handleTouch(ev);
        return mPulledView != null || mIsBeingDragged;
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mReadyToRefresh = false;
                mInitialY = ev.getY();
                mPulledView = mListener != null && !mRefreshing && isEnabled() ? findPullableView(ev) : null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulledView == null) {
                    break;
                }
                float dy = ev.getY() - mInitialY;
                if (!mIsBeingDragged) {
                    if (dy > mTouchSlop && isReadyForPull(mPulledView, ev)) {
                        mIsBeingDragged = true;
                        mInitialY = ev.getY();
                        mHeaderTransformer.showHeaderView();
                        mHeaderTransformer.onPulled(0f);
                    } else if (dy < -mTouchSlop) {
                        // Scrolling the other way: not a pull.
                        mPulledView = null;
                    }
                    break;
                }
                float percentage = Math.max(0f, Math.min(1f, dy / mPullDistance));
                if (percentage >= 1f && !mReadyToRefresh) {
                    mReadyToRefresh = true;
                    mHeaderTransformer.onReleaseToRefresh();
                } else if (percentage < 1f) {
                    if (mReadyToRefresh) {
                        mReadyToRefresh = false;
                        mHeaderTransformer.onReset();
                    }
                    mHeaderTransformer.onPulled(percentage);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    if (mReadyToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh(mPulledView);
                    } else {
                        mHeaderTransformer.hideHeaderView();
                    }
                }
                mIsBeingDragged = false;
                mReadyToRefresh = false;
                mPulledView = null;
                break;
        }
    }

    private View findPullableView(MotionEvent ev) {
        if (mPullableViews != null) {
            for (View view : mPullableViews) {
                if (isUnderTouch(view, ev)) {
                    return view;
                }
            }
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && isUnderTouch(child, ev)) {
                return child;
            }
        }
        return null;
    }

    private boolean isUnderTouch(View view, MotionEvent ev) {
        view.getLocationOnScreen(mLocation);
        float x = ev.getRawX() - mLocation[0];
        float y = ev.getRawY() - mLocation[1];
        return view.isShown() && x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }

    private boolean isReadyForPull(View view, MotionEvent ev) {
        for (Map.Entry<Class<?>, ViewDelegate> entry : mDelegates.entrySet()) {
            if (entry.getKey().isInstance(view)) {
                return entry.getValue().isReadyForPull(view, ev.getRawX(), ev.getRawY());
            }
        }
        // In this stub, a view with no registered delegate is ready when canScrollVertically(-1)
        // is false; the library first tries its built-in delegates for list, scroll and web views.
        return !view.canScrollVertically(-1);
    }
}
