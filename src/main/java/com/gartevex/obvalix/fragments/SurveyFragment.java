/*
 * Lists six fixed question strings in a ListView through a plain ArrayAdapter.
 */
package com.gartevex.obvalix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gartevex.obvalix.R;

import java.util.Arrays;
import java.util.LinkedList;

public class SurveyFragment extends YiyeFragment{

	ListView lv;
	String[] questions = {"问题1","问题2","问题3","问题4","问题5","问题6"};
	LinkedList<String> itemList;
	ArrayAdapter<String> adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vg = inflater.inflate(R.layout.fragment_survey, container, false);
		
		lv = (ListView)vg.findViewById(R.id.surveyList);
		// Copying into a LinkedList gives the adapter a resizable list; Arrays.asList is
		// fixed-size, so add or remove calls would throw.
		itemList = new LinkedList<String>();
		itemList.addAll(Arrays.asList(questions));
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,itemList);
		lv.setAdapter(adapter);
		return vg;
	}

}
