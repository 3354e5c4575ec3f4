/*
 * Wraps the tabswipe_main layout under a LinearLayout root. It binds a tab host with its tab strip
 * and content frame, a horizontal scroll view, an appender LinearLayout and a CustomViewPager.
 * inflate inflates the view and optionally attaches it, then bind resolves the six children in a
 * fixed order. Any missing child stops binding and throws with that child's resource name, so
 * callers get either every field non-null or no binding at all.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.design.CustomViewPager;

public final class TabswipeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appender;

  @NonNull
  public final HorizontalScrollView horizontalScrollTabswipe;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Looked up beneath the root, so the TabHost is a descendant of the LinearLayout root, not the
   * root itself.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  /**
   * Typed to the app's CustomViewPager, so the layout must use that class for this ID or binding
   * fails with ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewpager;

  private TabswipeMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appender,
      @NonNull HorizontalScrollView horizontalScrollTabswipe, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs, @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.appender = appender;
    this.horizontalScrollTabswipe = horizontalScrollTabswipe;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabswipeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabswipeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params without attaching. addView below attaches only on request
    // and fails if parent is null.
    View root = inflater.inflate(R.layout.tabswipe_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabswipeMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // Six lookups follow in order, and the first that returns null leaves the block with id
      // naming it. For example, if appender exists but horizontalScrollTabswipe does not, the
      // message names horizontalScrollTabswipe.
      id = R.id.appender;
      LinearLayout appender = ViewBindings.findChildViewById(rootView, id);
      if (appender == null) {
        break missingId;
      }

      id = R.id.horizontalScrollTabswipe;
      HorizontalScrollView horizontalScrollTabswipe = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollTabswipe == null) {
        break missingId;
      }

      // These three IDs come from android.R rather than the app's R, because TabHost finds its tab
      // widget and content frame by the framework IDs. The layout must declare them with
      // @android:id or these lookups fail.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CustomViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new TabswipeMainBinding((LinearLayout) rootView, appender, horizontalScrollTabswipe,
          tabcontent, tabhost, tabs, viewpager);
    }
    // For framework IDs the resource name carries the android package, so a missing tabs view is
    // reported as android:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
