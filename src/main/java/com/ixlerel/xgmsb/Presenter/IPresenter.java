/*
 * Declares what a view can ask for: loading, querying, saving, declaring, cancelling, paying and
 * logging in for the filing forms. Each network operation takes an xgmsbUtil.AsyncTaskCallback and
 * returns an AsyncTask, while the three form getters hand back model objects directly.
 */
package com.ixlerel.xgmsb.Presenter;

import android.os.AsyncTask;

import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.sbForm_fl01;
import com.ixlerel.xgmsb.model.sbForm_fl02;
import com.ixlerel.xgmsb.model.sbForm_main;
import com.ixlerel.xgmsb.model.sb_DatasGather;

public abstract interface IPresenter {

	// 模型数据
	public abstract AsyncTask initsbFormDatas(sb_DatasGather sb_Ds, xgmsbUtil.AsyncTaskCallback atc);

	/**
	 * The six strings go into the query request's elements unchanged, with no formatting or
	 * validation at this level.
	 */
	public abstract AsyncTask queryGeneral(String sbuuid, String pzxh, String BeginDate, String EndDate, String sbzt,
			String ywlx, xgmsbUtil.AsyncTaskCallback atc);

	public abstract AsyncTask queryDistinct(String sbuuid, xgmsbUtil.AsyncTaskCallback atc);

	public abstract sbForm_main getsbForm_main();

	public abstract sbForm_fl01 getSbForm_fl01();

	public abstract sbForm_fl02 getSbForm_fl02();

	// 申报报文处理
	public abstract AsyncTask Save(sb_DatasGather sb_Ds, xgmsbUtil.AsyncTaskCallback atc);

	public abstract AsyncTask Declare(String sbuuid, xgmsbUtil.AsyncTaskCallback atc);

	public abstract AsyncTask Canceled(String sbuuid, xgmsbUtil.AsyncTaskCallback atc);

	public abstract AsyncTask Pay(String sbuuid, xgmsbUtil.AsyncTaskCallback atc);

	public abstract AsyncTask Login(String company_id, String swdjh, String main_card_no, String appVersion,
			String kind, xgmsbUtil.AsyncTaskCallback atc);

}
