package com.ixlerel.invoice.search.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gartevex.obvalix.R;

/**
 * 手工查验的“防伪码”标签页：输入16位防伪码，输入框交给所在的 YiYeSearchInvoiceHandActivity。
 */
public class FwmSearchFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yiye_search_fwm_fragment, container, false);
		((YiYeSearchInvoiceHandActivity) getActivity()).edtFwm = (EditText) view.findViewById(R.id.edt_yiye_fwm);
		return view;
	}
}
