/*
 * Runs application startup off the main thread. It loads notifications, merges the server's
 * market, outlook and calculator symbol lists into the local database, refreshes calendar symbols
 * and news tags, prunes read news, requests the messaging token, subscribes to topics and posts
 * registration data. The integer it returns decides in onPostExecute whether an error dialog is
 * shown, which finishes the activity, or MainActivity is opened on a chosen section. The first-run
 * state lives in the config entry "first_time_application_up", which is set to false only after a
 * run that is still online at the end. A first run that is offline before or after loading fails.
 * The three init methods share one merge scheme: they keep the user's order for symbols the server
 * still offers and append new ones after them.
 */
package com.zenrilix.forex.asyncTasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.fragments.NavigationDrawerFragment;
import com.zenrilix.forex.gcm.MyFirebaseMessagingService;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.calendar.CalendarSymbolObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.objects.news.NewsTagObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.HttpHelpUtil;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StartAppAsyncTask extends AsyncTask<String, String, Integer> {
	private DatabaseHandler databaseHandler;
	private AppCompatActivity activity;
	static boolean debug = false;
	/**
	 * Result codes returned by doInBackground and matched as cases in onPostExecute.
	 */
	static final int NOT_INITIAL_REASON_INTERNET = 0;
	static final int NOT_INITIAL_REASON_INTERRUPTED = 1;
	static final int GOOGLE_PLAY_SERVICE_NOT_SUPPORT = 2;
	static final int STATUS_OK = 3;
	/**
	 * Selects the message of the play-services dialog; at 0 the fallback message is formatted with
	 * "0".
	 */
	private int gcm_status = 0;
	static String TAG = StartAppAsyncTask.class.getName();
	/**
	 * -1 means no section was requested, and the saved open screen is used; any other value
	 * overrides it.
	 */
	private int startFragment;
	
	public StartAppAsyncTask(AppCompatActivity activity, int startFragment) {
		super();
		
		this.startFragment = startFragment;
		this.activity = activity;
		databaseHandler = DatabaseHandler.getInstance();
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		try{
			boolean online = Utils.isOnline();
			MyFirebaseMessagingService.loadNotifications(databaseHandler);
			
			// Defaults to true when the entry is missing, so a fresh install counts as a first
			// run.
			boolean first_time = databaseHandler.getConfigAsBoolean("first_time_application_up", true);
			
			// A first run has empty tables and cannot fill them without a network, so it stops
			// here; later runs go on with what is stored.
			if(first_time && !online){
				return NOT_INITIAL_REASON_INTERNET;
			}

			// load news tags
			SparseArray<NewsTagObject> newsTags = databaseHandler.getAllNewsTag();
			SparseArray<MarketSymbolObject> marketSymbols = null;
			SparseArray<MarketSymbolObject> calculatorSymbols = null;
			// Both lists are fetched before any merge; the market list feeds both the market and
			// the outlook tables.
			marketSymbols = HttpJSONParser.getMarketSymbols();
			calculatorSymbols = HttpJSONParser.getCalculatorsSymbols();
			
			//init market symbols
			initMarketSymbols(marketSymbols);
			
			//init outlook symbols
			initOutlookSymbols(marketSymbols);
			
			//init calculator symbols
			initCalculatorSymbols(calculatorSymbols);

			
			//update calendar symbols
			// The download runs before the calendar symbols table is emptied. It swallows its
			// errors and returns an empty list, so the stored symbols stay in place then.
			List<CalendarSymbolObject> calendarSymbolObjects = HttpJSONParser.getSymbolCalendar();
			if(!calendarSymbolObjects.isEmpty()){
				databaseHandler.removeCalendarSymbolsTableContent();
			}
			for(int i = 0, len = calendarSymbolObjects.size(); i < len; i++){
				databaseHandler.addCalendarSymbol(calendarSymbolObjects.get(i));
			}

			// Tags are downloaded only into an empty table; existing tags are not refreshed here.
			if(newsTags.size() == 0){
				List<NewsTagObject> newsTagObjects = null;
				newsTagObjects = HttpJSONParser.getNewsTags();
				for(int i = 0, len = newsTagObjects.size(); i < len; i++){
					databaseHandler.addNewsTags(newsTagObjects.get(i));
				}
			}
			
			//delete newsRead which are older then 2 days
			long tmpTime = System.currentTimeMillis() - (2 * 24 * 60 * 60 * 1000);  //two days
			databaseHandler.deleteNewsReadByTime(tmpTime);
			
			// calendar symbols
			if(Definitions.countryIsoToSymbol.isEmpty()){
				Definitions.init(databaseHandler.getAllCalendarSymbols());
			}
			
			HttpJSONParser.init(databaseHandler);

			// A second connectivity check tells whether the network dropped while loading.
			boolean afterLoadingOnline = Utils.isOnline();
			
			if(MainActivity.isGmsAvailable(activity.getApplicationContext())){
				try {
					// The listener runs when the token task completes, not in line with this
					// method; only a non-empty token is saved under "regId". Any exception thrown
					// while requesting it is ignored.
					FirebaseMessaging.getInstance().getToken()
					.addOnCompleteListener(new OnCompleteListener<String>() {
						@Override
						public void onComplete(Task<String> task) {
							if (!task.isSuccessful()) {
Log.w(TAG, "Fetching FCM registration token failed", task.getException());
								return;
							}

							// Get new FCM registration token
							String token = task.getResult();
							if (Utils.hasText(token)) {
								Utils.saveProperties("regId", token);
Log.i(TAG, "regId=" + token);
							}
						}
					});
				} catch (Exception e) {}
			}

			ZenrilixApplication.subscribeUnsubscibeToTopics(true);
			ZenrilixApplication.subscribeUnsubscibeToTopicsBackup(true);

				
			// If the network was lost during loading, a first run fails and stays flagged as
			// first, so the next start retries. Later runs report success but skip clearing the
			// flag, the reload broadcast and the registration post.
			if(!afterLoadingOnline){
				if(first_time){
					return NOT_INITIAL_REASON_INTERRUPTED;
				}else{
					return STATUS_OK;
				}
			}
			// This is the only place that clears the first-run flag, after a run that stayed
			// online to the end.
			databaseHandler.updateConfig(new ConfigObject("first_time_application_up", "false"));
			if(first_time){
				// The reload broadcast is sent only when the first run completes.
				Intent intent = new Intent("actionReload");
				activity.sendBroadcast(intent);
			}
			HttpHelpUtil.sendRegPostData(activity,
				databaseHandler.getConfigAsString("calendar_filter", ""),
				databaseHandler.getAllMarketNotification()
			);
		} catch (Exception e) {
Log.d(TAG, "doInBackground", e);
			// Any failure, including the init methods' throws, is reported as an interrupted
			// start.
			return NOT_INITIAL_REASON_INTERRUPTED;
		}
		
		return STATUS_OK;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		switch (result) {
		// Both error codes show the same non-cancelable dialog; pressing OK closes it and finishes
		// the activity.
		case NOT_INITIAL_REASON_INTERNET:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

			alertDialogBuilder.setMessage(activity.getResources().getString(R.string.error_initial));
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							activity.finish();
						}
					});
			alertDialogBuilder.create().show();
			break;
		case NOT_INITIAL_REASON_INTERRUPTED:
			AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(activity);

			alertDialogBuilder1.setMessage(activity.getResources().getString(R.string.error_initial));
			alertDialogBuilder1.setCancelable(false);
			alertDialogBuilder1.setPositiveButton(activity.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							activity.finish();
						}
					});
			alertDialogBuilder1.create().show();
			break;
		case GOOGLE_PLAY_SERVICE_NOT_SUPPORT:
			AlertDialog.Builder alertDialogGPBuilder = new AlertDialog.Builder(activity);
			// Maps specific status codes to their messages; codes 1, 2, 11 and 12 share one
			// message, and any other code is shown in the generic message.
			if (gcm_status == 1 || gcm_status == 2) {
				alertDialogGPBuilder.setMessage(activity.getResources().getString(R.string.gcm_status12));
			}
			else if (gcm_status == 4) {
				alertDialogGPBuilder.setMessage(activity.getResources().getString(R.string.gcm_status4));
			}
			else if (gcm_status == 5) {
				alertDialogGPBuilder.setMessage(activity.getResources().getString(R.string.gcm_status5));
			}
			else if (gcm_status == 7) {
				alertDialogGPBuilder.setMessage(activity.getResources().getString(R.string.gcm_status7));
			}
			else if (gcm_status == 11 || gcm_status == 12) {
				alertDialogGPBuilder.setMessage(activity.getResources().getString(R.string.gcm_status12));
			}
			else {
				alertDialogGPBuilder.setMessage(activity.getResources().getString(R.string.gcm_status0, String.valueOf(gcm_status)));
			}
			alertDialogGPBuilder.setCancelable(false);
			alertDialogGPBuilder.setPositiveButton(activity.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							activity.finish();
						}
					});
			alertDialogGPBuilder.create().show();
			break;
		case STATUS_OK:
			// The ad setup runs only for users without an ad subscription.
			if(!ZenrilixApplication.getInstance().hasAdSubscription()){
				AdUtils.firstAdInitial(activity);
			}
			Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
			// With CLEAR_TOP, an existing MainActivity instance and anything above it are cleared
			// from the task before the activity starts.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// A start from a notification (startFragment 8) opens that section instead of the open screen.
			int section = startFragment != -1 ? startFragment : Utils.getOpenScreen();
			if(section == 0 && UserProperties.isLogin() && !MainActivity.isActivityExist() && startFragment == -1){
				MainActivity.section = 0;
				MainActivity.clickedSection = 0;
				NavigationDrawerFragment.mCurrentSelectedPosition = 0;
			}else{
				// The static section fields are set before the start, so MainActivity can read
				// them when it opens.
				MainActivity.section = section;
				MainActivity.clickedSection = section;
				NavigationDrawerFragment.mCurrentSelectedPosition = section;
			}
			activity.startActivityForResult(intent, 1);
			// The startup activity finishes right after launching MainActivity.
			activity.finish();
			break;
		}
	}
	
	private int checkPlayServices(Context context) {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
	}
	
	/**
	 * Rebuilds the outlook symbol table from the server list. If the server list is empty but
	 * symbols are stored, the stored table is left untouched; if both are empty, it throws.
	 * Otherwise it deletes all rows and rewrites them: for example, stored order [C, A] and server
	 * set {A, B, C} give C=0 and A=1, and then the new symbol B=2 with activated false. On a first
	 * run, the default symbols the server offers are activated in default order, and other symbols
	 * are appended with the activated value they arrived with.
	 */
	private void initOutlookSymbols(SparseArray<MarketSymbolObject> marketSymbols) throws Exception{
		List<OutlookSymbolObject> outlookSymbols = databaseHandler.getAllOutlookSymbolsByUserOrder();
		boolean defaultOutlookSymbols = outlookSymbols.size() == 0;
		int marketSymbolsSize = marketSymbols.size();
		int order = 0;
		
		if(marketSymbolsSize == 0 && outlookSymbols.size() != 0){
			//fallback
		}else{
			if(marketSymbolsSize == 0 && defaultOutlookSymbols){
				throw new Exception("outlook symbols not initial properly");
			}
			
			// Deleting is safe here because the user's order was already read into outlookSymbols
			// above.
			databaseHandler.deleteAllOutlookSymbols();
			
			MarketSymbolObject marketSymbolObject;
			//init DEFAULT_SYMBOLS as default order
			if(defaultOutlookSymbols){
				for(int i = 0, len = Definitions.DEFAULT_MARKET_SYMBOLS.size(); i < len; i++){
					marketSymbolObject = marketSymbols.get(Definitions.DEFAULT_MARKET_SYMBOLS.get(i));
					if(marketSymbolObject != null){
						marketSymbolObject.order = i;
						marketSymbolObject.activated = true;
						// kept as the user list, so the loops below keep this order and append the rest
						outlookSymbols.add(marketSymbolObject);
					}
				}
			}
			
			ArrayList<OutlookSymbolObject> outlookSymbolObjects = new ArrayList<OutlookSymbolObject>();
			OutlookSymbolObject outlookSymbolObject;
			for(int i = 0, len = outlookSymbols.size(); i < len; i++){
				outlookSymbolObject = outlookSymbols.get(i);
				// Symbols the server no longer offers are dropped here, and later entries close
				// the gap in the order numbers.
				if(marketSymbols.get(outlookSymbolObject.oid) != null){
					//update order
					outlookSymbolObject.order = order;
					order++;
					outlookSymbolObjects.add(outlookSymbolObject);
				}
			}
			
			
			databaseHandler.addOutlookSymbol(outlookSymbolObjects);
			
			//add symbols which are not in the user list
			ArrayList<MarketSymbolObject> newSymbolObjects = new ArrayList<MarketSymbolObject>();
			// The table is read back so that only server symbols not yet written are appended,
			// continuing the same order counter.
			SparseArray<OutlookSymbolObject> userSymbols = databaseHandler.getAllOutlookSymbols();
			for(int i = 0, len = marketSymbols.size(); i < len; i++){
				marketSymbolObject = marketSymbols.valueAt(i);
				if(userSymbols.get(marketSymbolObject.oid) == null){
					marketSymbolObject.order = order;
					//activate only for first time
					if(!defaultOutlookSymbols){
						//new symbols which are not in the user list
						marketSymbolObject.activated = false;
					}
					order++;
					newSymbolObjects.add(marketSymbolObject);
				}
			}
			
			databaseHandler.addOutlookSymbol(newSymbolObjects, false);
			
			//delete notifications of symbols missing from the user list
			userSymbols = databaseHandler.getAllOutlookSymbols();
			for(int i = 0, len = marketSymbols.size(); i < len; i++){
				marketSymbolObject = marketSymbols.valueAt(i);
				if(userSymbols.get(marketSymbolObject.oid) == null){
					//delete from notification
					databaseHandler.deleteOutlookNotificationBySymbols(marketSymbolObject.oid);
				}
			}
		}
		
	}
	
	/**
	 * Applies the same rebuild scheme as initOutlookSymbols to the market symbol table, and clears
	 * market notifications for symbols that are not saved after the rebuild.
	 */
	private void initMarketSymbols(SparseArray<MarketSymbolObject> marketSymbols) throws Exception{
		List<MarketSymbolObject> userSymbols = databaseHandler.getAllMarketSymbolsByUserOrder();
		boolean defaultSymbols = userSymbols.size() == 0;
		int marketSymbolsSize = marketSymbols.size();
		int order = 0;
		
		if(marketSymbolsSize == 0 && userSymbols.size() != 0){
			//fallback
		}else{
			if(marketSymbolsSize == 0 && defaultSymbols){
				throw new Exception("market symbols not initial properly");
			}
			
			// The user's order was read into userSymbols before this delete, so that order
			// survives the rebuild.
			databaseHandler.deleteAllMarketSymbols();
			
			MarketSymbolObject marketSymbolObject;
			//init DEFAULT_SYMBOLS as default order
			if(defaultSymbols){
				for(int i = 0, len = Definitions.DEFAULT_MARKET_SYMBOLS.size(); i < len; i++){
					marketSymbolObject = marketSymbols.get(Definitions.DEFAULT_MARKET_SYMBOLS.get(i));
					if(marketSymbolObject != null){
						marketSymbolObject.order = i;
						marketSymbolObject.activated = true;
						// kept as the user list, so the loops below keep this order and append the rest
						userSymbols.add(marketSymbolObject);
					}
				}
			}
			
			ArrayList<MarketSymbolObject> orderedSymbols = new ArrayList<MarketSymbolObject>();
			for(int i = 0, len = userSymbols.size(); i < len; i++){
				marketSymbolObject = userSymbols.get(i);
				if(marketSymbols.get(marketSymbolObject.oid) != null){
					//update order
					marketSymbolObject.order = order;
					order++;
					orderedSymbols.add(marketSymbolObject);
				}
			}
			
			
			databaseHandler.addMarketSymbols(orderedSymbols);
			
			//add symbols which are not in the user list
			orderedSymbols = new ArrayList<MarketSymbolObject>();
			SparseArray<MarketSymbolObject> savedSymbols = databaseHandler.getAllMarketSymbols();
			for(int i = 0, len = marketSymbols.size(); i < len; i++){
				marketSymbolObject = marketSymbols.valueAt(i);
				if(savedSymbols.get(marketSymbolObject.oid) == null){
					marketSymbolObject.order = order;
					//activate only for first time
					if(!defaultSymbols){
						//new symbols which are not in the user list
						marketSymbolObject.activated = false;
					}
					order++;
					orderedSymbols.add(marketSymbolObject);
				}
			}
			
			databaseHandler.addMarketSymbols(orderedSymbols);
			
			//delete notifications of symbols missing from the user list
			savedSymbols = databaseHandler.getAllMarketSymbols();
			for(int i = 0, len = marketSymbols.size(); i < len; i++){
				marketSymbolObject = marketSymbols.valueAt(i);
				if(savedSymbols.get(marketSymbolObject.oid) == null){
					//delete from notification
					databaseHandler.deleteMarketNotificationBySymbols(marketSymbolObject.oid);
				}
			}
		}
		
	}
	
	/**
	 * Applies the same rebuild scheme to the calculator symbol table, checked with isEmpty; unlike
	 * the other two methods, it cleans up no notifications afterwards.
	 */
	private void initCalculatorSymbols(SparseArray<MarketSymbolObject> calculatorSymbols) throws Exception{
		List<MarketSymbolObject> userSymbols = databaseHandler.getAllCalculatorSymbolsByUserOrder();
		boolean defaultSymbols = userSymbols.isEmpty();
		int calculatorSymbolsSize = calculatorSymbols.size();
		int order = 0;
		
		if(calculatorSymbolsSize == 0 && !userSymbols.isEmpty()){
			//fallback
		}else{
			if(calculatorSymbolsSize == 0 && defaultSymbols){
				throw new Exception("calculator symbols not initial properly");
			}
			
			databaseHandler.deleteAllCalculatorSymbols();
			
			MarketSymbolObject marketSymbolObject;
			//init DEFAULT_SYMBOLS as default order
			if(defaultSymbols){
				for(int i = 0, len = Definitions.DEFAULT_MARKET_SYMBOLS.size(); i < len; i++){
					marketSymbolObject = calculatorSymbols.get(Definitions.DEFAULT_MARKET_SYMBOLS.get(i));
					if(marketSymbolObject != null){
						marketSymbolObject.order = i;
						marketSymbolObject.activated = true;
						// kept as the user list, so the loops below keep this order and append the rest
						userSymbols.add(marketSymbolObject);
					}
				}
			}
			
			ArrayList<MarketSymbolObject> orderedSymbols = new ArrayList<MarketSymbolObject>();
			for(int i = 0, len = userSymbols.size(); i < len; i++){
				marketSymbolObject = userSymbols.get(i);
				if(calculatorSymbols.get(marketSymbolObject.oid) != null){
					//update order
					marketSymbolObject.order = order;
					order++;
					orderedSymbols.add(marketSymbolObject);
				}
			}
			
			
			databaseHandler.addCalculatorSymbols(orderedSymbols);
			
			//add symbols which are not in the user list
			orderedSymbols = new ArrayList<MarketSymbolObject>();
			// The read-back table decides which server symbols are new and are appended after the
			// kept ones.
			SparseArray<MarketSymbolObject> savedSymbols = databaseHandler.getAllCalculatorSymbols();
			for(int i = 0, len = calculatorSymbols.size(); i < len; i++){
				marketSymbolObject = calculatorSymbols.valueAt(i);
				if(savedSymbols.get(marketSymbolObject.oid) == null){
					marketSymbolObject.order = order;
					//activate only for first time
					if(!defaultSymbols){
						//new symbols which are not in the user list
						marketSymbolObject.activated = false;
					}
					order++;
					orderedSymbols.add(marketSymbolObject);
				}
			}
			
			databaseHandler.addCalculatorSymbols(orderedSymbols);
		}
	}
}
