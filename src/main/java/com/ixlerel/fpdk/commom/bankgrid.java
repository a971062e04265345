package com.ixlerel.fpdk.commom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class bankgrid  implements Serializable {
	private static final long serialVersionUID = -7029679659353403007L;
	
	private List<bankgridlb> bankgridlbs;
	
	public List<bankgridlb> getBankgridlbs() {
		return bankgridlbs;
	}

	public void setBankgridlbs(List<bankgridlb> bankgridlbs) {
		this.bankgridlbs = bankgridlbs;
	}

	public bankgrid(){
		bankgridlbs = new ArrayList<bankgridlb>();
	}
	@Override
	public String toString() {
		String r = "";
		for (int i = 0; i < bankgridlbs.size(); i++) {
			r += bankgridlbs.get(i).toString() + "\n";
		}
		return r;
	}
	public boolean xmlToObject(String xmlStr) {
		Document doc = Jsoup.parse(xmlStr);
		Elements elements = doc.select("bankgridlb");
		for (int i = 0; i < elements.size(); i++) {
			bankgridlb bank = new bankgridlb();
			Element e = elements.get(i);
			bank.setCode(e.select("code").text());
			bank.setName(e.select("name").text());		
			bankgridlbs.add(bank);
		}
        
		return true;
	}
}
