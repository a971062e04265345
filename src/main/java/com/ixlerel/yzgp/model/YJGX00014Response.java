/*
 * Parses the decrypted reply for YJGX_CXYJGXLIST into header fields and a nested list of yjhxInfo
 * records. xmlToObject normalizes the text with HandXmlObject.changeXmlFormatToRead, reads tran_id
 * from the whole document, then walks each YYXML element. Every yjhxInfo element becomes one
 * yjhxInfo holding a yjhx record with its edCover list, plus fpyj, fplg and fpjx lists. Records
 * accumulate in yjhxInfoList across calls, but a call that throws removes what it added. print
 * writes the header and each record to standard output.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YJGX00014Response implements Serializable {


    private static final long serialVersionUID = 8130331708404085348L;

    private String tran_id; // 返回的tran_ID
    private String recode; // 返回码
    private String remsg; // 返回信息
    private String type;   // xsi:type返回数据类型
    /**
     * xmlToObject never replaces this list and only appends to it, so one instance reused for
     * several replies holds all their records in order.
     */
    private List<yjhxInfo> yjhxInfoList = new ArrayList<yjhxInfo>();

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

    public List<yjhxInfo> getYjhxInfoList() {
        return yjhxInfoList;
    }

    public void setYjhxInfoList(List<yjhxInfo> yjhxInfoList) {
        this.yjhxInfoList = yjhxInfoList;
    }

    /**
     * 将解密后的字符串解析到当前类对象
     * @param xmlStr
     * @return boolean 返回类型
     */
    public boolean xmlToObject(String xmlStr) {
        boolean result = false;
        // Size before this call adds anything; the catch block trims the list back to it. Example:
        // with 3 entries, a call that adds 2 and then throws clears positions 3 and 4, leaving the
        // original 3.
        int start = yjhxInfoList.size();
        try {
            String s = "";
            s = HandXmlObject.changeXmlFormatToRead(xmlStr);
            Document doc = Jsoup.parse(s);
            // Matches tran_id anywhere in the document; several matches are joined with spaces
            // into one string.
            this.tran_id = doc.select("tran_id").text();

            Document docs = Jsoup.parse(s);
            Elements electionElements = docs.getElementsByTag("YYXML");
            // Header fields are overwritten for each YYXML element, so the last one wins, while
            // the records of every YYXML element are appended.
            for (Element link : electionElements) {
                this.recode = link.select("recode").text();
                this.remsg = link.select("remsg").text();
                this.type = link.select("YYXML").attr("xsi:type");

                // select searches all descendants, so a yjhxInfo at any depth under this YYXML is
                // picked up.
                Elements docinfo = link.select("yjhxInfo");
                for (Element doci : docinfo) {
                    yjhxInfo yjhxinfo = new yjhxInfo();
                    // A fresh yjhx is built for each yjhx element and stored with setYjhx. When
                    // one yjhxInfo has several, the last parsed one is kept, unless the state
                    // check below stops the loop first.
                    for (Element doc_i : doci.select("yjhx")) {
                        yjhx Yjhx = new yjhx();
                        // Each field is the space-joined text of all matching descendants of the
                        // yjhx element, or empty when none exists.
                        Yjhx.setCompany_id(doc_i.select("company_id").text());
                        Yjhx.setWrite_date(doc_i.select("write_date").text());
                        Yjhx.setWrite_name(doc_i.select("write_name").text());
                        Yjhx.setCh_name(doc_i.select("ch_name").text());
                        Yjhx.setGp_name(doc_i.select("gp_name").text());
                        Yjhx.setGpsjzh(doc_i.select("gpsjzh").text());
                        Yjhx.setIfjx(doc_i.select("ifjx").text());
                        Yjhx.setJxyy(doc_i.select("jxyy").text());
                        Yjhx.setBs_name(doc_i.select("bs_name").text());
                        Yjhx.setBs_date(doc_i.select("bs_date").text());
                        Yjhx.setJx_name(doc_i.select("jx_name").text());
                        Yjhx.setDb_id(doc_i.select("db_id").text());
                        Yjhx.setNsr_memo(doc_i.select("nsr_memo").text());
                        Yjhx.setCard_no(doc_i.select("card_no").text());
                        Yjhx.setEd_info_id(doc_i.select("ed_info_id").text());
                        Yjhx.setId(doc_i.select("id").text());
                        Yjhx.setYp_content(doc_i
                                .select("yp_content").text());
                        Yjhx.setYp_name(doc_i.select("yp_name").text());
                        Yjhx.setYp_date(doc_i.select("yp_date").text());
                        Yjhx.setMemo(doc_i.select("memo").text());
                        Yjhx.setGl_name(doc_i.select("gl_name").text());
                        Yjhx.setGl_date(doc_i.select("gl_date").text());
                        Yjhx.setState(doc_i.select("state").text());
                        Yjhx.setSwjg_yj(doc_i.select("swjg_yj").text());
                        Yjhx.setJix_name(doc_i.select("jix_name").text());
                        Yjhx.setJx_date(doc_i.select("jx_date").text());
                        Yjhx.setFlag_read(doc_i.select(
                                "flag_read").text());
                        Yjhx.setAudit_track(doc_i.select(
                                "audit_track").text());
                        Yjhx.setFs_check(doc_i.select("fs_check").text());
                        Yjhx.setDatasrc(doc_i.select("datasrc").text());
                        Yjhx.setQsflag(doc_i.select("qsflag").text());
                        // 这几种状态下不解析信封列表
                        if ("000".equals(Yjhx.getState())
                                || "111".equals(Yjhx.getState())
                                || "222".equals(Yjhx.getState())) {
                            // The break leaves the yjhx loop, so this record gets no edCover list
                            // and later yjhx elements in the same yjhxInfo are not read. The
                            // invoice lists below are still parsed.
                            yjhxinfo.setYjhx(Yjhx);
                            break;
                        }

                        List<edCover> edCoverList = new ArrayList<edCover>();
                        // Descendant selector: edCover elements inside any edCoverList of this
                        // yjhx.
                        for(Element edel : doc_i.select("edCoverList edCover")){
                            // An entry with no text stops the loop rather than being skipped, so
                            // edCovers after a blank one are dropped.
                            if ("".equals(edel.text())){
                                break;
                            }
                            edCover edcover = new edCover();
                            edcover.setAmount(edel.select("amount").text());
                            edcover.setAmount_js(edel.select("amount_js").text());
                            edcover.setCreatedate(edel.select("createdate").text());
                            edcover.setCreator(edel.select("creator").text());
                            edcover.setEd_kind(edel.select("ed_kind").text());
                            edcover.setEd_no(edel.select("ed_no").text());
                            edcover.setId(edel.select("id").text());
                            edcover.setQs_flag(edel.select("qs_flag").text());
                            edcover.setUpdatedate(edel.select("updatedate").text());

                            edinfo edin = new edinfo();
                            // Each edCover must contain an edinfoaddress element; otherwise
                            // first() gives null, the next call throws NullPointerException and
                            // the catch rolls back this call's records. The address fields are
                            // copied into an edinfo attached to the edCover.
                            String company_id =  edel.select("edinfoaddress").first().select("company_id").text();
                            String card_no = edel.select("edinfoaddress").first().select("card_no").text();
                            String inter_id = edel.select("edinfoaddress").first().select("inter_id").text();
                            String recv_man = edel.select("edinfoaddress").first().select("recv_man").text();
                            String tel =  edel.select("edinfoaddress").first().select("tel").text();
                            String address = edel.select("edinfoaddress").first().select("address").text();
                            String com_name = edel.select("edinfoaddress").first().select("com_name").text();
                            String markinfo = edel.select("edinfoaddress").first().select("markinfo").text();
                            edin.setCompany_id(company_id);
                            edin.setCard_no(card_no);
                            edin.setInter_id(inter_id);
                            edin.setRecv_man(recv_man);
                            edin.setTel(tel);
                            edin.setAddress(address);
                            edin.setCom_name(com_name);
                            edin.setMarkinfo(markinfo);
                            edcover.setEdInfoAddress(edin);
                            edCoverList.add(edcover);
                        }
                        // Reached only on the path without the break, after all edCovers have been
                        // read.
                        Yjhx.setEdCoverList(edCoverList);
                        yjhxinfo.setYjhx(Yjhx);
                    }

                    // Entries go into the list the getter returns, and that same reference is set
                    // back below, so the records end up in yjhxinfo either way.
                    List<fpyj> fpyjlist = yjhxinfo.getFpyjlist();
                    for (Element doc_i_i : doci.select("fpyjList fpyj")) {
                        // As with edCover, the first entry with no text ends the loop.
                        if ("".equals(doc_i_i.text())){
                            break;
                        }
                        fpyj Fpyj = new fpyj();
                        Fpyj.setId(doc_i_i.select("id").text());
                        Fpyj.setTitle_id(doc_i_i.select("title_id").text());
                        Fpyj.setInvoice_style(doc_i_i.select("invoice_style").text());
                        Fpyj.setInvoice_name(doc_i_i.select("invoice_name").text());
                        Fpyj.setInvoice_code(doc_i_i.select("invoice_code").text());
                        Fpyj.setLimit(doc_i_i.select("limit").text());
                        Fpyj.setBegin_no(doc_i_i.select("begin_no").text());
                        Fpyj.setEnd_no(doc_i_i.select("end_no").text());
                        Fpyj.setBegin_date(doc_i_i.select("begin_date").text());
                        Fpyj.setEnd_date(doc_i_i.select("end_date").text());
                        Fpyj.setTy_quantity(doc_i_i.select("ty_quantity").text());
                        Fpyj.setZf_quantity(doc_i_i.select("zf_quantity").text());
                        Fpyj.setJx_quantity(doc_i_i.select("jx_quantity").text());
                        Fpyj.setAmount(doc_i_i.select("amount").text());
                        Fpyj.setS_amount(doc_i_i.select("s_amount").text());
                        fpyjlist.add(Fpyj);
                    }

                    // Built the same way as fpyj, from fplg elements under fplgList, with the same
                    // stop on a blank entry.
                    List<fplg> fplgList = yjhxinfo.getFplglist();
                    for (Element doc_i_i : doci.select("fplgList fplg")) {
                        if ("".equals(doc_i_i.text())){
                            break;
                        }
                        fplg Fplg = new fplg();
                        Fplg.setId(doc_i_i.select("id").text());
                        Fplg.setTitle_id(doc_i_i.select("title_id").text());
                        Fplg.setInvoice_style(doc_i_i.select("invoice_style").text());
                        Fplg.setInvoice_name(doc_i_i.select("invoice_name").text());
                        Fplg.setInvoice_code(doc_i_i.select("invoice_code").text());
                        Fplg.setLs(doc_i_i.select("ls").text());
                        Fplg.setLimit(doc_i_i.select("limit").text());
                        Fplg.setMbfs(doc_i_i.select("mbfs").text());
                        Fplg.setMczg(doc_i_i.select("mczg").text());
                        Fplg.setSqgm(doc_i_i.select("sqgm").text());
                        fplgList.add(Fplg);
                    }

                    // Same pattern again for fpjx elements under fpjxList.
                    List<fpjx> fpjxList = yjhxinfo.getFpjxlist();
                    for (Element doc_i_i : doci.select("fpjxList fpjx")) {
                        if ("".equals(doc_i_i.text())){
                            break;
                        }
                        fpjx Fpjx = new fpjx();
                        Fpjx.setId(doc_i_i.select("id").text());
                        Fpjx.setTitle_id(doc_i_i.select("title_id").text());
                        Fpjx.setInvoice_style(doc_i_i.select("invoice_style").text());
                        Fpjx.setInvoice_name(doc_i_i.select("invoice_name").text());
                        Fpjx.setInvoice_code(doc_i_i.select("invoice_code").text());
                        Fpjx.setJxlb(doc_i_i.select("jxlb").text());
                        Fpjx.setBen(doc_i_i.select("ben").text());
                        Fpjx.setPiece(doc_i_i.select("piece").text());
                        Fpjx.setBegin_no(doc_i_i.select("begin_no").text());
                        Fpjx.setEnd_no(doc_i_i.select("end_no").text());
                        Fpjx.setIc_card(doc_i_i.select("ic_card").text());
                        fpjxList.add(Fpjx);
                    }
                    // Puts each list back onto yjhxinfo; these are the references obtained from
                    // its getters above.
                    yjhxinfo.setFplglist(fplgList);
                    yjhxinfo.setFpyjlist(fpyjlist);
                    yjhxinfo.setFpjxlist(fpjxList);
                    // Appended only after all its lists are filled, so a failure inside this
                    // yjhxInfo leaves it out entirely, and the rollback only has to remove
                    // complete entries added earlier in the call.
                    yjhxInfoList.add(yjhxinfo);
                }
            }
            // equals(null) is false for any non-null String, so the result is true whenever recode
            // has been set, even to an empty string. If recode is still null, the call throws, and
            // the catch turns that into false plus rollback.
            if (!this.recode.equals(null)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes only the entries added in this call and keeps those from earlier calls;
            // header fields set before the failure are not restored.
            yjhxInfoList.subList(start, yjhxInfoList.size()).clear();
        }
        return result;
    }

    /**
     * (打印数据)
     */
    public void print() {
        // Dumps to standard output, with each yjhxInfo printing itself through its own print
        // method.
        System.out.println("************" + getClass().getSimpleName() + "************");
        System.out.println("tran_id: " + getTran_id());
        System.out.println("recode: " + getRecode());
        System.out.println("remsg: " + getRemsg());
        System.out.println("type: " + getType());

        for (yjhxInfo info : this.getYjhxInfoList()) {
            info.print();
        }
        System.out.println("************************************************************");
    }
}
