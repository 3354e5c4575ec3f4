/*
 * Holds the filters of a signal search and turns them into a query-string fragment. Every field
 * may be null, and getDataAsString appends "&name=value" only for the fields that are set, parsing
 * the two string-held numbers through Utils.stringToDouble first.
 */
package com.zenrilix.forex.objects.signals;

import com.zenrilix.forex.utils.Utils;

import java.io.Serializable;

public class SearchSignalObject implements Serializable {

	public Integer yieldType;
	public String yieldValAsString;
	public Integer drawType;
	public String drawValAsString;
	public Integer pipsType;
	public Integer pipsVal;
	public Integer type;
	public Integer ageType;
	public Integer tradesType;
	public Integer tradesVal;
	public Integer priceType;
	public String priceVal;
	/**
	 * Defaults to false rather than null, so an object from the empty constructor still produces
	 * "&fifoVal=false" unless this is cleared.
	 */
	public Boolean fifoVal = false;

	public SearchSignalObject() {

	}

	public SearchSignalObject(Integer yieldType, String yieldValAsString, Integer drawType, String drawValAsString, Integer pipsType, Integer pipsVal, Integer type, Integer ageType, Integer tradesType,
							  Integer tradesVal, Integer priceType, String priceVal, Boolean fifoVal) {
		this.yieldType = yieldType;
		this.yieldValAsString = yieldValAsString;
		this.drawType = drawType;
		this.drawValAsString = drawValAsString;
		this.pipsType = pipsType;
		this.pipsVal = pipsVal;
		this.type = type;
		this.ageType = ageType;
		this.tradesType = tradesType;
		this.tradesVal = tradesVal;
		this.priceType = priceType;
		this.priceVal = priceVal;
		this.fifoVal = fifoVal;
	}

    /***
     * Gets the data String for the Search Signal Object
     * @return Data String
     */
	public String getDataAsString() {

		// The result starts with "&" whenever anything is set. For example, yieldType 1 with
		// everything else default gives "&yieldType=1&fifoVal=false".
		StringBuilder sb = new StringBuilder();

		if (yieldType != null) {
			sb.append("&yieldType=").append(yieldType);
		}

        // The parsed Double is appended, so "5" is written as "5.0". When stringToDouble yields
        // null the parameter is left out entirely.
        Double yieldV = Utils.stringToDouble(yieldValAsString);
		if (yieldV != null) {
			sb.append("&yieldVal=").append(yieldV);
		}

		if (drawType != null) {
			sb.append("&drawType=").append(drawType);
		}

        Double drawV = Utils.stringToDouble(drawValAsString);
        if (drawV != null) {
			sb.append("&drawVal=").append(drawV);
		}

		if (pipsType != null) {
			sb.append("&pipsType=").append(pipsType);
		}

		if (pipsVal != null) {
			sb.append("&pipsVal=").append(pipsVal);
		}

		if (type != null) {
			sb.append("&type=").append(type);
		}

		if (ageType != null) {
			sb.append("&ageType=").append(ageType);
		}

		if (tradesType != null) {
			sb.append("&tradesType=").append(tradesType);
		}

		if (tradesVal != null) {
			sb.append("&tradesVal=").append(tradesVal);
		}

		if (priceType != null) {
			sb.append("&priceType=").append(priceType);
		}

		// Unlike the yield and draw values, the price value is appended exactly as given, without
		// numeric parsing.
		if (priceVal != null) {
			sb.append("&priceVal=").append(priceVal);
		}

		if (fifoVal != null) {
			sb.append("&fifoVal=").append(fifoVal);
		}

		return sb.toString();
	}
}
