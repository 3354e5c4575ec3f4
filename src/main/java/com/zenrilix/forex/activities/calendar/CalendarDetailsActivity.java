/*
 * Shows one economic calendar event per page in a swipeable pager, starting at the page index
 * passed in the launching intent, and lets the user share the event on screen. A background thread
 * ticks once per second and posts to the current page's fragment handler, which refreshes the
 * countdown and starts or stops a blink near release time. The thread is paused in onPause,
 * resumed in onResume and cancelled in onDestroy. A broadcast receiver, registered while the
 * screen is in front, copies a pushed actual value into the matching event by oid and redraws the
 * pages. Each page also loads the event's history in an async task and plots actual against
 * consensus values in a line chart.
 */
package com.zenrilix.forex.activities.calendar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.design.CustomScrollView;
import com.zenrilix.forex.objects.AtomicFloat;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.MutableInteger;
import com.zenrilix.forex.objects.NotificationObject;
import com.zenrilix.forex.objects.ThreadControl;
import com.zenrilix.forex.objects.calendar.CalendarEventHistoryObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Fragments in placeholderFragments are keyed by pager position and are read by both the ticker
 * thread and the pager listener, so the adapter's writes and the ticker's read lock on that array.
 */
public class CalendarDetailsActivity extends CustomActionBarActivity {

	public static final String TAG = CalendarDetailsActivity.class.getCanonicalName();
	private static final boolean isDebug = false;
	private CalendarObject currentEvent;
	private ThreadControl tControl = new ThreadControl();
	private Thread backgroundThread = null;
	/**
	 * Keyed by pager position and filled by the adapter as pages are created or reattached; the
	 * adapter and the ticker thread synchronize on the array itself.
	 */
	private SparseArray<PlaceholderFragment> placeholderFragments = new SparseArray<PlaceholderFragment>();
	/**
	 * Keyed by event oid so a pushed update can find its event without scanning the list; holds
	 * the same objects as the queries list from the intent.
	 */
	private SparseArray<CalendarObject> oidToCalendar = new SparseArray<CalendarObject>();
	private NotificationReceiver broadcastReceiver = new NotificationReceiver();
	/**
	 * Static, so these values are shared by every instance of this screen; onCreate sets
	 * titleStatus to TITLE_STATIC, which is 0 because it is never assigned.
	 */
	public static int  TITLE_STATIC,
	titleStatus = -1; 	
	/**
	 * Title of the current page, reapplied whenever the pager settles to idle.
	 */
	public static String lastTitle = "";
	public static final String ARG_OBJECT = "arg_object";
	/**
	 * CHART_ACTUAL and CHART_CONSENSUS are dataset indexes and must match the order in which the
	 * chart task adds its two sets; UPDATE_EVENT is the message code the ticker sends to a page
	 * handler.
	 */
	private static final int CHART_ACTUAL = 0,
			CHART_CONSENSUS = 1,
			UPDATE_EVENT = 0,
			UPDATE_ACTUAL = 1;
	private boolean isWidget = false;

	public CalendarDetailsActivity() {
		super(TAG);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setViewTool(R.layout.activity_calendar_details, true);

		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Boxed so the ticker thread and the page listener below, both anonymous classes, read and
		// update the same current index; defaults to the first page.
		final MutableInteger position = new MutableInteger(getIntent().getIntExtra("position", 0));
		
		// A launch from the home screen widget changes what back and a missing list do.
		isWidget = getIntent().getBooleanExtra("widget", false); 
		
		if(isWidget) {
			ZenrilixApplication.sendAnalyticsWidgetEvent("Calendar");
		}

		final ArrayList<CalendarObject> queries = getIntent().getParcelableArrayListExtra("queries");
		// Without the event list there is nothing to show, so the screen closes, and a widget
		// launch goes to the home screen if the main activity exists.
		if (queries == null) {
			finishActivity();
			
			if(isWidget && MainActivity.isActivityExist()) {
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				
				startMain.addCategory(Intent.CATEGORY_HOME);
				
				startActivity(startMain);
			}
		} else {			
			final int sections = queries.size();
			for (int i=0; i<sections; i++) {
				oidToCalendar.put(queries.get(i).oid, queries.get(i));
			}

			// The intent's position must be a valid index into queries, or this throws.
			currentEvent = queries.get(position.value);
			String currentName = currentEvent.name;
			setTitle(currentName);		
			lastTitle = currentName;
			titleStatus = TITLE_STATIC ;
			// The adapter gets the shared fragment array so it can register each page it creates.
			final CalendarSectionsPagerAdapter calendarSectionsPagerAdapter = new CalendarSectionsPagerAdapter(getSupportFragmentManager(), placeholderFragments, queries);

			final ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(calendarSectionsPagerAdapter);
			pager.setCurrentItem(position.value);
			
			// Ticker that posts UPDATE_EVENT to the fragment at the current position once a second
			// so the countdown advances; the fragment's handler does the view work, not this
			// thread.
			backgroundThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
						while (true) {
							// Checked before each sleep, so pausing stops the ticks and cancelling
							// ends the loop on its next turn.
							tControl.waitIfPaused();
							if (tControl.isCancelled()) {
								break;
							}
							Thread.sleep(1000L);
							final PlaceholderFragment fragment;
							// Read under the same lock the adapter uses when it puts fragments.
							synchronized (placeholderFragments) {
								fragment = placeholderFragments.get(position.value);
							}
							// A page whose fragment is not registered yet is skipped on this tick.
							if (fragment != null) {
								fragment.mHandler.obtainMessage(UPDATE_EVENT, 0, 0).sendToTarget();
							}
						}
					}
					catch (InterruptedException e) {}
					catch (Exception e) {
						Log.d(TAG, "backgroundThread", e);
					}
				}
			});
			backgroundThread.start();

			final AtomicFloat animationX = new AtomicFloat();
			animationX.f = pager.getX();
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int selectedPosition) {
					// position.value still holds the previous page here, so the old page's blink
					// is stopped before the index moves; the switch runs only when that old page's
					// fragment is registered.
					if(placeholderFragments.get(position.value) != null) {						
						ZenrilixApplication.sendAnalyticsScreenView(CalendarDetailsActivity.this, TAG);
						
						placeholderFragments.get(position.value).stopAnimation();
						// currentEvent follows the selected page, so sharing uses the event on
						// screen.
						currentEvent = queries.get(selectedPosition);
						String name = currentEvent.name;
						position.value = selectedPosition;
						setTitle(name);
						lastTitle = name;
						// Refresh the newly selected page so it shows its event's current values.
						placeholderFragments.get(position.value).updateEvent();
					}
				}

				@Override
				public void onPageScrollStateChanged(int num) {
					// Once a swipe settles, the ads are rebuilt and the title is reapplied from
					// lastTitle.
					if (num == ViewPager.SCROLL_STATE_IDLE) {
						buildAds(true);
						setTitle(lastTitle);
					}
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The share text fills the string resource with the country symbol, event name, impact
		// label, date, event link and store link, each passed through keepEnglish.
		if (item.getItemId() == R.id.share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			String shareText = getResources().getString(R.string.share_calendar_event, 
					Utils.keepEnglish(Definitions.countryIsoToSymbol.get(currentEvent.internationalCode)), 
					Utils.keepEnglish(currentEvent.name), 
					Utils.keepEnglish(Utils.getCalendarImpact(currentEvent.volatility, getResources())),
					Utils.keepEnglish(Utils.dateToText(currentEvent.date, "MMM-dd-yyyy")),
					Utils.keepEnglish(getLinkToEvent()),
					Utils.keepEnglish(Definitions.ZENRILIX_PLAY_STORE_URL));
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_calendar_header));
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(sendIntent,getString(R.string.share_via)));
			ZenrilixApplication.sendAnalyticsShareEvent("Calendar");
		}
		else {
			onBackPressed();
		}	
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the web link for currentEvent on a fixed base. With LTR the path holds the formatted
	 * name, the lowercased date and the oid; otherwise it holds "event-", the date formatted in
	 * English and lowercased, and the oid. Any exception drops the link and returns an empty
	 * string, so sharing still goes ahead without it.
	 */
	public String getLinkToEvent() {
		StringBuilder linkToEvent = new StringBuilder("http://www.fxjournal.example");						
		try {			
			if(ZenrilixApplication.LTR) {
				linkToEvent.append("/forex-economic-calendar/").		      		   
				append(Utils.formatString(currentEvent.name, true)).
				append("-").append(Utils.dateToText(currentEvent.date, "MMM-dd-yyyy").toLowerCase()).append("/").
				append(Utils.keepEnglish(String.valueOf(currentEvent.oid)));
			} else {
				// The English locale keeps the month name in the link in English whatever the
				// device language.
				linkToEvent.append("/forex-economic-calendar/event-")
				.append(Utils.dateToText(currentEvent.date, "MMM-dd-yyyy", Locale.ENGLISH).toLowerCase()).append("/").
				append(String.valueOf(currentEvent.oid));
			}
		} catch (Exception e) {			
			Log.d("getCalendarEventLink", "error creating a calendar event link", e);
			
			return "";
		}

		return linkToEvent.toString();
	}
	
	@Override
	protected void onResume() {
		// The ticker resumes as the screen returns and is paused as it leaves, so it stops ticking
		// while the screen is hidden.
		tControl.resume();
		super.onResume();
		// Registered here and unregistered in onPause, so updates arrive only while the screen is
		// in front. While an activity is in front, a push comes as "update_notification".
		// From API 33 a runtime receiver must state whether it is exported, and this one
		// receives only broadcasts from this app.
		if (broadcastReceiver != null) {
			IntentFilter filter = new IntentFilter("update_actual");
			filter.addAction("update_notification");
			if (Build.VERSION.SDK_INT >= 33) {
				this.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
			}
		}
	}

	@Override
	protected void onPause() {
		tControl.pause();		
		super.onPause();
		Utils.unregisterReceiver(this, broadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		// Cancel first so the loop ends at its next check, then close the thread.
		tControl.cancel();
		super.onDestroy();
		Utils.close(backgroundThread);
	}

	/**
	 * Reads the pushed event as JSON inside a NotificationObject and parses it with Jackson into a
	 * CalendarObject. If its oid is one of the events shown, it copies the actual value across and
	 * refreshes every registered page.
	 */
	public class NotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {	
				NotificationObject message=(NotificationObject)intent.getSerializableExtra("notificationObject");
				ObjectMapper mapper=new ObjectMapper();
				String str = ((NotificationObject)message).getMessage();
				CalendarObject msg=mapper.readValue(str, CalendarObject.class);
				if (msg != null) {
					if (oidToCalendar.get(msg.oid) != null) {
						// Only actual is copied; the other fields of the pushed object are
						// ignored.
						oidToCalendar.get(msg.oid).actual = msg.actual;
						final int size = placeholderFragments.size();
						for (int i=0; i<size; i++) {
							placeholderFragments.valueAt(i).updateEvent();
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "NotificationReceiver", e);
			}
		}
	}

	/**
	 * Formats a chart value with a K, M, B or T suffix chosen by magnitude, keeping one decimal.
	 * For 1234, calculateFraction(1234, 1000) gives 1.2 and fmt turns that into "1.20", so the
	 * result is "1.20K". Values under 1000 go straight to fmt, so 12.5 gives "12.50".
	 */
	public static String truncateNumber(float floatNumber){
		long longNumber = Math.round((double) floatNumber);
		float absNumber = Math.abs(floatNumber);
		if (absNumber >= 1000 && absNumber < 1000000) {
			return fmt(calculateFraction(longNumber, 1000)) + "K";
		}
		else if (absNumber >= 1000000 && absNumber < 1000000000) {
			return fmt(calculateFraction(longNumber, 1000000)) + "M";
		}
		else if (absNumber >= 1000000000 && absNumber < 1000000000000L){
			return fmt(calculateFraction(longNumber, 1000000000)) + "B";
		}
		else if (absNumber >= 1000000000000L && absNumber < 1000000000000000L) {
			return fmt(calculateFraction(longNumber, 1000000000000L)) + "T";
		}
		return fmt(floatNumber);
	}	

	/**
	 * Whole values print with no decimals and others with two: 5.0 gives "5" and 5.5 gives "5.50".
	 */
	public static String fmt(double d) {
		if(d == (long) d) {
			return String.format("%d",(long)d);
		}
		else {
			return String.format("%.02f",d);
		}
	}


	/**
	 * Integer division does the rounding, half up for positive input. For 1234 and 1000, (12340 +
	 * 500) / 1000 = 12 tenths, and 0.1 times that gives 1.2.
	 */
	public static float calculateFraction(long longNumber, long decNumber){
		return 0.1f * ((longNumber * 10 + decNumber / 2)/decNumber); // round to 0.1 and shift to first fraction position
	}

	/**
	 * Fades from transparent to opaque and back without end; used to blink a page's bottom bar in
	 * its last minute.
	 */
	public static Animation getAnimation() {
		final Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(100); //You can manage the blinking time with this parameter
		anim.setStartOffset(20);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		return anim;
	}

	public static class PlaceholderFragment extends Fragment {

		public static final String DATE_FORMAT = "EEEE, MMM dd , HH:mm";
		/**
		 * Each fragment has its own animation instance, so stopping one page's blink leaves the
		 * others untouched.
		 */
		final Animation anim = getAnimation();
		/**
		 * Tracks whether the blink is running, so the handler starts or stops it only when the
		 * state changes.
		 */
		private boolean isBlink = false;
		private CalendarObject calendarObject;
		public View rootView;

		public void stopAnimation(){
			isBlink = false;
			anim.cancel();
		}

		/**
		 * sectionNumber is not stored; the event travels in the arguments bundle so it is restored
		 * when the system recreates the fragment.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber, CalendarObject calendarObject) {
			final PlaceholderFragment calendarDetails = new PlaceholderFragment();
			final Bundle args = new Bundle();
			args.putParcelable(ARG_OBJECT, calendarObject);
			calendarDetails.setArguments(args);
			return calendarDetails;
		}	

		/**
		 * Bound to the looper of the thread that constructs the fragment, so the ticker's messages
		 * touch the views there; it needs rootView and calendarObject, both set in onCreateView.
		 */
		final public Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				final View bottomLine = rootView.findViewById(R.id.bottomTitle);
				final TextView label = (TextView) rootView.findViewById(R.id.timeLeftLabel);
				final TextView timeLeft= (TextView) rootView.findViewById(R.id.timeLeft);
				// The label is hidden once the event time has passed.
				if (System.currentTimeMillis() > calendarObject.dateWithTimeZone) {
					label.setVisibility(View.GONE);
				}
				else label.setVisibility(View.VISIBLE);
				long timeLeftInMils = calendarObject.dateWithTimeZone - System.currentTimeMillis();
				// The blink starts when less than a minute is left, for example at 30000 ms. It
				// stops once the time is over a minute or past, for example at -1000 ms, and the
				// values are then redrawn.
				if (!isBlink && timeLeftInMils < 60000 && timeLeftInMils > 0) {
					isBlink = true;
					bottomLine.startAnimation(anim);
				}
				else if (isBlink && (timeLeftInMils > 60000 || timeLeftInMils < 0)) {
					isBlink = false;
					bottomLine.clearAnimation();
					updateEvent();					
				}
				timeLeft.setText(Utils.timeLeft(calendarObject.dateWithTimeZone));
			}
		};

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Loaded from the arguments only the first time, so later views of this fragment reuse
			// the object it already holds.
			if (calendarObject == null) {
				calendarObject = getArguments().getParcelable(CalendarDetailsActivity.ARG_OBJECT);	
			}			

			rootView = inflater.inflate(R.layout.calendar_details, container, false);

			CustomScrollView parentScroll = (CustomScrollView) rootView.findViewById(R.id.parentScroll);

			final TextView textView = (TextView) rootView.findViewById(R.id.section_label);

			// The description is HTML, and the link movement method below makes its links
			// tappable.
			textView.setText(Html.fromHtml(calendarObject.htmlDescription));

			parentScroll.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent evt) {
					// give scrolling back to the parent scroll view
					textView.getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});

			textView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent evt) {
					// let the description scroll itself when its text does not fit
					if (textView.getLineCount() * textView.getLineHeight() > textView.getHeight()) {
						// For example, 20 lines of 40 px in a 600 px view give 800 > 600, so the
						// parent scroll view stops taking the touch.
						textView.getParent().requestDisallowInterceptTouchEvent(true);
					}
					return false;
				}
			});
			textView.setMovementMethod(LinkMovementMethod.getInstance());

			TextView date = (TextView) rootView.findViewById(R.id.date);
			date.setText(Utils.dateToText(calendarObject.dateWithTimeZone, DATE_FORMAT));			

			View bottomLine = rootView.findViewById(R.id.bottomTitle);
			final TextView label = ((TextView) bottomLine.findViewById(R.id.timeLeftLabel));
			// Same label rule as the handler, applied here so the first frame is right before the
			// first tick.
			if (System.currentTimeMillis() > calendarObject.dateWithTimeZone) {
				label.setVisibility(View.GONE);
			}
			else label.setVisibility(View.VISIBLE);
			TextView timeLeft= (TextView) rootView.findViewById(R.id.timeLeft);
			timeLeft.setText(Utils.timeLeft(calendarObject.dateWithTimeZone));

			ImageView impact = (ImageView) rootView.findViewById(R.id.impact);
			impact.setImageDrawable(Definitions.volatility.get(calendarObject.volatility));

			final ImageView internationCode = (ImageView) rootView.findViewById(R.id.internationalCode);

			// Fills actual, consensus, previous and condition before the rest of the header is
			// set.
			updateEvent();

			final TextView symbol = (TextView) rootView.findViewById(R.id.symbol);
			symbol.setText(Definitions.countryIsoToSymbol.get(calendarObject.internationalCode));

			// Any failure to load the flag is logged and leaves the image unset.
			try {
				internationCode.setImageDrawable(rootView.getResources().getDrawable(Definitions.countries.get(calendarObject.internationalCode.toLowerCase())));
			} catch (Exception e) {
				Log.d(TAG, "error load image", e);
			}

			TextView country = (TextView) rootView.findViewById(R.id.country);
			country.setText(calendarObject.country);

			final LineChart chart = (LineChart) rootView.findViewById(R.id.chart);
			final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarSpinner);
			// The history chart is loaded off the main thread each time the view is created.
			new CalendarChartAsyncTask(getActivity(), chart, progressBar, calendarObject.oid).execute();

			return rootView;
		}

		/**
		 * Redraws the value rows from calendarObject after calling its init(null); it reads
		 * rootView, so it must run after onCreateView.
		 */
		public void updateEvent() {
			calendarObject.init(null);

			TextView actual = (TextView) rootView.findViewById(R.id.actual);
			TextView previous = (TextView) rootView.findViewById(R.id.previous);
			TextView consensus = (TextView) rootView.findViewById(R.id.consensus);
			final ImageView beforeActual = (ImageView) rootView.findViewById(R.id.beforeActualCome);
			String text = getResources().getString(R.string.actualParam,calendarObject.actualView);
			// Color and bold cover the text from just after the first colon to the end, the value
			// part of a text like "Actual: 1.2"; with no colon, indexOf gives -1 and the span
			// starts at 0.
			int startForegroundSpanColor = text.indexOf(":")+1 , endForegroundSpanColor = text.length();
			SpannableString spann = new SpannableString(text);
			spann.setSpan(new ForegroundColorSpan(calendarObject.actualColor), 
					startForegroundSpanColor,endForegroundSpanColor , 0);
			spann.setSpan(new StyleSpan(Typeface.BOLD),
					startForegroundSpanColor, endForegroundSpanColor,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			actual.setText(spann);

			// The marker image is shown only when actual equals 999 and done is set.
			if (calendarObject.actual == 999 && calendarObject.done) {
				beforeActual.setVisibility(View.VISIBLE);
			}
			else {
				beforeActual.setVisibility(View.GONE);
			}

			int startForegroundSpanColorForConcensus = 0 , endForegroundSpanColorForConcensus = 0 ;
			text = getResources().getString(R.string.consensusParam,calendarObject.consensusView);
			startForegroundSpanColorForConcensus = text.indexOf(":")+1;
			endForegroundSpanColorForConcensus = text.length();
			spann = new SpannableString(text);
			// The same ColorsDef span object is set here and on the previous value below.
			spann.setSpan(ColorsDef.COLOR_FOREGROUND_BLACK, 
					startForegroundSpanColorForConcensus,endForegroundSpanColorForConcensus , 0);
			consensus.setText(spann);

			int startForegroundSpanColorForPrevious = 0 , endForegroundSpanColorForPrevious = 0;
			text = getResources().getString(R.string.prevParam,calendarObject.previousView);
			startForegroundSpanColorForPrevious = text.indexOf(":")+1;
			endForegroundSpanColorForPrevious = text.length();
			spann = new SpannableString(text);
			spann.setSpan(ColorsDef.COLOR_FOREGROUND_BLACK, 
					startForegroundSpanColorForPrevious,
					endForegroundSpanColorForPrevious, 0);
			previous.setText(spann);

			final TextView expectedView = (TextView) rootView.findViewById(R.id.expectedValue);
			expectedView.setTextColor(calendarObject.actualColor);
			// The condition line takes the actual color and is hidden when empty.
			if (!TextUtils.isEmpty(calendarObject.condition)) {
				expectedView.setText(calendarObject.condition);
				expectedView.setVisibility(View.VISIBLE);
			} 
			else expectedView.setVisibility(View.GONE);
			rootView.invalidate();
		}
	};	

	/**
	 * Fetches the event's history in doInBackground and builds aligned actual and consensus series
	 * there. onPostExecute then hides the spinner and sets up the chart, so data and xVals are
	 * filled in the background and read only after it finishes.
	 */
	public static class CalendarChartAsyncTask extends AsyncTask<String, String, String> {
		private ArrayList<ILineDataSet> data = new ArrayList<ILineDataSet>();
		private ArrayList<String> xVals = new ArrayList<String>();
		private List<CalendarEventHistoryObject> calendarEventHistoryObjects;
		private Context context;
		private LineChart lineChart;
		private ProgressBar progressBar;
		private int calendarOid;
		private int count;
		/**
		 * Stays true only while every plotted actual and consensus value is non-negative, and the
		 * y axis is then pinned at 0.
		 */
		private boolean startFromZero = true;

		public CalendarChartAsyncTask(Context context, LineChart lineChart, ProgressBar progressBar, int calendarOid){
			this.context = context;
			this.calendarOid = calendarOid;
			this.progressBar = progressBar;
			this.lineChart = lineChart; 
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lineChart.setVisibility(View.INVISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			calendarEventHistoryObjects = HttpJSONParser.getCalendarHistory(calendarOid);
			ArrayList<Entry> actual = new ArrayList<Entry>();
			ArrayList<Entry> consensus = new ArrayList<Entry>();

			// With fewer than two records no lines are added, so the chart shows its no-data text.
			if (calendarEventHistoryObjects.size() > 1) {

				for (CalendarEventHistoryObject calendarEventHistoryObject : calendarEventHistoryObjects) {
					final Double a = calendarEventHistoryObject.getActual();
					final Double c = calendarEventHistoryObject.getConcensus();
					// A record missing either value is skipped entirely, so both series and the
					// labels share one x index: with records A, B with no consensus, and C, A gets
					// index 0 and C gets index 1.
					if (a != null && c != null) {
						String dateAsText = Utils.dateToText(Utils.dateToGMT(calendarEventHistoryObject.getDate()), "MMM dd, ''yy");
						xVals.add(dateAsText);

						actual.add(new Entry(a.floatValue(), count));
						consensus.add(new Entry(c.floatValue(), count));
						if (startFromZero && (a < 0.0 || c < 0.0)) {
							startFromZero = false;
						}
						count++;
					}
				}
			}	

			LineDataSet actualDataSet = new LineDataSet(actual, "actual");
			initLineDataSet(actualDataSet, context.getResources().getColor(R.color.chart_actual_color));
			LineDataSet consensusDataSet = new LineDataSet(consensus, "consensus");
			initLineDataSet(consensusDataSet, context.getResources().getColor(R.color.chart_consensus_color));
			if (calendarEventHistoryObjects.size() > 1) {
				// Actual is added first and consensus second, matching CHART_ACTUAL and
				// CHART_CONSENSUS used by the marker.
				data.add(actualDataSet);
				data.add(consensusDataSet);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			lineChart.setVisibility(View.VISIBLE);
			initChart(data, startFromZero);
		}

		public void initLineDataSet(LineDataSet lineDataSet, int color) {
			lineDataSet.setDrawFilled(true);
			lineDataSet.setDrawCircles(false);
			lineDataSet.setLineWidth(2f);
			lineDataSet.setCircleSize(5f);
			lineDataSet.setColor(color);
			lineDataSet.setFillColor(color);
			lineDataSet.setDrawValues(false);
			lineDataSet.setDrawCubic(true);
			lineDataSet.setHighLightColor(context.getResources().getColor(R.color.gray3));
		}

		private void initChart(ArrayList<ILineDataSet> data, boolean startFromZero) {
			YAxis axisLeft = lineChart.getAxisLeft();
			XAxis xAxisChills = lineChart.getXAxis();
			YAxis axisRight = lineChart.getAxisRight();
			axisRight.setEnabled(false);
			axisRight.setDrawLabels(false);
			lineChart.setDescription("");
			lineChart.setNoDataText(context.getString(R.string.no_data));

			// With empty data, only the no-data text and the disabled right axis apply.
			if (data.size() > 0) {				
				if (startFromZero) {
					axisLeft.setAxisMinValue(0);
				}
				lineChart.setDrawBorders(false);
				xAxisChills.setDrawGridLines(true);
				xAxisChills.setGridLineWidth(0.5f);
				xAxisChills.setDrawLabels(true);
				xAxisChills.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxisChills.setGridColor(context.getResources().getColor(R.color.gray));
				xAxisChills.setAvoidFirstLastClipping(true);
				axisLeft.setDrawLabels(true);
				axisLeft.setDrawGridLines(true);
				axisLeft.setGridLineWidth(0.5f);
				axisLeft.setGridColor(context.getResources().getColor(R.color.gray));
				lineChart.setDrawGridBackground(false);
				lineChart.setTouchEnabled(true);
				lineChart.setPinchZoom(false);
				lineChart.setDoubleTapToZoomEnabled(false);
				lineChart.setLongClickable(true);
				// Y labels use truncateNumber, so 2500000 shows as "2.50M".
				axisLeft.setValueFormatter(new YAxisValueFormatter() {

					@Override
					public String getFormattedValue(float value, YAxis yAxis) {
						return truncateNumber(value);
					}
				});
				// The marker gets the same label list as the chart, so it can print the date of
				// the touched point.
				CustomMarkerView makerView = new CustomMarkerView(context, R.layout.portfolio_custom_marker_view, xVals, lineChart);
				lineChart.setMarkerView(makerView);
				LineData dataUpper = new LineData(xVals, data);

				lineChart.setData(dataUpper);
				lineChart.getLegend().setEnabled(false);
				lineChart.setPinchZoom(false);
				lineChart.setDragEnabled(true);
				((LineData)lineChart.getData()).setHighlightEnabled(true);
			}
			lineChart.invalidate();
		}
	}

	/**
	 * Popup for a touched point that shows its date and the values of both series, moved so it
	 * stays inside the chart.
	 */
	public static class CustomMarkerView extends MarkerView {

		private TextView tvContent = (TextView) findViewById(R.id.tvContent);
		private ArrayList<String> xData;
		private LineChart lineChart;

		public CustomMarkerView (Context context, int layoutResource, ArrayList<String> xValueData, LineChart lineChart) {
			super(context, layoutResource);
			this.xData = xValueData;
			this.lineChart = lineChart;
		}

		@Override
		public void draw(Canvas canvas, float posx, float posy) {
			float offset = 0;
			// Shifts left by the overflow past the chart's right edge: text 200 px wide at x 900
			// in a 1000 px chart is drawn 100 px further left.
			if (tvContent.getWidth() + posx > this.lineChart.getWidth()) {
				offset = tvContent.getWidth() + posx - this.lineChart.getWidth();
			}
			// Raised by one text height, or dropped below when that leaves less than a height of
			// room: with height 40 at y 100 it becomes 60, 60 - 40 < 40, so it ends at 140.
			posy = posy - tvContent.getHeight();
			if (posy - tvContent.getHeight() < tvContent.getHeight()) {
				posy = posy + 2 * tvContent.getHeight();
			}
			super.draw(canvas, posx - offset, posy);
		}


		@Override
		public void refreshContent(Entry e, Highlight arg1) {
			try {
				// Both values are looked up at the touched x index, so the popup shows the pair
				// for that date whichever line was touched.
				String actualValueAsText = truncateNumber(((ILineDataSet)((LineData)lineChart.getData()).getDataSetByIndex(CHART_ACTUAL)).getEntryForXIndex(e.getXIndex()).getVal());
				String consensusValueAsText = truncateNumber(((ILineDataSet)((LineData)lineChart.getData()).getDataSetByIndex(CHART_CONSENSUS)).getEntryForXIndex(e.getXIndex()).getVal());
				tvContent.setText(
						xData.get(e.getXIndex())
						+"\n"
						+ZenrilixApplication.getContext().getString(R.string.actualParam,Utils.keepEnglish(actualValueAsText))
						+"\n"
						+ZenrilixApplication.getContext().getString(R.string.consensusParam,Utils.keepEnglish(consensusValueAsText))
						);
			} catch (Error err) {
				Log.e(TAG, "error", err.getCause());
			}
		}

		/**
		 * Negative half width and half height center the marker on the point before draw adjusts
		 * it.
		 */
		@Override
		public int getXOffset(float xpos) {
			return -getMeasuredWidth() / 2;
		}

		@Override
		public int getYOffset(float ypos) {
			return -getMeasuredHeight() / 2;
		}
	}

	/**
	 * Creates a PlaceholderFragment for each event in queries and records every created or
	 * reattached fragment in the shared position-keyed array.
	 */
	public static class CalendarSectionsPagerAdapter extends FragmentPagerAdapter {
		private int sections = 0;
		private SparseArray<PlaceholderFragment> placeholderFragments;
		private ArrayList<CalendarObject> queries;

		public CalendarSectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public CalendarSectionsPagerAdapter(FragmentManager fm, SparseArray<PlaceholderFragment> placeholderFragments, ArrayList<CalendarObject> queries) {
			super(fm);
			this.sections = queries.size();
			this.queries = queries;
			this.placeholderFragments = placeholderFragments;
		}

		@Override
		public Fragment getItem(int position) {
			PlaceholderFragment fragment = PlaceholderFragment.newInstance(position, queries.get(position));
			synchronized (placeholderFragments) {
				placeholderFragments.put(position, fragment);
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can reattach an existing fragment without calling getItem, for
			// example after recreation, so the fragment is recorded here too to keep the shared
			// array current.
			final Object fragment = super.instantiateItem(container, position);
			synchronized (placeholderFragments) {
				placeholderFragments.put(position, (PlaceholderFragment) fragment);
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		public Fragment getFragment(int position) {
			return placeholderFragments.get(position);
		}

		@Override
		public int getCount() {
			return sections;
		}
	}

	/**
	 * Back closes the screen, and a widget launch then goes to the home screen if the main
	 * activity exists.
	 */
	@Override
	public void onBackPressed() {
		finishActivity();
		
		if(isWidget && MainActivity.isActivityExist()) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			
			startMain.addCategory(Intent.CATEGORY_HOME);
			
			startActivity(startMain);
		}
	}
	
	/**
	 * Every title is wrapped in small HTML tags, so titles appear at a reduced size.
	 */
	@Override
	public void setTitle(CharSequence title) {				
		super.setTitle(Html.fromHtml("<small>"+title.toString()+"</small>"));
	}
}
