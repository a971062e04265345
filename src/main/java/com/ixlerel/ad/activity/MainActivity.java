/*
 * Fetches a list of ads for a fixed identifier and shows them as swipeable pages with a row of dot
 * indicators. onCreate calls init, which builds a spinner dialog and a background task. The task
 * fetches the list through a service proxy, dismisses the dialog when done and, on success, passes
 * the list to initViewPager. initViewPager stores the list for the pager adapter, draws one dot
 * per ad and hooks a listener that moves the highlight. A timeout offers retry or exit; other
 * errors fall to the base task's toasts.
 */
package com.ixlerel.ad.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.gartevex.obvalix.R;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapFault;

public class MainActivity extends FragmentActivity {
	private List<YiYeAdTap> lsbYiYeAdTap;
	private ImageView[] imageViews;
	private Drawable pageIndicator;
	private Drawable pageIndicatorFocued;
	
	private String cert;
	
	/**
	 * Moves the highlight by repainting the dot at oldSelectedIndex plain and the newly selected
	 * dot focused; oldSelectedIndex is shared with initViewPager, which uses it for the first dot
	 * and page.
	 */
	class YiYeAdPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// For example, swiping from page 0 to page 1 clears dot 0, highlights dot 1 and stores
			// 1.
			imageViews[oldSelectedIndex].setBackground(pageIndicator);
			imageViews[arg0].setBackground(pageIndicatorFocued);
			oldSelectedIndex=arg0;
		}
	}
	
	/**
	 * Pages read lsbYiYeAdTap through the outer activity, so the list must be set before this
	 * adapter is attached.
	 */
	class YiYeAdAdapter extends FragmentStatePagerAdapter{

		public YiYeAdAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return MainActivity.this.lsbYiYeAdTap.size();
		}

		@Override
		public Fragment getItem(int position) {
			YiYeAdTap yiyeAdTap=MainActivity.this.lsbYiYeAdTap.get(position);
			Fragment fragment=null;
			// The byte value of AdType is compared with enum ordinals: FullScreenImage's ordinal
			// selects the image fragment, FullScreenPage's selects the web page fragment, and any
			// other value gets the fallback fragment.
			if(yiyeAdTap.AdType.byteValue()==YiYeAdTap.AdTypeEnum.FullScreenImage.ordinal()){
				fragment = new FullScreenImageAdFragment(yiyeAdTap);
			}else if(yiyeAdTap.AdType.byteValue()==YiYeAdTap.AdTypeEnum.FullScreenPage.ordinal()){
				fragment = new FullScreenPageAdFragment(yiyeAdTap);
			}else{
				fragment =new OtherAdFragment(yiyeAdTap);
			}
    		return fragment;
    	} 
		
		@Override 
        public Object instantiateItem(ViewGroup arg0, int arg1) { 
            return super.instantiateItem(arg0, arg1); 
        } 
 
        @Override 
        public void destroyItem(ViewGroup container, int position, Object object) { 
            super.destroyItem(container, position, object);
        } 
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ad_activity_main);
		// Fixed identifier passed to the service as the task's single parameter.
		this.cert="tax_gdgz";
		init(this.cert);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the running fetch and closes a visible dialog, so neither outlives the activity.
		if(this.adTask!=null&&!adTask.isCancelled()){
			adTask.cancel(true);
		}
		if(this.loadingDialog!=null&&this.loadingDialog.isShowing()){
			this.loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	
	private void exit(){
		if(this.adTask!=null&&!adTask.isCancelled()){
			adTask.cancel(true);
		}
		this.finish();
	}
	
	/**
	 * "Yes" retries by calling init again, which creates a new dialog and task; "No" cancels the
	 * task and finishes the activity.
	 */
	private void handleTimeout(){
		new AlertDialog.Builder(this).setTitle("加载超时").setMessage("广告加载超时，是否重新加载？").setPositiveButton("是", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				init(cert);
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				MainActivity.this.exit();
			}
		}).show();
	}
	
	/**
	 * Each init call replaces both references, so onDestroy and exit act only on the latest task
	 * and dialog.
	 */
	private AsyncTaskYiYeAd<MainActivity,String,Void,List<YiYeAdTap>> adTask;
	private ProgressDialog loadingDialog;
	private void init(String certId){
		// The final local is captured by the task's overrides, so this task always shows and
		// dismisses its own dialog even if a later init replaces the field.
		final ProgressDialog loadingDialog=new ProgressDialog(this);
		this.loadingDialog=loadingDialog;
		this.adTask=new AsyncTaskYiYeAd<MainActivity,String,Void,List<YiYeAdTap>>(){

			@Override
			protected void handleTimeout(IOException error){
				((MainActivity)this.getContext()).handleTimeout();
			}
			
			@Override
			protected List<YiYeAdTap> run(String... params) throws SoapFault, Exception {
				// params[0] is the certId given to execute below; a SoapFault or IOException
				// thrown here is routed by the base class.
				YiYeAdServiceProxy proxy=new YiYeAdServiceProxy(this.getContext());
				return proxy.GetYiYeAdTapList(params[0]);
			}

			@Override
			protected void complete(List<YiYeAdTap> result) {
				loadingDialog.dismiss();
			}
			
			@Override
			protected void onPreExecute() {
				// onPreExecute runs on the main thread before run, so the spinner is visible
				// during the fetch, and complete dismisses it whatever the outcome.
				loadingDialog.show();
			}
			
			@Override
			protected void success(List<YiYeAdTap> result) {
				((MainActivity)this.getContext()).initViewPager(result);
			}
		};
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setTitle("今日推荐");   
		loadingDialog.setMessage("加载广告，请稍后...");
        loadingDialog.setIndeterminate(false);
        // Back and outside touches cannot close the dialog; its only way out is the positive
        // button, which exits.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				exit();
			}
        });
        // The two-argument execute stores this activity as the context that the overrides cast
        // from getContext.
        adTask.execute(this,certId);
	}
	
	/**
	 * Index of the highlighted dot and page; it is kept across loads, so a later initViewPager
	 * call opens at the last selected index.
	 */
	private int oldSelectedIndex=0;
	private void initViewPager(List<YiYeAdTap> result) {
		this.lsbYiYeAdTap=result;
		final ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.viewGroup);    
		// Clears dots from any earlier load; an empty list adds no dots and leaves imageViews as
		// it was.
		viewGroup.removeAllViewsInLayout();
		if(this.lsbYiYeAdTap.size()>0){
			imageViews=new ImageView[this.lsbYiYeAdTap.size()];
			pageIndicatorFocued=getResources().getDrawable(R.drawable.page_indicator_focused);    
			pageIndicator=getResources().getDrawable(R.drawable.page_indicator);    
			for (int i = 0; i < imageViews.length; i++) {    
				imageViews[i] = new ImageView(this);     
				// Each dot is 20 by 20 pixels with 20-pixel padding on both sides.
				imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(20,20));    
				imageViews[i].setPadding(20, 0, 20, 0);    
				if(i==oldSelectedIndex){
					imageViews[i].setBackground(pageIndicatorFocued);  
				}else{
					imageViews[i].setBackground(pageIndicator);  
				}
				viewGroup.addView(imageViews[i]);    
			}

		}
		final ViewPager pager = (ViewPager) this.findViewById(R.id.yiyeAds);
        // A new adapter is attached on every load, so the pager reads the list just stored.
        pager.setAdapter(new YiYeAdAdapter(this.getSupportFragmentManager()));
        pager.setOnPageChangeListener(new YiYeAdPageChangeListener());
        pager.setCurrentItem(oldSelectedIndex);  
	}
}
