package com.zenrilix.forex.objects.portfolio;

import android.content.res.Resources;

import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.utils.Utils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderObject {

	private static final String	PARAM_OID			= "o";
	private static final String	PARAM_MAGIC			= "m";
	private static final String	PARAM_TICKET		= "t";
	private static final String	PARAM_LOTS			= "l";
	private static final String	PARAM_SYMBOL		= "s";
	private static final String	PARAM_OPEN_PRICE	= "op";
	private static final String	PARAM_CLOSE_PRICE	= "cp";
	private static final String	PARAM_OPEN_TIME		= "ot";
	private static final String	PARAM_CLOSE_TIME	= "ct";
	private static final String	PARAM_STOP_LOSS		= "sl";
	private static final String	PARAM_TAKE_PROFIT	= "tp";
	private static final String	PARAM_PIPS			= "p";
	private static final String	PARAM_SWAP			= "sw";
	private static final String	PARAM_PROFIT		= "pt";
	private static final String	PARAM_NET_PROFIT	= "n";
	private static final String	PARAM_GAIN			= "g";
	private static final String	PARAM_COMMISSION	= "c";
	private static final String	PARAM_DURATION		= "d";
	private static final String	PARAM_TYPE			= "ty";
	private static final String	PARAM_COMMENT		= "co";

	/** Unique identifier of the order. */
	@JsonProperty(PARAM_OID)
	public long					oid;
	/** P. Shows the magic number of the order. */
	@JsonProperty(PARAM_MAGIC)
	public String				magic		= "";
	/** Order ticket. */
	@JsonProperty(PARAM_TICKET)
	public long					ticket;
	/** P. Order volume in lots. */
	@JsonProperty(PARAM_LOTS)
	public double				lots		= 0;
	/** Order symbol. */
	@JsonProperty(PARAM_SYMBOL)
	public String				symbol;
	/** Opening price of the order. */
	@JsonProperty(PARAM_OPEN_PRICE)
	public double				openPrice;
	/** Closing price of the order. */
	@JsonProperty(PARAM_CLOSE_PRICE)
	public double				closePrice;
	/** Opening time of the order. */
	@JsonProperty(PARAM_OPEN_TIME)
	public long					openTime;
	/** Closing time of the order. */
	@JsonProperty(PARAM_CLOSE_TIME)
	public long					closeTime;
	/** P. Stop loss level, use 0 if the level is not set. */
	@JsonProperty(PARAM_STOP_LOSS)
	public double				stopLoss	= 0;
	/** P. Take profit level, use 0 if the level is not set. */
	@JsonProperty(PARAM_TAKE_PROFIT)
	public double				takeProfit	= 0;
	/** Pips gain of a trade. */
	@JsonProperty(PARAM_PIPS)
	public double				pips;
	/** Swap charge. */
	@JsonProperty(PARAM_SWAP)
	public double				swap;
	/** Profit in an account currency. */
	@JsonProperty(PARAM_PROFIT)
	public double				profit;
	/** P. Net profit of the order. */
	@JsonProperty(PARAM_NET_PROFIT)
	public double				netProfit;
	/** P. Percentage gain/loss of an order. */
	@JsonProperty(PARAM_GAIN)
	public double				gain		= 0;
	/** P. Broker commission charge. */
	@JsonProperty(PARAM_COMMISSION)
	public double				commission;
	/** Lifetime of the order till closing event. */
	@JsonProperty(PARAM_DURATION)
	public String				duration;
	/** Type of the order. */
	@JsonProperty(PARAM_TYPE)
	public int					type;
	/** P. Comment of the order. */
	@JsonProperty(PARAM_COMMENT)
	public String				comment		= "";

	/** String represenation of order type. */
	public String				typeStr;

	/**
	 * Call only once per object, because each call shifts both times again. For example, openTime
	 * 1000 with an offset of 60 becomes 940, and 880 after a second call.
	 */
	public void init(Resources res, int precision) {
		// The result depends on type and profit, so both must already be parsed.
		typeStr = Utils.getTradeType(res, precision, type, profit);

		// shift the times by the user's offset
		closeTime = closeTime - UserProperties.userOffset;
		openTime = openTime - UserProperties.userOffset;
	}

	/** If the comment for the order is private or not. */
	public boolean isCommentPrivate() {
		// String.valueOf(999.0) is "999.0", so only a comment that is exactly "999.0" counts as
		// private.
		return comment.equals(String.valueOf(999.0));
	}

	/** If the lots for the order is private or not. */
	public boolean isLotsPrivate() {
		// Exact double comparison with the 999 marker.
		return lots == 999;
	}

	/** If the profit for the order is private or not. */
	public boolean isProfitPrivate() {
		// Tests netProfit, not profit.
		return netProfit == 999;
	}

	/** If the take profit and stop loss for the order is private or not. */
	public boolean isSlTpPrivate() {
		// Only stopLoss is tested; takeProfit is never looked at.
		return stopLoss == 999;
	}
}
