package com.ixlerel.invoice.search.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gartevex.obvalix.R;

/**
 * 手工查验的“发票代码”标签页：发票代码、发票号码、开票金额，输入框交给所在的 YiYeSearchInvoiceHandActivity。
 */
public class FphSearchFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yiye_search_fph_fragment, container, false);
		YiYeSearchInvoiceHandActivity host = (YiYeSearchInvoiceHandActivity) getActivity();
		host.edtFpdm = (EditText) view.findViewById(R.id.edt_yiye_fpdm);
		host.edtFphm = (EditText) view.findViewById(R.id.edt_yiye_fphm);
		host.edtFpje = (EditText) view.findViewById(R.id.edt_yiye_fpje);
		return view;
	}
}
