package com.ixlerel.fpdk.commom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class zspmgrid implements Serializable {
	private static final long serialVersionUID = -5834088228818245293L;
	private List<zspmgridlb> zspmgridlbs;
	
	public List<zspmgridlb> getzspmgridlbs() {
		return zspmgridlbs;
	}

	public void setzspmgridlbs(List<zspmgridlb> zspmgridlbs) {
		this.zspmgridlbs = zspmgridlbs;
	}

	public zspmgrid(){
		zspmgridlbs = new ArrayList<zspmgridlb>();
	}
	@Override
	public String toString() {
		String r = "";
		for (int i = 0; i < zspmgridlbs.size(); i++) {
			r += zspmgridlbs.get(i).toString() + "\n";
		}
		return r;
	}
	public boolean xmlToObject(String xmlStr) {
		Document doc = Jsoup.parse(xmlStr);
		Elements elements = doc.select("zspmgridlb");
		for (int i = 0; i < elements.size(); i++) {
			zspmgridlb zspm = new zspmgridlb();
			zspm.setCode(elements.get(i).select("code").text());
			zspm.setName(elements.get(i).select("name").text());	
			zspmgridlbs.add(zspm);
		}
		return true;
	}
}
