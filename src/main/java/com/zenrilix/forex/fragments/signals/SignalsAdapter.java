/*
 * Binds a list of SignalsObject entries to rows of a paging list, reusing each inflated row
 * through a view holder stored as the row's tag. getView finds the row's views once, then
 * SignalsViewHolder.update fills them from the entry's account object and wires the copy button.
 * The adapter is also the list's item click listener, so a tap opens the portfolio account screen
 * for that entry's oid. updateSignalsObjects swaps in a whole new list.
 */
package com.zenrilix.forex.fragments.signals;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.signalPortfolio.SignalPortfolioAccountActivity;
import com.zenrilix.forex.objects.signalPortfolio.SignalAccountObject;
import com.zenrilix.forex.objects.signals.SignalsObject;
import com.zenrilix.forex.utils.Utils;
import com.paging.listview.PagingBaseAdapter;

import java.util.List;

public class SignalsAdapter extends PagingBaseAdapter<SignalsObject> implements AdapterView.OnItemClickListener {
	private Context context;
	private ListView listView;

	/**
	 * Reads the inherited items list directly, so items must be non-null before the list asks for
	 * a count.
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * Keeps the views found once per inflated row, so recycled rows skip findViewById; update
	 * rebinds every view for the entry now shown.
	 */
	public class SignalsViewHolder {
		public TextView nameTextView;
		public TextView gainTextView;
		public TextView tradesTextView;
		public TextView drawdownTextView;
		public TextView priceTextView;
		public LineChart lineChart;
		public TextView rankTextView;
		public Button copyButoon;
		public void update(final SignalsObject signalsObject) {
			final SignalAccountObject signalAccountObject = signalsObject.signalAccountObject;
			nameTextView.setText(signalAccountObject.name);
			Utils.setTextAndColor(gainTextView, signalAccountObject.gainTotal, "", "", "%", true, true);
			drawdownTextView.setText(Utils.getText(signalAccountObject.drawdown, "", "", "%", false, 1));
			// A null price is shown as 0, so a missing price formats through Utils.getText the
			// same as 0.0.
			Double price = 0.0;
			if (signalAccountObject.price != null) {
				price = (double)signalAccountObject.price;
			}
			priceTextView.setText(Utils.getText(price, "", "$", "", false));
			tradesTextView.setText(String.valueOf(signalAccountObject.trades));
			
			Utils.initSignalChart(lineChart, signalsObject, context);
			rankTextView.setText(String.valueOf(context.getResources().getString(R.string.rank_value, signalsObject.signalAccountObject.rank)));
			// A new listener is set on every bind, so a recycled row copies the account it
			// currently shows, not the one it showed before.
			copyButoon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Utils.copySignal(context, signalAccountObject);
				}
			});
		}
		
	}

	@Override
	public long getItemId(int position) {
		// The row id is the account oid, so ids follow the account rather than its position.
		return items.get(position).signalAccountObject.oid;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * listView is kept so showPortfolio can clear its choices before leaving the screen.
	 */
	public SignalsAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final SignalsViewHolder holder;
		final SignalsObject signalsObject = (SignalsObject) getItem(position);
		// A row is inflated only when the list offers no view to reuse; the holder attached with
		// setTag is read back in the else branch.
		if (v == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.signals_row, parent, false);
			holder = new SignalsViewHolder();
			holder.nameTextView = (TextView)v.findViewById(R.id.nameTextView);
			holder.gainTextView = (TextView)v.findViewById(R.id.gainTextView);
			holder.tradesTextView = (TextView)v.findViewById(R.id.tradesTextView);
			holder.drawdownTextView = (TextView)v.findViewById(R.id.drawdownTextView);
			holder.priceTextView = (TextView)v.findViewById(R.id.priceTextView);
			holder.lineChart = (LineChart) v.findViewById(R.id.chart);
			holder.rankTextView = (TextView)v.findViewById(R.id.rankTextView);
			holder.copyButoon = (Button)v.findViewById(R.id.copyButton);
			v.setTag(holder);
			// init runs only on this branch, for the entry bound when its row is first inflated.
			signalsObject.signalAccountObject.init();
		} else {
			holder = (SignalsViewHolder)v.getTag();
		}
		holder.update(signalsObject);
		return v;
	}

	public void onItemClick(AdapterView<?> adapter, View v, int position,long id) {
		showPortfolio(position, v);
	}
	
	public void showPortfolio(final int position, View v){
		final SignalsObject signalsObject = (SignalsObject) getItem(position);
		final Intent intent = new Intent(this.context, SignalPortfolioAccountActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The extra keyed "accountName" carries the account oid, and "position" is always 0.
		intent.putExtra("accountName", signalsObject.signalAccountObject.oid);
		intent.putExtra("position", 0);
		// The list's choices are cleared and a layout is requested before the new screen starts.
		listView.clearChoices();
		listView.requestLayout();
		context.startActivity(intent);
	}

	/**
	 * Replaces the list rather than appending; the fragment calls this only on a refresh.
	 */
	public void updateSignalsObjects(List<SignalsObject> result) {
		this.items = result;
    	this.notifyDataSetInvalidated();
	}	

}
