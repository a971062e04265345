package com.ixlerel.app.install.area;

import java.io.Serializable;

/**
 * The switches (power1..6) of the functions a city offers, as the area list gives them.
 */
public class FunctionItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String power1;
	private String power2;
	private String power3;
	private String power4;
	private String power5;
	private String power6;


	public void setPower1(String power1) {
		this.power1 = power1;
	}

	public void setPower2(String power2) {
		this.power2 = power2;
	}

	public void setPower3(String power3) {
		this.power3 = power3;
	}

	public void setPower4(String power4) {
		this.power4 = power4;
	}

	public void setPower5(String power5) {
		this.power5 = power5;
	}

	public void setPower6(String power6) {
		this.power6 = power6;
	}
}
