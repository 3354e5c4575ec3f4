/*
 * Shows stored notifications, newest first. onCreateView wires a NotificationAdapter to the list,
 * clears the drawer's new-notification flag, makes sure Definitions is initialised from the
 * database's calendar symbols, and starts NotificationAsync. Both NotificationAsync and invalidate
 * copy MyFirebaseMessagingService.pendingIntents, run the copy through createNotificationList,
 * sort it by time in descending order and hand it to the adapter. The task first loads the pool
 * from the database when it is empty. createNotificationList adds a symbol prefix to calendar
 * notification titles, looked up from the event's international code.
 */
package com.zenrilix.forex.fragments.notification;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.fragments.NavigationDrawerAdapter;
import com.zenrilix.forex.gcm.MyFirebaseMessagingService;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.NotificationObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationFragment extends CustomFragment {

    public static String TAG = NotificationFragment.class.getName();
    private DatabaseHandler databaseHandler;
    private ListView notificationListView;
    private NotificationAdapter notificationAdapter;
    private View generalContent;
    private ProgressBar progressBar;

    public NotificationFragment() {
        super(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notifications, container,
                false);
        databaseHandler = DatabaseHandler.getInstance();
        generalContent = view.findViewById(R.id.content);
        notificationListView = (ListView) generalContent.findViewById(R.id.notificationList);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarSpinner);
        View emptyView = generalContent.findViewById(R.id.empty);
        TextView textView = (TextView) emptyView.findViewById(R.id.emptyText);
        textView.setText(getActivity().getResources().getText(R.string.notification_empty_list));
        notificationAdapter = new NotificationAdapter(getActivity(), databaseHandler);
        notificationListView.setClickable(true);
        notificationListView.setOnItemClickListener(notificationAdapter);
        notificationListView.setAdapter(notificationAdapter);
        notificationListView.setEmptyView(emptyView);
        // Opening this screen clears the drawer's new-notification marker.
        NavigationDrawerAdapter.hasNewNotification = false;
        // createNotificationList reads Definitions.countryIsoToSymbol, so it is initialised before
        // the task starts.
        if (!Definitions.initial) {
            Definitions.init(databaseHandler.getAllCalendarSymbols());
        }
        NotificationAsync notificationAsync = new NotificationAsync();
        notificationAsync.execute();
        return view;
    }


    /**
     * Rebuilds the list on the calling thread. It does nothing until onCreateView has created the
     * adapter.
     */
    public void invalidate() {
        if (notificationAdapter != null) {
            // Copying gives the rebuild and sort a snapshot instead of the shared pool list.
            List<NotificationObject> poolMessages = new ArrayList<>(MyFirebaseMessagingService.pendingIntents);
            List<NotificationObject> notificationObjects = new ArrayList<>();
            try {
                notificationObjects = createNotificationList(poolMessages);
                Collections.sort(notificationObjects, new Comparator<NotificationObject>() {
                    @Override
                    public int compare(NotificationObject lhs, NotificationObject rhs) {
                        // A larger time sorts first. Example: times 300, 100 and 200 become 300,
                        // 200, 100.
                        return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
                    }
                });
                notificationAdapter.add(notificationObjects);
                // add already calls notifyDataSetChangedManually, so the list and badge are
                // refreshed twice here.
                notificationAdapter.notifyDataSetChangedManually();
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    }

    /**
     * Returns the non-null pool entries in their original order. An error while retitling one
     * entry is logged, and that entry is kept with its title unchanged.
     */
    public List<NotificationObject> createNotificationList(List<NotificationObject> poolMessages) {
        List<NotificationObject> notificationObjects = new ArrayList<>();
        for (int i = 0, poolMessagesSize = poolMessages.size(); i < poolMessagesSize; i++) {
            NotificationObject notificationObject = poolMessages.get(i);
            if (notificationObject != null) {
                try {
                    if (notificationObject.getNotifcationId().equals("calendar")) {
                        // Only calendar titles of at least three characters whose first three are
                        // not already a symbol value in the map are retitled. A title already
                        // prefixed with a three-character symbol is therefore not prefixed again
                        // on later rebuilds.
                        if (notificationObject.getNotificationTitle().length() >= 3 && !Definitions.countryIsoToSymbol.containsValue(notificationObject.getNotificationTitle().substring(0, 3))) {
                            CalendarObject calendarObject;
                            // The attached object may already be a CalendarObject. Otherwise it
                            // goes through a Gson round trip that keeps only fields marked with
                            // @Expose.
                            if (notificationObject.getObject() instanceof CalendarObject) {
                                calendarObject = (CalendarObject) notificationObject.getObject();
                            } else {
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                calendarObject = gson.fromJson(gson.toJson(notificationObject.getObject()), CalendarObject.class);
                            }
                            // When the code has a symbol, the result is "<symbol> - <title>". The
                            // title is changed on the pooled object itself.
                            String symbol = Definitions.countryIsoToSymbol.get(calendarObject.internationalCode);
                            if (symbol != null) {
                                notificationObject.setNotificationTitle(symbol + " - " + notificationObject.getNotificationTitle());
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Add symbol title error", e);
                }
                notificationObjects.add(notificationObject);
            }
        }
        return notificationObjects;
    }

    public class NotificationAsync extends AsyncTask<Void, Void, List<NotificationObject>> {

        @Override
        protected List<NotificationObject> doInBackground(Void... params) {
            // The database is read only when the in-memory pool is empty.
            if (MyFirebaseMessagingService.pendingIntents.size() == 0) {
                MyFirebaseMessagingService.loadNotifications(databaseHandler);
            }
            List<NotificationObject> poolMessages = new ArrayList<>(MyFirebaseMessagingService.pendingIntents);
            List<NotificationObject> notificationObjects = new ArrayList<>();
            try {
                notificationObjects = createNotificationList(poolMessages);
                Collections.sort(notificationObjects, new Comparator<NotificationObject>() {
                    @Override
                    public int compare(NotificationObject lhs, NotificationObject rhs) {
                        return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
            return notificationObjects;
        }

        @Override
        protected void onPostExecute(List<NotificationObject> notificationObjects) {
            try {
                super.onPostExecute(notificationObjects);
                // The adapter receives the list before the content is shown and the spinner
                // hidden.
                notificationAdapter.add(notificationObjects);
                Utils.postShowContentWhenReady(NotificationFragment.this, generalContent, new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        generalContent.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    }

}
