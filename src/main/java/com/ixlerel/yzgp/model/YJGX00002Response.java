/*
 * Parses a reply into type, recode, remsg and inter_id, and stores the tran_id tag in the field
 * named train_id. Success depends on inter_id being found, and print writes all five values to
 * standard output. No constructor sets defaults, so every field is null until xmlToObject runs.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;
import android.util.Log;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00002Response implements Serializable {
	private static final long serialVersionUID = -2025949790813064812L;
	/**
	 * Holds the text of the tran_id tag; the field and its accessors use the name train_id.
	 */
	private  String train_id;
    private  String type;
    private  String recode;
    private  String remsg;
    private  String inter_id;
    
    
    
	public String getTrain_id() {
		return train_id;
	}



	public void setTrain_id(String train_id) {
		this.train_id = train_id;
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
	



	public String getInter_id() {
		return inter_id;
	}



	public void setInter_id(String inter_id) {
		this.inter_id = inter_id;
	}



	// XML数据转换为Java对象
	public boolean xmlToObject(String xmlStr) {
		boolean flag = false;
		try {
			xmlStr = HandXmlObject.changeXmlFormatToRead(xmlStr);
			// Read from the whole document; it is an empty string when the tag is absent.
			this.train_id = Jsoup.parse(xmlStr).select("tran_id").text();
			Elements elements = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
			// With several YYXML elements each pass overwrites the fields, inter_id included, so
			// the last element's values are kept.
			for (Element element : elements) {
				this.type = element.select("YYXML").attr("xsi:type");
				this.recode = element.select("recode").text();
				this.remsg = element.select("remsg").text();
				this.inter_id = element.select("inter_id").text();
			}
           // Success requires a non-empty inter_id. A reply that has recode and remsg but no
           // inter_id returns false, yet still stores those fields.
           if (!TextUtils.isEmpty(this.inter_id)) {
        	   flag = true;   
           } else {
        	   flag = false;   
           }
    
		} catch (Exception e) {
			
			// On an exception the error is logged and false is returned; fields set before the
			// failure keep their new values.
			Log.e("response2 error", e.toString());
			flag = false;
		}
		return flag;
	}
	
	public void print(){
		System.out.println("************" + this.getClass().getSimpleName() + "************");
		System.out.println("train_id: " + this.getTrain_id());
		System.out.println("type: " + this.getType());
		System.out.println("recode: " + this.getRecode());
		System.out.println("remsg: " + this.getRemsg());
		System.out.println("inter_id: " + this.getInter_id());
		System.out.println("************************************************************");
	}

}
