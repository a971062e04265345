package com.ixlerel.fpdk.commom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class cllxgrid  implements Serializable {
	private static final long serialVersionUID = 6983500873717063230L;
	private List<cllxgridlb> cllxgridlbs;
	
	public List<cllxgridlb> getcllxgridlbs() {
		return cllxgridlbs;
	}

	public void setcllxgridlbs(List<cllxgridlb> cllxgridlbs) {
		this.cllxgridlbs = cllxgridlbs;
	}

	public cllxgrid(){
		cllxgridlbs = new ArrayList<cllxgridlb>();
	}
	@Override
	public String toString() {
		String r = "";
		for (int i = 0; i < cllxgridlbs.size(); i++) {
			r += cllxgridlbs.get(i).toString() + "\n";
		}
		return r;
	}
	public boolean xmlToObject(String xmlStr) {
		Document doc = Jsoup.parse(xmlStr);
		Elements elements = doc.select("cllxgridlb");
		for (int i = 0; i < elements.size(); i++) {
			cllxgridlb cllx = new cllxgridlb();
			Element e = elements.get(i);
			cllx.setCode(e.select("code").text());
			cllx.setName(e.select("name").text());		
			cllxgridlbs.add(cllx);
		}
        
		return true;
	}
}
