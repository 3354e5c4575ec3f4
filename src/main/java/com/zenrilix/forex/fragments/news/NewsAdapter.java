/*
 * Backs the news list with a SparseArray of NewsObject iterated in list order. Two lookups by oid,
 * one for the object and one for its row position, are kept in step with it. The constructor
 * indexes the initial list and takes lastTime from the first entry. addNewNews appends items whose
 * oid is unseen. updateNews places the incoming items first, keeps old items not among them, and
 * swaps all three structures at once. getView binds rows through NewsViewHolder, which styles read
 * items using UserProperties.newsReadByUser. A click records the item as read in the database and
 * that map, then opens LoadNewsPageActivity for a result. updateReadView restyles a row only while
 * it is on screen.
 */
package com.zenrilix.forex.fragments.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.news.LoadNewsPageActivity;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.news.NewsObject;
import com.zenrilix.forex.objects.news.TimeObject;
import com.zenrilix.forex.pi.PtrListView;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

public class NewsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {


    private Context con;
    private NewsFragment newsFragment;
    static String TAG = NewsAdapter.class.getName();
    private LayoutInflater li;
    /**
     * Stays −1 until a non-empty list arrives. After that it holds the date of that list's first
     * entry, as exposed by getLastTime.
     */
    private long lastTime = -1;
    private SparseArray<NewsObject> newsObjects;
    /**
     * Both oid maps must describe the same items as newsObjects. updateNews rebuilds all three
     * together.
     */
    private SparseArray<NewsObject> oidToNewsObjects = new SparseArray<NewsObject>();
    private SparseIntArray oidToPosition = new SparseIntArray();
    DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
    private PtrListView listView;

    public NewsAdapter(Context con, NewsFragment newsFragment, SparseArray<NewsObject> newsObjects) {
        this.con = con;
        this.newsFragment = newsFragment;
        // The list view is captured once here and used later for row animations and for
        // updateReadView.
        listView = newsFragment.getList();
        this.newsObjects = newsObjects;
        int size = newsObjects.size();
        if (size > 0) {
            // valueAt(0) is the entry with the smallest key, so lastTime comes from whatever item
            // sorts first by key.
            lastTime = newsObjects.valueAt(0).date;
        }
        for (int i = 0; i < size; i++) {
            NewsObject newsObject = newsObjects.valueAt(i);
            oidToNewsObjects.append(newsObject.oid, newsObject);
            // If an oid repeats, the later index overwrites the earlier one.
            oidToPosition.put(newsObject.oid, i);

        }
        li = LayoutInflater.from(con);

    }


    public void addNewNews(SparseArray<NewsObject> newsObjects) {
        int size = newsObjects.size();
        NewsObject newsObject;
        for (int i = 0; i < size; i++) {
            newsObject = newsObjects.valueAt(i);
            // An oid is new when no news object is mapped to it yet.
            if (oidToNewsObjects.get(newsObject.oid) == null) {
                this.newsObjects.append(newsObjects.keyAt(i), newsObject);
                oidToNewsObjects.append(newsObject.oid, newsObject);
                // The new position is the current number of recorded positions. With 10 items
                // already mapped, the next new oid gets position 10.
                oidToPosition.put(newsObject.oid, oidToPosition.size());
            }
        }
        notifyDataSetChanged();
    }    

    public void updateNews(SparseArray<NewsObject> newsObjects) {
        SparseArray<NewsObject> merged = new SparseArray<NewsObject>();
        SparseArray<NewsObject> mergedOidsToNewsObjects = new SparseArray<NewsObject>();
        SparseIntArray mergedOidToPosition = new SparseIntArray();

        int size = newsObjects.size();
        int i = 0;
        // An empty update leaves lastTime and the ordering effectively unchanged; old items are
        // copied into fresh maps.
        if (size > 0) {
            lastTime = newsObjects.valueAt(0).date;
            NewsObject newsObject;
            for (int y = 0; y < size; y++) {
                newsObject = newsObjects.valueAt(y);
                // Animates the attached child at index y, which is a visible-child index rather
                // than an adapter position. Failures are swallowed in addAnimation.
                addAnimation(y);
                // Keys run densely from 0, so after an update each key equals its row index.
                merged.append(i, newsObject);
                mergedOidsToNewsObjects.append(newsObject.oid, newsObject);
                mergedOidToPosition.put(newsObject.oid, i);
                i++;
            }
        }

        size = this.newsObjects.size();
        if (size > 0) {
            NewsObject current;
            for (int y = 0; y < size; y++) {
                current = this.newsObjects.valueAt(y);
                // Old items whose oid arrived again are dropped in favour of the incoming copy.
                // Example: old [A,B,C] plus new [D,B] gives [D,B,A,C].
                if (mergedOidsToNewsObjects.get(current.oid) == null) {
                    merged.append(i, current);
                    mergedOidsToNewsObjects.append(current.oid, current);
                    mergedOidToPosition.put(current.oid, mergedOidToPosition.size());
                    i++;
                }
            }
        }
        // All three structures are replaced together before notifying, so lookups never mix old
        // and new orderings.
        this.newsObjects = merged;
        oidToNewsObjects = mergedOidsToNewsObjects;
        oidToPosition = mergedOidToPosition;
        notifyDataSetChanged();
    }

    public void addAnimation(int value) {
        try {
            Animation animation = AnimationUtils.loadAnimation(con, R.anim.top_to_down);
            // The resource's duration is overridden with 1000 ms.
            animation.setDuration(1000);
            // getChildAt returns null past the attached children, and the resulting exception is
            // ignored by the empty catch.
            View updatedView = listView.getChildAt(value);
            updatedView.startAnimation(animation);
        } catch (Exception e) {
        }
    }

    /******* Total item count methods ****/
    public int getCount() {
        return newsObjects.size();
    }

    public NewsObject getItem(int position) {
        // Looks up by index, matching the row order used by getView.
        return (NewsObject) newsObjects.valueAt(position);
    }

    public long getItemId(int id) {
        // Looks up by key rather than by index. The two agree after updateNews, whose keys run 0
        // to n−1.
        return newsObjects.get(id).oid;
    }


    /**
     * Builds or reuses a news row view and fills it with the news at the
     * given position
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // get a reference to top layout
        View newsRowView = convertView;

        NewsViewHolder holder;

        // inflation expensive, so do it only when it is needed
        if (null == newsRowView) {
            // One holder is created per inflated row and stored in its tag, so recycled rows skip
            // the findViewById calls.
            holder = new NewsViewHolder(con, con.getResources());
            // get the relevant view for this news row!
            newsRowView = li.inflate(R.layout.news_row, parent, false);

            holder.view = newsRowView;
            holder.title = (TextView) newsRowView.findViewById(R.id.title);
            holder.tags = (TextView) newsRowView.findViewById(R.id.tags);
            holder.timeAgoId = (TextView) newsRowView.findViewById(R.id.timeAgoId);
            holder.provider = (TextView) newsRowView.findViewById(R.id.provider);
            holder.timeType = (TextView) newsRowView.findViewById(R.id.TimeType);
            newsRowView.setTag(holder);
        } else {
            holder = (NewsViewHolder) newsRowView.getTag();
        }
        // Binding runs on every call because a recycled row still shows the previous item's text
        // and read styling.
        holder.update(newsObjects.valueAt(position));
        return newsRowView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsObject news = (NewsObject) getItem(position);
        Intent intent = new Intent(con, LoadNewsPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("oid", news.oid);
        intent.putExtra("title", news.title);
        intent.putExtra("body", news.body);
        intent.putExtra("summary", news.summary);
        intent.putExtra("image", news.image);
        intent.putExtra("url", news.url);
        intent.putExtra("provider", news.provider);
        // timePast is evaluated twice: once for the number and once for its unit, joined with a
        // space.
        intent.putExtra("time_ago", Utils.timePast(Long.valueOf(news.date)).time + " " + Utils.timePast(Long.valueOf(news.date)).text);
        // The read mark goes to the database and to the in-memory map. NewsViewHolder.update
        // checks only the map.
        databaseHandler.addNewsRead(news.oid);
        UserProperties.newsReadByUser.put(news.oid, news.oid);
        // Started from the fragment with request code 3, so the result is delivered to the
        // fragment.
        newsFragment.startActivityForResult(intent, 3);
    }

    public boolean updateReadView(final int newsOid) {
        long start = System.currentTimeMillis();
        // SparseIntArray.get returns 0 for an unknown oid, so an unknown oid is treated as row 0.
        int pos = oidToPosition.get(newsOid);
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        if (pos >= firstVisible && pos <= lastVisible) {
            // Attached children only cover visible rows, so the child index is the position minus
            // the first visible position.
            View view = listView.getChildAt(pos - firstVisible);
            NewsViewHolder holder = (NewsViewHolder) view.getTag();
            holder.updateReadView();
            return true;
        } else {
            return false;
        }
    }

    public long getLastTime() {
        return lastTime;
    }

    static class NewsViewHolder {
        public TextView tags;
        public TextView title;
        public TextView timeAgoId;
        public TextView provider;
        public TextView timeType;
        public View view;
        private Context con;
        private Resources res;

        public NewsViewHolder(Context con, Resources res) {
            this.con = con;
            this.res = res;
        }

        public void update(NewsObject newsObject) {
            // indexOfKey returns a non-negative index only when the oid is present in the map.
            if (UserProperties.newsReadByUser.indexOfKey(newsObject.oid) >= 0) {
                updateReadView();
            } else {
                // The unread styling is set explicitly because a recycled view may still carry the
                // read style.
                view.setBackgroundResource(R.drawable.selector_list);
                title.setTextColor(0xFF000000);
                timeAgoId.setTextColor(0xFF000000);
            }
            // Set the news title
            title.setText(newsObject.title);
            // Tags count as present only when non-null and non-empty; otherwise the "none" string
            // is formatted in.
            boolean hasTags = newsObject.tagsForView != null && !newsObject.tagsForView.equals("");
            String noneStr = hasTags ? newsObject.tagsForView : con.getString(R.string.none);
            String tagsStr = con.getString(R.string.tags_symbol, noneStr);
            TimeObject time = Utils.timePast(Long.valueOf(newsObject.date));
            timeAgoId.setText(String.valueOf(time.time));
            timeType.setText(time.text);
            provider.setText(String.valueOf(newsObject.provider));
            SpannableString ss = new SpannableString(tagsStr);
            if (hasTags) {
                // The colour span runs from the first colon in the formatted string to its end.
                int i = tagsStr.indexOf(":");
                ss.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_news_small_text)), i, tagsStr.length(), 0);
            }
            tags.setText(ss);
        }

        public void updateReadView() {
            // Read rows get the read selector and the read text colour on both the title and the
            // time.
            view.setBackgroundResource(R.drawable.read_selector);
            title.setTextColor(ColorsDef.COLOR_NEWS_READ_TEXT);
            timeAgoId.setTextColor(ColorsDef.COLOR_NEWS_READ_TEXT);
        }
    }

}
