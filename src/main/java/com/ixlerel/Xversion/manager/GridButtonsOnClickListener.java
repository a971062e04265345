/*
 * Turns a click on one of a list of buttons into an activity launch. The clicked button's position
 * in the button list picks the menu entry at the same position, and that entry's action string
 * becomes an implicit intent started from the stored context.
 */
package com.ixlerel.Xversion.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class GridButtonsOnClickListener implements View.OnClickListener {
	private Context mContext;
	private ArrayList<MenuItemData> mMenuItemDatas;
	private ArrayList<Button> buttonsID=new ArrayList<Button>();
	
    public GridButtonsOnClickListener(Context ctx, ArrayList<MenuItemData> mMenuItemDatas, ArrayList<Button> buttonsID) {
        this.mContext = ctx;
        this.mMenuItemDatas=mMenuItemDatas;
        this.buttonsID=buttonsID;
    }

	@Override
	public void onClick(View v) {
		Intent superior=new Intent();
		int buttonSite=0;
		try{
			// If v is not in the list, indexOf gives -1 and get throws; the catch below prints the
			// trace and starts nothing.
			buttonSite=buttonsID.indexOf((Button)v);
			String action=mMenuItemDatas.get(buttonSite).getAction();
			superior.setAction(action);
  		    mContext.startActivity(superior);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
