/*
 * Lists the logged-in user's mailing addresses fetched by GetYZGPAddressListTask, one table row
 * per edinfo entry, and caches the response under "data12". Tapping a row opens a dialog that
 * either opens YZGPSetAddress to edit that entry or marks the entry as default and sends a
 * YZGPSetAddressTask. The task field holds the one request in flight, and further requests are
 * ignored while it is set. Success reopens this screen to reload the list, and failure puts back
 * the saved isuse and edtype values. Adding and editing both start YZGPSetAddress and close this
 * screen.
 */
package com.ixlerel.yzgp.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.IntentHelper;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.GetYZGPAddressListTask;
import com.gartevex.obvalix.webservice.Response;
import com.gartevex.obvalix.webservice.YZGPSetAddressTask;
import com.obvalix.widget.SimpleDialog;
import com.ixlerel.yzgp.model.YJGX00001Request;
import com.ixlerel.yzgp.model.YJGX00012Response;
import com.ixlerel.yzgp.model.edinfo;

public class YZGP_EMS_ADDRESS_LIST_Activity extends YiyeActionBarActivity implements
		UITableView.ClickListener, View.OnClickListener
{
	String TAG = YZGP_EMS_ADDRESS_LIST_Activity.class.getSimpleName();
	private UITableView tableView;
	private Button btnAdd;
	private TextView tvNullAddress;
	/**
	 * Last address-list response. It is null until responseListener runs, and row clicks read from
	 * it.
	 */
	private YJGX00012Response mData12;
	private ProgressBar pbLoad;
	private SimpleDialog mDialog;
	/**
	 * Non-null while a set-default request is in flight, and cleared in both of its callbacks.
	 */
	private YZGPSetAddressTask task;
	/**
	 * Index and old isuse/edtype values of the entry changed before sending, used to undo the
	 * change when the request fails.
	 */
	private int mPrevIndex;
	private String mPrevIsuse;
	private String mPrevEdtype;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_yzgp_address_list);
		Common.modifyActionBar(getSupportActionBar());
		// The progress bar stays visible until the list response arrives.
		pbLoad = (ProgressBar) findViewById(R.id.pbLoad);
		tableView = (UITableView) findViewById(R.id.tableView);
		tableView.setChevron(false);
		/* 检查登陆 */
		checkLogin();
		tableView.setClickListener(this);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		tvNullAddress = (TextView) findViewById(R.id.tvNullAddress);
	}

	/**
	 * @function 检查是否登陆
	 */
	private void checkLogin()
	{
		// Any exception here is only logged, and the screen stays open with nothing loaded.
		try {
			// -------检测GDGSApplication是否存在相应信息-----
			GDGSApplication APP = GDGSApplication.getInstance();
			UserInfo userInfo = APP.getUserInfo();
			// Both the login flag and a non-null UserInfo are required. Otherwise the login screen
			// is opened and this one is closed.
			if (APP.isLogin() && userInfo != null) {
				// -----进行Task并handle------
				doTask(userInfo);
				Log.w(TAG, "身份验证成功，获取用户地址信息成功！");
			} else {
				PrintHelper.makeToast("登陆无效, 请重新登陆");
				IntentHelper.login(this);
				finish();
				Log.e(TAG, "身份验证失败！");

			}
		} catch (Exception e) {
			Log.e(TAG, "身份验证出现异常！");
		}

	}

	/**
	 * @function 开始进行任务 获取地址信息
	 * 
	 * @param userInfo
	 */
	private void doTask(UserInfo userInfo)
	{
		// main_card_no is trimmed, so a null value throws here and is caught in checkLogin.
		GetYZGPAddressListTask task = new GetYZGPAddressListTask(this,
				userInfo.getCompany_id(), userInfo.getSwdjh(),
				userInfo.getMain_card_no().trim(), new responseListener(),
				new Response.ErrorListener()
				{

					@Override
					public void onErrorResponse(String errorCode)
					{
						// The error code itself is the toast text, and the progress bar is left
						// showing.
						PrintHelper.makeToast(errorCode);
					}
				});
		task.execute();
	}

	/**
	 * @function 执行点击条目事件显示该地址信息对应的对话框
	 * 
	 * @param index
	 *            点击的第INDEX个条目
	 */
	@Override
	public void onClick(final int index)
	{
		// Row positions match list positions because rows were added in list order.
		String str = createInfomationStr(mData12.getEdinfoList()
				.get(index));
		mDialog = new SimpleDialog();
		mDialog.setNoSingleButton().setTitle("修改地址信息").setMessage(str)
				.setPositiveText("设为默认").setNegativeText("修\t\t改");
		mDialog.setNegativeListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only the entry's inter_id is passed. This screen finishes, so coming back to it
				// means a fresh launch and a fresh fetch.
				Intent intent = new Intent(YZGP_EMS_ADDRESS_LIST_Activity.this, YZGPSetAddress.class);
				intent.putExtra("address_id", mData12.getEdinfoList().get(index)
						.getInter_id());

				startActivity(intent);
				
				finish();
			}
		});
		mDialog.setPositiveListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Taps are ignored while a request is in flight, so the saved previous values are
				// not overwritten.
				if (task != null) {
					return;
				}
				// The entry is marked default locally before the request is sent. The change is
				// reverted if the request fails.
				mPrevIndex = index;
				mPrevIsuse = mData12.getEdinfoList().get(index).getIsuse();
				mPrevEdtype = mData12.getEdinfoList().get(index).getEdtype();
				mData12.getEdinfoList().get(index).setIsuse("1");
				mData12.getEdinfoList().get(index).setEdtype("1");
				doSaveAddress(index);
			}
		});
		mDialog.show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * @function 保存地址设置
	 * @param i
	 *            需要设置为默认的编号
	 */
	private void doSaveAddress(int i)
	{
		if (task == null) {
			final YZGPSetAddress setter = new YZGPSetAddress();
			// The request is built from the whole response plus the chosen entry through a
			// YZGPSetAddress instance, whose restoreChangedDefaults is called again on failure.
			YJGX00001Request m01req = setter.packRequest(mData12,
					mData12.getEdinfoList().get(i));
			task = new YZGPSetAddressTask(this, m01req,
					new Response.Listener<String>()
					{

						@Override
						public void onResponse(String response)
						{
							PrintHelper.makeToast("设为默认地址成功!");
							// task is cleared before the screen is reopened, and the new instance
							// fetches the list again.
							task = null;
							reOpenActivity();
						}
					}, new Response.ErrorListener()
					{

						@Override
						public void onErrorResponse(String errorCode)
						{
							PrintHelper.makeToast("设为默认地址失败!");
							// mPrevIndex is still the index passed in, because no new request can
							// start until task is cleared below.
							mData12.getEdinfoList().get(mPrevIndex).setIsuse(mPrevIsuse);
							mData12.getEdinfoList().get(mPrevIndex).setEdtype(mPrevEdtype);
							setter.restoreChangedDefaults();
							task = null;
						}
					});
			task.execute();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.btnAdd: {
			Intent intent = new Intent(this, YZGPSetAddress.class);
			startActivity(intent);
			finish();
			break;
		}
		default:
			break;
		}

	}

	private String createInfomationStr(edinfo info)
	{
		String isuse = info.getIsuse();
		// Only an isuse of "1" is labelled as the default address. Any other value, null included,
		// reads as a spare address.
		String s = "1".equals(isuse) ? "默认地址" : "备用地址";
		String recv_man = info.getRecv_man();
		String tel = info.getTel();
		String address = info.getAddress();
		String mark_info = info.getMarkinfo();
		// Arguments fill the format resource in order: label, receiver, phone, address, remark.
		String str = String.format(getResources().getString(
				R.string.format_yzgp_address), s, recv_man, tel, address, mark_info);
		return str;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void reOpenActivity()
	{
		// Finishing and starting a new instance is how the list is refreshed.
		finish();
		IntentHelper.go(this, YZGP_EMS_ADDRESS_LIST_Activity.class);
	}

	class responseListener implements Response.Listener<YJGX00012Response>
	{

		@Override
		public void onResponse(YJGX00012Response response)
		{
			mData12 = response;
			// Rows are added first and committed once. An empty list shows the empty-address text
			// instead.
			if (mData12.getEdinfoList().size() > 0) {
				for (edinfo info : mData12.getEdinfoList()) {
					String str = createInfomationStr(info);
					tableView.addBasicItem(str);
				}
				tableView.commit();
			} else {
				tvNullAddress.setVisibility(View.VISIBLE);
			}
			ACache aCache = ACache.get(YZGP_EMS_ADDRESS_LIST_Activity.this);
			// The response is cached even when its list is empty.
			aCache.put("data12", mData12);
			pbLoad.setVisibility(View.GONE);
		}
	}

}
