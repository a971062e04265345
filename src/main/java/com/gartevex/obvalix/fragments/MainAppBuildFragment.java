/*
 * Shows a static screen by inflating fragment_main_build with no parent and adds no behaviour of
 * its own.
 */
package com.gartevex.obvalix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.obvalix.R;

public class MainAppBuildFragment extends YiyeFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_build, null);
	}

}
