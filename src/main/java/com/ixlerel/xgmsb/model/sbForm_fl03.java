package com.ixlerel.xgmsb.model;

import java.io.Serializable;
import java.util.ArrayList;

public class sbForm_fl03 implements Serializable {

	private static final long serialVersionUID = 3821315032487859130L;

	public static final String tag = "3821315032487859130";

	// 每一项为一组行数据，通过addLine方法累加
	public ArrayList<String[][]> Form03Out = new ArrayList<String[][]>();
	public ArrayList<String[][]> Form03In = new ArrayList<String[][]>();

	/**
	 * These are {label, value} pairs, without the line-number column used by the repeating groups.
	 */
	public String[][] skzsForm = {
	{ "企业类型", "1" }, { "所隶属电力集团", "" }, { "本期应缴增值税", "0.00" }, { "本期已缴增值税（含查补税款）", "0.00" }, { "本期欠缴增值税", "0.00"
	}, { "本年累计缴纳增值税", "0.00" }
	};

	/**
	 * Both lists start with exactly one default group.
	 */
	public sbForm_fl03() {
		// 对于表格的初始化，销项与进项各加一组
		addLineDataOut();
		addLineDataIn();
	}

	// **** add a out line format **** //
	public void addLineDataOut() {
		// A new array is built on every call, so groups never share rows and editing one group
		// leaves the others untouched. Some labels keep trailing spaces or a tab, so compare them
		// as they stand.
		String[][] lineDataOut = { { "销售电量（上网电量）", "1", "0.00" }, { "电阶 ", "2", "0.00" }, { "售电收入 \t", "3=1X2", "0.00" },
				{ "其中不征税的价外费用 ", "4", "0.00" }, { "应税价外费用", "5", "0.00" }, { "定期税率或预征率", "6", "0.00" },
		};
		Form03Out.add(lineDataOut);
	}

	// **** remove a out line format **** //
	public void removeLineDataOut() {
		// 当前表中超过一个表格
		if (Form03Out.size() > 1) {
			// Removal never empties the list. The last remaining group is replaced by a fresh
			// default one, which discards its entered values. An empty list is left as it is.
			Form03Out.remove(Form03Out.size() - 1);
		} else if (Form03Out.size() == 1) {
			// 只剩一组时重置为初始数据
			Form03Out.remove(Form03Out.size() - 1);
			addLineDataOut();
		}
	}

	// **** add a in line format **** //
	public void addLineDataIn() {
		String[][] lineDataIn = { { "本期发生进项", "7", "0.00" }, { "免税货物用", "8", "0.00" }, { "非正常损失", "9", "0.00" }, { "折让", "10", "0.00" },
				{ "本期实际抵扣进项", "11=7-8-9-10", "0.00" },
		};
		Form03In.add(lineDataIn);
	}

	// **** remove a in line format **** //
	public void removeLineDataIn() {
		// 当前表中超过一个表格
		if (Form03In.size() > 1) {
			// This follows the same rule as removeLineDataOut: the last group is reset, not
			// dropped.
			Form03In.remove(Form03In.size() - 1);
		} else if (Form03In.size() == 1) {
			// 只剩一组时重置为初始数据
			Form03In.remove(Form03In.size() - 1);
			addLineDataIn();
		}
	}

	/**
	 * @return the form03Out
	 */
	public ArrayList<String[][]> getForm03Out() {
		return Form03Out;
	}

	/**
	 * @param form03xx
	 *            the form03Out to set
	 */
	public void setForm03Out(ArrayList<String[][]> form03xx) {
		// The caller's list itself is kept, so later changes on either side are shared. An empty
		// list stays empty until a group is added.
		Form03Out = form03xx;
	}

	/**
	 * @return the form03In
	 */
	public ArrayList<String[][]> getForm03In() {
		return Form03In;
	}

	/**
	 * @param form03In
	 *            the form03In to set
	 */
	public void setForm03In(ArrayList<String[][]> form03In) {
		Form03In = form03In;
	}

}
