/*
 * Drives a stepwise form that builds one goods-transport invoice request and submits it. The
 * carrier, shipper/consignee, invoice-recipient and transport sections are each checked and then
 * copied into the shared request_00002 object when their Next button is pressed. Fee items come
 * back from the hwysdkrecord activity and are listed and totalled by ShowHwxxlb. Bank, levy-item
 * and vehicle-type lists are parsed from a code XML string that is kept in SharedPreferences and
 * bound into spinners by Bind. On submit the request XML is MD5-hashed and DES-encrypted before it
 * is sent through RequestTask, and Jsoup reads the code and msg elements of the reply.
 */
package com.ixlerel.fpdk.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.common.YiyeAsyncTask;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.fpdk.commom.RequestTask;
import com.ixlerel.fpdk.commom.Response;
import com.ixlerel.fpdk.commom.SpinnerData;
import com.ixlerel.fpdk.commom.bankgrid;
import com.ixlerel.fpdk.commom.bankgridlb;
import com.ixlerel.fpdk.commom.cllxgrid;
import com.ixlerel.fpdk.commom.cllxgridlb;
import com.ixlerel.fpdk.commom.zspmgrid;
import com.ixlerel.fpdk.commom.zspmgridlb;
import com.ixlerel.fpdk.hwysfpdk.model.FPDK_Request_00002;
import com.ixlerel.fpdk.hwysfpdk.model.cyrxx;
import com.ixlerel.fpdk.vatinvoice.model.czyxx;
import com.ixlerel.fpdk.hwysfpdk.model.fhrxx;
import com.ixlerel.fpdk.hwysfpdk.model.hwxxgrid;
import com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb;
import com.ixlerel.fpdk.hwysfpdk.model.shrxx;
import com.ixlerel.fpdk.hwysfpdk.model.sjspfxx;
import com.ixlerel.fpdk.hwysfpdk.model.ysxxgrid;
import com.ixlerel.fpdk.hwysfpdk.model.ysxxgridlb;
import com.ixlerel.fpdk.hwysfpdkres.model.hwysgridlb;
import com.ixlerel.invoice.search.common.MD5Tools;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.fpdk.view.hwysdkrecord;
import com.ixlerel.fpdk.vatinvoice.model.FPDK_Request_00001;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 货物运输开票
 * 
 */
public class HWYSDK extends YiyeFragment {
	/**
	 * Root of the inflated layout; every findViewById in this class goes through it, so it must be
	 * set by onCreateView before any other method touches a widget.
	 */
	private View view;
	private String mAppName;
	private EditText editCyrNsrsbh;
	private EditText editCyrmc;
	private EditText editcyrYhwdmc;
	private EditText editcyrYhzh;
	private EditText editCyrlxdh;
	private EditText editCyrdz;
	private EditText editShrsbh;
	private EditText editShrmc;
	private EditText editFhrsbh;
	private EditText editFhrmc;
	private EditText editspfsbh;
	private EditText editspfmc;
	private EditText editspfYhwdmc;
	private EditText editspfYhzh;
	private EditText editspflxdh;
	private EditText editspfdz;
	private EditText edithwysqyd;
	private EditText edithwysjyd;
	private EditText edithwysddd;
	private EditText edithwyscphm;
	private EditText edithwyscldw;
	private UITableView tableView;
	private TextView tvSum;
	/**
	 * Levy-item and vehicle-type pickers; their adapters are built by Bind from codeXml and stay
	 * empty until code XML is available.
	 */
	private Spinner spinnerZSPM,spinnerhwyscllx;
	/**
	 * Report/do-not-report picker; Bind gives it a fixed two-item list with values "1" and "0",
	 * whether or not code XML exists.
	 */
	private Spinner spinnerUPLOAD;
	/**
	 * Cached code-list XML, already passed through changeXmlFormatToRead; an empty string makes
	 * Bind skip the bank, levy-item and vehicle-type spinners.
	 */
	private String codeXml;
	/**
	 * Set in onAttach and in BindSp; Bind uses it to build every ArrayAdapter, and onCreateView
	 * passes it to NowAreaValue.
	 */
	private Context context;
	/**
	 * Used as the request code when the add-item activity starts, and compared against the
	 * resultCode (not the requestCode) in onActivityResult.
	 */
	public static int RESULTCODE = 102;// 增加货物信息记录
	/**
	 * Used both as the request code of the edit activity and as the resultCode that marks a
	 * returned edited item.
	 */
	public static int RESULTEDITCODE = 103;// 修改货物信息记录
	/**
	 * Shared by showErr so that a new message replaces the text of the toast already showing
	 * instead of queueing another one.
	 */
	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context field read on the next line is set in onAttach, which runs before
		// onCreateView.
		view = inflater.inflate(R.layout.hwysdk_fragment, container, false);
		mAppName = new NowAreaValue().NowAreaCityValue3(context);

		// Any area name outside these five collapses to "tax_gdall"; mAppName is later passed to
		// RequestTask and put into the request path.
		if (!mAppName.equals("tax_eyes") && !mAppName.equals("tax_gdzj")
				&& !mAppName.equals("tax_gdmm")
				&& !mAppName.equals("tax_gdqy") && !mAppName.equals("tax_gdzh"))
			mAppName = "tax_gdall";

		initView();
		return view;
	}

	/**
	 * Wires every button to the shared clickListener and caches the widgets. It then binds the
	 * spinners from the stored code XML and prefills the carrier section from ACache, falling back
	 * to the logged-in user's data.
	 */
	private void initView() {
		view.findViewById(R.id.btnNext).setOnClickListener(clickListener);
		view.findViewById(R.id.btnNext2).setOnClickListener(clickListener);
		view.findViewById(R.id.btnNext3).setOnClickListener(clickListener);
		view.findViewById(R.id.btnNext4).setOnClickListener(clickListener);
		view.findViewById(R.id.btnPre2).setOnClickListener(clickListener);
		view.findViewById(R.id.btnPre3).setOnClickListener(clickListener);
		view.findViewById(R.id.btnPre4).setOnClickListener(clickListener);
		view.findViewById(R.id.btnPre5).setOnClickListener(clickListener);
		view.findViewById(R.id.btnSubmit).setOnClickListener(clickListener);
		view.findViewById(R.id.hwysdk_btn_add).setOnClickListener(
				clickListener);
		view.findViewById(R.id.btnNextRecord).setOnClickListener(clickListener);
		view.findViewById(R.id.btnCyrClean).setOnClickListener(clickListener);
		view.findViewById(R.id.btnSFClear).setOnClickListener(clickListener);
		view.findViewById(R.id.btnSpfClear).setOnClickListener(clickListener);
		view.findViewById(R.id.btnHwysClear).setOnClickListener(clickListener);
		view.findViewById(R.id.btnFyxmxxClear).setOnClickListener(
				clickListener);
		view.findViewById(R.id.hwys_ReflashCode1).setOnClickListener(
				clickListener);
		view.findViewById(R.id.hwys_ReflashCode2).setOnClickListener(
				clickListener);
		view.findViewById(R.id.hwys_ReflashCode3).setOnClickListener(
				clickListener);
		view.findViewById(R.id.hwys_ReflashCode4).setOnClickListener(
				clickListener);

		editCyrNsrsbh = (EditText) view.findViewById(R.id.editCyrNsrsbh);
		editCyrmc = (EditText) view.findViewById(R.id.editCyrmc);
		editcyrYhwdmc = (EditText) view.findViewById(R.id.editcyrYhwdmc);
		editcyrYhzh = (EditText) view.findViewById(R.id.editcyrYhzh);
		editCyrlxdh = (EditText) view.findViewById(R.id.editCyrlxdh);
		editCyrdz = (EditText) view.findViewById(R.id.editCyrdz);
		editShrsbh = (EditText) view.findViewById(R.id.editShrsbh);
		editShrmc = (EditText) view.findViewById(R.id.editShrmc);
		editFhrsbh = (EditText) view.findViewById(R.id.editFhrsbh);
		editFhrmc = (EditText) view.findViewById(R.id.editFhrmc);
		editspfsbh = (EditText) view.findViewById(R.id.editspfsbh);
		editspfmc = (EditText) view.findViewById(R.id.editspfmc);
		editspfYhwdmc = (EditText) view.findViewById(R.id.editspfYhwdmc);
		editspfYhzh = (EditText) view.findViewById(R.id.editspfYhzh);
		editspflxdh = (EditText) view.findViewById(R.id.editspflxdh);
		editspfdz = (EditText) view.findViewById(R.id.editspfdz);

		edithwysqyd = (EditText) view.findViewById(R.id.edithwysqyd);
		edithwysjyd = (EditText) view.findViewById(R.id.edithwysjyd);
		edithwysddd = (EditText) view.findViewById(R.id.edithwysddd);
		edithwyscphm = (EditText) view.findViewById(R.id.edithwyscphm);
		edithwyscldw = (EditText) view.findViewById(R.id.edithwyscldw);

		tableView = (UITableView) view.findViewById(R.id.tableView);
		// A tap on a row of the fee table opens that item for editing; see clickLinstener.
		tableView.setClickListener(new clickLinstener());
		tvSum = (TextView) view.findViewById(R.id.tvSum);

		spinnerhwyscllx = (Spinner) view.findViewById(R.id.spinnerhwyscllx);
		spinnerZSPM = (Spinner) view.findViewById(R.id.spinnerZSPM);
		spinnerUPLOAD = (Spinner) view.findViewById(R.id.spinnerUPLOAD);

		// The code XML is read before Bind so the spinners show the lists from the last successful
		// fetch; with no stored value Bind gets "" and leaves those spinners empty.
		SharedPreferences ad = getActivity().getSharedPreferences(
				"dk_codegrid", Activity.MODE_PRIVATE);
        codeXml = ad.getString("codegrid", "");
		Bind();
		//初始化承运人信息，有缓存时使用缓存
		 UserInfo userInfo = new UserInfo();
		 userInfo= GDGSApplication.getInstance().getUserInfo();
		 ACache aCache=ACache.get(getActivity());
		 // Same key format that setCyrXXValue writes, but here it is built from the user's
		 // registration number, so a cache hit needs the carrier number entered earlier to equal
		 // that number.
		 cyrxx savedCyrxx= (cyrxx) aCache.getAsObject("HWYSDK"+userInfo.getSwdjh());
		 // With nothing cached, only the name and identification number are filled from the user
		 // and the method returns, leaving the bank and contact fields blank.
		 if (savedCyrxx==null)
		 {
			 ((EditText) view.findViewById(R.id.editCyrmc)).setText(userInfo.getNsrmc());
			 ((EditText) view.findViewById(R.id.editCyrNsrsbh)).setText(userInfo.getSwdjh());	
			 return;
		 }
		 
		 ((EditText) view.findViewById(R.id.editCyrmc)).setText(savedCyrxx.getNsrmc());	
		 ((EditText) view.findViewById(R.id.editCyrmc)).setFocusable(false);
		 ((EditText) view.findViewById(R.id.editcyrYhzh)).setText(savedCyrxx.getYhzh());
		 ((EditText) view.findViewById(R.id.editCyrlxdh)).setText(savedCyrxx.getLxdh());
		 ((EditText) view.findViewById(R.id.editCyrdz)).setText(savedCyrxx.getDz());
		 ((EditText) view.findViewById(R.id.editCyrNsrsbh)).setText(savedCyrxx.getNsrsbh());
		 ((EditText) view.findViewById(R.id.editCyrNsrsbh)).requestFocus();
		 ((EditText) view.findViewById(R.id.editCyrNsrsbh)).setFocusable(false);
		 ((EditText) view.findViewById(R.id.editCyrlxdh)).requestFocus();
		 // setCyrXXValue stores the bank as "bankCode@@branchName".
		 String khyh=savedCyrxx.getKhyh();
		 Log.i("货物运输代开开户银行", khyh);
		 if (TextUtils.isEmpty(khyh))
		 {	 
		 }
		 else
		 {
			 // Only a value containing "@@" is split. For example "001@@Main Street" selects the
			 // bank spinner item whose value is "001" and writes "Main Street" into the branch
			 // field. With no bank list bound, getCount is 0, so only the branch text is set.
			 if (khyh.contains("@@"))
			 {
				 for (int i = 0; i < ((Spinner) view.findViewById(R.id.spinnercyrKhyh)).getCount(); i++) {
						SpinnerData c=(SpinnerData)((Spinner) view.findViewById(R.id.spinnercyrKhyh)).getItemAtPosition(i);
						if (c.getValue().equals(khyh.split("@@")[0]))
						{
							((Spinner) view.findViewById(R.id.spinnercyrKhyh)).setSelection(i);	
							break;
						}
					}
				 ((EditText) view.findViewById(R.id.editcyrYhwdmc)).setText(khyh.split("@@", -1)[1]);
			 }
		 }
	}

	/**
	 * Fetches fresh code lists. It sends an FPDK_Request_00001 carrying the user's operator data
	 * under the "getCode" action. On success it stores the reply in SharedPreferences, updates
	 * codeXml and rebinds the spinners. Server errors are shown as a toast, a cancel is ignored,
	 * and local exceptions are only printed.
	 */
	private void getCodeGrid() {
		String requestXML = "";
		String md5str = "";
		String desstr = "";
		String encdoeStr="utf-8";
		try {
			FPDK_Request_00001 request = new FPDK_Request_00001();
			UserInfo userInfo = new UserInfo();
			userInfo= GDGSApplication.getInstance().getUserInfo();
			com.ixlerel.fpdk.vatinvoice.model.czyxx yiyeCzyxx = request
					.getYiyeCzyxx();
			yiyeCzyxx.setCompany_id(userInfo.getCompany_id());
			yiyeCzyxx.setNsrsbh(userInfo.getSwdjh());
			yiyeCzyxx.setNsrmc(userInfo.getNsrmc());
			yiyeCzyxx.setDjxh(userInfo.getDjxh());
			request.setYiyeYwlx("7");
			request.setAppName(new NowAreaValue().NowAreaCityValue1(getActivity()));
			requestXML = request.ObjtoRequestXML();
			// The MD5 is taken over the plain request XML, while the DES output of the same XML is
			// what carries the content; both go to RequestTask and to Execute.
			md5str = MD5Tools.getHashStr(requestXML, "md5");
			desstr = YiYeAppDES.encryptDES(requestXML, "YOUR_DES_KEY");
			Log.i("请求的xml",requestXML);
			Log.i("md5", md5str);
			RequestTask rqd = new RequestTask(md5str, desstr, view,
					getActivity(), mAppName, "getCode",
					new Response.SuccessListener() {
						@Override
						public void onSuccessResponse(String mResponseObject) {
							// The CDATA markers are rewritten before caching, so the stored XML is
							// already in the form the grid parsers and Jsoup read.
							String reXML = changeXmlFormatToRead(mResponseObject);
							System.out.println(reXML);
							// 存缓存
							SharedPreferences ad = getActivity()
									.getSharedPreferences("dk_codegrid",
											Activity.MODE_PRIVATE);
							SharedPreferences.Editor et = ad.edit();
							et.putString("codegrid", reXML);
							// commit writes synchronously, so the preference is saved before
							// codeXml is updated and Bind runs.
							et.commit();
							codeXml = reXML;
							Bind();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(String errorCode) {
							showErr(errorCode);
						}
					}, new Response.CancleListener() {
						@Override
						public void onCancleResponse() {
						}
					});
			rqd.Execute(new String[]{md5str, desstr, encdoeStr});
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the host push code XML and a context from outside. If this runs before onCreateView,
	 * Bind returns early because spinnerUPLOAD is still null, and initView later re-reads codeXml
	 * from preferences, replacing the value set here.
	 */
	public void BindSp(String codeXml, Context context) {
		this.codeXml = codeXml;
		this.context = context;
		Bind();
	}
	
	/**
	 * Rebuilds all spinner adapters. The upload list is always set once the view exists. The three
	 * code lists are parsed from codeXml only when it is non-empty, and the method stops early
	 * when the view is not yet created or no XML is stored.
	 */
	private void Bind()
	{
		List<SpinnerData> lst2 = new ArrayList<SpinnerData>();
		SpinnerData c21 = new SpinnerData("1","上报");
		SpinnerData c22 = new SpinnerData("0","不上报");

		lst2.add(c21);
		lst2.add(c22);
		ArrayAdapter<SpinnerData> Adapter2 = new ArrayAdapter<SpinnerData>(
				context, R.layout.simple_spinner_item, lst2);
		Adapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		// spinnerUPLOAD is null until initView runs, so this check guards calls that arrive before
		// the view exists.
		if (spinnerUPLOAD == null)
			return;
		spinnerUPLOAD.setAdapter(Adapter2);
		Adapter2.notifyDataSetChanged();

		if (TextUtils.isEmpty(codeXml)) {
			return ;
		}

		List<SpinnerData> lstBank = new ArrayList<SpinnerData>();
		bankgrid bngd = new bankgrid();
		bngd.xmlToObject(codeXml);
		for(int i=0;i<bngd.getBankgridlbs().size();i++){
			SpinnerData b =new SpinnerData(((bankgridlb) bngd.getBankgridlbs().get(i)).getCode(), ((bankgridlb) bngd.getBankgridlbs().get(i)).getName());
			lstBank.add(b);
		}
		ArrayAdapter<SpinnerData> AdapterBank = new ArrayAdapter<SpinnerData>(
				context, R.layout.simple_spinner_item, lstBank);
		// One adapter serves both the carrier and the recipient bank spinners, so both list the
		// same banks at the same positions.
		AdapterBank.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		((Spinner) view.findViewById(R.id.spinnercyrKhyh)).setAdapter(AdapterBank);
		((Spinner) view.findViewById(R.id.spinnerspfKhyh)).setAdapter(AdapterBank);
		
		AdapterBank.notifyDataSetChanged();
		
		List<SpinnerData> lstZspm = new ArrayList<SpinnerData>();
		zspmgrid zspm = new zspmgrid();
		zspm.xmlToObject(codeXml);
		// Defaults to the first item. The loop does not break, so the last item named "陆路运输服务"
		// wins; for items [A, 陆路运输服务, B] pos becomes 1.
		int pos=0;
		for(int i=0;i<zspm.getzspmgridlbs().size();i++){
			SpinnerData b =new SpinnerData(((zspmgridlb) zspm.getzspmgridlbs().get(i)).getCode(), ((zspmgridlb) zspm.getzspmgridlbs().get(i)).getName());
			lstZspm.add(b);
			if (("陆路运输服务").equals(((zspmgridlb) zspm.getzspmgridlbs().get(i)).getName()))  pos=i;
		}
		ArrayAdapter<SpinnerData> AdapterZspm = new ArrayAdapter<SpinnerData>(
				context, R.layout.simple_spinner_item, lstZspm);
		AdapterZspm
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		
		((Spinner) view.findViewById(R.id.spinnerZSPM)).setAdapter(AdapterZspm);
		((Spinner) view.findViewById(R.id.spinnerZSPM)).setSelection(pos);
		AdapterZspm.notifyDataSetChanged();
		spinnerZSPM.setSelection(pos);
		
		List<SpinnerData> lstCllx = new ArrayList<SpinnerData>();
		cllxgrid cllx = new cllxgrid();
		cllx.xmlToObject(codeXml);
		for(int i=0;i<cllx.getcllxgridlbs().size();i++){
			SpinnerData b =new SpinnerData(((cllxgridlb) cllx.getcllxgridlbs().get(i)).getCode(), ((cllxgridlb) cllx.getcllxgridlbs().get(i)).getName());
			lstCllx.add(b);
		}
		ArrayAdapter<SpinnerData> AdapterCllx = new ArrayAdapter<SpinnerData>(
				context, R.layout.simple_spinner_item, lstCllx);
		AdapterCllx
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		
		((Spinner) view.findViewById(R.id.spinnerhwyscllx)).setAdapter(AdapterCllx);
		AdapterCllx.notifyDataSetChanged();
	}
	
	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		// Dispatches on the id of the tapped view; all four refresh buttons share the same
		// code-list fetch.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hwys_ReflashCode1:
				getCodeGrid();
				break;
			case R.id.hwys_ReflashCode2:
				getCodeGrid();
				break;
			case R.id.hwys_ReflashCode3:
				getCodeGrid();
				break;
			case R.id.hwys_ReflashCode4:
				getCodeGrid();
				break;

			// 新增下一条记录
			case R.id.btnNextRecord:
				setViewState(1,null);
				view.findViewById(R.id.svCyrXX).setVisibility(View.VISIBLE);
				view.findViewById(R.id.svSFxx).setVisibility(View.VISIBLE);
				view.findViewById(R.id.svSpfxx).setVisibility(View.VISIBLE);
				view.findViewById(R.id.svhwysxx).setVisibility(View.VISIBLE);
				break;

			// Each Next button validates its section, hides that section's panel and copies the
			// fields into request_00002; a failed check leaves the panel shown with a toast.
			case R.id.btnNext:
				if (checkCyrXX()) {
					view.findViewById(R.id.svCyrXX).setVisibility(View.GONE);
					// Besides copying into the request, this also caches the carrier data under
					// its identification number for the next visit.
					setCyrXXValue();//缓存
				}
				break;
			case R.id.btnCyrClean:
				clearCyrxx();
				break;

			case R.id.btnNext2:
				if (checkSFxx()) {
					view.findViewById(R.id.svSFxx).setVisibility(View.GONE);
					setSFxxValue();
				}
				break;
			case R.id.btnSFClear:
				clearSFxx();
				break;
            // The Pre buttons only re-show the previous panel; edits made there reach the request
            // only after that section's Next is pressed again.
            case R.id.btnPre2:
            	  view.findViewById(R.id.svCyrXX).setVisibility(View.VISIBLE);
        	break;

			case R.id.btnNext3:
				if (checkSpfxx()) {
					view.findViewById(R.id.svSpfxx).setVisibility(View.GONE);
					setSpfxxValue();
				}
				break;
			case R.id.btnSpfClear:
				clearSpfxx();
				break;
            case R.id.btnPre3:
            	   view.findViewById(R.id.svSFxx).setVisibility(View.VISIBLE);
        	break;

			case R.id.btnNext4:
				if (checkhwysxx()) {
					view.findViewById(R.id.svhwysxx).setVisibility(View.GONE);
					sethwysxxValue();
				}
				break;
			case R.id.btnHwysClear:
				clearHwysxx();
				break;
            case R.id.btnPre4:
                view.findViewById(R.id.svSpfxx).setVisibility(View.VISIBLE);
            break;

            // At most four fee items are allowed. The add activity gets state 0 and the current
            // count, and returns its items with RESULTCODE.
            case R.id.hwysdk_btn_add:
				ArrayList<hwxxgridlb> hwxxlbs2 = request_00002.getYiyeHwxxgrid().getYiyeHwxxgridlb_hwys();
				Log.i("hwxxlbs", hwxxlbs2.size()+"");
				if (hwxxlbs2.size()>=4)
				{
					showErr("项目费用信息最多只能添加4条");
					return;
				}
				Intent intent2=new Intent(getActivity(), hwysdkrecord.class);
				intent2.putExtra("state",0);
				intent2.putExtra("hwxxlbscount", hwxxlbs2.size());
				startActivityForResult(intent2, RESULTCODE);
				break;
            case R.id.btnFyxmxxClear:
				clearFyxmxx();
            	break;
            case R.id.btnPre5:
                view.findViewById(R.id.svhwysxx).setVisibility(View.VISIBLE);
        	break;
            // Submit requires at least one fee item and a selected levy item; every other value
            // comes from what the earlier Next presses copied into request_00002.
            case R.id.btnSubmit:
			   
			    ArrayList<hwxxgridlb> hwxxlbs3 = request_00002.getYiyeHwxxgrid().getYiyeHwxxgridlb_hwys();
				if (hwxxlbs3.size() < 1) {
					showErr("项目费用信息不能为空,可点击增加记录按钮添加");
					return;
			    }
				if (((Spinner) view.findViewById(R.id.spinnerZSPM)).getSelectedItem() ==null)
				{
					showErr("征收品目不能为空,可点击刷新获取最新的征收品目列表");
					return;
				}
				
			try {
					//组货物运输代开请求xml
					UserInfo userInfo = new UserInfo();
					userInfo= GDGSApplication.getInstance().getUserInfo();
					// Operator data is refreshed from the current user on every submit.
					czyxx operatorInfo=request_00002.getYiyeCzyxx();
					operatorInfo.setCompany_id(userInfo.getCompany_id());
					operatorInfo.setNsrsbh(userInfo.getSwdjh());
					operatorInfo.setNsrmc(userInfo.getNsrmc());
					operatorInfo.setDjxh(userInfo.getDjxh());
					// The view state (1 new, 2 modify) is sent as the business type string.
					request_00002.setYwlx(getViewState()+"");
					request_00002.setZspm(((SpinnerData) spinnerZSPM.getSelectedItem()).getValue());
					request_00002.setUpload(((SpinnerData) spinnerUPLOAD.getSelectedItem()).getValue());
					request_00002.setBz(((EditText)view.findViewById(R.id.editBz_hwys)).getText().toString());
					request_00002.setAppName(new NowAreaValue().NowAreaCityValue1(getActivity()));
					
					String requestXML = request_00002.ObjtoRequestXML();
					String md5str = MD5Tools.getHashStr(requestXML, "md5");
					String desstr = YiYeAppDES.encryptDES(requestXML, "YOUR_DES_KEY");
					String encdoeStr="utf-8";
					Log.i("请求的xml", requestXML);
					Log.i("md5", md5str);

					//请求
					RequestTask rqd = new RequestTask(md5str, desstr, view,
							getActivity(), mAppName, "upload", new Response.SuccessListener() {
								@Override
								public void onSuccessResponse(String mResponseObject) {
									// A reply with a missing or empty code element counts as
									// failure and shows msg, or remsg when there is no msg
									// element. A non-empty code opens a dialog showing that
									// acceptance number with msg as its title.
									final String reXML = changeXmlFormatToRead(mResponseObject);
									Document doc = Jsoup.parse(reXML);
									// Declared final because the "查看" button listener below reads
									// it after this method returns.
									final Elements code = doc.select("code");
									Elements msg = doc.select("msg");
									if(code.isEmpty() || TextUtils.isEmpty(code.text())){
										if(!msg.isEmpty()){
											showErr(msg.text());
										}else{
											Elements remsg = doc.select("remsg");
											showErr(remsg.text());
										}
									}else{
										AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
										builder.setMessage("受理号为  "+ code.text());
										builder.setTitle(msg.text());
										builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// The host is asked for details covering today only:
												// the same yyyy-MM-dd date is passed as start and
												// end, with type 1 and the acceptance code. Nothing
												// happens if the activity does not implement the
												// listener.
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
												String t=sdf.format(new Date());
												if (getActivity() instanceof FHWYSDKResutlMXClickListener) {
													((FHWYSDKResutlMXClickListener) getActivity()).onFHWYSDKResutlMXClick(t, t,1,code.text());
												}
											}
										});
										builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										});
										builder.create().show();
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(String errorCode) {
									showErr(errorCode);
								}
							}, new Response.CancleListener() {
								@Override
								public void onCancleResponse() {
								}
							});
					rqd.Execute(new String[]{md5str, desstr, encdoeStr});
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	/**
	 * Checks the carrier fields in a fixed order and stops at the first failure, showing a toast
	 * and focusing that field. The bank spinner has no selection when no bank list was bound. The
	 * branch name is not required here.
	 */
	private boolean checkCyrXX() {
		if (TextUtils.isEmpty(editCyrNsrsbh.getText().toString())) {
            showErr("承运人纳税人识别号不能为空");
			editCyrNsrsbh.requestFocus();
			return false;
		} 
        else if(TextUtils.isEmpty(editCyrmc.getText().toString()))
          {
            showErr("承运人名称不能为空");
            editCyrmc.requestFocus();
            return false;  
          }
        else if(((Spinner) view.findViewById(R.id.spinnercyrKhyh)).getSelectedItem() ==null)
        {
        	showErr("开户银行不能为空,可点击刷新获取最新的银行列表");
        	return false;
        } 
        else if(TextUtils.isEmpty(editcyrYhzh.getText().toString()))
        {
          showErr("承运人银行账号不能为空");
          editcyrYhzh.requestFocus();
          return false;  
        }
        else if(TextUtils.isEmpty(editCyrlxdh.getText().toString()))
        {
          showErr("承运人联系电话不能为空");
          editCyrlxdh.requestFocus();
          return false;  
        }
        else if(TextUtils.isEmpty(editCyrdz.getText().toString()))
        {
          showErr("承运人地址不能为空");
          editCyrdz.requestFocus();
          return false;  
        }
		return true;
	}
	
	/**
	 * Requires the identification number and name of both the consignee and the shipper, consignee
	 * first.
	 */
	private boolean checkSFxx() {
		if (TextUtils.isEmpty(editShrsbh.getText().toString())) {
            showErr("收货人纳税人识别号不能为空");
			editShrsbh.requestFocus();
			return false;
		} 
        else if(TextUtils.isEmpty(editShrmc.getText().toString()))
          {
            showErr("收货人纳税人名称不能为空");
            editShrmc.requestFocus();
            return false;  
          }
        else if(TextUtils.isEmpty(editFhrsbh.getText().toString()))
        {
          showErr("发货人纳税人识别号不能为空");
          editFhrsbh.requestFocus();
          return false;  
        }
        else if(TextUtils.isEmpty(editFhrmc.getText().toString()))
        {
          showErr("发货人纳税人名称不能为空");
          editFhrmc.requestFocus();
          return false;  
        }
		return true;
	}
	
	/**
	 * Same pattern as checkCyrXX for the recipient, except that the bank branch name is also
	 * required.
	 */
	private boolean checkSpfxx() {
		if (TextUtils.isEmpty(editspfsbh.getText().toString())) {
            showErr("受票方纳税人识别号不能为空");
			editspfsbh.requestFocus();
			return false;
		} 
        else if(TextUtils.isEmpty(editspfmc.getText().toString()))
          {
            showErr("受票方纳税人名称不能为空");
            editspfmc.requestFocus();
            return false;  
          } 
        else if(((Spinner) view.findViewById(R.id.spinnerspfKhyh)).getSelectedItem() ==null)
        {
        	showErr("开户银行不能为空,可点击刷新获取最新的银行列表");
        	return false;
        } 
        else if(TextUtils.isEmpty(editspfYhwdmc.getText().toString()))
        {
          showErr("受票方银行营业网点名称不能为空");
          editspfYhwdmc.requestFocus();
          return false;  
        }
        else if(TextUtils.isEmpty(editspfYhzh.getText().toString()))
        {
          showErr("受票方银行账号不能为空");
          editspfYhzh.requestFocus();
          return false;  
        }
        else if(TextUtils.isEmpty(editspflxdh.getText().toString()))
        {
          showErr("受票方联系电话不能为空");
          editspflxdh.requestFocus();
          return false;  
        }
        else if(TextUtils.isEmpty(editspfdz.getText().toString()))
        {
          showErr("受票方地址不能为空");
          editspfdz.requestFocus();
          return false;  
        }
		return true;
	}
	
	/**
	 * The transit point (edithwysjyd) is not checked, so it may be sent empty; the vehicle type
	 * needs a bound list to have a selection.
	 */
	private boolean checkhwysxx() {
		if (TextUtils.isEmpty(edithwysqyd.getText().toString())) {
            showErr("起运地不能为空");
			edithwysqyd.requestFocus();
			return false;
		} 
        else if(TextUtils.isEmpty(edithwysddd.getText().toString()))
          {
            showErr("到达地不能为空");
            edithwysddd.requestFocus();
            return false;  
          }
        else if(((Spinner) view.findViewById(R.id.spinnerhwyscllx)).getSelectedItem() ==null)
        {
        	showErr("车辆类型不能为空,可点击刷新获取最新的车辆类型列表");
        	return false;
        } 
        else if(TextUtils.isEmpty(edithwyscphm.getText().toString()))
        {
          showErr("车辆牌照号码不能为空");
          edithwyscphm.requestFocus();
          return false;  
        }
        else if(TextUtils.isEmpty(edithwyscldw.getText().toString()))
        {
          showErr("车辆吨位不能为空");
          edithwyscldw.requestFocus();
          return false;  
        }
		return true;
	}
	
	/**
	 * Leaves the carrier name and identification number untouched, since those may have been
	 * locked from the cache, and resets the bank spinner to its first entry.
	 */
	private void clearCyrxx() {
		editcyrYhwdmc.setText("");
		editcyrYhzh.setText("");
		editCyrlxdh.setText("");
		editCyrdz.setText("");
		((Spinner) view.findViewById(R.id.spinnercyrKhyh)).setSelection(0);
	}
	
	private void clearSFxx() {
		editShrsbh.setText("");
		editShrmc.setText("");
		editFhrsbh.setText("");
		editFhrmc.setText("");
	}
	
	private void clearSpfxx() {
		editspfsbh.setText("");
		editspfmc.setText("");
		editspfYhwdmc.setText("");
		editspfYhzh.setText("");
		editspflxdh.setText("");
		editspfdz.setText("");
		((Spinner) view.findViewById(R.id.spinnerspfKhyh)).setSelection(0);
	}
	
	private void clearHwysxx() {
		edithwysqyd.setText("");
		edithwysjyd.setText("");
		edithwysddd.setText("");
		edithwyscphm.setText("");
		edithwyscldw.setText("");
		spinnerhwyscllx.setSelection(0);
	}
	
	/**
	 * Empties the fee table and clears the request's fee list in place, so request_00002 loses its
	 * items as well; the total shown drops to 0.00.
	 */
	private void clearFyxmxx(){
		spinnerZSPM.setSelection(101);
		spinnerUPLOAD.setSelection(0);
		tvSum.setText("0.00");
		tableView.clear();
		ArrayList<hwxxgridlb> hwxxlbs = request_00002.getYiyeHwxxgrid().getYiyeHwxxgridlb_hwys();
		hwxxlbs.clear();
		((EditText)view.findViewById(R.id.editBz_hwys)).setText("");
	}
	/**
	 * Resets every section; used when switching to new-entry mode.
	 */
	private void clearAll() {
		clearCyrxx();
		clearSFxx();
		clearSpfxx();
		clearHwysxx();
		clearFyxmxx();
	}

	//承运人信息写入请求并按识别号缓存
	private void setCyrXXValue() {
		cyrxx yiyeCyrxx = request_00002.getYiyeCyrxx();
		yiyeCyrxx.setNsrsbh(editCyrNsrsbh.getText().toString());
		yiyeCyrxx.setNsrmc(editCyrmc.getText().toString());
		yiyeCyrxx.setYhzh(editcyrYhzh.getText().toString());
		yiyeCyrxx.setLxdh(editCyrlxdh.getText().toString());
		yiyeCyrxx.setDz(editCyrdz.getText().toString());
		// The cast assumes a selected bank item; checkCyrXX rejects an empty selection before this
		// runs.
		String khyh = String.valueOf(((SpinnerData) ((Spinner) view.findViewById(R.id.spinnercyrKhyh)).getSelectedItem()).getValue())
				+ "@@" + ((EditText) view.findViewById(R.id.editcyrYhwdmc)).getText().toString();
		yiyeCyrxx.setKhyh(khyh);
		ACache aCache = ACache.get(getActivity());
		aCache.put("HWYSDK" + ((EditText) view.findViewById(R.id.editCyrNsrsbh)).getText().toString(),
				request_00002.getYiyeCyrxx());
	}

	/**
	 * Copies the shipper and consignee identification numbers and names into their request parts.
	 */
	private void setSFxxValue() {
		fhrxx yiyeFhrxx = request_00002.getYiyeFhrxx();
		yiyeFhrxx.setNsrsbh(editFhrsbh.getText().toString());
		yiyeFhrxx.setNsrmc(editFhrmc.getText().toString());
		shrxx yiyeShrxx = request_00002.getYiyeShrxx();
		yiyeShrxx.setNsrsbh(editShrsbh.getText().toString());
		yiyeShrxx.setNsrmc(editShrmc.getText().toString());
	}

	private void setSpfxxValue() {
		sjspfxx yiyeSjspfxx = request_00002.getYiyeSjspfxx();
		yiyeSjspfxx.setNsrsbh(editspfsbh.getText().toString());
		yiyeSjspfxx.setNsrmc(editspfmc.getText().toString());
		yiyeSjspfxx.setYhzh(editspfYhzh.getText().toString());
		yiyeSjspfxx.setLxdh(editspflxdh.getText().toString());
		yiyeSjspfxx.setDz(editspfdz.getText().toString());
		String khyh = String.valueOf(((SpinnerData) ((Spinner) view.findViewById(R.id.spinnerspfKhyh)).getSelectedItem()).getValue())
				+ "@@" + ((EditText) view.findViewById(R.id.editspfYhwdmc)).getText().toString();
		yiyeSjspfxx.setKhyh(khyh);
	}

	private void sethwysxxValue() {
		ysxxgrid yiyeYsxxgrid = request_00002.getYiyeYsxxgrid();
		ysxxgridlb yiyeYsxxgridlb = yiyeYsxxgrid.getYiyeYsxxgridlb();
		yiyeYsxxgridlb.setQyd(edithwysqyd.getText().toString());
		yiyeYsxxgridlb.setJyd(edithwysjyd.getText().toString());
		yiyeYsxxgridlb.setDdd(edithwysddd.getText().toString());
		yiyeYsxxgridlb.setCphm(edithwyscphm.getText().toString());
		yiyeYsxxgridlb.setCcdw(edithwyscldw.getText().toString());
		String cllx = String.valueOf(((SpinnerData) spinnerhwyscllx.getSelectedItem()).getValue())
				+ "@@" + ((SpinnerData) spinnerhwyscllx.getSelectedItem()).getText();
		yiyeYsxxgridlb.setCllx(cllx);
	}

	/**
	 * The single request that every section, the fee list, the total, the remark and the code
	 * accumulate into; it is never replaced, only refilled or cleared field by field.
	 */
	private FPDK_Request_00002 request_00002 = new FPDK_Request_00002();
	/**
	 * 请求信息
	 */
	private class HWYSDKRequestTask extends YiyeAsyncTask<String, String, String> {
		private String checkcode;
		private String xml;
		private View view;
		ProgressDialog m_pDialog;
		private Context context;

		public HWYSDKRequestTask(String checkcode, String xml, View view) {
			this.checkcode = checkcode;
			this.xml = xml;
			this.view = view;
			// The application context is kept rather than the activity itself.
			this.context = getActivity().getApplication();
		}

		@Override
		protected void onPreExecute() {
			ShowpDialog("准备查询");
		}

		@Override
		protected String doInBackground(String... params) {
			return request("checkcode=" + checkcode + "&xml=" + xml);
		}

		@Override
		protected void onProgressUpdate(String... progresses) {
			ShowpDialog(progresses[0]);
		}

		@Override
		protected void onCancelled() {
		}
		@Override
		protected void onPostExecute(String result) {
			// onPreExecute always creates the dialog first, so it exists by the time this runs.
			m_pDialog.cancel();
			String reXML=changeXmlFormatToRead(result);
			Document doc = Jsoup.parse(reXML);
			Elements code = doc.select("code");
			Elements msg = doc.select("msg");
			if(code.isEmpty() || TextUtils.isEmpty(code.text())){
				if(!msg.isEmpty()){
					showErr(msg.text());
				}else{
					Elements remsg = doc.select("remsg");
					showErr(remsg.text());
				}
			}else{
				showNormalDlg("受理号为  "+ code.text(),msg.text(),code.text());
			}
		}

		/**
		 * The first call creates the dialog with a fixed "正在查询,请稍后..." text and ignores its
		 * argument, so onPreExecute's "准备查询" never appears. Later calls replace the message, for
		 * example with "建立连接...". The dialog can only be dismissed through its cancel button,
		 * which also cancels the task.
		 */
		private void ShowpDialog(String msg) {
			if (m_pDialog != null) {
				m_pDialog.setMessage(msg);
			} else {
				m_pDialog = new ProgressDialog(getActivity());
				m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				m_pDialog.setMessage("正在查询,请稍后...");
				m_pDialog.setIndeterminate(false);
				m_pDialog.setCancelable(false);
				m_pDialog.setButton("取消查询",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								dialog.cancel();
								cancel(true);
							}
						});
				m_pDialog.show();
			}
		}
		
		/**
		 * Shows the acceptance number with "查看" and "取消" buttons; "查看" asks the host for today's
		 * details using the given code.
		 */
		private void showNormalDlg(String Message,String title,final String code) {  
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  
			builder.setMessage(Message);  
			builder.setTitle(title);  
			builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String t=sdf.format(new Date());
			if (getActivity() instanceof FHWYSDKResutlMXClickListener) {
				((FHWYSDKResutlMXClickListener) getActivity()).onFHWYSDKResutlMXClick(t, t,1,code);
			}
	        }  
			});  
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {  
				}  
			}); 
			builder.create().show();}  
        /**
         * Returns the reply decoded as GBK, or "" on a non-200 status or any exception. An empty
         * result parses to no code and no msg, so onPostExecute shows the empty remsg text.
         */
        private String request(String  xml) {
			
            String result = "";
            try {
            	byte[] xmlbyte=xml.toString().getBytes("GBK");
            	System.out.println(xml);
                String httpUrl="http://203.0.113.10/"+mAppName+"/dkzzs/saveData";
                URL url = new URL(httpUrl);                
                publishProgress("建立连接...");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();   
                // 5,000,000 ms is about 83 minutes of connect timeout.
                conn.setConnectTimeout(5000000);
                conn.setDoOutput(true);  // 需要输出        
                conn.setDoInput(true);      
                conn.setUseCaches(false); // 不允许缓存        
                conn.setRequestMethod("POST");      
                conn.setRequestProperty("Connection", "Keep-Alive");  // 维持长连接       
                conn.setRequestProperty("Charset", "GBK");        
                conn.setRequestProperty("Content-Type", "text/xml; charset=GBK"); 
                
                publishProgress("发送请求数据...");
                conn.getOutputStream().write(xmlbyte);             
                conn.getOutputStream().flush();             
                conn.getOutputStream().close();      
                
                if (conn.getResponseCode() == 200) {                    // 获得返回的相应信息       
                    publishProgress("获取返回数据...");
                    InputStream is = conn.getInputStream();                
                    publishProgress("输出结果...");
                    ByteArrayOutputStream out = new ByteArrayOutputStream();                
                    // The reply is copied in 1024-byte chunks into memory before decoding, so the
                    // whole body is held as one string.
                    byte[] buf = new byte[1024];                
                    int len;                
                    while ((len = is.read(buf)) != -1) {                    
                    	out.write(buf, 0, len);                
                    }                
                    result = out.toString("GBK");        
                    System.out.println(result);
                    out.close();  
                } else {                
                	throw new RuntimeException("请求url失败");
                }            
            } catch (Exception e) {                
            	e.printStackTrace(); 
            	result = "";
            }        
            return result;   
        }
	}

	/**
	 * Opens the tapped fee item in edit mode (state 1). The item is removed from the list up front
	 * and remembered with its index, so onActivityResult can put back either the edited item or
	 * the original. For example, tapping index 2 of [a,b,c,d] leaves [a,b,d] with EditIndex 2.
	 */
	class clickLinstener implements UITableView.ClickListener {

		@Override
		public void onClick(int index) {
			Intent intent;
			intent = new Intent(getActivity(), hwysdkrecord.class);
			intent.putExtra("state",1);
			intent.putExtra("hwxxlb", (Serializable)request_00002.getYiyeHwxxgrid().getYiyeHwxxgridlb_hwys().get(index));
			EditItem=request_00002.getYiyeHwxxgrid().getYiyeHwxxgridlb_hwys().remove(index);
			EditIndex=index;
			startActivityForResult(intent, RESULTEDITCODE);

		}

	}
	
	/**
	 * -1 means no edit is pending; any other value is the position the removed item came from.
	 */
	private int EditIndex=-1;
	private hwxxgridlb EditItem;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULTCODE == resultCode) {
			hwxxgrid hwxx = request_00002.getYiyeHwxxgrid();
			hwxxgrid hwxx2=(hwxxgrid) data.getExtras().get("hwxxgrid");
		    for (int i = 0; i <hwxx2.getYiyeHwxxgridlb_hwys().size(); i++) {
		    	hwxx.getYiyeHwxxgridlb_hwys().add((hwxxgridlb) hwxx2.getYiyeHwxxgridlb_hwys().get(i));
			}
		    	
		}else if (RESULTEDITCODE == resultCode) {
			hwxxgrid hwxx = request_00002.getYiyeHwxxgrid();
			hwxxgridlb hwxxlb=(hwxxgridlb) data.getExtras().get("hwxxlb");
			if (EditIndex!=-1)
			   hwxx.getYiyeHwxxgridlb_hwys().add(EditIndex,hwxxlb);
			else
			   hwxx.getYiyeHwxxgridlb_hwys().add(hwxxlb);	
			
			EditIndex=-1;
		  }else if (RESULTEDITCODE == requestCode && EditIndex!=-1) {
			request_00002.getYiyeHwxxgrid().getYiyeHwxxgridlb_hwys().add(EditIndex,EditItem);
			EditIndex=-1;
		  }
		ShowHwxxlb();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Redraws the fee table and sums the tax-inclusive amounts into both the total label and the
	 * request. For example, 100.5 and 20.25 give "120.75", and "######0.00" keeps one integer
	 * digit, so 0.5 shows as "0.50". A rate of 0.03 shows as "3%".
	 */
	private void ShowHwxxlb(){
		double sum=0;
		DecimalFormat df = new DecimalFormat("######0.00");
		DecimalFormat df2 = new DecimalFormat("######0");
		tableView.clear();
		ArrayList<hwxxgridlb> hwxxlbs = request_00002.getYiyeHwxxgrid().getYiyeHwxxgridlb_hwys();
		 for (int i = 0; i < hwxxlbs.size(); i++) {
			  hwxxgridlb hwxxlb=(hwxxgridlb) hwxxlbs.get(i);
			  tableView.addBasicItem("费用项目名称："+ hwxxlb.getFyxmmc()+
					                 "\n运输货物信息："+ hwxxlb.getYshwxx()+ 
					                 "\n含税金额："+ hwxxlb.getHsje()+ 
					                 "\n不含税价："+ hwxxlb.getBhsj()+ 
					                 "\n征收率："+ df2.format(hwxxlb.getSl()*100)+ "%"+
			                         "\n应纳税额："+hwxxlb.getYnse());
			  sum=sum+hwxxlb.getHsje();
		}
		//立即显示
		tableView.commit();
		tvSum.setText(df.format(sum));
		request_00002.setJsjg(df.format(sum));
	}
	
	/**
	 * Turns CDATA sections into ordinary jmyykj elements so their text becomes element content;
	 * "<msg><![CDATA[ok]]></msg>" becomes "<msg><jmyykj>ok</jmyykj></msg>" and Jsoup's msg text is
	 * then "ok".
	 */
	public static String changeXmlFormatToRead(String xmlStr){
		String str2 = xmlStr.replace("<![CDATA[", "<jmyykj>").replace("]]>","</jmyykj>");
		return str2;
	}
	
	/**
	 * Sent as the business type on submit.
	 */
	private  int ViewState=1;//1.新增 2.修改
	
	public int getViewState() {
		return ViewState;
	}

	/**
	 * State 2 fills the form from the given record, relabels submit and shows the next-record
	 * button. State 1 clears everything, shows submit with its normal label and hides next-record.
	 * Other values only store the state.
	 */
	public void setViewState(int viewState,hwysgridlb gridlb) {
		ViewState = viewState;
		if (viewState==2) {
			SetDatatoView(gridlb);//编辑 明细一次填充
			((Button) view.findViewById(R.id.btnSubmit)).setText("确定修改");
			((Button) view.findViewById(R.id.btnNextRecord)).setVisibility(View.VISIBLE);
		} else if (viewState == 1) {
			clearAll();//新增界面主动清空历史
			view.findViewById(R.id.btnSubmit).setVisibility(View.VISIBLE);
			((Button) view.findViewById(R.id.btnSubmit)).setText("提交");
			((Button) view.findViewById(R.id.btnNextRecord)).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills every section from a saved record; a null record leaves the form unchanged. Bank and
	 * levy-item selections are found by their position in the bankCodes and zspmCode resource
	 * arrays, so those arrays must list codes in the same order as the spinners' lists. The
	 * vehicle type is matched against the adapter's own items.
	 */
	private void SetDatatoView(hwysgridlb gridlb){
		if (gridlb!=null)
		{
			//承运人信息
			com.ixlerel.fpdk.hwysfpdk.model.cyrxx Cyrxx_res= gridlb.getYiyeCyrxx();
			editCyrNsrsbh.setText(Cyrxx_res.getNsrsbh());
			editCyrmc.setText(Cyrxx_res.getNsrmc());
			editcyrYhzh.setText(Cyrxx_res.getYhzh());
			editCyrlxdh.setText(Cyrxx_res.getLxdh());
			editCyrdz.setText(Cyrxx_res.getDz());
			// The stored bank must contain "@@", otherwise index 1 does not exist; with a limit of
			// -1, "001@@" still gives an empty branch.
			String[] khyhxx=Cyrxx_res.getKhyh().split("@@", -1);
			editcyrYhwdmc.setText(khyhxx[1]);
			
			String[] bankCodes = getResources().getStringArray(R.array.bankCodes);
			for (int i=0;i<bankCodes.length;i++) {
				if (bankCodes[i].equals(khyhxx[0])) {
					((Spinner) view.findViewById(R.id.spinnercyrKhyh)).setSelection(i);
					break;
				}
			}
			
			//受票方信息
			request_00002.getYiyeSjspfxx();
			com.ixlerel.fpdk.hwysfpdk.model.sjspfxx Sjspfxx_res= gridlb.getYiyeSjspfxx();
			editspfsbh.setText(Sjspfxx_res.getNsrsbh());
			editspfmc.setText(Sjspfxx_res.getNsrmc());
			editspfYhzh.setText(Sjspfxx_res.getYhzh());
			editspflxdh.setText(Sjspfxx_res.getLxdh());
			editspfdz.setText(Sjspfxx_res.getDz());
			String[] khyhxx2=Sjspfxx_res.getKhyh().split("@@", -1);
			editspfYhwdmc.setText(khyhxx2[1]);
			for (int i=0;i<bankCodes.length;i++) {
				if (bankCodes[i].equals(khyhxx2[0])) {
					((Spinner) view.findViewById(R.id.spinnerspfKhyh)).setSelection(i);
					break;
				}
			}
			//货物运输信息
			com.ixlerel.fpdk.hwysfpdkres.model.ysxxgridlb hwysgridlb_res= gridlb.getYiyeYsxxgrid().getYiyeYsxxgridlb();
			edithwysqyd.setText(hwysgridlb_res.getQyd());
			edithwysjyd.setText(hwysgridlb_res.getJyd());
			edithwysddd.setText(hwysgridlb_res.getDdd());
			edithwyscphm.setText(hwysgridlb_res.getCphm());
			edithwyscldw.setText(hwysgridlb_res.getCcdw());
			String[] cllxxx = hwysgridlb_res.getCllx().split("@@");
			ArrayAdapter<SpinnerData> Adapter = (ArrayAdapter<SpinnerData>) spinnerhwyscllx.getAdapter();
			for (int i = 0; i < Adapter.getCount(); i++) {
				SpinnerData data=Adapter.getItem(i);
				if (data.getValue().equals(cllxxx[0])) {
					spinnerhwyscllx.setSelection(i);
					break;
				}
			}
			
			//项目费用信息
			request_00002.getYiyeHwxxgrid().setYiyeHwxxgridlb_hwys( gridlb.getYiyeHwxxgrid().getYiyeHwxxgridlb_hwys());
			ShowHwxxlb();
			
			//收发货人信息
			editShrsbh.setText(gridlb.getYiyeShrxx().getNsrsbh());
			editShrmc.setText(gridlb.getYiyeShrxx().getNsrmc());
			editFhrsbh.setText(gridlb.getYiyeFhrxx().getNsrsbh());
			editFhrmc.setText(gridlb.getYiyeFhrxx().getNsrmc());	
			
			String[] zspmdms = getResources().getStringArray(R.array.zspmCode);
			for (int i=0;i<zspmdms.length;i++) {
				if (zspmdms[i].equals(gridlb.getZspm())) {
					spinnerZSPM.setSelection(i);
					break;
				}
			}
			// Flag "2" selects the first upload option ("上报") and hides submit; any other flag
			// selects the second ("不上报").
			if ("2".equals(gridlb.getFlag())) {
				spinnerUPLOAD.setSelection(0);
				view.findViewById(R.id.btnSubmit).setVisibility(View.GONE);
			}else spinnerUPLOAD.setSelection(1);

			// The record's code is stored on the request so the next submit carries it.
			request_00002.setCode(gridlb.getCode());			
			((EditText)view.findViewById(R.id.editBz_hwys)).setText(gridlb.getBz());
		}
	}
	
	/**
	 * Shows the message centered for a long duration, reusing the single toast.
	 */
	void showErr(String ErrStr){
		if (toast == null) {
			toast = Toast.makeText(getActivity(), ErrStr, Toast.LENGTH_LONG);
		} else {
			toast.setText(ErrStr);
		}
		toast.setGravity(Gravity.CENTER, 0 ,0);
		toast.show();
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        if (activity instanceof FhwdkonAttach) {
        	((FhwdkonAttach) activity).onhwdkonAttach();
		} 
    }
	
	 /**
     * 货物运输代开跳转明细
     */
    public interface FHWYSDKResutlMXClickListener {
        /**
         * Called with the same date as start and end, type 1 and the acceptance code.
         */
        public void onFHWYSDKResutlMXClick(String startDate,String endDate,int type,String code);
    }
	
	/**
	 * Callback fired from onAttach so the host can react once the fragment is attached.
	 */
	public interface FhwdkonAttach {
        public void onhwdkonAttach();
    }
}
