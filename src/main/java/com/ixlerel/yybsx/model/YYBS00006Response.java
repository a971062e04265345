/*
 * Holds one parsed server reply. The constructor presets tran_id, interface_name and type, and
 * xmlToObject overwrites them, together with app_name, recode, remsg and return_data, from an XML
 * string. The string first goes through YYBSXcommon.changeXmlFormatToRead and is then parsed with
 * Jsoup. tran_id, app_name and interface_name are read from the whole document, and the other
 * fields from each YYXML element. Callers check the boolean result before reading the getters.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybsx.common.YYBSXcommon;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @ClassName: YYBS00006Response
 */
public class YYBS00006Response implements Serializable {

    private static final long serialVersionUID = -1355378260877553757L;

    private String tran_id;
    private String interface_name;
    private String app_name;

    private String type;
    private String recode;
    private String return_data;
    private String remsg;

    /**
     * These defaults hold until xmlToObject runs; app_name, recode, return_data and remsg stay
     * null until then.
     */
    public YYBS00006Response() {
        this.tran_id = "yybs_qxYy";
        this.interface_name = "qxYy";
        this.type = YYBS00006Response.class.getSimpleName();
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getRecode() {
        return recode;
    }

    public void setRecode(String recode) {
        this.recode = recode;
    }

    public String getReturn_data() {
        return return_data;
    }

    public void setReturn_data(String return_data) {
        this.return_data = return_data;
    }

    public String getRemsg() {
        return remsg;
    }

    public void setRemsg(String remsg) {
        this.remsg = remsg;
    }


    /**
     * XML转化为Java对象
     *
     * @param xmlStr
     * @return
     */
    public boolean xmlToObject(String xmlStr) {
        // Stays false only if the conversion or the parsing throws; a reply with no YYXML tags
        // still returns true and leaves the reply fields unchanged.
        boolean flag = false;

        try {
            xmlStr = YYBSXcommon.changeXmlFormatToRead(xmlStr);

            // Each select matches the tag anywhere in the document, and text() joins the text of
            // all matches, giving an empty string when there are none.
            this.tran_id = Jsoup.parse(xmlStr).select("tran_id").text();
            this.app_name = Jsoup.parse(xmlStr).select("app_name").text();
            this.interface_name = Jsoup.parse(xmlStr).select("interface_name").text();
            Elements elements = Jsoup.parse(xmlStr).getElementsByTag("YYXML");
            // With several YYXML elements, each pass overwrites the fields, so the last element's
            // values are kept.
            for (Element element : elements) {
                // Jsoup's select includes the element it is called on, so this reads the xsi:type
                // attribute of the current YYXML element, or an empty string if it has none.
                this.type = element.select("YYXML").attr("xsi:type");
                this.recode = element.select("recode").text();
                this.remsg = element.select("remsg").text();
                this.return_data = element.select("return").text();

            }
            flag = true;
        } catch (Exception e) {
        }

        return flag;
    }


}
