/*
 * Builds the NSSB00002Request XML message for a small-scale VAT return from the forms held in an
 * sb_DatasGather. A fixed template string is parsed once into a jsoup Document when the object is
 * created. BuildDatas writes header values into fixed elements and appends one copy of a row
 * template to a grid for each source row. xml() then serializes the result and wraps it in the
 * service envelope. Call BuildDatas before xml() or the template goes out empty; calling
 * BuildDatas twice on one object appends every grid row again, because the document is kept
 * between calls.
 */
package com.ixlerel.xgmsb.model.NSSB;

import com.ixlerel.xgmsb.model.UserInfo;
import com.ixlerel.xgmsb.model.sbForm_fl01;
import com.ixlerel.xgmsb.model.sbForm_fl02;
import com.ixlerel.xgmsb.model.sbForm_fl03;
import com.ixlerel.xgmsb.model.sbForm_fl04;
import com.ixlerel.xgmsb.model.sbForm_fl05;
import com.ixlerel.xgmsb.model.sbForm_main;
import com.ixlerel.xgmsb.model.sb_DatasGather;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NSSB00002Request {
	/**
	 * Skeleton of the whole declaration: every grid starts empty and is filled only by BuildDatas
	 * appending rows, skzsForm cells start at 0.0 and sbsxDm1 is fixed at 11. It is parsed as
	 * HTML, so the tag names are held in lowercase in the document.
	 */
	StringBuilder NSSB00002RequestXml=new StringBuilder()
			.append("<html>")
			.append("    <body>")
			.append("    <zzssyyxgmnsrySbSbbdxxVO>")
			.append("        <zzssyyxgmnsr>")
			.append("            <sbbhead>")
			.append("                <nsrsbh></nsrsbh>")
			.append("                <nsrmc></nsrmc>")
			.append("                <skssqq></skssqq>")
			.append("                <skssqz></skssqz>")
			.append("                <sbsxDm1>11</sbsxDm1>")
			.append("                <sbrq1></sbrq1>")
			.append("            </sbbhead>")
			.append("            <zzsxgmGrid>")
			.append("            </zzsxgmGrid>")
			.append("            <slxxForm>")
			.append("                <bsrxm></bsrxm>")
			.append("                <cwfzrxm></cwfzrxm>")
			.append("                <fddbrxm></fddbrxm>")
			.append("                <bsrlxdh></bsrlxdh>")
			.append("                <slswjgDm></slswjgDm>")
			.append("                <slrDm></slrDm>")
			.append("                <slrq></slrq>")
			.append("            </slxxForm>")
			.append("        </zzssyyxgmnsr>")
			.append("        <zzsxgmflzl>")
			.append("            <flzlForm>")
			.append("                <qcye></qcye>")
			.append("                <bqfse></bqfse>")
			.append("                <bqkce></bqkce>")
			.append("                <qmye></qmye>")
			.append("                <ysfwxsqbhssr></ysfwxsqbhssr>")
			.append("                <ysfwxshsxse></ysfwxshsxse>")
			.append("                <ysfwxsbhsxse></ysfwxsbhsxse>")
			.append("            </flzlForm>")
			.append("        </zzsxgmflzl>")
			.append("        <zzsxgmflzlsedjqkb>")
			.append("            <flzlsedjqkbGrid>")
			.append("            </flzlsedjqkbGrid>")
			.append("        </zzsxgmflzlsedjqkb>")
			.append("        <jdclscqyxsmxb>")
			.append("            <jdcljxqyxsmxbGrid>")
			.append("            </jdcljxqyxsmxbGrid>")
			.append("        </jdclscqyxsmxb>")
			.append("        <jdcxstyfpqdb>")
			.append("            <jdcxstyfpqdGrid>")
			.append("            </jdcxstyfpqdGrid>")
			.append("        </jdcxstyfpqdb>")
			.append("        <dlqyzzsxxsehjxsecdd>")
			.append("            <xxGrid>")
			.append("            </xxGrid>")
			.append("            <jxGrid>")
			.append("            </jxGrid>")
			.append("            <skzsForm>")
			.append("                <qylxbz>0.0</qylxbz>")
			.append("                <slsdljt>0.0</slsdljt>")
			.append("                <bqyjzzs1>0.0</bqyjzzs1>")
			.append("                <bqyjzzshcbsk>0.0</bqyjzzshcbsk>")
			.append("                <bqqjzzs>0.0</bqqjzzs>")
			.append("                <bnljjnzzs>0.0</bnljjnzzs>")
			.append("                <shswry>0.0</shswry>")
			.append("            </skzsForm>")
			.append("        </dlqyzzsxxsehjxsecdd>")
			.append("    </zzssyyxgmnsrySbSbbdxxVO>")
			.append("    <sbbcTjqtxxVO>")
			.append("        <djxh></djxh>")
			.append("    </sbbcTjqtxxVO>")
			.append("</body>")
			.append("</html>");
	
	/**
	 * Row template for the main grid. BuildDatas appends it twice and sets ewblxh on each copy (7,
	 * then 9), so the 7 written here only matters if that step is removed. The field is public, so
	 * changing it alters every later row.
	 */
	public StringBuilder zzsxgmGridlb=new StringBuilder()
			.append("<zzsxgmGridlb>")
			.append("<ewblxh>7</ewblxh>")
			.append("<lmc></lmc>")
			.append("<yzzzsbhsxse></yzzzsbhsxse>")
			.append("<swjgdkdzzszyfpbhsxse></swjgdkdzzszyfpbhsxse>")
			.append("<skqjkjdptfpbhsxse></skqjkjdptfpbhsxse>")
			.append("<xssygdysgdzcbhsxse></xssygdysgdzcbhsxse>")
			.append("<skqjkjdptfpbhsxse1></skqjkjdptfpbhsxse1>")
			.append("<msxse></msxse>")
			.append("<xwqymsxse></xwqymsxse>")
			.append("<wdqzdxse></wdqzdxse>")
			.append("<qtmsxse></qtmsxse>")
			.append("<ckmsxse></ckmsxse>")
			.append("<skqjkjdptfpxse1></skqjkjdptfpxse1>")
			.append("<hdxse></hdxse>")
			.append("<bqynse></bqynse>")
			.append("<hdynse></hdynse>")
			.append("<bqynsejze></bqynsejze>")
			.append("<bqmse></bqmse>")
			.append("<xwqymse></xwqymse>")
			.append("<wdqzdmse></wdqzdmse>")
			.append("<ynsehj></ynsehj>")
			.append("<bqyjse1></bqyjse1>")
			.append("<bqybtse></bqybtse>")
			.append("</zzsxgmGridlb>");
	/**
	 * The remaining row templates follow the same scheme: each append parses a fresh copy of the
	 * string, so filling a row never changes the template itself. Numeric cells start at 0.0 and
	 * keep that value unless BuildDatas overwrites them; ewbhxh is only re-set for
	 * flzlsedjqkbGridlb, and there to the same 5.
	 */
	public StringBuilder jxGridlb=new StringBuilder()
			.append("<jxGridlb>")
			.append("<ewbhxh>3</ewbhxh>")
			.append("<bqfsjx>0.0</bqfsjx>")
			.append("<mshwyjxse>0.0</mshwyjxse>")
			.append("<fzcssjxse>0.0</fzcssjxse>")
			.append("<zrjxse>0.0</zrjxse>")
			.append("<bqsjdkjxse>0.0</bqsjdkjxse>")
			.append("</jxGridlb>");
	public StringBuilder xxGridlb=new StringBuilder()
			.append("<xxGridlb>")
			.append("<ewbhxh>4</ewbhxh>")
			.append("<xsdl>0.0</xsdl>")
			.append("<dj2>0.0</dj2>")
			.append("<sdsr>0.0</sdsr>")
			.append("<bzsdjwfy>0.0</bzsdjwfy>")
			.append("<ysjwfy>0.0</ysjwfy>")
			.append("<deslhyzl>0.0</deslhyzl>")
			.append("</xxGridlb>");
	public StringBuilder jdcxstyfpqdGridlb=new StringBuilder()
			.append("<jdcxstyfpqdGridlb>")
			.append("<ewbhxh>3</ewbhxh>")
			.append("<fpDm></fpDm>")
			.append("<fphm></fphm>")
			.append("<scqymc></scqymc>")
			.append("<cpxh1></cpxh1>")
			.append("<clsbdm></clsbdm>")
			.append("<jfhjje>0.0</jfhjje>")
			.append("</jdcxstyfpqdGridlb>");
	public StringBuilder jdclscqyxsmxbGridlb=new StringBuilder()
			.append("<jdclscqyxsmxbGridlb>")
			.append("<ewbhxh>3</ewbhxh>")
			.append("<xsdxmc></xsdxmc>")
			.append("<ghfnsrrbh></ghfnsrrbh>")
			.append("<cpxh1></cpxh1>")
			.append("<clsbdm></clsbdm>")
			.append("<xsjg></xsjg>")
			.append("</jdclscqyxsmxbGridlb>");
	public StringBuilder flzlsedjqkbGridlb=new StringBuilder()
			.append("<flzlsedjqkbGridlb>")
			.append("<ewbhxh>5</ewbhxh>")
			.append("<djxm></djxm>")
			.append("<qcye></qcye>")
			.append("<bqfse></bqfse>")
			.append("<bqydjse></bqydjse>")
			.append("<bqsjdjse></bqsjdjse>")
			.append("<qmye></qmye>")
			.append("</flzlsedjqkbGridlb>");
	/**
	 * Must stay below the template field: Java runs field initializers in textual order, and
	 * parsing before NSSB00002RequestXml is assigned would throw a NullPointerException on
	 * toString(). jsoup also places the elements inside its own html/head/body structure, which is
	 * why every lookup below goes through doc.body().
	 */
	public Document doc=Jsoup.parse(NSSB00002RequestXml.toString());
	
	/**
	 * Serializes the filled body for sending. body().html() returns only the body's children,
	 * pretty-printed with newlines and indentation by jsoup's default output settings and with
	 * text escaped as HTML where needed.
	 */
	public String xml() {
		String xmlContext=doc.body().html();
		// This removes the whitespace between tags and around values; a name "A B" keeps its
		// space. The replacements are plain substring matches, so one entry also fixes
		// tags that share its prefix; for example, zzsxgmgrid also turns zzsxgmgridlb into
		// zzsxgmGridlb. They apply to text content as well. A new camelCase tag needs its own
		// entry here or it is sent in lowercase.
		xmlContext=xmlContext.replaceAll(">\\s+", ">").replaceAll("\\s+<", "<")
				.replaceAll("zzssyyxgmnsrysbsbbdxxvo", "zzssyyxgmnsrySbSbbdxxVO")
				.replaceAll("sbsxdm1", "sbsxDm1")
				.replaceAll("zzsxgmgrid", "zzsxgmGrid")
				.replaceAll("slxxform", "slxxForm")
				.replaceAll("slrdm", "slrDm")
				.replaceAll("flzlform", "flzlForm")
				.replaceAll("flzlsedjqkbgrid", "flzlsedjqkbGrid")
				.replaceAll("jdcljxqyxsmxbgrid", "jdcljxqyxsmxbGrid")
				.replaceAll("jdcxstyfpqdgrid", "jdcxstyfpqdGrid")
				.replaceAll("xxgrid", "xxGrid")
				.replaceAll("skzsform", "skzsForm")
				.replaceAll("sbbctjqtxxvo", "sbbcTjqtxxVO")
				.replaceAll("jdclscqyxsmxbgridlb", "jdclscqyxsmxbGridlb")
				.replaceAll("jxgrid", "jxGrid")
				.replaceAll("slswjgdm", "slswjgDm")
				.replaceAll("fpdm", "fpDm");

		// The payload sits inside a CDATA section of the outer service envelope, so it carries its
		// own XML declaration. tran_id names the transaction, and the YYXML root carries xsi:type
		// NSSB00002Request plus the default namespace that the inner element names fall under.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><service>    "
				+ "<head>        <tran_id>NSSB_BCZZSXGMSBTOSYBASE</tran_id>    </head> "
				+ "<body><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<YYXML xsi:type=\"NSSB00002Request\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.chinatax.gov.cn/dataspec/\">"
				+ xmlContext
				+ "</YYXML>"
				+ "]]></body></service>";
	}
	/**
	 * Copies the gathered form data into doc. Each part is optional: a null sb_DatasGather, or a
	 * null part within it, leaves that section of the template unchanged, so a partial return
	 * still serializes. jsoup tag selectors ignore case, so the camelCase names used here match
	 * the lowercased tags. A path missing from the template makes first() return null, and the
	 * following text() call throws.
	 */
	public void BuildDatas(sb_DatasGather sb_Ds){
		if(sb_Ds!=null){
			if(doc!=null){
				UserInfo user=sb_Ds.getUserInfo();
				if(user!=null){
					// select on an Elements list searches inside each matched element, so the
					// chain narrows from the VO through zzssyyxgmnsr down to the one sbbhead in
					// the template.
					Element sbbhead=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
							.select("zzssyyxgmnsr")
							.select("sbbhead").first();
					sbbhead.select("nsrsbh").first().text(user.getNsrsbh());
					sbbhead.select("nsrmc").first().text(user.getNsrmc());
					sbbhead.select("skssqq").first().text(user.getTaxDateBegin());
					sbbhead.select("skssqz").first().text(user.getTaxDateEnd());
					sbbhead.select("sbrq1").first().text(user.getSbDate());
					
					Element slxxForm=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
							.select("zzssyyxgmnsr")
							.select("slxxForm").first();
					slxxForm.select("bsrxm").first().text(user.getTaxMan());
					slxxForm.select("cwfzrxm").first().text(user.getFinanceCharger());
					slxxForm.select("fddbrxm").first().text(user.getLegalRepresentative());
					slxxForm.select("bsrlxdh").first().text(user.getTaxMansPhone());
					slxxForm.select("slswjgDm").first().text(user.getAgentorName());
					slxxForm.select("slrDm").first().text(user.getOperator());
					// slrq repeats the filing date already written to sbrq1.
					slxxForm.select("slrq").first().text(user.getSbDate());
					
					// djxh sits outside the declaration VO, in sbbcTjqtxxVO, so it is found from
					// the body root.
					doc.body().select("sbbcTjqtxxVO").select("djxh").first().text(user.getDjxh());

				}
				
				// Formxx is read as [row][column]: rows 0 to 20 map in order onto the 21 value
				// cells of a grid row, with column 2 feeding the row with ewblxh 7 and column 3
				// the row with ewblxh 9. For example Formxx[12][2] becomes bqynse of the first row
				// and Formxx[12][3] becomes bqynse of the second.
				sbForm_main sb_main=sb_Ds.getSbForm_main();
				if(sb_main!=null){
					Element zzsxgmGrid=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
							.select("zzssyyxgmnsr")
							.select("zzsxgmGrid").first();
					// append adds the parsed copy as the grid's last child, so last() below
					// returns the row just added. Every grid in this method uses this
					// append-then-last step, which depends on rows being added and filled one at a
					// time.
					zzsxgmGrid.append(zzsxgmGridlb.toString());
					
					Element zzsxgmGridlb_yshwjlw=zzsxgmGrid.select("zzsxgmGridlb").last();
					zzsxgmGridlb_yshwjlw.select("ewblxh").first().text("7");
					zzsxgmGridlb_yshwjlw.select("lmc").first().text("应税货物及劳务本期数");
					zzsxgmGridlb_yshwjlw.select("yzzzsbhsxse").first().text(sb_main.Formxx[0][2]);
					zzsxgmGridlb_yshwjlw.select("swjgdkdzzszyfpbhsxse").first().text(sb_main.Formxx[1][2]);
					zzsxgmGridlb_yshwjlw.select("skqjkjdptfpbhsxse").first().text(sb_main.Formxx[2][2]);
					zzsxgmGridlb_yshwjlw.select("xssygdysgdzcbhsxse").first().text(sb_main.Formxx[3][2]);
					zzsxgmGridlb_yshwjlw.select("skqjkjdptfpbhsxse1").first().text(sb_main.Formxx[4][2]);
					zzsxgmGridlb_yshwjlw.select("msxse").first().text(sb_main.Formxx[5][2]);
					zzsxgmGridlb_yshwjlw.select("xwqymsxse").first().text(sb_main.Formxx[6][2]);
					zzsxgmGridlb_yshwjlw.select("wdqzdxse").first().text(sb_main.Formxx[7][2]);
					zzsxgmGridlb_yshwjlw.select("qtmsxse").first().text(sb_main.Formxx[8][2]);
					zzsxgmGridlb_yshwjlw.select("ckmsxse").first().text(sb_main.Formxx[9][2]);
					zzsxgmGridlb_yshwjlw.select("skqjkjdptfpxse1").first().text(sb_main.Formxx[10][2]);
					zzsxgmGridlb_yshwjlw.select("hdxse").first().text(sb_main.Formxx[11][2]);
					zzsxgmGridlb_yshwjlw.select("bqynse").first().text(sb_main.Formxx[12][2]);
					zzsxgmGridlb_yshwjlw.select("hdynse").first().text(sb_main.Formxx[13][2]);
					zzsxgmGridlb_yshwjlw.select("bqynsejze").first().text(sb_main.Formxx[14][2]);
					zzsxgmGridlb_yshwjlw.select("bqmse").first().text(sb_main.Formxx[15][2]);
					zzsxgmGridlb_yshwjlw.select("xwqymse").first().text(sb_main.Formxx[16][2]);
					zzsxgmGridlb_yshwjlw.select("wdqzdmse").first().text(sb_main.Formxx[17][2]);
					zzsxgmGridlb_yshwjlw.select("ynsehj").first().text(sb_main.Formxx[18][2]);
					zzsxgmGridlb_yshwjlw.select("bqyjse1").first().text(sb_main.Formxx[19][2]);
					zzsxgmGridlb_yshwjlw.select("bqybtse").first().text(sb_main.Formxx[20][2]);
					
					// The first row is already filled, so after this second append last() returns
					// the new copy.
					zzsxgmGrid.append(zzsxgmGridlb.toString());
					Element zzsxgmGridlb_ysfw=zzsxgmGrid.select("zzsxgmGridlb").last();
					zzsxgmGridlb_ysfw.select("ewblxh").first().text("9");
					zzsxgmGridlb_ysfw.select("lmc").first().text("应税服务本期数");
					zzsxgmGridlb_ysfw.select("yzzzsbhsxse").first().text(sb_main.Formxx[0][3]);
					zzsxgmGridlb_ysfw.select("swjgdkdzzszyfpbhsxse").first().text(sb_main.Formxx[1][3]);
					zzsxgmGridlb_ysfw.select("skqjkjdptfpbhsxse").first().text(sb_main.Formxx[2][3]);
					// The row with ewblxh 9 sends a fixed 0.00 for rows 3 and 4 instead of reading
					// column 3.
					zzsxgmGridlb_ysfw.select("xssygdysgdzcbhsxse").first().text("0.00");
					zzsxgmGridlb_ysfw.select("skqjkjdptfpbhsxse1").first().text("0.00");
					zzsxgmGridlb_ysfw.select("msxse").first().text(sb_main.Formxx[5][3]);
					zzsxgmGridlb_ysfw.select("xwqymsxse").first().text(sb_main.Formxx[6][3]);
					zzsxgmGridlb_ysfw.select("wdqzdxse").first().text(sb_main.Formxx[7][3]);
					zzsxgmGridlb_ysfw.select("qtmsxse").first().text(sb_main.Formxx[8][3]);
					zzsxgmGridlb_ysfw.select("ckmsxse").first().text(sb_main.Formxx[9][3]);
					zzsxgmGridlb_ysfw.select("skqjkjdptfpxse1").first().text(sb_main.Formxx[10][3]);
					zzsxgmGridlb_ysfw.select("hdxse").first().text(sb_main.Formxx[11][3]);
					zzsxgmGridlb_ysfw.select("bqynse").first().text(sb_main.Formxx[12][3]);
					zzsxgmGridlb_ysfw.select("hdynse").first().text(sb_main.Formxx[13][3]);
					zzsxgmGridlb_ysfw.select("bqynsejze").first().text(sb_main.Formxx[14][3]);
					zzsxgmGridlb_ysfw.select("bqmse").first().text(sb_main.Formxx[15][3]);
					zzsxgmGridlb_ysfw.select("xwqymse").first().text(sb_main.Formxx[16][3]);
					zzsxgmGridlb_ysfw.select("wdqzdmse").first().text(sb_main.Formxx[17][3]);
					zzsxgmGridlb_ysfw.select("ynsehj").first().text(sb_main.Formxx[18][3]);
					zzsxgmGridlb_ysfw.select("bqyjse1").first().text(sb_main.Formxx[19][3]);
					zzsxgmGridlb_ysfw.select("bqybtse").first().text(sb_main.Formxx[20][3]);
					
				}
				// fl01's Formxx maps a section label to a table; the values come from column 2 of
				// two sections, rows 0 to 3 of the first filling qcye through qmye.
				sbForm_fl01 sb_fl01=sb_Ds.getSbForm_fl01();
				if(sb_fl01!=null){
					Element flzlForm=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
							.select("zzsxgmflzl")
							.select("flzlForm").first();
					flzlForm.select("qcye").first().text(sb_fl01.Formxx.get("应税服务扣除额计算")[0][2]);
					flzlForm.select("bqfse").first().text(sb_fl01.Formxx.get("应税服务扣除额计算")[1][2]);
					flzlForm.select("bqkce").first().text(sb_fl01.Formxx.get("应税服务扣除额计算")[2][2]);
					flzlForm.select("qmye").first().text(sb_fl01.Formxx.get("应税服务扣除额计算")[3][2]);
					flzlForm.select("ysfwxsqbhssr").first().text(sb_fl01.Formxx.get("应税服务计税销售额计算")[0][2]);
					flzlForm.select("ysfwxshsxse").first().text(sb_fl01.Formxx.get("应税服务计税销售额计算")[1][2]);
					// ysfwxsbhsxse takes row 3 of the second section; row 2 of that section is not
					// sent.
					flzlForm.select("ysfwxsbhsxse").first().text(sb_fl01.Formxx.get("应税服务计税销售额计算")[3][2]);
				}
				sbForm_fl02 sb_fl02=sb_Ds.getSbForm_fl02();
				if(sb_fl02!=null){
					// One grid row is added per map entry; the grid lookup is repeated on each
					// pass and finds the same element every time.
					for(int i=0;i<sb_fl02.Formxx.size();i++)
					{
						Element flzlsedjqkbGrid=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
								.select("zzsxgmflzlsedjqkb")
								.select("flzlsedjqkbGrid").first();
						// A map with n entries yields n rows, each starting from the template's
						// ewbhxh 5 and empty cells.
						flzlsedjqkbGrid.append(flzlsedjqkbGridlb.toString());
						Element flzlsedjqkbGridlb=flzlsedjqkbGrid.select("flzlsedjqkbGridlb").last();
						flzlsedjqkbGridlb.select("ewbhxh").first().text("5");
						String xmmc="";
						// Only the first two passes get an item name. That name is both the djxm
						// text and the map key for the row's values, with rows 0 to 4 of column 2
						// filling qcye, bqfse, bqydjse, bqsjdjse and qmye in order.
						if(i==0){
							xmmc="增值税税控系统专用设备费及技术维护费";
						}else if(i==1){
							xmmc="分支机构预征缴纳税款";
						}
						flzlsedjqkbGridlb.select("djxm").first().text(xmmc);
						flzlsedjqkbGridlb.select("qcye").first().text(sb_fl02.Formxx.get(xmmc)[0][2]);
						flzlsedjqkbGridlb.select("bqfse").first().text(sb_fl02.Formxx.get(xmmc)[1][2]);
						flzlsedjqkbGridlb.select("bqydjse").first().text(sb_fl02.Formxx.get(xmmc)[2][2]);
						flzlsedjqkbGridlb.select("bqsjdjse").first().text(sb_fl02.Formxx.get(xmmc)[3][2]);
						flzlsedjqkbGridlb.select("qmye").first().text(sb_fl02.Formxx.get(xmmc)[4][2]);
						
					}
					
				}
				// The container element is jdclscqyxsmxb, while the grid inside it is
				// jdcljxqyxsmxbGrid; both names must match the template for first() to find the
				// grid.
				sbForm_fl04 sb_fl04=sb_Ds.getSbForm_fl04();
				if(sb_fl04!=null){
					Element jdcljxqyxsmxbGrid=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
							.select("jdclscqyxsmxb")
							.select("jdcljxqyxsmxbGrid").first();
					// Each list entry gives one grid row, and column 1 of rows 0 to 4 fills the
					// five cells in order. The cast to String[][] is checked only at run time, so
					// an entry of another type throws ClassCastException here.
					for(int i=0;i<sb_fl04.getForm04().size();i++)
					{
						jdcljxqyxsmxbGrid.append(jdclscqyxsmxbGridlb.toString());
						Element jdclscqyxsmxbGridlb=jdcljxqyxsmxbGrid.select("jdclscqyxsmxbGridlb").last();
						jdclscqyxsmxbGridlb.select("xsdxmc").first().text(((String[][]) sb_fl04.getForm04().get(i))[0][1]);
						jdclscqyxsmxbGridlb.select("ghfnsrrbh").first().text(((String[][]) sb_fl04.getForm04().get(i))[1][1]);
						jdclscqyxsmxbGridlb.select("cpxh1").first().text(((String[][]) sb_fl04.getForm04().get(i))[2][1]);
						jdclscqyxsmxbGridlb.select("clsbdm").first().text(((String[][]) sb_fl04.getForm04().get(i))[3][1]);
						jdclscqyxsmxbGridlb.select("xsjg").first().text(((String[][]) sb_fl04.getForm04().get(i))[4][1]);
					}

				}
				// Same scheme for Form05: each list entry gives one row, and rows 0 to 5 of column
				// 1 fill the six cells in order, so jfhjje comes from row 5.
				sbForm_fl05 sb_fl05=sb_Ds.getSbForm_fl05();
				if(sb_fl05!=null){
					Element jdcxstyfpqdGrid=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
							.select("jdcxstyfpqdb")
							.select("jdcxstyfpqdGrid").first();
					for(int i=0;i<sb_fl05.Form05.size();i++)
					{
						jdcxstyfpqdGrid.append(jdcxstyfpqdGridlb.toString());
						Element jdcxstyfpqdGridlb=jdcxstyfpqdGrid.select("jdcxstyfpqdGridlb").last();
						jdcxstyfpqdGridlb.select("fpDm").first().text(sb_fl05.Form05.get(i)[0][1]);
						jdcxstyfpqdGridlb.select("fphm").first().text(sb_fl05.Form05.get(i)[1][1]);
						jdcxstyfpqdGridlb.select("scqymc").first().text(sb_fl05.Form05.get(i)[2][1]);
						jdcxstyfpqdGridlb.select("cpxh1").first().text(sb_fl05.Form05.get(i)[3][1]);
						jdcxstyfpqdGridlb.select("clsbdm").first().text(sb_fl05.Form05.get(i)[4][1]);
						jdcxstyfpqdGridlb.select("jfhjje").first().text(sb_fl05.Form05.get(i)[5][1]);
					}
				}
				// fl03 fills two grids and one form in the same section: Form03Out entries become
				// xxGrid rows and Form03In entries become jxGrid rows, both read from column 2.
				sbForm_fl03 sb_fl03=sb_Ds.getSbForm_fl03();
				if(sb_fl03!=null){
					Element xxGrid=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
							.select("dlqyzzsxxsehjxsecdd")
							.select("xxGrid").first();
					// Each Form03Out entry is one row; rows 0 to 5 of its column 2 fill xsdl
					// through deslhyzl in order.
					for(int i=0;i<sb_fl03.Form03Out.size();i++)
					{
						xxGrid.append(xxGridlb.toString());
						Element xxGridlb=xxGrid.select("xxGridlb").last();
						xxGridlb.select("xsdl").first().text(sb_fl03.Form03Out.get(i)[0][2]);
						xxGridlb.select("dj2").first().text(sb_fl03.Form03Out.get(i)[1][2]);
						xxGridlb.select("sdsr").first().text(sb_fl03.Form03Out.get(i)[2][2]);
						xxGridlb.select("bzsdjwfy").first().text(sb_fl03.Form03Out.get(i)[3][2]);
						xxGridlb.select("ysjwfy").first().text(sb_fl03.Form03Out.get(i)[4][2]);
						xxGridlb.select("deslhyzl").first().text(sb_fl03.Form03Out.get(i)[5][2]);
					}
					Element jxGrid=doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
							.select("dlqyzzsxxsehjxsecdd")
							.select("jxGrid").first();
					// Rows 0 to 4 of each Form03In entry fill the five jxGridlb cells, from bqfsjx
					// to bqsjdkjxse.
					for(int i=0;i<sb_fl03.Form03In.size();i++)
					{
						jxGrid.append(jxGridlb.toString());
						Element jxGridlb=jxGrid.select("jxGridlb").last();
						jxGridlb.select("bqfsjx").first().text(sb_fl03.Form03In.get(i)[0][2]);
						jxGridlb.select("mshwyjxse").first().text(sb_fl03.Form03In.get(i)[1][2]);
						jxGridlb.select("fzcssjxse").first().text(sb_fl03.Form03In.get(i)[2][2]);
						jxGridlb.select("zrjxse").first().text(sb_fl03.Form03In.get(i)[3][2]);
						jxGridlb.select("bqsjdkjxse").first().text(sb_fl03.Form03In.get(i)[4][2]);
					}
					// skzsForm is found from the body root because the template holds only one
					// such element; rows 0 to 5 of column 1 in the skzsForm table fill its first
					// six cells.
					Element skzsForm=doc.body().select("skzsForm").first();
					skzsForm.select("qylxbz").first().text(sb_fl03.skzsForm[0][1]);
					skzsForm.select("slsdljt").first().text(sb_fl03.skzsForm[1][1]);
					skzsForm.select("bqyjzzs1").first().text(sb_fl03.skzsForm[2][1]);
					skzsForm.select("bqyjzzshcbsk").first().text(sb_fl03.skzsForm[3][1]);
					skzsForm.select("bqqjzzs").first().text(sb_fl03.skzsForm[4][1]);
					skzsForm.select("bnljjnzzs").first().text(sb_fl03.skzsForm[5][1]);
					// shswry is cleared to an empty element instead of keeping the template's 0.0.
					skzsForm.select("shswry").first().text("");
					
				}
			}
			
		}
	}
}
