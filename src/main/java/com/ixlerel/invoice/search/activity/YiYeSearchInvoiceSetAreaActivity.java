/*
 * Lets the user pick the city used for invoice checks, either from province and city lists or from
 * a location fix. Province and city data come from NowAreaValue's local data, and
 * initCitiesSelectData fills the table for one province, filtering cities when the "openshield"
 * extra asks for it. Tapping a city or getting a matching fix writes the city values into the
 * shared nowAreaValue, saves them, logs out any active login, and finishes. MyLocationListener
 * passes location results to myHandler as message 10110 or 10111, and the Locating flag blocks a
 * second request while one runs. Back and home stay on the screen with an alert while no city name
 * is stored.
 */
package com.ixlerel.invoice.search.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.util.PrintHelper;
import com.ixlerel.app.install.area.CityItem;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.app.install.area.ProvinceItem;
import com.ixlerel.app.install.area.ProvincesList;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 查验地区设置
 */
public class YiYeSearchInvoiceSetAreaActivity extends YiyeActionBarActivity
{

	/**
	 * Shows the stored or newly picked area; tapping it opens the province dialog.
	 */
	private Button BtnNowarea;
	/**
	 * Its label is set to "正在定位" when a request starts and reset at the top of handleMessage.
	 */
	private Button BtnAutolocation;
	private UITableView tableViewSetArea;
	/**
	 * One toast shared by both ShowErr helpers, so repeated errors replace the text instead of
	 * stacking toasts; onBackPressed cancels it.
	 */
	private Toast toast;

	private BtnNowArea_OnCLick BtnNowarea_OnClick = new BtnNowArea_OnCLick();
	private Autolocation_OnCLick autolocation_OnClick = new Autolocation_OnCLick();

	private final Context context = this;
	/**
	 * Working copy of the selection: the province dialog or initCitiesSelectData sets the province
	 * fields, changeAndSave or the location handler sets the city fields, and then the whole
	 * object is saved.
	 */
	private NowAreaValue nowAreaValue = new NowAreaValue();
	/**
	 * Loaded in initData; initCitiesSelectData picks a province from it by position.
	 */
	private ProvincesList ALLProvinceDataSore = new ProvincesList();
	private List<CityItem> citiesdata = new ArrayList<CityItem>();

	/**
	 * Value of the "openshield" extra, null when the intent has none.
	 */
	private String shieldup = null;

	/**
	 * Parallel to provinceValueArray: the position chosen in the province dialog indexes both
	 * arrays.
	 */
	private String[] provinceNameArray;
	private String[] provinceValueArray;

	/**
	 * Created and given the listener in initData, released in onDestroy.
	 */
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * True from the start of a request until handleMessage processes a result; the location button
	 * refuses new requests while it is set.
	 */
	private boolean Locating = false;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * results posted by the listener are handled on the thread that owns the views.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler()
	{
		private void ShowErr(String errStr)
		{
			if (toast == null)
				toast = Toast.makeText(
						YiYeSearchInvoiceSetAreaActivity.this, errStr,
						Toast.LENGTH_SHORT);
			else
				toast.setText(errStr);
			toast.show();
		}

		public void handleMessage(final Message msg)
		{
			// Runs for every message, so the button label resets whatever the outcome.
			BtnAutolocation.setText("自动定位");

			switch (msg.what)
			{
			case 10110:
				double Latitude = msg.getData().getDouble("Latitude");
				double Longitude = msg.getData().getDouble("Longitude");
				int LocType = msg.getData().getInt("LocType");
				String AddrStr = msg.getData().getString("AddrStr");
				String Province = msg.getData().getString("Province");
				String city = msg.getData().getString("City");
				String District = msg.getData().getString("District");

				// 成功
				if (LocType == 61 || LocType == 161)
				{
					String AreaName = AddrStr;
					Log.i("定位结果,获取经度纬度", Latitude + "  " + Longitude);
					Log.i("定位结果,获取文字描述的地址", AreaName);
					Log.i("定位结果,获取省份", Province);
					Log.i("定位结果,获取城市", city);
					Log.i("定位结果,获取县区", District);
				} else
				{
					// A non-success code is only reported; processing goes on and can still
					// succeed if a city name came back.
					ShowErr("错误代号：" + LocType);
				}

				// Leaving the switch with break still reaches the client stop and flag reset
				// below.
				if (city == null || "".equals(city))
				{
					ShowErr("定位失败");
					break;
				}
				// 返回城市名称要判断服务范围

				String ProvinceValue1 = "";
				String CityValue1 = "";
				String CityValue2 = "";
				String cityValue3 = "";
				String cityValue4 = "";
				// Reloads the province list into a local that hides the field of the same name.
				ProvincesList ALLProvinceDataSore = nowAreaValue
						.LocalDataAllProvinces(YiYeSearchInvoiceSetAreaActivity.this
								.getBaseContext());
				List<ProvinceItem> provinces = ALLProvinceDataSore
						.getProvinces();

				/* 去掉城市名称中的“市”字 */
				if (city.contains("市"))
					city = city.replace("市", "");

				// Every "市" has been removed from the city, so "杭州市" becomes "杭州" and must then
				// equal a CityItem name exactly. The first province whose name matches stops the
				// outer loop even if none of its cities match, which leaves CityValue1 empty.
				// witchProvince stays -1 when no province matches.
				int witchProvince = -1;
				int i = 0;
				for (; i < provinces.size(); i++)
				{
					if (Province.equals(provinces.get(i).getName()))
					{
						witchProvince = i;
						ProvinceValue1 = provinces.get(i).getValue1();

						List<CityItem> citiesList = provinces.get(i)
								.getCitiesList();
						int k = 0;
						for (; k < citiesList.size(); k++)
						{
							if (city.equals(citiesList.get(k).getCityName()))
							{
								CityValue1 = citiesList.get(k).getCityValue1();
								CityValue2 = citiesList.get(k).getCityValue2();
								cityValue3 = citiesList.get(k).getCityValue3();
								cityValue4 = citiesList.get(k).getCityValue4();
								break;
							}
						}
						break;
					}
				}

				// 判断当前城市是否支持
				if (witchProvince == -1 || CityValue1 == "")
				{
					// Reached when no province matched or no city in the matched province did.
					ShowErr("所在地区不在服务范围内，请手动选择地区");
					break;
				}

				// 判断与当前城市是否相同
				String olderCityName = nowAreaValue
						.NowAreaCityName(YiYeSearchInvoiceSetAreaActivity.this.context);
				// The city matches the stored one, so the activity closes without saving; the
				// return skips the code after the switch.
				if (city.equals(olderCityName))
				{
					// 当前城市和原来的查验城市相同，直接返回查验页面
					finish();
					return;
				}

				// 已经登录则注销当前登录
				if (Common.isAllLoginStatusOk())
				{
					// The logout runs before the new area is saved.
					Common.doLogout(YiYeSearchInvoiceSetAreaActivity.this.context);
				}

				nowAreaValue.setProvinceName(Province);
				nowAreaValue.setProvinceValue1(ProvinceValue1);
				nowAreaValue.setProvinceIndex(witchProvince);

				nowAreaValue.setCityName(city);
				nowAreaValue.setCityValue1(CityValue1);
				nowAreaValue.setCityValue2(CityValue2);
				nowAreaValue.setCityValue3(cityValue3);
				nowAreaValue.setCityValue4(cityValue4);

				// 保存数据
				nowAreaValue.saveLocalData(nowAreaValue,
						YiYeSearchInvoiceSetAreaActivity.this.getBaseContext());
				BtnNowarea.setText(Province + " " + city);

				// 选择完地区之后，销毁Activity
				finish();
				break;
			case 10111:
				ShowErr("定位失败");
			}

			// Reached by every break path; stops the repeating requests and lets the button start
			// a new one.
			mLocationClient.stop();
			YiYeSearchInvoiceSetAreaActivity.this.Locating = false;
			super.handleMessage(msg);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yiye_search_invoice_setarea_activity);

		Intent intent = getIntent();
		shieldup = intent.getStringExtra("openshield");// 接收值
		Log.d("是否屏蔽城市", "---" + shieldup);

		// initView must run first because initData writes into BtnNowarea and the table.
		this.initView();
		this.initData();
	}

	@Override
	protected void onDestroy()
	{
		mLocationClient.unregisterLocationListener(myListener);
		mLocationClient.stop();
		// Drops queued location messages so handleMessage does not run after the activity is gone.
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView()
	{

		Common.modifyActionBar(getSupportActionBar());
		BtnNowarea = (Button) findViewById(R.id.img_yiyesearch_btn_nowarea);
		BtnNowarea.setOnClickListener(BtnNowarea_OnClick);

		BtnAutolocation = (Button) findViewById(R.id.img_yiyesearch_btn_autolocation);
		BtnAutolocation.setOnClickListener(autolocation_OnClick);

		tableViewSetArea = (UITableView) findViewById(R.id.tableView_yiyesearchSetArea);
		CustomClickListemner listener = new CustomClickListemner();
		tableViewSetArea.setClickListener(listener);
	}

	private void initData()
	{
		// Loads lists, shows the stored area or a prompt, fills the city table for the stored
		// province index, and only then creates the location client.
		ALLProvinceDataSore = nowAreaValue.LocalDataAllProvinces(context);
		provinceNameArray = nowAreaValue.LocaDataProvinceNameArray(context);
		provinceValueArray = nowAreaValue.LocaDataProvinceValueArray(context);
		// The return value is not used.
		nowAreaValue.NowAreaCityValue2(context);
		if( nowAreaValue.NowAreaProvinceName(context)!=null
		&&nowAreaValue.NowAreaCityName(context)!=null){
			BtnNowarea.setText(  nowAreaValue.NowAreaProvinceName(context)
					+ " " +  nowAreaValue.NowAreaCityName(context));
		}
		else {
			BtnNowarea.setText("还没选地区\n"+"点此选择");
		}
		// If this index matches no province, initCitiesSelectData keeps the earlier city list and
		// province fields.
		int prvoincePosition = nowAreaValue.NowAreaProvinceIndex(context);
		initCitiesSelectData(prvoincePosition);

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
	}

	/**
	 * Walks the whole province list and takes the entry at provinceIndex. Rows are appended to the
	 * table, so a caller that rebuilds it must clear it first, as the province dialog does.
	 */
	private void initCitiesSelectData(int provinceIndex)
	{
		// 取所选省份的城市列表
		int index = 0;
		for (ProvinceItem item : ALLProvinceDataSore.getProvinces())
		{
			if (index == provinceIndex)
			{
				nowAreaValue.setProvinceName(item.getName());
				nowAreaValue.setProvinceValue1(item.getValue1());
				citiesdata = item.getCitiesList();
			}
			index++;
		}
		
		// shieldup comes from the "openshield" extra and may be absent. "YZGX" filters and drops a
		// fixed entry, "YYBS" only filters, and any other value
		// shows every city.
		if ( "YZGX".equals(shieldup) ){
			shieldCity(citiesdata, "0");//这一行代码可以屏蔽掉城市信息
		}
		else if( "YYBS".equals(shieldup)){
			shieldCity1(citiesdata, "0");
		}
		else {
			// The unfiltered case uses the province's own list object directly.
			listCitiesdata=citiesdata;
		}
		LayoutInflater minflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		for (CityItem city : listCitiesdata)
		{
			RelativeLayout v = (RelativeLayout) minflater.inflate(
					R.layout.tsl_result_item, null);
			TextView text = (TextView) v.findViewById(R.id.txt_tsl_item);
			text.setText(city.getCityName());
			// The CityItem stored in the tag is read back in CustomClickListemner.
			text.setTag(city);
			Log.d("各个城市的值", "----" + city);
			Log.d("各个城市转化后值", "----" + city.getCityName());
			Log.d("预约办税的Value值", "---" + city.getCityValue4());
			ViewItem v2 = new ViewItem(v);
			v2.setClickable(true);
			tableViewSetArea.addViewItem(v2);
		}
		// Called once after all rows are added.
		tableViewSetArea.commit();
	}


	/**
	 * Static list shared by every instance; both shield methods clear and refill it, and
	 * initCitiesSelectData reads it instead of their return values.
	 */
	private static List<CityItem> listCitiesdata =new ArrayList<CityItem>();
	/**
	 * Keeps each city whose value4 is not equal to shieldValue. equals is called on value4, so
	 * every city must have a non-null value4.
	 */
	private static List<CityItem> shieldCity(
			List<CityItem> citiesdata, String shieldValue){
		
		listCitiesdata.clear();
		Log.d("屏蔽前地区数", "---"+citiesdata.size());
		
		for (int i = 0; i < citiesdata.size(); i++) {
			String cityValue4 = citiesdata.get(i).getCityValue4();
			Log.d("各个城市转化后值", "==="
					+ citiesdata.get(i).getCityName());
			Log.d("预约办税的Value值", "===" + cityValue4);
			if (!cityValue4.equals(shieldValue)) {
				listCitiesdata.add(citiesdata.get(i));
				
			}
		}
		// Drops the third remaining entry whatever it is. If fewer than three cities survive the
		// filter, nothing is dropped. Example: 5 cities with one whose value4 is "0" leaves 4,
		// and after this 3 are shown.
		if (listCitiesdata.size() > 2)
			listCitiesdata.remove(2);// 固定去掉列表中的第3项
		Log.d("屏蔽后地区数", "---"+listCitiesdata.size());
	
		return citiesdata;
	}
	
	/**
	 * Same filter, with no fixed entry dropped. Example: value4 "0","1","2" with shieldValue "0"
	 * keeps the second and third cities.
	 */
	private static List<CityItem> shieldCity1(
			List<CityItem> citiesdata, String shieldValue){
		
		listCitiesdata.clear();
		Log.d("屏蔽前地区数", "---"+citiesdata.size());
		
		for (int i = 0; i < citiesdata.size(); i++) {
			String cityValue4 = citiesdata.get(i).getCityValue4();

			Log.d("各个城市转化后值", "==="
					+ citiesdata.get(i).getCityName());
			Log.d("预约办税的Value值", "===" + cityValue4);
			if (!cityValue4.equals(shieldValue)) {
				listCitiesdata.add(citiesdata.get(i));
			}
		}
		
		Log.d("屏蔽后地区数", "---"+listCitiesdata.size());
		return citiesdata;		
	}

	/**
	 * Home leaves only when a city name is stored, and otherwise shows an alert and stays. Any
	 * other item finishes. Returns false in both cases.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			
			NowAreaValue nowAreaValue = new NowAreaValue();
			if (TextUtils.isEmpty(nowAreaValue
					.NowAreaCityName(YiYeSearchInvoiceSetAreaActivity.this)))
			{
				YiYeSearchInvoiceCommon.showYiYeAlert("提示", "您还没选择查验地区", "确定",
						context);
			} else
				finish();
			break;
		default:
			finish();
			break;
		}
		return false;
	}

	@Override
	public void onBackPressed()
	{
		if (toast != null)
			toast.cancel();

		// Leaves only when a city name is already stored; otherwise it alerts and stays.
		NowAreaValue nowAreaValue = new NowAreaValue();
		if (TextUtils.isEmpty(nowAreaValue
				.NowAreaCityName(YiYeSearchInvoiceSetAreaActivity.this)))
		{
			YiYeSearchInvoiceCommon.showYiYeAlert("提示", "您还没选择查验地区", "确定",
					context);
		} else
			finish();
	}

	/*----------------------------tableview列表点击事件-----------------------------*/
	private class CustomClickListemner implements UITableView.ClickListener
	{
		@Override
		public void onClick(final int index)
		{
			// Maps the tapped row back to its CityItem through the tag set when the row was built.
			final ViewItem name = tableViewSetArea.getViewItem(index);
			final TextView clickItem = (TextView) name.getView().findViewById(
					R.id.txt_tsl_item);
			final CityItem cityItem = (CityItem) clickItem.getTag();
			// Tapping the stored city closes the activity without saving or logging out.
			if (cityItem.getCityName().equals(
					nowAreaValue.NowAreaCityName(YiYeSearchInvoiceSetAreaActivity.this.context)))
				finish();
			else if (Common.isAllLoginStatusOk())
			{
				// The dialog cannot be cancelled. Confirming saves the city and then logs out, and
				// cancelling changes nothing.
				new AlertDialog.Builder(context)
						.setTitle("提示：")
						.setCancelable(false)
						.setMessage("您当前已经登录，修改地区后会注销当前登录信息！")
						.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener()
				{

									@Override
									public void onClick(DialogInterface dialog,
											int which)
									{
										changeAndSave(index, cityItem);
										Common.doLogout(context);
										PrintHelper.makeToast("已经注销登录！");
									}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}
				).show();
			} else
				changeAndSave(index, cityItem);

		}
	}

	/**
	 * The index argument is not read. Province fields are already in nowAreaValue from
	 * initCitiesSelectData or the province dialog, so only city fields are set here. The activity
	 * finishes only when saveLocalData returns true; otherwise it stays open.
	 */
	private void changeAndSave(int provinceIndex, CityItem cityItem)
	{
		nowAreaValue.setCityName(cityItem.getCityName());
		nowAreaValue.setCityValue1(cityItem.getCityValue1());
		nowAreaValue.setCityValue2(cityItem.getCityValue2());
		nowAreaValue.setCityValue3(cityItem.getCityValue3());
		nowAreaValue.setCityValue4(cityItem.getCityValue4());
		nowAreaValue.setActivityAdapter(cityItem.getFunction());
		if (nowAreaValue.saveLocalData(nowAreaValue, context))
		{
			BtnNowarea.setText(nowAreaValue.getProvinceName() + " "
					+ cityItem.getCityName());
			finish();
		}
	}

	/*----------------------------自动定位按钮----------------------------*/

	class Autolocation_OnCLick implements View.OnClickListener
	{

		private void ShowErr(String errStr)
		{
			if (toast == null)
				toast = Toast.makeText(
						YiYeSearchInvoiceSetAreaActivity.this, errStr,
						Toast.LENGTH_SHORT);
			else
				toast.setText(errStr);
			toast.show();
		}

		@Override
		public void onClick(View v)
		{

			// Stops a second tap while a request is running.
			if (Locating)
			{
				ShowErr("正在定位...");
				return;
			} else
			{
				BtnAutolocation.setText("正在定位");
				LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
				ConnectivityManager connectMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectMgr.getActiveNetworkInfo();
				// With no active network, it uses GPS-only mode if the GPS provider is on.
				// Otherwise it gives up before Locating is set.
				if (info == null)
				{
					LocationManager getLocationManager = (LocationManager) context
							.getSystemService(Context.LOCATION_SERVICE);
					boolean isGPSOpen = getLocationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER);
					if (isGPSOpen)
					{
						tempMode = LocationClientOption.LocationMode.Device_Sensors;
						ShowErr("由于网络没有连接，为您选用GPS定位，但GPS定位会比较耗时");
					} else
					{
						ShowErr("网络没有连接且GPS没有开启,无法自动定位");
						BtnAutolocation.setText("自动定位");
						return;
					}
				} else if (info.getType() == ConnectivityManager.TYPE_WIFI)
				{
					tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
				} else
				{
					tempMode = LocationClientOption.LocationMode.Battery_Saving;
				}

				// Set only after the early returns, so those paths leave it false.
				Locating = true;
				LocationClientOption option = new LocationClientOption();

				option.setLocationMode(tempMode);// 设置定位模式
				option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
				// Requests repeat every 5000 ms until stopped; the listener and handleMessage both
				// stop the client after the first result.
				option.setScanSpan(5000);// 发起定位请求的间隔5000ms
				option.setIsNeedAddress(true);// 需要地址信息
				option.setNeedDeviceDirect(true);// 需要设备方向结果

				mLocationClient.setLocOption(option);
				mLocationClient.start();
			}
		}
	}

	class MyLocationListener implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// A null location becomes message 10111. Otherwise the fields are packed into a Bundle
			// and sent as 10110, so handleMessage reads them on the handler's thread.
			if (location == null)
			{
				Message msgInfo = new Message();
				msgInfo.what = 10111;
				myHandler.sendMessage(msgInfo);
				return;
			} else
			{
				Message msgInfo = new Message();
				msgInfo.what = 10110;
				Bundle infoBundle = new Bundle();
				infoBundle.putDouble("Latitude", location.getLatitude());
				infoBundle.putDouble("Longitude", location.getLongitude());
				infoBundle.putInt("LocType", location.getLocType());
				infoBundle.putString("AddrStr", location.getAddrStr());
				infoBundle.putString("Province", location.getProvince());
				infoBundle.putString("City", location.getCity());
				infoBundle.putString("District", location.getDistrict());
				msgInfo.setData(infoBundle);
				myHandler.sendMessage(msgInfo);
				mLocationClient.stop();
			}

		}
	}

	class BtnNowArea_OnCLick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Preselects the stored province index. A choice sets the province fields and rebuilds
			// the city table but saves nothing until a city is chosen, and the button then shows
			// only the province name.
			AlertDialog.Builder chooseYear = new AlertDialog.Builder(
					YiYeSearchInvoiceSetAreaActivity.this);
			chooseYear.setTitle("选择省级入口");
			chooseYear.setSingleChoiceItems(provinceNameArray, nowAreaValue
					.NowAreaProvinceIndex(context),
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							nowAreaValue.setProvinceName(provinceNameArray[which]);
							nowAreaValue.setProvinceValue1(provinceValueArray[which]);
							nowAreaValue.setProvinceIndex(which);

							// Needed because initCitiesSelectData appends rows to the table.
							tableViewSetArea.clear();
							initCitiesSelectData(which);

							BtnNowarea.setText(nowAreaValue.getProvinceName());
						}
					}).show();
		}
	}
}
