/*
 * Main screen: it makes sure an area is chosen, builds a navigation drawer and a main content
 * fragment, and rebuilds both when the chosen area changes. onCreate opens the area-selection
 * screen if no city name is stored, then sets up the action bar, the drawer (initLeftNav) and the
 * content (initFragment). The static NowArea holds the area value the content was last built for.
 * onResume compares it with the current value to decide whether to rebuild, and refreshes the
 * titles. Back must be pressed twice within 2000 ms to leave.
 */
package com.gartevex.obvalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.Statistics;
import com.gartevex.obvalix.fragments.MainButtonFragment;
import com.gartevex.obvalix.fragments.MainButtonsFragment;
import com.gartevex.obvalix.fragments.leftNavFragment;
import com.gartevex.obvalix.util.PrintHelper;
import com.ixlerel.app.CheckNetwork.CheckNetwork;
import com.ixlerel.app.CheckNetwork.CheckNetwork_Dialog;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.im.util.Config;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceSetAreaActivity;

public class MainActivity extends YiyeActionBarActivity {

	final String newsDir = "http://portal.gd-n-tax.gov.cn/pub/gdgsww";
	public DrawerLayout mDrawerLayout;
	ActionBarDrawerToggle mDrawerToggle;
	public View mLeftNav;
	private Context mContext = this;
	private MenuItem setAreaItem;
	/**
	 * Static, so the last-built area value is shared by every instance of this activity. An empty
	 * value means nothing has been built yet.
	 */
	static String NowArea = "";
	NowAreaValue nowAreaValue = new NowAreaValue();
	static final String TAG = "MainActivity";
	private String tpxwDir;

	public String getTpxwDir() {
		String cityValue = new NowAreaValue().NowAreaCityValue2(this);
		String url;
		// getIdentifier returns 0 when no string named "tpxw_" plus the city value exists, which
		// selects the fallback resource.
		int rcId = getResources().getIdentifier("tpxw_"+cityValue, "string", getPackageName());
		if(rcId != 0)
			{url = getResources().getString(rcId);}
		else
			{url = getResources().getString(R.string.tpxw_gdgsww);}
		return url;
	}

	public void setTpxwDir(String tpxwDir) {
		this.tpxwDir = tpxwDir;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This local shadows the nowAreaValue field; it is only used for the missing-city check.
		NowAreaValue nowAreaValue = new NowAreaValue();
		if (TextUtils.isEmpty(nowAreaValue.NowAreaCityName(this))) {
			// The area screen is started before this activity's layout is built, so the main
			// screen is still created underneath it.
			startActivity(new Intent(this,
					YiYeSearchInvoiceSetAreaActivity.class).putExtra("openshield", "0"));
		}
		if(Common.getAppSharedPreferences(this).getBoolean("always_check_update", true)){
			Common.initUmengUpdata(mContext);
		}
		setContentView(R.layout.activity_main);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setLogo(R.drawable.home_menu_3);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_menu_3);
		initLeftNav();
		initFragment();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yysw_main_meun, menu); 
		setAreaItem = menu.findItem(R.id.main_setarea);
		// Uses the field nowAreaValue. onResume refreshes this title only after the menu exists,
		// hence the null check there.
		setAreaItem.setTitle("地区 " + nowAreaValue.NowAreaCityName(mContext));
		return super.onCreateOptionsMenu(menu);
	}


	private void initLeftNav() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		// A new toggle is created on every call, including the calls from onResume.
		// setDrawerListener then replaces the previous toggle as the listener.
		mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.drawable.ic_drawer,R.string.drawer_open,R.string.drawer_close) {//ActionBarDrawerToggle提供了一种简单的方式为抽屉的开和关提供屏幕左上角的ActionBar图标
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
 
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.leftNav, new leftNavFragment());
		ft.commit();
		// closeDrawer relies on mLeftNav, so initLeftNav must have run before the menu item that
		// calls it.
		mLeftNav = findViewById(R.id.leftNav);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (setAreaItem != null) {
			setAreaItem.setTitle("地区 " + nowAreaValue.NowAreaCityName(mContext));
		}
		// When nothing is recorded yet, a rebuild happens only if a current area value now exists.
		// Otherwise a rebuild happens only when the recorded value differs from the current one.
		if(TextUtils.isEmpty(NowArea))
		{
			if(!TextUtils.isEmpty(new NowAreaValue().NowAreaCityValue3(this)))
			{
				initFragment();
				initLeftNav();
			}
		}else if(!("".equals(NowArea))&&(NowArea!=null)&&(!NowArea.equals(new NowAreaValue().NowAreaCityValue3(this))))
		{
			initFragment();
			initLeftNav();
		}
		getSupportActionBar().setTitle("广东税务");
		// A current area value of "0" keeps the generic title; any other value shows the city
		// name.
		if(!"0".equals(nowAreaValue.NowAreaCityValue3(mContext)))
			{
			getSupportActionBar().setTitle(nowAreaValue.NowAreaCityName(mContext) + "国税");
			}
		// Records the current value so the next onResume rebuilds only after the user picks a
		// different area.
		NowArea = new NowAreaValue().NowAreaCityValue3(this);
		
		if (!CheckNetwork.getInstance(mContext).isNetworkAvailable(mContext)) {
			Toast.makeText(getApplicationContext(),"网络没有连通，请检测", Toast.LENGTH_SHORT).show();
			CheckNetwork_Dialog.Builder mdDialog = new CheckNetwork_Dialog.Builder(
					mContext);
			mdDialog.create(mContext).show();
		}

	}

	private void initFragment() {

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// A preference chooses which of the two fragments fills the same container. replace
		// discards the previous one.
		if(Common.getShowMainNews(this))
		{
			MainButtonsFragment mbf = new MainButtonsFragment();
			ft.replace(R.id.flMainNewsContainer, mbf);
		}
		else
		{
			MainButtonFragment mbtnsFragment = new MainButtonFragment();
			ft.replace(R.id.flMainNewsContainer, mbtnsFragment);
		}
		
		ft.commit();
		// Records the area value the new content was built for; onResume reads it.
		NowArea = new NowAreaValue().NowAreaCityValue3(this);
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mLeftNav);
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle handles the home icon first and consumes that click.
		if ( mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		
		if (R.id.main_setarea== item.getItemId()) {
			Intent intent = new Intent(mContext,
					YiYeSearchInvoiceSetAreaActivity.class).putExtra("openshield", "0");
			startActivity(intent);
			((MainActivity) mContext).closeDrawer();
		}
		return super.onOptionsItemSelected(item);
	}

	
	
    @Override     
    protected void onPostCreate(Bundle savedInstanceState) {     
        super.onPostCreate(savedInstanceState);     
        //Sync the toggle state after onRestoreInstanceState has occurred.     
        mDrawerToggle.syncState();     
    }

	/**
	 * Starts at 0, so the first press always lands in the else branch and just shows the hint.
	 */
	private long firstBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// Example: a press at time t followed by one at t+1500 exits. A second press at t+2500
		// instead restarts the window and shows the hint again.
		if (System.currentTimeMillis() - firstBackPressTime < 2000) {
			super.onBackPressed();
			Config.exitTaxChat(this);
			Statistics.UpLoadStatistics();
			this.finish();
		} else {
			firstBackPressTime = System.currentTimeMillis();
			PrintHelper.makeToast("再按一次退出程序");
		}

	}
	
}
