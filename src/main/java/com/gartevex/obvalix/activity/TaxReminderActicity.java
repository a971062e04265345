/*
 * Shows tax reminders as tabbed pages in a ViewPager, with a keyword search box above them, and
 * syncs a tax calendar version with a SOAP service. Typing stores the keyword in the static fields
 * Common.searchkeyword_Boolean and Common.searchkeyword_String. It then sends MyHandler message 1,
 * which makes the current tab's NewsListViewFragment reload. Message 0 toggles the box, and
 * message 2 hides and clears it. On create, the version attribute is read from tax_calendar.xml on
 * external storage, or "1" is used when that fails, and sent on a background thread. The reply is
 * stored in private files, and also on external storage unless it is "0".
 */
package com.gartevex.obvalix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.NewsListViewFragment;
import com.ixlerel.Xversion.manager.XversionManager;
import com.ixlerel.app.install.area.NowAreaValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 分页显示提醒列表，并支持关键字搜索
 */
public class TaxReminderActicity extends YiyeActionBarActivity{

	final static String TAG = "TaxReminderActicity";
	private Context context;
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	MenuItem setAreaItem;
	String[] NAMES;
	private String areaValue = "gdgsww";
	private String areaName = "地区选择";

	/**
	 * Replaces the default area code and name with the values NowAreaValue gives for this context.
	 */
	private void loadArea() {
		NowAreaValue NowAreaCityValue = new NowAreaValue();
		areaValue = NowAreaCityValue.NowAreaCityValue2(this);
		areaName = NowAreaCityValue.NowAreaCityName(this);
	}

	/**
	 * Two sets of tab positions that each assign 0, 1 and 2, in different orders; NUM_ZCSD and
	 * NUM_BSSXTXV1 share the value 2.
	 */
	static final int NUM_BSSXTX = 0;
	static final int NUM_TZGG = 1;
	static final int NUM_ZCSD = 2;
	static final int NUM_BSSXTXV1 = 2;
	static final int NUM_TZGGV1 = 0;
	static final int NUM_ZCSDV1 = 1;
	String newsDir;
	MenuItem areaItem;
	private EditText etSearchKeyword;
	private ImageView btnSearch;
	Bundle dataBundle;


	// actionbar
	ActionBar mActionBar;
	FragmentPagerAdapter pagerAdapter;
	ViewPager mViewPager;

	String newsUrl;
	String newsPageUrl;
	// 搜索框显示切换的计数
	private int Searchi = 0;
	private MyHandler myHandler;
	String makeString = "";
	int makeint = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_reminder);
		context = this;
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label))
			setTitle(label);

		// The length of this array sets how many pages the adapter built in initPagerView holds.
		NAMES = getResources().getStringArray(R.array.invoice_remind);
		initPagerView();
		initActionBar();
		initSearchView();
		try {
			// An unreadable or missing file throws here, and the catch below still checks with the
			// service, using version "1".
			getVersionFromTaxCalendarXml();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("解析文件出错！", "Error on getVersion.");
			String againversion = "1";
			initTaxReminderVersion(againversion);
		}

	}

	private void initPagerView() {
		mViewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = XversionManager.getsecondlevelmenuFragment(1,
				getSupportFragmentManager(), NAMES.length, this).getFragmentPagerAdapeter();
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Landing on the first page always hides and clears the search through message 2.
				// onOptionsItemSelected also refuses to toggle there, so the first page never
				// shows the box.
				if (mViewPager.getCurrentItem() == 0) {
					Message msg = new Message();
					msg.what = 2;
					// The no-argument Handler binds to the calling thread's Looper; this listener
					// runs on the main thread, so handleMessage may touch the views.
					myHandler = new MyHandler();
					myHandler.sendMessage(msg);
				}
			}
		});
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setTitle(R.string.bstx);
		Common.modifyActionBar(mActionBar);
		PagerTabStrip pagerTabs = (PagerTabStrip) findViewById(R.id.pagerTabs);
		pagerTabs.setDrawFullUnderline(false);
		pagerTabs.setTabIndicatorColorResource(R.color.yiye_blue);
	}

	private void initSearchView() {
		etSearchKeyword = (EditText) findViewById(R.id.etSousuo);
		btnSearch = (ImageView) findViewById(R.id.btnSousuo);
		btnSearch.setVisibility(View.GONE);

		etSearchKeyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Every change that leaves text posts message 1, so each keystroke reloads the
				// current tab with the full current keyword. Emptying the box only clears the
				// shared fields and sends no reload.
				if (TextUtils.isEmpty(etSearchKeyword.getText().toString())) {
					Common.searchkeyword_Boolean = false;
					Common.searchkeyword_String = null;
				} else {
					Common.searchkeyword_Boolean = true;
					Common.searchkeyword_String = etSearchKeyword.getText()
							.toString();
					Message msg = new Message();
					msg.what = 1;
					myHandler = new MyHandler();
					myHandler.sendMessage(msg);

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is visible only while the box holds text.
				if (s.length() == 0) {
					btnSearch.setVisibility(View.GONE);
				} else {
					btnSearch.setVisibility(View.VISIBLE);
				}
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged above, which clears the shared keyword
				// fields.
				etSearchKeyword.setText("");
			}
		});
	}

	// Handler-通过发送与接受消息来处理多线程并发问题。
	class MyHandler extends Handler {

		public MyHandler() {
		}

		public MyHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 切换搜索框的显示
			case 0:
				if (Searchi % 2 == 0) {
					Searchi++;

					etSearchKeyword.setVisibility(View.VISIBLE);
					btnSearch.setVisibility(View.VISIBLE);

					Log.i("demo  隐藏=" + Searchi, "VISIBLE");
				} else {
					Searchi++;
					etSearchKeyword.setVisibility(View.GONE);
					btnSearch.setVisibility(View.GONE);
					// Emptying the text also clears the keyword through the watcher; the two lines
					// below set the same values directly.
					etSearchKeyword.setText("");
					Common.searchkeyword_Boolean = false;
					Common.searchkeyword_String = null;
					Log.i("demo  隐藏=" + Searchi, "GONE");

				}

				break;
			// 改变搜索字段。
			case 1:

				int CurrentItem = mViewPager.getCurrentItem();
				Log.i("TaxReminderActicity", "the pagerAdapter");

				FragmentManager fm = getSupportFragmentManager();
				// FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id, a
				// colon and its position, so this finds the fragment shown at CurrentItem. The
				// cast requires that page to be a NewsListViewFragment.
				NewsListViewFragment f = (NewsListViewFragment) fm
						.findFragmentByTag("android:switcher:"
								+ R.id.pager + ":" + CurrentItem);
				// 搜索框出来后关键字改变的值。
				f.SearhLoadaCache();

				break;

			// 隐藏。

			case 2:
				Searchi = 0;
				etSearchKeyword.setVisibility(View.GONE);
				btnSearch.setVisibility(View.GONE);
				etSearchKeyword.setText("");
				Common.searchkeyword_Boolean = false;
				Common.searchkeyword_String = null;
				break;
			}
		}
	}

	// 获取xml文件的版本号系列方法。

	@SuppressLint("SdCardPath")
	public void getVersionFromTaxCalendarXml() throws IOException {

		String b = context.getFilesDir().getAbsolutePath()
				+ "/tax_calendar.xml";

		// Only this external copy is read; the path built in b above is the private file that
		// createXml2 writes.
		File xmlFile = new File(Environment.getExternalStorageDirectory()
				+ "/YiYeTax_calendar/" + "tax_calendar.xml");

		String xmlFilePath = xmlFile.getAbsolutePath();
		FileInputStream fileIS = new FileInputStream(xmlFilePath);

		StringBuffer sb = new StringBuffer(); // 用于存储文件的内容
		@SuppressWarnings("resource")
		BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS)); // 从文件中读取输入流
		String readString = new String();
		try {
			// readLine drops the line breaks, so the whole file is parsed as one joined line.
			while ((readString = buf.readLine()) != null) {
				sb.append(readString);
			}
		} finally {
			buf.close();
		}
		System.out.println("+++++++++++++++++++++++=tax_calendar.xml的路径："
				+ xmlFilePath);
		// 解析xml
		// 实例化DocumentBuilderFactory对象，在DocumentBuilderFactory下获得DocumentBuilder对象
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 不解析外部实体；解析器不支持这些特性时照常继续
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		try {
			final String xml = sb.toString();
			StringReader sr = new StringReader(xml); // 将字符串转为字符流
			InputSource is = new InputSource(sr);
			// 在DocumentBuilder对象下获得Document对象，再在Document对象下获得NodeList对象，将XML中的节点保存到NodeList里
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.parse(is); // 获得用于XML文件的document对象
			NodeList versionNums = document
					.getElementsByTagName("version");

			// Each version element starts its own service call and thread; a file with no version
			// element sends nothing.
			for (int i = 0; i < versionNums.getLength(); i++) {
				System.out.println("=================下面开始遍历第" + (i + 1)
						+ "属性的内容=================");
				Element versionName = (Element) versionNums.item(i);
				String valuesofVersion = versionName.getAttribute("value");
				System.out.println("value属性的版本号为" + valuesofVersion);
				Log.d("解析成功", "找到value值成功" + valuesofVersion);

				initTaxReminderVersion(valuesofVersion);
			}

		} catch (Exception e) {
			e.printStackTrace(); // 捕获错误信息
			// Any parse error, including malformed XML, falls back to asking the service with
			// version "1".
			initTaxReminderVersion("1");
		}
	}

	private void initTaxReminderVersion(final String valuesofVersion) {
		// The SOAP call blocks on the network, so it runs on a new thread; Android throws
		// NetworkOnMainThreadException for network use on the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					String result;
					String NAMESPACE = "http://ws.obvalix";
					String METHOD_NAME = "getTaxRemindVersion";
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// The local version goes in the request property "version" of the
					// getTaxRemindVersion call.
					request.addProperty("version", valuesofVersion);
					// 利用Soap方法发送信息
					HttpTransportSE ht = new HttpTransportSE(
							"http://203.0.113.27/TaxAppSearch/services/ObvaLixService");

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.bodyOut = request;
					envelope.dotNet = true;

					ht.debug = true;
					// 开始调用方法
					ht.call(null, envelope);
					// The cast expects a primitive reply, and its text is what gets stored; any
					// failure up to the writes below is only logged.
					SoapPrimitive soappri = (SoapPrimitive) envelope
							.getResponse();
					result = soappri.toString();

					// Written to the private file for every reply, including "0".
					createXml2(soappri.toString());

					System.out.println("-----------+++++++++++result:" + result);
					// A reply of "0" means the local version is current; any other reply is stored
					// on external storage, where getVersionFromTaxCalendarXml reads it on the next
					// create.
					if (result.equals("0")) {
						Log.d("returnMSG", "This is the new one;");
						System.out
								.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");

					} else {
						// 版本有更新时写入SD卡上的xml
						createXml(soappri.toString());

					}

				} catch (Exception e) {
					System.out.println(e);
					Log.e("服务器访问失败", "Error!");

				}
			}
		}.start();
	}

	@SuppressLint("SdCardPath")
	private void createXml(String valuesofversion) {

		String sd;
		String fileName;
		// Nothing is written unless external storage is mounted; the state is only logged then.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// android.os.Environment.getExternalStorageState()抓取SD卡的状态
		if (sdCardExist) {
			try {
				fileName = Environment.getExternalStorageDirectory() + "/YiYeTax_calendar/";

				sd = "tax_calendar.xml";
				File path = new File(fileName);
				File file = new File(fileName + sd);
				boolean isFileExists = path.exists();
				if (!isFileExists) {
					Log.d("TestFile", "创建xml文件夹名:" + fileName);
					// mkdir creates only the last directory, which is enough because the external
					// storage root already exists when it is mounted.
					path.mkdir();
				}
				isFileExists = file.exists();
				if (!isFileExists) {
					Log.d("TestFile", "创建xml文件名:" + sd);
					file.createNewFile();
				}

				// FileOutputStream truncates the file, so the reply replaces the old content
				// rather than being appended.
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// 创建文件
					Log.d("文件创建成功~~", "文件路径为:" + file);
					// getBytes uses the platform default charset.
					fos.write(valuesofversion.getBytes());
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				Log.e("TestFile", "Error on writeFilToSD.");
				e.printStackTrace();
			}
		} else {

			Log.d("TestFile", "SD card 现在不可写.");
		}

	}

	@SuppressLint("SdCardPath")
	private void createXml2(String value) throws IOException {
		FileOutputStream out = null;
		String FILE_NAME = "tax_calendar.xml";
		try {

			// 写入应用私有的files目录
			out = openFileOutput(FILE_NAME, MODE_PRIVATE);
			out.write(value.getBytes());
			out.close();
			System.out.println("创建成功！" + "文件夹是：" + FILE_NAME);

		} catch (IOException e) {
			System.out.println(e);
			Log.e("TaxReminderActicity", "文件创建失败");

		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	// 菜单栏
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		setAreaItem = menu.findItem(R.id.setsearch);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.setsearch:

			// On the first page the toggle is ignored, matching the hide that onPageSelected does
			// there.
			if (mViewPager.getCurrentItem() != 0) {
				Message msg = new Message();
				msg.what = 0;
				myHandler = new MyHandler();
				myHandler.sendMessage(msg);
			}

			break;
		default:
			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
