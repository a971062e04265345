/*
 * Builds XML queries for a remote tax service, sends them through a GDGSInvoiceSearchService, and
 * turns each reply into a result model whose state or code reports the outcome. Each builder pairs
 * a sid with a requestXml made by concatenating its arguments between fixed tags. Most put these
 * into a fresh DataQueryRequest and read a return code plus a jsoup Document. build_SBQK_XML and
 * build_SWDJ_XML write this object's own fields and pass this. build_PTINVOICE_XML chains three
 * calls on one request object and stops when a step's code is not 0.
 */
package com.ixlerel.invoice.search.model;

import com.ixlerel.invoice.search.common.GDGSInvoiceSearchService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DataQueryRequest implements Serializable {
	/**
	 * Prepended to every requestXml except the second message in build_PTINVOICE_XML.
	 */
	private static final String XMLHead = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>";
	private static final long serialVersionUID = 7570310053434500159L;
	private String sid; // 接口ID
	private String requestXml; // 请求参数

	/**
	 * Every instance gets its own service, including the temporary requests the builders create;
	 * the sending is done by the service of the instance whose method is called.
	 */
	private GDGSInvoiceSearchService dggsService = new GDGSInvoiceSearchService();

	/**
	 * 得到 sid
	 * 
	 * @return String 类型的 sid
	 */
	public String getSid() {
		return sid;
	}

	/**
	 * 设置 sid
	 * 
	 * @param sid设置后的sid
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * 得到 requestXml
	 * 
	 * @return String 类型的 requestXml
	 */
	public String getRequestXml() {
		return requestXml;
	}

	/**
	 * 设置 requestXml
	 * 
	 * @param requestXml设置后的requestXml
	 */
	public void setRequestXml(String requestXml) {
		this.requestXml = requestXml;
	}

	/**
	 * Returns state 0 when the reply has a non-empty nsrmc, 1 when it is empty or the code is
	 * unrecognized, and 2 or 4 when the code is 2 or 4.
	 */
	public YBNSRZG build_NSRZG_XML(String nsrNum) {
		DataQueryRequest dataQR = new DataQueryRequest();

		// For nsrNum "123" the body after the header is <taxML><nsrsbh>123</nsrsbh></taxML>; the
		// argument is inserted as is.
		String xmlMsg = XMLHead + "<taxML><nsrsbh>" + nsrNum + "</nsrsbh></taxML>";
		dataQR.setSid("ETax.WS.YbnsrzgQuery.Sstycx");
		dataQR.setRequestXml(xmlMsg);

		GDGSresult gdgsResult = new GDGSresult();
		gdgsResult = dggsService.getSomeResultFromGDGS(dataQR);

		YBNSRZG ybnsrzg = new YBNSRZG();

		switch (gdgsResult.getRecode()) {

		case 0:
			// Document的select方法必须导入是的org.jsoup.select.Elements，不是js包
			ybnsrzg.setNsrmc(gdgsResult.getData().select("nsrmc").text());
			ybnsrzg.setNsrsbh(gdgsResult.getData().select("nsrsbh").text());
			ybnsrzg.setNsrzglxmc(gdgsResult.getData().select("nsrzglxmc").text());
			ybnsrzg.setXyqq(gdgsResult.getData().select("yxqq").text());
			ybnsrzg.setYxqz(gdgsResult.getData().select("yxqz").text());
			ybnsrzg.setState(0);
			// jsoup's text() yields an empty string when nothing matched, so a reply without nsrmc
			// turns code 0 into state 1.
			if ("".equals(ybnsrzg.getNsrmc())) {
				ybnsrzg.setState(1);
			}

			break;

		case 2: {

			ybnsrzg.setState(2);

			break;
		}

		case 4: {

			ybnsrzg.setState(4);

			break;
		}

		// Unknown codes give state 1 here, where the other single-call builders give 4.
		default:

			ybnsrzg.setState(1);
			break;
		}

		return ybnsrzg;

	}

	/**
	 * Asks for paged rows 1 through 5 matching smr and returns one FPYSSM per fpyssm element.
	 */
	public SearchDataFPYSSM build_FPYSSM_XML(String smr) {
		DataQueryRequest result = new DataQueryRequest();

		String xmlMsg = XMLHead + "<taxML><name>" + smr
				+ "</name><pageFlag>Y</pageFlag><beginRow>1</beginRow><endRow>5</endRow></taxML>";
		result.setSid("ETax.WS.QueryFpyssm.FpyssmCx");
		result.setRequestXml(xmlMsg);
		GDGSresult gdgsResult = new GDGSresult();
		gdgsResult = dggsService.getSomeResultFromGDGS(result);

		SearchDataFPYSSM dataFPYSSM = new SearchDataFPYSSM();

		switch (gdgsResult.getRecode()) {

		case 0: {
			Elements elems = gdgsResult.getData().select("fpyssm");

			// With no fpyssm elements the state is 1 and setFpyssmList is never called.
			if (elems.size() == 0) {
				dataFPYSSM.setState(1);
				break;
			}

			FPYSSM fpyss;
			List<FPYSSM> fpyssmlist = new ArrayList<>();
			// select runs inside each element, so txt, name and fpdate come from that item alone;
			// two fpyssm elements give a two-item list.
			for (Element item : elems) {
				fpyss = new FPYSSM();
				fpyss.setTxt(item.select("txt").text());
				fpyss.setName(item.select("name").text());
				fpyss.setFpdate(item.select("fpdate").text());

				fpyssmlist.add(fpyss);
			}
			dataFPYSSM.setFpyssmList(fpyssmlist);
			dataFPYSSM.setState(0);

			break;

		}

		case 2: {
			dataFPYSSM.setState(2);
			break;
		}

		case 4: {
			dataFPYSSM.setState(4);
			break;
		}

		default:
			dataFPYSSM.setState(4);
			break;
		}

		return dataFPYSSM;
	}

	/**
	 * Each cktslList element becomes a SearchItemTsl holding its spdm, spmc, tsl and dw text. An
	 * empty match gives state 1, and unknown codes give 4.
	 */
	public SearchDataTsl build_CKTSL_XML(String spdm, String spmc) {
		DataQueryRequest result = new DataQueryRequest();

		String xmlMsg = XMLHead + "<taxML><spdm>" + spdm + "</spdm><spmc>" + spmc + "</spmc></taxML>";
		result.setSid("ETax.WS.CktslQuery.Sstycx");
		result.setRequestXml(xmlMsg);
		GDGSresult gdgsResult = new GDGSresult();
		gdgsResult = dggsService.getSomeResultFromGDGS(result);

		SearchDataTsl cktsl = new SearchDataTsl();

		switch (gdgsResult.getRecode()) {

		case 0: {
			Elements elems = gdgsResult.getData().select("cktslList");

			if (elems.size() == 0) {
				cktsl.setState(1);
				break;
			}
			SearchItemTsl tslitem;
			List<SearchItemTsl> productDataTsl = new ArrayList<>();
			for (Element item : elems) {
				tslitem = new SearchItemTsl();
				tslitem.setProductCode(item.select("spdm").text());
				tslitem.setProductName(item.select("spmc").text());
				tslitem.setProductTsl(item.select("tsl").text());
				tslitem.setProductUnit(item.select("dw").text());

				productDataTsl.add(tslitem);
			}
			cktsl.setProductDataTsl(productDataTsl);
			cktsl.setState(0);

			break;

		}

		case 2: {

			cktsl.setState(2);

			break;
		}

		case 4: {

			cktsl.setState(4);

			break;
		}

		default:

			cktsl.setState(4);
			break;
		}

		return cktsl;
	}

	public FPLX build_FPLX_XML(String fpdm, String fphm) {
		DataQueryRequest dqr = new DataQueryRequest();
		String xmlMsg = XMLHead + "<taxML><fpdm>" + fpdm + "</fpdm><fphm>" + fphm
				+ "</fphm></taxML>";
		dqr.setRequestXml(xmlMsg);
		dqr.setSid("ETax.WS.QueryFplx.FplxCx");
		GDGSresult gdgsResult = new GDGSresult();
		gdgsResult = dggsService.getSomeResultFromGDGS(dqr);
		FPLX result = new FPLX();
		switch (gdgsResult.getRecode()) {

		case 0: {

			// Document的select方法必须导入是的org.jsoup.select.Elements，不是js包

			result.setNsrsbh(gdgsResult.getData().select("nsrsbh").text());
			result.setNsrmc(gdgsResult.getData().select("nsrmc").text());
			result.setFpzlmc(gdgsResult.getData().select("fpzlmc").text());
			result.setFprq(gdgsResult.getData().select("fprq").text());
			result.setState(0);
			if ("".equals(result.getNsrsbh())) {
				result.setState(1);
			}

			break;
		}
		case 2: {
			result.setState(2);
			break;
		}

		case 4: {
			result.setState(4);
			break;
		}
		default:
			result.setState(4);
			break;
		}

		return result;

	}

	/**
	 * Adds yzm to the query and sends it through getResultFromFPLX. This is the only single-call
	 * builder that maps code 3 to state 3.
	 */
	public FPLX build_FPLX_XML(String fpdm, String fphm, String code) {
		DataQueryRequest dqr = new DataQueryRequest();
		String xmlMsg = XMLHead + "<taxML><fpdm>" + fpdm + "</fpdm><fphm>" + fphm
				+ "</fphm><yzm>" + code + "</yzm></taxML>";
		dqr.setRequestXml(xmlMsg);
		dqr.setSid("ETax.WS.QueryFplx.FplxCx");
		GDGSresult gdgsResult = new GDGSresult();
		gdgsResult = dggsService.getResultFromFPLX(dqr);
		FPLX result = new FPLX();
		switch (gdgsResult.getRecode()) {

		case 0:
			// Document的select方法必须导入是的org.jsoup.select.Elements，不是js包
			result.setNsrsbh(gdgsResult.getData().select("nsrsbh").text());
			result.setNsrmc(gdgsResult.getData().select("nsrmc").text());
			result.setFpzlmc(gdgsResult.getData().select("fpzlmc").text());
			result.setFprq(gdgsResult.getData().select("fprq").text());
			result.setState(0);
			if ("".equals(result.getNsrsbh())) {
				result.setState(1);
			}
			break;

		case 2:

			result.setState(2);
			break;

		case 3:

			result.setState(3);
			break;

		case 4:

			result.setState(4);
			break;

		default:
			result.setState(4);
			break;
		}

		return result;
	}

	/**
	 * Runs three dependent calls on one DataQueryRequest, each overwriting its sid and requestXml:
	 * a check on fpdm, a submit with the full invoice fields, then a lookup keyed on getSwdjh.
	 * State 0 requires all three to succeed.
	 */
	public PTInvoice build_PTINVOICE_XML(PTInvoiceRequest value) {
		DataQueryRequest dqr = new DataQueryRequest();
		PTInvoice result = new PTInvoice();

		String xmlMsg = XMLHead + "<taxML><fpdm>" + value.getFpdm() + "</fpdm></taxML>";
		dqr.setRequestXml(xmlMsg);
		dqr.setSid("ETax.WS.IsZzszyfp.Fpcy");
		GDGSresult gdgsresult = new GDGSresult();
		gdgsresult = dggsService.getSomeResultFromGDGS(dqr);
		switch (gdgsresult.getRecode()) {

		// Reached only when the first call returns 0; kpse and ghfswdjh are sent as empty
		// elements.
		case 0: {
			String xmlMsg2 = "<taxML><fpdm>" + value.getFpdm() + "</fpdm><fphm>" + value.getFphm()
					+ "</fphm><xhfswdjh>" + value.getSwdjh() + "</xhfswdjh><xhfmc>"
					+ value.getXhf() + "</xhfmc><kpje>" + value.getKpje() + "</kpje><kprq>"
					+ value.getKprq() + "</kprq><kpse></kpse>" + "<ghfswdjh></ghfswdjh><yzm>"
					+ value.getYzm() + "</yzm></taxML>";
			dqr.setRequestXml(xmlMsg2);
			dqr.setSid("ETax.WS.FpcySubmit.Fpcy");
			GDGSSresult2 gdgsResult2 = new GDGSSresult2();

			// This reply carries its data as a String, which is later stored unchanged through
			// setSearchResult.
			gdgsResult2 = dggsService.getResultFromPT_Invoice(dqr);

			switch (gdgsResult2.getRecode()) {

			case 0:
				// Document的select方法必须导入是的org.jsoup.select.Elements，不是js包
				String xmlMsg3 = XMLHead + "<taxML><nsrsbh>" + value.getSwdjh()
						+ "</nsrsbh></taxML>";
				dqr.setRequestXml(xmlMsg3);
				dqr.setSid("ETax.WS.GetSwjgxx.Fpcy");
				// The third call returns a Document directly; null becomes state 2.
				Document dox = dggsService.getResultFromGDGS(dqr);
				if (dox == null) {
					result.setState(2);
					break;
				} else {
					// Result fields are copied from the caller's input, not from the replies; kpse
					// and cxsj are set to empty strings.
					result.setFpdm(value.getFpdm());
					result.setFphm(value.getFphm());
					result.setSwdjh(value.getSwdjh());
					result.setXhf(value.getXhf());
					result.setKpje(value.getKpje());
					result.setKprq(value.getKprq());
					result.setKpse("");
					result.setCxsj("");

					if (dox != null) {
						result.setSwjg(dox.select("swjgmc").text());
						result.setSwjgdz(dox.select("swjgdz").text());
					}

					result.setSearchResult(gdgsResult2.getData());
					result.setState(0);
					break;
				}

			case 2:

				result.setState(2);
				break;

			case 3:

				result.setState(3);
				break;

			case 4:

				result.setState(4);
				break;

			default:
				result.setState(4);
				break;
			}

			break;
		}

		// A 2 from the first call yields state 1, while a 2 from the submit yields 2. Code 4 and
		// any other code end in state 4.
		case 2:
			result.setState(1);
			break;

		case 4:
			result.setState(4);
		default:
			result.setState(4);
			break;
		}

		return result;
	}

	/**
	 * Each nsrztList element becomes an NSRZT built from its swjgmc, nsrmc, nsrsbh and nsrztmc
	 * text; no elements gives state 1.
	 */
	public SearchDataNSRZT build_NSRZT_XML(String num, String name, String checkcode) {

		DataQueryRequest request = new DataQueryRequest();
		String xmlMsg = XMLHead + "<taxML><nsrsbh>" + num + "</nsrsbh><nsrmc>" + name
				+ "</nsrmc><yzm>" + checkcode + "</yzm></taxML>";
		request.setSid("ETax.WS.NsrztQuery.Sstycx");
		request.setRequestXml(xmlMsg);

		SearchDataNSRZT result = new SearchDataNSRZT();
		GDGSresult data = new GDGSresult();
		data = dggsService.getSomeResultFromGDGS(request);
		switch (data.getRecode()) {

		case 0: // 构造返回数据
		{
			Elements elems = data.getData().select("nsrztList");

			if (elems.size() == 0) {
				result.setState(1);
				break;

			}
			NSRZT nsrzt;
			List<NSRZT> nsrztList = new ArrayList<>();
			for (Element item : elems) {
				nsrzt = new NSRZT();
				nsrzt.setBelong(item.select("swjgmc").text());
				nsrzt.setName(item.select("nsrmc").text());
				nsrzt.setNum(item.select("nsrsbh").text());
				nsrzt.setStatus(item.select("nsrztmc").text());

				nsrztList.add(nsrzt);
			}
			result.setNsrztList(nsrztList);
			result.setState(0);

			break;

		}
		case 2:

			result.setState(2);
			break;

		case 4:

			result.setState(4);
			break;

		default:
			result.setState(4);
			break;

		}

		return result;
	}

	/**
	 * Writes sid and requestXml on this instance, replacing whatever an earlier call left there,
	 * and passes this to getResultFromGDGS. A null Document gives code 1 only if the Document is
	 * present but has no nsrztList; null gives code 2. Otherwise setCode is never called.
	 */
	public SBQK build_SBQK_XML(String num, String name, String code) {
		SBQK result = new SBQK();
		setSid("ETax.WS.SbqkQuery.Sstycx");
		String xmlMsg = XMLHead + "<taxML><nsrsbh>" + num + "</nsrsbh><nsrmc>" + name + "</nsrmc></taxML>";
		setRequestXml(xmlMsg);

		Document doc = dggsService.getResultFromGDGS(this);

		if (doc == null) {
			result.setCode(2);
		} else {
			Elements elems = doc.select("nsrztList");
			if (elems.size() == 0) {
				result.setCode(1);
			}
		}
		return result;
	}

	/**
	 * 查询企业信息
	 */
	public SWDJ build_SWDJ_XML(String num, String name, String checkcode) {

		// Like build_SBQK_XML, this uses the instance itself as the request, so calls on one
		// object share and overwrite these fields.
		setSid("ETax.WS.SwdjQuery.Sstycx");
		String xmlMsg = XMLHead + "<taxML><nsrsbh>" + num + "</nsrsbh><nsrmc>" + name + "</nsrmc><yzm>" + checkcode
				+ "</yzm></taxML>";
		setRequestXml(xmlMsg);

		SWDJ result = new SWDJ();
		Document doc = dggsService.getResultFromGDGS(this);

		if (doc == null) {
			result.setCode(2);
		} else {
			// swdjList only decides success. The fields below are read from the whole Document, so
			// when there are several matches, text() joins them with spaces.
			Elements elems = doc.select("swdjList");
			if (elems.size() == 0) {
				result.setCode(1);
			} else {
				result.setName(doc.select("nsrmc").text());
				result.setAddress(doc.select("scjydz").text());
				result.setStatus(doc.select("nsrztmc").text());
				result.setOpenDate(doc.select("djrq").text());
				result.setProperty(doc.select("nsrzglxmc").text());
				result.setIndustry(doc.select("hymc").text());
				result.setReach(doc.select("jyfw").text());
				result.setCode(0);
			}
		}

		return result;
	}

	/**
	 * A result of "99" in a code-0 reply gives state 1 and leaves result and retMsg unset.
	 */
	public DSBDFP build_BDDSFP_XML(String fpdm, String fphm) {

		DataQueryRequest request = new DataQueryRequest();
		String xmlMsg = XMLHead + "<taxML><fpdm>" + fpdm + "</fpdm><fphm>" + fphm + "</fphm></taxML>";
		request.setSid("ETax.WS.QueryDsbdfp.Dsbdfp");
		request.setRequestXml(xmlMsg);

		GDGSresult res = new GDGSresult();
		res = dggsService.getSomeResultFromGDGS(request);

		DSBDFP bddsfp = new DSBDFP();

		switch (res.getRecode()) {

		case 0: {
			// Document的select方法必须导入是的org.jsoup.select.Elements，不是js包
			String elems = res.getData().select("result").text();
			if ("99".equals(elems)) {
				bddsfp.setState(1);
				break;
			}
			// Any other result text, empty included, is copied along with retMsg and gives state
			// 0.
			bddsfp.setResult(res.getData().select("result").text());
			bddsfp.setRetMsg(res.getData().select("retMsg").text());
			bddsfp.setState(0);

			break;

		}

		case 2: {

			bddsfp.setState(2);

			break;
		}

		case 4: {

			bddsfp.setState(4);

			break;
		}

		default:

			bddsfp.setState(4);
			break;
		}

		return bddsfp;
	}

}
