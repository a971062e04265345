/*
 * Parses a decrypted XML reply into tran_id, type, recode, remsg and db_id, which the getters and
 * print then read. xmlToObject first passes the text through HandXmlObject.changeXmlFormatToRead
 * and then parses it with jsoup. It takes tran_id from anywhere in the document and the other
 * values from the YYXML element. Every field starts as an empty string until xmlToObject runs.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00004Response implements Serializable {


    private static final long serialVersionUID = 2269394001228364801L;

    private String train_id = ""; // 交易编号(为YJGX_GETYJGXDBID)
    private String type = ""; // xsi:type返回数据类型
    private String recode = ""; // 返回码
    private String remsg = ""; // 返回信息
    private String db_id = ""; // 申请成功后，返回的db_id值

    public String getTrain_id() {
        return train_id;
    }

    public String getRecode() {
        return recode;
    }

    public String getRemsg() {
        return remsg;
    }

    public String getDb_id() {
        return db_id;
    }

    public String getType() {
        return type;
    }

    /**
     * 将解密后的字符串解析到当前类对象
     * @param xmlStr
     * @return boolean 返回的db_id非空时为true
     */
    public boolean xmlToObject(String xmlStr) {
        // The result is true only for a non-empty db_id. An exception is swallowed and leaves
        // false, possibly with some fields already overwritten.
        boolean result = false;
        try {
            String s = "";
            s = HandXmlObject.changeXmlFormatToRead(xmlStr);
            Document doc = Jsoup.parse(s);
            // Every tran_id element matches, and text() joins their texts with spaces into one
            // string.
            this.train_id = doc.select("tran_id").text();
            Document docs = Jsoup.parse(s);
            Elements electionElements = docs.getElementsByTag("YYXML");
            // Several YYXML elements overwrite the fields in turn, so the last one wins. With
            // none, type, recode, remsg and db_id keep their previous values and the result is
            // false unless db_id was already set.
            for (Element link : electionElements) {
                this.type = link.select("YYXML").attr("xsi:type");
                this.recode = link.select("recode").text();
                this.remsg = link.select("remsg").text();
                this.db_id = link.select("db_id").text();
            }
            if (!TextUtils.isEmpty(this.db_id)) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * (打印数据)
     */
    public void print() {
        System.out.println("************" + getClass().getSimpleName() + "************");
        System.out.println("train_id: " + getTrain_id());
        System.out.println("type: " + getType());
        System.out.println("recode: " + getRecode());
        System.out.println("remsg: " + getRemsg());
        System.out.println("db_id: " + getDb_id());
        System.out.println("************************************************************");
    }

}
