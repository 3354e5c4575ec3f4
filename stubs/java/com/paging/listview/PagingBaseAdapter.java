// Stand-in for PagingListView (com.paging.listview; not served by any registry here): only the members this app calls.
package com.paging.listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a growing list of items; PagingListView appends each loaded page. */
public abstract class PagingBaseAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<T>();

    public void addMoreItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }
}
