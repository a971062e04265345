/*
 * Parses the decrypted reply for YJGX_CXKDSJXX into header fields plus a list of edinfo records,
 * and can copy itself through Java serialization. xmlToObject normalizes the text with
 * HandXmlObject.changeXmlFormatToRead and reads tran_id from the whole document. For each YYXML
 * element it then takes type, recode and remsg and appends one edinfo per edinfo element to
 * edinfoList. print dumps the header and each record to standard output, and deepClone writes this
 * object to a byte stream and reads it back.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;
import android.util.Log;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00012Response implements Serializable {

    private static final long serialVersionUID = -100564045627941644L;
    /**
     * Log tag; it is an instance field and not transient, so deepClone writes it along with the
     * rest of the object.
     */
    String TAG = YJGX00012Response.class.getSimpleName();

    private String tran_id; // 返回的tran_ID
    private String recode; // 返回码
    private String remsg; // 返回信息
    private String type;   // xsi:type返回数据类型
    /**
     * Created once per object and only appended to by xmlToObject, so parsing two replies into the
     * same instance keeps the records of both.
     */
    private List<edinfo> edinfoList = new ArrayList<edinfo>();

    public String getTran_id() {
        return tran_id;
    }

    public void setTran_id(String tran_id) {
        this.tran_id = tran_id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<edinfo> getEdinfoList() {
        return edinfoList;
    }

    public void setEdinfoList(List<edinfo> edinfoList) {
        this.edinfoList = edinfoList;
    }

    /**
     * 将解密后的字符串解析到当前类对象
     *
     * @param xmlStr
     * @return boolean 返回码非空时为true
     */
    public boolean xmlToObject(String xmlStr) {
        // True only when recode ends up non-empty. On an exception the error is logged and false
        // is returned, while any records added before the failure stay in the list.
        boolean result = false;
        try {
            String s = "";
            s = HandXmlObject.changeXmlFormatToRead(xmlStr);
            Document doc = Jsoup.parse(s);
            this.tran_id = doc.select("tran_id").text();

            Document docs = Jsoup.parse(s);
            Elements electionElements = docs.getElementsByTag("YYXML");
            for (Element link : electionElements) {
                this.type = link.select("YYXML").attr("xsi:type");
                this.recode = link.select("recode").text();
                this.remsg = link.select("remsg").text();

                // Each edinfo element found at any depth under this YYXML becomes one record.
                // Every field is the space-joined text of the matching descendants, or empty when
                // there are none.
                Elements doc2 = link.select("edinfo");
                for (Element doc2_i : doc2) {
                    edinfo Edinfo = new edinfo();
                    Edinfo.setCompany_id(doc2_i.select("company_id").text());
                    Edinfo.setCard_no(doc2_i.select("card_no").text());
                    Edinfo.setInter_id(doc2_i.select("inter_id").text());
                    Edinfo.setRecv_man(doc2_i.select("recv_man").text());
                    Edinfo.setTel(doc2_i.select("tel").text());
                    Edinfo.setAddress(doc2_i.select("address").text());
                    Edinfo.setCom_name(doc2_i.select("com_name").text());
                    Edinfo.setMarkinfo(doc2_i.select("markinfo").text());
                    Edinfo.setIsuse(doc2_i.select("isuse").text());
                    Edinfo.setEdtype(doc2_i.select("edtype").text());
                    edinfoList.add(Edinfo);
                }
            }
            if (!TextUtils.isEmpty(this.recode)) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "xml to object error " + e.toString());
        }
        return result;
    }

    /**
     * (打印数据)
     */
    public void print() {
        System.out.println("************" + getClass().getSimpleName() + "************");
        System.out.println("tran_id: " + getTran_id());
        System.out.println("recode: " + getRecode());
        System.out.println("remsg: " + getRemsg());
        System.out.println("type: " + getType());
        for (edinfo info : this.getEdinfoList()) {
            info.print();
        }
        System.out.println("************************************************************");
    }

    /**
     * Deep copy by a serialization round trip, so the result has its own copies of the strings and
     * the list. It returns null if writing or reading fails, for example when a list element
     * cannot be serialized, and callers must cast the Object result.
     */
    public Object deepClone(){
        Object clone=null;
        try {
            //写入字节流
            ByteArrayOutputStream bos=new ByteArrayOutputStream();
            ObjectOutputStream oos=new ObjectOutputStream(bos);
            oos.writeObject(this); //把当前对象写入流中
            //从字节流读回副本
            ByteArrayInputStream bis=new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois=new ObjectInputStream(bis);
            clone=ois.readObject();  //读出流中的对象副本
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
        return clone;
    }
}
