/*
 * Groups one yjhx record with lists of fpyj, fplg and fpjx entries so they travel as a single
 * Serializable object; every member starts non-null, and print dumps the record followed by each
 * list in that order.
 */
package com.ixlerel.yzgp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class yjhxInfo implements Serializable {

	private static final long serialVersionUID = 5301802226475824680L;
	
	private yjhx                     yjhx = new yjhx();
	private List<fpyj>               fpyjlist = new ArrayList<fpyj>();
	private List<fplg>               fplglist = new ArrayList<fplg>();
	private List<fpjx>               fpjxlist = new ArrayList<fpjx>();	
	
	public yjhx getYjhx() {
		return yjhx;
	}
	public void setYjhx(yjhx yjhx) {
		this.yjhx = yjhx;
	}
	public List<fpyj> getFpyjlist() {
		return fpyjlist;
	}
	public void setFpyjlist(List<fpyj> fpyjlist) {
		this.fpyjlist = fpyjlist;
	}
	public List<fplg> getFplglist() {
		return fplglist;
	}
	public void setFplglist(List<fplg> fplglist) {
		this.fplglist = fplglist;
	}
	public List<fpjx> getFpjxlist() {
		return fpjxlist;
	}
	public void setFpjxlist(List<fpjx> fpjxlist) {
		this.fpjxlist = fpjxlist;
	}
	public void print() {
		// yjhx here resolves to the field, not the type; it fails if setYjhx was given null.
		yjhx.print();
		for(fpyj f : this.getFpyjlist()) {
			f.print();
		}
		for(fplg f : this.getFplglist()) {
			f.print();
		}
		for(fpjx f : this.getFpjxlist()) {
			f.print();
		}
	}
}
