/*
 * Drives a pull-to-refresh header: once the header view exists it binds the child views and label
 * strings, then reacts to the library's callbacks by filling a horizontal progress bar and
 * swapping the label as the user pulls, releases and refreshes. The show and hide methods fade the
 * header and slide the content layout in or out. Every hide ends in HideAnimationCallback, which
 * sets the header GONE and calls onReset, so the next pull starts from zero progress and the pull
 * label. onViewCreated must run first, because the show and hide methods use mHeaderView and
 * mContentLayout without null checks.
 */
package com.zenrilix.forex.design;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilix.forex.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.HeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.library.sdk.Compat;

public class CustomisedHeaderTransformer extends HeaderTransformer {

	public static final int PROGRESS_BAR_STYLE_INSIDE = 0;
    public static final int PROGRESS_BAR_STYLE_OUTSIDE = 1;
	
	/**
	 * Turns the pull fraction into a curve that starts slowly; the default AccelerateInterpolator
	 * returns t squared.
	 */
	private final Interpolator mInterpolator = new AccelerateInterpolator(); // Default

    private View mHeaderView;
    private TextView mHeaderTextView;
    private SmoothProgressBar mHeaderProgressBar;
    private ViewGroup mContentLayout;

    private CharSequence mPullRefreshLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    
    
    /**
     * Never assigned here, so it stays 0, which is PROGRESS_BAR_STYLE_INSIDE.
     */
    private int mProgressBarStyle;
    private int mProgressBarHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    
    private int mProgressDrawableColor;
    /**
     * Holds the label saved by showHeaderView(String); hideHeaderView(boolean) resets it to empty.
     */
    public String tempText="";

    @Override
	public void onViewCreated(Activity activity, View headerView) {
    	
    	 mHeaderView = headerView;
         mHeaderProgressBar = (SmoothProgressBar) headerView.findViewById(R.id.ptr_progress);
         mHeaderTextView = (TextView) headerView.findViewById(R.id.ptr_text);
         mContentLayout = (ViewGroup) headerView.findViewById(R.id.ptr_content);

         // The labels must load before onReset below, which puts mPullRefreshLabel on the text
         // view.
         mPullRefreshLabel = activity.getString(R.string.fx_pull_to_refresh_pull_label);
         mRefreshingLabel = activity.getString(R.string.fx_pull_to_refresh_refreshing_label);
         mReleaseLabel = activity.getString(R.string.fx_pull_to_refresh_release_label);
         mProgressDrawableColor = activity.getResources().getColor(R.color.progress_bar_1);

         // The layout params are set first, then the drawable; onReset last gives the starting
         // state of zero progress, not indeterminate, with the pull label.
         applyProgressBarStyle();
         applyProgressBarSettings();
         
         onReset();
		
	}

	@Override
	public void onReset() {
		/*
         * Make sure the SmoothProgressBar is seen
         */
        if (null != mHeaderProgressBar) {
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderProgressBar.setProgress(0);
            // Leaves the indeterminate mode set by onRefreshStarted, so setProgress drives the bar
            // again.
            mHeaderProgressBar.setIndeterminate(false);
        }

        if (null != mHeaderTextView) {
            mHeaderTextView.setVisibility(View.VISIBLE);
            mHeaderTextView.setTextColor(Color.WHITE);
            mHeaderTextView.setText(mPullRefreshLabel);
        }

        /*
         * Make sure the Content is completely seen
         */
        if (null != mContentLayout) {
            mContentLayout.setVisibility(View.VISIBLE);
            Compat.setAlpha(mContentLayout, 1f);
        }
	}

	@Override
	public void onPulled(float percentagePulled) {
		if (null != mHeaderProgressBar) {
            mHeaderProgressBar.setVisibility(View.VISIBLE);

            float interpolatedRatio = mInterpolator.getInterpolation(percentagePulled);
            // With max 100, a pull of 0.5 gives 0.25 after the interpolator, so the progress is
            // round(100 × 0.25) = 25; a full pull gives 100.
            mHeaderProgressBar.setProgress(Math.round(mHeaderProgressBar.getMax() * interpolatedRatio));
        }
		
	}

	@Override
	public void onRefreshStarted() {
		if (null != mHeaderTextView) {
            mHeaderTextView.setText(mRefreshingLabel);
        }
        if (null != mHeaderProgressBar) {
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderProgressBar.setIndeterminate(true);
        }		
	}

	@Override
	public void onReleaseToRefresh() {
		if (null != mHeaderTextView) {
            mHeaderTextView.setText(mReleaseLabel);
        }
        
        // Set the Progress Bar to full
        if (null != mHeaderProgressBar) {
            mHeaderProgressBar.setProgress(mHeaderProgressBar.getMax());
        }		
	}

	@Override
	public void onRefreshMinimized() {
		// Fades only the content, so its alpha ends at 0 and a later hideHeaderView takes the
		// fade-only branch.
		if (null != mContentLayout) {
			ObjectAnimator.ofFloat(mContentLayout, "alpha", 1, 0).start();
        }
		
	}
	
	
	@Override
	public boolean showHeaderView() {
		// Returns true only when the header was not VISIBLE and this call showed it.
		final boolean changeVis = mHeaderView.getVisibility() != View.VISIBLE;
		if (changeVis) {
			mHeaderView.setVisibility(View.VISIBLE);
			AnimatorSet animatorSet = new AnimatorSet();
			// The content starts one full height above its place and slides down to 0 while the
			// header fades in.
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(mContentLayout, "translationY", -mContentLayout.getHeight(), 0),
					ObjectAnimator.ofFloat(mHeaderView, "alpha", 0, 1));
			animatorSet.start();
		}
		return changeVis;
	}
	
	
	public boolean showHeaderView(String msg) {
		final boolean changeVis = mHeaderView.getVisibility() != View.VISIBLE;
		if (changeVis) {
			// Keeps the current label in tempText before msg replaces it.
			tempText=(String)mHeaderTextView.getText();
			mHeaderTextView.setText(msg);
			mHeaderView.setVisibility(View.VISIBLE);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(mContentLayout, "translationY", -mContentLayout.getHeight(), 0),
					ObjectAnimator.ofFloat(mHeaderView, "alpha", 0, 1));
			animatorSet.start();
		}
		return changeVis;
	}
	

	@Override
	public boolean hideHeaderView() {
		// An INVISIBLE header still counts as shown, so it is animated out too.
		final boolean changeVis = mHeaderView.getVisibility() != View.GONE;

		if (changeVis) {
			Animator animation;

			// Content at alpha 0.5 or more, such as 1 after onReset, slides up while the header
			// fades. Content faded by onRefreshMinimized has alpha 0, so only the header fades.
			if (mContentLayout.getAlpha() >= 0.5f) {
				// If the content is visible enough, animate it away
				animation = new AnimatorSet();
				((AnimatorSet) animation).playTogether(
						ObjectAnimator.ofFloat(mContentLayout, "translationY", 0, -mContentLayout.getHeight()),
						ObjectAnimator.ofFloat(mHeaderView, "alpha", 1, 0));
			} else {
				animation = ObjectAnimator.ofFloat(mHeaderView, "alpha", 1, 0);
			}

			// Setting the header GONE and resetting happen only when the animation ends, not when
			// it starts.
			animation.addListener(new HideAnimationCallback());
			animation.start();
		}

		return changeVis;
	}
	
	public boolean hideHeaderView(boolean ignore) {
		final boolean changeVis = mHeaderView.getVisibility() != View.GONE;

		if (changeVis) {
			// The label is blanked before the animation. onReset in HideAnimationCallback puts the
			// pull label back.
			tempText="";
			mHeaderTextView.setText("");

			Animator animation;

			if (mContentLayout.getAlpha() >= 0.5f) {
				// If the content is visible enough, animate it away
				animation = new AnimatorSet();
				((AnimatorSet) animation).playTogether(
						ObjectAnimator.ofFloat(mContentLayout, "translationY", 0, -mContentLayout.getHeight()),
						ObjectAnimator.ofFloat(mHeaderView, "alpha", 1, 0));
			} else {
				animation = ObjectAnimator.ofFloat(mHeaderView, "alpha", 1, 0);
			}

			animation.addListener(new HideAnimationCallback());
			animation.start();
		}

		return changeVis;
	}
	

    private void applyProgressBarStyle() {
        // Set height of the Progress Bar
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mProgressBarHeight);

        // Any other style value adds no rule, so the bar keeps RelativeLayout's default position.
        switch (mProgressBarStyle) {
            case PROGRESS_BAR_STYLE_OUTSIDE:
                layoutParams.addRule(RelativeLayout.BELOW, R.id.ptr_content);
                break;
            case PROGRESS_BAR_STYLE_INSIDE:
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ptr_content);
                break;
        }

        mHeaderProgressBar.setLayoutParams(layoutParams);
    }
    
    /**
     * Resolves the theme attribute to a style resource id, then reads attrs from that style. The
     * caller owns the returned TypedArray and should recycle it.
     */
    protected static TypedArray obtainStyledAttrsFromThemeAttr(Context context, int themeAttr,
			int[] attrs) {
		// Need to get resource id of style pointed to from the theme attr
		TypedValue styleID = new TypedValue();
		context.getTheme().resolveAttribute(themeAttr, styleID, true);

		// Now return the values (from attrs) from the style
		return context.obtainStyledAttributes(styleID.resourceId, attrs);
	}

    private void applyProgressBarSettings() {
    	if( mHeaderProgressBar != null ) {
            ShapeDrawable shape = new ShapeDrawable();
            shape.setShape(new RectShape());
            shape.getPaint().setColor(mProgressDrawableColor);
            // With CENTER gravity and HORIZONTAL clipping, the fill grows out from the middle
            // toward both ends as the progress rises.
            ClipDrawable clip = new ClipDrawable(shape, Gravity.CENTER, ClipDrawable.HORIZONTAL);

            mHeaderProgressBar.setProgressDrawable(clip);
        }
        
    }
    
    
    /**
     * A non-static inner class, so it reaches the outer header view and onReset.
     */
    class HideAnimationCallback extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            final View header = getHeaderView();
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            // Puts the content alpha back to 1 and restores the pull label after a hide, undoing a
            // fade from onRefreshMinimized or a blanked label.
            onReset();
        }
    }
    
    
	public View getHeaderView() {
		return mHeaderView;
	}

	public void setHeaderView(View mHeaderView) {
		this.mHeaderView = mHeaderView;
	}

}
