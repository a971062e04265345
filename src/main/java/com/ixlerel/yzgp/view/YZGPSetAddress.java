/*
 * Edits one mailing address for the logged-in user. It first fetches the user's address list from
 * the server. It then either fills the form from the entry whose id came in the intent, or leaves
 * the form blank for a new entry. Saving or deleting sends an add, modify or delete request built
 * by packRequest, which also switches off any other default address. changedDefaults records those
 * entries so a failed save can switch them back. The views are bound only when the list arrives,
 * so the click handlers and form helpers depend on that callback having run.
 */
package com.ixlerel.yzgp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YZGPSetAddress extends YiyeActionBarActivity implements
		View.OnClickListener {
	/**
	 * Intent extra with the id of the address to edit; when absent or empty, the screen creates a
	 * new address.
	 */
	public static final String EXTRA_ADDRESS_ID = "address_id";
	private Button btnSave;
	private Button btnClear;
	private EditText etCotact;
	private EditText etTel;
	private EditText etAddress;
	private EditText etMarkInfo;
	private ProgressBar pbLoad;
	private LinearLayout llContainer;
	private TextView tvRemove;
	private SwitchButton sbtnIsDefaultAddress;
	private String addressId;

	/**
	 * Filled by initView in the order contact, tel, address, remark; formsNotNull relies on the
	 * remark being last.
	 */
	private ArrayList<EditText> forms = new ArrayList<EditText>();
	private YZGPSetAddressTask task;
	/**
	 * Entries of the fetched list that packRequest changed from default to non-default, kept so an
	 * error can undo it.
	 */
	private List<edinfo> changedDefaults = new ArrayList<edinfo>();

	private YJGX00001Request m01req;

	private YJGX00012Response mData12;
	/**
	 * These values match the edtype strings "0", "1" and "2" that packRequest parses.
	 */
	public static final int ADD = 0;
	public static final int Modify = 1;
	public static final int REMOVE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.aty_yzgp_set_address);
		pbLoad = (ProgressBar) findViewById(R.id.pbLoad);
		llContainer = (LinearLayout) findViewById(R.id.container);

		// Without a valid login the list is never requested, so the progress bar stays visible and
		// no form views are bound.
		if (Common.isAllLoginStatusOk()) {
			doAddressListTask(GDGSApplication.getInstance().getUserInfo());
		}

	}

	private void clearFrom() {
		Iterator<EditText> itr = forms.iterator();
		while (itr.hasNext()) {
			itr.next().setText("");
		}
	}

	private boolean formsNotNull() {
		// Stops one short of the end, so with four fields only contact, tel and address are
		// required and the remark may be empty.
		for (int i = 0; i < forms.size() - 1; i++) {
			if (TextUtils.isEmpty(forms.get(i).getText().toString())) {
				PrintHelper.makeNotNullHint("内容不能为空");
				return false;
			}
		}
		return true;
	}

	private void fillForm() {
		// Must run after mData12 is set, as SuccessListener does.
		int pos = findMatchAddress(mData12, addressId);
		if (pos > -1) {
			edinfo info = mData12.getEdinfoList().get(pos);
			etCotact.setText(info.getRecv_man());
			etTel.setText(info.getTel());
			etAddress.setText(info.getAddress());
			etMarkInfo.setText(info.getMarkinfo());
			if ("1".equals(info.getIsuse())) {
				sbtnIsDefaultAddress.setChecked(true);
			} else {
				sbtnIsDefaultAddress.setChecked(false);
			}
		} else {
			// An id that is not in the fetched list closes the screen instead of showing an empty
			// edit form.
			clearFrom();
			PrintHelper.makeToast("找不到你要修改的地址");
			finish();
		}
	}

	private void doAddressListTask(UserInfo userInfo) {
		GetYZGPAddressListTask task = new GetYZGPAddressListTask(this,
				userInfo.getCompany_id(), userInfo.getSwdjh(),
				userInfo.getMain_card_no(), new SuccessListener(),
				new Response.ErrorListener() {
					public void onErrorResponse(String string) {
						PrintHelper.makeToast("发生异常，获取地址失败！");
						finish();
					}
				});
		task.execute();
	}

	private void initView() {
		tvRemove = (TextView) findViewById(R.id.tvRemove);
		// Deletion only makes sense for an existing address, so the link is hidden in add mode.
		if (TextUtils.isEmpty(addressId)) {
			tvRemove.setVisibility(View.GONE);
		}
		tvRemove.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SimpleDialog dialog = new SimpleDialog();
				dialog.setNoSingleButton().setMessage("确定删除这个地址吗？")
						.setPositiveListener(new View.OnClickListener() {

							public void onClick(View v) {
								int pos = findMatchAddress(mData12, addressId);
								// Marks the shared entry in mData12 with edtype "2", which sends
								// packRequest down its REMOVE branch, so only this entry is sent.
								mData12.getEdinfoList().get(pos).setEdtype("2");
								YJGX00001Request req01 = packRequest(mData12,
										mData12.getEdinfoList().get(pos));
								doSaveAddress(req01);
							}
						});
				dialog.show(getSupportFragmentManager(), "dialog");
			}
		});
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(this);
		etCotact = (EditText) findViewById(R.id.etContact);
		etTel = (EditText) findViewById(R.id.etTel);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etMarkInfo = (EditText) findViewById(R.id.etMarkInfo);
		forms.add(etCotact);
		forms.add(etTel);
		forms.add(etAddress);
		forms.add(etMarkInfo);
		sbtnIsDefaultAddress = (SwitchButton) findViewById(R.id.sbtnIsDefaultAddress);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClear:
			clearFrom();
			break;
		case R.id.btnSave:
			// Nothing is sent unless the required fields are filled; the switch state is read
			// later by createEdinfo.
			if (formsNotNull()) {
				doSaveAddress(packRequest(mData12, createEdinfo()));
			}
			break;
		default:
			break;
		}

	}

	public edinfo createEdinfo() {
		edinfo info = new edinfo();
		UserInfo userInfo = GDGSApplication.getInstance().getUserInfo();
		info.setAddress(etAddress.getText().toString());
		info.setRecv_man(etCotact.getText().toString());
		PrintHelper.i(info.getRecv_man());
		info.setMarkinfo(etMarkInfo.getText().toString());
		info.setTel(etTel.getText().toString());
		info.setCard_no(userInfo.getMain_card_no());
		info.setCompany_id(userInfo.getCompany_id());
		info.setCom_name(userInfo.getNsrmc());
		info.setIsuse(sbtnIsDefaultAddress.isChecked() ? "1" : "0");
		// A new address is sent with inter_id "0" and edtype "0" (ADD); an existing one keeps its
		// id with edtype "1" (Modify).
		if (TextUtils.isEmpty(addressId)) {
			info.setInter_id("0");
			info.setEdtype("0");
		} else {
			info.setInter_id(addressId);
			info.setEdtype("1");
		}
		return info;
	}

	private void doSaveAddress(YJGX00001Request m01req) {
		// A second tap while a request is in flight is ignored; both callbacks reset task to null
		// so a later save can start.
		if (task == null) {
			task = new YZGPSetAddressTask(this, m01req,
					new Response.Listener<String>() {
						public void onResponse(String response) {
							SimpleDialog dialog = new SimpleDialog();
							dialog.setMessage("操作成功！");
							dialog.show(getSupportFragmentManager(), "dialog");
							task = null;
							// Closes this screen and opens the address list.
							finish();
							IntentHelper.go(YZGPSetAddress.this,
									YZGP_EMS_ADDRESS_LIST_Activity.class);
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(String errorCode) {
							// The list entries are shared with mData12, so this restores their
							// default flags before the user retries.
							restoreChangedDefaults();
							task = null;
						}
					});
			task.execute();
		}
	}

	/** Turns the old defaults that packRequest switched off back on, after the save failed. */
	void restoreChangedDefaults() {
		for (edinfo info : changedDefaults) {
			info.setIsuse("1");
		}
		// Cleared so a later attempt records only the entries it changes itself.
		changedDefaults.clear();
	}

	class SuccessListener implements Response.Listener<YJGX00012Response> {
		public void onResponse(YJGX00012Response response) {
			// addressId is read here rather than in onCreate, so it is only set once the list has
			// arrived.
			addressId = getIntent().getStringExtra(EXTRA_ADDRESS_ID);
			initView();
			pbLoad.setVisibility(View.GONE);
			llContainer.setVisibility(View.VISIBLE);
			// Stored before fillForm, which looks the id up in this response.
			mData12 = response;
			if (TextUtils.isEmpty(addressId)) {
				clearFrom();
			} else {
				fillForm();
			}
		}
	}

	private int findMatchAddress(YJGX00012Response mData12, String id) {
		int i = -1;
		for (edinfo mInfo : mData12.getEdinfoList()) {
			i++;
			// id must be non-null; callers only pass it when addressId is non-empty, or when the
			// remove link is visible.
			if (id.equals(mInfo.getInter_id())) {
				return i;
			}
		}
		// no address with this id
		return -1;
	}

	public YJGX00001Request packRequest(YJGX00012Response yjgx12res,
			edinfo currentInfo) {
		if (currentInfo == null)
			return null;
		// Parses edtype as a number; a non-numeric value throws NumberFormatException.
		int KEY = Integer.valueOf(currentInfo.getEdtype());
		YJGX00001Request yj01 = new YJGX00001Request();
		if (KEY == ADD || KEY == Modify) {
			// 构造全部的地址信息
			@SuppressWarnings("unchecked")
			List<edinfo> edinfoList = (List<edinfo>) ((ArrayList<edinfo>) yjgx12res
					.getEdinfoList()).clone();
			// 如果将新增或修改的地址设为默认地址
			if ("1".equals(currentInfo.getIsuse())) {
				/**
				 * 我们需要将原来的默认地址 变回不是默认地址；修改的地址恰好是原来的默认地址时，只发送当前地址。
				 */
				for (Iterator<edinfo> itr = edinfoList.iterator(); itr
						.hasNext();) {
					edinfo info = itr.next();
					// Example: list A(id 5, default) and B(id 6), saving B as default: A is set to
					// "0", marked Modify and recorded, and B is dropped. Adding the edited B gives
					// the request [A, B]. If A itself is edited as default, both are dropped and
					// only the edited A is sent.
					if ("1".equals(info.getIsuse())) {
						if (!TextUtils.equals(info.getInter_id(),
								currentInfo.getInter_id())) {
							info.setIsuse("0");
							info.setEdtype(Modify + "");
							changedDefaults.add(info);
						} else {
							itr.remove();
						}

					} else {
						itr.remove();
					}
				}
			} else {
				/**
				 * 不是默认地址的两种情况： 修改不是默认地址
				 * 新增不是默认地址，只要不接口列表中的地址给服务器就行。
				 */
				edinfoList.clear();
			}
			// 新增默认地址比较复杂一些，新增非默认地址就简单多了，甚至不需要考虑。
			edinfoList.add(currentInfo);
			yj01.setEdinfoList(edinfoList);
		} else if (KEY == REMOVE) {
			// Delete requests carry only the entry being removed.
			yj01.getEdinfoList().add(currentInfo);
		}
		PrintHelper.i(yj01.requestStr(yj01));
		return yj01;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		switch (pItem.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		// Returns false even after handling home, so the event is reported as not consumed.
		return false;
	}

}
