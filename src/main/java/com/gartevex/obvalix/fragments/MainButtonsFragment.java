/*
 * Shows the simple home menu as a grid of nine buttons in rows of three. onCreateView loads items
 * from XversionManager.getHomeMenuSimple and fills the buttons by position. Unused buttons in the
 * last used row are blanked, and whole unused rows are hidden. Clicks start an activity by the
 * item's action with label and position extras, as in MainButtonFragment.
 */
package com.gartevex.obvalix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartevex.obvalix.R;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;

import java.util.ArrayList;

public class MainButtonsFragment extends YiyeFragment {

    private Context mContext;

    private Button btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTab8, btnTab9;
    private ArrayList<MenuItemData>	mMenuItemDatas;
    private ArrayList<Button> buttonsID = new ArrayList<Button>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout containerView = (LinearLayout) inflater.inflate(R.layout.frag_main_btns, null);
        mContext = getActivity();
        mMenuItemDatas = XversionManager.getHomeMenuSimple(mContext).getMenuItemDatas();
        initView(containerView);
        initData();
        return containerView;
    }
    private void initData() {
        int count=mMenuItemDatas.size();
        // Number of 3-button rows needed; buttons beyond the last used row are hidden
        int row=count/3 + (count%3==0?0:1);
        for (int i = 0; i < buttonsID.size(); i++) {
            if (i < mMenuItemDatas.size()) {
                String title = mMenuItemDatas.get(i).getTitle();
                buttonsID.get(i).setText(title);
                buttonsID.get(i).setOnClickListener(GridButton_OnClickListener);
                buttonsID.get(i).setCompoundDrawablesWithIntrinsicBounds(null, mMenuItemDatas.get(i).getDrawable(), null, null);

            } else {
                Button bt = buttonsID.get(i);
                if (bt != null) {
                    bt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    bt.setText("");
                    // Example: 4 items give row 2, so buttons 4 and 5 stay visible but blank while
                    // 6 to 8 are hidden. 9 items give row 3 and hide none. 0 items give row 0, so
                    // every index exceeds -1 and all buttons are hidden.
                    if(i > row*3-1)
                        bt.setVisibility(View.GONE);

                }
            }
        }
    }
    /**
     * The order of buttonsID, btn_main_1 to btn_main_9, defines each button's menu position. The
     * list is cleared first so a recreated view does not append duplicates.
     */
    private void initView(View view) {
        btnTab1 = (Button) view.findViewById(R.id.btn_main_1);
        btnTab2 = (Button) view.findViewById(R.id.btn_main_2);
        btnTab3 = (Button) view.findViewById(R.id.btn_main_3);
        btnTab4 = (Button) view.findViewById(R.id.btn_main_4);
        btnTab5 = (Button) view.findViewById(R.id.btn_main_5);
        btnTab6 = (Button) view.findViewById(R.id.btn_main_6);
        btnTab7 = (Button) view.findViewById(R.id.btn_main_7);
        btnTab8 = (Button) view.findViewById(R.id.btn_main_8);
        btnTab9 = (Button) view.findViewById(R.id.btn_main_9);
        buttonsID.clear();
        buttonsID.add(btnTab1);
        buttonsID.add(btnTab2);
        buttonsID.add(btnTab3);
        buttonsID.add(btnTab4);
        buttonsID.add(btnTab5);
        buttonsID.add(btnTab6);
        buttonsID.add(btnTab7);
        buttonsID.add(btnTab8);
        buttonsID.add(btnTab9);
    }

    /**
     * Resolves the pressed button to its index in buttonsID and uses that index both to pick the
     * menu item and as the Superior extra. Any failure, including no activity for the action, is
     * printed and otherwise ignored.
     */
    private View.OnClickListener GridButton_OnClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    try {

                        String action =  mMenuItemDatas.get(buttonsID.indexOf(((Button) v))).getAction();
                        intent.setAction(action);
                        intent.putExtra("label",  mMenuItemDatas.get(buttonsID.indexOf(((Button) v))).getLabel());
                        intent.putExtra("Superior",  buttonsID.indexOf(((Button)v)));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
}
