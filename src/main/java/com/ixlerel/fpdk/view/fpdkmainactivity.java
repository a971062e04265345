/*
 * Hosts the deduction screen as a three-page ViewPager: the VAT deduction page, the freight
 * transport deduction page and a record query page. On create it sends a user who is not logged in
 * to the login screen and builds the pages only after login, from onResume or onBackPressed. A
 * code table is read from SharedPreferences when it is cached there. Otherwise it is fetched once
 * through an MD5-tagged, DES-encrypted RequestTask, cached, and bound into both deduction
 * fragments. The activity also passes clicks between fragments: a clicked record switches to its
 * deduction page, and a result-detail click opens the query page with the same conditions.
 */
package com.ixlerel.fpdk.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.MyInvoiceLoginActivity;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.fpdk.commom.RequestTask;
import com.ixlerel.fpdk.commom.Response;
import com.ixlerel.fpdk.hwysfpdkres.model.hwysgridlb;
import com.ixlerel.invoice.search.common.MD5Tools;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.fpdk.view.fragments.HWYSDK;
import com.ixlerel.fpdk.view.fragments.Query;
import com.ixlerel.fpdk.view.fragments.ZZSDK;
import com.ixlerel.fpdk.vatinvoice.model.FPDK_Request_00001;
import com.ixlerel.fpdk.vatinvoice.model.czyxx;
import com.ixlerel.fpdk.zzsfpdkres.model.zzsgridlb;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class fpdkmainactivity  extends YiyeActionBarActivity implements
		Query.FZZSSBJLListClickListener,Query.FHWYSSBJLListClickListener,ZZSDK.FZZSDKResutlMXClickListener,
		HWYSDK.FHWYSDKResutlMXClickListener,HWYSDK.FhwdkonAttach,ZZSDK.FzzsonAttach{
	
	
    /**
     * These constants are both list indices into fragments and page positions, so they must match
     * the add order in initPagerView and the cases in getItem.
     */
    static final int NUM_ZZSDK = 0;
    static final int NUM_HWYSDK = NUM_ZZSDK + 1;
    static final int NUM_JLCX = NUM_HWYSDK + 1;
    
    /**
     * Filled from R.array.fpdk; its length sets the adapter's page count, while getItem only
     * covers positions 0 to 2.
     */
    String[] NAMES;
    
    ViewPager mViewPager;
    FragmentPagerAdapter pagerAdapter;
	private Toast toast;
	
	Context c;

	/**
	 * Stays empty until initPagerView runs; onResume and onBackPressed use size() == 0 to tell
	 * that the pages have not been built yet.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private String mAppName;
	/**
	 * Counts resumes that happen while the user is logged out; onResume finishes the activity on
	 * the second one.
	 */
	int Flag =0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.fpdk_main);
		c = this;
		// When the user is not logged in, only the login screen is started and the pager is not
		// built. It is built in a later onResume once login has succeeded.
		if (GDGSApplication.getInstance().isLogin() == false) {

			Intent intent = new Intent(this, MyInvoiceLoginActivity.class);
			startActivity(intent);
		} else {
			initPagerView();
		}
	}
	

	private void initPagerView() {
		// Any value outside the five listed names is folded to "tax_gdall". The result is used
		// only as the service name passed to RequestTask.
		mAppName = new NowAreaValue().NowAreaCityValue3(c);
		if(!mAppName.equals("tax_eyes") && !mAppName.equals("tax_gdzj")  && !mAppName.equals("tax_gdmm") && !mAppName.equals("tax_gdqy") && !mAppName.equals("tax_gdzh"))
			mAppName = "tax_gdall";
		
		NAMES = getResources().getStringArray(R.array.fpdk);
		// restoredOr prefers a fragment that the FragmentManager has already restored, so the
		// later casts and calls reach the instance actually on screen and not a detached new one.
		fragments.add(restoredOr(NUM_ZZSDK, new ZZSDK()));
		fragments.add(restoredOr(NUM_HWYSDK, new HWYSDK()));
		fragments.add(restoredOr(NUM_JLCX, new com.ixlerel.fpdk.view.fragments.Query()));
		mViewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), NAMES.length);
		mViewPager.setAdapter(pagerAdapter);
		// A limit of 2 with three pages keeps every page alive from any position, so BindSp,
		// setViewState and ConditionQuery always reach a live fragment.
		mViewPager.setOffscreenPageLimit(2);
		
		//发送请求，获取返回的GridCode
		SharedPreferences sp1 = getSharedPreferences("dk_codegrid",MODE_PRIVATE);
		// A non-empty cached table is bound at once with no request. Once a table has been stored,
		// later launches keep using it.
		String Code = sp1.getString("codegrid", "");
    	if (TextUtils.isEmpty(Code))
    		getCodeGrid();
    	else
    	{
    		String codeXml = Code;
    		((ZZSDK) fragments.get(NUM_ZZSDK)).BindSp(codeXml,this.getApplicationContext());
    		((HWYSDK) fragments.get(NUM_HWYSDK)).BindSp(codeXml,this.getApplicationContext());
    	}
	}
	
	private Fragment restoredOr(int position, Fragment created) {
		// FragmentPagerAdapter tags the fragments it adds as "android:switcher:" plus the pager id
		// plus ":" plus the item id, and the item id is the position by default.
		Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return f != null ? f : created;
	}

    /**
     * 获取抵扣码表
     * */
	private void getCodeGrid()
	{
		try {

			FPDK_Request_00001 request_queryData = new FPDK_Request_00001();
			
			// The new UserInfo is discarded at once; the fields below come from the logged-in user
			// held by GDGSApplication.
			UserInfo mUserInfo = new UserInfo();
			mUserInfo = GDGSApplication.getInstance().getUserInfo();
			
			//发票操作人信息（必输）
			czyxx mCzyxx = request_queryData.getYiyeCzyxx();
			mCzyxx.setCompany_id(mUserInfo.getCompany_id());
			mCzyxx.setNsrsbh(mUserInfo.getSwdjh());
			mCzyxx.setNsrmc(mUserInfo.getNsrmc());
			mCzyxx.setDjxh(mUserInfo.getDjxh());
			//业务类型（必输）
			request_queryData.setYiyeYwlx("7");   //获取码表
			// The request body takes its app name from NowAreaCityValue1, while the RequestTask
			// service name in mAppName comes from NowAreaCityValue3.
			request_queryData.setAppName(new NowAreaValue().NowAreaCityValue1(this)); 
			
			String strXmlRequest = request_queryData.ObjtoRequestXML();
			
			// The digest is taken over the plain XML before encryption and is sent alongside the
			// encrypted body.
			String md5 = MD5Tools.getHashStr(strXmlRequest, "md5");
			
			String requestDESStr = YiYeAppDES.encryptDES(strXmlRequest, "DES_KEY_PLACEHOLDER");
			
			String encodeType = "utf-8";
			
			Log.i("请求的xml", strXmlRequest);
			Log.i("md5", md5);
			// The callbacks run after the request completes; the fragments they bind to were
			// already added in initPagerView.
			RequestTask rqd = new RequestTask(md5, requestDESStr, null, this, mAppName, "getCode", 
										new Response.SuccessListener() {
				@Override
				public void onSuccessResponse(String mResponseObject) {
					// CDATA markers are rewritten before the table is cached, so both the stored
					// copy and the fragments get the rewritten form.
					String reXML = changeXmlFormatToRead(mResponseObject);
					
					System.out.println(reXML);
					SharedPreferences sp1 = getSharedPreferences("dk_codegrid",MODE_PRIVATE);
			        SharedPreferences.Editor et = sp1.edit();
			        et.putString("codegrid", reXML);
			        // commit() writes synchronously, so the next initPagerView finds the cached
			        // table and skips the request.
			        et.commit();
			        String codeXml = reXML;
			        
         		    ((ZZSDK) fragments.get(NUM_ZZSDK)).BindSp(codeXml,fpdkmainactivity.this.getApplicationContext());
         		    ((HWYSDK) fragments.get(NUM_HWYSDK)).BindSp(codeXml,fpdkmainactivity.this.getApplicationContext());
					
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(String errorCode) {
					showErr(errorCode);
				}
			}, new Response.CancleListener() {
				@Override
				public void onCancleResponse() {
					return;
				}
			});
			rqd.execute(new String[]{md5, requestDESStr, encodeType});
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @功能 替换xml中的CDATA标记
	 */
	public static String changeXmlFormatToRead(String xmlStr) {
		// Every "<![CDATA[" becomes "<jmyykj>" and every "]]>" becomes "</jmyykj>". For example
		// "<a><![CDATA[x]]></a>" becomes "<a><jmyykj>x</jmyykj></a>". A null input throws.
		String temp = xmlStr;
		String result = temp.replace(
				"<![CDATA[", "<jmyykj>").replace("]]>",
				"</jmyykj>");
		return result;
	}
	
	void showErr(String ErrStr)
	{
		// A single Toast is reused, so an error arriving while one is shown replaces its text
		// instead of queueing a second toast.
		if (toast == null)
			toast = Toast.makeText(this, ErrStr, Toast.LENGTH_LONG);
		else
			toast.setText(ErrStr);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	private class MyPagerAdapter extends FragmentPagerAdapter {
		int mCount = 0;

		public MyPagerAdapter(FragmentManager fm,int count) {
			super(fm);
			mCount = count;
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			Fragment fragment = null;
			// Each position returns the prebuilt fragment at the same index. A position above 2
			// returns null, so the count from NAMES must not exceed three.
			switch (position) {
			case 0:
				fragment = fragments.get(NUM_ZZSDK);
				break;
			case 1:
				fragment = fragments.get(NUM_HWYSDK);
				break;
			case 2:
				fragment = fragments.get(NUM_JLCX);
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return NAMES[position];
		}

	}


	@Override
	public void onFHWYSSBJLListClick(hwysgridlb gridlb) {
		// The page is switched before the record is handed over with state 2; the fragment decides
		// what that state shows.
		mViewPager.setCurrentItem(NUM_HWYSDK);
  	  	((HWYSDK) fragments.get(NUM_HWYSDK)).setViewState(2, gridlb);
	}

	@Override
	public void onFZZSSBJLListClick(zzsgridlb gridlb) {
		mViewPager.setCurrentItem(NUM_ZZSDK);
  	  	((ZZSDK) fragments.get(NUM_ZZSDK)).setViewState(2, gridlb);
	}


	@Override
	public void onFZZSDKResutlMXClick(String bDate, String eDate, int DKType, String code) {
		// Both result-detail callbacks pass their date range, type and code unchanged to the query
		// page.
		mViewPager.setCurrentItem(NUM_JLCX);
  	  	((com.ixlerel.fpdk.view.fragments.Query) fragments.get(NUM_JLCX)).ConditionQuery(bDate, eDate, DKType, code);
	}

	@Override
	public void onFHWYSDKResutlMXClick(String bDate, String eDate, int DKType, String code) {
		mViewPager.setCurrentItem(NUM_JLCX);
  	  	((com.ixlerel.fpdk.view.fragments.Query) fragments.get(NUM_JLCX)).ConditionQuery(bDate, eDate, DKType, code);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		// 返回键
		case android.R.id.home:
			this.finish();
			break;
		
		}
		
		
		// The method returns false even after handling home, so the event is still reported as not
		// consumed.
		return false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// After the default back handling, a logged-in user has the login prompt hidden and the
		// pages built if they do not yet exist.
		if (GDGSApplication.getInstance().isLogin()) {
			TextView a = (TextView) findViewById(R.id.tvLogin_dk);
			a.setVisibility(View.GONE);
			
			if(fragments.size() == 0)
				initPagerView();
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (GDGSApplication.getInstance().isLogin()) {
			TextView a = (TextView) findViewById(R.id.tvLogin_dk);
			a.setVisibility(View.GONE);
			
			if(fragments.size() == 0)
				initPagerView();
		}
		else
		{
			// If the user was sent to login from onCreate, the first resume sets Flag to 1.
			// Returning still logged out makes it 2, which finishes the activity.
			Flag++;
			if(Flag > 1)
				finish();
		}
	}


	/**
	 * The attach callbacks from both deduction fragments are accepted with no action.
	 */
	@Override
	public void onzzsonAttach() {
		
	}


	@Override
	public void onhwdkonAttach() {
		
	}

	
}
