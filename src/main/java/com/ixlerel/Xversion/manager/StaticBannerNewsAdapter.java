/*
 * Feeds a list view whose first row is a fixed panel of eight menu buttons and whose other rows
 * are news items read from maps. The constructor puts a marker map at the head of the item list
 * and inflates the button panel once. It then collects the panel's buttons in order, labels each
 * from the menu entry at the same index and attaches one shared click listener. The notify methods
 * re-add the marker before refreshing, so position 0 stays the panel row after the caller replaces
 * or clears the list contents.
 */
package com.ixlerel.Xversion.manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartevex.obvalix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class StaticBannerNewsAdapter extends BaseAdapter {

	/**
	 * Marker entry that occupies position 0; contains() compares maps by content, so any map
	 * holding only first→first counts as the marker already being present.
	 */
	private final Map<String, Object> BANNER = new HashMap<String, Object>() {
		{
			put("first", "first");
		}
	};
	private LinkedList<Map<String, Object>> mListItems;
	private LayoutInflater mListContainer;
	private Context mContext;
	private ArrayList<MenuItemData> mMenuItemDatas;
    /**
     * Buttons in panel order; a button's index here is also the index of the menu entry it shows
     * and launches.
     */
    private ArrayList<Button> buttonsID=new ArrayList<Button>();
    private Button btnTab1;
    private Button btnTab2;
    private Button btnTab3;
    private Button btnTab4;
    private Button btnTab5;
    private Button btnTab6;
    private Button btnTab7;
    private Button btnTab8;
	private View mBanner;
	private View.OnClickListener GridButton_OnClickListener;

	public StaticBannerNewsAdapter(Context context,
			LinkedList<Map<String, Object>> listItems,ArrayList<MenuItemData> menuItemDatas) {
		mContext = context;
		mListContainer = LayoutInflater.from(context);
		mListItems = listItems;
		mMenuItemDatas=menuItemDatas;
		addBanner();
		mBanner = mListContainer.inflate(R.layout.list_main_buttons, null);
		initView(mBanner);
		// The clicked button's list index picks the menu entry: its action becomes the intent
		// action, its label goes into extra "label", and the index itself goes into extra
		// "Superior". For example, clicking the third button sends Superior=2. A missing entry or
		// an unresolved action is only printed by the catch.
		GridButton_OnClickListener=new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent superior=new Intent();
				try{
					String action=mMenuItemDatas.get(buttonsID.indexOf((Button)v)).getAction();
					superior.setAction(action);
					superior.putExtra("label", mMenuItemDatas.get(buttonsID.indexOf((Button)v)).getLabel());
					superior.putExtra("Superior", buttonsID.indexOf((Button)v));
		  		    mContext.startActivity(superior);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		};
		// Must run after initView fills buttonsID and after the listener above exists; otherwise
		// the buttons would get a null listener.
		initDate();
	}

	
	/**
	 * 设置按钮文字、图标并注册监听器
	*/
	
	private void initDate() {
		// Reads menu entries 0 to 7, so the menu list needs at least as many entries as there are
		// buttons (eight) or get throws inside the constructor.
		for (int i = 0; i < buttonsID.size(); i++) {
			buttonsID.get(i).setText(mMenuItemDatas.get(i).getTitle());
			buttonsID.get(i).setOnClickListener(GridButton_OnClickListener);
			// The icon is drawn above the button text at the drawable's own size.
			buttonsID.get(i).setCompoundDrawablesWithIntrinsicBounds(null, mMenuItemDatas.get(i).getDrawable(), null, null);
		}
	}


	private void addBanner() {
		// The guard keeps repeated notify calls from stacking several marker rows at the top.
		if (!mListItems.contains(BANNER)) {
			mListItems.addFirst(BANNER);
		}
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		addBanner();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		addBanner();
		super.notifyDataSetInvalidated();
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep the panel apart from news rows when views are recycled, so the tag
		// cast below only ever sees a news row's holder.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position==0){
			
          // The same panel instance is returned for every request of row 0; convertView is ignored
          // here.
          convertView = mBanner;    

		}else{
			ListItemView  listItemView = null;    
			
			// A new row is inflated and its child views cached in a holder tag, so recycled rows
			// skip the findViewById lookups.
			if(convertView==null){
				listItemView= new ListItemView();

                convertView = mListContainer.inflate(R.layout.list_news_item, null);    

                listItemView.tvTitle = (TextView) convertView.findViewById(R.id.list_news_item_title);    

                listItemView.ivIcon = (ImageView) convertView.findViewById(R.id.list_news_item_icon);    
                listItemView.tvDate = (TextView) convertView.findViewById(R.id.tvDate);    

                convertView.setTag(listItemView);    

			}else{
				listItemView = (ListItemView) convertView.getTag();    
			}    

                
    			// Row values come from the map keys text, src and date.
    			String text = (String) mListItems.get(position).get("text");
    			String src = (String) mListItems.get(position).get("src");
    			String date = (String) mListItems.get(position).get("date");

                listItemView.tvTitle.setText(text);    
                listItemView.tvDate.setText(date);    
    			// A null or empty src hides the icon view, so the row shows text only; otherwise
    			// the image loader fills the icon from the src address.
    			if(src!=null&&!src.equals("")){
    				listItemView.ivIcon.setVisibility(View.VISIBLE);
    				ImageLoader.getInstance().displayImage(src,listItemView.ivIcon); 
    			}else{
    				listItemView.ivIcon.setVisibility(View.GONE);
    			}
          
		}
		
		return convertView;
	}

	/**
	 * Holder stored as each news row's tag.
	 */
	public final class ListItemView {
		public TextView tvTitle;
		public ImageView ivIcon;
		public TextView tvDate;
	}

	private void initView(View view) {
        btnTab1 = (Button) view.findViewById(R.id.btn_main_1);
        btnTab2 = (Button) view.findViewById(R.id.btn_main_2);
        btnTab3 = (Button) view.findViewById(R.id.btn_main_3);
        btnTab4 = (Button) view.findViewById(R.id.btn_main_4);
        btnTab5 = (Button) view.findViewById(R.id.btn_main_5);
        btnTab6 = (Button) view.findViewById(R.id.btn_main_6);
        btnTab7 = (Button) view.findViewById(R.id.btn_main_7);
        btnTab8 = (Button) view.findViewById(R.id.btn_main_8);
        
        // The order of these adds fixes which menu entry each button shows and launches.
        buttonsID.add(btnTab1);
        buttonsID.add(btnTab2);
        buttonsID.add(btnTab3);
        buttonsID.add(btnTab4);
        buttonsID.add(btnTab5);
        buttonsID.add(btnTab6);
        buttonsID.add(btnTab7);
        buttonsID.add(btnTab8);
	}

}
