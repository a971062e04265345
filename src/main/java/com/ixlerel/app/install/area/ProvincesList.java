/*
 * Serializable holder for the parsed ProvinceItem list, letting the whole list be cached as one
 * object; the list starts empty, not null.
 */
package com.ixlerel.app.install.area;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvincesList implements Serializable {
	private static final long serialVersionUID = -1931068532293267400L;
	private List<ProvinceItem> provinces = new ArrayList<ProvinceItem>();

	public List<ProvinceItem> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<ProvinceItem> provinces) {
		this.provinces = provinces;
	}


}
