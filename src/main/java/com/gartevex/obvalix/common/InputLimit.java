package com.gartevex.obvalix.common;

import java.util.regex.Pattern;

/**
 * Checks of the numbers typed into the invoice forms.
 */
public class InputLimit {

	private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

	/** An amount of money: digits with at most two decimals */
	public static boolean isMoney(String s) {
		return s != null && MONEY.matcher(s.trim()).matches();
	}

	/** A tax rate written as a fraction, e.g. 0.17 */
	public static boolean isSuilv(String s) {
		if (s == null) {
			return false;
		}
		try {
			double d = Double.parseDouble(s.trim());
			return d >= 0 && d < 1;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
