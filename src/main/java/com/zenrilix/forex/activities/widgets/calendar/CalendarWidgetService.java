/*
 * Supplies the widget list's RemoteViewsFactory, a CalendarWidgetViewsFactory built from the
 * application context and the binding intent.
 */
package com.zenrilix.forex.activities.widgets.calendar;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CalendarWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarWidgetViewsFactory(getApplicationContext(), intent);
    }
}
