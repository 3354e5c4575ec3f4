/*
 * Backs a sticky-header list of calendar events grouped by day, with an optional ad row, a
 * reminder-editing mode and in-place refresh of visible rows. The constructor or updateCalendar
 * copies the events into an array. When ads are shown and the list isn't empty, that array gets
 * one extra slot holding a copy of the last event, which getView renders as the ad row. Section
 * starts, header texts and per-day counts are then derived from each event's startDate. Messages
 * sent to updateHandler re-run each event's init when due and repaint every row view created so
 * far. setEditedReminders switches clicks from opening details to toggling each event's chosen
 * flag.
 */
package com.zenrilix.forex.fragments.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.calendar.CalendarDetailsActivity;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.CalendarReminderUtil;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CalendarAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer, AdapterView.OnItemClickListener {

	static final String TAG = CalendarAdapter.class.getName();
	public static final String DATE_FORMAT_LOCAL = "HH:mm";
	/**
	 * Pattern for the day header text stored on each event and used for the section titles.
	 */
	private static final String DATE_FORMAT  = "EEEE, MMM dd, yyyy";

	private final LayoutInflater li;
	public CalendarObject[] calendarObjects;
	/**
	 * startDate of the last real event, set only when the ad slot is filled; getHeaderView uses it
	 * to leave the duplicated ad slot out of the last day's count.
	 */
	private long lastRowStartDate;
	/**
	 * Holds every calendar row view getView has inflated; nothing in this class removes them, so
	 * updateHandler repaints recycled rows as well as those on screen.
	 */
	private Vector<View> visibleViews = new Vector<View>();
	public StickyListHeadersListView list;
	private Resources resources;
	/**
	 * Index three rows above the first event not yet done, used only when period is 1; it stays -1
	 * otherwise and can be negative when that event is among the first three.
	 */
	public int scrollPosition = -1;
	public int period;
	/**
	 * dateWithTimeZone of the last event flagged nextEvent, or -1 until one is found;
	 * updateHandler re-initialises events once the clock passes it.
	 */
	public long lastEventTime = -1;
	private int[] mSectionIndices;
	private String[] mSectionHeaders;
	/**
	 * True while at least one bound row is blinking because its event is less than a minute away.
	 */
	public boolean haveEventsLessThanMinute = false;
	private final Context con;
	/**
	 * Number of array slots per startDate, including the duplicated ad slot in the last day.
	 */
	public Map<Long, Integer> sectionCountMap = new Hashtable<Long, Integer>();
	/**
	 * Lookup by oid for updateCalendarObject; an event with a repeated oid replaces the earlier
	 * one.
	 */
	public SparseArray<CalendarObject> calendarObjectMap = new SparseArray<CalendarObject>();
	/**
	 * Reminder edit mode; changes what a click does and lets chosen rows take the selected
	 * background.
	 */
	private boolean edited = false;
	private boolean showTimeLeft = false;
	private DatabaseHandler dbHandler;
	private CalendarReminderUtil calendarReminderUtil;
	private AdView adView;

	public CalendarAdapter(Context context, List<CalendarObject> calendarObjects, final StickyListHeadersListView list, int period) {
		calendarReminderUtil = CalendarReminderUtil.getInstance();
		this.dbHandler = DatabaseHandler.getInstance();
		this.con = context;
		this.li = LayoutInflater.from(context);
		this.list = list;
		this.resources = context.getResources();
		this.period = period;

		// A null list is treated as empty, which also leaves out the ad slot.
		if (calendarObjects == null) {
			calendarObjects = Collections.emptyList();
		}

		// calculateListSize adds one slot for the ad row, which duplicateLastRowToAds fills after
		// this loop.
		this.calendarObjects = new CalendarObject[calculateListSize(calendarObjects)];
		for (int i = 0, j = calendarObjects.size(); i < j; i++) {
			CalendarObject calendarObject = calendarObjects.get(i);
			this.calendarObjects[i] = calendarObject;
			this.calendarObjectMap.put(calendarObject.oid, calendarObject);

			if (calendarObject.nextEvent) {
				this.lastEventTime = calendarObject.dateWithTimeZone;
			}
			// For example, if the first undone event is at index 10, scrollPosition becomes 7, so
			// a few past events stay visible above it.
			if (period == 1) {
				if (!calendarObjects.get(i).done && this.scrollPosition == -1) {
					this.scrollPosition = i - 3;
				}
			}
		}
		// Must run after the copy loop because it reads the filled array. It must also run before
		// the section scan, so the ad slot joins the last day's section.
		duplicateLastRowToAds(calendarObjects);
		mSectionIndices = getSectionIndices();
		mSectionHeaders = getSectionHeaders();
		list.setOnItemClickListener(this);

		// Selection is applied now and again after the list's next layout pass, since a selection
		// set before layout may not hold.
		list.setSelection(this.scrollPosition);
		list.clearFocus();

		if (period == 1) {
			list.post(new Runnable() {
				@Override
				public void run() {
					list.setSelection(scrollPosition);
				}
			});
		}

		// Time left is shown by default when the property isn't set.
		this.showTimeLeft = Utils.getProperties("calendarShowTimeLeft", true);
		if (ZenrilixApplication.showAds()) {
		    // One ad view is created here and moved into each ad row that getView inflates.
		    adView = AdUtils.createRectangleAdsToList(context);
		}
	}

	/**
	 * Rebuilds the array, lookup maps and sections for a new list. It neither recomputes
	 * scrollPosition nor resets lastEventTime, which keeps its old value when no event is flagged
	 * nextEvent.
	 */
	public void updateCalendar(List<CalendarObject> calendarObjects) {
		// Both maps are cleared first so oids and day counts from the previous list don't linger.
		this.calendarObjectMap.clear();
		this.sectionCountMap.clear();
		//leave last position for ads
		this.calendarObjects = new CalendarObject[calculateListSize(calendarObjects)];
		for (int i = 0, j = calendarObjects.size(); i < j; i++) {
			CalendarObject calendarObject = calendarObjects.get(i);
			this.calendarObjects[i] = calendarObject;
			this.calendarObjectMap.put(calendarObject.oid, calendarObject);
			if (calendarObject.nextEvent) {
				this.lastEventTime = calendarObject.dateWithTimeZone;
			}
		}
		duplicateLastRowToAds(calendarObjects);
		mSectionIndices = getSectionIndices();
		mSectionHeaders = getSectionHeaders();
		this.notifyDataSetChanged();
	}

	/**
	 * Scans the array for runs of equal startDate and returns the index where each run begins. It
	 * also stores each run's length in sectionCountMap and sets each event's headerView text. For
	 * example, startDates A,A,B give indices 0 and 2 and counts A=2 and B=1. A startDate of 0 also
	 * matches the initial value of lastFirstName, so it never opens a section.
	 */
	private int[] getSectionIndices() {
		int encountered = 0;
		int cnt = this.calendarObjects.length;
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		long lastFirstName = 0;
		long firstName = 0;
		for (int i = 0; i < cnt; i++) {
			firstName = this.calendarObjects[i].startDate;
			this.calendarObjects[i].headerView = Utils.dateToText(this.calendarObjects[i].dateWithTimeZone, DATE_FORMAT);
			if (firstName != lastFirstName) {
				sectionIndices.add(i);
				if (lastFirstName != 0) {
					this.sectionCountMap.put(lastFirstName, encountered);
				}
				encountered = 0;
				lastFirstName = firstName;
			}
			encountered++;
		}
		// The last run is never closed inside the loop, so its count is stored here.
		if (cnt > 0 && !this.sectionCountMap.containsKey(firstName)) {
			this.sectionCountMap.put(firstName, encountered);
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}

	/**
	 * Reads mSectionIndices, so it must be called after getSectionIndices.
	 */
	private String[] getSectionHeaders() {
		String[] sections = new String[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			sections[i] = Utils.dateToText(this.calendarObjects[mSectionIndices[i]].dateWithTimeZone, DATE_FORMAT);
		}
		return sections;
	}

	@Override
	public int getCount() {
		return this.calendarObjects.length;
	}

	@Override
	public Object getItem(int position) {
		return this.calendarObjects[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		// The final slot is the ad row only while ads are enabled; otherwise it is an ordinary
		// event.
		if (position == this.calendarObjects.length - 1 && ZenrilixApplication.showAds()) {
		    currentView = this.li.inflate(R.layout.rectangle_ads_row, parent, false);
            RelativeLayout frontLayout = (RelativeLayout) currentView.findViewById(R.id.front);
            try {
                if (this.adView != null) {
                    // A view can have only one parent, so the shared ad view is detached from any
                    // earlier ad row before being added here.
                    if (this.adView.getParent() != null) {
                        ((ViewGroup) this.adView.getParent()).removeView(this.adView);
                    }
                    frontLayout.addView(this.adView);
                }
            } catch (NullPointerException e) {
                Log.e(TAG, "error adView.getParent()", e);
            }
		} else {
			// A recycled RelativeLayout is dropped, so a new calendar row is inflated instead of
			// reusing that view.
			if (currentView instanceof RelativeLayout) {
				currentView = null;
			}
			CalendarObject calendarObject = this.calendarObjects[position];
			CalendarViewHolder holder;
			try {
				if (currentView == null) {
					currentView = this.li.inflate(R.layout.calendar_row, parent, false);
					holder = new CalendarViewHolder(currentView);
					currentView.setTag(holder);
					this.visibleViews.add(currentView);
				} else {
					holder = (CalendarViewHolder) currentView.getTag();
				}
				holder.init(calendarObject);
				// Only ever switches the flag on here; updateHandler recomputes it from all rows.
				if (!this.haveEventsLessThanMinute) {
					this.haveEventsLessThanMinute = holder.isBlink;
				}
			} catch (Exception e) {
				Log.e(TAG, "error", e);
			}
		}
		return currentView;
	}

	/**
	 * Handles messages on the looper of the thread that created the adapter. arg1 == 1 forces
	 * every event to be re-initialised. Otherwise that happens only once the current time passes
	 * lastEventTime. The repaint of created rows runs on every message.
	 */
	public final Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				// Evaluated as (lastEventTime != 1 and now past lastEventTime) or arg1 == 1,
				// because && binds tighter than ||.
				if (lastEventTime != 1 && System.currentTimeMillis() > lastEventTime || msg.arg1 == 1) {
					// Reset so the loop below picks the first undone event again.
					scrollPosition = -1;
					CalendarObject previousCalendarObject = null;
					int j = CalendarAdapter.this.calendarObjects.length;
					long reminder = dbHandler.getConfigAsLong("calendar_notification_remainder_time");
					for (int i = 0; i < j; i++) {
						CalendarObject calendarObject = calendarObjects[i];
						// Each event is initialised with its predecessor, so events must be walked
						// in array order.
						calendarObject.init(previousCalendarObject, reminder, calendarReminderUtil);
						if (calendarObject.nextEvent) {
							lastEventTime = calendarObject.dateWithTimeZone;
						}
						if (period == 1 && !calendarObject.done && scrollPosition == -1) {
							scrollPosition =  i - 3;
						}
						previousCalendarObject = calendarObject;
					}
				}
				if (visibleViews.size() > 0) {
					boolean blinkEvents = false;
					for (View currentView : visibleViews) {
						CalendarViewHolder holder = (CalendarViewHolder) currentView.getTag();
						if (showTimeLeft) {
							if (holder.calendarObject.dateWithTimeZone - System.currentTimeMillis() > 0) {
								holder.doneImage.setVisibility(View.GONE);
								holder.timeLeft.setVisibility(View.VISIBLE);
								holder.timeLeft.setText(Utils.timeLeft(holder.calendarObject.dateWithTimeZone));
							} else {
								holder.timeLeft.setVisibility(View.GONE);
								holder.doneImage.setVisibility(View.VISIBLE);
							}
						}
						holder.setBackgroundAndBlink();
						holder.checkReminder();
						if (!blinkEvents) {
							blinkEvents = holder.isBlink;
						}
						// Shows the before-actual icon once an event is done while actual is still
						// 999. The icon is hidden again when actual changes from 999.
						if (holder.calendarObject.actual == 999 && holder.calendarObject.done && !holder.beforeActual) {
							holder.setActual(resources.getString(R.string.actualParam, holder.calendarObject.actualView), true);
						} else if (holder.calendarObject.actual != 999 && holder.beforeActual) {
							holder.setActual(resources.getString(R.string.actualParam, holder.calendarObject.actualView), false);
						}
					}
					// Replaces any value set by getView with the state of all created rows.
					haveEventsLessThanMinute = blinkEvents;
				}
			} catch (Exception e) {
				Log.e(TAG, "error update calendar", e);
			}
		}
	};

	@Override
	public long getHeaderId(int position) {
		// Rows sharing a startDate share one sticky header, including the duplicated ad slot.
		return this.calendarObjects[position].startDate;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped. For example, with three sections a request for
		// section 5 returns the start of section 2.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first section starting after position and steps back one. With starts 0, 4 and
		// 9, position 6 gives section 1, and any position from 9 up gives section 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionHeaders;
	}

	static class CalendarHeaderHolder {

		public TextView header;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		CalendarHeaderHolder holder;
		if (convertView == null) {
			holder = new CalendarHeaderHolder();
			convertView = li.inflate(R.layout.calendar_list_header, parent, false);
			holder.header = (TextView) convertView.findViewById(R.id.stickyHeaderListView);
			convertView.setTag(holder);
		} else {
			holder = (CalendarHeaderHolder) convertView.getTag();
		}
		String countOnSection = "";
		// For the last day, one is taken off the stored count to exclude the ad slot, so a stored
		// 5 is shown as 4.
		if (this.lastRowStartDate == (this.calendarObjects[position]).startDate) {
			countOnSection = String.valueOf(this.sectionCountMap.get(this.calendarObjects[position].startDate).intValue() - 1);
		} else {
			countOnSection = String.valueOf(this.sectionCountMap.get(this.calendarObjects[position].startDate));
		}
		// TextUtils.concat keeps any spans in headerView.
		holder.header.setText(TextUtils.concat(this.calendarObjects[position].headerView, " ", "(", countOnSection, " ", this.con.getString(R.string.events), ")"));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Outside edit mode the details screen gets the whole array, including the duplicated
			// ad slot, plus the clicked position.
			if (!edited) {
				if (this.calendarObjects != null) {
					Intent returnIntent = new Intent(con, CalendarDetailsActivity.class);
					returnIntent.putExtra("position", position);
					returnIntent.putParcelableArrayListExtra("queries", new ArrayList<CalendarObject>(Arrays.asList(this.calendarObjects)));
					con.startActivity(returnIntent);
				}
			} else {
				CalendarObject calendarObject = this.calendarObjects[position];
				long reminderTime = dbHandler.getConfigAsLong("calendar_notification_remainder_time");
				// In edit mode only events that pass checkIfEventAlarmed toggle their selection.
				// The others show one of two messages, depending on whether the event is done.
				if (CalendarObject.checkIfEventAlarmed(calendarObject, reminderTime)) {
					if (calendarObject.chosen) {
						view.setBackgroundResource(calendarObject.backgroundColor);
						calendarObject.chosen = false;
					} else {
						view.setBackgroundResource(R.drawable.selected_bg);
						calendarObject.chosen = true;
					}
				} else {
                    if (calendarObject.done) {
                        Toast.makeText(ZenrilixApplication.getContext(), con.getString(R.string.cant_set_alarm_1), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZenrilixApplication.getContext(), con.getString(R.string.cant_set_alarm_2), Toast.LENGTH_SHORT).show();
                    }
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error onItemClick", e);
		}
	}

	/**
	 * Copies only actual, consensus and previous into the stored event; rows show them after the
	 * next rebind or updateHandler pass.
	 */
	public void updateCalendarObject(CalendarObject data) {
		CalendarObject cobj = this.calendarObjectMap.get(data.oid);
		cobj.actual = data.actual;
		cobj.consensus = data.consensus;
		cobj.previous = data.previous;
	}

	/**
	 * Re-initialises each event against its predecessor without the reminder arguments used by
	 * updateHandler.
	 */
	public void updateCalendarObjects() {
		CalendarObject previousCo = null;
		for (CalendarObject currCO : this.calendarObjects) {
			currCO.init(previousCo);
			previousCo = currCO;
		}
	}

	/**
	 * Keyed by oid, so the duplicated ad slot, which shares the last event's oid, appears once.
	 */
	public Map<Integer, CalendarObject> getSelectedObjects() {
		Map<Integer, CalendarObject> selected = new Hashtable<Integer, CalendarObject>();
		for (CalendarObject calendarObject : this.calendarObjects) {
			if (calendarObject.chosen) {
				selected.put(calendarObject.oid, calendarObject);
			}
		}
		return selected;
	}

	public void scrollToNow() {
		this.list.setSelection(this.scrollPosition);
	}

	/**
	 * Entering edit mode preselects every event that already has an alarm, and leaving it clears
	 * all selections. Views are not repainted here.
	 */
	public void setEditedReminders(boolean edited) {
		this.edited = edited;
		if (edited) {
			for (CalendarObject calendarObject : this.calendarObjects) {
				if (calendarObject.alarmed) {
					calendarObject.chosen = true;
				}
			}
		} else {
			for (CalendarObject calendarObject : this.calendarObjects) {
				calendarObject.chosen = false;
			}
		}
	}

	/**
	 * Changes only events that pass checkIfEventAlarmed, then sends a message with arg1 0 so the
	 * visible rows repaint their backgrounds.
	 */
	public void setSelectedAll(boolean selectAll) {
		long reminderTime = dbHandler.getConfigAsLong("calendar_notification_remainder_time");
		for (CalendarObject calendarObject : this.calendarObjects) {
			if (CalendarObject.checkIfEventAlarmed(calendarObject, reminderTime)) {
				calendarObject.chosen = selectAll;
			}
		}
		updateHandler.obtainMessage(0, 0, 0).sendToTarget();
	}

	/**
	 * Deselects chosen events that no longer pass checkIfEventAlarmed, then asks updateHandler to
	 * repaint.
	 */
	public void revalidateSelected() {
		long reminderTime = dbHandler.getConfigAsLong("calendar_notification_remainder_time");
		for (CalendarObject calendarObject : this.calendarObjects) {
			if (calendarObject.chosen && !(CalendarObject.checkIfEventAlarmed(calendarObject, reminderTime))) {
				calendarObject.chosen = !calendarObject.chosen;
			}
		}
		updateHandler.obtainMessage(0, 0, 0).sendToTarget();
	}

	/**
	 * Inner class so it can read the adapter's resources, edited and showTimeLeft.
	 */
	class CalendarViewHolder {
		CalendarObject calendarObject;
		boolean beforeActual = true;
		/**
		 * Fades the volatility icon in over 100 ms and back out, repeating without end, to make
		 * the row blink.
		 */
		final Animation anim = new AlphaAnimation(0.0f, 1.0f);
		TextView internationalCode;
		ImageView imageVolatility;
		ImageView imageCountries;
		TextView actual;
		TextView consensus;
		TextView previous;
		ImageView beforeActualCome;
		ImageView alert;
		TextView name;
		ImageView doneImage;
		TextView timeLeft;
		boolean isBlink = false;
		private View view;

		public CalendarViewHolder(View all) {
			this.anim.setDuration(100);
			this.anim.setStartOffset(20);
			this.anim.setRepeatMode(Animation.REVERSE);
			this.anim.setRepeatCount(Animation.INFINITE);

			this.name = (TextView) all.findViewById(R.id.name);
			this.internationalCode = (TextView) all.findViewById(R.id.ic);
			this.timeLeft = (TextView) all.findViewById(R.id.timeLeft);
			this.imageVolatility = (ImageView) all.findViewById(R.id.imageVolatility);
			this.imageCountries = (ImageView) all.findViewById(R.id.imageCountries);
			this.actual = (TextView) all.findViewById(R.id.actual);
			this.consensus = (TextView) all.findViewById(R.id.consensus);
			this.previous = (TextView) all.findViewById(R.id.previus);
			this.beforeActualCome = (ImageView) all.findViewById(R.id.beforeActualCome);
			this.alert = (ImageView) all.findViewById(R.id.alert);
			this.doneImage = (ImageView) all.findViewById(R.id.imageDone);
			this.view = all;
		}

		/**
		 * Binds one event to the row. The reference is appended in parentheses only when it is
		 * non-empty, and a missing country drawable is only logged.
		 */
		public void init(CalendarObject calendarObject) {
			this.calendarObject = calendarObject;
			String reference = "";
			if (this.calendarObject.reference != null && !this.calendarObject.reference.equals("")) {
				reference = " (" + this.calendarObject.reference + ")";
			}

			this.name.setText(this.calendarObject.name + reference);
			this.internationalCode.setText(this.calendarObject.symbol);

			this.imageVolatility.setImageDrawable(this.calendarObject.volatilityDraw);
			try {
				this.imageCountries.setImageDrawable(resources.getDrawable( this.calendarObject.countryCode));
			} catch (Exception e) {
				Log.d(TAG, "missing ic- " + this.calendarObject.internationalCode);
			}

			if (showTimeLeft) {
				if (this.calendarObject.dateWithTimeZone - System.currentTimeMillis() > 0) {
					doneImage.setVisibility(View.GONE);
					timeLeft.setVisibility(View.VISIBLE);
					timeLeft.setText(Utils.timeLeft(this.calendarObject.dateWithTimeZone));
				} else {
					timeLeft.setVisibility(View.GONE);
					doneImage.setVisibility(View.VISIBLE);
				}
			} else {
				// With time-left display off, the same view shows the event's local time as HH:mm.
				this.timeLeft.setText(Utils.dateToText(this.calendarObject.dateWithTimeZone, DATE_FORMAT_LOCAL));
			}
			// The before-actual icon is shown when the event is done but actual still equals 999.
			setActual(resources.getString(R.string.actualParam, calendarObject.actualView), this.calendarObject.actual == 999 && this.calendarObject.done);

			String cons = resources.getString(R.string.consensusParam,  calendarObject.consensusView);
			// Colours the text after the first colon. With no colon, indexOf gives -1, so the span
			// starts at 0 and covers the whole string.
			int indexConsensus = cons.indexOf(":") + 1;
			int endConsensus = cons.length();
			SpannableString consensusSpan = new SpannableString(cons);
			consensusSpan.setSpan( ColorsDef.COLOR_FOREGROUND_BLACK, indexConsensus, endConsensus, 0);
			this.consensus.setText(consensusSpan);

			String p = resources.getString(R.string.prevParam,  calendarObject.previousView);
			int indexPrevious = p.indexOf(":") + 1;
			int endPrevious = p.length();
			SpannableString prevSpan = new SpannableString(p);
			prevSpan.setSpan(ColorsDef.COLOR_FOREGROUND_BLACK, indexPrevious, endPrevious, 0);
			this.previous.setText(prevSpan);

			checkReminder();
			setBackgroundAndBlink();
		}

		/**
		 * Repaints the background and starts blinking when the event is between 0 and 60000 ms
		 * away. For example, 30000 ms left starts the animation and -5000 ms stops it. At exactly
		 * 60000 or 0 the current state is kept.
		 */
		public void setBackgroundAndBlink() {
			if (edited && this.calendarObject.chosen) {
				this.view.setBackgroundResource(R.drawable.selected_bg);
			} else {
				this.view.setBackgroundResource(this.calendarObject.backgroundColor);
			}
			long time = this.calendarObject.dateWithTimeZone - System.currentTimeMillis();
			if (!this.isBlink && time < 60000 && time > 0) {
				this.isBlink = true;
				this.imageVolatility.startAnimation(anim);
			} else if (this.isBlink && (time > 60000 || time < 0)) {
				this.isBlink = false;
				this.imageVolatility.clearAnimation();
			}
		}

		/**
		 * The value after the first colon gets the event's actualColor and bold style;
		 * beforeActualFlag also records the icon state read by updateHandler.
		 */
		public void setActual(String text, boolean beforeActualFlag) {
			int indexActual = text.indexOf(":") + 1;
			int endActual = text.length();
			SpannableString spActual = new SpannableString(text);
			spActual.setSpan(new ForegroundColorSpan(calendarObject.actualColor), indexActual, endActual, 0);
			spActual.setSpan(new StyleSpan(Typeface.BOLD), indexActual, endActual, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			actual.setText(spActual);

			if (beforeActualFlag) {
				this.beforeActual = true;
				this.beforeActualCome.setVisibility(View.VISIBLE);
			} else {
				this.beforeActual = false;
				this.beforeActualCome.setVisibility(View.GONE);
			}
		}

		public void checkReminder() {
			if (this.calendarObject.alarmed) {
				this.alert.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the space reserved, so the row's layout doesn't
				// shift.
				this.alert.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Copies the last real event into the extra slot. For example, with 10 events the array has 11
	 * slots and slot 10 repeats slot 9. The array must have been sized by calculateListSize for
	 * the same list while showAds gave the same answer.
	 */
	public void duplicateLastRowToAds(List<CalendarObject> calendarObjects) {
		if (calendarObjects.size() > 0 && ZenrilixApplication.showAds()) {
			CalendarObject last = this.calendarObjects[calendarObjects.size() - 1];
			this.lastRowStartDate = last.startDate;
			this.calendarObjects[calendarObjects.size()] = last; // ads replacing last row
		}
	}

	public int calculateListSize(List<CalendarObject> calendarObjects) {
		int size = calendarObjects.size();
		// An empty list gets no ad slot, so getCount stays 0.
		if (size > 0 && ZenrilixApplication.showAds()) {
			size++;
		}
		return size;
	}

}
