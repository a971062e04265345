/*
 * Read-only view of a reply. xmlToObject fills tran_id, type, recode and remsg from XML that
 * HandXmlObject.changeXmlFormatToRead has rewritten, the getters expose them, and print writes
 * them to standard output. There are no setters and no constructor defaults, so every field is
 * null until parsing.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00003Response implements Serializable {
	private static final long serialVersionUID = -5210405390610879206L;
    private  String tran_id;
    private  String type;
    private  String recode;
    private  String remsg;
    
    
    
    public String getTran_id() {
		return tran_id;
	}

	public String getType() {
		return type;
	}

	public String getRecode() {
		return recode;
	}

	public String getRemsg() {
		return remsg;
	}

	// XML数据转换为Java对象
    public boolean xmlToObject(String xmlStr) {
        // Becomes true whenever no exception is thrown, even if the reply has no YYXML element.
        boolean flag = false;
        try {
            xmlStr = HandXmlObject.changeXmlFormatToRead(xmlStr);
            // Read from the whole document, outside the loop below.
            this.tran_id = Jsoup.parse(xmlStr).select("tran_id").text();
            Elements elements = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
            // With several YYXML elements the last element's values overwrite the earlier ones.
            for (Element element : elements) {
                // select includes the element itself, so this reads the current YYXML element's
                // xsi:type, or an empty string if it is absent.
                this.type = element.select("YYXML").attr("xsi:type");
                this.recode = element.select("recode").text();
                this.remsg = element.select("remsg").text();
            }
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }
    
    public void print() {
        System.out.println("************" + this.getClass().getSimpleName() + "************");
        System.out.println("tran_id: " + this.getTran_id());
        System.out.println("type: " + this.getType());
        System.out.println("recode: " + this.getRecode());
        System.out.println("remsg: " + this.getRemsg());
        System.out.println("************************************************************");
    }
}
