/*
 * Splits a tax-inclusive amount: net = money/(1+taxRate), tax = money − net, and the per-unit net
 * divides by num. For example, 113 at rate 0.13 gives net 100 and tax 13.
 */
package com.gartevex.obvalix.util;

import android.util.Log;

public class TaxComputeUtil {
	public final static String TAG = "TaxComputeUtil";
	public static float getNoTaxMoney(float money, float taxRate)
	{
		float tMoney = money / (1+taxRate);
		return tMoney;
	}
	public static float getTax(float money, float taxRate)
	{
		float tMoney = money - getNoTaxMoney(money, taxRate);
		return tMoney;
	}
	public static float getNoTaxOneMoney(float money, float taxRate, int num)
	{
		float tMoney;
		// A count of zero or less logs an error and yields 0 rather than dividing.
		if(num<=0)
		{
			Log.e("TaxComputeUtil", "num is below 0");
			tMoney = 0;
		}
		else
		{
			tMoney = getNoTaxMoney(money, taxRate)/num;
		}
		return tMoney;
	}
}
