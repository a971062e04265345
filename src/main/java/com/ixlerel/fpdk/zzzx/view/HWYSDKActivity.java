/*
 * Shows a form for building, editing or viewing one HWYSDKRequestMessage, whose jsoup document
 * holds every value the form reads and writes. onCreate picks a mode from the shared
 * FpdkMainActivity.rm: 1 when it is null, 2 when the document's detailsquery text is empty, 5
 * otherwise. initView wires the widgets, initData copies the document into them, and bind fills
 * the spinners from ACache code lists, fetching those lists through Presenter when they are
 * absent. Goods rows live in arr_hwxxgrid behind a list adapter and are edited in a dialog. On
 * submit, DataCheck runs, then GenerateMessage writes the fields back into the document, then
 * Presenter sends it; a successful reply is appended to a per-user cached record list.
 */
package com.ixlerel.fpdk.zzzx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixlerel.fpdk.commom.cllxgridlb;
import com.ixlerel.fpdk.commom.zspmgrid;
import com.ixlerel.fpdk.commom.zspmgridlb;
import com.ixlerel.fpdk.zzzx.common.EditTextWithClear;
import com.ixlerel.fpdk.zzzx.common.fpdkUtil;
import com.ixlerel.fpdk.zzzx.model.CacheRecord;
import com.ixlerel.fpdk.zzzx.model.HWYSDKRequestMessage;
import com.ixlerel.fpdk.zzzx.model.hwys_hwxxgridlb;
import com.ixlerel.fpdk.zzzx.model.sjspfxx;
import com.ixlerel.fpdk.zzzx.presenter.Presenter;
import com.ixlerel.xgmsb.common.xgmCustomDialog;
import com.ixlerel.xgmsb.common.xgmsbUtil;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The activity owns one request document (Hrm) and one row list (arr_hwxxgrid), and every handler
 * reads or rewrites these two.
 */
public class HWYSDKActivity extends YiyeActionBarActivity {
	/**
	 * Holds this activity; the callbacks use it as a dialog context and null-check it, and
	 * setmType casts it to Activity to set the title and reach the window.
	 */
	private Context context;	
	/**
	 * The message being built; initData and bind read its document, GenerateMessage writes it, and
	 * the "continue" button replaces it with a new one.
	 */
	HWYSDKRequestMessage Hrm;
	/**
	 * Backing list for adapter01, shared by reference, so changing it and calling
	 * notifyDataSetChanged redraws the list. Every delete path keeps at least one row in it.
	 */
	ArrayList<hwys_hwxxgridlb> arr_hwxxgrid=new ArrayList<hwys_hwxxgridlb>();	

	Adapter4listView adapter01;
	ListView id_listview;
	/**
	 * 1 = new, 2 = edit, 5 = read-only details, matching the title suffixes set in setmType.
	 * Change it only through setmType so the title and enabled state follow.
	 */
	int mType = 1;
	/**
	 * Base title captured in onCreate; setmType appends a suffix to this value, not to the current
	 * title, so repeated mode changes do not stack suffixes.
	 */
	String mTitle="";
	EditText editCyrNsrsbh,editCyrmc,editcyrYhwdmc,editCyrlxdh;	
	EditText editCyrdz,editShrsbh,editShrmc,editFhrsbh,editFhrmc;
	EditText editspfsbh,editspfmc,editspfdz,editspflxdh,editspfYhwdmc;
	EditText edithwysqyd,edithwysjyd,edithwysddd,edithwyscphm,edithwyscldw;
	EditText editBz_hwys;
	EditTextWithClear editcyrYhzh,editspfYhzh;
	Spinner spinnercyrKhyh,spinnerspfKhyh,spinnerhwyscllx,spinnerZSPM,spinnerUPLOAD;

	TextView tvSum;			//合计
	Button btnHis_spf,btnSubmit,btnNextRecord;		//按钮
	Button hwys_ReflashCode1,hwys_ReflashCode2,hwys_ReflashCode3;		//按钮
	TextView tvQueryErr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView runs before setmType because mode 5 walks the decor view to disable it,
		// and that needs the layout in place.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fpdk_x_hwysdk);
		context=this;
		// Read before any setmType call, since setmType changes the title.
		mTitle=getTitle().toString();
		// Shared static slot filled elsewhere; onDestroy clears it so a later launch with nothing
		// set opens in new mode.
		Hrm=(HWYSDKRequestMessage)FpdkMainActivity.rm;
		// No message handed over: start a new blank message in mode 1.
		if(Hrm==null)				//新增
		{
			setmType(1);
			Hrm=new HWYSDKRequestMessage();
		}
		else if(Hrm.getDoc().select("detailsquery").first()==null||TextUtils.isEmpty(Hrm.getDoc().select("detailsquery").first().text()))		//编辑
		{
			// Reached when the document has no detailsquery element or its text is empty; the
			// message opens editable and is resubmitted through editApply.
			setmType(2);
		}			
		else				//详情
		{
			// A filled detailsquery makes the form read-only; setmType(5) disables the views at
			// once.
			setmType(5);
		}
		// initView must run first because initData writes into the fields, the list adapter and
		// the spinners it looks up.
		initView();
		initData();
	}

	/**
	 * Looks up every widget, attaches the shared listeners and builds the goods list adapter. The
	 * one empty seed row makes the list show one row plus the button footer even before initData
	 * loads data.
	 */
	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		editCyrNsrsbh = (EditText) findViewById(R.id.editCyrNsrsbh);
		editCyrmc = (EditText) findViewById(R.id.editCyrmc);
		editcyrYhwdmc = (EditText) findViewById(R.id.editcyrYhwdmc);	
		editcyrYhzh = (EditTextWithClear) findViewById(R.id.editcyrYhzh);
		editcyrYhzh.setPt(EditTextWithClear.Pattern.BANKCARD);
		editCyrlxdh = (EditText) findViewById(R.id.editCyrlxdh);	
		editCyrdz = (EditText) findViewById(R.id.editCyrdz);		
		editShrsbh = (EditText) findViewById(R.id.editShrsbh);
		editShrmc = (EditText) findViewById(R.id.editShrmc);                  
		editFhrsbh = (EditText) findViewById(R.id.editFhrsbh);
		editFhrmc = (EditText) findViewById(R.id.editFhrmc);		
		editspfsbh = (EditText) findViewById(R.id.editspfsbh);
		editspfmc = (EditText) findViewById(R.id.editspfmc);				
		editspfYhwdmc = (EditText) findViewById(R.id.editspfYhwdmc);
		editspfYhzh = (EditTextWithClear) findViewById(R.id.editspfYhzh);
		editspfYhzh.setPt(EditTextWithClear.Pattern.BANKCARD);
		editspflxdh = (EditText) findViewById(R.id.editspflxdh);			
		editspfdz = (EditText) findViewById(R.id.editspfdz);
		edithwysqyd = (EditText) findViewById(R.id.edithwysqyd);
		edithwysjyd = (EditText) findViewById(R.id.edithwysjyd);
		edithwysddd = (EditText) findViewById(R.id.edithwysddd);
		edithwyscphm = (EditText) findViewById(R.id.edithwyscphm);
		edithwyscldw = (EditText) findViewById(R.id.edithwyscldw);
		editBz_hwys = (EditText) findViewById(R.id.editBz_hwys);
		spinnercyrKhyh = (Spinner) findViewById(R.id.spinnercyrKhyh);
		spinnerspfKhyh = (Spinner) findViewById(R.id.spinnerspfKhyh);
		spinnerhwyscllx = (Spinner) findViewById(R.id.spinnerhwyscllx);
		spinnerZSPM = (Spinner) findViewById(R.id.spinnerZSPM);
		spinnerUPLOAD = (Spinner) findViewById(R.id.spinnerUPLOAD);
		tvSum=(TextView)findViewById(R.id.tvSum);
		hwys_ReflashCode1 = (Button) findViewById(R.id.hwys_ReflashCode1);
		hwys_ReflashCode2 = (Button) findViewById(R.id.hwys_ReflashCode2);
		hwys_ReflashCode3 = (Button) findViewById(R.id.hwys_ReflashCode3);
		hwys_ReflashCode1.setOnClickListener(clickListener);
		hwys_ReflashCode2.setOnClickListener(clickListener);
		hwys_ReflashCode3.setOnClickListener(clickListener);
		// Seed row; initData clears it and re-adds a blank one only if the document has no goods
		// rows.
		hwys_hwxxgridlb hg=new hwys_hwxxgridlb();
		arr_hwxxgrid.add(hg);
		id_listview=(ListView)findViewById(R.id.id_listview);
		adapter01=new Adapter4listView(context,R.layout.hwysdk_item,arr_hwxxgrid);
		id_listview.setAdapter(adapter01);
		// Sizes the ListView to the sum of its row heights right after the adapter is attached.
		setListViewHeightBasedOnChildren(id_listview);
		id_listview.setOnItemClickListener(itemClickListener);
		tvQueryErr = (TextView) findViewById(R.id.tvQueryErr);
		// The tip line stays hidden until ShowTip shows it.
		tvQueryErr.setVisibility(View.GONE);
		tvQueryErr.setOnClickListener(clickListener);
		btnNextRecord = (Button) findViewById(R.id.btnNextRecord);
		btnNextRecord.setOnClickListener(clickListener);
		btnHis_spf= (Button) findViewById(R.id.btnHis_spf);
		btnHis_spf.setOnClickListener(clickListener);
		btnSubmit= (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(clickListener);	
	}
	/**
	 * Fills the document's operator section from the logged-in user, then copies the document into
	 * the form. It runs from onCreate and again after "continue" with a fresh message, so it must
	 * fully reset the row list.
	 */
	private void initData()
	{
		UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		// Only a new message is prefilled from the login profile; edit and details keep the stored
		// cyrxx values.
		if(getmType()==1)
		{
			Element cyrxx=Hrm.getDoc().select("cyrxx").first();
			cyrxx.select("nsrsbh").first().text(userInfoLogin.getSwdjh());
			cyrxx.select("nsrmc").first().text(userInfoLogin.getNsrmc());
			cyrxx.select("khyh").first().text(userInfoLogin.getBank());
			cyrxx.select("yhzh").first().text(userInfoLogin.getAccount());
			cyrxx.select("lxdh").first().text(userInfoLogin.getTel());
			cyrxx.select("dz").first().text(userInfoLogin.getAddress());
		}
		// The czyxx block is rewritten from the current login in every mode, so a resubmitted
		// message carries the current user.
		Element czyxx=Hrm.getDoc().select("czyxx").first();
		czyxx.select("company_id").first().text(userInfoLogin.getCompany_id());
		czyxx.select("nsrmc").first().text(userInfoLogin.getNsrmc());
		czyxx.select("nsrsbh").first().text(userInfoLogin.getSwdjh());
		czyxx.select("djxh").first().text(userInfoLogin.getDjxh());

		// The khyh text is not shown here; bind splits it into a spinner code and the branch text
		// field.
		Element cyrxx=Hrm.getDoc().select("cyrxx").first();
		editCyrNsrsbh.setText(cyrxx.select("nsrsbh").first().text());
		editCyrmc.setText(cyrxx.select("nsrmc").first().text());
		editcyrYhzh.setText(cyrxx.select("yhzh").first().text());	
		editCyrlxdh.setText(cyrxx.select("lxdh").first().text());
		editCyrdz.setText(cyrxx.select("dz").first().text());

		Element fhrxx=Hrm.getDoc().select("fhrxx").first();
		// fhrxx, shrxx, sjspfxx and ysxxgridlb are optional here; when absent their fields keep
		// their current text.
		if(fhrxx!=null)
		{
			editFhrsbh.setText(fhrxx.select("nsrsbh").text());
			editFhrmc.setText(fhrxx.select("nsrmc").text());
		}

		Element shrxx=Hrm.getDoc().select("shrxx").first();
		if(shrxx!=null)
		{
			editShrsbh.setText(shrxx.select("nsrsbh").text());
			editShrmc.setText(shrxx.select("nsrmc").text());
		}

		Element sjspfxx=Hrm.getDoc().select("sjspfxx").first();
		if(sjspfxx!=null)
		{
			editspfsbh.setText(sjspfxx.select("nsrsbh").text());
			editspfmc.setText(sjspfxx.select("nsrmc").text());		
			// Gets the whole stored khyh text for now; bind replaces it with the part after "@@"
			// when the text has exactly two parts, for example "B01@@Branch A" becomes "Branch A".
			// If bind returns early to fetch code lists, the full text stays.
			editspfYhwdmc.setText(sjspfxx.select("khyh").text());		
			editspfYhzh.setText(sjspfxx.select("yhzh").text());
			editspflxdh.setText(sjspfxx.select("lxdh").text());		
			editspfdz.setText(sjspfxx.select("dz").text());
		}

		Element ysxxgridlb=Hrm.getDoc().select("ysxxgridlb").first();
		if(ysxxgridlb!=null)
		{	
			edithwysqyd.setText(ysxxgridlb.select("qyd").text());	
			edithwysjyd.setText(ysxxgridlb.select("jyd").text());
			edithwysddd.setText(ysxxgridlb.select("ddd").text());
			edithwyscphm.setText(ysxxgridlb.select("cphm").text());		
			edithwyscldw.setText(ysxxgridlb.select("ccdw").text());
		}

		// Each hwxxgridlb element becomes one row; numeric fields are parsed with
		// xgmsbUtil.getDouble.
		Elements hwxxgrid=Hrm.getDoc().select("hwxxgridlb");			//货物信息
		// Drops the seed row from initView, or the rows of the previous message after "continue".
		arr_hwxxgrid.clear();
		if(hwxxgrid!=null)
		{
			for(int i=0;i<hwxxgrid.size();i++)
			{
				Element E=hwxxgrid.get(i);
				hwys_hwxxgridlb hg=new hwys_hwxxgridlb();	
				hg.setFyxmmc(E.select("fyxmmc").text());
				hg.setYshwxx(E.select("yshwxx").text());
				hg.setHsje(xgmsbUtil.getDouble(E.select("hsje").text()));
				hg.setBhsj(xgmsbUtil.getDouble(E.select("bhsj").text()));
				hg.setSl(xgmsbUtil.getDouble(E.select("sl").text()));
				hg.setYnse(xgmsbUtil.getDouble(E.select("ynse").text()));
				// A lone first row with an empty fyxmmc is dropped when the next row arrives. For
				// example, elements ["", "Freight"] leave one row, "Freight"; a single empty
				// element still stays.
				if(arr_hwxxgrid.size()==1&&TextUtils.isEmpty(arr_hwxxgrid.get(0).getFyxmmc()))
				{
					arr_hwxxgrid.remove(0);
				}
				arr_hwxxgrid.add(hg);
			}
			// Guarantees one row so the list and the row dialogs always have an item to edit.
			if(arr_hwxxgrid.size()==0)
			{
				hwys_hwxxgridlb hg=new hwys_hwxxgridlb();
				arr_hwxxgrid.add(hg);
			}
			// Refreshes the total from the rows just loaded.
			hsjeAmount();
		}
		// Redraw and resize after replacing the rows, or the list keeps the old height.
		adapter01.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(id_listview);

		// Upload choice: index 0 carries value "1" and index 1 carries "0". GenerateMessage and
		// the submit callback read the selected value.
		if(spinnerUPLOAD!=null)
		{
			List<SpinnerData> lst=new ArrayList<SpinnerData>();
			SpinnerData c2=new SpinnerData("1","上报");
			SpinnerData c1=new SpinnerData("0","不上报");
			lst.add(c2);
			lst.add(c1);
			ArrayAdapter<SpinnerData> Adapter=new ArrayAdapter<SpinnerData>(context, R.layout.simple_spinner_item, lst);
			Adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spinnerUPLOAD.setAdapter(Adapter);
			Adapter.notifyDataSetChanged();	
			// Only a stored "0" selects "不上报"; any other text, including an empty one, selects
			// "上报".
			if("0".equals(Hrm.getDoc().select("upload").first().text()))
				spinnerUPLOAD.setSelection(1);
			else
				spinnerUPLOAD.setSelection(0);
		}	
		// Spinners are bound after the text fields so bind can overwrite the branch fields with
		// the split khyh text.
		bind();
		// The stored bz may hold a "@zspm@" marker. "A@zspm@note" shows "note"; text without the
		// marker shows whole. GenerateMessage writes back only the visible text.
		String bz=Hrm.getDoc().select("bz").first().text();
		if(TextUtils.isEmpty(bz))
			bz="";
		else
		{
			String[] bzs=bz.split("@zspm@");
			if(bzs.length>1)
			{
				bz=bzs[1];
			}
			else
				bz=bzs[0];
		}
		editBz_hwys.setText(bz);

	}

	/**
	 * Needs all three code lists from ACache. If any is null, or the zspm list is empty, it asks
	 * Presenter for them and returns with the spinners left unbound; GetCodeGridAtc then caches
	 * the lists and calls bind again.
	 */
	private void bind()            //绑定类型
	{
		zspmgrid zspm = (zspmgrid) ACache.get().getAsObject(fpdkUtil.ZSPMCODELIST);
		bankgrid bngd = (bankgrid) ACache.get().getAsObject(fpdkUtil.BANKCODELIST);
		cllxgrid cl = (cllxgrid) ACache.get().getAsObject(fpdkUtil.CLLXCODELIST);
		if (zspm == null||bngd==null||cl==null||zspm.getzspmgridlbs().size()==0)
		{
			new Presenter().getCodeGrid(Hrm,GetCodeGridAtc);
			return;
		}
			
		List<SpinnerData> lstZspm=new ArrayList<SpinnerData>();
		int pos=0;		
		// Selects the entry whose code equals the stored zspm. With no stored code it selects the
		// entry named "陆路运输服务". With no match it stays at index 0; with several matches the last
		// one wins.
		String zspmCode = Hrm.getDoc().select("zspm").first().text();			
		for(int i =0;i<zspm.getzspmgridlbs().size();i++)
		{
			SpinnerData b=new SpinnerData(((zspmgridlb)zspm.getzspmgridlbs().get(i)).getCode(),((zspmgridlb)zspm.getzspmgridlbs().get(i)).getName());
			lstZspm.add(b);
			if(TextUtils.isEmpty(zspmCode))			//默认税种为陆路运输
			{
				if("陆路运输服务".equals(((zspmgridlb)zspm.getzspmgridlbs().get(i)).getName()))
					pos=i;			
			}
			else
			{
				if(zspmCode.equals(((zspmgridlb)zspm.getzspmgridlbs().get(i)).getCode()))
					pos=i;				
			}
		}
		ArrayAdapter<SpinnerData> AdapterZspm=new ArrayAdapter<SpinnerData>(context, R.layout.simple_spinner_item, lstZspm);
		AdapterZspm.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinnerZSPM.setAdapter(AdapterZspm);
		spinnerZSPM.setSelection(pos);
		AdapterZspm.notifyDataSetChanged();		
		List<SpinnerData> lstBank=new ArrayList<SpinnerData>();
		// Both khyh texts use the "code@@branch" form that GenerateMessage writes. The branch goes
		// to its text field only when the split gives exactly two parts ("B01@@" splits to one
		// part), and the code part is always kept for matching.
		String khyhCode = Hrm.getDoc().select("cyrxx").select("khyh").first().text();
		String khyhCode2 = Hrm.getDoc().select("sjspfxx").select("khyh").first().text();
		if(!TextUtils.isEmpty(khyhCode)&&khyhCode.contains("@@"))
		{
			if(khyhCode.split("@@").length==2)
				editcyrYhwdmc.setText(khyhCode.split("@@")[1]);
			khyhCode=khyhCode.split("@@")[0];
		}
		if(!TextUtils.isEmpty(khyhCode2)&&khyhCode2.contains("@@"))			
		{
			if(khyhCode2.split("@@").length==2)
				editspfYhwdmc.setText(khyhCode2.split("@@")[1]);
			khyhCode2=khyhCode2.split("@@")[0];
		}
		int pos1=0,pos2=0;
		for(int i =0;i<bngd.getBankgridlbs().size();i++)
		{
			SpinnerData b=new SpinnerData(((bankgridlb)bngd.getBankgridlbs().get(i)).getCode(),((bankgridlb)bngd.getBankgridlbs().get(i)).getName());
			// A bank entry matches on code or on name, so a plain bank name from the login profile
			// in new mode also selects. Index 0 is the default, and a later match overrides an
			// earlier one.
			if(b.getValue().equals(khyhCode)||b.getText().equals(khyhCode))
				pos1=i;
			if(b.getValue().equals(khyhCode2)||b.getText().equals(khyhCode2))
				pos2=i;
			lstBank.add(b);
		}
		ArrayAdapter<SpinnerData> AdapterBank=new ArrayAdapter<SpinnerData>(context, R.layout.simple_spinner_item, lstBank);		
		AdapterBank.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		// One adapter feeds both bank spinners, so both show the same list; each keeps its own
		// selection.
		spinnercyrKhyh.setAdapter(AdapterBank);
		spinnerspfKhyh.setAdapter(AdapterBank);
		AdapterBank.notifyDataSetChanged();
		spinnercyrKhyh.setSelection(pos1);
		spinnerspfKhyh.setSelection(pos2);
		List<SpinnerData> lstCllx=new ArrayList<SpinnerData>();
		int pos3=0;		
		// cllx is stored as "code@@name" (see GenerateMessage), so only the part before "@@" is
		// compared with the list codes.
		String cllxCode = Hrm.getDoc().select("cllx").first().text();	
		for(int i =0;i<cl.getcllxgridlbs().size();i++)
		{
			SpinnerData b=new SpinnerData(((cllxgridlb)cl.getcllxgridlbs().get(i)).getCode(),((cllxgridlb)cl.getcllxgridlbs().get(i)).getName());
			lstCllx.add(b);
			if(!TextUtils.isEmpty(cllxCode))			
			{
				if(cllxCode.split("@@")[0].equals(((cllxgridlb)cl.getcllxgridlbs().get(i)).getCode()))
					pos3=i;				
			}
		}
		ArrayAdapter<SpinnerData> AdapterCllx=new ArrayAdapter<SpinnerData>(context, R.layout.simple_spinner_item, lstCllx);
		AdapterCllx.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinnerhwyscllx.setAdapter(AdapterCllx);
		spinnerhwyscllx.setSelection(pos3);
		AdapterZspm.notifyDataSetChanged();

	}
	/**
	 * Recursively disables a view tree for details mode. btnNextRecord stays enabled so the user
	 * can start a new message, and the list stays enabled so rows can still be opened; the row
	 * dialog is then disabled separately. Submit is hidden, not just disabled.
	 */
	private void setViewDisable(View view){ 
		if(view.getId() != R.id.btnNextRecord && view.getId() != R.id.id_listview)		//按钮与列表除外
			view.setEnabled(false);  
		if(view.getId() ==R.id.btnSubmit)
		{
			view.setVisibility(View.GONE);
		}
		if(view instanceof ViewGroup ){ 
			ViewGroup vp = (ViewGroup)view; 
			for ( int i=0 ;i < vp.getChildCount ();i++){ 
				View viewchild = vp.getChildAt (i);  
				setViewDisable(viewchild); 
			} 
		} 
	} 
	
	/**
	 * Enables every view in the tree, including any the layout left disabled, and shows submit
	 * again. It is used when leaving details mode through "continue".
	 */
	private void setViewEnable(View view){ 
		view.setEnabled(true);  
		if(view.getId() ==R.id.btnSubmit)
		{
			view.setVisibility(View.VISIBLE);
		}
		if(view instanceof ViewGroup ){ 
			ViewGroup vp = (ViewGroup)view; 
			for ( int i=0 ;i < vp.getChildCount ();i++){ 
				View viewchild = vp.getChildAt (i);  
				setViewEnable(viewchild); 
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

	/**
	 * One listener serves every button on the form, switching on the view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tvQueryErr:				//查询失败
				tvQueryErr.setVisibility(View.GONE);
				break;
			// All three refresh buttons trigger the same reload of the three code lists.
			case R.id.hwys_ReflashCode1:				//刷新
				new Presenter().getCodeGrid(Hrm,GetCodeGridAtc);
				break;
			case R.id.btnHis_spf:				//历史
				popSpfHisDlg();
				break;
			case R.id.hwys_ReflashCode2:				//刷新
				new Presenter().getCodeGrid(Hrm,GetCodeGridAtc);
				break;
			case R.id.hwys_ReflashCode3:				//刷新
				new Presenter().getCodeGrid(Hrm,GetCodeGridAtc);
				break;					
			// In details mode the window is re-enabled first because setmType(1) does not
			// re-enable anything. A fresh message then goes through initData in new mode, which
			// prefills from the login and resets the rows.
			case R.id.btnNextRecord:		//继续填写
				if(getmType()==5)
					setViewEnable(((ActionBarActivity)context).getWindow().getDecorView());
				Hrm=new HWYSDKRequestMessage();
				setmType(1);
				initData();

				break;
			// Submit only after DataCheck passes. GenerateMessage must run before the request so
			// Hrm holds the form values. Mode 5 sends nothing, and its submit button is hidden
			// anyway.
			case R.id.btnSubmit:			//提交
				if(DataCheck())
				{
					GenerateMessage();		//新增或编辑解析报文	
					if(getmType()==1)
						new Presenter().addApply(Hrm,addApplyAtc);				//新增
					else if(getmType()==2)
						new Presenter().editApply(Hrm,addApplyAtc);				//编辑
				}
				break;
			}
		}};

		/**
		 * Callback for the code-list request. PostExecuteCallback puts the three refresh buttons
		 * into a busy state with a progress dialog; SuccessCallback or ErrorCallback dismisses the
		 * dialog and restores the buttons.
		 */
		fpdkUtil.AsyncTaskCallback GetCodeGridAtc = new fpdkUtil.AsyncTaskCallback() {

			@Override
			public Object getObj() {
				return null;
			}		
			// Kept across callbacks so the result handlers can dismiss the dialog opened in
			// PostExecuteCallback.
			private Dialog m_pDialog;
			@Override
			public void SuccessCallback(String xml) {
				System.out.println("银行列表"+xml);
				// The same reply XML is parsed three times, once into each grid type.
				zspmgrid zspm = new zspmgrid();
				zspm.xmlToObject(xml);	
				bankgrid bngd = new bankgrid();
				bngd.xmlToObject(xml);		
				cllxgrid cl = new cllxgrid();
				cl.xmlToObject(xml);	

				// Cached before the emptiness check, so even an empty result replaces the old
				// lists under these keys.
				ACache.get().put(fpdkUtil.ZSPMCODELIST, zspm);
				ACache.get().put(fpdkUtil.BANKCODELIST, bngd);
				ACache.get().put(fpdkUtil.CLLXCODELIST, cl);
				if (m_pDialog != null && m_pDialog.isShowing()) {
					m_pDialog.dismiss();
				}

				if (context != null)
				{
					// A failure tip is shown if any list came back empty; otherwise bind runs
					// again, now finding the lists in the cache.
					if(zspm.getzspmgridlbs().size()==0||bngd.getBankgridlbs().size()==0||cl.getcllxgridlbs().size()==0)
					{
						ShowTip("更新列表失败");
					}
					else
					{
						bind();	
						ShowTip("更新列表完成");
					}
					if(hwys_ReflashCode1!=null&&hwys_ReflashCode2!=null&&hwys_ReflashCode3!=null)
					{
						hwys_ReflashCode1.setEnabled(true);
						hwys_ReflashCode2.setEnabled(true);
						hwys_ReflashCode3.setEnabled(true);
						hwys_ReflashCode1.setText("刷新");
						hwys_ReflashCode2.setText("刷新");
						hwys_ReflashCode3.setText("刷新");
					}
				}
			}

			@Override
			public void ProgressCallback(String value) {
			}

			@Override
			public void PostExecuteCallback() {
				// Busy state: the buttons are disabled so the same request cannot be started again
				// until a result arrives.
				hwys_ReflashCode1.setEnabled(false);
				hwys_ReflashCode2.setEnabled(false);
				hwys_ReflashCode3.setEnabled(false);
				hwys_ReflashCode1.setText("正在更新");
				hwys_ReflashCode2.setText("正在更新");
				hwys_ReflashCode3.setText("正在更新");
				m_pDialog=new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在更新银行列表、征收品目以及车辆类型信息", context);
				if (m_pDialog != null) {
					m_pDialog.setCanceledOnTouchOutside(false);
					// Cancelling only closes the dialog; the buttons stay busy until a result
					// callback restores them.
					m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					});
					m_pDialog.show();
				}
			}

			@Override
			public void ErrorCallback(String Error) {

				// On error the dialog closes, the buttons are reset to "刷新", and the error text
				// goes to the tip line.
				if (m_pDialog != null && m_pDialog.isShowing()) {
					m_pDialog.dismiss();
				}
				if (context != null) {				
					if(hwys_ReflashCode1!=null&&hwys_ReflashCode2!=null&&hwys_ReflashCode3!=null)
					{
						hwys_ReflashCode1.setEnabled(true);
						hwys_ReflashCode2.setEnabled(true);
						hwys_ReflashCode3.setEnabled(true);
						hwys_ReflashCode1.setText("刷新");
						hwys_ReflashCode2.setText("刷新");
						hwys_ReflashCode3.setText("刷新");
					}
					ShowTip(Error);
				}
			}

			@Override
			public void CancelCallback() {
			}
		};
		
		/**
		 * Callback shared by the add and edit requests. It locks the submit button while the
		 * request runs and records the message locally on success.
		 */
		fpdkUtil.AsyncTaskCallback addApplyAtc= new fpdkUtil.AsyncTaskCallback(){
			private Dialog m_pDialog;			

			@Override
			public Object getObj() {
				return null;
			}	

			@Override
			public void PostExecuteCallback() {
				// Submit stays disabled until SuccessCallback or ErrorCallback re-enables it,
				// which blocks double submission.
				btnSubmit.setText("正在申报");
				btnSubmit.setEnabled(false);							
				String msg;
				// The progress text depends on the upload choice: value "0" means save only.
				if("0".equals(((SpinnerData)spinnerUPLOAD.getSelectedItem()).getValue()))
					msg="正在保存货物运输代开申报表";
				else
					msg="正在保存并上报货物运输代开申报表";
				
				m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", msg, context);
				if (m_pDialog != null) {
					m_pDialog.setCanceledOnTouchOutside(false);
					m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							// Cancelling closes the dialog and shows a tip; the submit button
							// stays locked until a result arrives.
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
				System.out.println("增加一个增值税代开请求成功返回的报文："+Message);
				if (m_pDialog != null && m_pDialog.isShowing()) {
					m_pDialog.dismiss();
				}
				if (context != null) 
				{
					if(btnSubmit!=null)
					{
						btnSubmit.setText("提交");
						btnSubmit.setEnabled(true);
					}						

					// The reply is parsed with jsoup. Success means the last recode inside yyxml
					// is "000", and the last code element there carries the returned number.
					Document doc=Jsoup.parse(Message);
					if("000".equals(doc.select("yyxml").select("recode").last().text()))
					{
						// The returned code goes into Hrm before the HTML is cached, so the cached
						// copy carries it.
						Hrm.getDoc().select("code").last().text(doc.select("yyxml").select("code").last().text());
						// Appends a record (type 1, receiver name, document HTML, upload choice)
						// to the list cached under HWYSRM_LIST formatted with the user's swdjh. It
						// appends on every success without looking for an existing entry.
						CacheRecord cr=new CacheRecord();
						cr.setCode(doc.select("yyxml").select("code").last().text());
						cr.setMc(editspfmc.getText().toString());
						cr.setDocHtml(Hrm.getDoc().html());
						cr.setType(1);			
						cr.setUpload(((SpinnerData)spinnerUPLOAD.getSelectedItem()).getValue());
						UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
						ArrayList<CacheRecord> HrmArr=(ArrayList<CacheRecord>)ACache.get().getAsObject(String.format(fpdkUtil.HWYSRM_LIST, userInfoLogin.getSwdjh()));
						if(HrmArr==null)
							HrmArr=new ArrayList<CacheRecord>();
						HrmArr.add(cr);					
						ACache.get().put(String.format(fpdkUtil.HWYSRM_LIST, userInfoLogin.getSwdjh()),HrmArr);
						// Save-only shows a plain success dialog; upload shows the returned code
						// in the message.
						if("0".equals(((SpinnerData)spinnerUPLOAD.getSelectedItem()).getValue()))
						{
							m_pDialog=new YiyeDialogFactory().CreateSuccessDialog("保存成功", context);
						}
						else
						{
							m_pDialog=new YiyeDialogFactory().CreateTitleSuccessDialog("上报成功", "请凭此受理号 "+doc.select("yyxml").select("code").last().text()+"到指定网点兑换发票", context);
						}
						m_pDialog.show();		
					}
					else
					{
						// Any other recode shows the reply's last msg text with a failure suffix.
						ShowTip(doc.select("yyxml").select("msg").last().text()+",上报失败");
					}
				}
			}

			@Override
			public void ErrorCallback(String Error) {
				System.out.println("增加一个增值税代开请求异常返回的信息："+Error);
				if (m_pDialog != null && m_pDialog.isShowing()) {
					m_pDialog.dismiss();
				}
				if (context != null) {	
					if(btnSubmit!=null)
					{
						btnSubmit.setText("提交");
						btnSubmit.setEnabled(true);
					}					
					ShowTip(Error);
				}	
			}
		};
		/**
		 * Opens a dialog for row arg2 of arr_hwxxgrid. It fills the dialog from that row,
		 * recalculates tax as inputs change, and on confirm writes the values back into the same
		 * row object.
		 */
		AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
					long arg3) {

				LayoutInflater factory = LayoutInflater.from(context);
				final View textEntryView = factory.inflate(R.layout.hwysdkrecord_activity, null);
				// In details mode the dialog's views are disabled, so the dialog can show a row
				// but not change it.
				if(getmType() == 5)
					setViewDisable(textEntryView);
				final EditText editxmfymc = (EditText) textEntryView.findViewById(R.id.editxmfymc);
				editxmfymc.setText(arr_hwxxgrid.get(arg2).getFyxmmc());
				final EditText edithwysxx = (EditText) textEntryView.findViewById(R.id.edithwysxx);
				edithwysxx.setText(arr_hwxxgrid.get(arg2).getYshwxx());
				final EditText editHSJE= (EditText) textEntryView.findViewById(R.id.editHSJE);
				// Zero amounts show as empty; others use two decimals, for example 1234.5 shows
				// "1234.50".
				editHSJE.setText(arr_hwxxgrid.get(arg2).getHsje()==0 ? "" : new java.text.DecimalFormat("######0.00").format(arr_hwxxgrid.get(arg2).getHsje()));
				final EditText editBHSJ= (EditText) textEntryView.findViewById(R.id.editBHSJ);
				editBHSJ.setText(arr_hwxxgrid.get(arg2).getBhsj()==0 ? "" : new java.text.DecimalFormat("######0.00").format(arr_hwxxgrid.get(arg2).getBhsj()));	
				final EditText editYNSE= (EditText) textEntryView.findViewById(R.id.editYNSE);
				editYNSE.setText(arr_hwxxgrid.get(arg2).getYnse()==0 ? "" : new java.text.DecimalFormat("######0.00").format(arr_hwxxgrid.get(arg2).getYnse()));	
				final Spinner spinnerZSL=(Spinner)textEntryView.findViewById(R.id.spinnerZSL);
				List<SpinnerData> lst=new ArrayList<SpinnerData>();	
				// Rate options in the order 3%, 2%, 4%, 6%. The pos checks below must follow the
				// same order.
				SpinnerData c2=new SpinnerData("0.03","3%");
				SpinnerData c1=new SpinnerData("0.02","2%");
				SpinnerData c3=new SpinnerData("0.04","4%");
				SpinnerData c4=new SpinnerData("0.06","6%");
				lst.add(c2);
				lst.add(c1);	
				lst.add(c3);
				lst.add(c4);
				ArrayAdapter<SpinnerData> Adapter=new ArrayAdapter<SpinnerData>(context, android.R.layout.simple_spinner_item, lst);
				Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerZSL.setAdapter(Adapter);
				int pos=0;
				// These exact double comparisons work for values parsed from the same decimal
				// strings. Any other rate, including 0 for a new row, selects index 0 (3%).
				if(arr_hwxxgrid.get(arg2).getSl()==0.03)
					pos=0;
				else if(arr_hwxxgrid.get(arg2).getSl()==0.02)
					pos=1;
				else if(arr_hwxxgrid.get(arg2).getSl()==0.04)
					pos=2;
				else if(arr_hwxxgrid.get(arg2).getSl()==0.06)
					pos=3;

				spinnerZSL.setSelection(pos);
				// A rate change recomputes the net amount and the tax from the gross amount.
				// Example: gross 103 at 0.03 gives 103/1.03 = 100.00 net and 100.00*0.03 = 3.00
				// tax.
				spinnerZSL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {		

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {    
						if(!TextUtils.isEmpty(editHSJE.getText().toString()))
						{
							java.text.DecimalFormat df = new java.text.DecimalFormat("######0.00");  
							Double hsje;
							try {
								hsje=Double.valueOf(editHSJE.getText().toString());
							} catch (NumberFormatException e) {
								return;
							}
							Double zsl=Double.valueOf(((SpinnerData)spinnerZSL.getSelectedItem()).getValue());
							editBHSJ.setText(df.format(hsje/(1+zsl)));						
							editYNSE.setText(df.format(hsje/(1+zsl)*zsl));
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
				// Editing the gross amount runs the same recalculation; text that is not a number,
				// such as ".", leaves the other two fields unchanged.
				editHSJE.addTextChangedListener(new TextWatcher(){

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						if(!TextUtils.isEmpty(s.toString()))
						{
							java.text.DecimalFormat df = new java.text.DecimalFormat("######0.00");  
							Double hsje;
							try {
								hsje=Double.valueOf(editHSJE.getText().toString());
							} catch (NumberFormatException e) {
								return;
							}
							Double zsl=Double.valueOf(((SpinnerData)spinnerZSL.getSelectedItem()).getValue());
							editBHSJ.setText(df.format(hsje/(1+zsl)));						
							editYNSE.setText(df.format(hsje/(1+zsl)*zsl));
						}
					}
				});


				// This local btnSubmit is the dialog's confirm button and hides the activity's
				// submit field of the same name. btnCancel (btnAddNext) deletes the row.
				final Button btnSubmit= (Button) textEntryView.findViewById(R.id.btnRecordSubmit);
				final Button btnCancel= (Button) textEntryView.findViewById(R.id.btnAddNext);
				final xgmCustomDialog xcd=new xgmCustomDialog(context, textEntryView,R.style.dialog2);
				btnSubmit.setOnClickListener(new View.OnClickListener(){		
					@Override
					public void onClick(View v) {			
						// Fields are checked in order: fyxmmc, yshwxx, then gross amount. The
						// first empty one gets focus and a toast, and the dialog stays open.
						if(TextUtils.isEmpty(editxmfymc.getText().toString()))
						{
							editxmfymc.requestFocus();
							Toast.makeText(context, "费用项目名称不能为空", Toast.LENGTH_SHORT).show();
						}	
						else if(TextUtils.isEmpty(edithwysxx.getText().toString()))
						{
							edithwysxx.requestFocus();
							Toast.makeText(context, "运输货物信息不能为空", Toast.LENGTH_SHORT).show();
						}
						else if(TextUtils.isEmpty(editHSJE.getText().toString()))
						{
							editHSJE.requestFocus();
							Toast.makeText(context, "含税金额不能为空", Toast.LENGTH_SHORT).show();				
						}
						else
						{
							// The write-back changes the row in place, so the list only needs
							// notifyDataSetChanged, followed by a total refresh.
							arr_hwxxgrid.get(arg2).setFyxmmc(editxmfymc.getText().toString());
							arr_hwxxgrid.get(arg2).setYshwxx(edithwysxx.getText().toString());
							// Empty text is stored as 0.00; the gross amount is already known to
							// be non-empty here.
							arr_hwxxgrid.get(arg2).setHsje(xgmsbUtil.getDouble(TextUtils.isEmpty(editHSJE.getText().toString())?"0.00":editHSJE.getText().toString()));
							arr_hwxxgrid.get(arg2).setBhsj(xgmsbUtil.getDouble(TextUtils.isEmpty(editBHSJ.getText().toString())?"0.00":editBHSJ.getText().toString()));
							arr_hwxxgrid.get(arg2).setYnse(xgmsbUtil.getDouble(TextUtils.isEmpty(editYNSE.getText().toString())?"0.00":editYNSE.getText().toString()));
							arr_hwxxgrid.get(arg2).setSl(xgmsbUtil.getDouble(((SpinnerData)spinnerZSL.getSelectedItem()).getValue()));
							adapter01.notifyDataSetChanged();	
							hsjeAmount();
							xcd.dismiss();
						}
					}
				});				

				btnCancel.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Deleting the only row replaces it with a blank one so the list never
						// empties; otherwise row arg2 is removed.
						if(arr_hwxxgrid.size()==1)
						{
							arr_hwxxgrid.remove(0);
							arr_hwxxgrid.add(new hwys_hwxxgridlb());
						}
						else
						{
							arr_hwxxgrid.remove(arg2);
						}					
						setListViewHeightBasedOnChildren(id_listview);					
						adapter01.notifyDataSetChanged();			
						hsjeAmount();
						xcd.dismiss();
					}
				});				
				xcd.show();			
			}
		};
		/**
		 * Sums the gross amount of every row into tvSum with two decimals, for example 100 + 50.5
		 * shows "150.50". GenerateMessage computes the same sum for jsjg.
		 */
		void hsjeAmount()
		{
			if(tvSum!=null)
			{
				double sum=0;
				for(int i=0;i<arr_hwxxgrid.size();i++)
				{
					sum+=arr_hwxxgrid.get(i).getHsje();
				}
				tvSum.setText(new java.text.DecimalFormat("######0.00").format(sum));
			}
		}

		/**
		 * Shows one line per row plus one extra footer line holding the add and remove buttons;
		 * the footer is why getCount is one more than the list size.
		 */
		class Adapter4listView extends ArrayAdapter<hwys_hwxxgridlb>
		{
			private int resId;
			private List<hwys_hwxxgridlb> objects;		

			public Adapter4listView(Context context, int resId,List<hwys_hwxxgridlb> objects)
			{
				super(context, resId,objects);
				this.resId=resId;
				this.objects=objects;
			}

			@Override
			public int getCount() {
				return objects.size()+1;
			}

			class ViewHolder
			{
				TextView tv_content;
				Button btn_remove;
				Button btn_add;			
				RelativeLayout rl_lastItem;
				RelativeLayout rl_item;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new view is inflated on every call and convertView is not reused, so each call
				// builds the row from scratch.
				View view=LayoutInflater.from(getContext()).inflate(resId, null);
				LinearLayout lastItem=(LinearLayout)view.findViewById(R.id.id_rl_btn);
				RelativeLayout item=(RelativeLayout)view.findViewById(R.id.id_rl_item);			
				// The last position is the footer; its buttons get a new AddLine03OnClickListener
				// bound to this adapter and the activity's list.
				if(position==getCount()-1)
				{
					lastItem.setVisibility(View.VISIBLE);
					item.setVisibility(View.GONE);
					Button btnRemove = (Button) view.findViewById(R.id.id_btn_negative);
					Button btnAdd = (Button) view.findViewById(R.id.id_btn_position);
					AddLine03OnClickListener listener=new AddLine03OnClickListener(this,id_listview);
					btnAdd.setOnClickListener(listener);
					btnRemove.setOnClickListener(listener);			
				}
				else
				{
					lastItem.setVisibility(View.GONE);
					item.setVisibility(View.VISIBLE);
					// Labels rows from one, for example "行1:  " followed by the row's toString.
					String content="行"+(position+1)+":  ";
					content+=(objects.get(position)).toString();
					TextView txtview=(TextView)view.findViewById(R.id.id_txt_content);
					txtview.setText(content);
					for(int i=0;i<6;i++)			//货物信息不为空
					{
						// Rows with a non-empty fyxmmc get the highlight colour; blank rows keep
						// the layout's default.
						if(!TextUtils.isEmpty(objects.get(position).getFyxmmc()))
						{
							txtview.setTextColor(Color.rgb(185, 84, 164));	
						}
					}				
				}
				return view;
			}		
		}
		
		/**
		 * Handles the footer buttons. Both buttons do nothing in details mode; after each change
		 * the list is resized and the total refreshed.
		 */
		class AddLine03OnClickListener implements View.OnClickListener{
			Adapter4listView adapter;
			ListView listview;
			public AddLine03OnClickListener(Adapter4listView adapter,ListView listview)
			{
				this.adapter=adapter;
				this.listview=listview;
			}
			@Override
			public void onClick(View v) {
				switch(v.getId())
				{
				case R.id.id_btn_negative : 
					if(getmType() != 5)
					{
						// Remove always takes the last row, not a selected one; a lone row is
						// replaced by a blank one instead.
						if(arr_hwxxgrid.size()==1)			//只有一个时不删除而为清空数据
						{
							arr_hwxxgrid.remove(0);
							arr_hwxxgrid.add(new hwys_hwxxgridlb());
						}
						else
						{
							arr_hwxxgrid.remove(arr_hwxxgrid.size()-1);
						}						
						setListViewHeightBasedOnChildren(listview);
						adapter.notifyDataSetChanged();
						hsjeAmount();
					}
					return;
				case R.id.id_btn_position:	
					// Add stops once the list holds 4 rows.
					if(arr_hwxxgrid.size() < 4 && getmType() != 5)
					{
						arr_hwxxgrid.add(new hwys_hwxxgridlb());
						setListViewHeightBasedOnChildren(listview);
						adapter.notifyDataSetChanged();
						hsjeAmount();					
					}
					return;
				default : 
					return;
				}
			}

		}
	/**
	 * Every message goes to the one tip line; a touch anywhere (dispatchTouchEvent) or a tap on
	 * the tip hides it again.
	 */
	void ShowTip(String Tip)
	{
		tvQueryErr.setVisibility(View.VISIBLE);
		tvQueryErr.setText(Tip);
	}
	
	/**
	 * Measures every adapter view, the footer included, with an unspecified size and sets the list
	 * height to their sum plus dividers. Example: two rows and the footer at 60px each with a 1px
	 * divider give 180 + 2 = 182. It must run again after each row change.
	 */
	public void setListViewHeightBasedOnChildren (ListView listView) {  
	 
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {
                return;
         }
	 
         int totalHeight = 0;
         for (int i = 0 , len = listAdapter.getCount(); i < len; i++) {            
                 View listItem = listAdapter.getView(i, null, listView); 
                 listItem.measure(0, 0);                    
                 totalHeight += listItem.getMeasuredHeight();  
         }
         
         ViewGroup . LayoutParams params = listView.getLayoutParams();  
         params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));        
         listView.setLayoutParams(params);  
         
	}
	
	/**
	 * Lists the names of the receivers cached for the current user. Picking one fills the receiver
	 * fields; the clear icon deletes the whole cached list.
	 */
	protected void popSpfHisDlg() {
		View textEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_fpdk_his, null);
		((TextView)textEntryView.findViewById(R.id.id_dlg_tv_Title)).setText("受票方历史记录");
		ListView lv_His = (ListView)textEntryView.findViewById(R.id.id_dlg_lv_His);	
		final xgmCustomDialog xcd = new xgmCustomDialog(context, textEntryView,R.style.dialog2);
		
		UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		ArrayList<sjspfxx> al=(ArrayList<sjspfxx>)ACache.get().getAsObject(String.format(fpdkUtil.HWYS_SPFNSRXX_LIST, userInfoLogin.getSwdjh()));
		if(al==null)
		{
			al=new ArrayList<sjspfxx>();
		}
		final ArrayList<String> als=new ArrayList<String>();
		for(int i=0;i<al.size();i++)
		{
			als.add(al.get(i).getNsrmc());
		}
		ArrayAdapter<String> aa=new ArrayAdapter<String>(context,android.R.layout.simple_expandable_list_item_1,als);
		lv_His.setAdapter(aa);  
		lv_His.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {             
				UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
				// The list is read again at click time, and arg2 indexes it, so it assumes the
				// cache has not changed since the dialog opened.
				ArrayList<sjspfxx> al=(ArrayList<sjspfxx>)ACache.get().getAsObject(String.format(fpdkUtil.HWYS_SPFNSRXX_LIST, userInfoLogin.getSwdjh()));
				if(al!=null)
				{
					editspfsbh.setText(al.get(arg2).getNsrsbh());
					editspfmc.setText(al.get(arg2).getNsrmc());		
					// The stored khyh uses the "code@@branch" form written by GenerateMessage. The
					// code selects the first bank entry with that value (index 0 if none), and the
					// branch goes to its text field.
					String khyh=al.get(arg2).getKhyh().split("@@")[0];
					String yhmc=al.get(arg2).getKhyh().split("@@", -1)[1];
					int pos=0;
					for(int i=0;i<spinnerspfKhyh.getAdapter().getCount();i++)
					{
						if(khyh.equals(((SpinnerData)spinnerspfKhyh.getAdapter().getItem(i)).getValue()))
						{
							pos = i;
							break;
						}				
					}
					spinnerspfKhyh.setSelection(pos);
					editspfYhwdmc.setText(yhmc);		
					editspfYhzh.setText(al.get(arg2).getYhzh());
					editspflxdh.setText(al.get(arg2).getLxdh());		
					editspfdz.setText(al.get(arg2).getDz());	
					xcd.dismiss();
				}				
			}	
		});
		
		ImageView img_clear = (ImageView)textEntryView.findViewById(R.id.id_dlg_img_clear);
		img_clear.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {              
				UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
				// Removes the user's whole receiver list, not just one entry.
				ACache.get().remove(String.format(fpdkUtil.HWYS_SPFNSRXX_LIST, userInfoLogin.getSwdjh()));				
				xcd.dismiss();
			}	
		});	
		xcd.show();				
	}
	
	/**
	 * Checks the fields in a fixed order; the first failure gets focus, a tip, and a false result.
	 * It returns true only when the text fields and spinners below are filled and every goods row
	 * has an fyxmmc. edithwysjyd and the bz field are not checked.
	 */
	private boolean DataCheck() {
		boolean check=false;	
		if(TextUtils.isEmpty(editCyrNsrsbh.getText().toString()))				//纳税人识别号
		{
			editCyrNsrsbh.requestFocus();
			ShowTip("纳税人识别号不能为空");
		}
		else if(TextUtils.isEmpty(editCyrmc.getText().toString()))				//纳税人名称
		{
			editCyrmc.requestFocus();
			ShowTip("纳税人名称不能为空");
		}
		else if(TextUtils.isEmpty(editcyrYhwdmc.getText().toString()))
		{
			editcyrYhwdmc.requestFocus();
			ShowTip("银行营业网点名称不能为空");
		}
		else if(TextUtils.isEmpty(editcyrYhzh.getText().toString()))
		{
			editcyrYhzh.requestFocus();
			ShowTip("银行账号不能为空");
		}
		else if(TextUtils.isEmpty(editCyrlxdh.getText().toString()))
		{
			editCyrlxdh.requestFocus();
			ShowTip("纳税人联系电话不能为空");
		}
		else if(TextUtils.isEmpty(editCyrdz.getText().toString()))
		{
			editCyrdz.requestFocus();
			ShowTip("纳税人地址不能为空");
		}	
		else if(TextUtils.isEmpty(editspfsbh.getText().toString()))				//纳税人识别号
		{
			editspfsbh.requestFocus();
			ShowTip("纳税人识别号不能为空");
		}
		else if(TextUtils.isEmpty(editspfmc.getText().toString()))				//纳税人名称
		{
			editspfmc.requestFocus();
			ShowTip("纳税人名称不能为空");
		}
		else if(TextUtils.isEmpty(editspfYhwdmc.getText().toString()))
		{
			editspfYhwdmc.requestFocus();
			ShowTip("银行营业网点不能为空");
		}
		else if(TextUtils.isEmpty(editspfYhzh.getText().toString()))
		{
			editspfYhzh.requestFocus();
			ShowTip("银行账号不能为空");
		}
		else if(TextUtils.isEmpty(editspflxdh.getText().toString()))
		{
			editspflxdh.requestFocus();
			ShowTip("纳税人联系电话不能为空");
		}
		else if(TextUtils.isEmpty(editspfdz.getText().toString()))
		{
			editspfdz.requestFocus();
			ShowTip("纳税人地址不能为空");
		}	
		else if(TextUtils.isEmpty(editShrsbh.getText().toString()))				//收货人识别号
		{
			editShrsbh.requestFocus();
			ShowTip("收货人纳税人识别号不能为空");
		}
		else if(TextUtils.isEmpty(editShrmc.getText().toString()))				//纳税人名称
		{
			editShrmc.requestFocus();
			ShowTip("收货人纳税人名称不能为空");
		}
		else if(TextUtils.isEmpty(editFhrsbh.getText().toString()))				//发货人识别号
		{
			editFhrsbh.requestFocus();
			ShowTip("发货人纳税人识别号不能为空");
		}
		else if(TextUtils.isEmpty(editFhrmc.getText().toString()))				//纳税人名称
		{
			editFhrmc.requestFocus();
			ShowTip("发货人纳税人名称不能为空");
		}
		else if(TextUtils.isEmpty(edithwysqyd.getText().toString()))				//起运地
		{
			edithwysqyd.requestFocus();
			ShowTip("起运地不能为空");
		}
		else if(TextUtils.isEmpty(edithwysddd.getText().toString()))				//到达地
		{
			edithwysddd.requestFocus();
			ShowTip("到达地不能为空");
		}
		else if(TextUtils.isEmpty(edithwyscphm.getText().toString()))				//车牌号码
		{
			edithwyscphm.requestFocus();
			ShowTip("车辆牌照号码不能为空");
		}
		else if(TextUtils.isEmpty(edithwyscldw.getText().toString()))				//车辆吨位
		{
			edithwyscldw.requestFocus();
			ShowTip("车辆吨位不能为空");
		}
		else if(spinnercyrKhyh.getSelectedItem()==null)				//开户银行
		{
			spinnercyrKhyh.requestFocus();
			ShowTip("纳税人开户银行不能为空");
		}
		else if(spinnerspfKhyh.getSelectedItem()==null)				//开户银行
		{
			spinnerspfKhyh.requestFocus();
			ShowTip("纳税人开户银行不能为空");
		}
		else if(spinnerhwyscllx.getSelectedItem()==null)
		{
			spinnerhwyscllx.requestFocus();
			ShowTip("车辆类型不能为空");
		}

		else if(spinnerZSPM.getSelectedItem()==null)				//征收品目
		{
			spinnerZSPM.requestFocus();
			ShowTip("征收品目不能为空");
		}
		else if(spinnerUPLOAD.getSelectedItem()!=null)				
		{				
			// Runs only when an upload choice exists; a blank row, such as one just added from the
			// footer, fails the whole check.
			for(int i = 0 ;i<arr_hwxxgrid.size();i++)
			{
				hwys_hwxxgridlb hg=arr_hwxxgrid.get(i);
				if(TextUtils.isEmpty(hg.getFyxmmc())||TextUtils.isEmpty(hg.getHsje()+""))
				{	
					ShowTip("项目费用信息有误\n请删除空行再试");
					return check;
				}
			}
			check=true;
		}
		else
		{
			spinnerUPLOAD.requestFocus();
			ShowTip("请选择是否上报");
		}
		return check;		
	}

	/**
	 * Copies the form into Hrm's document, records the receiver in the per-user history cache, and
	 * rebuilds the goods rows and totals. It expects the cyrxx, shrxx, fhrxx and sjspfxx child
	 * elements to exist and the spinners to have a selection, which DataCheck ensures for the
	 * spinners.
	 */
	protected void GenerateMessage() {
		//纳税人信息是否修改
		Elements cyrnsrxx=Hrm.getDoc().select("cyrxx");
		cyrnsrxx.select("nsrsbh").first().text(editCyrNsrsbh.getText().toString());
		cyrnsrxx.select("nsrmc").first().text(editCyrmc.getText().toString());
		// Bank text is stored as "code@@branch", for example "B01@@Branch A", which bind and
		// popSpfHisDlg split again.
		cyrnsrxx.select("khyh").first().text(((SpinnerData)spinnercyrKhyh.getSelectedItem()).getValue()+"@@"+editcyrYhwdmc.getText().toString());
		cyrnsrxx.select("lxdh").first().text(editCyrlxdh.getText().toString());
		cyrnsrxx.select("yhzh").first().text(editcyrYhzh.getText().toString().trim());
		cyrnsrxx.select("dz").first().text(editCyrdz.getText().toString());
		//收货方信息是否修改
		Elements shrxx=Hrm.getDoc().select("shrxx");
		shrxx.select("nsrsbh").first().text(editShrsbh.getText().toString());
		shrxx.select("nsrmc").first().text(editShrmc.getText().toString());
		Elements fhrxx=Hrm.getDoc().select("fhrxx");

		fhrxx.select("nsrsbh").first().text(editFhrsbh.getText().toString());
		fhrxx.select("nsrmc").first().text(editFhrmc.getText().toString());

		Elements sfhnsrxx=Hrm.getDoc().select("sjspfxx");
		sfhnsrxx.select("nsrsbh").first().text(editspfsbh.getText().toString());
		sfhnsrxx.select("nsrmc").first().text(editspfmc.getText().toString());
		sfhnsrxx.select("khyh").first().text(((SpinnerData)spinnerspfKhyh.getSelectedItem()).getValue()+"@@"+editspfYhwdmc.getText().toString());
		sfhnsrxx.select("lxdh").first().text(editspflxdh.getText().toString());																			
		sfhnsrxx.select("yhzh").first().text(editspfYhzh.getText().toString().trim());
		sfhnsrxx.select("dz").first().text(editspfdz.getText().toString());			

		// One history entry per nsrsbh: a matching entry is updated in place, otherwise the new
		// one is appended, then the list is saved under the user's key.
		sjspfxx sp=new sjspfxx();								//缓存受票方为下次记录
		sp.setNsrsbh(editspfsbh.getText().toString());
		sp.setNsrmc(editspfmc.getText().toString());

		sp.setKhyh(((SpinnerData)spinnerspfKhyh.getSelectedItem()).getValue()+"@@"+editspfYhwdmc.getText().toString());			
		sp.setYhzh(editspfYhzh.getText().toString().trim());
		sp.setLxdh(editspflxdh.getText().toString());
		sp.setDz(editspfdz.getText().toString());	

		UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		ArrayList<sjspfxx> gm_list =(ArrayList<sjspfxx>)ACache.get().getAsObject(String.format(fpdkUtil.HWYS_SPFNSRXX_LIST, userInfoLogin.getSwdjh()));
		if(gm_list==null)
			gm_list=new ArrayList<sjspfxx>();
		boolean Repeat=false;
		for(int i=0;i<gm_list.size();i++)
		{
			if(gm_list.get(i).getNsrsbh().equals(sp.getNsrsbh()))
			{
				gm_list.get(i).setNsrmc(sp.getNsrmc());
				gm_list.get(i).setKhyh(sp.getKhyh());
				gm_list.get(i).setYhzh(sp.getYhzh());
				gm_list.get(i).setLxdh(sp.getLxdh());
				gm_list.get(i).setDz(sp.getDz());
				Repeat=true;
				break;
			}
		}
		if(!Repeat)
			gm_list.add(sp);
		ACache.get().put(String.format(fpdkUtil.HWYS_SPFNSRXX_LIST, userInfoLogin.getSwdjh()),gm_list);


		Element ysxxgridlb=Hrm.getDoc().select("ysxxgridlb").first();
		if(ysxxgridlb!=null)
		{	
			ysxxgridlb.select("qyd").first().text(edithwysqyd.getText().toString());
			ysxxgridlb.select("jyd").first().text(edithwysjyd.getText().toString());
			ysxxgridlb.select("ddd").first().text(edithwysddd.getText().toString());
			// Stored as "code@@name"; bind compares only the code part.
			ysxxgridlb.select("cllx").first().text(((SpinnerData)spinnerhwyscllx.getSelectedItem()).getValue()+"@@"+((SpinnerData)spinnerhwyscllx.getSelectedItem()).getText());
			ysxxgridlb.select("cphm").first().text(edithwyscphm.getText().toString());
			ysxxgridlb.select("ccdw").first().text(edithwyscldw.getText().toString());
		}
		double jsjg=0;
		// The document's rows are cleared before re-adding, so deleted rows do not remain in the
		// message.
		Hrm.clearhwxxgridlb();
		for(int i=0;i<arr_hwxxgrid.size();i++)
		{
			Hrm.addhwxxgridlb(arr_hwxxgrid.get(i));
			jsjg+=arr_hwxxgrid.get(i).getHsje();
		}	

		// jsjg is the same gross total that hsjeAmount shows, for example rows 100 and 50.5 give
		// "150.50".
		Hrm.getDoc().select("jsjg").first().text(new java.text.DecimalFormat("######0.00").format(jsjg));
		Hrm.getDoc().select("zspm").first().text(((SpinnerData)spinnerZSPM.getSelectedItem()).getValue());
		Hrm.getDoc().select("upload").first().text(((SpinnerData)spinnerUPLOAD.getSelectedItem()).getValue());
		// The note is written without the "@zspm@" prefix that initData strips.
		Hrm.getDoc().select("bz").first().text(editBz_hwys.getText().toString());				//备注
	}
	
	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev) { 
	  // Any touch hides the tip before normal dispatch, so tips last only until the next touch.
	  tvQueryErr.setVisibility(View.GONE);
	  return super.dispatchTouchEvent(ev); 
	}
	
	public int getmType() {
		return mType;
	}


	/**
	 * Besides storing the mode, it sets the title suffix. Mode 5 disables the whole window; modes
	 * 1 and 2 do not re-enable anything, so leaving mode 5 needs setViewEnable first, as
	 * btnNextRecord does.
	 */
	public void setmType(int mType) {
		this.mType = mType;

		if(mType==1)
		{
			((Activity)context).setTitle(mTitle+"(新增)");	
		}
		else if(this.mType==2)
		{
			((Activity)context).setTitle(mTitle+"(编辑)");	
		}	
		else if(this.mType==5)
		{	
			setViewDisable(((Activity)context).getWindow().getDecorView());
			((Activity)context).setTitle(mTitle+"(详情)");	
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared message so the next launch does not reopen this one unless a caller
		// sets it again.
		if(FpdkMainActivity.rm!=null)
			FpdkMainActivity.rm=null;
	}
}
