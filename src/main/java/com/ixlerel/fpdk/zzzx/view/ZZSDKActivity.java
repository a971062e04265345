package com.ixlerel.fpdk.zzzx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.fpdk.commom.SpinnerData;
import com.ixlerel.fpdk.commom.bankgrid;
import com.ixlerel.fpdk.commom.bankgridlb;
import com.ixlerel.fpdk.commom.cllxgrid;
import com.ixlerel.fpdk.commom.zspmgrid;
import com.ixlerel.fpdk.commom.zspmgridlb;
import com.ixlerel.fpdk.vatinvoice.model.hwxxgrid;
import com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb;
import com.ixlerel.fpdk.zzzx.common.EditTextWithClear;
import com.ixlerel.fpdk.zzzx.common.fpdkUtil;
import com.ixlerel.fpdk.zzzx.model.CacheRecord;
import com.ixlerel.fpdk.zzzx.model.ZZSDKRequestMessage;
import com.ixlerel.fpdk.zzzx.model.sjspfxx;
import com.ixlerel.fpdk.zzzx.model.zzs_hwxxgridlb;
import com.ixlerel.fpdk.zzzx.presenter.Presenter;
import com.ixlerel.xgmsb.common.xgmCustomDialog;
import com.ixlerel.xgmsb.common.xgmsbUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 增值税专用发票代开申请：新增、编辑、详情，增值税版的 HWYSDKActivity。
 * 货物行由 zzsdkrecord 录入。
 */
public class ZZSDKActivity extends YiyeActionBarActivity {
	private Context context;
	ZZSDKRequestMessage Zrm;
	ArrayList<zzs_hwxxgridlb> arr_hwxxgrid = new ArrayList<zzs_hwxxgridlb>();
	int mType = 1;
	String mTitle = "";
	private int EditIndex = -1;

	EditText editNsrsbh, editNsrmc, editBankName, editPhone, editAddress;
	EditText editNsrsbh2, editNsrmc2, editBankName2, editPhone2, editAddress2;
	EditTextWithClear editBankaccount, editBankaccount2;
	EditText editBz_zzs;
	Spinner spinnerKhyh, spinnerKhyh2, spinnerZSPM, spinnerUPLOAD;
	UITableView tableView;
	TextView tvSum, tvQueryErr;
	Button btnHis_gmf, btnSubmit, btnNextRecord, zzsdk_btn_add, zzs_ReflashBanks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fpdk_x_zzsdk);
		context = this;
		mTitle = getTitle().toString();
		// 与 HWYSDKActivity 相同：无记录为新增(1)，无 detailsquery 为编辑(2)，否则为详情(5)
		Zrm = (ZZSDKRequestMessage) FpdkMainActivity.rm;
		if (Zrm == null) {
			setmType(1);
			Zrm = new ZZSDKRequestMessage();
		} else if (Zrm.getDoc().select("detailsquery").first() == null || TextUtils.isEmpty(Zrm.getDoc().select("detailsquery").first().text())) {
			setmType(2);
		} else {
			setmType(5);
		}
		initView();
		initData();
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		editNsrsbh = (EditText) findViewById(R.id.editNsrsbh);
		editNsrmc = (EditText) findViewById(R.id.editNsrmc);
		editBankName = (EditText) findViewById(R.id.editBankName);
		editBankaccount = (EditTextWithClear) findViewById(R.id.editBankaccount);
		editBankaccount.setPt(EditTextWithClear.Pattern.BANKCARD);
		editPhone = (EditText) findViewById(R.id.editPhone);
		editAddress = (EditText) findViewById(R.id.editAddress);
		editNsrsbh2 = (EditText) findViewById(R.id.editNsrsbh2);
		editNsrmc2 = (EditText) findViewById(R.id.editNsrmc2);
		editBankName2 = (EditText) findViewById(R.id.editBankName2);
		editBankaccount2 = (EditTextWithClear) findViewById(R.id.editBankaccount2);
		editBankaccount2.setPt(EditTextWithClear.Pattern.BANKCARD);
		editPhone2 = (EditText) findViewById(R.id.editPhone2);
		editAddress2 = (EditText) findViewById(R.id.editAddress2);
		editBz_zzs = (EditText) findViewById(R.id.editBz_zzs);
		spinnerKhyh = (Spinner) findViewById(R.id.spinnerKhyh);
		spinnerKhyh2 = (Spinner) findViewById(R.id.spinnerKhyh2);
		spinnerZSPM = (Spinner) findViewById(R.id.spinnerZSPM);
		spinnerUPLOAD = (Spinner) findViewById(R.id.spinnerUPLOAD);
		tvSum = (TextView) findViewById(R.id.tvSum);
		tableView = (UITableView) findViewById(R.id.tableView);
		tableView.setClickListener(new clickLinstener());
		tvQueryErr = (TextView) findViewById(R.id.tvQueryErr);
		tvQueryErr.setVisibility(View.GONE);
		tvQueryErr.setOnClickListener(clickListener);
		zzs_ReflashBanks = (Button) findViewById(R.id.zzs_ReflashBanks);
		zzs_ReflashBanks.setOnClickListener(clickListener);
		zzsdk_btn_add = (Button) findViewById(R.id.zzsdk_btn_add);
		zzsdk_btn_add.setOnClickListener(clickListener);
		btnHis_gmf = (Button) findViewById(R.id.btnHis_gmf);
		btnHis_gmf.setOnClickListener(clickListener);
		btnNextRecord = (Button) findViewById(R.id.btnNextRecord);
		btnNextRecord.setOnClickListener(clickListener);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(clickListener);
	}

	private void initData() {
		UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		// 新增时销货方取自登录用户，编辑与详情保留记录中的值
		if (getmType() == 1) {
			Element xhfnsrxx = Zrm.getDoc().select("xhfnsrxx").first();
			xhfnsrxx.select("nsrsbh").first().text(userInfoLogin.getSwdjh());
			xhfnsrxx.select("nsrmc").first().text(userInfoLogin.getNsrmc());
			xhfnsrxx.select("khyh").first().text(userInfoLogin.getBank());
			xhfnsrxx.select("yhzh").first().text(userInfoLogin.getAccount());
			xhfnsrxx.select("lxdh").first().text(userInfoLogin.getTel());
			xhfnsrxx.select("dz").first().text(userInfoLogin.getAddress());
		}
		Element czyxx = Zrm.getDoc().select("czyxx").first();
		czyxx.select("company_id").first().text(userInfoLogin.getCompany_id());
		czyxx.select("nsrmc").first().text(userInfoLogin.getNsrmc());
		czyxx.select("nsrsbh").first().text(userInfoLogin.getSwdjh());
		czyxx.select("djxh").first().text(userInfoLogin.getDjxh());

		Element xhfnsrxx = Zrm.getDoc().select("xhfnsrxx").first();
		editNsrsbh.setText(xhfnsrxx.select("nsrsbh").text());
		editNsrmc.setText(xhfnsrxx.select("nsrmc").text());
		editBankaccount.setText(xhfnsrxx.select("yhzh").text());
		editPhone.setText(xhfnsrxx.select("lxdh").text());
		editAddress.setText(xhfnsrxx.select("dz").text());

		Element gmfnsrxx = Zrm.getDoc().select("gmfnsrxx").first();
		if (gmfnsrxx != null) {
			editNsrsbh2.setText(gmfnsrxx.select("nsrsbh").text());
			editNsrmc2.setText(gmfnsrxx.select("nsrmc").text());
			editBankaccount2.setText(gmfnsrxx.select("yhzh").text());
			editPhone2.setText(gmfnsrxx.select("lxdh").text());
			editAddress2.setText(gmfnsrxx.select("dz").text());
		}

		Elements hwxxgrid = Zrm.getDoc().select("hwxxgridlb");			//货物信息
		arr_hwxxgrid.clear();
		for (int i = 0; i < hwxxgrid.size(); i++) {
			Element E = hwxxgrid.get(i);
			zzs_hwxxgridlb hg = new zzs_hwxxgridlb();
			hg.setHwmc(E.select("hwmc").text());
			hg.setModel(E.select("model").text());
			hg.setJldwmc(E.select("jldwmc").text());
			hg.setJldwdm(E.select("jldwdm").text());
			hg.setHwsl((int) xgmsbUtil.getDouble(E.select("hwsl").text()));
			hg.setHsje(xgmsbUtil.getDouble(E.select("hsje").text()));
			hg.setBhsj(xgmsbUtil.getDouble(E.select("bhsj").text()));
			hg.setSl(xgmsbUtil.getDouble(E.select("sl").text()));
			hg.setYnse(xgmsbUtil.getDouble(E.select("ynse").text()));
			arr_hwxxgrid.add(hg);
		}
		ShowHwxxlb();

		List<SpinnerData> lst = new ArrayList<SpinnerData>();
		lst.add(new SpinnerData("1", "上报"));
		lst.add(new SpinnerData("0", "不上报"));
		ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(context, R.layout.simple_spinner_item, lst);
		Adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinnerUPLOAD.setAdapter(Adapter);
		if ("0".equals(Zrm.getDoc().select("upload").first().text()))
			spinnerUPLOAD.setSelection(1);
		else
			spinnerUPLOAD.setSelection(0);
		bind();
		String bz = Zrm.getDoc().select("bz").first().text();
		String[] bzs = bz.split("@zspm@");
		editBz_zzs.setText(bzs.length > 1 ? bzs[1] : bzs[0]);
	}

	/**
	 * Fills the tax item and bank spinners from the cached code lists, or fetches them first.
	 */
	private void bind() {
		zspmgrid zspm = (zspmgrid) ACache.get().getAsObject(fpdkUtil.ZSPMCODELIST);
		bankgrid bngd = (bankgrid) ACache.get().getAsObject(fpdkUtil.BANKCODELIST);
		if (zspm == null || bngd == null || zspm.getzspmgridlbs().size() == 0) {
			new Presenter().getCodeGrid(new ZZSDKRequestMessage(), GetCodeGridAtc);
			return;
		}
		List<SpinnerData> lstZspm = new ArrayList<SpinnerData>();
		int pos = 0;
		String zspmCode = Zrm.getDoc().select("zspm").first().text();
		for (int i = 0; i < zspm.getzspmgridlbs().size(); i++) {
			zspmgridlb z = zspm.getzspmgridlbs().get(i);
			lstZspm.add(new SpinnerData(z.getCode(), z.getName()));
			// 没有征收品目时默认商业(3%)
			if (TextUtils.isEmpty(zspmCode) ? "商业(3%)".equals(z.getName()) : zspmCode.equals(z.getCode()))
				pos = i;
		}
		ArrayAdapter<SpinnerData> AdapterZspm = new ArrayAdapter<SpinnerData>(context, R.layout.simple_spinner_item, lstZspm);
		AdapterZspm.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinnerZSPM.setAdapter(AdapterZspm);
		spinnerZSPM.setSelection(pos);

		// 开户银行为 "银行代码@@网点名称"
		String khyhCode = Zrm.getDoc().select("xhfnsrxx").select("khyh").first().text();
		String khyhCode2 = Zrm.getDoc().select("gmfnsrxx").select("khyh").first().text();
		if (khyhCode.contains("@@")) {
			if (khyhCode.split("@@").length == 2)
				editBankName.setText(khyhCode.split("@@")[1]);
			khyhCode = khyhCode.split("@@")[0];
		}
		if (khyhCode2.contains("@@")) {
			if (khyhCode2.split("@@").length == 2)
				editBankName2.setText(khyhCode2.split("@@")[1]);
			khyhCode2 = khyhCode2.split("@@")[0];
		}
		List<SpinnerData> lstBank = new ArrayList<SpinnerData>();
		int pos1 = 0, pos2 = 0;
		for (int i = 0; i < bngd.getBankgridlbs().size(); i++) {
			bankgridlb bk = bngd.getBankgridlbs().get(i);
			SpinnerData b = new SpinnerData(bk.getCode(), bk.getName());
			if (b.getValue().equals(khyhCode) || b.getText().equals(khyhCode))
				pos1 = i;
			if (b.getValue().equals(khyhCode2) || b.getText().equals(khyhCode2))
				pos2 = i;
			lstBank.add(b);
		}
		ArrayAdapter<SpinnerData> AdapterBank = new ArrayAdapter<SpinnerData>(context, R.layout.simple_spinner_item, lstBank);
		AdapterBank.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinnerKhyh.setAdapter(AdapterBank);
		spinnerKhyh2.setAdapter(AdapterBank);
		spinnerKhyh.setSelection(pos1);
		spinnerKhyh2.setSelection(pos2);
	}

	private void setViewDisable(View view) {
		if (view.getId() != R.id.btnNextRecord)		//按钮除外
			view.setEnabled(false);
		if (view.getId() == R.id.btnSubmit || view.getId() == R.id.zzsdk_btn_add) {
			view.setVisibility(View.GONE);
		}
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				setViewDisable(vp.getChildAt(i));
			}
		}
	}

	private void setViewEnable(View view) {
		view.setEnabled(true);
		if (view.getId() == R.id.btnSubmit || view.getId() == R.id.zzsdk_btn_add) {
			view.setVisibility(View.VISIBLE);
		}
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				setViewEnable(vp.getChildAt(i));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvQueryErr:
				tvQueryErr.setVisibility(View.GONE);
				break;
			case R.id.zzs_ReflashBanks:				//刷新
				new Presenter().getCodeGrid(new ZZSDKRequestMessage(), GetCodeGridAtc);
				break;
			case R.id.btnHis_gmf:				//历史
				popGmfHisDlg();
				break;
			case R.id.zzsdk_btn_add:			//增加货物
				if (arr_hwxxgrid.size() >= 4) {
					ShowTip("最多只能添加4条信息");
					break;
				}
				Intent intent = new Intent(context, zzsdkrecord.class);
				intent.putExtra("state", 0);
				intent.putExtra("hwxxlbscount", arr_hwxxgrid.size());
				startActivityForResult(intent, 100);
				break;
			case R.id.btnNextRecord:		//继续填写
				if (getmType() == 5)
					setViewEnable(((Activity) context).getWindow().getDecorView());
				Zrm = new ZZSDKRequestMessage();
				setmType(1);
				initData();
				break;
			case R.id.btnSubmit:			//提交
				if (DataCheck()) {
					GenerateMessage();
					if (getmType() == 1)
						new Presenter().addApply(Zrm, addApplyAtc);				//新增
					else if (getmType() == 2)
						new Presenter().editApply(Zrm, addApplyAtc);			//编辑
				}
				break;
			}
		}
	};

	/**
	 * 点击货物行进入编辑，详情时不可编辑
	 */
	class clickLinstener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			if (getmType() == 5)
				return;
			zzs_hwxxgridlb hg = arr_hwxxgrid.get(index);
			hwxxgridlb line = new hwxxgridlb();
			line.setHwmc(hg.getHwmc());
			line.setModel(hg.getModel());
			line.setJldwmc(hg.getJldwmc());
			line.setJldwdm(hg.getJldwdm());
			line.setHwsl(hg.getHwsl());
			line.setHsje(hg.getHsje());
			line.setBhsj(hg.getBhsj());
			line.setSl(hg.getSl());
			line.setYnse(hg.getYnse());
			Intent intent = new Intent(context, zzsdkrecord.class);
			intent.putExtra("state", 1);
			intent.putExtra("hwxxlb", line);
			intent.putExtra("hwxxlbscount", arr_hwxxgrid.size());
			EditIndex = index;
			startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (zzsdkrecord.RESULTCODE == resultCode) {
			hwxxgrid hwxx = (hwxxgrid) data.getExtras().get("hwxxgrid");
			for (int i = 0; i < hwxx.getYiyeHwxxgridlb().size() && arr_hwxxgrid.size() < 4; i++) {
				arr_hwxxgrid.add(toRow(hwxx.getYiyeHwxxgridlb().get(i)));
			}
		} else if (zzsdkrecord.RESULTEDITCODE == resultCode && EditIndex != -1) {
			arr_hwxxgrid.set(EditIndex, toRow((hwxxgridlb) data.getExtras().get("hwxxlb")));
		}
		EditIndex = -1;
		ShowHwxxlb();
	}

	private zzs_hwxxgridlb toRow(hwxxgridlb line) {
		zzs_hwxxgridlb hg = new zzs_hwxxgridlb();
		hg.setHwmc(line.getHwmc());
		hg.setModel(line.getModel());
		hg.setJldwmc(line.getJldwmc());
		hg.setJldwdm(line.getJldwdm());
		hg.setHwsl(line.getHwsl());
		hg.setHsje(line.getHsje());
		hg.setBhsj(line.getBhsj());
		hg.setSl(line.getSl());
		hg.setYnse(line.getYnse());
		return hg;
	}

	/**
	 * 显示货物行与含税金额合计
	 */
	private void ShowHwxxlb() {
		DecimalFormat df = new DecimalFormat("######0.00");
		DecimalFormat df2 = new DecimalFormat("######0");
		double sum = 0;
		tableView.clear();
		for (int i = 0; i < arr_hwxxgrid.size(); i++) {
			zzs_hwxxgridlb hg = arr_hwxxgrid.get(i);
			tableView.addBasicItem("货物名称：" + hg.getHwmc() + "\n规格型号：" + hg.getModel()
					+ "\n单位：" + hg.getJldwmc() + "\n数量：" + hg.getHwsl() + "\n含税金额："
					+ df.format(hg.getHsje()) + "\n不含税价：" + df.format(hg.getBhsj()) + "\n征收率："
					+ df2.format(hg.getSl() * 100) + "%" + "\n应纳税额：" + df.format(hg.getYnse()));
			sum += hg.getHsje();
		}
		tableView.commit();
		tvSum.setText(df.format(sum));
	}

	fpdkUtil.AsyncTaskCallback GetCodeGridAtc = new fpdkUtil.AsyncTaskCallback() {
		private Dialog m_pDialog;

		@Override
		public Object getObj() {
			return null;
		}

		@Override
		public void SuccessCallback(String xml) {
			zspmgrid zspm = new zspmgrid();
			zspm.xmlToObject(xml);
			bankgrid bngd = new bankgrid();
			bngd.xmlToObject(xml);
			cllxgrid cl = new cllxgrid();
			cl.xmlToObject(xml);
			ACache.get().put(fpdkUtil.ZSPMCODELIST, zspm);
			ACache.get().put(fpdkUtil.BANKCODELIST, bngd);
			ACache.get().put(fpdkUtil.CLLXCODELIST, cl);
			if (m_pDialog != null && m_pDialog.isShowing()) {
				m_pDialog.dismiss();
			}
			zzs_ReflashBanks.setEnabled(true);
			zzs_ReflashBanks.setText("刷新");
			if (zspm.getzspmgridlbs().size() == 0 || bngd.getBankgridlbs().size() == 0) {
				ShowTip("更新列表失败");
			} else {
				bind();
				ShowTip("更新列表完成");
			}
		}

		@Override
		public void ProgressCallback(String value) {
		}

		@Override
		public void PostExecuteCallback() {
			zzs_ReflashBanks.setEnabled(false);
			zzs_ReflashBanks.setText("正在更新");
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在更新银行列表以及征收品目信息", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.show();
			}
		}

		@Override
		public void ErrorCallback(String Error) {
			if (m_pDialog != null && m_pDialog.isShowing()) {
				m_pDialog.dismiss();
			}
			zzs_ReflashBanks.setEnabled(true);
			zzs_ReflashBanks.setText("刷新");
			ShowTip(Error);
		}

		@Override
		public void CancelCallback() {
		}
	};

	fpdkUtil.AsyncTaskCallback addApplyAtc = new fpdkUtil.AsyncTaskCallback() {
		private Dialog m_pDialog;

		@Override
		public Object getObj() {
			return null;
		}

		@Override
		public void PostExecuteCallback() {
			btnSubmit.setText("正在申报");
			btnSubmit.setEnabled(false);
			String msg;
			if ("0".equals(((SpinnerData) spinnerUPLOAD.getSelectedItem()).getValue()))
				msg = "正在保存增值税代开申报表";
			else
				msg = "正在保存并上报增值税代开申报表";
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", msg, context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						ShowTip("后台执行申报操作");
					}
				});
				m_pDialog.show();
			}
		}

		@Override
		public void ProgressCallback(String value) {
		}

		@Override
		public void CancelCallback() {
		}

		@Override
		public void SuccessCallback(String Message) {
			if (m_pDialog != null && m_pDialog.isShowing()) {
				m_pDialog.dismiss();
			}
			btnSubmit.setText("提交");
			btnSubmit.setEnabled(true);
			Document doc = Jsoup.parse(Message);
			if ("000".equals(doc.select("yyxml").select("recode").last().text())) {
				String code = doc.select("yyxml").select("code").last().text();
				// 受理号写入申请本身的 code（cxtj 中的 code 在前）
				Zrm.getDoc().select("code").last().text(code);
				CacheRecord cr = new CacheRecord();
				cr.setCode(code);
				cr.setMc(editNsrmc2.getText().toString());
				cr.setDocHtml(Zrm.getDoc().html());
				cr.setType(0);
				cr.setUpload(((SpinnerData) spinnerUPLOAD.getSelectedItem()).getValue());
				UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
				String key = String.format(fpdkUtil.ZZSRM_LIST, userInfoLogin.getSwdjh());
				ArrayList<CacheRecord> ZrmArr = (ArrayList<CacheRecord>) ACache.get().getAsObject(key);
				if (ZrmArr == null)
					ZrmArr = new ArrayList<CacheRecord>();
				ZrmArr.add(cr);
				ACache.get().put(key, ZrmArr);
				if ("0".equals(((SpinnerData) spinnerUPLOAD.getSelectedItem()).getValue())) {
					m_pDialog = new YiyeDialogFactory().CreateSuccessDialog("保存成功", context);
				} else {
					m_pDialog = new YiyeDialogFactory().CreateTitleSuccessDialog("上报成功", "请凭此受理号 " + code + "到指定网点兑换发票", context);
				}
				m_pDialog.show();
			} else {
				ShowTip(doc.select("yyxml").select("msg").last().text() + ",上报失败");
			}
		}

		@Override
		public void ErrorCallback(String Error) {
			if (m_pDialog != null && m_pDialog.isShowing()) {
				m_pDialog.dismiss();
			}
			btnSubmit.setText("提交");
			btnSubmit.setEnabled(true);
			ShowTip(Error);
		}
	};

	/**
	 * 购买方历史记录：选择后填入购买方信息
	 */
	protected void popGmfHisDlg() {
		View textEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_fpdk_his, null);
		((TextView) textEntryView.findViewById(R.id.id_dlg_tv_Title)).setText("购买方历史记录");
		ListView lv_His = (ListView) textEntryView.findViewById(R.id.id_dlg_lv_His);
		final xgmCustomDialog xcd = new xgmCustomDialog(context, textEntryView, R.style.dialog2);
		UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		final String key = String.format(fpdkUtil.ZZS_GMFNSRXX_LIST, userInfoLogin.getSwdjh());
		ArrayList<sjspfxx> al = (ArrayList<sjspfxx>) ACache.get().getAsObject(key);
		if (al == null) {
			al = new ArrayList<sjspfxx>();
		}
		final ArrayList<sjspfxx> his = al;
		ArrayList<String> als = new ArrayList<String>();
		for (int i = 0; i < his.size(); i++) {
			als.add(his.get(i).getNsrmc());
		}
		lv_His.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_expandable_list_item_1, als));
		lv_His.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				sjspfxx gm = his.get(arg2);
				editNsrsbh2.setText(gm.getNsrsbh());
				editNsrmc2.setText(gm.getNsrmc());
				String[] khyh = gm.getKhyh().split("@@");
				for (int i = 0; i < spinnerKhyh2.getCount(); i++) {
					if (khyh[0].equals(((SpinnerData) spinnerKhyh2.getItemAtPosition(i)).getValue())) {
						spinnerKhyh2.setSelection(i);
						break;
					}
				}
				editBankName2.setText(khyh.length > 1 ? khyh[1] : "");
				editBankaccount2.setText(gm.getYhzh());
				editPhone2.setText(gm.getLxdh());
				editAddress2.setText(gm.getDz());
				xcd.dismiss();
			}
		});
		ImageView img_clear = (ImageView) textEntryView.findViewById(R.id.id_dlg_img_clear);
		img_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ACache.get().remove(key);
				xcd.dismiss();
			}
		});
		xcd.show();
	}

	private boolean DataCheck() {
		EditText[] edts = {editNsrsbh, editNsrmc, editBankName, editBankaccount, editPhone, editAddress,
				editNsrsbh2, editNsrmc2, editBankName2, editBankaccount2, editPhone2, editAddress2};
		String[] tips = {"纳税人识别号不能为空", "纳税人名称不能为空", "银行营业网点名称不能为空", "银行账号不能为空", "联系电话不能为空", "地址不能为空"};
		for (int i = 0; i < edts.length; i++) {
			if (TextUtils.isEmpty(edts[i].getText().toString().trim())) {
				edts[i].requestFocus();
				ShowTip((i < 6 ? "销货方" : "购买方") + tips[i % 6]);
				return false;
			}
		}
		if (spinnerKhyh.getSelectedItem() == null || spinnerKhyh2.getSelectedItem() == null) {
			ShowTip("开户银行不能为空,可点击刷新获取最新的银行列表");
		} else if (spinnerZSPM.getSelectedItem() == null) {
			ShowTip("征收品目不能为空,可点击刷新获取最新的征收品目列表");
		} else if (arr_hwxxgrid.size() < 1) {
			ShowTip("货物或应税劳务、服务名称信息不能为空\n可点击增加记录按钮添加");
		} else {
			return true;
		}
		return false;
	}

	protected void GenerateMessage() {
		Elements xhfnsrxx = Zrm.getDoc().select("xhfnsrxx");
		xhfnsrxx.select("nsrsbh").first().text(editNsrsbh.getText().toString());
		xhfnsrxx.select("nsrmc").first().text(editNsrmc.getText().toString());
		xhfnsrxx.select("dz").first().text(editAddress.getText().toString());
		xhfnsrxx.select("khyh").first().text(((SpinnerData) spinnerKhyh.getSelectedItem()).getValue() + "@@" + editBankName.getText().toString());
		xhfnsrxx.select("lxdh").first().text(editPhone.getText().toString());
		xhfnsrxx.select("yhzh").first().text(editBankaccount.getText().toString().trim());

		sjspfxx gm = new sjspfxx();				//缓存购买方为下次记录
		gm.setNsrsbh(editNsrsbh2.getText().toString());
		gm.setNsrmc(editNsrmc2.getText().toString());
		gm.setKhyh(((SpinnerData) spinnerKhyh2.getSelectedItem()).getValue() + "@@" + editBankName2.getText().toString());
		gm.setYhzh(editBankaccount2.getText().toString().trim());
		gm.setLxdh(editPhone2.getText().toString());
		gm.setDz(editAddress2.getText().toString());
		Elements gmfnsrxx = Zrm.getDoc().select("gmfnsrxx");
		gmfnsrxx.select("nsrsbh").first().text(gm.getNsrsbh());
		gmfnsrxx.select("nsrmc").first().text(gm.getNsrmc());
		gmfnsrxx.select("dz").first().text(gm.getDz());
		gmfnsrxx.select("khyh").first().text(gm.getKhyh());
		gmfnsrxx.select("lxdh").first().text(gm.getLxdh());
		gmfnsrxx.select("yhzh").first().text(gm.getYhzh());

		UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		String key = String.format(fpdkUtil.ZZS_GMFNSRXX_LIST, userInfoLogin.getSwdjh());
		ArrayList<sjspfxx> gm_list = (ArrayList<sjspfxx>) ACache.get().getAsObject(key);
		if (gm_list == null)
			gm_list = new ArrayList<sjspfxx>();
		boolean Repeat = false;
		for (int i = 0; i < gm_list.size(); i++) {
			if (gm_list.get(i).getNsrsbh().equals(gm.getNsrsbh())) {
				gm_list.set(i, gm);
				Repeat = true;
				break;
			}
		}
		if (!Repeat)
			gm_list.add(gm);
		ACache.get().put(key, gm_list);

		double jsjg = 0;
		Zrm.clearhwxxgridlb();
		for (int i = 0; i < arr_hwxxgrid.size(); i++) {
			Zrm.addhwxxgridlb(arr_hwxxgrid.get(i));
			jsjg += arr_hwxxgrid.get(i).getHsje();
		}
		Zrm.getDoc().select("jsjg").first().text(new DecimalFormat("######0.00").format(jsjg));
		Zrm.getDoc().select("zspm").first().text(((SpinnerData) spinnerZSPM.getSelectedItem()).getValue());
		Zrm.getDoc().select("upload").first().text(((SpinnerData) spinnerUPLOAD.getSelectedItem()).getValue());
		Zrm.getDoc().select("bz").first().text(editBz_zzs.getText().toString());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		tvQueryErr.setVisibility(View.GONE);
		return super.dispatchTouchEvent(ev);
	}

	void ShowTip(String Tip) {
		tvQueryErr.setVisibility(View.VISIBLE);
		tvQueryErr.setText(Tip);
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
		if (mType == 1) {
			setTitle(mTitle + "(新增)");
		} else if (mType == 2) {
			setTitle(mTitle + "(编辑)");
		} else if (mType == 5) {
			setViewDisable(getWindow().getDecorView());
			setTitle(mTitle + "(详情)");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (FpdkMainActivity.rm != null)
			FpdkMainActivity.rm = null;
	}
}
