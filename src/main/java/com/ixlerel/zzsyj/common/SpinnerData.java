package com.ixlerel.zzsyj.common;

/** 下拉框选项：value 为提交值，text 为显示文字 */
public class SpinnerData {
	private String value;
	private String text;

	public SpinnerData(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
