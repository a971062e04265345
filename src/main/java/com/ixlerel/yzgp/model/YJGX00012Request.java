/*
 * Request model for transaction YJGX_CXKDSJXX that carries company_id and card_no. requestStr
 * turns a filled instance into the string that HandXmlObject.createRequestStr builds from tran_id,
 * type and the two XML elements.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

public class YJGX00012Request implements Serializable {

    private static final long serialVersionUID = -5836680905621411923L;
    private String tran_id = "YJGX_CXKDSJXX"; // 交易编号(为YJGX_CXKDSJXX)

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
     * These fields are declared after the accessors; since no initializer depends on another, that
     * order has no effect on the defaults.
     */
    private String type = "YJGX00012Request"; // xsi:type请求数据类型
    private String company_id;// 登陆公司id
    private String card_no;

    /**
     * 生成请求到YYXML的字符串
     * @param request
     * @return String 返回类型
     */
    public  String requestStr(YJGX00012Request request) {
        // A null argument returns the empty string.
        String result = ""; // 返回的临时字符串
        if (request != null) {
            // The argument's fields, not this object's, are concatenated as they stand, with a
            // null value written as the text null.
            String data = "<company_id>" + request.company_id + "</company_id><card_no>" + request.card_no + "</card_no>";
            result = HandXmlObject.createRequestStr(request.tran_id, request.type, data);
        }
        return result;
    }
}
