/*
 * Keeps a growable list of blank groups, each made of five label/value pairs with the price
 * starting at "0.00". The constructor adds one group. removerLineData drops the last group, but
 * replaces the only remaining one with a fresh blank group, so the list stays non-empty. The
 * exception is when setForm04 installs an empty list; removal then does nothing.
 */
package com.ixlerel.xgmsb.model;

import java.io.Serializable;
import java.util.ArrayList;

public class sbForm_fl04 implements Serializable {

	private static final long serialVersionUID = 5187110963010504734L;
	public static final String tag = "5187110963010504734";

	public ArrayList<String[][]> Form04 = new ArrayList<String[][]>();

	public sbForm_fl04() {
		// 对于表格的初始化，先加一组
		addLineData();
	}

	public void addLineData() {

		String[][] lineData = { { "销售对象名称", "" }, { "购货方纳税人识别号", "" }, { "厂牌型号 \t", "" }, { "车辆识别代码（车架号码）", "" },
				{ "销售价格", "0.00" },
		};
		Form04.add(lineData);
	}

	public void removerLineData() {
		// 当前表中超过一个表格
		if (Form04.size() > 1) {
			Form04.remove(Form04.size() - 1);
		} else if (Form04.size() == 1) {
			// 只剩一组时重置为初始数据
			Form04.remove(Form04.size() - 1);
			addLineData();
		}
	}

	/**
	 * @return the form04
	 */
	public ArrayList<String[][]> getForm04() {
		return Form04;
	}

	/**
	 * @param form04
	 *            the form04 to set
	 */
	public void setForm04(ArrayList<String[][]> form04) {
		Form04 = form04;
	}

}
