/*
 * Collects a contact (phone or email), a title and a body for a new suggestion, validates them and
 * sends them to a SOAP web service on a background thread. The radio group sets xjtsjy_lxType,
 * which decides whether onClick checks the contact as a phone number (0) or as an email address
 * (1). On submit, onClick builds a parameter map and turns it into a Bsfk_AddSuggestion with
 * Bsfk_Service_xjtsjy.setData_xzfk. It passes that to requestWSDL and then opens the progress
 * dialog with netDialog(this, 0). The worker thread posts the JSON reply to successHandler, or any
 * failure to netException. Both handlers close the progress dialog with netDialog(..., 1) before
 * showing a message.
 */
package com.gartevex.obvalix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.model.Bsfk_AddSuggestion;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.webservice.Bsfk_Service;
import com.gartevex.obvalix.webservice.Bsfk_Service_xjtsjy;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * @ClassName: BSFK_xjtsjy.class
 * @Description: 新建投诉建议
 */
public class BSFK_xjtsjy extends YiyeActionBarActivity implements OnClickListener {
	/**
	 * These menu items are only assigned in onCreateOptionsMenu, so they are null before the menu
	 * is first built.
	 */
	private MenuItem addItem;
	private MenuItem deleteItem;
	private MenuItem ListItem;
	Button b_xzfk_qk;
	Button b_xzfk_tj;
	RadioGroup tsjy_radioGro;
	RadioButton tsjy_radio_phone;
	RadioButton tsjy_radio_email;
	/**
	 * These are static, so one set of references is shared by every instance of this activity;
	 * each initialize() call overwrites them with the views of the latest layout.
	 */
	static EditText e_xzfk_bt;
	static EditText e_xzfk_lx;
	static EditText e_xzfk_nr;
	/**
	 * 0 means phone and 1 means email; onClick uses this value to choose the contact check, and
	 * the radio listener keeps it in step with the selected button.
	 */
	int xjtsjy_lxType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bsfk_xjtsjy);
		Common.modifyActionBar(getSupportActionBar());
		initialize();
		b_xzfk_qk.setOnClickListener(this);
		b_xzfk_tj.setOnClickListener(this);
		tsjy_radioGro
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The field is cleared on each switch, so a value typed for one contact
						// kind is never validated as the other kind.
						if (tsjy_radio_phone.getId() == checkedId) {
							// 联系方式为3就是只能输入数字键盘
							e_xzfk_lx.setInputType(InputType.TYPE_CLASS_PHONE);
							e_xzfk_lx.setText("");
							xjtsjy_lxType = 0;
						} else if (tsjy_radio_email.getId() == checkedId) {
							// 联系方式为208就是输入邮箱按钮
							e_xzfk_lx.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
							e_xzfk_lx.setText("");
							xjtsjy_lxType = 1;
						}
					}
				});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		switch (itemid) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.itemList:
			Intent intentAdd = new Intent(this, BSFK_tsjy.class);
			startActivity(intentAdd);
			break;
		}

		// Handled items still fall through to super, so Home both finishes this activity and
		// passes the item on to the base class.
		return super.onOptionsItemSelected(item);
	}

	private void initialize() {
		tsjy_radioGro = (RadioGroup) findViewById(R.id.tsjy_radioGro);
		tsjy_radio_phone = (RadioButton) findViewById(R.id.tsjy_radio_phone);
		tsjy_radio_email = (RadioButton) findViewById(R.id.tsjy_radio_email);
		// initialize runs before onCreate attaches the checked-change listener, so this default
		// check does not trigger it; for that reason the phone input type is set directly below
		// and xjtsjy_lxType starts at 0.
		tsjy_radioGro.check(R.id.tsjy_radio_phone);// 默认选中电话
		e_xzfk_bt = (EditText) findViewById(R.id.e_xzfk_bt);
		e_xzfk_nr = (EditText) findViewById(R.id.e_xzfk_nr);
		e_xzfk_lx = (EditText) findViewById(R.id.e_xzfk_lx);
		b_xzfk_tj = (Button) findViewById(R.id.b_xzfk_tj);
		b_xzfk_qk = (Button) findViewById(R.id.b_xzfk_qk);

		e_xzfk_lx.setInputType(InputType.TYPE_CLASS_PHONE);

	}

	/**
	 * Used for the server's answer: pressing the button closes the dialog, opens the BSFK_tsjy
	 * list and finishes this form, so the user lands on the list instead of coming back to the
	 * form.
	 */
	public void showDialog(String text) {
		final Dialog dialog = new Dialog(BSFK_xjtsjy.this, R.style.dialog);
		View vv = View.inflate(BSFK_xjtsjy.this, R.layout.bsfk_dialog_ts, null);
		Button bb = (Button) vv.findViewById(R.id.dialog_ts_but);
		TextView tt = (TextView) vv.findViewById(R.id.dialog_ts_tex);
		tt.setText(text);
		bb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
				// 隐藏我的对话框，弹出我的投诉界面
				startActivity(new Intent(BSFK_xjtsjy.this, BSFK_tsjy.class));
				finish();
			}
		});

		dialog.setContentView(vv);
		dialog.show();
	}
	public void showDialogIfGs(Context c, String text) {
		Bsfk_Service.getTsDialog(c, text);
	}

	/**
	 * 请求成功，解析JSON
	 * 
	 */
	public void onSuccessRequest(JSONObject json) {
		// Closes the progress dialog that onClick opened after starting the request.
		Bsfk_Service.netDialog(this, 1);
		try {
			// The reCode value is mapped to a message; if the key is absent, the JSONException is
			// only printed and no dialog appears.
			String message = Bsfk_Service_xjtsjy
					.disposeResult(json.getString("reCode"));
			showDialog(message);
		} catch (JSONException e) {
			System.out.println("Fragment_xzfk===" + e);
		}
	}

	/**
	 * 请求网络出错，提示信息
	 * 
	 */
	public Handler netException = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Runs on the thread that created the activity, because the Handler is built during
			// field initialisation; the progress dialog is closed before the failure message is
			// shown.
			Bsfk_Service.netDialog(BSFK_xjtsjy.this, 1);
			showDialogIfGs(BSFK_xjtsjy.this, "网络请求失败！");
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.b_xzfk_qk:
			setnull();
			break;
		case R.id.b_xzfk_tj:
			// The checks below run in order, and the first one that fails shows its message; break
			// then leaves the switch, so nothing is sent.
			String lx = e_xzfk_lx.getText().toString().trim();// 手机号码
			String bt = e_xzfk_bt.getText().toString().trim();// 题目
			String nr = e_xzfk_nr.getText().toString().trim();// 内容
			System.out
					.println(bt.length() + "==============================");
			if (TextUtils.isEmpty(lx)) {
				showDialogIfGs(this, "联系方式不能为空");
				break;
			}
			if (TextUtils.isEmpty(bt)) {
				showDialogIfGs(this, "标题不能为空");
				break;
			}
			if (TextUtils.isEmpty(nr)) {
				showDialogIfGs(this, "内容不能为空");
				break;
			}
			// Length is counted after trim, so 12 characters pass and 13 are rejected.
			if (bt.length() > 12) {
				showDialogIfGs(this, "标题最大长度为12!");
				break;
			}
			if (xjtsjy_lxType==0) {
				// Only the length is checked, inclusive at both ends: "1234567" (7) passes and
				// "123456" (6) fails.
				if (lx.length() < 7 || lx.length() > 15) {
					showDialogIfGs(this, "联系电话号码长度应在7到15位之间。");
					break;
				}
			} else {
				String check ="^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
 		        Pattern regex = Pattern.compile(check);
 		        Matcher matcher = regex.matcher(lx);
                boolean isMatched = matcher.matches();
                if (!isMatched) {
                	showDialogIfGs(this,"邮箱格式错误。");
                	break;
                }
			}
			// These keys are what setData_xzfk receives; userId comes from getPhoneIMEI rather
			// than from anything the user typed.
			Map<String, String> paramJSON = new HashMap<String, String>();
			paramJSON.put("userId",
					AndroidSystemUtil.getPhoneIMEI(this));
			paramJSON.put("suggestionTitle", bt);
			paramJSON.put("userTel", lx);
			paramJSON.put("suggestionInfo", nr);
			Bsfk_AddSuggestion as = Bsfk_Service_xjtsjy.setData_xzfk(paramJSON, this);
			// requestWSDL only starts a thread and returns at once, so the progress dialog opens
			// while the call is still running.
			requestWSDL(as);
			Bsfk_Service.netDialog(this, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears only the three text fields; the radio selection and xjtsjy_lxType keep their values.
	 */
	public void setnull() {
		e_xzfk_bt.setText("");
		e_xzfk_nr.setText("");
		e_xzfk_lx.setText("");
	}

	/**
	 * Sends a SOAP 1.1 envelope with appName and jsonStr and expects a primitive whose text is
	 * JSON. Any exception (network, cast or parse) is routed to netException. A successful result
	 * is turned back into a string so it can travel in a Bundle, and successHandler parses it
	 * again.
	 */
	public void requestWSDL(final Bsfk_AddSuggestion as) {
		new Thread() {
			public void run() {
				try {
					SoapObject Request = new SoapObject(as.getNameSpace(),
							as.getRequestMethod());// 调用WebService方法
					HttpTransportSE ht = new HttpTransportSE(
							as.getUrlWSDL());// 用于调用WebService

					Request.addProperty("appName", as.getAppname());// 设置需要调用WebService接口需要传入的参数

					Request.addProperty("jsonStr", as.getJsonStr());

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.bodyOut = Request;// 将soapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
					envelope.dotNet = true;// 设置是否调用的是.Net开发的WebService
					ht.debug = true;
					// Passing null leaves the SOAPAction unset; dotNet=true above makes ksoap2
					// encode the call in the form .NET services expect.
					ht.call(null, envelope);// 调用WebService
					SoapPrimitive soapObject = (SoapPrimitive) envelope
							.getResponse();
					JSONObject json = new JSONObject(soapObject.toString());

					Message msg = Message.obtain();
					Bundle bun = new Bundle();
					bun.putString("json", json.toString());
					msg.setData(bun);
					successHandler.sendMessage(msg);

				} catch (Exception e) {
					Message msg = Message.obtain();
					netException.sendMessage(msg);
					System.out.println("Service_bsfk_xzfk==" + e);
				}
			};
		}.start();
	}

	/**
	 * Runs on the thread that created the activity; if the JSON text does not parse, the exception
	 * is only printed, and onSuccessRequest is not reached, so the progress dialog stays open.
	 */
	public Handler successHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			JSONObject json = null;
			try {
				String str = (String) msg.getData().get("json");
				json = new JSONObject(str);
				onSuccessRequest(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		};
	};
	
	/**
	 * Of the three items, only the list item stays visible; onOptionsItemSelected sends it to
	 * BSFK_tsjy.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    MenuInflater mi = getMenuInflater();
	    mi.inflate(R.menu.menu_qsuggestmain, menu);
	    
	    // 获取三个item
	    addItem = menu.findItem(R.id.itemAdd);
	    deleteItem = menu.findItem(R.id.itemDelete);
	    ListItem = menu.findItem(R.id.itemList);
	    // item显示与隐藏
	    addItem.setVisible(false);
	    deleteItem.setVisible(false);
	    ListItem.setVisible(true);
	    return true;
	}

}
