/*
 * Turns view calls into request messages. Each operation creates a fresh NSSB request and writes
 * the arguments into named elements of its doc, or lets the request fill itself from
 * sb_DatasGather. It then serialises the request with xml() and passes the text and the caller's
 * callback to a new xgmsbService. No state is kept between calls, so operations need no particular
 * order; Login alone goes through xgmsbService.Login instead of send.
 */
package com.ixlerel.xgmsb.Presenter;

import android.os.AsyncTask;

import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.NSSB.NSSB00001Request;
import com.ixlerel.xgmsb.model.NSSB.NSSB00002Request;
import com.ixlerel.xgmsb.model.NSSB.NSSB00003Request;
import com.ixlerel.xgmsb.model.NSSB.NSSB00004Request;
import com.ixlerel.xgmsb.model.NSSB.NSSB00005Request;
import com.ixlerel.xgmsb.model.NSSB.NSSB00006Request;
import com.ixlerel.xgmsb.model.NSSB.NSSB00007Request;
import com.ixlerel.xgmsb.model.sbForm_fl01;
import com.ixlerel.xgmsb.model.sbForm_fl02;
import com.ixlerel.xgmsb.model.sbForm_main;
import com.ixlerel.xgmsb.model.sb_DatasGather;
import com.ixlerel.xgmsb.service.xgmsbService;

public class Presenter implements IPresenter {

	@Override
	public sbForm_main getsbForm_main() {
		return null;
	}

	@Override
	public sbForm_fl01 getSbForm_fl01() {
		return null;
	}

	@Override
	public sbForm_fl02 getSbForm_fl02() {
		return null;
	}

	@Override
	public AsyncTask Login(String company_id, String swdjh, String main_card_no, String appVersion, String kind,
			xgmsbUtil.AsyncTaskCallback atc) {
		return new xgmsbService().Login(company_id, swdjh, main_card_no, appVersion, kind, atc);
	}

	@Override
	public AsyncTask queryGeneral(String sbuuid, String pzxh, String BeginDate, String EndDate, String sbzt, String ywlx,
			xgmsbUtil.AsyncTaskCallback atc) {
		NSSB00006Request req006 = new NSSB00006Request();
		// Each lookup writes into the first element with that name, so the request template must
		// contain every one of these elements for its value to be sent.
		req006.doc.select("sbuuid").first().text(sbuuid);
		req006.doc.select("pzxh").first().text(pzxh);
		req006.doc.select("begindate").first().text(BeginDate);
		req006.doc.select("enddate").first().text(EndDate);
		req006.doc.select("sbzt").first().text(sbzt);
		req006.doc.select("ywlx").first().text(ywlx);

		return new xgmsbService().send(req006.xml(), atc);
	}

	@Override
	public AsyncTask queryDistinct(String sbuuid, xgmsbUtil.AsyncTaskCallback atc) {
		NSSB00007Request req007 = new NSSB00007Request();
		req007.doc.select("sbuuid").first().text(sbuuid);

		return new xgmsbService().send(req007.xml(), atc);
	}

	@Override
	public AsyncTask initsbFormDatas(sb_DatasGather sb_Ds, xgmsbUtil.AsyncTaskCallback atc) {
		// A null sb_Ds sends nothing and returns null instead of a task, so callers must check the
		// result before cancelling or waiting on it.
		if (sb_Ds == null) {
			return null;
		} else {
			NSSB00001Request req001 = new NSSB00001Request();
			// The two period dates come from UserInfo, which leaves them empty until setTaxTerm
			// gets a month from 1 to 12; with the defaults both elements are written as empty
			// strings.
			req001.doc.select("djxh").first().text(sb_Ds.getUserInfo().getDjxh());
			req001.doc.select("skssqq").first().text(sb_Ds.getUserInfo().getTaxDateBegin());
			req001.doc.select("skssqz").first().text(sb_Ds.getUserInfo().getTaxDateEnd());
			// These two elements are always sent blank.
			req001.doc.select("sbsxDm1").first().text("");
			req001.doc.select("yzpzzlDm").first().text("");

			return new xgmsbService().send(req001.xml(), atc);
		}
	}

	@Override
	public AsyncTask Save(sb_DatasGather sb_Ds, xgmsbUtil.AsyncTaskCallback atc) {
		if (sb_Ds == null) {
			return null;
		} else {
			NSSB00002Request req002 = new NSSB00002Request();

			// BuildDatas fills the save request from the whole data gather, so Save depends on
			// that method rather than on per-field selects.
			req002.BuildDatas(sb_Ds);

			return new xgmsbService().send(req002.xml(), atc);
		}
	}

	@Override
	public AsyncTask Declare(String sbuuid, xgmsbUtil.AsyncTaskCallback atc) {
		NSSB00003Request req003 = new NSSB00003Request();
		// Declare, Canceled and Pay look for sbuuid only inside doc.body(), unlike the query and
		// init requests, which search the whole doc.
		req003.doc.body().select("sbuuid").first().text(sbuuid);

		return new xgmsbService().send(req003.xml(), atc);
	}

	@Override
	public AsyncTask Canceled(String sbuuid, xgmsbUtil.AsyncTaskCallback atc) {
		NSSB00004Request req004 = new NSSB00004Request();
		req004.doc.body().select("sbuuid").first().text(sbuuid);

		return new xgmsbService().send(req004.xml(), atc);
	}

	@Override
	public AsyncTask Pay(String sbuuid, xgmsbUtil.AsyncTaskCallback atc) {
		NSSB00005Request req005 = new NSSB00005Request();
		req005.doc.body().select("sbuuid").first().text(sbuuid);

		return new xgmsbService().send(req005.xml(), atc);
	}

}
