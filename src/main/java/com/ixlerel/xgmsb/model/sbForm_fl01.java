/*
 * Supplies the blank rows of one filing attachment: Formxx maps each section title to rows of
 * label, line number or formula text, and a value starting at "0.00". HashMap does not keep the
 * two sections in insertion order.
 */
package com.ixlerel.xgmsb.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class sbForm_fl01 implements Serializable {

	private static final long serialVersionUID = 7848944533148595925L;

	public static final String tag = "7848944533148595925";

	public Map<String, String[][]> Formxx = new HashMap<String, String[][]>() {
		{
			put("应税服务扣除额计算", new String[][] { { "期初余额", "1", "0.00" }, { "本期发生额", "2", "0.00" }, { "本期扣除额", "3(3≤(1+2)之和，且3≤5)", "0.00" }, { "期末余额", "4=1+2-3", "0.00" } });
			put("应税服务计税销售额计算", new String[][] { { "全部含税收入", "5", "0.00" }, { "本期扣除额", "6=3", "0.00" }, { "含税销售额", "7=5-6", "0.00" }, { "不含税销售额", "8=7÷1.03", "0.00" } });
		}

	};
}
