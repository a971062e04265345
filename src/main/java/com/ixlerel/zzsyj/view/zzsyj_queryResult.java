/*
 * Shows invoice query results from the intent extras as a table with a separate checkbox column, a
 * list of per-group summaries and three grand-total rows, and uploads the invoices the user
 * checks. onCreate calls initActivity, which reads the extras and then calls init, Event and
 * Summary in that order. init looks up the views and binds the adapters, Event wires the
 * listeners, and Summary groups the invoices and fills the totals. Both table adapters wrap the
 * same invList, so an in-place sort or a changed check flag shows in both once each is notified.
 * Saving gathers the checked invoices into an invSaveCondition and passes it to Presenter.InvSave
 * with the saveAtc callback. Every outcome is reported in the tvSaveErr text view.
 */
package com.ixlerel.zzsyj.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.zzsyj.Presenter.Presenter;
import com.ixlerel.zzsyj.common.SyncHoriScrollView;
import com.ixlerel.zzsyj.common.SyncScrollView;
import com.ixlerel.zzsyj.common.zzsyjUtil;
import com.ixlerel.zzsyj.model.InvSummary;
import com.ixlerel.zzsyj.model.Invoice;
import com.ixlerel.zzsyj.model.invSaveCondition;
import com.ixlerel.zzsyj.model.invSaveResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zzsyj_queryResult extends YiyeActionBarActivity {
    private Context c;
    
    /**
     * Replaced in initActivity by the "invList" extra. invListAdapter and invArrayAdapter hold
     * this same object, so sorts and check flags applied to it reach both of them.
     */
    private ArrayList<Invoice> invList =new ArrayList<Invoice>();
    /**
     * Filled by Summary from neighbouring invoices in the sorted invList. invSummaryAdapter wraps
     * this same list object.
     */
    private ArrayList<InvSummary> invSummaryList =new ArrayList<InvSummary>();
    
    private invListAdapter mInvListAdapter;

    private invArrayAdapter mInvArrayAdapter;
    private invSummaryAdapter mInvSummaryAdapter;
    private LinearLayout llInvQueryResultTable;
    private LinearLayout llnoInvResult;
    /**
     * Read from the extras in initActivity and copied into each save request.
     */
    private String nsrmc;
    private String nsrsbh;
    private ListView lv_InvList;
    private ListView lv_checkbox;
    private HorizontalScrollView hsv_tabletitle;
    private ScrollView sv_checkbox;
    private SyncHoriScrollView hsv_list;
    private SyncScrollView sv_list;
    private LinearLayout ll_tabletitle;
    private ImageView img_sel_All;
    private TextView tv_10count;
    private TextView tv_10Amount;
    private TextView tv_10TaxAmount;
    private TextView tv_20count;
    private TextView tv_20Amount;
    private TextView tv_20TaxAmount;
    private TextView tv_30count;
    private TextView tv_30Amount;
    private TextView tv_30TaxAmount;

    private TextView tv_fptkzt;
    private TextView tv_kpjzrq;
    private TextView tv_kpqsrq;
    private TextView tv_fpzldm;
    private TextView tv_fpdm;
    
    private ListView lv_Summary;
    private LinearLayout ll_img_sel_all;
    private Button btnSave;
    private TextView tvSaveErr;
    
    /**
     * Task returned by Presenter.InvSave. It is kept so the progress dialog's cancel listener can
     * cancel the running upload.
     */
    private AsyncTask saveAt;
    
    private String cxlx;//查询类型（专用或者货运专用）
    /**
     * c is set before initActivity because the adapters built in init, and the later save and
     * dialog calls, use it as their context.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzsyj_queryresult);
        c=this;
        initActivity();
    }
    
    /**
     * Reads the extras, chooses the title and which layout shows, then builds the screen in three
     * dependent steps.
     */
    private void initActivity()
    {   
    	lv_InvList=(ListView)findViewById(R.id.lv_InvList);
    	lv_checkbox=(ListView)findViewById(R.id.lv_checkbox);
    	lv_Summary=(ListView)findViewById(R.id.lv_Summary);
    	llInvQueryResultTable=(LinearLayout)findViewById(R.id.llInvQueryResultTable);
    	llnoInvResult=(LinearLayout)findViewById(R.id.ll_noInvResult);

    	Bundle bundle=getIntent().getExtras();
    	invList=(ArrayList<Invoice>)bundle.getSerializable("invList");
    	// The list extra may be absent. A null result becomes an empty list, so the adapters and
    	// loops below see zero rows instead of failing.
    	if (invList==null) {
    		invList=new ArrayList<Invoice>();
    	}
    	cxlx=bundle.getString("cxlx");
    	// Any other cxlx value, including null, gets the freight title.
    	if("zzs".equals(cxlx)){
    		setTitle("增值税发票验旧\t查询结果");
    	}else{
    		setTitle("货运专票验旧\t查询结果");
    	}
        Common.modifyActionBar(getSupportActionBar());
    	// With no invoices the empty-state layout replaces the table. Setup still runs below on
    	// the empty list, giving zero totals.
    	if (invList==null||invList.size() == 0) {
    		llnoInvResult.setVisibility(View.VISIBLE);
    		llInvQueryResultTable.setVisibility(View.GONE);
    	} else {
    		llnoInvResult.setVisibility(View.GONE);
    		llInvQueryResultTable.setVisibility(View.VISIBLE);
    	}
    	nsrsbh=bundle.getString("nsrsbh");
    	nsrmc=bundle.getString("nsrmc");
    	// init must run first: Event and Summary use views that init looks up, so calling them
    	// earlier would throw a NullPointerException.
    	init();
    	Event();
    	Summary();
    }
    /**
     * Groups the sorted invoices into InvSummary blocks for the summary list, prints each block to
     * standard output and writes the grand totals into the nine total views.
     */
    private void Summary()
    {
    	// Key 5 is the same key the invoice-code header passes on its first tap. The grouping
    	// below only merges neighbouring invoices, so this sort decides which invoices can share a
    	// summary.
    	zzsyjUtil.SortComparator comp = new zzsyjUtil.SortComparator(5);
    	Collections.sort(invList, comp);
    	int i;
    	
    	for( i=0;i<invList.size();i++)
    	{
    		// The first invoice needs an existing summary to be offered to.
    		if (invSummaryList.size()==0)
    		{
    			invSummaryList.add(new InvSummary());
    		}
    		// An invoice joins the last summary when SetInvValue returns true. Otherwise it starts
    		// a new summary. For sorted invoices A, B, C where C is refused, the result is [A, B]
    		// and [C]. The result of the second SetInvValue call is not checked.
    		if (invSummaryList.get(invSummaryList.size()-1).SetInvValue(invList.get(i))==false)
    		{
    			invSummaryList.add(new InvSummary());
    			invSummaryList.get(invSummaryList.size()-1).SetInvValue(invList.get(i));
    		}
    		
    	}
    	
    	int _10count=0;
    	int _20count=0;
    	int _30count=0;
    	double _10amount=0;
    	double _20amount=0;
    	double _30amount=0;
    	double _10taxamount=0;
    	double _20taxamount=0;
    	double _30taxamount=0;
    	
    	// The pattern gives two decimals and at least one integer digit: 0.5 shows as "0.50" and
    	// 1234.567 as "1234.57".
    	DecimalFormat df = new DecimalFormat("######0.00");
    	// Grand totals for the three summary rows. Row 10 adds the 10 figures, row 20 adds the
    	// 20, 21 and 22 figures, and row 30 adds the 30 and 90 figures. A category counts only
    	// when its count is above zero.
    	for(i=0;i<invSummaryList.size();i++)
    	{
    		// Each block's per-category lines go to standard output, followed by its invoice code
    		// and number range and a blank separator line.
    		InvSummary is=invSummaryList.get(i);
    		_10count+=is.get_10Count();
    		_10amount+=is.get_10Amount();
    		_10taxamount+=is.get_10TaxAmount();
    		_20count+=is.get_20Count();
    		_20amount+=is.get_20Amount();
    		_20taxamount+=is.get_20TaxAmount();
    		

    		System.out.println("------状态---------份数（份）---------金额（元）---------税额（元）--------------------");
    		System.out.println("------正常---------"+is.get_10Count()+"---------"+df.format(is.get_10Amount())+"---------"+df.format(is.get_10TaxAmount())+"--------------------");
    		System.out.println("------作废---------"+is.get_20Count()+"---------"+df.format(is.get_20Amount())+"---------"+df.format(is.get_20TaxAmount())+"--------------------");
    		if(is.get_21Count()>0) 
    		{
    			_20count+=is.get_21Count();
    			_20amount+=is.get_21Amount();
    			_20taxamount+=is.get_21TaxAmount();
    			System.out.println("------填用作废---------"+is.get_21Count()+"---------"+df.format(is.get_21Amount())+"---------"+df.format(is.get_21TaxAmount())+"--------------------");
    		}

    		if(is.get_22Count()>0) 
    		{
    			_20count+=is.get_22Count();
    			_20amount+=is.get_22Amount();
    			_20taxamount+=is.get_22TaxAmount();
    			System.out.println("------空白发票作废---------"+is.get_22Count()+"---------"+df.format(is.get_22Amount())+"---------"+df.format(is.get_22TaxAmount())+"--------------------");
    		}
    		
    		if(is.get_30Count()>0) 
    		{
    			_30count+=is.get_30Count();
    			_30amount+=is.get_30Amount();
    			_30taxamount+=is.get_30TaxAmount();
    			System.out.println("------未按规定开具发票---------"+is.get_30Count()+"---------"+df.format(is.get_30Amount())+"---------"+df.format(is.get_30TaxAmount())+"--------------------");
    		}
    		if(is.get_90Count()>0)
    		{
    			_30count+=is.get_90Count();
    			_30amount+=is.get_90Amount();
    			_30taxamount+=is.get_90TaxAmount();
    			System.out.println("------其他---------"+is.get_90Count()+"---------"+df.format(is.get_90Amount())+"---------"+df.format(is.get_90TaxAmount())+"--------------------");
    		}
    		System.out.println("------发票号码："+"---------"+is.getInvoicecode());
    		System.out.println("------起止号     ："+"---------"+is.getStartingNumber()+" - "+is.getEndNumber());
    		System.out.println("---------------------------------------------------------------------------");		
    		System.out.println("");
    		
    	}
		System.out.println("------状态---------份数（份）---------金额（元）---------税额（元）--------------------");
		
		tv_10count.setText(_10count+"");
		tv_10Amount.setText(df.format(_10amount));
		tv_10TaxAmount.setText(df.format(_10taxamount));
		
		
		tv_20count.setText(_20count+"");
		tv_20Amount.setText(df.format(_20amount));
		tv_20TaxAmount.setText(df.format(_20taxamount));
		
		tv_30count.setText(_30count+"");
		tv_30Amount.setText(df.format(_30amount));
		tv_30TaxAmount.setText(df.format(_30taxamount));
    	
		
		
    }
    /**
     * Wires the click and touch listeners. It depends on init having looked up every view it
     * touches.
     */
    private void Event()
    {
    	// Tapping the message hides it. The same view shows both local errors and the server's
    	// save message.
    	tvSaveErr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tvSaveErr.setVisibility(View.GONE);
			}
		});
    	// The tag holds the current select-all state as a Boolean, seeded with false in init. A
    	// tap gives every invoice the opposite state and flips the tag. Both table adapters are
    	// then invalidated so the table and the checkbox column redraw.
    	img_sel_All.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean check=(Boolean)img_sel_All.getTag();
				if(!check)
				{
					img_sel_All.setImageResource(R.drawable.checkboxclick);
					for(int i=0;i<invList.size();i++)
					{
						((Invoice)invList.get(i)).setCheck(true);
					}
				}
				else{
					img_sel_All.setImageResource(R.drawable.checkboxunclick);
					for(int i=0;i<invList.size();i++)
					{
						((Invoice)invList.get(i)).setCheck(false);
					}
				}
				img_sel_All.setTag(!check);
				mInvListAdapter.notifyDataSetInvalidated();
				mInvArrayAdapter.notifyDataSetInvalidated();
			}
		});
    	
    	// Forwards taps on the surrounding layout to the select-all image, so the whole cell
    	// toggles it.
    	ll_img_sel_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.findViewById(R.id.img_sel_all).performClick();
			}
		});
	
    	btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveInvList();
				
			}
		});
    	// These listeners consume every event that would reach the views' own touch handling, so
    	// dragging never scrolls the checkbox column or the header directly. In init they are
    	// handed to sv_list and hsv_list instead.
    	sv_checkbox.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
    	hsv_tabletitle.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
    	// The five sortable headers share ck. Each header carries its sort key as the Integer tag
    	// set in init.
    	tv_fptkzt.setOnClickListener(ck);
    	tv_kpjzrq.setOnClickListener(ck);
    	tv_kpqsrq.setOnClickListener(ck);
    	tv_fpdm.setOnClickListener(ck);
    	tv_fpzldm.setOnClickListener(ck);
    	
    }

    /**
     * 点击排序
     */
    View.OnClickListener ck = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The comparator gets the negated tag, and the negated value is written back. The sign
			// therefore alternates on each tap: tv_fptkzt (tag -3) sorts with 3, then -3, then 3
			// again. Both adapters are notified because they wrap the same reordered list.
			zzsyjUtil.SortComparator comp = new zzsyjUtil.SortComparator((Integer)v.getTag()*-1);
			Collections.sort(invList, comp);
			mInvListAdapter.notifyDataSetChanged();
			mInvArrayAdapter.notifyDataSetInvalidated();
			v.setTag( (Integer)v.getTag()*-1);
		}
	};
    
    
    
    
    /**
     * Binds the three adapters, looks up the remaining views and seeds the view tags that Event's
     * listeners cast.
     */
    private void init()
    {
    	// Both table adapters receive invList itself, not a copy.
    	mInvListAdapter=new invListAdapter(c, invList, R.layout.zzsyj_listview_item_invoicequeryresult);
    	lv_InvList.setAdapter(mInvListAdapter);
    	// The height is set once from the row count. Sorting later does not change the count, so
    	// the height needs no update.
    	setListViewHeightBasedOnChildren(lv_InvList);	
    	
    	mInvArrayAdapter= new invArrayAdapter(c, R.layout.zzsyj_listview_item_checkbox, invList);
    	lv_checkbox.setAdapter(mInvArrayAdapter);
    	setListViewHeightBasedOnChildren(lv_checkbox);
    	
    	
    	mInvSummaryAdapter=new invSummaryAdapter(c, invSummaryList, R.layout.zzsyj_listview_item_invoicesummary);
    	lv_Summary.setAdapter(mInvSummaryAdapter);
    	
    	
    	tvSaveErr=(TextView)findViewById(R.id.tvSaveErr);
    	tvSaveErr.setVisibility(View.GONE);
    	img_sel_All=(ImageView)findViewById(R.id.img_sel_all);
    	// Seeds the Boolean that the select-all listener unboxes. Without it, that cast would
    	// throw on the first tap.
    	img_sel_All.setTag(false);
    	ll_img_sel_all=(LinearLayout)findViewById(R.id.ll_img_sel_all);
    	btnSave=(Button)findViewById(R.id.btnSave);
    	sv_list=(SyncScrollView)findViewById(R.id.sv_list);
    	sv_checkbox=(ScrollView)findViewById(R.id.sv_checkbox);
    	sv_list.setScrollView(sv_checkbox);
    	hsv_list=(SyncHoriScrollView)findViewById(R.id.hsv_list);
    	hsv_tabletitle=(HorizontalScrollView)findViewById(R.id.hsv_tabletitle);
    	ll_tabletitle=(LinearLayout)findViewById(R.id.ll_tabletitle);
    	hsv_list.setScrollView(ll_tabletitle, hsv_tabletitle);
    	
    	tv_fptkzt=(TextView)findViewById(R.id.tv_fptkzt);
    	tv_kpjzrq=(TextView)findViewById(R.id.tv_kpjzrq);
    	tv_kpqsrq=(TextView)findViewById(R.id.tv_kpqsrq);
    	tv_fpdm=(TextView)findViewById(R.id.tv_fpdm);
    	tv_fpzldm=(TextView)findViewById(R.id.tv_fpzldm);
    	
    	// The initial tags are negative, so the first tap on any header sorts with the positive
    	// key (3, 2, 1, 5 or 4).
    	tv_fptkzt.setTag(-3);
    	tv_kpjzrq.setTag(-2);
    	tv_kpqsrq.setTag(-1);
    	tv_fpdm.setTag(-5);
    	tv_fpzldm.setTag(-4);
    	
    	tv_10count=(TextView)findViewById(R.id.tv_10count);
    	tv_10Amount=(TextView)findViewById(R.id.tv_10Amount);
    	tv_10TaxAmount=(TextView)findViewById(R.id.tv_10TaxAmount);

    	tv_20count=(TextView)findViewById(R.id.tv_20count);
    	tv_20Amount=(TextView)findViewById(R.id.tv_20Amount);
    	tv_20TaxAmount=(TextView)findViewById(R.id.tv_20TaxAmount);
    	
    	tv_30count=(TextView)findViewById(R.id.tv_30count);
    	tv_30Amount=(TextView)findViewById(R.id.tv_30Amount);
    	tv_30TaxAmount=(TextView)findViewById(R.id.tv_30TaxAmount);

    }
    
    /**
     * The home button closes the screen. Every item, handled or not, is reported as consumed by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case (android.R.id.home):
    		finish();
    		break;
    	default:
    		break;
    	}
    	return true;
    }
    /**
     * 结果保存
     */
    private void saveInvList()
    {
    	// Any earlier message is hidden first, so only the outcome of this attempt shows.
    	tvSaveErr.setVisibility(View.GONE);
    	invSaveCondition isc=new invSaveCondition();
    	isc.setNsrsbh(nsrsbh);
    	isc.setNsrmc(nsrmc);
    	UserInfo userinfo=new UserInfo();
    	// setDjxh takes its value from the user info held by GDGSApplication, not from the extras.
    	isc.setDjxh(GDGSApplication.getInstance().getUserInfo().getDjxh());
		NowAreaValue nav=new NowAreaValue();
    	isc.setApp_name(nav.NowAreaCityValue3(c));
    	// Only invoices whose check flag is set are sent, in the current sort order of invList.
    	for(int i=0;i<invList.size();i++)
    	{
    		if(invList.get(i).isCheck())
    			isc.getInvList().add(invList.get(i));
    	}
    	// With nothing checked, the method returns before Presenter is called, so saveAt keeps
    	// whatever task it held before.
    	if(isc.getInvList()==null||isc.getInvList().size()==0)
    	{
    		showErr("未选择任何发票");
    		return ;
    	}
    	Presenter ppr=new Presenter();
    	// The returned task goes into saveAt so the cancel listener attached in
    	// PostExecuteCallback can reach it.
    	saveAt=ppr.InvSave(isc, saveAtc);
    }
    
    
    /**
     * One callback instance serves every save. Its dialog field is replaced each time
     * PostExecuteCallback runs.
     */
    zzsyjUtil.AsyncTaskCallback saveAtc=new zzsyjUtil.AsyncTaskCallback() {
		
		private Dialog m_pDialog;

		@Override
		public void SuccessCallback(String res008xml) {
			// Closes the progress dialog opened in PostExecuteCallback if it is still showing.
			if (m_pDialog != null && m_pDialog.isShowing()) {
				m_pDialog.dismiss();
			}
			invSaveResult isr=new invSaveResult(res008xml);
			// When the return code equals "0000", the server's own message is shown as is. Any
			// other code maps to one of three fixed messages below.
			if("0000".equals(isr.getRecode()))
			{
				tvSaveErr.setVisibility(View.VISIBLE);
				tvSaveErr.setText(isr.getReMsg());
				
			}else{
				// An empty message gives the timeout text. A message containing "结存变更" gives the
				// balance-change text. Anything else gives the generic failure text.
				if(TextUtils.isEmpty(isr.getReMsg()))
				{
					showErr("连接超时");
					
				}else{
					if(isr.getReMsg().contains("结存变更"))
					{
						showErr("纳税人结存变更");
					}else{
						showErr("验旧操作失败");
					}
				}
			}
			
		}
		
		@Override
		public Object getObj() {
			return null;
		}
		
		@Override
		public void ProgressCallback(String value) {
			
		}
		
		@Override
		public void ErrorCallback(String Error) {
			// The error string from the task is shown unchanged after the dialog closes.
			if (m_pDialog != null && m_pDialog.isShowing()) {
				m_pDialog.dismiss();
			}
			showErr(Error);
		}
		
		@Override
		public void CancelCallback() {
			
		}
		
		@Override
		public void PostExecuteCallback() {
			 // The progress dialog is created and shown here. Outside taps do not dismiss it, but
			 // cancelling it, for example with the back key, cancels saveAt with interruption and
			 // closes it.
			 m_pDialog=new YiyeDialogFactory().CreateProgressDialog("请稍后...","正在上传验旧记录",c);
			 if (m_pDialog != null) {
		                m_pDialog.setCanceledOnTouchOutside(false);
		                m_pDialog
		                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

		                            @Override
		                            public void onCancel(DialogInterface dialog) {
		                                if (saveAt != null) {
		                                    saveAt.cancel(true);
		                                }
		                                dialog.dismiss();
		                            }
		                        });
		                m_pDialog.show();
		            }
			
			
		}
	};
	/**
	 * 动态设置listview 高度
	 * @param listView
	 */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Must be called after setAdapter. With no adapter, the height is left as it is.
        if (listAdapter == null) {
                return;
        }

        int totalHeight = 0;
        // Every row is counted as the fixed height zzsyjUtil.sptopx(c, 81.0F) returns, whatever
        // the row measured. For example, 3 rows of height h with 1px dividers give 3h + 2.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0,0);
                totalHeight += (int) zzsyjUtil.sptopx(c, 81.0F);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        
        params.height = totalHeight
                        + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        
        listView.setLayoutParams(params);
    }
    
    /**
     * Shared by every error path. It reuses the view that also shows the server's save message.
     */
    private void showErr(String err)
    {
    	tvSaveErr.setVisibility(View.VISIBLE);
		tvSaveErr.setText(err);
    }
    /**
     * Adapter for the ten-column invoice table. Because it holds the activity's invList by
     * reference, its rows follow in-place sorts.
     */
    class invListAdapter extends BaseAdapter{
    	
    	private List<Invoice> mInvList;
    	private Context mContext;
		private int mResId;
		
		public invListAdapter(Context context, List<Invoice> invList, int ResId)
		{
			this.mInvList=new ArrayList<Invoice>();
			mContext=context;
			this.mInvList=invList;
			mResId=ResId;
		}
		@Override
		public int getCount() {
			return mInvList.size();
		}

		@Override
		public Object getItem(int position) {
			return mInvList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=inflater.inflate(mResId,null);
				holder=new ViewHolder();  
				
				holder.llmain=(LinearLayout)convertView.findViewById(R.id.llmain);
				
				holder.tv_item_01=(TextView)convertView.findViewById(R.id.tv_item_01);
				holder.tv_item_02=(TextView)convertView.findViewById(R.id.tv_item_02);
				holder.tv_item_03=(TextView)convertView.findViewById(R.id.tv_item_03);
				holder.tv_item_04=(TextView)convertView.findViewById(R.id.tv_item_04);
				holder.tv_item_05=(TextView)convertView.findViewById(R.id.tv_item_05);
				holder.tv_item_06=(TextView)convertView.findViewById(R.id.tv_item_06);
				holder.tv_item_07=(TextView)convertView.findViewById(R.id.tv_item_07);
				holder.tv_item_08=(TextView)convertView.findViewById(R.id.tv_item_08);
				holder.tv_item_09=(TextView)convertView.findViewById(R.id.tv_item_09);
				holder.tv_item_10=(TextView)convertView.findViewById(R.id.tv_item_10);
				
				holder.img_invCheck=(ImageView)convertView.findViewById(R.id.img_invCheck);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			    // Column 1 shows the text zzsyjUtil.TKZT maps the invoice's status code to.
			    // Columns 2 to 10 show the invoice's own fields.
			    holder.tv_item_01.setText(zzsyjUtil.TKZT.get(mInvList.get(position).getZt()));
				holder.tv_item_02.setText(mInvList.get(position).getZldm());
				holder.tv_item_03.setText(mInvList.get(position).getDm());
				holder.tv_item_04.setText(mInvList.get(position).getFs());
				holder.tv_item_05.setText(mInvList.get(position).getQshm());
				holder.tv_item_06.setText(mInvList.get(position).getZzhm());
				holder.tv_item_07.setText(mInvList.get(position).getJe());
				holder.tv_item_08.setText(mInvList.get(position).getSe());
				holder.tv_item_09.setText(mInvList.get(position).getQsrq());
				holder.tv_item_10.setText(mInvList.get(position).getJzrq());
				
				if(mInvList.get(position).isCheck())
				{
					holder.img_invCheck.setImageResource(R.drawable.checkboxclick);
				}else{
					holder.img_invCheck.setImageResource(R.drawable.checkboxunclick);
				}
				// The position is stored on the view at bind time and read back on click, because
				// a recycled row view is rebound to other positions.
				holder.img_invCheck.setTag(position);
				holder.img_invCheck.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int position=(Integer)v.getTag();
						mInvList.get(position).setCheck(!mInvList.get(position).isCheck());
						// Checking a row turns the header checkbox on only if a scan finds no
						// unchecked invoice left. With three invoices, two already checked,
						// checking the third turns the header on. Unchecking any row turns the
						// header off.
						if(mInvList.get(position).isCheck())
						{
							((ImageView)v).setImageResource(R.drawable.checkboxclick);
							boolean allsel=true;
							for(int j=mInvList.size()-1;j>=0;j--)
							{
								if(!mInvList.get(j).isCheck())
								{
									allsel=false;
									break;
								}
							}
							
							if(img_sel_All!=null&&allsel)
							{
								img_sel_All.setTag(true);
								img_sel_All.setImageResource( R.drawable.checkboxclick);
								
							}
						}
						else{
							((ImageView)v).setImageResource(R.drawable.checkboxunclick);
							if(img_sel_All!=null){
								img_sel_All.setTag(false);
								img_sel_All.setImageResource( R.drawable.checkboxunclick);
							}
						}
						
						// The checkbox column is redrawn so its image matches the flag just
						// changed.
						mInvArrayAdapter.notifyDataSetInvalidated();
						
					}
				});
				
				// A tap anywhere on the row is forwarded to the row's checkbox image.
				holder.llmain.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 v.findViewById(R.id.img_invCheck).performClick();
					
					}
				});
				
				return convertView;
		}
		
    
		/**
		 * Caches a row's views on the row through setTag, so a recycled row skips the findViewById
		 * lookups.
		 */
		public final  class ViewHolder{  
	        public LinearLayout llmain; 
	        
            public TextView tv_item_01;
            public TextView tv_item_02;
            public TextView tv_item_03;
            public TextView tv_item_04;
            public TextView tv_item_05;
            public TextView tv_item_06;
            public TextView tv_item_07;
            public TextView tv_item_08;
            public TextView tv_item_09;
            public TextView tv_item_10;
            
            
            public ImageView img_invCheck;  
		 }  
    }

    /**
     * Adapter for the checkbox column beside the table. It wraps the same invList and repeats the
     * table's checkbox logic, then notifies mInvListAdapter.
     */
    class invArrayAdapter extends ArrayAdapter {

    	
    	private int mRes;
    	private List<Invoice> mObjs ;
    	private Context c;
    	public invArrayAdapter(Context context, int resource, List<Invoice> objects) {
			super(context, resource, objects);
			mRes=resource;
			c=context;
			mObjs=objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder=null;
			if(convertView==null){
				
				LayoutInflater inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=inflater.inflate(mRes,null);
				holder=new ViewHolder();  
				holder.img_invCheck=(ImageView)convertView.findViewById(R.id.img_invCheck);
				holder.ll_main=(LinearLayout)convertView.findViewById(R.id.ll_main);
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder)convertView.getTag();
			}
	        
			if(mObjs.get(position).isCheck())
			{
				holder.img_invCheck.setImageResource(R.drawable.checkboxclick);
			}else{
				holder.img_invCheck.setImageResource(R.drawable.checkboxunclick);
			}
			holder.img_invCheck.setTag(position);
			holder.img_invCheck.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position=(Integer)v.getTag();
					mObjs.get(position).setCheck(!mObjs.get(position).isCheck());
					if(mObjs.get(position).isCheck())
					{
						((ImageView)v).setImageResource(R.drawable.checkboxclick);
						boolean allsel=true;
						for(int j=mObjs.size()-1;j>=0;j--)
						{
							if(!mObjs.get(j).isCheck())
							{
								allsel=false;
								break;
							}
						}
						
						if(img_sel_All!=null&&allsel)
						{
							img_sel_All.setTag(true);
							img_sel_All.setImageResource( R.drawable.checkboxclick);
							
						}
					}
					else{
						((ImageView)v).setImageResource(R.drawable.checkboxunclick);
						if(img_sel_All!=null){
							img_sel_All.setTag(false);
							img_sel_All.setImageResource( R.drawable.checkboxunclick);
						}
					}
					
					// The table is redrawn so its row checkbox shows the new flag.
					mInvListAdapter.notifyDataSetChanged();
				}
			});
			// Taps on the row layout are forwarded to its checkbox image, as in the table.
			holder.ll_main.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 ImageView i=  (ImageView) ((LinearLayout)v).findViewById(R.id.img_invCheck);
					 v.findViewById(R.id.img_invCheck).performClick();
				
				}
			});
			
			return convertView;
		}
		
		
	public final  class ViewHolder{  
        public LinearLayout ll_main;  
        public ImageView img_invCheck;  
	 } 
    }
    
    
    
    /**
     * Adapter for one block per InvSummary: rows for categories 10 and 20 that always show,
     * optional rows for 21, 22, 30 and 90, then the invoice code and number range.
     */
    class invSummaryAdapter extends BaseAdapter{
    	
    	private List<InvSummary> mInvList;
    	private Context mContext;
		private int mResId;
		
		public invSummaryAdapter(Context context, List<InvSummary> invList, int ResId)
		{
			this.mInvList=new ArrayList<InvSummary>();
			mContext=context;
			this.mInvList=invList;
			mResId=ResId;
		}
		@Override
		public int getCount() {
			return mInvList.size();
		}

		@Override
		public Object getItem(int position) {
			return mInvList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=inflater.inflate(mResId,null);
				holder=new ViewHolder();  
				

		        holder.ll_10=(LinearLayout)convertView.findViewById(R.id.ll_10);
		        holder.tv_10_item_01 =(TextView)convertView.findViewById(R.id.tv_10_item_01);
		        holder.tv_10_item_02 =(TextView)convertView.findViewById(R.id.tv_10_item_02);
		        holder.tv_10_item_03 =(TextView)convertView.findViewById(R.id.tv_10_item_03);
		        holder.tv_10_item_04 =(TextView)convertView.findViewById(R.id.tv_10_item_04);

		        holder.ll_20=(LinearLayout)convertView.findViewById(R.id.ll_20);
		        holder.tv_20_item_01 =(TextView)convertView.findViewById(R.id.tv_20_item_01);
		        holder.tv_20_item_02 =(TextView)convertView.findViewById(R.id.tv_20_item_02);
		        holder.tv_20_item_03 =(TextView)convertView.findViewById(R.id.tv_20_item_03);
		        holder.tv_20_item_04 =(TextView)convertView.findViewById(R.id.tv_20_item_04);
		        
		        holder.ll_21=(LinearLayout)convertView.findViewById(R.id.ll_21);
		        holder.tv_21_item_01 =(TextView)convertView.findViewById(R.id.tv_21_item_01);
		        holder.tv_21_item_02 =(TextView)convertView.findViewById(R.id.tv_21_item_02);
		        holder.tv_21_item_03 =(TextView)convertView.findViewById(R.id.tv_21_item_03);
		        holder.tv_21_item_04 =(TextView)convertView.findViewById(R.id.tv_21_item_04);

		        holder.ll_22=(LinearLayout)convertView.findViewById(R.id.ll_22);
		        holder.tv_22_item_01 =(TextView)convertView.findViewById(R.id.tv_22_item_01);
		        holder.tv_22_item_02 =(TextView)convertView.findViewById(R.id.tv_22_item_02);
		        holder.tv_22_item_03 =(TextView)convertView.findViewById(R.id.tv_22_item_03);
		        holder.tv_22_item_04 =(TextView)convertView.findViewById(R.id.tv_22_item_04);
		        
		        holder.ll_30=(LinearLayout)convertView.findViewById(R.id.ll_30);
		        holder.tv_30_item_01 =(TextView)convertView.findViewById(R.id.tv_30_item_01);
		        holder.tv_30_item_02 =(TextView)convertView.findViewById(R.id.tv_30_item_02);
		        holder.tv_30_item_03 =(TextView)convertView.findViewById(R.id.tv_30_item_03);
		        holder.tv_30_item_04 =(TextView)convertView.findViewById(R.id.tv_30_item_04);
		        
		        holder.ll_90=(LinearLayout)convertView.findViewById(R.id.ll_90);
		        holder.tv_90_item_01=(TextView)convertView.findViewById(R.id.tv_90_item_01);
		        holder.tv_90_item_02=(TextView)convertView.findViewById(R.id.tv_90_item_02);
		        holder.tv_90_item_03=(TextView)convertView.findViewById(R.id.tv_90_item_03);
		        holder.tv_90_item_04=(TextView)convertView.findViewById(R.id.tv_90_item_04);
		        
		        holder.tv_invDM=(TextView)convertView.findViewById(R.id.tv_invDM);
		        holder.tv_invNumber=(TextView)convertView.findViewById(R.id.tv_invNumber);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}

			InvSummary is=mInvList.get(position);
			

    		// Same two-decimal pattern as the grand totals in Summary.
    		DecimalFormat df = new DecimalFormat("######0.00");
			holder.tv_10_item_02.setText(is.get_10Count()+"");
			
			holder.tv_10_item_03.setText(df.format(is.get_10Amount()));
			holder.tv_10_item_04.setText(df.format(is.get_10TaxAmount()));
			
			holder.tv_20_item_02.setText(is.get_20Count()+"");
			
			holder.tv_20_item_03.setText(df.format(is.get_20Amount()));
			holder.tv_20_item_04.setText(df.format(is.get_20TaxAmount()));
			
			// An optional row is hidden when its count is zero and made visible otherwise, because
			// a recycled view may still carry the other state from its previous block. Unlike the
			// grand totals, 21 and 22 stay separate from 20 here, and 90 from 30.
			if(is.get_21Count()>0) 
			{
				holder.tv_21_item_02.setText(is.get_21Count()+"");
				
				holder.tv_21_item_03.setText(df.format(is.get_21Amount()));
				holder.tv_21_item_04.setText(df.format(is.get_21TaxAmount()));
		    	holder.ll_21.setVisibility(View.VISIBLE);
			}else{
				holder.ll_21.setVisibility(View.GONE);
			}
			if(is.get_22Count()>0) 
			{
				holder.tv_22_item_02.setText(is.get_22Count()+"");
			
				holder.tv_22_item_03.setText(df.format(is.get_22Amount()));
				holder.tv_22_item_04.setText(df.format(is.get_22TaxAmount()));
		    	holder.ll_22.setVisibility(View.VISIBLE);
			}else{
		    	holder.ll_22.setVisibility(View.GONE);
			}
			if(is.get_30Count()>0)
			{
				holder.tv_30_item_02.setText(is.get_30Count()+"");
				
				holder.tv_30_item_03.setText(df.format(is.get_30Amount()));
				holder.tv_30_item_04.setText(df.format(is.get_30TaxAmount()));
		    	holder.ll_30.setVisibility(View.VISIBLE);
			}else{
		    	holder.ll_30.setVisibility(View.GONE);
			}
			if(is.get_90Count()>0)
			{
				holder.tv_90_item_02.setText(is.get_90Count()+"");
				
				holder.tv_90_item_03.setText(df.format(is.get_90Amount()));
				holder.tv_90_item_04.setText(df.format(is.get_90TaxAmount()));
		    	holder.ll_90.setVisibility(View.VISIBLE);
			}else{
		    	holder.ll_90.setVisibility(View.GONE);
			}
			

			holder.tv_invDM.setText("发票代码："+is.getInvoicecode());
			
			// The range prints as "start - end" from the summary's first and last invoice numbers.
			holder.tv_invNumber.setText("起止号   ："+is.getStartingNumber()+" - "+is.getEndNumber());
			return convertView;
		}
		
    
		public final  class ViewHolder{  

	        public LinearLayout ll_10;  
	        public TextView tv_10_item_01;  
	        public TextView tv_10_item_02;  
	        public TextView tv_10_item_03;  
	        public TextView tv_10_item_04;  
	        
	        public LinearLayout ll_20;  
	        public TextView tv_20_item_01;  
	        public TextView tv_20_item_02;  
	        public TextView tv_20_item_03;  
	        public TextView tv_20_item_04;

	        public LinearLayout ll_21; 
	        public TextView tv_21_item_01;  
	        public TextView tv_21_item_02;  
	        public TextView tv_21_item_03;  
	        public TextView tv_21_item_04;
	        
	        public LinearLayout ll_22;  
	        public TextView tv_22_item_01;  
	        public TextView tv_22_item_02;  
	        public TextView tv_22_item_03;  
	        public TextView tv_22_item_04;

	        
	        public LinearLayout ll_30;  
	        public TextView tv_30_item_01;  
	        public TextView tv_30_item_02;  
	        public TextView tv_30_item_03;  
	        public TextView tv_30_item_04;

	        public LinearLayout ll_90;  
	        public TextView tv_90_item_01;  
	        public TextView tv_90_item_02;  
	        public TextView tv_90_item_03;  
	        public TextView tv_90_item_04;

	        public TextView tv_invDM;
	        public TextView tv_invNumber;
	        
	        
		 } 
    }
}
