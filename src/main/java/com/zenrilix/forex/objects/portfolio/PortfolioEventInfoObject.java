/*
 * Turns a string resource id plus unit flags into a localized statistic label, and formats numbers
 * to match that label's unit. Both constructors store the flags and currency, then call init,
 * which fills value using one order of precedence: currency first, then the percent sign, then the
 * pips string, and otherwise no format argument. changeValueToAppender applies the same precedence
 * to a number, except for resid 25, which becomes a count and a time-unit name. Setters change
 * fields without touching value, so init must run again after resId, currency or a flag changes.
 */
package com.zenrilix.forex.objects.portfolio;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PortfolioEventInfoObject implements Cloneable
{
	private int resId;
	private boolean isPercent;
	private boolean onlyPositive;
	private boolean setPips;
	private boolean setCurrency;
	private boolean showOnlyPermitted;

	private String value;
	private String currency;

	/**
	 * Takes the flags and resource id from object but the currency from the argument, and rebuilds
	 * value from resources instead of copying it.
	 */
	public PortfolioEventInfoObject (PortfolioEventInfoObject object, Resources resources, String currency)
	{
		this.isPercent = object.isPercent();
		this.onlyPositive = object.isOnlyPositive();
		this.setPips = object.isSetPips();
		this.setCurrency = object.isSetCurrency();
		this.showOnlyPermitted = object.isShowOnlyPermitted();
		this.resId = object.getResId();
		this.currency = currency;
		init(resources);
	}

	public PortfolioEventInfoObject (Resources resources, int resId, String currency,
									boolean setCurrency, boolean isPercent, boolean setPips, boolean onlyPositive, boolean showOnlyPermitted)
	{
		this.isPercent = isPercent;
		this.onlyPositive = onlyPositive;
		this.resId = resId;
		this.currency = currency;
		this.setCurrency = setCurrency;
		this.setPips = setPips;
		this.showOnlyPermitted = showOnlyPermitted;
		init(resources);
	}

	/**
	 * Only the first true flag counts: with setCurrency and isPercent both true, the resource is
	 * formatted with currency and the percent sign is never used.
	 */
	public void init (Resources resources)
	{
		if (setCurrency)
		{
			this.value = resources.getString(resId, currency);
		}
		else if (isPercent)
		{
			this.value = resources.getString(resId, "%");
		}
		else if (setPips)
		{
			this.value = resources.getString(resId, resources.getString(R.string.pips));
		}
		else
		{
			this.value = resources.getString(resId);
		}
	}

	/**
	 * The duration case tests the resid argument, not the stored resId; the flag precedence below
	 * matches init.
	 */
	public String changeValueToAppender (double value, int resid, Resources resources)
	{
		// id 25 holds a duration that is shown as a count and a time unit
		if (resid != 25)
		{
			if (setCurrency)
			{
				return Utils.getText(value, currency, "", "", false);
			}

			if (isPercent)
			{
				return Utils.getText(value, "", "", "%", false);
			}

			if (setPips)
			{
				return Utils.getText(value, "", "", " " + resources.getString(R.string.pips), false);
			}

			// With no unit flag, plain Java formatting applies, so 3 becomes "3.0".
			return String.valueOf(value);
		}
		else
		{
			// Element 0 is the count and element 1 the index into R.array.time_units; an index
			// past the end of that array throws ArrayIndexOutOfBoundsException.
			ArrayList<BigDecimal> list = Utils.getAverageTradeTimeType(new BigDecimal(value));
			int time = list.get(0).intValue();
			int index = list.get(1).intValue();
			return TextUtils.concat(time + " " + resources.getStringArray(R.array.time_units)[index]).toString();
		}
	}

	public String getCurrency ()
	{
		return currency;
	}

	public int getResId ()
	{
		return resId;
	}

	public String getValue ()
	{
		return value;
	}

	public boolean isOnlyPositive ()
	{
		return onlyPositive;
	}

	public boolean isPercent ()
	{
		return isPercent;
	}

	public boolean isSetCurrency ()
	{
		return setCurrency;
	}

	public boolean isSetPips ()
	{
		return setPips;
	}

	public boolean isShowOnlyPermitted ()
	{
		return showOnlyPermitted;
	}

	public void setCurrency (String currency)
	{
		this.currency = currency;
	}

	public void setOnlyPositive (boolean onlyPositive)
	{
		this.onlyPositive = onlyPositive;
	}

	public void setPercent (boolean isPercent)
	{
		this.isPercent = isPercent;
	}

	public void setResId (int resId)
	{
		this.resId = resId;
	}

	public void setSetCurrency (boolean setCurrency)
	{
		this.setCurrency = setCurrency;
	}

	public void setSetPips (boolean setPips)
	{
		this.setPips = setPips;
	}

	public void setShowOnlyPermitted (boolean showOnlyPermitted)
	{
		this.showOnlyPermitted = showOnlyPermitted;
	}

	public void setValue (String value)
	{
		this.value = value;
	}
}
