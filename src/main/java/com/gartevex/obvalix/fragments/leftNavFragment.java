/*
 * Fills a navigation drawer. onCreateView lists the titles of the XversionManager menu entries,
 * and a tap starts that entry's intent and closes MainActivity's drawer. xversionResult is shared
 * by the list builder and the click handler. Each onResume rebuilds the user block: it is hidden
 * at first, and when login is OK it shows the user's name and two identifiers with their endings
 * masked.
 */
package com.gartevex.obvalix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.MainActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;
import com.ixlerel.Xversion.manager.XversionResult;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceSetAreaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class leftNavFragment extends YiyeFragment {
	String[] mListItems;
	ListView userInfoList;

	LinearLayout ll_user_message;
	TextView txt_user_name;
	String[] userMessageItems;

	XversionResult xversionResult;
	ArrayList<String> menuList = new ArrayList<String>();
	/**
	 * The number of trailing characters hidden in each identifier shown in the user block.
	 */
	private final int userMessageTexLen = 5;

	ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_left_nav, container,
				false);

		mListItems = this.getResources()
				.getStringArray(R.array.left_nav_list);

		xversionResult = XversionManager.getsecondlevelmenuListview(
				this.getActivity(), 9);
		// Titles keep the order of the menu data, so a list position indexes straight back into
		// getMenuItemDatas.
		for (int i = 0; i < xversionResult.getMenuItemDatas().size(); i++) {
			menuList.add(((MenuItemData) xversionResult.getMenuItemDatas().get(i)).getTitle());
		}

		ListView lv = (ListView) view.findViewById(R.id.list);
		lv.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, menuList));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Assumes the host is MainActivity, whose closeDrawer hides the drawer after
				// launch.
				startActivity(((MenuItemData) xversionResult.getMenuItemDatas().get(position))
						.getIntent());
				((MainActivity) getActivity()).closeDrawer();
			}
		});

		userInfoList = (ListView) view.findViewById(R.id.listv_user_message);
		ll_user_message = (LinearLayout) view
				.findViewById(R.id.linlay_main_user_message);
		txt_user_name = (TextView) view.findViewById(R.id.main_left_nav_txt);

		return view;

	}

	@Override
	public void onResume() {
		try {
			super.onResume();

			// Clearing first keeps rows from piling up across resumes.
			mData.clear();
			// Hiding before the login check means a logged-out user never sees stale details.
			ll_user_message.setVisibility(View.GONE);
			userMessageItems = getResources().getStringArray(
					R.array.user_message_list);

			if (Common.isAllLoginStatusOk()) {
				ll_user_message.setVisibility(View.VISIBLE);
				UserInfo info = GDGSApplication.getInstance().getUserInfo();
				String temp;

				txt_user_name.setText(info.getNsrmc());

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", userMessageItems[0]);
				temp = info.getSwdjh();
				// Takes the last five characters and replaces them with userMessageItems[2]; for
				// "ABC1234567" the part "34567" is replaced, leaving "ABC12" plus the mask.
				// replace swaps every match, not only the tail, and a value shorter than five
				// characters throws here.
				String replce_temp = (String) temp.subSequence(
						(temp.length() - userMessageTexLen), temp.length());
				temp = temp.replace(replce_temp, userMessageItems[2]);

				map.put("text", temp);

				Map<String, Object> map2 = new HashMap<String, Object>();
				map2.put("title", userMessageItems[1]);
				// The card number is masked the same way as the registration value above.
				temp = info.getMain_card_no();
				replce_temp = temp.substring((temp.length() - userMessageTexLen),
						temp.length());
				temp = temp.replace(replce_temp, userMessageItems[2]);

				map2.put("text", temp);
				mData.add(map);
				mData.add(map2);
			}

			// The adapter is set even when logged out, so the list is bound to the empty mData.
			SimpleAdapter adapter = null;

			adapter = new SimpleAdapter(getActivity(), mData,
					R.layout.list_main_user_item, new String[] { "title",
							"text" }, new int[] { R.id.txt_small_title,
							R.id.txt_small_value });
			userInfoList.setAdapter(adapter);

		} catch (Exception e) {
			// Any failure, such as a short identifier or missing user info, is only logged under
			// the fragment tag, and the list keeps its previous adapter.
			Log.e(getTag(), e.toString());
		}

	}

	/**
	 * Opens the area-selection activity and closes the drawer, in the same way as a menu tap.
	 */
	class SelectAreaListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(getActivity(),
					YiYeSearchInvoiceSetAreaActivity.class);
			startActivity(i);
			((MainActivity) getActivity()).closeDrawer();
		}
	}

}
