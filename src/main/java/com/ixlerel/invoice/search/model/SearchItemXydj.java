/*
 * Serializable row of four Strings: nsrName, swdjNumber, jydArea and saveKind. SearchDataXydj
 * keeps these rows in its list.
 */
package com.ixlerel.invoice.search.model;

import java.io.Serializable;

public class SearchItemXydj implements Serializable {
	/**
	 * Fixed serialization id. Changing it makes copies that were serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 2205386740171062989L;
	/**
	 * All four fields start as null, and no setter checks or trims its input.
	 */
	private String nsrName;
    private String swdjNumber;
    private String jydArea;
    private String saveKind;

    public String getNsrName() {
        return nsrName;
    }

    public void setNsrName(String nsrName) {
        this.nsrName = nsrName;
    }

    public String getSwdjNumber() {
        return swdjNumber;
    }

    public void setSwdjNumber(String swdjNumber) {
        this.swdjNumber = swdjNumber;
    }

    public String getJydArea() {
        return jydArea;
    }

    public void setJydArea(String jydArea) {
        this.jydArea = jydArea;
    }

    public String getSaveKind() {
        return saveKind;
    }

    public void setSaveKind(String saveKind) {
        this.saveKind = saveKind;
    }
}
