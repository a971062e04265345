package com.ixlerel.fpdk.commom;

/**
 * 下拉框的一项：值与显示文本
 */
public class SpinnerData {
	private String value = "";
	private String text = "";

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
