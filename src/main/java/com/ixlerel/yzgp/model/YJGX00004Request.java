/*
 * Builds the request string for the transaction YJGX_GETYJGXDBID. Callers fill company_id and
 * card_no through the setters and then call requestStr, which wraps the two values as XML
 * elements. It hands them, with tran_id and type, to HandXmlObject.createRequestStr.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

public class YJGX00004Request implements Serializable {


    private static final long serialVersionUID = 3766929217748569152L;

    private String tran_id = "YJGX_GETYJGXDBID"; // 交易编号(为YJGX_GETYJGXDBID)
    private String type = "YJGX00004Request"; // xsi:type请求数据类型
    private String company_id;// 登陆公司id
    private String card_no;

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

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    /**
     * 生成请求到YYXML的字符串
     * @param request04
     * @return String 返回类型
     */
    public String requestStr(YJGX00004Request request04) {
        // Stays empty when the argument is null, so a null request yields "" rather than an
        // exception.
        String result = ""; // 返回的临时字符串
        if (request04 != null) {
            // Reads the fields of the argument, not of this object, and concatenates them as they
            // stand; a null company_id or card_no becomes the text null inside its element.
            String data = "<company_id>" + request04.company_id + "</company_id><card_no>" + request04.card_no + "</card_no>";
            result = HandXmlObject.createRequestStr(request04.tran_id, request04.type, data);
        }
        return result;
    }

}
