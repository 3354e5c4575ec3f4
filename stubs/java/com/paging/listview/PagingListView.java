// Stand-in for PagingListView (com.paging.listview; not served by any registry here): only the members this app calls.
package com.paging.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

/**
 * ListView that shows a loading footer while more items exist, and asks its Pagingable for them
 * when the last row becomes visible.
 */
public class PagingListView extends ListView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private final FrameLayout loadingView;
    private boolean hasMoreItems;
    private boolean isLoading;
    private Pagingable pagingableListener;

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new FrameLayout(context);
        loadingView.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Unlike the library, which overrides setOnScrollListener to keep the app's own listener
        // and forward both scroll callbacks to it, this stub does not, so a later call to
        // setOnScrollListener replaces this paging listener and loading stops.
        super.setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (hasMoreItems && !isLoading && pagingableListener != null
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        if (hasMoreItems && getFooterViewsCount() == 0) {
            addFooterView(loadingView, null, false);
        } else if (!hasMoreItems) {
            removeFooterView(loadingView);
        }
    }

    /** Ends a load: appends newItems (if any) to the PagingBaseAdapter and sets hasMoreItems. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        setHasMoreItems(hasMoreItems);
        isLoading = false;
        if (newItems != null) {
            ListAdapter adapter = getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            ((PagingBaseAdapter) adapter).addMoreItems(newItems);
        }
    }
}
