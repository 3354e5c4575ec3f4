/*
 * Holds the views of one outlook row and redraws them from a LastOutlookObject: the short and long
 * lot shares set the direction label and the seek bar length, and UserProperties sets the
 * notification sign. OutlookAdapter creates it in getView, stores it as the row's tag and calls
 * update. It also calls showNotificationSign and hideNotificationSign directly after the details
 * screen returns. The class implements Parcelable but writes nothing to the parcel.
 */
package com.zenrilix.forex.fragments.outlook;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.design.RangeSeekBar;
import com.zenrilix.forex.objects.outlook.LastOutlookObject;
import com.zenrilix.forex.utils.Utils;

public class OutlookSymbolViewHolder implements Parcelable {
	
	public ImageView notificationSign;
	public LinearLayout rangeBar;
	public TextView outlookTextView;
	public TextView symbolName;
	public TextView outlookAvgShortValueTextView;
	public TextView outlookAvgLongValueTextView;
	public RangeSeekBar<Double> seekBar;
	public Context con;


	public OutlookSymbolViewHolder(Context con) {
		this.con = con;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public void update(LastOutlookObject lastOutlookObject) {

		// Both shares are computed against the same total of short plus long lots, using
		// Utils.getPercent.
		int shortPercent = Utils.getPercent(lastOutlookObject.shortLots,
				(lastOutlookObject.shortLots.add(lastOutlookObject.longLots)));
		int longPercent = Utils.getPercent(lastOutlookObject.longLots,
				(lastOutlookObject.shortLots.add(lastOutlookObject.longLots)));

		outlookTextView.setText(getSpannableStringByShortLongPercent(
				shortPercent, longPercent, con));
		symbolName.setText(lastOutlookObject.symbolName);
		outlookAvgShortValueTextView.setText(lastOutlookObject.getAvgShort()
				.toString());
		outlookAvgLongValueTextView.setText(lastOutlookObject.getAvgLong()
				.toString());

		// A short share of 40 gives 150 * 40 / 100 = 60. Any result above BAR_WIDTH is capped.
		double calcShort = (OutlookAdapter.BAR_WIDTH * shortPercent) / ((double) 100);

		if (calcShort > OutlookAdapter.BAR_WIDTH) {
			calcShort = OutlookAdapter.BAR_WIDTH;
		}

		seekBar.setSelectedMaxValue(calcShort);
		seekBar.setSelectedMinValue(0d);
		seekBar.invalidate();
		
		// update notification state
		if (UserProperties.outlookNotificationMap.get(lastOutlookObject.symbolOid) > 0) {
			notificationSign.setVisibility(View.VISIBLE);
		} else {
			notificationSign.setVisibility(View.GONE);
		}

	}

	public void showNotificationSign() {
		
	    // The sign blinks in six 100 ms runs that alternate between fading in and fading out,
	    // after a 20 ms start delay.
	    Animation anim = new AlphaAnimation(0.0f, 1.0f);
	    anim.setDuration(100); //You can manage the blinking time with this parameter
	    anim.setStartOffset(20);
	    anim.setRepeatMode(Animation.REVERSE);
	    anim.setRepeatCount(5);
		
		notificationSign.setVisibility(View.VISIBLE);
		notificationSign.startAnimation(anim);
	}

	public void hideNotificationSign() {
		notificationSign.setVisibility(View.GONE);
	}
	
	public static SpannableString getSpannableStringByShortLongPercent(
			int shortPercent, int longPercent, Context con) {
		ForegroundColorSpan color;
		String symbol;
		// The larger share picks the label and its color. Equal shares give the neutral label with
		// no color.
		if (shortPercent > longPercent) {
			symbol = con.getString(R.string.outlook_short);
			color = ColorsDef.COLOR_FOREGROUND_CHANGE_APPENDER_RED;
		} else if (shortPercent < longPercent) {
			symbol = con.getString(R.string.outlook_long);
			color = ColorsDef.COLOR_FOREGROUND_CHANGE_APPENDER_GREEN;
		} else {
			symbol = con.getString(R.string.outlook_neutral);
			color = null;
		}
		
		symbol = symbol.toUpperCase();
		
		SpannableString spanStr = new SpannableString(symbol);
		spanStr.setSpan(color, 0, symbol.length(), 0);
		
		return spanStr;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
