/*
 * Runs a paged form that collects two parties' details and up to four goods rows, then submits
 * them as one encrypted XML request. onCreateView wires every button to one click listener, binds
 * the spinners through Bind, and prefills the first page from an ACache entry keyed by the user's
 * swdjh. Goods rows are added or edited in zzsdkrecord, merged back into request_00001 by
 * onActivityResult, and redrawn with a running total by ShowHwxxlb. getCodeGrid and the submit
 * handler both serialise an FPDK_Request_00001, hash the XML with MD5, DES-encrypt it and pass
 * both to RequestTask, whose callbacks handle the reply. ViewState switches between new (1) and
 * modify (2) mode, and setViewState(2, ...) loads a saved record through SetDatatoView.
 */
package com.ixlerel.fpdk.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.fpdk.commom.RequestTask;
import com.ixlerel.fpdk.commom.Response;
import com.ixlerel.fpdk.commom.SpinnerData;
import com.ixlerel.fpdk.commom.bankgrid;
import com.ixlerel.fpdk.commom.zspmgrid;
import com.ixlerel.invoice.search.common.MD5Tools;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.fpdk.view.zzsdkrecord;
import com.ixlerel.fpdk.vatinvoice.model.FPDK_Request_00001;
import com.ixlerel.fpdk.vatinvoice.model.czyxx;
import com.ixlerel.fpdk.vatinvoice.model.hwxxgrid;
import com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb;
import com.ixlerel.fpdk.vatinvoice.model.xhfnsrxx;
import com.ixlerel.fpdk.zzsfpdkres.model.zzsgridlb;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Lint is silenced because of the second constructor; a fragment the system recreates goes through
 * the no-argument one and starts with the empty request built by the field initializer.
 */
@SuppressLint("ValidFragment")
public class ZZSDK extends YiyeFragment {

    /**
     * Set by onAttach and by BindSp; Bind builds every adapter with it, and onCreateView passes it
     * to NowAreaCityValue3, so onAttach has to run before the view is created.
     */
    private Context context;
    /**
     * Code-grid XML, already run through changeXmlFormatToRead, that Bind parses into the bank and
     * zspm lists; when it is null or empty Bind only fills the upload spinner.
     */
    private String codeXml;
    /**
     * Holds the two upload choices built in Bind; its selected value goes to setUpload on submit.
     */
    private Spinner spinnerUPLOAD;

    public ZZSDK() {
        super();
    }

    public ZZSDK(FPDK_Request_00001 req_zzck) {
        super();
        // Field initializers run before this body, so this replaces the fresh request created for
        // request_00001.
        request_00001 = req_zzck;
    }

    private Spinner spinnerZSPM;
    private UITableView tableView;
    private TextView tvSum;
    /**
     * The one request the whole form writes into: the Next buttons copy party data here, its
     * hwxxgrid list is what tableView shows, and submit serialises it as a whole.
     */
    private FPDK_Request_00001 request_00001 = new FPDK_Request_00001();
    /**
     * Reused by showErr so a new message replaces the text of the current toast instead of
     * stacking new ones.
     */
    private Toast toast;

    /**
     * SharedPreferences file name used by SetxgfValue2Cache and opened by focusChangeListener.
     */
    private String XGXX = "xgxx";// 修改缓存

    /**
     * Position the row being edited was removed from, -1 when no edit is pending; set by
     * clickLinstener and reset in onActivityResult.
     */
    private int EditIndex = -1;// 编辑序号

    /**
     * The row removed for editing; onActivityResult puts it back at EditIndex when the edit screen
     * returns neither known result code.
     */
    private hwxxgridlb EditItem;// 编辑中的记录

    /**
     * Sent as ywlx on submit; setViewState switches it between 1 and 2.
     */
    private int ViewState = 1;// 1新建 2修改

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Passed to every RequestTask; onCreateView narrows it to five accepted values and replaces
     * anything else with "tax_gdall".
     */
    private String mAppName;// 公共参数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Any value other than the five listed falls back to "tax_gdall", so RequestTask only ever
        // sees one of six names.
        mAppName = new NowAreaValue().NowAreaCityValue3(context);
        if (!mAppName.equals("tax_eyes") && !mAppName.equals("tax_gdzj") && !mAppName.equals("tax_gdmm")
                && !mAppName.equals("tax_gdqy") && !mAppName.equals("tax_gdzh")) {
            mAppName = "tax_gdall";
        }
        // Every button below goes to the single clickListener, which branches on the view id.
        view = inflater.inflate(R.layout.zzsdk_fragment, container, false);
        view.findViewById(R.id.btnNext).setOnClickListener(clickListener);
        view.findViewById(R.id.btnNext2).setOnClickListener(clickListener);
        view.findViewById(R.id.zzsdk_btn_add).setOnClickListener(clickListener);
        view.findViewById(R.id.btnSubmit).setOnClickListener(clickListener);
        view.findViewById(R.id.btnPre2).setOnClickListener(clickListener);
        view.findViewById(R.id.btnPre3).setOnClickListener(clickListener);
        view.findViewById(R.id.btnXhfxxClear).setOnClickListener(clickListener);
        view.findViewById(R.id.btnGmfxxClear).setOnClickListener(clickListener);
        view.findViewById(R.id.btnMsgClear).setOnClickListener(clickListener);
        view.findViewById(R.id.btnNextRecord).setOnClickListener(clickListener);
        view.findViewById(R.id.editNsrsbh).setOnFocusChangeListener(focusChangeListener);
        view.findViewById(R.id.editNsrsbh2).setOnFocusChangeListener(focusChangeListener);

        view.findViewById(R.id.zzs_ReflashBanks).setOnClickListener(clickListener);
        view.findViewById(R.id.zzs_ReflashBanks2).setOnClickListener(clickListener);
        view.findViewById(R.id.zzs_ReflashBanks3).setOnClickListener(clickListener);
        // Tapping a row opens it in zzsdkrecord for editing through clickLinstener.
        tableView = (UITableView) view.findViewById(R.id.tableView);
        tableView.setClickListener(new clickLinstener());
        tvSum = (TextView) view.findViewById(R.id.tvSum);
        // 绑定下拉框
        spinnerZSPM = (Spinner) view.findViewById(R.id.spinnerZSPM);
        spinnerUPLOAD = (Spinner) view.findViewById(R.id.spinnerUPLOAD);
        // Bind needs both spinner fields and view assigned first; it does nothing while
        // spinnerUPLOAD is still null.
        Bind();
        spinnerZSPM.setSelection(99, true);
        // Draws any rows already in request_00001, for example ones passed in through the second
        // constructor, and sets tvSum and jsjg.
        ShowHwxxlb();

        // 自动带出缓存的销货方信息
        UserInfo user = new UserInfo();
        user = GDGSApplication.getInstance().getUserInfo();
        ACache mCache = ACache.get(getActivity());
        // SetxhfValue stores this entry under "ZZSDK" plus the entered nsrsbh, but it is read back
        // with the user's swdjh, so it is found only when those two matched when it was saved.
        xhfnsrxx saleReq = (xhfnsrxx) mCache.getAsObject("ZZSDK"
                + user.getSwdjh());
        if (saleReq != null) {


            // An empty cached name falls back to the user's name; on a cache hit the name and
            // nsrsbh fields are made non-focusable, so the prefilled values stay as loaded.
            if (TextUtils.isEmpty(saleReq.getNsrmc())) {
                ((EditText) view.findViewById(R.id.editNsrmc)).setText(user
                        .getNsrmc());
            } else {
                ((EditText) view.findViewById(R.id.editNsrmc)).setText(saleReq
                        .getNsrmc());
            }
            ((EditText) view.findViewById(R.id.editNsrmc)).setFocusable(false);
            // khyh was saved as "code@@branch"; for example "105@@East branch" selects the bank
            // item with value "105" and puts "East branch" into editBankName.
            String khyh = saleReq.getKhyh();
            Log.i("开户银行", khyh);
            // Picks the bank spinner item whose value equals the code part; if none matches, such
            // as when no code grid has been bound yet, the selection is left as it was.
            for (int i1 = 0; i1 < ((Spinner) view
                    .findViewById(R.id.spinnerKhyh)).getCount(); i1++) {
                if (((SpinnerData) ((Spinner) view
                        .findViewById(R.id.spinnerKhyh))
                        .getItemAtPosition(i1)).getValue().equals(
                        khyh.split("@@")[0])) {
                    ((Spinner) view.findViewById(R.id.spinnerKhyh))
                            .setSelection(i1);
                    break;
                }

            }
            // The branch name is filled only when the separator is present; split with limit -1
            // keeps a trailing empty part, so "105@@" yields an empty name instead of a missing
            // element.
            if (!TextUtils.isEmpty(khyh)) {
                if (khyh.contains("@@")) {
                    ((EditText) view.findViewById(R.id.editBankName))
                            .setText(khyh.split("@@", -1)[1]);
                }
            }
            ((EditText) view.findViewById(R.id.editBankaccount))
                    .setText(saleReq.getYhzh());
            ((EditText) view.findViewById(R.id.editPhone)).setText(saleReq
                    .getLxdh());
            ((EditText) view.findViewById(R.id.editAddress))
                    .setText(saleReq.getDz());

            // Same fallback as the name: an empty cached nsrsbh is replaced by the user's swdjh.
            if (TextUtils.isEmpty(saleReq.getNsrsbh())) {
                ((EditText) view.findViewById(R.id.editNsrsbh)).setText(user
                        .getSwdjh());
            } else {
                ((EditText) view.findViewById(R.id.editNsrsbh)).setText(saleReq
                        .getNsrsbh());
            }

            ((EditText) view.findViewById(R.id.editNsrsbh)).requestFocus();
            ((EditText) view.findViewById(R.id.editNsrsbh)).setFocusable(false);
            ((EditText) view.findViewById(R.id.editPhone)).requestFocus();
        } else {
            ((EditText) view.findViewById(R.id.editNsrmc)).setText(user
                    .getNsrmc());
            ((EditText) view.findViewById(R.id.editNsrsbh)).setText(user
                    .getSwdjh());
        }
        return view;
    }

    /**
     * Asks the server for the bank and zspm code lists, saves the reply under "codegrid" in the
     * "dk_codegrid" preferences, and rebinds the spinners; it does nothing when the fragment is
     * not attached.
     */
    private void getCodeGrid() {
        // 获取开户银行码和征税品目码
        try {
            Log.i("刷新前", "");
            if (getActivity() != null) {

                FPDK_Request_00001 request_queryData = new FPDK_Request_00001();
                UserInfo user = new UserInfo();
                user = GDGSApplication.getInstance().getUserInfo();
                // The operator block of this throwaway request is filled from the logged-in user
                // before it is serialised.
                czyxx oper = request_queryData.getYiyeCzyxx();
                oper.setCompany_id(user.getCompany_id());
                oper.setNsrsbh(user.getSwdjh());
                oper.setNsrmc(user.getNsrmc());
                oper.setDjxh(user.getDjxh());

                // This ywlx selects the code-grid query; submit sends ViewState here instead.
                request_queryData.setYiyeYwlx("7");
                request_queryData.setAppName(new NowAreaValue().NowAreaCityValue1(getActivity()));// 公共参数
                // The XML is built once; the MD5 is taken over the plain XML while the
                // DES-encrypted form is the body, so both must come from this same string.
                String request_xml = request_queryData.ObjtoRequestXML();

                String md5 = MD5Tools.getHashStr(request_xml, "md5");
                String encrypString = YiYeAppDES.encryptDES(request_xml,
                        "YOUR_DES_KEY");
                String charset = "utf-8";

                Log.i("请求的xml", request_xml);
                Log.i("md5", md5);
                // "getCode" names the call for RequestTask; view and the activity are handed over
                // with mAppName.
                RequestTask rqd = new RequestTask(md5, encrypString, view,
                        getActivity(), mAppName, "getCode",
                        new Response.SuccessListener() {
                            @Override
                            public void onSuccessResponse(String mResponseObject) {
                                String reXML = mResponseObject;
                                // CDATA sections become <jmyykj> elements so the grid parsers read
                                // their content as ordinary element text.
                                reXML = changeXmlFormatToRead(reXML);
                                System.out.println(reXML);

                                // The reply can arrive after the fragment is detached; then
                                // nothing is stored or rebound.
                                if (getActivity() != null) {
                                    SharedPreferences sp = getActivity()
                                            .getSharedPreferences(
                                                    "dk_codegrid",
                                                    Context.MODE_PRIVATE);
                                    SharedPreferences.Editor et = sp.edit();
                                    et.putString("codegrid", reXML);
                                    // commit writes synchronously, so the stored grid is on disk
                                    // before Bind runs.
                                    et.commit();
                                    codeXml = reXML;
                                    // Rebinding sets new adapters, which replaces whatever bank
                                    // and zspm items the user had selected.
                                    Bind();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(String errorCode) {
                        // Errors are shown as a toast; a cancelled request does nothing.
                        showErr(errorCode);
                    }
                }, new Response.CancleListener() {
                    @Override
                    public void onCancleResponse() {

                    }
                });

                // Starts the request; the listeners above run when it finishes.
                rqd.Execute(new String[]{md5, encrypString, charset});
                Log.i("开始刷新", "");
            }

        } catch (NoSuchAlgorithmException e2) {
            // A hashing or encryption failure is only printed; the user gets no message.
            e2.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Lets a host supply the code-grid XML and a context, for example the grid saved under
     * "dk_codegrid"; before onCreateView, Bind only stores nothing because spinnerUPLOAD is still
     * null.
     */
    public void BindSp(String codeXml, Context mContext) {
        this.codeXml = codeXml;
        context = mContext;
        Bind();
    }

    /**
     * Always rebuilds the upload spinner with "1" at position 0 and "0" at position 1; when
     * codeXml is present it also parses the bank and zspm lists and preselects the zspm item named
     * "商业(3%)".
     */
    private void Bind() {

        List<SpinnerData> lst = new ArrayList<SpinnerData>();
        SpinnerData c2 = new SpinnerData("1", "上报");
        SpinnerData c1 = new SpinnerData("0", "不上报");
        lst.add(c2);
        lst.add(c1);
        getActivity();

        ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(
                context, R.layout.simple_spinner_item, lst);
        Adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // spinnerUPLOAD is null until onCreateView runs, so no spinner is bound before then.
        if (null != spinnerUPLOAD) {
            spinnerUPLOAD.setAdapter(Adapter);
            Adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(codeXml)) {
                // 开户银行
                List<SpinnerData> lstBank = new ArrayList<SpinnerData>();
                bankgrid bngd = new bankgrid();
                // bankgrid and zspmgrid parse the same XML, each picking its own list out of it.
                bngd.xmlToObject(codeXml);
                for (int i = 0; i < bngd.getBankgridlbs().size(); i++) {
                    SpinnerData b = new SpinnerData(bngd.getBankgridlbs()
                            .get(i).getCode(), bngd.getBankgridlbs().get(i)
                            .getName());
                    lstBank.add(b);
                }
                ArrayAdapter<SpinnerData> AdapterBank = new ArrayAdapter<SpinnerData>(
                        context, R.layout.simple_spinner_item, lstBank);
                AdapterBank
                        .setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                ((Spinner) view.findViewById(R.id.spinnerKhyh))
                        .setAdapter(AdapterBank);
                ((Spinner) view.findViewById(R.id.spinnerKhyh2))
                        .setAdapter(AdapterBank);
                AdapterBank.notifyDataSetChanged();
                // 征税品目
                List<SpinnerData> lstZspm = new ArrayList<SpinnerData>();
                zspmgrid zspm = new zspmgrid();
                zspm.xmlToObject(codeXml);
                // With no "商业(3%)" item the first zspm entry stays selected.
                int pos = 0;
                for (int i = 0; i < zspm.getzspmgridlbs().size(); i++) {
                    SpinnerData b = new SpinnerData(zspm.getzspmgridlbs().get(i)
                            .getCode(), zspm.getzspmgridlbs().get(i).getName());
                    lstZspm.add(b);
                    // The loop keeps the last match: with matches at 2 and 5, position 5 is
                    // selected.
                    if ("商业(3%)".equals(zspm.getzspmgridlbs().get(i).getName())) {
                        pos = i;
                    }
                }
                ArrayAdapter<SpinnerData> AdapterZspm = new ArrayAdapter<SpinnerData>(
                        context, R.layout.simple_spinner_item, lstZspm);
                AdapterZspm
                        .setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                ((Spinner) view.findViewById(R.id.spinnerZSPM))
                        .setAdapter(AdapterZspm);
                ((Spinner) view.findViewById(R.id.spinnerZSPM))
                        .setSelection(pos);
                AdapterZspm.notifyDataSetChanged();
            }
        }
    }

    /**
     * Single handler for every button on the form, branching on the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // All three refresh buttons run the same code-grid request.
                case R.id.zzs_ReflashBanks:
                    getCodeGrid();
                    break;
                case R.id.zzs_ReflashBanks2:
                    getCodeGrid();
                    break;

                case R.id.zzs_ReflashBanks3:
                    getCodeGrid();
                    break;

                case R.id.zzsdk_btn_add:

                    ArrayList<hwxxgridlb> hwxxlbs = request_00001
                            .getYiyeHwxxgrid().getYiyeHwxxgridlb();
                    Log.i("hwxxlbs", hwxxlbs.size() + "");
                    // With four rows already listed the add screen is not opened at all.
                    if (hwxxlbs.size() >= 4) {
                        showErr("最多只能添加4条信息");
                        break;
                    }

                    // state 0 means add, and the current row count goes along; adds and edits both
                    // use request code 100, so onActivityResult tells them apart by result code.
                    Intent intent = new Intent(getActivity(),
                            zzsdkrecord.class);
                    intent.putExtra("state", 0);
                    intent.putExtra("hwxxlbscount", hwxxlbs.size());
                    startActivityForResult(intent,
                            100);
                    break;
                // Submit requires at least one goods row and a selected zspm item; otherwise it
                // only shows the matching message.
                case R.id.btnSubmit:
                    // 提交
                    if (request_00001.getYiyeHwxxgrid().getYiyeHwxxgridlb()
                            .size() < 1) {
                        showErr("货物或应税劳务、服务名称信息不能为空\n可点击增加记录按钮添加");
                    } else if (((Spinner) view.findViewById(
                            R.id.spinnerZSPM)).getSelectedItem() == null) {
                        showErr("征收品目不能为空,可点击刷新获取最新的征收品目列表");
                    } else {
                        try {
                            // 设置用户信息
                            UserInfo user = new UserInfo();
                            user = GDGSApplication.getInstance().getUserInfo();
                            // The operator block is refilled from the current user on every
                            // submit.
                            czyxx oper = request_00001.getYiyeCzyxx();
                            oper.setCompany_id(user.getCompany_id());
                            oper.setNsrsbh(user.getSwdjh());
                            oper.setNsrmc(user.getNsrmc());
                            oper.setDjxh(user.getDjxh());
                            // 业务类型
                            request_00001.setYiyeYwlx(ViewState + "");
                            // 征收品目
                            request_00001.setYiyeZspm((((SpinnerData) spinnerZSPM
                                    .getSelectedItem()).getValue()));
                            // 上传状态
                            request_00001.setUpload(((SpinnerData) spinnerUPLOAD
                                    .getSelectedItem()).getValue());

                            String bz = ((EditText) view.findViewById(R.id.editBz_zzs)).getText().toString();
                            request_00001.setYiyeBz((((SpinnerData) spinnerZSPM
                                    .getSelectedItem()).getValue()) + "@zspm@" + bz);
                            request_00001.setYiyeBz(bz);
                            // Serialised only after every field above is set; the party data comes
                            // from request_00001 as last filled by the Next buttons, not from the
                            // edit texts.
                            String request_xml = request_00001.ObjtoRequestXML();

                            // Same hash-then-encrypt pairing as getCodeGrid, over the submit XML.
                            String md5 = MD5Tools.getHashStr(request_xml, "md5");
                            String encrypString = YiYeAppDES.encryptDES(
                                    request_xml, "YOUR_DES_KEY");
                            String charset = "utf-8";

                            Log.i("请求的xml", request_xml);
                            Log.i("md5", md5);
                            RequestTask rqd = new RequestTask(
                                    md5,
                                    encrypString,
                                    view,
                                    getActivity(),
                                    mAppName,
                                    "upload",
                                    new Response.SuccessListener() {

                                        @Override
                                        public void onSuccessResponse(
                                                String mResponseObject) {
                                            String reXML = mResponseObject;
                                            reXML = changeXmlFormatToRead(reXML);
                                            // The reply is parsed as HTML and searched by tag
                                            // name; text() joins all matching elements with
                                            // spaces.
                                            Document doc = Jsoup.parse(reXML);
                                            Elements code = doc
                                                    .select("code");
                                            Elements msg = doc.select("msg");
                                            // A non-empty code shows a dialog with the acceptance
                                            // number and msg as title; otherwise msg is shown as
                                            // an error, and failing that the remsg text, which may
                                            // be empty.
                                            if (!code.isEmpty()
                                                    && !TextUtils.isEmpty(code
                                                    .text())) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                                        ZZSDK.this.getActivity());
                                                builder.setMessage("受理号为  "
                                                        + code.text());
                                                builder.setTitle(msg.text());
                                                builder.setPositiveButton(
                                                        "查看",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                // "查看" passes today's date as both start and end
                                                                // date, flag 0 and the acceptance code to the host
                                                                // activity when it implements
                                                                // FZZSDKResutlMXClickListener; otherwise the button
                                                                // does nothing.
                                                                SimpleDateFormat sdf = new SimpleDateFormat(
                                                                        "yyyy-MM-dd");
                                                                String t = sdf
                                                                        .format(new Date());
                                                                if (getActivity() instanceof FZZSDKResutlMXClickListener) {
                                                                    ((FZZSDKResutlMXClickListener) getActivity())
                                                                            .onFZZSDKResutlMXClick(
                                                                                    t, t, 0,
                                                                                    code.text());
                                                                }
                                                            }
                                                        });
                                                // Cancel only closes the dialog.
                                                builder.setNegativeButton(
                                                        "取消",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                            }
                                                        });
                                                builder.create().show();
                                            } else if (!msg.isEmpty()) {
                                                showErr(msg.text());
                                            } else {
                                                Elements remsg = doc
                                                        .select("remsg");
                                                showErr(remsg.text());
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(
                                        String errorCode) {
                                    showErr(errorCode);
                                }
                            }, new Response.CancleListener() {
                                @Override
                                public void onCancleResponse() {

                                }
                            });
                            rqd.Execute(new String[]{md5, encrypString,
                                    charset});

                        } catch (NoSuchAlgorithmException e) {
                            // As in getCodeGrid, a failure before sending is printed but not shown
                            // to the user.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Validates the first page; only on success is it hidden and its fields copied
                // into the request and cache.
                case R.id.btnNext:

                    if (xhfxxCheck()) {
                        view.findViewById(R.id.svXhf).setVisibility(
                                View.GONE);
                        SetxhfValue();
                    }
                    break;
                case R.id.btnNext2:
                    // After copying the second page, the first party's XML is saved in XGXX under
                    // the second page's nsrsbh.
                    if (ghfxxCheck()) {
                        view.findViewById(R.id.svGhf).setVisibility(View.GONE);
                        SetghfValue();
                        SetxgfValue2Cache(((EditText) view.findViewById(R.id.editNsrsbh2)).getText().toString(), request_00001.getYiyeXhfnsrxx().ObjtoXML());
                    }
                    break;
                // Going back only shows the hidden page again; the values already copied stay in
                // the request until Next copies them again.
                case R.id.btnPre2:
                    view.findViewById(R.id.svXhf).setVisibility(View.VISIBLE);
                    break;
                case R.id.btnPre3:
                    view.findViewById(R.id.svGhf).setVisibility(View.VISIBLE);
                    break;
                // Each clear button resets only its own page or the goods section.
                case R.id.btnXhfxxClear:
                    xhfxxClear();
                    break;
                case R.id.btnGmfxxClear:
                    ghfxxClear();
                    break;
                case R.id.btnMsgClear:
                    mxClear();
                    break;

                // Returns to new mode, which clears both pages and all goods, then shows both
                // pages again.
                case R.id.btnNextRecord:
                    setViewState(1, null);
                    view.findViewById(R.id.svGhf).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.svXhf).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the activity as context before onCreateView needs it and notifies a host that
     * implements FzzsonAttach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        if (activity instanceof FzzsonAttach) {
            ((FzzsonAttach) activity).onzzsonAttach();
        }
    }

    /**
     * Copies the first page into xhfnsrxx and caches it; it relies on xhfxxCheck having confirmed
     * a bank item is selected.
     */
    protected void SetxhfValue() {
        request_00001.getYiyeXhfnsrxx().setNsrsbh(
                ((EditText) view.findViewById(R.id.editNsrsbh))
                        .getText().toString());
        request_00001
                .getYiyeXhfnsrxx()
                .setNsrmc(
                        ((EditText) view.findViewById(R.id.editNsrmc))
                                .getText().toString());
        request_00001
                .getYiyeXhfnsrxx()
                .setYhzh(
                        ((EditText) view.findViewById(R.id.editBankaccount))
                                .getText().toString());
        request_00001
                .getYiyeXhfnsrxx()
                .setLxdh(
                        ((EditText) view.findViewById(R.id.editPhone))
                                .getText().toString());
        request_00001
                .getYiyeXhfnsrxx()
                .setDz(((EditText) view.findViewById(R.id.editAddress))
                        .getText().toString());
        // The bank code and branch name are joined as "code@@branch", the form onCreateView and
        // SetDatatoView split back apart.
        String khyh = ((SpinnerData) ((Spinner) view.findViewById(
                R.id.spinnerKhyh)).getSelectedItem()).getValue()
                + "@@"
                + ((EditText) view.findViewById(R.id.editBankName))
                .getText().toString();
        request_00001.getYiyeXhfnsrxx().setKhyh(khyh);
        // The key uses the nsrsbh as typed here, while onCreateView looks it up with the user's
        // swdjh.
        ACache mCache = ACache.get(getActivity());
        mCache.put("ZZSDK"
                        + ((EditText) view.findViewById(R.id.editNsrsbh))
                        .getText().toString(),
                request_00001.getYiyeXhfnsrxx());
    }

    /**
     * Same copy for the second page into gmfnsrxx; its joined bank value goes through setKeyh.
     */
    protected void SetghfValue() {
        request_00001
                .getYiyeGmfnsrxx()
                .setNsrsbh(
                        ((EditText) view.findViewById(R.id.editNsrsbh2))
                                .getText().toString());
        request_00001
                .getYiyeGmfnsrxx()
                .setNsrmc(
                        ((EditText) view.findViewById(R.id.editNsrmc2))
                                .getText().toString());
        request_00001
                .getYiyeGmfnsrxx()
                .setYhzh(
                        ((EditText) view.findViewById(R.id.editBankaccount2))
                                .getText().toString());
        request_00001
                .getYiyeGmfnsrxx()
                .setLxdh(
                        ((EditText) view.findViewById(R.id.editPhone2))
                                .getText().toString());
        request_00001
                .getYiyeGmfnsrxx()
                .setDz(((EditText) view.findViewById(R.id.editAddress2))
                        .getText().toString());
        getActivity().getResources().getStringArray(
                R.array.bankCodes);
        // Uses the same "code@@branch" format as the first page; SetDatatoView reads it back with
        // getKeyh.
        String khyh = ((SpinnerData) ((Spinner) view.findViewById(
                R.id.spinnerKhyh2)).getSelectedItem()).getValue()
                + "@@"
                + ((EditText) view.findViewById(R.id.editBankName2))
                .getText().toString();
        request_00001.getYiyeGmfnsrxx().setKeyh(khyh);
    }

    /**
     * Keeps at most three entries in XGXX: at three or more, one key is removed before the put,
     * and since getAll gives no order the removed key need not be the oldest.
     */
    protected void SetxgfValue2Cache(String Key, String value) {

        SharedPreferences sp = this.getActivity().getSharedPreferences(XGXX,
                Context.MODE_APPEND);
        // 最多保留3条，超出时先删掉一条
        if (sp.getAll().size() >= 3) {
            // With keys A, B, C and A saved again, one of the three is still removed before A is
            // written, leaving two or three entries.
            Iterator<String> it = sp.getAll().keySet().iterator();
            if (it.hasNext()) {
                sp.edit().remove(it.next()).commit();
            }
        }

        SharedPreferences.Editor edt = sp.edit();
        edt.putString(Key, value);
        edt.commit();

    }

    /**
     * Checks the first page field by field and stops at the first empty one, showing its message
     * and focusing it; only the bank spinner check leaves focus alone.
     */
    private boolean xhfxxCheck() {
        boolean flag = true;
        if (TextUtils.isEmpty(((EditText) view.findViewById(R.id.editNsrsbh))
                .getText().toString())) {
            showErr("纳税人识别号不能为空");
            ((EditText) view.findViewById(R.id.editNsrsbh)).requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view.findViewById(R.id.editNsrmc))
                .getText().toString())) {
            showErr("纳税人名称不能为空");
            ((EditText) view.findViewById(R.id.editNsrmc)).requestFocus();
            flag = false;
        } else if (((Spinner) view.findViewById(R.id.spinnerKhyh))
                .getSelectedItem() == null) {
            showErr("开户银行不能为空,可点击刷新获取最新的银行列表");
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view
                .findViewById(R.id.editBankName)).getText().toString())) {
            showErr("银行营业网点名称不能为空");
            ((EditText) view.findViewById(R.id.editBankName)).requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view.findViewById(
                R.id.editBankaccount)).getText().toString())) {
            showErr("银行账号不能为空");
            ((EditText) view.findViewById(R.id.editBankaccount))
                    .requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view.findViewById(R.id.editPhone))
                .getText().toString())) {
            showErr("联系电话不能为空");
            ((EditText) view.findViewById(R.id.editPhone)).requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view.findViewById(R.id.editAddress))
                .getText().toString())) {
            showErr("地址不能为空");
            ((EditText) view.findViewById(R.id.editAddress)).requestFocus();
            flag = false;
        }
        return flag;
    }

    /**
     * Same ordered check for the second page, returning true only when every field is filled and a
     * bank is selected.
     */
    private boolean ghfxxCheck() {
        boolean flag = true;
        if (TextUtils.isEmpty(((EditText) view
                .findViewById(R.id.editNsrsbh2)).getText().toString())) {
            showErr("纳税人识别号不能为空");
            ((EditText) view.findViewById(R.id.editNsrsbh2)).requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view
                .findViewById(R.id.editNsrmc2)).getText().toString())) {
            showErr("纳税人名称不能为空");
            ((EditText) view.findViewById(R.id.editNsrmc2)).requestFocus();
            flag = false;
        } else if (((Spinner) view.findViewById(R.id.spinnerKhyh2))
                .getSelectedItem() == null) {
            showErr("开户银行不能为空,可点击刷新获取最新的银行列表");
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view.findViewById(
                R.id.editBankName2)).getText().toString())) {
            showErr("银行营业网点名称不能为空");
            ((EditText) view.findViewById(R.id.editBankName2)).requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view.findViewById(
                R.id.editBankaccount2)).getText().toString())) {
            showErr("银行账号不能为空");
            ((EditText) view.findViewById(R.id.editBankaccount2))
                    .requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view.findViewById(R.id.editPhone2))
                .getText().toString())) {
            showErr("联系电话不能为空");
            ((EditText) view.findViewById(R.id.editPhone2)).requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(((EditText) view.findViewById(
                R.id.editAddress2)).getText().toString())) {
            showErr("地址不能为空");
            ((EditText) view.findViewById(R.id.editAddress2)).requestFocus();
            flag = false;
        }
        return flag;
    }

    /**
     * Leaves nsrsbh and name untouched and resets the bank spinner to its first item.
     */
    private void xhfxxClear() {
        ((EditText) view.findViewById(R.id.editBankName)).setText("");
        ((EditText) view.findViewById(R.id.editBankaccount)).setText("");
        ((EditText) view.findViewById(R.id.editPhone)).setText("");
        ((EditText) view.findViewById(R.id.editAddress)).setText("");
        ((Spinner) view.findViewById(R.id.spinnerKhyh))
                .setSelection(0);
    }

    /**
     * Clears every second-page field, including nsrsbh and name.
     */
    private void ghfxxClear() {
        ((EditText) view.findViewById(R.id.editNsrsbh2)).setText("");
        ((EditText) view.findViewById(R.id.editNsrmc2)).setText("");
        ((EditText) view.findViewById(R.id.editBankName2)).setText("");
        ((EditText) view.findViewById(R.id.editBankaccount2)).setText("");
        ((EditText) view.findViewById(R.id.editPhone2)).setText("");
        ((EditText) view.findViewById(R.id.editAddress2)).setText("");
        ((Spinner) view.findViewById(R.id.spinnerKhyh2))
                .setSelection(0);
    }

    /**
     * Puts both spinners back to position 0, which for upload is value "1", and empties the table,
     * the request's row list and the remark.
     */
    private void mxClear() {
        spinnerZSPM.setSelection(0);
        spinnerUPLOAD.setSelection(0);
        tvSum.setText("0.00");
        tableView.clear();
        ArrayList<hwxxgridlb> hwxxlbs = request_00001.getYiyeHwxxgrid().getYiyeHwxxgridlb();
        hwxxlbs.clear();
        ((EditText) view.findViewById(R.id.editBz_zzs)).setText("");
    }

    /**
     * Used by setViewState(1, ...) to start a new record from a blank form.
     */
    private void AllClear() {
        xhfxxClear();
        ghfxxClear();
        mxClear();
    }

    /**
     * Drops the message when the fragment is not attached, since a toast needs a context.
     */
    void showErr(String ErrStr) {
        Context c = getActivity();
        if (c != null) {
            if (toast == null) {
                toast = Toast.makeText(c, ErrStr, Toast.LENGTH_SHORT);
            } else {
                toast.setText(ErrStr);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * RESULTCODE appends every row returned in "hwxxgrid"; RESULTEDITCODE puts the edited row back
     * at EditIndex, or appends it if none is pending; any other result restores the removed row.
     * Rows [A,B,C] with B tapped become [A,C]; saving gives [A,B',C], cancelling [A,B,C].
     */
    @Override
    // 返回请求
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (zzsdkrecord.RESULTCODE == resultCode) {
            // 重新设置栏位值
            hwxxgrid hwxx = request_00001.getYiyeHwxxgrid();
            hwxxgrid hwxx2 = (hwxxgrid) data.getExtras().get("hwxxgrid");
            for (int i = 0; i < hwxx2.getYiyeHwxxgridlb().size(); i++) {
                hwxx.getYiyeHwxxgridlb().add(hwxx2.getYiyeHwxxgridlb().get(i));
            }

        } else if (zzsdkrecord.RESULTEDITCODE == resultCode) {
            // 重新设置栏位值
            hwxxgrid hwxx = request_00001.getYiyeHwxxgrid();
            hwxxgridlb hwxxlb = (hwxxgridlb) data.getExtras().get("hwxxlb");
            if (EditIndex != -1) {
                hwxx.getYiyeHwxxgridlb().add(EditIndex, hwxxlb);
            } else {
                hwxx.getYiyeHwxxgridlb().add(hwxxlb);
            }
            EditIndex = -1;
        } else if (EditIndex != -1 && EditItem != null) {
            // 取消编辑时恢复原记录
            request_00001.getYiyeHwxxgrid().getYiyeHwxxgridlb().add(EditIndex, EditItem);
            EditIndex = -1;
        }
        // The table and total are redrawn after every return, including cancelled ones.
        ShowHwxxlb();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the tapped row before opening the edit screen, keeping it and its index so
     * onActivityResult can put it or its replacement back in place.
     */
    class clickLinstener implements UITableView.ClickListener {
        @Override
        public void onClick(int index) {
            Intent intent = new Intent(getActivity(),
                    zzsdkrecord.class);
            // state 1 tells zzsdkrecord to edit the row passed as "hwxxlb".
            intent.putExtra("state", 1);
            intent.putExtra("hwxxlb", (Serializable) request_00001
                    .getYiyeHwxxgrid().getYiyeHwxxgridlb().get(index));

            EditItem = request_00001.getYiyeHwxxgrid().getYiyeHwxxgridlb().remove(index);
            EditIndex = index;
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Rebuilds the table from the row list, summing hsje into tvSum and jsjg; sl 0.03 shows as
     * "3%", and hsje values 100.5 and 20 give "120.50".
     */
    private void ShowHwxxlb() {
        DecimalFormat df = new DecimalFormat("######0.00");
        DecimalFormat df2 = new DecimalFormat("######0");
        double sum = 0;
        tableView.clear();
        ArrayList<hwxxgridlb> hwxxlbs = request_00001.getYiyeHwxxgrid().getYiyeHwxxgridlb();
        for (int i = 0; i < hwxxlbs.size(); i++) {
            hwxxgridlb hwxxlb = hwxxlbs.get(i);
            tableView.addBasicItem("货物名称：" + hwxxlb.getHwmc() + "\n规格型号："
                    + hwxxlb.getModel() + "\n单位：" + hwxxlb.getJldwmc()
                    + "\n数量：" + hwxxlb.getHwsl() + "\n含税金额："
                    + hwxxlb.getHsje() + "\n不含税价：" + hwxxlb.getBhsj() + "\n征收率："
                    + df2.format(hwxxlb.getSl() * 100) + "%" + "\n应纳税额："
                    + hwxxlb.getYnse());
            sum += hwxxlb.getHsje();
        }
        tableView.commit();
        tvSum.setText(df.format(sum) + "");
        request_00001.setYiyeJsjg(sum);
    }

    /**
     * Replaces every CDATA opener and closer with <jmyykj> tags, so "<a><![CDATA[x]]></a>" becomes
     * "<a><jmyykj>x</jmyykj></a>"; nothing else in the string changes.
     */
    public static String changeXmlFormatToRead(String xmlStr) {
        String re;
        String str2 = xmlStr.replace("<![CDATA[", "<jmyykj>").replace("]]>",
                "</jmyykj>");


        return re = str2;

    }

    /**
     * Implemented by a host activity that wants to know when this fragment attaches; onAttach
     * calls it.
     */
    public interface FzzsonAttach {
        public void onzzsonAttach();
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            getActivity().getSharedPreferences(XGXX,
                    Context.MODE_APPEND);
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    /**
     * Implemented by a host activity to receive the acceptance code, with today's date as start
     * and end and flag 0, from the submit success dialog.
     */
    public interface FZZSDKResutlMXClickListener {
        public abstract void onFZZSDKResutlMXClick(String startDate, String endDate, int flag, String invioceCode);
    }

    public int getViewState() {
        return ViewState;
    }

    /**
     * 2 loads the record and relabels submit; 1 clears everything and restores the submit button;
     * any other value only stores the state. view must already exist.
     */
    public void setViewState(int viewState, zzsgridlb gridlb) {
        ViewState = viewState;

        if (viewState == 2) {
            SetDatatoView(gridlb);
            ((Button) view.findViewById(R.id.btnSubmit)).setText("确定修改");
            ((Button) view.findViewById(R.id.btnNextRecord)).setVisibility(View.VISIBLE);
        } else if (viewState == 1) {
            AllClear();
            view.findViewById(R.id.btnSubmit).setVisibility(View.VISIBLE);
            ((Button) view.findViewById(R.id.btnSubmit)).setText("提交");
            ((Button) view.findViewById(R.id.btnNextRecord)).setVisibility(View.GONE);
        }
    }

    /**
     * Fills both pages and the goods list from a saved record; bank and zspm items are chosen by
     * position in R.array.bankCodes and R.array.zspmCode, so those arrays must list codes in the
     * same order as the bound spinners.
     */
    private void SetDatatoView(zzsgridlb gridlb) {
        if (gridlb != null) {
            // 销货方
            ((EditText) view.findViewById(R.id.editNsrsbh)).setText(gridlb.getYiyeXhfnsrxx().getNsrsbh());
            ((EditText) view.findViewById(R.id.editNsrmc)).setText(gridlb.getYiyeXhfnsrxx().getNsrmc());
            ((EditText) view.findViewById(R.id.editBankaccount)).setText(gridlb.getYiyeXhfnsrxx().getYhzh());
            ((EditText) view.findViewById(R.id.editPhone)).setText(gridlb.getYiyeXhfnsrxx().getLxdh());
            ((EditText) view.findViewById(R.id.editAddress)).setText(gridlb.getYiyeXhfnsrxx().getDz());
            // khyh must contain "@@", since the branch name is read from the second part.
            String[] khyhxx = gridlb.getYiyeXhfnsrxx().getKhyh().split("@@", -1);
            ((EditText) view.findViewById(R.id.editBankName)).setText(khyhxx[1]);
            String[] bankCodes = getResources().getStringArray(R.array.bankCodes);
            for (int i = 0; i < bankCodes.length; i++) {
                if (bankCodes[i].equals(khyhxx[0])) {
                    ((Spinner) view.findViewById(R.id.spinnerKhyh))
                            .setSelection(i);
                    break;
                }
            }
            // 购货方
            ((EditText) view.findViewById(R.id.editNsrsbh2)).setText(gridlb.getYiyeGmfnsrxx().getNsrsbh());
            ((EditText) view.findViewById(R.id.editNsrmc2)).setText(gridlb.getYiyeGmfnsrxx().getNsrmc());
            ((EditText) view.findViewById(R.id.editBankaccount2)).setText(gridlb.getYiyeGmfnsrxx().getYhzh());
            ((EditText) view.findViewById(R.id.editPhone2)).setText(gridlb.getYiyeGmfnsrxx().getLxdh());
            ((EditText) view.findViewById(R.id.editAddress2)).setText(gridlb.getYiyeGmfnsrxx().getDz());

            String[] khyhxx2 = gridlb.getYiyeGmfnsrxx().getKeyh().split("@@", -1);
            ((EditText) view.findViewById(R.id.editBankName2)).setText(khyhxx2[1]);
            for (int i = 0; i < bankCodes.length; i++) {
                if (bankCodes[i].equals(khyhxx2[0])) {
                    ((Spinner) view.findViewById(R.id.spinnerKhyh2))
                            .setSelection(i);
                    break;
                }
            }

            // 货物
            ArrayList<hwxxgridlb> yiyeHwxxgridlbs = gridlb.getYiyeHwxxgrid()
                    .getYiyeHwxxgridlb();
            // The request's rows are replaced by the record's rows, and the redraw also updates
            // jsjg.
            request_00001.getYiyeHwxxgrid().setYiyeHwxxgridlb(yiyeHwxxgridlbs);
            ShowHwxxlb();
            // 征收品目、上传状态
            String[] zspmdms = getResources().getStringArray(R.array.zspmCode);
            for (int i = 0; i < zspmdms.length; i++) {
                if (zspmdms[i].equals(gridlb.getZspm())) {
                    spinnerZSPM.setSelection(i);
                    break;
                }
            }
            // Flag "2" selects upload value "1" and hides submit, so that record cannot be sent
            // again from here; any other flag selects value "0".
            if ("2".equals(gridlb.getFlag())) {
                spinnerUPLOAD.setSelection(0);
                view.findViewById(R.id.btnSubmit).setVisibility(View.GONE);
            } else {
                spinnerUPLOAD.setSelection(1);
            }

            // The record's code goes into the request so a later submit refers to that record.
            request_00001.setYiyeCode(gridlb.getCode());
            ((EditText) view.findViewById(R.id.editBz_zzs)).setText(gridlb.getBz());// 添加备注
        }
    }
}
