/*
 * Supplies the rows of a home-screen calendar widget list, reading events straight from the static
 * CalendarWidgetProvider.calendarObjects list and keeping no copy of its own, so getCount and
 * getViewAt see whatever that list holds when they are called. Each row shows the event's name,
 * time, volatility and country icons, and its actual, consensus and previous values, and gets a
 * click fill-in intent that carries that single event. The static showTimeLeft flag, shared by
 * every instance, switches the time column between a countdown and an HH:mm clock time.
 */
package com.zenrilix.forex.activities.widgets.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;

public class CalendarWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	
	private Context ctxt;
	private static String TAG = CalendarWidgetViewsFactory.class.getName();
	/**
	 * Read once when the class loads, so a changed preference only takes effect after
	 * updateShowTimeLeft runs.
	 */
	public static boolean showTimeLeft = Utils.getProperties("calendarShowTimeLeft", true);

	public CalendarWidgetViewsFactory(Context ctxt, Intent intent) {
		this.ctxt = ctxt;
	}

	public void onCreate() {
		// no-op
	}

	public void onDestroy() {
		// no-op
	}

	/**
	 * Must match the list that getViewAt indexes, which is the same static provider list.
	 */
	public int getCount() {
		return(CalendarWidgetProvider.calendarObjects.size());
	}

	public RemoteViews getViewAt(int position) {
		
		RemoteViews row = null;
		// Any exception is only logged, and the row is returned as far as it was built; it is null
		// if the list lookup itself failed.
		try {
			CalendarObject calendarObject = CalendarWidgetProvider.calendarObjects.get(position);
			row = new RemoteViews(ctxt.getPackageName(), R.layout.calendar_widget_row);
			
			// initView runs only for objects whose isInitial() is false, and always before any of
			// their fields are read below.
			if(!calendarObject.isInitial()){
				calendarObject.initView();
			}
			
			// Only the row whose index equals the provider's upcomingEventsIndex shows the
			// next-events header; every other row hides it with GONE, so it takes no space.
			if(position == CalendarWidgetProvider.upcomingEventsIndex){
				row.setViewVisibility(R.id.nextEvents, View.VISIBLE);
			}else{
				row.setViewVisibility(R.id.nextEvents, View.GONE);
			}
			
			row.setTextViewText(R.id.name,calendarObject.name);
			if(showTimeLeft){
				row.setTextViewText(R.id.timeLeft, Utils.timeLeft(calendarObject.dateWithTimeZone));
			}else{
				row.setTextViewText(R.id.timeLeft,Utils.dateToText(calendarObject.dateWithTimeZone,"HH:mm"));
			}
			
			row.setImageViewResource(R.id.imageVolatility,Definitions.volatilityToId.get(calendarObject.volatility));
			row.setImageViewResource(R.id.imageCountries,calendarObject.countryCode);
			row.setTextViewText(R.id.actual, calendarObject.actualView);
			// Black is replaced by white; any other colour is applied as it is.
			if(calendarObject.actualColor != Color.BLACK){
				row.setTextColor(R.id.actual, calendarObject.actualColor);
			}
			else{
				row.setTextColor(R.id.actual, Color.WHITE);
			}
			row.setTextViewText(R.id.ic, calendarObject.symbol);
			row.setTextViewText(R.id.consensus, calendarObject.consensusView);
			row.setTextViewText(R.id.previus ,calendarObject.previousView);
			
			//set OnClick
			Intent extraFillInIntent = new Intent();
			Bundle extraBundle = new Bundle();
			ArrayList<CalendarObject> list = new ArrayList<CalendarObject>();
			list.add(calendarObject);
			extraBundle.putParcelableArrayList("queries", list);
			extraBundle.putInt("position", 0);
			extraBundle.putBoolean("widget", true);
			extraFillInIntent.putExtras(extraBundle);
			row.setOnClickFillInIntent(R.id.calendarRow, extraFillInIntent);
			
		} catch (Exception e) {
			Log.e("TAG", "error", e);
		}
		return(row);
	}

	/**
	 * Returning null makes the system use its default loading view.
	 */
	public RemoteViews getLoadingView() {
		return(null);
	}

	public int getViewTypeCount() {
		return(1);
	}

	public long getItemId(int position) {
		return(position);
	}

	public boolean hasStableIds() {
		return(true);
	}

	/**
	 * Only logs; no reload is needed here because each getViewAt call reads the provider's list
	 * afresh.
	 */
	public void onDataSetChanged() {
		Log.d(TAG, "onDataSetChanged");
	}
	
	/**
	 * Re-reads the preference; rows built after this call use the new value.
	 */
	public static void updateShowTimeLeft(){
		showTimeLeft = Utils.getProperties("calendarShowTimeLeft", true);
	}
}
