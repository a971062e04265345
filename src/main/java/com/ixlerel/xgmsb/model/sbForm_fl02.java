/*
 * Uses the same layout as sbForm_fl01 for two deduction sections with identical five-row
 * templates. Each put builds its own arrays, so editing one section's values leaves the other
 * unchanged. tag repeats the serialVersionUID digits as a string.
 */
package com.ixlerel.xgmsb.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class sbForm_fl02 implements Serializable {

	private static final long serialVersionUID = 9113279048995851242L;

	public static final String tag = "9113279048995851242";

	public Map<String, String[][]> Formxx = new HashMap<String, String[][]>() {
		{
			put("增值税税控系统专用设备费及技术维护费", new String[][] { { "期初余额", "1", "0.00" }, { "本期发生额", "2", "0.00" }, { "本期应抵减税额", "3=1+2", "0.00" }, { "本期实际抵减税额", "4≤3", "0.00" }, { "期末余额", "5=3-4", "0.00" } });
			put("分支机构预征缴纳税款", new String[][] { { "期初余额", "1", "0.00" }, { "本期发生额", "2", "0.00" }, { "本期应抵减税额", "3=1+2", "0.00" }, { "本期实际抵减税额", "4≤3", "0.00" }, { "期末余额", "5=3-4", "0.00" } });
		}

	};

}
