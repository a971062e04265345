package com.obvalix.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date picker starting at the date already in the field ("yyyy-M-d"), or today.
 */
public class DatePickerFragment extends DialogFragment {

	private String mCurrent;
	private DatePickerDialog.OnDateSetListener mListener;

	public DatePickerFragment() {
	}

	public DatePickerFragment(String current, DatePickerDialog.OnDateSetListener listener) {
		mCurrent = current;
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rebuilt with its screen (a turn), it has no field to fill: it closes, and the field
		// opens a new one.
		if (mListener == null) {
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		if (mCurrent != null && mCurrent.trim().length() > 0) {
			try {
				c.setTime(new SimpleDateFormat("yyyy-M-d").parse(mCurrent.trim()));
			} catch (ParseException e) {
				c = Calendar.getInstance();
			}
		}
		return new DatePickerDialog(getActivity(), mListener, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}
}
