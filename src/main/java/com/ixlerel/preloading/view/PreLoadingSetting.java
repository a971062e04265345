/*
 * Lets the user choose which of the six items in mVals appear on the startup screen, storing "Y"
 * or "N" in ACache under each label. Two views edit the same keys: a TagFlowLayout of tags and a
 * ListView of SwitchButtons. Each view reads the cached flags when it builds its items and writes
 * them back when the user changes a selection, so the cache is the only link between them.
 */
package com.ixlerel.preloading.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.preloading.component.FlowLayout;
import com.ixlerel.preloading.component.TagAdapter;
import com.ixlerel.preloading.component.TagFlowLayout;

import java.io.FileNotFoundException;
import java.util.Set;

/**
 * <p>Title: PreLoadingSetting</p>
 * <p>Description:设置显示在启动界面的内容</p>
 */
public class PreLoadingSetting extends ActionBarActivity {

	private TagFlowLayout mFlowLayout;
    /**
     * These labels are also the cache keys, so renaming one orphans its saved flag.
     */
    private String[] mVals = new String[]
        { "图片新闻", "办税提醒", "办税指南","政策法规", "涉税表单下载","身份认证(在记住密码的情况下)" };
    private ListView lv_settingList;
    private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preloadsetting);
		context = this;
		Common.modifyActionBar(this.getSupportActionBar());
		mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
		lv_settingList = (ListView)findViewById(R.id.lv_settingList);
		lv_settingList.setAdapter(new SettingListAdapter(mVals, R.layout.activity_preloadsetting_item, this));

		mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
        {
            @Override
            public void onSelected(Set<Integer> selectPosSet)
            {
            	// Every label is rewritten on each selection change, so a tag that is not in the
            	// set is set to "N", not left as it was.
            	ACache cache = ACache.get();
            	for(int i = 0; i < mVals.length; i ++){
            		if(selectPosSet.contains(i)){
                		cache.put(mVals[i], "Y");
            		}else{
                		cache.put(mVals[i], "N");
            		}
            	}
            }
        });
        
		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Returning true marks the click as handled; the toast only echoes the tapped
				// label.
				Toast.makeText(context, mVals[position], Toast.LENGTH_SHORT).show();
				return true;
			}
		});
        final LayoutInflater mInflater = LayoutInflater.from(this);

		mFlowLayout.setAdapter(new TagAdapter<String>(mVals)
        {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
				tv.setText(s);
				ACache cache = ACache.get();
				try {
					// Tags flagged "Y" are selected by simulating a click as each view is built.
					// Unlike the list, this path uses cache.get, which can throw
					// FileNotFoundException.
					if("Y".equals(cache.get(mVals[position]))){
						tv.performClick();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				return tv;
			}
            
        });

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action bar's home arrow closes this screen.
			finish();
			break;
		default:
			break;
		}
		// Returns false even after handling home, so other handlers still receive the event.
		return false;
	}
	
	/**
	 * Shows one row per label with a switch. mListName supplies the text, but the cache key is
	 * read from the outer mVals by the same position, so both arrays must keep the same order.
	 */
	class SettingListAdapter extends BaseAdapter{
    	private Context mContext;
    	private String[] mListName;
    	private int mResId;
    	
    	public SettingListAdapter(String[] Name, int resLayout, Context contxt){
    		mListName = Name;
    		mResId = resLayout;
    		mContext = contxt;
    	}
    	public int getCount(){
    		return mListName.length;
    	}
    	public Object getItem(int position){
    		return mListName[position];
    	}
    	public long getItemId(int position){
    		return position;
    	}
    	public View getView(final int position, View convertView, ViewGroup parent){
    		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		// A new row is inflated on every call and convertView is ignored, so each row is
    		// rebuilt from the cache whenever it scrolls into view.
    		convertView = inflater.inflate(mResId, null);
    		ViewHolder viewHolder = new ViewHolder();
    		viewHolder.Name = (TextView)convertView.findViewById(R.id.tv_Name);
    		viewHolder.swb_check = (SwitchButton)convertView.findViewById(R.id.swb_check);
    		convertView.setTag(viewHolder);
    		if(mListName != null){
    			viewHolder.Name.setText(mListName[position]);
    			ACache cache = ACache.get();
    			if("Y".equals(cache.getAsString(mVals[position]))){
    				Log.e("初始化", mVals[position]+"   "+"已选择");
    				// The switch state is set before the listener is attached, so setting the
    				// starting state writes nothing back to the cache.
    				viewHolder.swb_check.setChecked(true);
    				// Selected rows show black text; unselected rows use grey 161,161,162.
    				viewHolder.Name.setTextColor(Color.rgb(0, 0, 0));
    			}else{
    				Log.e("初始化", mVals[position]+"   "+"未选择");
    				viewHolder.swb_check.setChecked(false);
    				viewHolder.Name.setTextColor(Color.rgb(161, 161, 162));
    			}
    			viewHolder.swb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    				@Override
    				public void onCheckedChanged(CompoundButton button,
    						boolean isChecked) {
    					ACache cache = ACache.get();
    					if(isChecked){
    						Log.e("选择动作", mVals[position]+"   "+"未选择->已选择");
    						cache.put(mVals[position], "Y");
    						// The label is taken as child 0 of the switch's LinearLayout parent,
    						// so the row layout must keep the TextView first in the same parent.
    						TextView t = (TextView)((LinearLayout)button.getParent()).getChildAt(0);
    						t.setTextColor(Color.rgb(0, 0, 0));
    					}else{
    						Log.e("选择动作", mVals[position]+"   "+"已选择->未选择");
    						cache.put(mVals[position], "N");
    						TextView t = (TextView)((LinearLayout)button.getParent()).getChildAt(0);
    						t.setTextColor(Color.rgb(161, 161, 162));
    					}
    				}
    			});
    		}
    		return convertView;
    	}
    	
    	public final class ViewHolder{
    		public TextView Name;
    		public SwitchButton swb_check;
    	}
    }

}
