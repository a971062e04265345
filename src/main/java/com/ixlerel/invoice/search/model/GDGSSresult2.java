package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * 发票验证接口调用返回数据
 */
public class GDGSSresult2 implements Serializable {
    private static final long serialVersionUID = 3830235305831175235L;
    /**
     * Kept as the raw string returned by the submit call, not a parsed document.
     * build_PTINVOICE_XML passes it on unchanged.
     */
    private String data;
    private int recode;

    /**
     * 得到 data
     *
     * @return String 类型的 data
     */
    public String getData() {
        return data;
    }

    /**
     * 设置 data
     *
     * @param data设置后的data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * 得到 recode
     *
     * @return int 类型的 recode
     */
    public int getRecode() {
        return recode;
    }

    /**
     * 设置 recode
     *
     * @param recode设置后的recode
     */
    public void setRecode(int recode) {
        this.recode = recode;
    }

}
