/*
 * Fragment that searches stored records of one of two kinds within a date range and an optional
 * acceptance number, pages through the results in a list, and offers view and delete actions on
 * each row. The spinner labels the two kinds VAT and freight transport. Every action follows the
 * same steps: it fills a request model and serialises it to XML, hashes that XML, encrypts it, and
 * hands both to QueryTask. QueryTask posts them, parses the reply with jsoup, and acts on the Type
 * code it was given (5 list, 3 delete, 4 print, 2 detail). The button handler, the paging methods
 * and the list clicks share state through nowQueryType, CurrPageIndex, the last page request and
 * the last list response. A first query must run before paging or row actions have anything to
 * work on.
 */
package com.ixlerel.fpdk.view.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.common.YiyeAsyncTask;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.fpdk.commom.SpinnerData;
import com.ixlerel.fpdk.hwysfpdk.model.FPDK_Request_00002;
import com.ixlerel.fpdk.hwysfpdk.model.cxtj;
import com.ixlerel.fpdk.vatinvoice.model.czyxx;
import com.ixlerel.fpdk.hwysfpdkres.model.FPDK00002Response;
import com.ixlerel.fpdk.hwysfpdk.model.cyrxx;
import com.ixlerel.fpdk.hwysfpdk.model.fhrxx;
import com.ixlerel.fpdk.hwysfpdkres.model.hwysgrid;
import com.ixlerel.fpdk.hwysfpdkres.model.hwysgridlb;
import com.ixlerel.fpdk.hwysfpdk.model.shrxx;
import com.ixlerel.fpdk.hwysfpdk.model.sjspfxx;
import com.ixlerel.fpdk.hwysfpdkres.model.ysxxgrid;
import com.ixlerel.fpdk.hwysfpdkres.model.ysxxgridlb;
import com.ixlerel.invoice.search.common.MD5Tools;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.fpdk.vatinvoice.model.FPDK_Request_00001;
import com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb;
import com.ixlerel.fpdk.zzsfpdkres.model.FPDK00001Response;
import com.ixlerel.fpdk.zzsfpdkres.model.gmfnsrxx;
import com.ixlerel.fpdk.zzsfpdkres.model.hwxxgrid;
import com.ixlerel.fpdk.vatinvoice.model.xhfnsrxx;
import com.ixlerel.fpdk.zzsfpdkres.model.zzsgrid;
import com.ixlerel.fpdk.zzsfpdkres.model.zzsgridlb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Query extends YiyeFragment {

	/**
	 * Record-kind codes that match the SpinnerData values "0" and "1" built in Bind, so parsing
	 * the selected item's value gives one of these constants directly.
	 */
	public final static int QUERYTYPE_ZZSDK = 0;
	public final static int QUERYTYPE_HWYSDK = 1;
	/**
	 * Stays -1 until the query button or ConditionQuery reads the spinner; while it is -1, the
	 * paging, list-click and reply branches that test it do nothing.
	 */
	private int nowQueryType = -1;

	private Toast toast;
	private View view;
	private UITableView queryLis;
	private Button btnQuery, btnPrePage, btnNextPage;
	/**
	 * response_00001 backs the visible list and is replaced by each list, delete or print reply;
	 * response_00001Temp holds only a detail reply, so viewing one record leaves the list data in
	 * place.
	 */
	private FPDK00001Response response_00001, response_00001Temp;
	/**
	 * Same split as the VAT pair: response_00002 backs the list for freight records, and
	 * response_00002Temp receives a detail reply.
	 */
	private FPDK00002Response response_00002, response_00002Temp;
	private FPDK_Request_00001 request_00001;
	private FPDK_Request_00002 request_00002;
	private EditText etStartTime, etEndTime, etSLH;
	private Spinner spinnerDKZL, spinnerPageCount;

	private String mAppName;

	/**
	 * Current page number, 1-based; -1 means no query has run yet, which the paging methods and
	 * the page-size listener use as their "nothing to page" test.
	 */
	private int CurrPageIndex = -1;

	/**
	 * Implemented by the hosting activity to receive the first VAT record of a detail reply; the
	 * reply handler checks the activity with instanceof before calling it.
	 */
	public interface FZZSSBJLListClickListener {
		void onFZZSSBJLListClick(zzsgridlb obj);
	}
	/**
	 * Freight counterpart of the VAT callback; the reply handler calls it only when the activity
	 * implements both interfaces.
	 */
	public interface FHWYSSBJLListClickListener {
		void onFHWYSSBJLListClick(hwysgridlb obj);
	}
	/**
	 * Shared touch handler for both date fields; it opens a date picker preset to today and writes
	 * the choice back as text, so the user never types a date.
	 */
	View.OnTouchListener tl = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on ACTION_DOWN, so one tap opens one dialog; returning true below consumes
			// every event of the gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				View outerView = View.inflate(getActivity(),
						R.layout.date_time_dialog, null);
				final DatePicker datePicker = (DatePicker) outerView
						.findViewById(R.id.date_picker);
				builder.setView(outerView);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				datePicker.init(cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH), null);
				if (v.getId() == R.id.et_start_time) {
					int inType = etStartTime.getInputType();
					// Setting the input type to TYPE_NULL while the touch is forwarded lets the
					// field take focus and place its cursor without the soft keyboard opening; the
					// original type is restored straight after, so the field's configuration is
					// unchanged.
					etStartTime.setInputType(InputType.TYPE_NULL);
					etStartTime.onTouchEvent(event);
					etStartTime.setInputType(inType);
					// Moves the cursor to the end of whatever text the field already holds.
					etStartTime.setSelection(etStartTime.getText().length());
					builder.setTitle("选取起始日期");
					builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							StringBuffer sb = new StringBuffer();
							// DatePicker months are 0-based, hence the +1; %02d pads the month and
							// day, so month index 0 with day 5 becomes "-01-05" after the year.
							sb.append(String.format("%d-%02d-%02d",
									datePicker.getYear(),
									datePicker.getMonth() + 1,
									datePicker.getDayOfMonth()));
							etStartTime.setText(sb);
							// After a start date is chosen, focus moves to the end field so the
							// next tap lands there.
							etEndTime.requestFocus();
							dialog.cancel();
						}
					});
				} else if (v.getId() == R.id.et_end_time) {
					// Same keyboard suppression and dialog setup as the start field, but
					// confirming only fills the end field and does not move focus.
					int inType = etEndTime.getInputType();
					etEndTime.setInputType(InputType.TYPE_NULL);
					etEndTime.onTouchEvent(event);
					etEndTime.setInputType(inType);
					etEndTime.setSelection(etEndTime.getText().length());
					builder.setTitle("选取结束日期");
					builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							StringBuffer sb = new StringBuffer();
							sb.append(String.format("%d-%02d-%02d",
									datePicker.getYear(),
									datePicker.getMonth() + 1,
									datePicker.getDayOfMonth()));
							etEndTime.setText(sb);
							dialog.cancel();
						}
					});
				}
				// The dialog is built from whichever branch ran; both date fields use this
				// listener, so one of the two branches always adds the confirm button.
				Dialog dialog = builder.create();
				dialog.show();
			}
			// Consuming every touch stops the EditText from handling it further, so the keyboard
			// does not appear on later events of the same gesture.
			return true;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.query_dk_fragment, container, false);
		// The area value picks the server path segment used by QueryTask.request; any value
		// outside the five recognised names falls back to "tax_gdall", so the URL is never built
		// from an unexpected name.
		mAppName = new NowAreaValue().NowAreaCityValue3(getActivity());
		if (!(mAppName.equals("tax_eyes"))
				&& !(mAppName.equals("tax_gdzj"))
				&& !(mAppName.equals("tax_gdmm"))
				&& !(mAppName.equals("tax_gdqy"))
				&& !(mAppName.equals("tax_gdzh"))) {
			mAppName = "tax_gdall";
		}

		initView();
		return view;

	}

	private void initView() {
		etStartTime = (EditText) view.findViewById(R.id.et_start_time);
		etEndTime = (EditText) view.findViewById(R.id.et_end_time);
		etSLH = (EditText) view.findViewById(R.id.et_SLH);
		spinnerDKZL = (Spinner) view.findViewById(R.id.spinner_DKZL);
		spinnerPageCount = (Spinner) view.findViewById(R.id.spinner_PageCount);

		// Bind runs before any listener is attached, so both spinners already have adapters when
		// the buttons can fire.
		Bind();
		// 起始日期
		etStartTime.setOnTouchListener(tl);
		// 截止日期
		etEndTime.setOnTouchListener(tl);
		queryLis = (UITableView) view.findViewById(R.id.queryList);
		btnQuery = (Button) view.findViewById(R.id.btnQuery);
		btnNextPage = (Button) view.findViewById(R.id.btnNextPage);
		btnNextPage.setOnClickListener(ck);
		btnPrePage = (Button) view.findViewById(R.id.btnPrePage);
		btnPrePage.setOnClickListener(ck);
		btnQuery.setOnClickListener(ck);
		// List rows are added in the same order as the response's record list, so the index passed
		// to this listener maps directly into that list.
		queryLis.setClickListener(new clickLinstener());

	}

	/**
	 * Sends a freight-record list request for one page. Page 1 builds a fresh request from the
	 * logged-in user and the current form fields; any other page reuses the stored request and
	 * changes only its page number. Form edits made after a first query therefore do not affect
	 * later pages until a new first query runs.
	 */
	protected void HWYSDKQuery(int Pagecount, int Pagenum) {
		// Pagenum 1 comes only from FirstQuery, so request_00002 is always built before
		// NextPageQuery or PrePageQuery can ask for another page.
		if (Pagenum == 1) {
			request_00002 = new FPDK_Request_00002();
			czyxx yiyeczyxx = request_00002.getYiyeCzyxx();
			UserInfo userInfoLogin = new UserInfo();
			userInfoLogin = GDGSApplication.getInstance().getUserInfo();

			yiyeczyxx.setCompany_id(userInfoLogin.getCompany_id());
			yiyeczyxx.setDjxh(userInfoLogin.getDjxh());
			yiyeczyxx.setNsrmc(userInfoLogin.getNsrmc());
			yiyeczyxx.setNsrsbh(userInfoLogin.getSwdjh());

			cxtj yiyeCxtj = request_00002.getYiyeCxtj();
			yiyeCxtj.setCode(etSLH.getText().toString());
			yiyeCxtj.setSjrqq(etStartTime.getText().toString());
			yiyeCxtj.setSjrqz(etEndTime.getText().toString());
			yiyeCxtj.setPagecount(Pagecount);

			request_00002.setYwlx("5");

		}
		// Set outside the page-1 block so every call, first or later, carries its own page number.
		request_00002.getYiyeCxtj().setPagenum(Pagenum);

		try {
			String xmlString = request_00002.ObjtoRequestXML();
			String checkcode = "";
			// The check code is the MD5 of the plain XML, computed before encryption, so it
			// fingerprints the unencrypted request.
			checkcode = MD5Tools.getHashStr(xmlString, "md5");

			// Only the encrypted XML is sent as the xml parameter; the check code goes alongside
			// it in plain form.
			String xml = YiYeAppDES.encryptDES(xmlString, "20080808");
			String data = "utf-8";

			Log.i("请求的xml", xmlString);
			// Type 5 tells onPostExecute to treat the reply as a list page, rebuild response_00002
			// and redraw the list.
			QueryTask qtTask = new QueryTask(checkcode, xml, view, 5);
			qtTask.Execute(new String[] { checkcode, xml, data });

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * VAT counterpart of HWYSDKQuery with the same page-1 rule. It also sets the app name on the
	 * request, taken from a different area value than the one that chooses the server path.
	 */
	protected void ZZSDKQuery(int Pagecount, int Pagenum) {
		if (Pagenum == 1) {
			request_00001 = new FPDK_Request_00001();
			UserInfo userInfoLogin = new UserInfo();
			userInfoLogin = GDGSApplication.getInstance().getUserInfo();
			com.ixlerel.fpdk.vatinvoice.model.czyxx yiyeczyxx = request_00001
					.getYiyeCzyxx();
			yiyeczyxx.setCompany_id(userInfoLogin.getCompany_id());
			yiyeczyxx.setDjxh(userInfoLogin.getDjxh());
			yiyeczyxx.setNsrmc(userInfoLogin.getNsrmc());
			yiyeczyxx.setNsrsbh(userInfoLogin.getSwdjh());

			com.ixlerel.fpdk.vatinvoice.model.cxtj yiyeCxtj = request_00001
					.getYiyeCxtj();
			yiyeCxtj.setCode(etSLH.getText().toString());
			yiyeCxtj.setSjrqq(etStartTime.getText().toString());
			yiyeCxtj.setSjrqz(etEndTime.getText().toString());
			yiyeCxtj.setPagecount(Pagecount);

			// Operation code "5" inside the request marks a list query; this code is separate from
			// the QueryTask Type, which only steers local handling of the reply.
			request_00001.setYiyeYwlx("5");
			request_00001.setAppName(new NowAreaValue()
					.NowAreaCityValue1(getActivity()));
		}
		// Later pages reuse request_00001 as built on page 1, updating only the page number.
		request_00001.getYiyeCxtj().setPagenum(Pagenum);
		try {
			String xmlString = request_00001.ObjtoRequestXML();
			String checkcode = MD5Tools.getHashStr(xmlString, "md5");

			String xml = YiYeAppDES.encryptDES(xmlString, "20080808");
			String data = "utf-8";

			Log.i("请求的xml", xmlString);
			QueryTask qtTask = new QueryTask(checkcode, xml, view, 5);
			qtTask.Execute(new String[] { checkcode, xml, data });

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the two spinners. The record-kind values must stay "0" and "1", in that order, because
	 * ConditionQuery selects by position and the click handler parses the value into nowQueryType.
	 */
	private void Bind() {
		List<SpinnerData> lst = new ArrayList<SpinnerData>();
		SpinnerData vatItem = new SpinnerData("0", "增值税");
		SpinnerData freightItem = new SpinnerData("1", "货物运输");
		lst.add(vatItem);
		lst.add(freightItem);
		ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(
				getActivity(), android.R.layout.simple_spinner_item, lst);
		// 定义下拉数据显示样式
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDKZL.setAdapter(Adapter);

		// Page sizes are strings parsed with MyparseInt when a query is sent; for example, "20"
		// gives 20 records per page.
		List<String> lst2 = new ArrayList<String>();
		lst2.add("5");
		lst2.add("10");
		lst2.add("20");
		lst2.add("30");
		ArrayAdapter<String> Adapter2 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, lst2);
		Adapter2.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		spinnerPageCount.setAdapter(Adapter2);
		// Changing the page size reruns the first-page query only after a query has already run; a
		// selection event fired before that is ignored because CurrPageIndex is still -1.
		spinnerPageCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				// 已查询过时按新的每页条数重新查询
				if (CurrPageIndex != -1)
					FirstQuery();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * One request/reply round trip with its progress dialog. Type records which action started it
	 * and picks how onPostExecute handles the reply. Each action creates a new instance, and each
	 * instance runs one request.
	 */
	private class QueryTask extends YiyeAsyncTask<String, String, String> {

		ProgressDialog m_pDialog;
		private String checkcode;
		private String xml;
		private View view;
		/**
		 * Action code chosen by the caller: 5 list, 3 delete, 4 print, 2 detail; other values
		 * parse nothing after a successful reply.
		 */
		private int Type = 0;
		int m_count = 0;
		private Context context;

		/**
		 * The view passed in is the fragment's root and is used to find the inline error text
		 * view.
		 */
		public QueryTask(String checkcode, String xml, View view, int Type) {
			this.checkcode = checkcode;
			this.xml = xml;
			this.view = view;
			// Holds the application context rather than the activity for the toast built by this
			// class's showErr.
			this.context = getActivity().getApplication();
			this.Type = Type;
		}

		@Override
		protected void onPreExecute() {
			// The first call creates the dialog with a fixed "querying" message, so this text is
			// not shown; later progress calls replace the message.
			ShowpDialog("准备查询");
		}

		@Override
		protected String doInBackground(String... params) {
			// The request body is form-encoded from the stored fields:
			// checkcode=<md5>&xml=<encrypted xml>.
			return request("checkcode=" + checkcode + "&xml=" + xml);
		}

		@Override
		protected void onProgressUpdate(String... progresses) {
			ShowpDialog(progresses[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Closes the progress dialog before the reply is judged, so it disappears on both the
			// success and error paths.
			m_pDialog.cancel();
			if (TextUtils.isEmpty(result)) {
				showErr("未能连接查询服务器");
			} else {
				// CDATA markers are turned into ordinary tags first so that jsoup's HTML parser
				// exposes the wrapped content as elements and selectors can reach it.
				String reXML = changeXmlFormatToRead(result);
				Document doc = Jsoup.parse(reXML);

				// The reply counts as successful only when at least two recode elements exist and
				// the second one's text is "000"; a single recode, or "000" only in the first,
				// goes to the error branch.
				if (doc.select("recode").size() >= 2
						&& "000".equals(doc
								.select("recode").get(1).text())) {
					((TextView) view.findViewById(R.id.tvQueryErr)).setText("");
					view.findViewById(R.id.tvQueryErr).setVisibility(
							View.VISIBLE);
					// 增值税电开报文
					if (nowQueryType == QUERYTYPE_ZZSDK) {
						// Dispatch on the action code; nowQueryType, not the code, decides which
						// record model is parsed.
						switch (Type) {
						//列表查询
						case 5:
							ZZSDKbuildData(doc);
							ZZSDK_showQueryData();
							break;
						//删除记录
						case 3:
							// After a successful delete, the reply is parsed and the first page is
							// requested again so the list reflects the removal; FirstQuery checks
							// the date fields again first.
							ZZSDKbuildData(doc);
							FirstQuery();
							break;
						case 4:
							ZZSDKbuildData(doc);
							ZZSDK_ShowPrintResult();
							break;
						// A detail reply is parsed into a fresh temporary response so the list
						// data in response_00001 survives; it expects at least one record, since
						// get(0) is read.
						case 2:
							response_00001Temp = new FPDK00001Response();
							ZZSDKbuildData(doc, response_00001Temp);
							// The detail is passed on only when the hosting activity implements
							// the callback; otherwise the parsed record is just kept in
							// response_00001Temp.
							if (getActivity() instanceof FZZSSBJLListClickListener) {
								((FZZSSBJLListClickListener) getActivity())
										.onFZZSSBJLListClick(response_00001Temp
												.getYiyeZzsgrid()
												.getYiyeZzsgridlbs().get(0));
							}
						default:
							break;
						}
						// 货物运输电开报文
					} else if (nowQueryType == QUERYTYPE_HWYSDK) {
						// Freight branch with the same action codes; code 4 only parses the reply
						// here, with no display step.
						switch (Type) {
						//列表查询
						case 5:
							HWYSDKbuildData(doc);
							HWYSDK_showQueryData();
							break;
						//删除记录
						case 3:
							HWYSDKbuildData(doc);
							FirstQuery();
							break;
						case 4:
							HWYSDKbuildData(doc);
							break;
						case 2:
							// The freight detail goes into response_00002Temp, leaving the
							// list-backing response_00002 untouched.
							response_00002Temp = new FPDK00002Response();
							HWYSDKbuildData(doc, response_00002Temp);
							// This call is made only when the activity implements both callback
							// interfaces.
							if (getActivity() instanceof FZZSSBJLListClickListener
									&& getActivity() instanceof FHWYSSBJLListClickListener) {
								((FHWYSSBJLListClickListener) getActivity())
										.onFHWYSSBJLListClick(response_00002Temp
												.getYiyeHwysgrid()
												.getYiyeHwysgridlbs().get(0));
							}
						default:
							break;
						}
					}
				} else {
					// On failure the server's msg text is shown if present; jsoup joins several
					// msg elements into one string with spaces.
					if (doc.select("msg").isEmpty()) {
						showErr("结果异常");
					} else {
						showErr(doc.select("msg").text());
					}
				}
			}
		}

		@Override
		protected void onCancelled() {

		}

		/**
		 * Creates the progress dialog on first use and only updates its message afterwards. It is
		 * not cancellable, so the user waits until onPostExecute or a failed request closes it.
		 */
		private void ShowpDialog(String msg) {
			if (m_pDialog != null) {
				m_pDialog.setMessage(msg);
			} else {
				// Built from the activity because a dialog needs an activity window.
				m_pDialog = new ProgressDialog(getActivity());
				m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				m_pDialog.setMessage("正在查询,请稍后...");
				m_pDialog.setIndeterminate(false);
				m_pDialog.setCancelable(false);
				m_pDialog.setProgress(m_count);
				m_pDialog.show();
			}
		}

		/**
		 * Posts the form body and returns the reply text. It returns an empty string on any
		 * failure, including a non-200 status, which onPostExecute reports as "could not connect
		 * to the query server".
		 */
		private String request(String xml) {
			InputStream is = null;
			HttpURLConnection conn = null;
			String string = "";
			try {
				// 请求字符集要与服务器端一致
				byte[] xmlbyte = xml.toString().getBytes("GBK");
				System.out.println(xml);
				URL url = new URL("http://203.0.113.27/" + mAppName
						+ "/dkzzs/saveData");
				publishProgress(new String[] { "建立连接..." });
				conn = (HttpURLConnection) url
						.openConnection();
				// Connecting and reading each give up after 5000 ms, and the resulting exception
				// ends the request with an empty result.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setDoOutput(true);
				conn.setDoInput(true);

				// Post 请求不能使用缓存
				conn.setUseCaches(false);

				conn.setRequestMethod("POST");

				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "GBK");

				conn.setRequestProperty("Content-Type", "text/xml; charset=GBK");
				publishProgress(new String[] { "发送请求数据..." });
				conn.getOutputStream().write(xmlbyte);
				conn.getOutputStream().flush();
				conn.getOutputStream().close();
				// Any status other than 200 throws here and is caught by the catch below, so it
				// follows the same empty-result path as a network error.
				if (conn.getResponseCode() == 200) {
					publishProgress(new String[] { "获取返回数据..." });
					// 得到服务器的响应实例流
					is = conn.getInputStream();

					// 将流转化为字符串
					publishProgress(new String[] { "输出结果..." });
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len;
					// Reads in 1024-byte chunks until read returns -1, gathering the whole body
					// before decoding, so a multi-byte GBK character split between chunks is still
					// decoded correctly.
					while ((len = is.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					string = out.toString("GBK");
					System.out.println(string);
					out.close();

				} else {
					// 一个非正常且不可预知的响应码，需要我们抛出异常处理
					throw new RuntimeException("请求url失败");
				}
			} catch (Exception e) {
				// Closes the progress dialog straight away on failure; onPostExecute cancels it
				// again, which has no further effect on a dialog that is already closed.
				m_pDialog.cancel();
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Still "" unless a 200 reply was fully read.
			return string;
		}

		/**
		 * Shows the message inline only while the list is empty and hides the inline text once
		 * rows exist; the toast is always shown. The toast field belongs to the fragment and is
		 * shared with the fragment's own showErr, so the second message reuses the first Toast and
		 * changes its text.
		 */
		void showErr(String ErrStr) {
			if (queryLis.getCount() <= 0) {
				((TextView) view.findViewById(R.id.tvQueryErr))
						.setText(ErrStr);
				view.findViewById(R.id.tvQueryErr).setVisibility(
						View.VISIBLE);
			} else {
				((TextView) view.findViewById(R.id.tvQueryErr)).setText("");
				view.findViewById(R.id.tvQueryErr)
						.setVisibility(View.GONE);
			}

			// The first Toast created by either showErr is kept; later calls only change its text,
			// so messages replace each other instead of queueing.
			if (toast == null) {
				toast = Toast.makeText(context, ErrStr, Toast.LENGTH_LONG);
			} else {
				toast.setText(ErrStr);
			}
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
		}
	}

	/**
	 * Replaces each CDATA start with a jmyykj open tag and each "]]>" with its close tag;
	 * "<![CDATA[<a>1</a>]]>" becomes "<jmyykj><a>1</a></jmyykj>". Any "]]>" in the text is
	 * replaced, including one outside a CDATA section.
	 */
	public static String changeXmlFormatToRead(String xmlStr) {
		String type1 = xmlStr.replace("<![CDATA[", "<jmyykj>");
		String xmlStr2 = type1.replace("]]>", "</jmyykj>");
		return xmlStr2;
	}

	/**
	 * Redraws the list from response_00001. The list is cleared first, so it shows only the latest
	 * page; with no response yet, nothing changes.
	 */
	public void ZZSDK_showQueryData() {
		if (response_00001 != null) {
			queryLis.clear();
			ArrayList<zzsgridlb> zzsgridlbList = response_00001
					.getYiyeZzsgrid().getYiyeZzsgridlbs();
			for (int i = 0; i < zzsgridlbList.size(); i++) {

				zzsgridlb yiyeZzsgridlb = zzsgridlbList.get(i);
				String code = yiyeZzsgridlb.getCode();
				String Gmfmc = yiyeZzsgridlb.getYiyeGmfnsrxx().getNsrmc();
				String writeDate = yiyeZzsgridlb.getWrite_date();
				String Flag = "";
				// Only flag "2" counts as reported; any other value, including empty, is shown as
				// not reported.
				if (yiyeZzsgridlb.getFlag().equals("2")) {
					Flag = "已上报";
				} else {
					Flag = "未上报";
				}
				// The date part is the text before the first space of write_date, which drops a
				// time part if one follows a space.
				queryLis.addBasicItem("受理号：" + code + "\n" + "购买方名称：" + Gmfmc
						+ "\n" + "最后修改日期：" + writeDate.split(" ")[0], Flag);
				// Each row overwrites the list's tag, so after the loop it holds the code of the
				// last row.
				queryLis.setTag(code);
			}
			// commit renders the rows added since clear; without it the new items are not shown.
			queryLis.commit();
		}
	}

	/**
	 * Freight version of the list redraw, showing the receiving party's name instead of the
	 * buyer's.
	 */
	public void HWYSDK_showQueryData() {
		if (response_00002 != null) {
			queryLis.clear();
			ArrayList<hwysgridlb> hwysgridlbs = response_00002
					.getYiyeHwysgrid().getYiyeHwysgridlbs();
			for (int i = 0; i < hwysgridlbs.size(); i++) {
				hwysgridlb yiyeHwysgridlb = hwysgridlbs.get(i);
				String code = yiyeHwysgridlb.getCode();
				String Spfmc = yiyeHwysgridlb.getYiyeSjspfxx().getNsrmc();
				String writeDate = yiyeHwysgridlb.getWrite_date();
				String Flag = "";
				if (yiyeHwysgridlb.getFlag().equals("2")) {
					Flag = "已上报";
				} else {
					Flag = "未上报";
				}
				queryLis.addBasicItem("受理号：" + code + "\n" + "受票方名称：" + Spfmc
						+ "\n" + "最后修改日期：" + writeDate.split(" ")[0], Flag);
				queryLis.setTag(code);
			}
			queryLis.commit();
		}
	}

	public void ZZSDK_ShowPrintResult() {

	}

	/**
	 * Parses a VAT reply into a new response_00001, replacing the previous one. Page and total go
	 * through MyparseInt and default to 0, while jsjg and the goods amounts use Double.valueOf,
	 * which throws NumberFormatException on empty or non-numeric text.
	 */
	public void ZZSDKbuildData(Document doc) {
		// 循环元素加值
		Elements page = doc.select("page");
		Elements total = doc.select("total");
		// A new object is made on every call, so records from earlier pages never pile up in the
		// list.
		response_00001 = new FPDK00001Response();
		zzsgrid yiyZzsgrid = response_00001.getYiyeZzsgrid();
		// The page value parsed here is what NextPageQuery treats as the last page number.
		yiyZzsgrid.setPage(MyparseInt(page.text()));

		yiyZzsgrid.setTotal(MyparseInt(total.text()));
		ArrayList<zzsgridlb> yiyeZzsgridlbs = yiyZzsgrid
				.getYiyeZzsgridlbs();
		// select searches all descendants, and text() joins every match with spaces, so each child
		// tag is expected once per record for the fields to hold single values.
		Elements zzsgridlbs = doc.select("zzsgridlb");
		for (int i = 0; i < zzsgridlbs.size(); i++) {
			zzsgridlb yiyeZzsgridlb = new zzsgridlb();
			yiyeZzsgridlb.setBz(zzsgridlbs.get(i).select("bz")
					.text());
			// jsjg must hold a number here; Double.valueOf("") throws and stops the whole parse.
			yiyeZzsgridlb.setJsjg(Double.valueOf(zzsgridlbs.get(i)
					.select("jsjg").text()));
			yiyeZzsgridlb.setCode(zzsgridlbs.get(i).select("code")
					.text());
			yiyeZzsgridlb.setFlag(zzsgridlbs.get(i).select("flag")
					.text());
			yiyeZzsgridlb.setWrite_date(zzsgridlbs.get(i)
					.select("write_date").text());
			yiyeZzsgridlb.setZspm(zzsgridlbs.get(i).select("zspm")
					.text());
			xhfnsrxx xhfxx = yiyeZzsgridlb.getYiyeXhfnsrxx();
			// Seller details are read from within the xhfnsrxx element, so identically named tags
			// in the buyer block are not mixed in.
			Elements emxhfnsrxx = zzsgridlbs.get(i).select(
					"xhfnsrxx");
			xhfxx.setNsrsbh(emxhfnsrxx.select("nsrsbh").text());
			xhfxx.setNsrmc(emxhfnsrxx.select("nsrmc").text());
			xhfxx.setKhyh(emxhfnsrxx.select("khyh").text());
			xhfxx.setYhzh(emxhfnsrxx.select("yhzh").text());
			xhfxx.setLxdh(emxhfnsrxx.select("lxdh").text());
			xhfxx.setDz(emxhfnsrxx.select("dz").text());

			gmfnsrxx mfxx = yiyeZzsgridlb.getYiyeGmfnsrxx();
			Elements emgmfnsrxx = zzsgridlbs.get(i).select(
					"gmfnsrxx");
			mfxx.setNsrsbh(emgmfnsrxx.select("nsrsbh").text());
			mfxx.setNsrmc(emgmfnsrxx.select("nsrmc").text());
			mfxx.setKeyh(emgmfnsrxx.select("khyh").text());
			mfxx.setYhzh(emgmfnsrxx.select("yhzh").text());
			mfxx.setLxdh(emgmfnsrxx.select("lxdh").text());
			mfxx.setDz(emgmfnsrxx.select("dz").text());

			hwxxgrid yiyeHwxxgrid = yiyeZzsgridlb.getYiyeHwxxgrid();
			ArrayList<hwxxgridlb> yiyeHwxxgridlbs = yiyeHwxxgrid
					.getYiyeHwxxgridlb();
			// Goods lines are looked up under hwxxgrid, then hwxxgridlb, and each match becomes
			// one line item in order.
			Elements emhwxxlbs = zzsgridlbs.get(i)
					.select("hwxxgrid")
					.select("hwxxgridlb");
			for (int j = 0; j < emhwxxlbs.size(); j++) {
				Element emhwxxlb = emhwxxlbs.get(j);
				hwxxgridlb yiyeHwxxgridlb = new hwxxgridlb();
				yiyeHwxxgridlb.setHwmc(emhwxxlb.select("hwmc")
						.text());
				yiyeHwxxgridlb.setModel(emhwxxlb.select("model")
						.text());
				yiyeHwxxgridlb.setJldwmc(emhwxxlb.select("jldwmc")
						.text());
				// The quantity uses MyparseInt, so "3.0" becomes 3 and empty text becomes 0,
				// unlike the amount fields below.
				yiyeHwxxgridlb.setHwsl(MyparseInt(emhwxxlb.select(
						"hwsl").text()));
				yiyeHwxxgridlb.setHsje(Double.valueOf(emhwxxlb.select(
						"hsje").text()));
				yiyeHwxxgridlb.setBhsj(Double.valueOf(emhwxxlb.select(
						"bhsj").text()));
				yiyeHwxxgridlb.setSl(Double.valueOf(emhwxxlb.select(
						"sl").text()));
				yiyeHwxxgridlb.setYnse(Double.valueOf(emhwxxlb.select(
						"ynse").text()));

				yiyeHwxxgridlbs.add(yiyeHwxxgridlb);
			}

			yiyeZzsgridlbs.add(yiyeZzsgridlb);
		}
	}

	/**
	 * Same parsing as the one-argument version but fills the response it is given; the parameter
	 * shadows the field, so the list-backing response_00001 is not touched.
	 */
	public void ZZSDKbuildData(Document doc, FPDK00001Response response_00001) {
		// 循环元素加值
		Elements page = doc.select("page");
		Elements total = doc.select("total");
		// The caller supplies a new response, so its record list starts empty and holds only this
		// reply's records.
		zzsgrid yiyZzsgrid = response_00001.getYiyeZzsgrid();
		yiyZzsgrid.setPage(MyparseInt(page.text()));

		yiyZzsgrid.setTotal(MyparseInt(total.text()));
		ArrayList<zzsgridlb> yiyeZzsgridlbs = yiyZzsgrid
				.getYiyeZzsgridlbs();
		Elements zzsgridlbs = doc.select("zzsgridlb");
		for (int i = 0; i < zzsgridlbs.size(); i++) {
			zzsgridlb yiyeZzsgridlb = new zzsgridlb();
			yiyeZzsgridlb.setBz(zzsgridlbs.get(i).select("bz")
					.text());
			yiyeZzsgridlb.setJsjg(Double.valueOf(zzsgridlbs.get(i)
					.select("jsjg").text()));
			yiyeZzsgridlb.setCode(zzsgridlbs.get(i).select("code")
					.text());
			yiyeZzsgridlb.setFlag(zzsgridlbs.get(i).select("flag")
					.text());
			yiyeZzsgridlb.setWrite_date(zzsgridlbs.get(i)
					.select("write_date").text());
			yiyeZzsgridlb.setZspm(zzsgridlbs.get(i).select("zspm")
					.text());
			xhfnsrxx xhfxx = yiyeZzsgridlb.getYiyeXhfnsrxx();
			Elements emxhfnsrxx = zzsgridlbs.get(i).select(
					"xhfnsrxx");
			xhfxx.setNsrsbh(emxhfnsrxx.select("nsrsbh").text());
			xhfxx.setNsrmc(emxhfnsrxx.select("nsrmc").text());
			xhfxx.setKhyh(emxhfnsrxx.select("khyh").text());
			xhfxx.setYhzh(emxhfnsrxx.select("yhzh").text());
			xhfxx.setLxdh(emxhfnsrxx.select("lxdh").text());
			xhfxx.setDz(emxhfnsrxx.select("dz").text());

			gmfnsrxx mfxx = yiyeZzsgridlb.getYiyeGmfnsrxx();
			Elements emgmfnsrxx = zzsgridlbs.get(i).select(
					"gmfnsrxx");
			mfxx.setNsrsbh(emgmfnsrxx.select("nsrsbh").text());
			mfxx.setNsrmc(emgmfnsrxx.select("nsrmc").text());
			mfxx.setKeyh(emgmfnsrxx.select("khyh").text());
			mfxx.setYhzh(emgmfnsrxx.select("yhzh").text());
			mfxx.setLxdh(emgmfnsrxx.select("lxdh").text());
			mfxx.setDz(emgmfnsrxx.select("dz").text());

			hwxxgrid yiyeHwxxgrid = yiyeZzsgridlb.getYiyeHwxxgrid();
			ArrayList<hwxxgridlb> yiyeHwxxgridlbs = yiyeHwxxgrid
					.getYiyeHwxxgridlb();
			Elements emhwxxlbs = zzsgridlbs.get(i)
					.select("hwxxgrid")
					.select("hwxxgridlb");
			for (int j = 0; j < emhwxxlbs.size(); j++) {
				Element emhwxxlb = emhwxxlbs.get(j);
				hwxxgridlb yiyeHwxxgridlb = new hwxxgridlb();
				yiyeHwxxgridlb.setHwmc(emhwxxlb.select("hwmc")
						.text());
				yiyeHwxxgridlb.setModel(emhwxxlb.select("model")
						.text());
				yiyeHwxxgridlb.setJldwmc(emhwxxlb.select("jldwmc")
						.text());
				yiyeHwxxgridlb.setHwsl(MyparseInt(emhwxxlb.select(
						"hwsl").text()));
				yiyeHwxxgridlb.setHsje(Double.valueOf(emhwxxlb.select(
						"hsje").text()));
				yiyeHwxxgridlb.setBhsj(Double.valueOf(emhwxxlb.select(
						"bhsj").text()));
				yiyeHwxxgridlb.setSl(Double.valueOf(emhwxxlb.select(
						"sl").text()));
				yiyeHwxxgridlb.setYnse(Double.valueOf(emhwxxlb.select(
						"ynse").text()));

				yiyeHwxxgridlbs.add(yiyeHwxxgridlb);
			}

			yiyeZzsgridlbs.add(yiyeZzsgridlb);
		}
	}

	/**
	 * Parses a freight reply into a new response_00002 with the same number rules: MyparseInt for
	 * page and total, and Double.valueOf for jsjg and the line amounts.
	 */
	public void HWYSDKbuildData(Document doc) {
		// 循环元素加值
		Elements page = doc.select("page");
		Elements total = doc.select("total");
		// Replacing the object on each call keeps the list limited to the latest page.
		response_00002 = new FPDK00002Response();
		hwysgrid yiyHwysgrid = response_00002.getYiyeHwysgrid();
		yiyHwysgrid.setPage(MyparseInt(page.text()));
		yiyHwysgrid.setTotal(MyparseInt(total.text()));
		ArrayList<hwysgridlb> yiyeHwysgridlbs = yiyHwysgrid
				.getYiyeHwysgridlbs();
		Elements Hwysgridlbs = doc.select("hwysgridlb");
		for (int i = 0; i < Hwysgridlbs.size(); i++) {
			hwysgridlb yiyeHwysgridlb = new hwysgridlb();
			yiyeHwysgridlb.setBz(Hwysgridlbs.get(i).select("bz")
					.text());
			yiyeHwysgridlb.setJsjg(Double.valueOf(Hwysgridlbs.get(i)
					.select("jsjg").text()));
			yiyeHwysgridlb.setCode(Hwysgridlbs.get(i).select("code")
					.text());
			yiyeHwysgridlb.setFlag(Hwysgridlbs.get(i).select("flag")
					.text());
			yiyeHwysgridlb.setWrite_date(Hwysgridlbs.get(i)
					.select("write_date").text());
			yiyeHwysgridlb.setZspm(Hwysgridlbs.get(i).select("zspm")
					.text());
			cyrxx Cyrxx = yiyeHwysgridlb.getYiyeCyrxx();
			Elements emxhfnsrxx = Hwysgridlbs.get(i).select("cyrxx");
			Cyrxx.setNsrsbh(emxhfnsrxx.select("nsrsbh").text());
			Cyrxx.setNsrmc(emxhfnsrxx.select("nsrmc").text());
			Cyrxx.setKhyh(emxhfnsrxx.select("khyh").text());
			Cyrxx.setYhzh(emxhfnsrxx.select("yhzh").text());
			Cyrxx.setLxdh(emxhfnsrxx.select("lxdh").text());
			Cyrxx.setDz(emxhfnsrxx.select("dz").text());

			sjspfxx Sjspfxx = yiyeHwysgridlb.getYiyeSjspfxx();
			Elements emgmfnsrxx = Hwysgridlbs.get(i).select(
					"sjspfxx");
			Sjspfxx.setNsrsbh(emgmfnsrxx.select("nsrsbh").text());
			Sjspfxx.setNsrmc(emgmfnsrxx.select("nsrmc").text());
			Sjspfxx.setKhyh(emgmfnsrxx.select("khyh").text());
			Sjspfxx.setYhzh(emgmfnsrxx.select("yhzh").text());
			Sjspfxx.setLxdh(emgmfnsrxx.select("lxdh").text());
			Sjspfxx.setDz(emgmfnsrxx.select("dz").text());

			com.ixlerel.fpdk.hwysfpdkres.model.hwxxgrid yiyeHwxxgrid = yiyeHwysgridlb.getYiyeHwxxgrid();
			ArrayList<com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb> yiyeHwxxgridlb_hwys = yiyeHwxxgrid
					.getYiyeHwxxgridlb_hwys();
			// Freight goods lines use a different line type from the VAT ones and fill the
			// record's freight-specific line list.
			Elements emhwxxlbs = Hwysgridlbs.get(i).select("hwxxgrid")
					.select("hwxxgridlb");
			for (int j = 0; j < emhwxxlbs.size(); j++) {
				Element emhwxxlb = emhwxxlbs.get(j);
				com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb yiyeHwxxgridlb = new com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb();
				yiyeHwxxgridlb.setFyxmmc(emhwxxlb.select("fyxmmc")
						.text());
				yiyeHwxxgridlb.setYshwxx(emhwxxlb.select("yshwxx")
						.text());
				yiyeHwxxgridlb.setHsje(Double.valueOf(emhwxxlb.select(
						"hsje").text()));
				yiyeHwxxgridlb.setBhsj(Double.valueOf(emhwxxlb.select(
						"bhsj").text()));
				yiyeHwxxgridlb.setSl(Double.valueOf(emhwxxlb.select(
						"sl").text()));
				yiyeHwxxgridlb.setYnse(Double.valueOf(emhwxxlb.select(
						"ynse").text()));

				yiyeHwxxgridlb_hwys.add(yiyeHwxxgridlb);
			}

			// Each record has a single transport detail object; if several ysxxgridlb elements
			// exist, their texts are joined with spaces into that one object.
			ysxxgrid yiyeYsxxgrid = yiyeHwysgridlb.getYiyeYsxxgrid();
			ysxxgridlb yiyeYsxxgridlb = yiyeYsxxgrid.getYiyeYsxxgridlb();
			Elements emysxxlb = Hwysgridlbs.get(i).select("ysxxgrid")
					.select("ysxxgridlb");
			yiyeYsxxgridlb.setQyd(emysxxlb.select("qyd").text());
			yiyeYsxxgridlb.setJyd(emysxxlb.select("jyd").text());
			yiyeYsxxgridlb.setDdd(emysxxlb.select("ddd").text());
			yiyeYsxxgridlb.setCllx(emysxxlb.select("cllx").text());
			yiyeYsxxgridlb.setCphm(emysxxlb.select("cphm").text());
			yiyeYsxxgridlb.setCcdw(emysxxlb.select("ccdw").text());

			// Shipper and consignee fields are selected again from the record element for each
			// field rather than from a stored Elements.
			fhrxx Fhrxx = yiyeHwysgridlb.getYiyeFhrxx();
			Fhrxx.setNsrsbh(Hwysgridlbs.get(i).select("fhrxx")
					.select("nsrsbh").text());
			Fhrxx.setNsrmc(Hwysgridlbs.get(i).select("fhrxx")
					.select("nsrmc").text());

			shrxx Shrxx = yiyeHwysgridlb.getYiyeShrxx();
			Shrxx.setNsrsbh(Hwysgridlbs.get(i).select("shrxx")
					.select("nsrsbh").text());
			Shrxx.setNsrmc(Hwysgridlbs.get(i).select("shrxx")
					.select("nsrmc").text());
			yiyeHwysgridlbs.add(yiyeHwysgridlb);
		}
	}

	/**
	 * Fills a supplied freight response, used for detail replies; the parameter shadows the field,
	 * so response_00002 stays as the list data.
	 */
	public void HWYSDKbuildData(Document doc, FPDK00002Response response_00002) {
		// 循环元素加值
		Elements page = doc.select("page");
		Elements total = doc.select("total");
		hwysgrid yiyHwysgrid = response_00002.getYiyeHwysgrid();
		yiyHwysgrid.setPage(MyparseInt(page.text()));
		yiyHwysgrid.setTotal(MyparseInt(total.text()));
		ArrayList<hwysgridlb> yiyeHwysgridlbs = yiyHwysgrid
				.getYiyeHwysgridlbs();
		Elements Hwysgridlbs = doc.select("hwysgridlb");
		for (int i = 0; i < Hwysgridlbs.size(); i++) {
			hwysgridlb yiyeHwysgridlb = new hwysgridlb();
			yiyeHwysgridlb.setBz(Hwysgridlbs.get(i).select("bz")
					.text());
			yiyeHwysgridlb.setJsjg(Double.valueOf(Hwysgridlbs.get(i)
					.select("jsjg").text()));
			yiyeHwysgridlb.setCode(Hwysgridlbs.get(i).select("code")
					.text());
			yiyeHwysgridlb.setFlag(Hwysgridlbs.get(i).select("flag")
					.text());
			yiyeHwysgridlb.setWrite_date(Hwysgridlbs.get(i)
					.select("write_date").text());
			yiyeHwysgridlb.setZspm(Hwysgridlbs.get(i).select("zspm")
					.text());
			cyrxx Cyrxx = yiyeHwysgridlb.getYiyeCyrxx();
			Elements emxhfnsrxx = Hwysgridlbs.get(i).select("cyrxx");
			Cyrxx.setNsrsbh(emxhfnsrxx.select("nsrsbh").text());
			Cyrxx.setNsrmc(emxhfnsrxx.select("nsrmc").text());
			Cyrxx.setKhyh(emxhfnsrxx.select("khyh").text());
			Cyrxx.setYhzh(emxhfnsrxx.select("yhzh").text());
			Cyrxx.setLxdh(emxhfnsrxx.select("lxdh").text());
			Cyrxx.setDz(emxhfnsrxx.select("dz").text());

			sjspfxx Sjspfxx = yiyeHwysgridlb.getYiyeSjspfxx();
			Elements emgmfnsrxx = Hwysgridlbs.get(i).select(
					"sjspfxx");
			Sjspfxx.setNsrsbh(emgmfnsrxx.select("nsrsbh").text());
			Sjspfxx.setNsrmc(emgmfnsrxx.select("nsrmc").text());
			Sjspfxx.setKhyh(emgmfnsrxx.select("khyh").text());
			Sjspfxx.setYhzh(emgmfnsrxx.select("yhzh").text());
			Sjspfxx.setLxdh(emgmfnsrxx.select("lxdh").text());
			Sjspfxx.setDz(emgmfnsrxx.select("dz").text());

			com.ixlerel.fpdk.hwysfpdkres.model.hwxxgrid yiyeHwxxgrid = yiyeHwysgridlb.getYiyeHwxxgrid();
			ArrayList<com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb> yiyeHwxxgridlb_hwys = yiyeHwxxgrid
					.getYiyeHwxxgridlb_hwys();
			Elements emhwxxlbs = Hwysgridlbs.get(i).select("hwxxgrid")
					.select("hwxxgridlb");
			for (int j = 0; j < emhwxxlbs.size(); j++) {
				Element emhwxxlb = emhwxxlbs.get(j);
				com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb yiyeHwxxgridlb = new com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb();
				yiyeHwxxgridlb.setFyxmmc(emhwxxlb.select("fyxmmc")
						.text());
				yiyeHwxxgridlb.setYshwxx(emhwxxlb.select("yshwxx")
						.text());
				yiyeHwxxgridlb.setHsje(Double.valueOf(emhwxxlb.select(
						"hsje").text()));
				yiyeHwxxgridlb.setBhsj(Double.valueOf(emhwxxlb.select(
						"bhsj").text()));
				yiyeHwxxgridlb.setSl(Double.valueOf(emhwxxlb.select(
						"sl").text()));
				yiyeHwxxgridlb.setYnse(Double.valueOf(emhwxxlb.select(
						"ynse").text()));

				yiyeHwxxgridlb_hwys.add(yiyeHwxxgridlb);
			}

			ysxxgrid yiyeYsxxgrid = yiyeHwysgridlb.getYiyeYsxxgrid();
			ysxxgridlb yiyeYsxxgridlb = yiyeYsxxgrid.getYiyeYsxxgridlb();
			Elements emysxxlb = Hwysgridlbs.get(i).select("ysxxgrid")
					.select("ysxxgridlb");
			yiyeYsxxgridlb.setQyd(emysxxlb.select("qyd").text());
			yiyeYsxxgridlb.setJyd(emysxxlb.select("jyd").text());
			yiyeYsxxgridlb.setDdd(emysxxlb.select("ddd").text());
			yiyeYsxxgridlb.setCllx(emysxxlb.select("cllx").text());
			yiyeYsxxgridlb.setCphm(emysxxlb.select("cphm").text());
			yiyeYsxxgridlb.setCcdw(emysxxlb.select("ccdw").text());

			fhrxx Fhrxx = yiyeHwysgridlb.getYiyeFhrxx();
			Fhrxx.setNsrsbh(Hwysgridlbs.get(i).select("fhrxx")
					.select("nsrsbh").text());
			Fhrxx.setNsrmc(Hwysgridlbs.get(i).select("fhrxx")
					.select("nsrmc").text());

			shrxx Shrxx = yiyeHwysgridlb.getYiyeShrxx();
			Shrxx.setNsrsbh(Hwysgridlbs.get(i).select("shrxx")
					.select("nsrsbh").text());
			Shrxx.setNsrmc(Hwysgridlbs.get(i).select("shrxx")
					.select("nsrmc").text());
			yiyeHwysgridlbs.add(yiyeHwysgridlb);
		}
	}

	/**
	 * Fragment-level error display, used outside the task: a short toast centred on screen, with
	 * the same inline-text rule based on whether the list has rows.
	 */
	void showErr(String ErrStr) {
		if (queryLis.getCount() <= 0) {
			((TextView) view.findViewById(R.id.tvQueryErr)).setText(ErrStr);
			view.findViewById(R.id.tvQueryErr).setVisibility(View.VISIBLE);
		} else {
			((TextView) view.findViewById(R.id.tvQueryErr)).setText("");
			view.findViewById(R.id.tvQueryErr).setVisibility(View.GONE);
		}

		// Reuses the shared Toast, which may already have been created by QueryTask.showErr with
		// the application context.
		if (toast == null) {
			toast = Toast.makeText(getActivity(), ErrStr, Toast.LENGTH_SHORT);
		} else {
			toast.setText(ErrStr);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Offers actions for one VAT row. The index must be a valid position in response_00001's
	 * record list, which holds because the rows were drawn from that list in order.
	 */
	private void ZZSDK_ShowListClickTip(final int index) {
		if (response_00001 != null) {
			final String code = response_00001.getYiyeZzsgrid()
					.getYiyeZzsgridlbs().get(index).getCode();
			AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
			String Flag = response_00001.getYiyeZzsgrid().getYiyeZzsgridlbs()
					.get(index).getFlag();
			b.setMessage("请选择你需要的操作");
			// Delete is offered only for records whose flag is not "2", the value the list shows
			// as reported; reported records can only be viewed.
			if (!"2".equals(Flag)) {
				b.setNeutralButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Dialog alertDialogDel = new AlertDialog.Builder(
								getActivity())
								.setTitle("确定申报记录?")
								.setPositiveButton(
										"删除",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												ZZSDKDelete(code);
											}
										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create();
						alertDialogDel.show();

					}
				});
			}
			// Viewing always sends a detail request for this code.
			b.setNegativeButton("查看", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ZZSDKMX(code);
				}
			});
			Dialog alertDialog = b.create();
			alertDialog.show();

		}

	}

	/**
	 * Sends a VAT request with operation code "4" for one acceptance number under Type 4, whose
	 * reply handler calls the empty ZZSDK_ShowPrintResult.
	 */
	protected void ZZSDKPrint(String code) {
		request_00001 = new FPDK_Request_00001();
		com.ixlerel.fpdk.vatinvoice.model.czyxx yiyeczyxx = request_00001
				.getYiyeCzyxx();
		UserInfo userInfoLogin = new UserInfo();
		userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		yiyeczyxx.setCompany_id(userInfoLogin.getCompany_id());
		yiyeczyxx.setDjxh(userInfoLogin.getDjxh());
		yiyeczyxx.setNsrmc(userInfoLogin.getNsrmc());
		yiyeczyxx.setNsrsbh(userInfoLogin.getSwdjh());
		request_00001.setYiyeYwlx("4");
		request_00001.setYiyeCode(code);
		request_00001.setAppName(new NowAreaValue()
				.NowAreaCityValue1(getActivity()));
		try {
			String xmlString = request_00001.ObjtoRequestXML();
			String checkcode = MD5Tools.getHashStr(xmlString, "md5");

			String xml = YiYeAppDES.encryptDES(xmlString, "20080808");
			String data = "utf-8";

			Log.i("请求的xml", xmlString);
			// Type 4 in the VAT branch parses the reply into response_00001 and then calls
			// ZZSDK_ShowPrintResult.
			QueryTask qtTask = new QueryTask(checkcode, xml, view, 4);
			qtTask.Execute(new String[] { checkcode, xml, data });

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void ZZSDKPrint() {

	}

	/**
	 * Freight version of the row action dialog, with the same rule of no delete once the flag is
	 * "2".
	 */
	private void HWYSDK_ShowListClickTip(final int index) {
		if (response_00002 != null) {
			final String code = response_00002.getYiyeHwysgrid()
					.getYiyeHwysgridlbs().get(index).getCode();
			AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
			b.setMessage("请选择你需要的操作");
			String Flag = response_00002.getYiyeHwysgrid().getYiyeHwysgridlbs()
					.get(index).getFlag();
			// Any flag other than "2", including empty, leaves the delete option in place.
			if (!"2".equals(Flag)) {
				b.setNeutralButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Dialog alertDialogDel = new AlertDialog.Builder(
								getActivity())
								.setTitle("确定申报记录?")
								.setPositiveButton(
										"删除",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												HWYSDKDelete(code);
											}
										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create();
						alertDialogDel.show();
					}
				});
			}
			b.setNegativeButton("查看", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					HWYSDKMX(code);
				}
			});
			Dialog alertDialog = b.create();
			alertDialog.show();
		}
	}

	/**
	 * Sends a freight delete for one acceptance number; a successful reply triggers a first-page
	 * reload through Type 3.
	 */
	protected void HWYSDKDelete(String code) {
		// A local request shadows the field, so the stored paging request in request_00002 is not
		// replaced.
		FPDK_Request_00002 request_00002 = new FPDK_Request_00002();
		czyxx yiyeczyxx = request_00002.getYiyeCzyxx();
		UserInfo userInfoLogin = new UserInfo();
		userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		yiyeczyxx.setCompany_id(userInfoLogin.getCompany_id());
		yiyeczyxx.setDjxh(userInfoLogin.getDjxh());
		yiyeczyxx.setNsrmc(userInfoLogin.getNsrmc());
		yiyeczyxx.setNsrsbh(userInfoLogin.getSwdjh());

		request_00002.setYwlx("3");
		request_00002.setCode(code);
		request_00002.setAppName(new NowAreaValue()
				.NowAreaCityValue1(getActivity()));
		try {
			String xmlString = request_00002.ObjtoRequestXML();
			String checkcode = MD5Tools.getHashStr(xmlString, "md5");

			String xml = YiYeAppDES.encryptDES(xmlString, "20080808");
			String data = "utf-8";

			Log.i("请求的xml", xmlString);
			QueryTask qtTask = new QueryTask(checkcode, xml, view, 3);
			qtTask.Execute(new String[] { checkcode, xml, data });

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks only that both date fields are non-empty, start first; it shows the first gap found
	 * and focuses that field. Date format and order are not checked.
	 */
	private boolean recordxxCheck() {
		boolean valid = false;
		if (TextUtils.isEmpty(etStartTime.getText().toString())) {
			showErr("起始日期不能为空");
			etStartTime.requestFocus();
		} else if (TextUtils.isEmpty(etEndTime.getText().toString())) {
			showErr("结束日期不能为空");
			etEndTime.requestFocus();
		} else
			valid = true;
		return valid;
	}

	/**
	 * Starts a fresh search at page 1 with the page size read from the spinner. It sends nothing
	 * if validation fails or nowQueryType is not one of the two kinds.
	 */
	private void FirstQuery() {
		if (recordxxCheck()) {
			// The page index is set before the request is sent, so the paging buttons work even
			// while the reply is still pending.
			CurrPageIndex = 1;
			if (nowQueryType == QUERYTYPE_ZZSDK) {
				ZZSDKQuery(
						MyparseInt((String) spinnerPageCount.getSelectedItem()),
						1);
			} else if (nowQueryType == QUERYTYPE_HWYSDK) {
				HWYSDKQuery(
						MyparseInt((String) spinnerPageCount.getSelectedItem()),
						1);
			}
		}
	}

	/**
	 * Moves one page forward when the last parsed page value allows it; for example, with page 3
	 * and CurrPageIndex 3 it reports the last page, and with CurrPageIndex 2 it requests page 3.
	 */
	private void NextPageQuery() {
		if (CurrPageIndex == -1) {
			showErr("没有任何内容");
		} else if (nowQueryType == QUERYTYPE_ZZSDK) {
			// A missing response also counts as the last page, so no request goes out before a
			// list reply has arrived.
			if (response_00001 == null
					|| CurrPageIndex >= response_00001.getYiyeZzsgrid().getPage()) {
				showErr("已经是最后一页");
			} else {
				CurrPageIndex++;
				ZZSDKQuery(
						MyparseInt((String) spinnerPageCount.getSelectedItem()),
						CurrPageIndex);
			}
		} else if (nowQueryType == QUERYTYPE_HWYSDK) {
			if (response_00002 == null
					|| CurrPageIndex >= response_00002.getYiyeHwysgrid().getPage()) {
				showErr("已经是最后一页");
			} else {
				CurrPageIndex++;
				HWYSDKQuery(
						MyparseInt((String) spinnerPageCount.getSelectedItem()),
						CurrPageIndex);
			}
		}

	}

	/**
	 * Moves one page back, stopping at page 1 and doing nothing before a first query.
	 */
	private void PrePageQuery() {
		if (CurrPageIndex == -1) {
			showErr("没有任何内容");
		} else if (CurrPageIndex <= 1) {
			showErr("已经是第一页");
		} else {
			CurrPageIndex--;
			if (nowQueryType == QUERYTYPE_ZZSDK) {
				ZZSDKQuery(
						MyparseInt((String) spinnerPageCount.getSelectedItem()),
						CurrPageIndex);
			} else if (nowQueryType == QUERYTYPE_HWYSDK) {
				HWYSDKQuery(
						MyparseInt((String) spinnerPageCount.getSelectedItem()),
						CurrPageIndex);
			}
		}
	}

	/**
	 * Button dispatcher. Only the query button reads the record kind from the spinner; the paging
	 * buttons keep the kind used by the last query even if the spinner has since changed.
	 */
	View.OnClickListener ck = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnQuery:

				// The SpinnerData value "0" or "1" parses to QUERYTYPE_ZZSDK or QUERYTYPE_HWYSDK.
				nowQueryType = MyparseInt(((SpinnerData) spinnerDKZL
						.getSelectedItem()).getValue());
				FirstQuery();
				break;
			case R.id.btnPrePage:
				PrePageQuery();
				break;
			case R.id.btnNextPage:
				NextPageQuery();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Routes a tap on a list row to the action dialog for the kind of the last query.
	 */
	class clickLinstener implements UITableView.ClickListener {

		@Override
		public void onClick(int index) {
			if (nowQueryType == QUERYTYPE_ZZSDK) {
				ZZSDK_ShowListClickTip(index);
			} else if (nowQueryType == QUERYTYPE_HWYSDK) {
				HWYSDK_ShowListClickTip(index);
			}

		}
	}

	/**
	 * Entry point for a caller to fill the form and run a first query in one step.
	 */
	public void ConditionQuery(String bDate, String eDate, int DKType,
			String code) {
		etStartTime.setText(bDate);
		etEndTime.setText(eDate);
		etSLH.setText(code);
		// DKType is a spinner position; because Bind lists the VAT item first and the freight item
		// second, position 0 gives type 0 and position 1 gives type 1.
		spinnerDKZL.setSelection(DKType);
		nowQueryType = MyparseInt(((SpinnerData) spinnerDKZL.getSelectedItem())
				.getValue());
		FirstQuery();
	}

	/**
	 * Sends a VAT delete for one acceptance number under Type 3, so success triggers a first-page
	 * reload.
	 */
	protected void ZZSDKDelete(String code) {
		// A local request shadows the field, leaving the stored paging request untouched.
		FPDK_Request_00001 request_00001 = new FPDK_Request_00001();
		com.ixlerel.fpdk.vatinvoice.model.czyxx yiyeczyxx = request_00001
				.getYiyeCzyxx();
		UserInfo userInfoLogin = new UserInfo();
		userInfoLogin = GDGSApplication.getInstance().getUserInfo();

		yiyeczyxx.setCompany_id(userInfoLogin.getCompany_id());
		yiyeczyxx.setDjxh(userInfoLogin.getDjxh());
		yiyeczyxx.setNsrmc(userInfoLogin.getNsrmc());
		yiyeczyxx.setNsrsbh(userInfoLogin.getSwdjh());

		request_00001.setYiyeYwlx("3");
		request_00001.setYiyeCode(code);// 受理号
		request_00001.setAppName(new NowAreaValue()
				.NowAreaCityValue1(getActivity()));
		try {
			String xmlString = request_00001.ObjtoRequestXML();
			String checkcode = MD5Tools.getHashStr(xmlString, "md5");

			String xml = YiYeAppDES.encryptDES(xmlString, "20080808");
			String data = "utf-8";

			Log.i("请求的xml", xmlString);
			QueryTask qtTask = new QueryTask(checkcode, xml, view, 3);
			qtTask.Execute(new String[] { checkcode, xml, data });

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a VAT request with operation code "4" for one acceptance number under Type 2, so the
	 * reply is parsed into response_00001Temp and its first record is passed to the activity
	 * callback.
	 */
	protected void ZZSDKMX(String code) {
		FPDK_Request_00001 request_00001 = new FPDK_Request_00001();
		UserInfo userInfoLogin = new UserInfo();
		userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		com.ixlerel.fpdk.vatinvoice.model.czyxx yiyeczyxx = request_00001
				.getYiyeCzyxx();
		yiyeczyxx.setCompany_id(userInfoLogin.getCompany_id());
		yiyeczyxx.setDjxh(userInfoLogin.getDjxh());
		yiyeczyxx.setNsrmc(userInfoLogin.getNsrmc());
		yiyeczyxx.setNsrsbh(userInfoLogin.getSwdjh());
		request_00001.setYiyeYwlx("4");
		request_00001.setYiyeCode(code);
		request_00001.setAppName(new NowAreaValue()
				.NowAreaCityValue1(getActivity()));
		try {
			String xmlString = request_00001.ObjtoRequestXML();
			String checkcode = MD5Tools.getHashStr(xmlString, "md5");

			String xml = YiYeAppDES.encryptDES(xmlString, "20080808");
			String data = "utf-8";

			Log.i("请求的xml", xmlString);
			// Type 2, not 4, picks the detail handling even though the request carries operation
			// code "4", because local handling follows only the Type.
			QueryTask qtTask = new QueryTask(checkcode, xml, view, 2);
			qtTask.Execute(new String[] { checkcode, xml, data });

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Freight detail request, also operation code "4" under Type 2; the reply reaches the activity
	 * only if it implements both callback interfaces.
	 */
	protected void HWYSDKMX(String code) {
		FPDK_Request_00002 request_00002 = new FPDK_Request_00002();
		czyxx yiyeczyxx = request_00002.getYiyeCzyxx();
		UserInfo userInfoLogin = new UserInfo();
		userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		yiyeczyxx.setCompany_id(userInfoLogin.getCompany_id());
		yiyeczyxx.setDjxh(userInfoLogin.getDjxh());
		yiyeczyxx.setNsrmc(userInfoLogin.getNsrmc());
		yiyeczyxx.setNsrsbh(userInfoLogin.getSwdjh());

		request_00002.setYwlx("4");
		request_00002.setCode(code);
		request_00002.setAppName(new NowAreaValue()
				.NowAreaCityValue1(getActivity()));
		try {
			String xmlString = request_00002.ObjtoRequestXML();
			String checkcode = MD5Tools.getHashStr(xmlString, "md5");

			String xml = YiYeAppDES.encryptDES(xmlString, "20080808");
			String data = "utf-8";

			Log.i("请求的xml", xmlString);
			QueryTask qtTask = new QueryTask(checkcode, xml, view, 2);
			qtTask.Execute(new String[] { checkcode, xml, data });

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lenient integer parse: empty or null text gives 0, and any text that still fails to parse
	 * also gives 0.
	 */
	private int MyparseInt(String s) {
		int i = 0;
		if (!TextUtils.isEmpty(s)) {
			try {
				// Drops a fractional part first, so "12.5" gives 12; a leading dot such as ".5" is
				// not cut (the index is 0), fails to parse, and gives 0.
				if (s.indexOf(".") > 0) {
					s = s.substring(0, s.indexOf("."));
				}
				i = Integer.parseInt(s);
			} catch (Exception ex) {

			}
		}
		return i;
	}
}
