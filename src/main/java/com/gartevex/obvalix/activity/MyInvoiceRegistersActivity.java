/*
 * Registration screen for a taxpayer account. On every resume it asks the server for the list of
 * tax offices and shows them in a spinner. When the register button is pressed and the form is
 * valid, it sends the registration itself. Both requests go through getCodeGrid, which fills the
 * shared register object, signs and encrypts it, and sends it with RequestTask9. The callback
 * branches on Duan to tell which request it answers, then posts to MyHandler. The handler either
 * fills the spinner (what 0) or opens the login screen (what 1).
 */
package com.gartevex.obvalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.model.Regidter_Request;
import com.gartevex.obvalix.webservice.RequestTask9;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.fpdk.commom.Response;
import com.ixlerel.fpdk.commom.SpinnerData;
import com.ixlerel.invoice.search.common.MD5Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInvoiceRegistersActivity extends YiyeActionBarActivity {

	static final String TAG = "MyInvoiceRegistersActivity";

	/**
	 * Field initializer taking the activity itself; it is used later as the Context for dialogs,
	 * intents and area lookups.
	 */
	private Context context = this;
	private MyHandler myHandler;
	private String[] credentials;
	private String[] credentialCodes;
	private Toast toast;

	private Regidter_Request register;

	private MenuItem setAreaItem;

	/**
	 * Scratch value while the tax-office rows are parsed; each row's swjgmc passes through it.
	 */
	private String province = null;
	/**
	 * Code of the selected tax office. After a list response it holds the code of the last row,
	 * until a spinner selection replaces it. checkRegister requires it to be non-empty, and
	 * setInfos sends it.
	 */
	private String city = null;
	/**
	 * Rows of the last successful tax-office response. The spinner listener indexes it by
	 * position, so its order must match the spinner entries.
	 */
	private JSONArray data = null;
	/**
	 * Tells which request is in flight: "swjg" for the office list, "zcdj" for registration. The
	 * response callback reads it to choose a branch.
	 */
	private String Duan = null;
	private String mappname;
	private ArrayList<String> list;
	private ArrayList<String> list33;

	private String xmlString;

	private Spinner spzjlx;
	private EditText etnsrsbh;// 纳税人识别号
	private EditText etdjxh;
	private EditText etnsrmc; // 纳税人名称
	private EditText etfrdb; // 法人代表
	private EditText etdlmm, etdlmm2; // 登录密码 确认密码
	private Spinner etssswjgdm; // 所属税务机关代码
	private EditText etscjydz;
	private EditText etscjydh;
	private EditText etgpy_name;
	private EditText etzjhm, etch_name, etgp_name, etmanager;

	private Button etssswjgdms;
	private Button btnMyTaxregister;

	/**
	 * Shared by the refresh button and the register button. Both reuse register with a different
	 * tran_id and interface name. Only registration is gated by checkRegister.
	 */
	View.OnClickListener cr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.register_ssswjgdms:
				register.settran_id("yybs_swjg");
				register.setinterface_name("swjg");
				Duan = "swjg";
				getCodeGrid();

				break;
			case R.id.btnMyTaxregister:

				if (checkRegister()) {
					register.settran_id("yybs_zcdj");
					register.setinterface_name("zcdj");
					Duan = "zcdj";
					getCodeGrid();
				}
				break;
			default:
				break;
			}

		}

	};
	ArrayAdapter<String> adapter33 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_invoice_register);

		Common.modifyActionBar(getSupportActionBar());

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The menu is inflated after the first onResume, so the item is still null then.
		// onCreateOptionsMenu sets the title in that case.
		if (setAreaItem != null) {
			setAreaItem.setTitle("地区 "
					+ new NowAreaValue().NowAreaCityName(context));
		}

		// Reloads the office list on every resume. Coming back from the area screen therefore
		// fetches offices for the newly chosen area.
		starre();


	}

	/**
	 * Binds the spinner to the given office names. A null list gets a single placeholder entry
	 * telling the user to refresh. b1 records whether real rows exist, so selecting the
	 * placeholder never reads data.
	 */
	private void setAdapter(ArrayList<String> list) {

		final Boolean b1;
		if (list == null) {
			System.out.println("list is null");
			ArrayList<String> list2 = new ArrayList<String>();
			list2.add("请按右键刷新税务机关");

			list33 = list2;

			b1 = false;
		} else {
			list33 = list;
			b1 = true;
		}
		adapter33 = new ArrayAdapter<String>(getApplication(),
				R.layout.simple_spinner_item, list33);
		adapter33.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		etssswjgdm.setAdapter(adapter33);
		adapter33.notifyDataSetChanged();
		etssswjgdm
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int pos, long id) {

						System.out.println(pos);

						// Position pos maps to row pos of data, because both come from the same
						// loop in the list callback.
						if (b1) {
							try {
								JSONObject info = data.getJSONObject(pos);
								String province = info.getString("swjgmc");
								city = info.getString("swjgdm");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						etssswjgdms.setText("刷新列表");
						System.out.println("mingyu  税所代码=" + city);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing its message and
	 * focusing that field. The two passwords must match, or both are cleared. A tax office code
	 * must have been chosen. It returns true only when every check passes.
	 */
	private boolean checkRegister() {
		boolean bl = false;
		if (TextUtils.isEmpty(etnsrsbh.getText().toString())) {
			showErr("纳税人识别号不能为空");
			etnsrsbh.requestFocus();
		} else if (TextUtils.isEmpty(etnsrmc.getText().toString())) {
			showErr("纳税人名称不能为空");
			etnsrmc.requestFocus();
		} else if (TextUtils.isEmpty(etfrdb.getText().toString())) {
			showErr("法人代表不能为空");
			etfrdb.requestFocus();
		} else if (TextUtils.isEmpty(etdlmm.getText().toString())) {
			showErr("登录密码不能为空");
			etdlmm.requestFocus();
		} else if (TextUtils.isEmpty(etdlmm2.getText().toString())) {
			showErr("确认密码不能为空");
			etdlmm2.requestFocus();
		} else if (!TextUtils.isEmpty(etdlmm.getText().toString())
				&& !TextUtils.isEmpty(etdlmm2.getText().toString())
				&& !etdlmm.getText().toString()
						.equals(etdlmm2.getText().toString())) {
			showErr("登录密码与确认密码不一致");
			etdlmm.setText("");
			etdlmm2.setText("");
			etdlmm.requestFocus();
		} else if (TextUtils.isEmpty(city)) {
			showErr("所属税务机关代码不能为空,请刷新选择");
		} else {
			bl = true;
		}

		return bl;
	}

	/**
	 * Binds all form views, creates the single register object reused by every request, and wires
	 * both buttons to cr.
	 */
	private void initView() {

		etnsrsbh = (EditText) findViewById(R.id.register_nsrsbh);
		etdjxh = (EditText) findViewById(R.id.register_djxh);
		etnsrmc = (EditText) findViewById(R.id.register_nsrmc);
		etfrdb = (EditText) findViewById(R.id.register_frdb);
		etdlmm = (EditText) findViewById(R.id.register_dlmm);
		etdlmm2 = (EditText) findViewById(R.id.register_dlmm2);
		etssswjgdm = (Spinner) findViewById(R.id.register_ssswjgdm);
		etssswjgdms = (Button) findViewById(R.id.register_ssswjgdms);
		etscjydz = (EditText) findViewById(R.id.register_scjydz);
		etscjydh = (EditText) findViewById(R.id.register_scjydh);
		etgpy_name = (EditText) findViewById(R.id.register_gpy_name);
		etzjhm = (EditText) findViewById(R.id.register_zjhm);
		etch_name = (EditText) findViewById(R.id.register_ch_name);
		etgp_name = (EditText) findViewById(R.id.register_gp_name);
		etmanager = (EditText) findViewById(R.id.register_manager);
		btnMyTaxregister = (Button) findViewById(R.id.btnMyTaxregister);
		register = new Regidter_Request();

		btnMyTaxregister.setOnClickListener(cr);
		etssswjgdms.setOnClickListener(cr);

		spzjlx = (Spinner) findViewById(R.id.register_zjlx);

		String[] mItems = getResources().getStringArray(R.array.credentials);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spzjlx.setAdapter(adapter);
		spzjlx.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// credentials and credentialCodes are read as parallel arrays. Selecting position
				// pos sends both the name and the code at pos, so the two resources need the same
				// length and order.
				credentials = getResources().getStringArray(
						R.array.credentials);
				credentialCodes = getResources().getStringArray(
						R.array.credentialCodes);

				register.setzjlx(credentials[pos]);
				register.setzjlxdm(credentialCodes[pos]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * 请求税务机关列表
	 */
	private void starre() {
		register.settran_id("yybs_swjg");
		register.setinterface_name("swjg");
		Duan = "swjg";
		getCodeGrid();
	}

	/**
	 * Order matters here. The plain XML is built first and every literal "null" text is removed.
	 * The checkcode is an MD5 of a fixed prefix plus that plain XML. Only after that is the XML
	 * DES-encrypted and stored, and then the outer request string is built from register, which by
	 * then holds both checkcode and the encrypted body. Any exception while building or starting
	 * the request is only logged, so the user gets no message.
	 */
	protected void getCodeGrid() {
		try {
			setInfos();
			String ywbwm = register.ObjtoXML();
			ywbwm = ywbwm.replace("null", "");

			String checkcode = MD5Tools.getHashStr("tax_eyesAPP" + ywbwm, "md5");
			register.setcheckcode(checkcode);

			ywbwm = YiYeAppDES.encryptDES(ywbwm, "20080808");
			register.setxml(ywbwm);

			xmlString = register.ObjtoRequestXML();

			String encode = "GBK";

			System.out.println("mingyu   cekckcode+" + checkcode);

			RequestTask9 rqd = new RequestTask9(checkcode, xmlString, context,
					mappname, new Response.SuccessListener() {

						@Override
						public void onSuccessResponse(String mResponseObject) {
							String reXML;
							reXML = mResponseObject;
							// The CDATA markers are rewritten before the response is parsed as
							// JSON.
							reXML = changeXmlFormatToRead(reXML);

							System.out.println("mingyu   返回数据=====" + reXML);

							try {
								JSONObject dataJson = new JSONObject(reXML);

								// A recode of "0000" means success. Any other code shows the
								// "rows" field as text in a short toast (duration 0 is
								// LENGTH_SHORT).
								if ("0000".equals(dataJson.get("recode"))) {

									if ("zcdj".equals(Duan)) {
										Toast.makeText(getApplication(), "你已成功注册",
												0).show();
										Message msg = new Message(); // 创建一个Message实例用来存储需要发送的消息
										msg.what = 1;

										myHandler = new MyHandler();

										myHandler.sendMessage(msg);

									} else if ("swjg".equals(Duan)) {
										// Every row is read twice: its swjgdm is the code and its
										// swjgmc is the name. The resulting list is wrapped as the
										// single element of list1 to fit into the Bundle, and
										// MyHandler unwraps it with get(0).
										data = null;
										data = dataJson.getJSONArray("rows");
										List<SpinnerData> listks = new ArrayList<>();
										for (int i = 0; i < data.length(); i++) {
											province = data.getJSONObject(i)
													.getString("swjgmc");
											city = data.getJSONObject(i)
													.getString("swjgdm");
											SpinnerData c1 = new SpinnerData(
													city, province);
											listks.add(c1);
										}
										Message msg = new Message(); // 创建一个Message实例用来存储需要发送的消息
										msg.what = 0;
										Bundle b = new Bundle();
										ArrayList list1 = new ArrayList();
										list1.add(listks);
										b.putParcelableArrayList("list", list1);
										msg.setData(b);

										myHandler = new MyHandler();

										myHandler.sendMessage(msg);

									}
								} else {
									Toast.makeText(getApplication(),
											dataJson.getString("rows"), 0)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(String error) {
							showErr("网络请求失败,请稍后重试");
						}
					}, new Response.CancleListener() {
						@Override
						public void onCancleResponse() {

						}
					});
			rqd.execute(checkcode, xmlString, encode);

			Log.i("开始刷新", "");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("MyInvoiceRegistersActivity", e.toString());
		}
	}

	/**
	 * 异常信息提示层(异常信息)
	 * 
	 * @param ErrStr
	 */
	void showErr(String ErrStr) {
		Context c = getApplicationContext();
		if (c != null) {
			if (toast == null) {
				toast = Toast.makeText(c, ErrStr, Toast.LENGTH_SHORT);
			} else {
				toast.setText(ErrStr);
			}

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Copies the current area's app name and every form field into register before each request.
	 * city may still be null here for the office-list request.
	 */
	private void setInfos() {

		mappname = new NowAreaValue().NowAreaCityValue3(getApplication());
		Log.e("mingyu  appname===", mappname);

		register.setAppname(mappname);
		register.setssswjgdms(city);
		register.setnsrsbh(etnsrsbh.getText().toString());
		register.setdjxh(etdjxh.getText().toString());
		register.setnsrmc(etnsrmc.getText().toString());
		register.setfrdb(etfrdb.getText().toString());
		register.setdlmm(etdlmm.getText().toString());
		register.setscjydz(etscjydz.getText().toString());
		register.setscjydh(etscjydh.getText().toString());
		register.setgpy_name(etgpy_name.getText().toString());
		register.setzjhm(etzjhm.getText().toString());
		register.setch_name(etch_name.getText().toString());
		register.setgp_name(etgp_name.getText().toString());
		register.setmanager(etmanager.getText().toString());

	}

	/**
	 * 替换返回报文的CDATA标签为 jmyykj标签
	 * 
	 * @param xmlStr
	 * @return
	 */
	public static String changeXmlFormatToRead(String xmlStr) {
		String str1 = "<![CDATA[";
		String str2 = "]]>";
		String result = xmlStr.replace(str1, "<jmyykj>");
		result = result.replace(str2, "</jmyykj>");

		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yysw_main_meun, menu);

		// Stored so onResume can refresh the area name after the user returns from the area
		// screen.
		setAreaItem = menu.findItem(R.id.main_setarea);
		setAreaItem.setTitle("地区 "
				+ new NowAreaValue().NowAreaCityName(context));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;
		case R.id.main_setarea:
			// Opens the area picker through an implicit action with openshield set to "Open". The
			// changed area takes effect in onResume.
			Intent intent = new Intent();
			intent.setAction("ACTIVITY_YIYE_SEARCH_SETAREA").putExtra(
					"openshield", "Open");
			startActivity(intent);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the UI follow-up of a successful response. For what 0 it unwraps the office list and
	 * rebinds the spinner. For what 1 it opens the login screen after registration.
	 */
	class MyHandler extends Handler {

		public MyHandler() {
		}

		public MyHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			ArrayList list2;
			ArrayList list33;
			Log.d("MyHandler", "handleMessage......");
			super.handleMessage(msg);
			// process Incoming messages here
			switch (msg.what) {
			case 0:
				list2 = msg.getData().getParcelableArrayList("list");
				list33 = new ArrayList<String>();
				list33 = (ArrayList<String>) list2.get(0);
				System.out.println("handler   mingyu=list44=" + list33);
				setAdapter(list33);
				break;

			case 1:
				Intent intent = new Intent();
				intent.setClass(context, MyInvoiceLoginActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
}
