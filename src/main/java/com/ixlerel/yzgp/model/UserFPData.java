/*
 * Serializable holder for an fpzl and an ivsRep, plus a string-keyed map of further UserFPData
 * entries. put stores an entry and refreshes the public count. setMap replaces the map without
 * updating count, so count can differ from getMap().size().
 */
package com.ixlerel.yzgp.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserFPData implements Serializable {
	
	private static final long serialVersionUID = 3069134721242326991L;

	public fpzl getFpzl() {
		return fpzl;
	}

	public void setFpzl(fpzl fpzl) {
		this.fpzl = fpzl;
	}

	public ivsRep getIvsRep() {
		return ivsRep;
	}

	public void setIvsRep(ivsRep ivsRep) {
		this.ivsRep = ivsRep;
	}

	private fpzl fpzl;
	private ivsRep ivsRep;
	
	public void put(String key, UserFPData ud) {
		mMap.put(key, ud);
		// Putting a duplicate key replaces the old entry without changing the size, so count stays
		// the same.
		count = mMap.size();
	}

	public Map<String, UserFPData> getMap() {
		return mMap;
	}

	public void setMap(Map<String, UserFPData> map) {
		mMap = map;
	}

	private  Map<String, UserFPData> mMap = new HashMap<String, UserFPData>();
	
	public int count = 0;

}
