/*
 * Builds a home screen of up to eight menu buttons above an embedded news list. onCreateView loads
 * the home menu from XversionManager and binds buttons to the menu items in order by position. It
 * also places a NewsListViewFragment in the flmoveMainNewsContainer child container, with a dir
 * argument taken from the host MainActivity. Pressing a button starts an activity by the matching
 * item's action string, passing its label and its position as the Superior extra. The host
 * activity must be a MainActivity, or the cast in onCreateView throws.
 */
package com.gartevex.obvalix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.MainActivity;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;

import java.util.ArrayList;

public class MainButtonFragment extends YiyeFragment {

    private Context mContext;
    private static String TAG=MainButtonFragment.class.getSimpleName();
    private Button btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTab8;
    private ArrayList<MenuItemData>	mMenuItemDatas;
    private ArrayList<Button> buttonsID = new ArrayList<Button>();
    private MainActivity activityX;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Any list set here before onCreateView is overwritten there by the menu from XversionManager.
     */
    public void setMenuItemDatas(ArrayList<MenuItemData>	value){
        mMenuItemDatas=value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout containerView = (LinearLayout) inflater.inflate(R.layout.fragment_main_btn_no_move, null);
        mContext = getActivity();
        activityX=(MainActivity)getActivity();


        // initView must run before initData, which walks buttonsID and pairs each button with the
        // menu item at the same index.
        mMenuItemDatas = XversionManager.getHomeMenu(mContext, null).getMenuItemDatas();
        initView(containerView);
        initData();


        // The news list is added as a child fragment. commit schedules the replace rather than
        // running it at once, so the container is filled after this view has been returned.
        FragmentTransaction ft1 = getChildFragmentManager().beginTransaction();
        NewsListViewFragment newListf=new NewsListViewFragment();
        newListf.setLoadIcon(true);
        Bundle bundle=new Bundle();
        bundle.putString("dir",activityX.getTpxwDir());
        newListf.setArguments(bundle);
        ft1.replace(R.id.flmoveMainNewsContainer, newListf);
        ft1.commit();
        return containerView;
    }

    /**
     * Sets the order of buttonsID, so btn_main_x1 through btn_main_x8 map to menu positions 0
     * through 7. Clearing first keeps the list at eight entries when the view is created again.
     */
    private void initView(View view) {
        btnTab1 = (Button) view.findViewById(R.id.btn_main_x1);
        btnTab2 = (Button) view.findViewById(R.id.btn_main_x2);
        btnTab3 = (Button) view.findViewById(R.id.btn_main_x3);
        btnTab4 = (Button) view.findViewById(R.id.btn_main_x4);
        btnTab5 = (Button) view.findViewById(R.id.btn_main_x5);
        btnTab6 = (Button) view.findViewById(R.id.btn_main_x6);
        btnTab7 = (Button) view.findViewById(R.id.btn_main_x7);
        btnTab8 = (Button) view.findViewById(R.id.btn_main_x8);
        buttonsID.clear();
        buttonsID.add(btnTab1);
        buttonsID.add(btnTab2);
        buttonsID.add(btnTab3);
        buttonsID.add(btnTab4);
        buttonsID.add(btnTab5);
        buttonsID.add(btnTab6);
        buttonsID.add(btnTab7);
        buttonsID.add(btnTab8);
    }

    /**
     * Buttons with a menu item get its title, top icon and the shared click listener. The others
     * lose their text and icon but stay visible, so with five items buttons 5 to 7 are blanked.
     * Items past the eighth are not shown.
     */
    private void initData() {
        for (int i = 0; i < buttonsID.size(); i++) {
            if (i < mMenuItemDatas.size()) {
                String title = mMenuItemDatas.get(i).getTitle();
                buttonsID.get(i).setText(title);
                buttonsID.get(i).setOnClickListener(MainButton_OnCLickListener);
                buttonsID.get(i).setCompoundDrawablesWithIntrinsicBounds(null, mMenuItemDatas.get(i).getDrawable(), null, null);

            } else {
                Button bt = buttonsID.get(i);
                if (bt != null) {
                    bt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    bt.setText("");
                }
            }
            Log.i("buttonsID.get(i)"+i,buttonsID.get(i).getText().toString());
        }
    }


    /**
     * The pressed button's index in buttonsID selects the menu item and is also sent as Superior.
     * Failures, such as no activity handling the action, are logged rather than thrown.
     */
    private View.OnClickListener MainButton_OnCLickListener =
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
                        Log.e(TAG, e.toString());
                    }
                }
            };
    /**
     * This and the remaining lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
