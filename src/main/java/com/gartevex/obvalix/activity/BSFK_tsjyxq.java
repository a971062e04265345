/*
 * Shows one complaint or suggestion, parsed from the "json" extra, and lets the user delete it.
 * The delete menu item opens a confirm dialog. Confirming builds a Bsfk_DelectSuggestion from the
 * item's "id" and sends it as a SOAP call on a worker thread. The worker reports back through one
 * of two main-thread handlers: successHandler for a parsed reply, netException for any failure. A
 * success reply with code "000" closes both this screen and the list screen, then opens a fresh
 * list.
 */
package com.gartevex.obvalix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.model.Bsfk_DelectSuggestion;
import com.gartevex.obvalix.webservice.Bsfk_Service;
import com.gartevex.obvalix.webservice.Bsfk_Service_scfk;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BSFK_tsjyxq extends YiyeActionBarActivity {
	private MenuItem addItem;
	private MenuItem deleteItem;
	private MenuItem ListItem;
	TextView tsjyxq_text_fkrq;
	TextView tsjyxq_text_bt;
	TextView tsjyxq_text_zt;
	TextView tsjyxq_text_fknr;
	TextView tsjyxq_text_hfrq;
	TextView tsjyxq_text_hfbh;
	TextView tsjyxq_text_hfnr;

	JSONObject tsjyxq_json;
	/**
	 * Created on the main thread, so failures posted by the worker run there. It calls netDialog
	 * with 1, as onSuccessRequest does, then shows a failure tip.
	 */
	public Handler netException = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println("00000000000000000000");
			Bsfk_Service.netDialog(BSFK_tsjyxq.this, 1);
			showDialog("网络请求失败！");
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bsfk_tsjyxq);
		Common.modifyActionBar(getSupportActionBar());
		initialize();
		try {
			// The detail comes from the "json" string extra set by the list screen's row click.
			tsjyxq_json = new JSONObject(getIntent().getStringExtra("json"));
		} catch (JSONException e1) {
			System.out.println("Activity_tsjyxq="+e1);			 
		}
		setText(tsjyxq_json);
	}
	private void getXzDialog(Context c,String t){
	
		System.out.println(c + "============"+t);
		final Dialog dialog = new Dialog(c,R.style.dialog);
		View vv = View.inflate(c, R.layout.bsfk_dialog_xz, null);
		Button bb1 = (Button) vv.findViewById(R.id.dialog_xz_but1);
		Button bb2 = (Button) vv.findViewById(R.id.dialog_xz_but2);
		
		TextView tt = (TextView) vv.findViewById(R.id.dialog_xz_tex);
		tt.setText(t);
		// Only the confirm button starts the delete; both buttons dismiss the dialog.
		bb1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				requestWsdl();
				dialog.cancel();
			}
		});
		bb2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.setContentView(vv);
		dialog.show();
	}
	public void requestWsdl(){
			
			Bsfk_DelectSuggestion ds;
			try {
				// A missing "id" throws here, before any request is made or dialog shown.
				ds = Bsfk_Service_scfk.setData_scfk(tsjyxq_json.getString("id"), this);
				requestWSDL_scfk(ds);
				// The worker thread is already running when netDialog is called with 0. Both reply
				// paths later call it with 1.
				Bsfk_Service.netDialog(this, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	public void showDialog(String text) {
		Bsfk_Service.getTsDialog(this, text);
	}
	public void onSuccessRequest(JSONObject json){
		Bsfk_Service.netDialog(this, 1);
		try {
			String code =json.getString("reCode");
			// Only "000" counts as deleted. "001" is a reported failure, and any other code is
			// shown as an invalid return code.
			if(code.equals("000")){
				showDialog2("删除成功");
			}else if(code.equals("001")){
				showDialog("删除失败");
			}else{
				showDialog("返回码错误");
			}
		} catch (JSONException e) {
			System.out.println("Activity_lsfkxx=="+e);
		}

	}
	public void showDialog2(String text) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View vv = View.inflate(this, R.layout.bsfk_dialog_ts, null);
		Button bb = (Button) vv.findViewById(R.id.dialog_ts_but);
		TextView tt = (TextView) vv.findViewById(R.id.dialog_ts_tex);
		tt.setText(text);
		bb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
				// Finishes the list screen through its static handle and starts a new one, so the
				// list reloads from the service; this screen then closes itself.
				BSFK_tsjy.tsjy.finish();
				startActivity(new Intent(BSFK_tsjyxq.this, BSFK_tsjy.class));		
				finish();
			}
		});
		dialog.setContentView(vv);
		dialog.show();
	}
	private void initialize() {
		tsjyxq_text_fkrq = (TextView)findViewById(R.id.tsjyxq_text_fkrq);
		tsjyxq_text_bt = (TextView)findViewById(R.id.tsjyxq_text_bt);
		tsjyxq_text_zt = (TextView)findViewById(R.id.tsjyxq_text_zt);
		tsjyxq_text_fknr = (TextView)findViewById(R.id.tsjyxq_text_fknr);
		tsjyxq_text_hfrq = (TextView)findViewById(R.id.tsjyxq_text_hfrq);
		tsjyxq_text_hfbh = (TextView)findViewById(R.id.tsjyxq_text_hfbh);
		tsjyxq_text_hfnr = (TextView)findViewById(R.id.tsjyxq_text_hfnr);
	}
	private void setText(JSONObject json) {
		try {
			
			tsjyxq_text_fkrq.setText(json.getString("createDate"));
			tsjyxq_text_bt.setText(json.getString("suggestionTitle"));
			tsjyxq_text_fknr.setText(json.getString("suggestionInfo"));
			// Reply fields are filled only when isHandle is 1; otherwise they are cleared, and the
			// status view keeps whatever the layout set. A missing key throws and leaves the later
			// fields untouched.
			if(json.getInt("isHandle") == 1){
				tsjyxq_text_zt.setText("已处理");
				tsjyxq_text_zt.setTextColor(Color.GREEN);
			tsjyxq_text_hfrq.setText(json.getString("replyDate"));
			tsjyxq_text_hfbh.setText(json.getString("replyAdmin"));
			tsjyxq_text_hfnr.setText(json.getString("replyInfo"));
			}
			else{
				tsjyxq_text_hfrq.setText("");
				tsjyxq_text_hfbh.setText("");
				tsjyxq_text_hfnr.setText("");
			}
		} catch (JSONException e) {
			System.out.println("Activity_tsjyxq==="+e);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		getMenuInflater().inflate(R.menu.menu_qsuggestmain, menu);
		deleteItem = menu.findItem(R.id.itemDelete);
		addItem= menu.findItem(R.id.itemAdd);
		ListItem = menu.findItem(R.id.itemList);
		// The detail screen shows only the delete item.
		deleteItem.setVisible(true);
		addItem.setVisible(false);
		ListItem.setVisible(false);
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		switch (itemid) {
		case android.R.id.home:
			finish();
			break;
		// Items other than Up and delete fall through to the default handling.
		case R.id.itemDelete:
			getXzDialog(this,"确定要删除吗？");
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void requestWSDL_scfk(final Bsfk_DelectSuggestion ds) {
		
		// The SOAP call runs off the main thread. Results come back only through the two handlers;
		// views are never touched here.
		new Thread() {
			@Override
			public void run() {
				
				Message message = Message.obtain();
				try {

					SoapObject request = new SoapObject(ds.getNameSpace(),
							ds.getRequestMethod());
					HttpTransportSE ht = new HttpTransportSE(ds.getUrlWSDL());
					request.addProperty("id", ds.getId());
					request.addProperty("appName", ds.getAppname());
					request.addProperty("userId", ds.getUserId());
					final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.bodyOut = request;
					// Uses SOAP 1.1 with .NET-style encoding and a null SOAP action. The response
					// is a primitive whose text is parsed as JSON.
					envelope.dotNet = true;

					ht.debug = true;
					ht.call(null, envelope);
					final SoapPrimitive soapObject = (SoapPrimitive) envelope.getResponse();
					JSONObject json = new JSONObject(soapObject.toString());
					System.out.println(json);
					Bundle bun = new Bundle();
					bun.putString("json", json.toString());// 将json字符串传入
					message.setData(bun);
					successHandler.sendMessage(message);
				} catch (Exception e) {
					System.out.println(e);
					netException.sendMessage(message);
				}
			}
		}.start();
	        
	
	}
	/**
	 * Runs on the main thread. It re-parses the JSON string from the bundle and hands it to
	 * onSuccessRequest.
	 */
	public Handler successHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json = msg.getData().getString("json");
			try {
				onSuccessRequest(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
