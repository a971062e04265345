/*
 * Holds one parsed YJGX00019 reply: header values, one ivsPrice per ivsPrice element inside
 * ivsPriceList, and a single allPrice total. The constructor presets tran_id and type. xmlToObject
 * always overwrites tran_id, with "" if the tag is missing, but it replaces type only when a YYXML
 * element exists. The price list is only appended to, so reusing an instance accumulates entries.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00019Response implements Serializable{
	
	private static final long serialVersionUID = -3486615258206519303L;

	public YJGX00019Response() {
		tran_id="YJGX_GETFPZLPRICE";
		type="YJGX00019Response";
		ivsPriceList = new ArrayList<ivsPrice>();
	}

	private String tran_id;
	private String type;
	private String recode;
	private String remsg;
	private List<ivsPrice> ivsPriceList;
	/**
	 * A single total: only the last allPrice element in the reply is kept, and it stays null when
	 * there is none.
	 */
	private allPrice allprice;
	
	
	public String getTran_id() {
		return tran_id;
	}

	public void setTran_id(String tran_id) {
		this.tran_id = tran_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRecode() {
		return recode;
	}

	public void setRecode(String recode) {
		this.recode = recode;
	}

	public String getRemsg() {
		return remsg;
	}

	public void setRemsg(String remsg) {
		this.remsg = remsg;
	}

	public List<ivsPrice> getIvsPriceList() {
		return ivsPriceList;
	}

	public void setIvsPriceList(List<ivsPrice> ivsPriceList) {
		this.ivsPriceList = ivsPriceList;
	}


	/**
	 * 构造对应数据结构
	 * @param xmlStr
	 */
	public boolean xmlToObject(String xmlStr) {
		boolean result = false;
		try {
			xmlStr = HandXmlObject.changeXmlFormatToRead(xmlStr);
			tran_id = Jsoup.parse(xmlStr).select("tran_id").text();
			// 为Jsoup定义数据格式
			Elements docs = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
			for (Element link : docs) {
				type = link.select("YYXML").attr("xsi:type");
				recode = link.select("recode").text();
				remsg = link.select("remsg").text();
				// The descendant selector reads only ivsPrice elements nested in an ivsPriceList,
				// so an ivsPrice found elsewhere is skipped.
				Elements eles = link.select("ivsPriceList ivsPrice");
				for(Element ele:eles){
					ivsPrice p = new ivsPrice();
					p.setFormat_ver(ele.select("format_ver").text());
					p.setInvoice_style(ele.select("invoice_style").text());
					// price and quantity are searched only inside this ivsPrice element, so they
					// are not mixed up with the same tags under allPrice.
					p.setPrice(ele.select("price").text());
					p.setQuantity(ele.select("quantity").text());
					getIvsPriceList().add(p);
				}
				Elements eleprive = link.select("allPrice");
				for(Element el:eleprive){
					allPrice ap = new allPrice();
					ap.setHs(el.select("hs").text());
					ap.setPrice(el.select("price").text());
					ap.setQuantity(el.select("quantity").text());
					// Each pass replaces allprice, so with two allPrice elements the second one
					// wins.
					allprice = ap;
				}
			}
			// true unless an exception is thrown. An empty reply with no YYXML still returns true,
			// with an empty list and a null allprice.
			result = true;
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 打印对应数据
	 */
	public void print(){
		// Prints only the price list; the header values and allprice are not printed.
		System.out.println("************ivsPriceList**********");
		for (ivsPrice p : getIvsPriceList()) {
			p.print();
		}
	}

	public allPrice getAllprice() {
		return allprice;
	}

	public void setAllprice(allPrice allprice) {
		this.allprice = allprice;
	}
	
	

}
