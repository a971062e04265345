/*
 * Request model for transaction YJGX_CXYJGXLIST, with all values held as strings. Besides
 * company_id and card_no it carries begin and end dates, state, gpsjzh, write_name, emsid, page
 * fields and a detail flag. requestStr concatenates the filter fields into XML elements and passes
 * them, with tran_id and type, to HandXmlObject.createRequestStr.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

public class YJGX00014Request implements Serializable {

    private static final long serialVersionUID = -7063266403845357238L;
    /**
     * Defaults to YJGX_CXYJGXLIST. The setter can replace it, and whatever this field holds is
     * what requestStr sends as the transaction code.
     */
    private String tran_id = "YJGX_CXYJGXLIST"; // 交易编号(为YJGX_CXYJGXLIST)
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

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGpsjzh() {
        return gpsjzh;
    }

    public void setGpsjzh(String gpsjzh) {
        this.gpsjzh = gpsjzh;
    }

    public String getWrite_name() {
        return write_name;
    }

    public void setWrite_name(String write_name) {
        this.write_name = write_name;
    }

    public String getEmsid() {
        return emsid;
    }

    public void setEmsid(String emsid) {
        this.emsid = emsid;
    }

    private String type = "YJGX00014Request"; // xsi:type请求数据类型
    private String company_id;// 登陆公司id
    private String card_no;
    /**
     * Dates are plain strings passed through unchanged, so their format is whatever the caller
     * sets.
     */
    private String begin_date; // 开始日期
    private String end_date; // 结束日期
    private String state;
    private String gpsjzh;
    private String write_name;
    private String emsid;
    private String pagecount ;//总页数
    private String pagenum ;//当前页
    private String returndetail ;//是否返回详细信息


    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getReturndetail() {
        return returndetail;
    }

    public void setReturndetail(String returndetail) {
        this.returndetail = returndetail;
    }

    /**
     * 生成请求到YYXML的字符串
     * @param request
     * @return String 返回类型
     */
    public  String requestStr(YJGX00014Request request) {
        // A null argument returns the empty string rather than throwing.
        String result = ""; // 返回的临时字符串
        if (request != null) {
            // Elements follow a fixed order from company_id through returndetail, each filled from
            // the argument's field as it stands. Unset fields are written as the text null; for
            // example, an unset state gives <state>null</state>.
            String data = "<company_id>"
                    + request.company_id + "</company_id><card_no>"
                    + request.card_no + "</card_no><begin_date>"
                    + request.begin_date + "</begin_date><end_date>"
                    + request.end_date + "</end_date><state>"
                    + request.state + "</state><gpsjzh>"
                    + request.gpsjzh + "</gpsjzh><write_name>"
                    + request.write_name + "</write_name><emsid>"
                    + request.emsid + "</emsid><returndetail>"
                    + request.returndetail + "</returndetail>";
            // tran_id and type also come from the argument, so changing them with its setters
            // alters the header of the produced request.
            result = HandXmlObject.createRequestStr(request.tran_id, request.type, data);
        }
        return result;
    }
}
