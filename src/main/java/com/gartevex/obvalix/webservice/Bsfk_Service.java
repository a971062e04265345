/*
 * Holds static helpers for the feedback screens: one shared progress dialog, a map-to-JSON
 * converter for request bodies, and a one-button message dialog.
 */
package com.gartevex.obvalix.webservice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartevex.obvalix.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Bsfk_Service {

	public static ProgressDialog proDia;
	/**
	 * An n of 0 shows a dialog and stores it in proDia; any other value dismisses the stored one.
	 * Only the most recently shown dialog is kept.
	 */
	public static void netDialog(Context c, int n) {
		if (n == 0) {
			proDia = ProgressDialog.show(c, "搜索网络", "请耐心等待...");
			proDia.show();
		} else if (Bsfk_Service.proDia != null) {
			Bsfk_Service.proDia.dismiss();
		}
	}

	/**
	 * Each entry becomes a string field. A put that fails is printed and skipped, so that key is
	 * missing from the result. An empty map gives "{}".
	 */
	public static String toJSONString(Map<String, String> paramJSON) {
		JSONObject jsonStr = new JSONObject();
		for (Map.Entry<String, String> entry : paramJSON.entrySet()) {
			try {
				jsonStr.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				System.out.println("Business_bsfk=" + e);
			}
			System.out.println("paramJSON:key= " + entry.getKey()
					+ " and value= " + entry.getValue());
		}

		return (jsonStr.toString());

	}

	// 返回到设定好的弹窗
	public static void getTsDialog(final Context c, String t) {
		System.out.println(c + "============" + t);
		// The dialog uses R.style.dialog and shows text t; its button cancels it.
		final Dialog dialog = new Dialog(c, R.style.dialog);

		View vv = View.inflate(c, R.layout.bsfk_dialog_ts, null);
		Button bb = (Button) vv.findViewById(R.id.dialog_ts_but);
		TextView tt = (TextView) vv.findViewById(R.id.dialog_ts_tex);
		tt.setText(t);
		bb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.setContentView(vv);
		dialog.show();
	}

}
