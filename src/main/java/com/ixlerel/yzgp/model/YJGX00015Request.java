/*
 * Request model for transaction YJGX_GETZCPZ, whose only parameter is company_id. requestStr wraps
 * that value in a company_id element and passes it, with tran_id and type, to
 * HandXmlObject.createRequestStr.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

public class YJGX00015Request implements Serializable {

    private static final long serialVersionUID = -2358751088881388208L;

    private String tran_id = "YJGX_GETZCPZ"; // 交易编号(为YJGX_GETZCPZ)
    private String type = "YJGX00015Request"; // xsi:type请求数据类型
    private String company_id;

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

    /**
     * 生成请求到YYXML的字符串
     * @param request15
     * @return String 返回类型
     */
    public String requestStr(YJGX00015Request request15) {
        // Stays empty for a null argument. A null company_id on a non-null argument is written as
        // the text null.
        String result = ""; // 返回的临时字符串
        if (request15 != null) {
            String data = "<company_id>" + request15.company_id + "</company_id>";
            result = HandXmlObject.createRequestStr(request15.tran_id, request15.type, data);
        }
        return result;
    }
}
