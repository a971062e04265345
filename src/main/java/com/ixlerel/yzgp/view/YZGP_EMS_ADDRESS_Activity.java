/*
 * Lets the user add, edit or delete one mailing address. onCreate reads the caller's extras: the
 * list position, the item being edited (absent means a new address) and the current list. initView
 * then builds the form. The save and delete menu items run checkAndSaveTheFroms, which validates
 * the fields and fills newAddressItem. saveOrDelData then sends that item with YZGPSetAddressTask.
 * After success, the dialog button branches on nowStateIndex, and resultParentActivity returns an
 * updated list to YZGP_EMS_ADDRESS_LIST_Activity.
 */
package com.ixlerel.yzgp.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.kyleduo.switchbutton.SwitchButton;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.GetYZGPAddressListTask;
import com.gartevex.obvalix.webservice.Response;
import com.gartevex.obvalix.webservice.YZGPSetAddressTask;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.yzgp.model.YJGX00001Request;
import com.ixlerel.yzgp.model.YJGX00012Response;
import com.ixlerel.yzgp.model.edinfo;

import java.util.ArrayList;
import java.util.List;

public class YZGP_EMS_ADDRESS_Activity extends YiyeActionBarActivity {
	String           				    TAG = YZGP_EMS_ADDRESS_Activity.class.getSimpleName();
	Context 							context = this;
	EditText 							edt_address_name, edt_address_phone, edt_address_ad, edt_address_tex;
	/**
	 * Position of the edited address within the passed list; it stays -1 when the extra is
	 * missing.
	 */
	int 								index=-1;
	edinfo 								oldaAddressItem = new edinfo();
	YJGX00012Response 					response002=new YJGX00012Response();
	List<edinfo> 						oldeEdinfoList = new ArrayList<edinfo>(); 
	YZGPSetAddressTask 					setAddressTasl;
	YJGX00001Request					request001=new YJGX00001Request();
	/**
	 * Derived from whether an item extra was passed; it decides the title, whether delete is shown
	 * and the edtype sent.
	 */
	boolean 							isNew=true;
	List<edinfo> 						newEdinfoList=new ArrayList<edinfo>();
	edinfo                              newAddressItem=new edinfo();
	SwitchButton 						sbtn_address_default;
	ProgressDialog 						dialog=null;  //等待对话框
	YJGX00012Response 					response002RESULT=new YJGX00012Response();
	UITableView 						tableView_address_edt;
	/**
	 * Selects the success-dialog branch using the constants below; lastStateIndex keeps the value
	 * to restore if delete validation fails.
	 */
	private int 						nowStateIndex=0;
	private int 						lastStateIndex=0;
	private static final int            ADD_NEW_STATE=0;
	private static final int            UPD_OLD_STATE=1;
	private static final int            DEL_OLD_STATE=2;
	
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.activity_ems_address);
		index=this.getIntent().getIntExtra("ADDRESS_INTENT_INDEX", -1);
		oldaAddressItem=(edinfo) this.getIntent().getSerializableExtra("ADDRESS_INTENT_ITEM");
		if (oldaAddressItem==null) {
			isNew=true;
		} else {
			isNew=false;
		}
		// The caller's list is kept so that update and delete can rebuild it locally without
		// asking the server again.
		response002=(YJGX00012Response) this.getIntent().getSerializableExtra("ADDRESS_INTENT_LIST");
		oldeEdinfoList=response002.getEdinfoList();
		initView();
	}


	private void initView() {
		getSupportActionBar().setTitle("新增收货地址");
		tableView_address_edt=(UITableView) findViewById(R.id.tableView_address_edt);
		// The form comes from a separate layout wrapped in a ViewItem, so its fields are looked up
		// on v rather than on the activity.
		RelativeLayout v = (RelativeLayout) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.fplg_ems_address_set_item, null);
		edt_address_name=(EditText) v.findViewById(R.id.edt_address_name);
		edt_address_phone=(EditText) v.findViewById(R.id.edt_address_phone);
		edt_address_ad=(EditText) v.findViewById(R.id.edt_address_ad);
		edt_address_tex=(EditText) v.findViewById(R.id.edt_address_tex);
		sbtn_address_default=(SwitchButton) v.findViewById(R.id.sbtn_address_default);
		// Editing starts in UPD_OLD_STATE, prefills every field and turns the switch on when isuse
		// is "1".
		if (!isNew) {
			nowStateIndex=1;
			lastStateIndex=1;
			getSupportActionBar().setTitle("编辑收货地址");
			edt_address_name.setText(oldaAddressItem.getRecv_man());
			edt_address_phone.setText(oldaAddressItem.getTel());
			edt_address_ad.setText(oldaAddressItem.getAddress());
			edt_address_tex.setText(oldaAddressItem.getMarkinfo());
			boolean checked=isDefaultAddress(oldaAddressItem.getIsuse());
			sbtn_address_default.setChecked(checked);
		}
		ViewItem vi=new ViewItem(v);
		vi.setClickable(false);
		tableView_address_edt.addViewItem(vi);
		tableView_address_edt.commit();
	}
	
	/**
	 * Returns "" when valid, otherwise messages joined one per line. It fills newAddressItem as a
	 * side effect even when validation fails. State "2" skips the field checks and the unchanged
	 * check.
	 */
	private String checkAndSaveTheFroms(String state){
			String result="";
			if (!state.equals("2")) {
				if (TextUtils.isEmpty(edt_address_name.getText().toString().trim())) {
					result+="收件人不能为空。\n";
				}
				if (TextUtils.isEmpty(edt_address_phone.getText().toString().trim())) {
					result+="手机号码不能为空。\n";
				}
				// An empty phone field adds both this message and the empty-phone one, because its
				// length 0 is not 11; only the length is checked.
				if (edt_address_phone.getText().toString().trim().length()!=11) {
					result+="手机号格式不正确。\n";
				}
				if (TextUtils.isEmpty(edt_address_ad.getText().toString().trim())) {
					result+="地址不能为空。\n";
				}
			}
			// Any exception, for example from reading user info, becomes part of the returned
			// text, so the caller treats it as a validation failure.
			try {
				UserInfo userInfo = GDGSApplication.getInstance().getUserInfo();
				newAddressItem.setAddress(edt_address_ad.getText().toString().trim());
				newAddressItem.setTel(edt_address_phone.getText().toString().trim());
				newAddressItem.setRecv_man(edt_address_name.getText().toString().trim());
				newAddressItem.setMarkinfo(edt_address_tex.getText().toString().trim());
				String isDefault;
				// The switch maps to "1" or "0", the same encoding isDefaultAddress reads.
				if (sbtn_address_default.isChecked()) {
					isDefault="1";
				} else {
					isDefault="0";
				}
				newAddressItem.setIsuse(isDefault);
				newAddressItem.setCard_no(userInfo.getMain_card_no().trim());
				newAddressItem.setCom_name(userInfo.getNsrmc().trim());
				newAddressItem.setCompany_id(userInfo.getCompany_id().trim());
				// Edits carry the old inter_id with edtype "1"; new items get an empty id with
				// edtype "0"; saveOrDelData may later change edtype to "2".
				if (!isNew) {
					newAddressItem.setEdtype("1");//编辑状态
					newAddressItem.setInter_id(oldaAddressItem.getInter_id());//编辑状态下的id
				} else {
					newAddressItem.setEdtype("0");//新增状态
					newAddressItem.setInter_id("");//新增状态下的id
				}
				if (!isNew) {
					// Refuses to save an edit whose five compared fields all match the original,
					// but still allows deletion.
					if (towObjectIsEqure(oldaAddressItem, newAddressItem)&&!state.equals("2")) {
						result+="你没有对信息做任何修改，不能保存。\n";
					}
				}
			} catch (Exception e) {
				result+=e.toString();
			}
		return result;
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yzgp_remid_address_menu, menu);
		// Assumes item 0 is save and item 1 is delete; new addresses have no id to delete, so
		// delete is hidden.
		menu.getItem(0).setTitle("保存");
		if (!isNew) {
			menu.getItem(1).setTitle("删除");
		} else {
			//是新地址，没有旧地址id，不能删除，设置为不可见
			menu.getItem(1).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Compares only the five user-editable fields. Any exception, such as a null field, is logged
	 * and leaves the result false, so the item counts as changed.
	 */
	private boolean towObjectIsEqure(edinfo one, edinfo two) {
		boolean result=false;
		try {
			if (!one.getAddress().equals(two.getAddress())) {
				return false;
			}
			if (!one.getIsuse().equals(two.getIsuse())) {
				return false;
			}
			if (!one.getMarkinfo().equals(two.getMarkinfo())) {
				return false;
			}
			if (!one.getRecv_man().equals(two.getRecv_man())) {
				return false;
			}
			if (!one.getTel().equals(two.getTel())) {
				return false;
			}
			result=true;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		return result;
		
	}

	
	/**
	 * Only state 2 changes edtype; other values keep what checkAndSaveTheFroms set, so it must run
	 * first. The request always carries a one-item list.
	 */
	private void saveOrDelData(int state) {
		List<edinfo> edinfoList=new ArrayList<edinfo>();
		switch (state) {
		case 2:
			newAddressItem.setEdtype("2");//删除状态
			break;

		default:
			break;
		}
		edinfoList.add(newAddressItem);
		request001.setEdinfoList(edinfoList);
		setAddressTasl=new YZGPSetAddressTask(this, request001, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Clears the task and closes the wait dialog before showing the result dialog.
				setAddressTasl=null;
				disMissPop();
				//保存成功！
				new AlertDialog.Builder(context).setTitle("提示：").setCancelable(false).setMessage("操作成功！").setPositiveButton("返回地址列表", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						switch (nowStateIndex) {
						case ADD_NEW_STATE:
							// A new item has no position in the old list, so the whole list is
							// fetched again from the server.
							RefreshTheAddressList();
							break;
						case UPD_OLD_STATE:
							// If the edited item is now the default, every entry's isuse is set to
							// "0" and the entry at index is replaced. Example: with three entries
							// and index 1, entries 0 and 2 become "0" and entry 1 becomes
							// newAddressItem. The entries are the old list's own objects, so they
							// change in place.
							boolean flag=isDefaultAddress(newAddressItem.getIsuse());
							for (int i = 0; i < oldeEdinfoList.size(); i++) {
								edinfo nowItem=new edinfo();
								nowItem=oldeEdinfoList.get(i);
								if (flag) {
									nowItem.setIsuse("0");
								}
								if (i==index) {
									nowItem=newAddressItem;
								}
								newEdinfoList.add(nowItem);
							}
							resultParentActivity();
							break;
						case DEL_OLD_STATE:
							// Reuses the same list object and removes the deleted position.
							newEdinfoList=oldeEdinfoList;
							newEdinfoList.remove(index);
							resultParentActivity();
							break;
						default:
							break;
						}
					}
				}).show();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(String errorCode) {
				setAddressTasl=null;
				disMissPop();
				//保存地址失败！
				YiYeSearchInvoiceCommon.showYiYeAlert("错误", "保存地址失败！", "确定", context);
			}
		});
		setAddressTasl.execute();
	}


	/**
	 * Returns result code 13 with the list under the same extra key the caller used to send it.
	 */
	private void resultParentActivity() {
		response002RESULT.setEdinfoList(newEdinfoList);
		Intent i=new Intent(this,YZGP_EMS_ADDRESS_LIST_Activity.class);
		i.putExtra("ADDRESS_INTENT_LIST", response002RESULT);
		this.setResult(13, i);
		finish();
	}


	private void RefreshTheAddressList() {
		// 重新对账号请求一下，同步变化
		UserInfo userInfo = GDGSApplication.getInstance().getUserInfo();
		// Without user info the save has already succeeded, so the screen only alerts and finishes
		// with no result.
		if (userInfo == null) {
			Common.showAlert("错误", "保存地址成功，但是获取用户配置信息失败。", "确定",
					this);
			finish();
			return;
		} else {
			GetYZGPAddressListTask getYZGPlistTask = new GetYZGPAddressListTask(
					this, userInfo.getCompany_id(), userInfo.getSwdjh(),
					userInfo.getMain_card_no().trim(),
					new Response.Listener<YJGX00012Response>() {
						@Override
						public void onResponse(YJGX00012Response result) {
							// An empty server list finishes without a result, so the caller keeps
							// its own list.
							if (result.getEdinfoList().size() > 0) {
								newEdinfoList=result.getEdinfoList();
								resultParentActivity();
							} else {
								finish();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(String errorCode) {
							// Uses Common's dismiss; this activity's own wait dialog was already
							// closed in onResponse.
							Common.disMissPop();
							PrintHelper.makeToast(errorCode);
							finish();
						}
					});
			getYZGPlistTask.execute();
		}
	}


	/**
	 * 判断是否为默认邮寄地址
	 */
	public static boolean isDefaultAddress(String isuse) {
		boolean result=false;
		// Trims before comparing, so " 1 " counts as default, while "0" or "" do not.
		if ("1".equals(isuse.trim())) {
			result=true;
		} else {
			result=false;
		}
		return result;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Leaving by home sets no result.
				YZGP_EMS_ADDRESS_Activity.this.finish();
				return true;
			case R.id.address_add:
				// Save validates with "0", and saveOrDelData(1) takes its default branch, keeping
				// the edtype already set.
				String checkStrAdd=checkAndSaveTheFroms("0");
				if (TextUtils.isEmpty(checkStrAdd)) {
					showWaitPop("正在保存……");
					saveOrDelData(1);
				} else {
					Common.showAlert("错误", checkStrAdd, "确定", context);
				}
				return true;
			case R.id.address_del:
				// Set before validation so the success dialog takes the delete branch; restored
				// below when validation fails.
				nowStateIndex=2;
				String checkStrDel=checkAndSaveTheFroms("2");
				if (TextUtils.isEmpty(checkStrDel)) {
					showWaitPop("正在删除……");
					saveOrDelData(2);
				} else {
					Common.showAlert("错误", checkStrDel, "确定", context);
					nowStateIndex=lastStateIndex;
				}
				return true;
	
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	
	/**
	 * 弹出等待提示框
	 */
	private void showWaitPop(String wait) {
		// Reuses an existing dialog and only shows it if it is not already showing, so repeated
		// calls do not stack dialogs.
		if (dialog == null) {
			dialog = new ProgressDialog(this);
		}
		if (!dialog.isShowing()) {
			dialog.setTitle("提示");
			dialog.setMessage(wait);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
	
	
	/**
	 * 销毁等待提示框
	 */
	private void disMissPop() {
		if (dialog != null) {
			// Nulled so the next showWaitPop builds a fresh dialog.
			dialog.dismiss();
			dialog = null;
		}
	}


	/**
	 * 重写返回键监听
	 */
	@Override
	public void onBackPressed() {
		// Like home, back finishes without setting a result.
		finish();
	}

}
