package com.ixlerel.zzsyj.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.IntentHelper;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yzgp.view.YZGPFPList;
import com.ixlerel.zzsyj.Presenter.Presenter;
import com.ixlerel.zzsyj.common.SpinnerData;
import com.ixlerel.zzsyj.common.zzsyjUtil;
import com.ixlerel.zzsyj.model.Invoice;
import com.ixlerel.zzsyj.model.invQryCondition;
import com.ixlerel.zzsyj.model.invSaveCondition;
import com.ixlerel.zzsyj.model.invSaveResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//验证旧增值税专用发票
public class zzsyj_Mainactivity extends YiyeActionBarActivity {

    private Spinner sp_cxlx;//查询类型下拉框
    private EditText edt_nsrsbh, edt_nsrmc, edt_kprq, edt_fpdm, edt_fpqshm, edt_fpzzhm;//页面字段
    private LinearLayout llAdvOptions, llExpand, llInvQueryResultTable;//折叠框，结果表格
    private TextView tvExpand, tvQueryErr;//高级查询文字描述、错误信息
    private Button btnQuery, btn_AllSel, btn_ReverseSel;//按钮
    private ImageView imgExpand;//折叠框图标
    private ListView lv_InvList;//操作结果列表

    private invListAdapter mInvListAdapter;//ListAdapter

    /**
     * This list is shared with the adapter, so any change in place needs a notify call on the
     * adapter.
     */
    private List<Invoice> invList = new ArrayList<Invoice>();//要上传服务器的发票集合

    private Context c;

    private AsyncTask saveAt, queryAt;//查询、保存异步任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzsyj_mainactivity);
        Common.modifyActionBar(getSupportActionBar());
        // The anonymous listeners and callbacks below use this field as their Context.
        c = zzsyj_Mainactivity.this;// 保存context以使其他未传入context的地方使用

        // 判断是否登录状态都允许，且已经登录
        if (Common.isAllLoginStatusOk() == false) {
            // Without a full login the activity starts the login screen and finishes, so
            // initActivity never runs and no view field is set.
            IntentHelper.login(this, 6);
            // Finishing here keeps a half-built screen with null views off the back stack.
            finish();
        } else {
            initActivity();
        }
    }

    private void initActivity() {
        // 初始化界面
        sp_cxlx = (Spinner) findViewById(R.id.sp_cxlx);
        edt_nsrsbh = (EditText) findViewById(R.id.edt_nsrsbh);
        edt_nsrmc = (EditText) findViewById(R.id.edt_nsrmc);
        edt_kprq = (EditText) findViewById(R.id.edt_kprq);
        edt_fpdm = (EditText) findViewById(R.id.edt_fpdm);
        edt_fpqshm = (EditText) findViewById(R.id.edt_fpqshm);
        edt_fpzzhm = (EditText) findViewById(R.id.edt_fpzzhm);
        llAdvOptions = (LinearLayout) findViewById(R.id.llAdvOptions);

        llExpand = (LinearLayout) findViewById(R.id.llExpand);
        tvExpand = (TextView) findViewById(R.id.tvExpand);
        tvQueryErr = (TextView) findViewById(R.id.tvQueryErr);
        imgExpand = (ImageView) findViewById(R.id.imgExpand);
        btnQuery = (Button) findViewById(R.id.btnQuery);
        btn_AllSel = (Button) findViewById(R.id.btn_AllSel);
        btn_ReverseSel = (Button) findViewById(R.id.btn_ReverseSel);
        lv_InvList = (ListView) findViewById(R.id.lv_InvList);
        llInvQueryResultTable = (LinearLayout) findViewById(R.id.llInvQueryResultTable);

        init();
        Event();

    }

    private void init() {
        //初始化下拉框
        List  <SpinnerData> lst = new ArrayList<SpinnerData>();
        SpinnerData zzsData = new SpinnerData("zzs", "增值税发票");
        SpinnerData hwysData = new SpinnerData("hwys", "货运专票");
        lst.add(zzsData);
        lst.add(hwysData);
        ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(c, R.layout.simple_spinner_item, lst);
        Adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_cxlx.setAdapter(Adapter);
        //初始化开票日期
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The invoice date defaults to today in yyyy-MM-dd form, with a four-digit year and
        // two-digit month and day.
        edt_kprq.setText(df.format(new Date()));
        //初始化纳税人信息
        UserInfo userInfoLogin = new UserInfo();
        userInfoLogin = GDGSApplication.getInstance().getUserInfo();
        edt_nsrsbh.setText(userInfoLogin.getSwdjh());
        edt_nsrmc.setText(userInfoLogin.getNsrmc());

        //初始化发票获取列表
        mInvListAdapter = new invListAdapter(c, invList, R.layout.zzsyj_listview_item_invoicequeryresult);
        lv_InvList.setAdapter(mInvListAdapter);
        // The height is measured while the list is still empty; the table stays hidden until
        // results arrive.
        setListViewHeightBasedOnChildren(lv_InvList);
        llInvQueryResultTable.setVisibility(View.GONE);
    }

    private void Event() {
        //折叠层点击事件
        llExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llAdvOptions.getVisibility() == View.GONE) {
                    llAdvOptions.setVisibility(View.VISIBLE);
                    tvExpand.setText("收起高级查找");
                    imgExpand.setImageResource(R.drawable.collapse);
                } else {
                    llAdvOptions.setVisibility(View.GONE);
                    tvExpand.setText("展开高级查找");
                    imgExpand.setImageResource(R.drawable.expand);
                }
            }
        });
        //日期选择
        edt_kprq.setOnTouchListener(tl);
        //查询点击事件
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears any earlier error before the new attempt.
                tvQueryErr.setVisibility(View.GONE);
                // 发票代码、起始号码、终止号码要么全空，要么全填
                if(
                        (TextUtils.isEmpty(edt_fpdm.getText().toString()) && TextUtils.isEmpty(edt_fpqshm.getText().toString()) && TextUtils.isEmpty(edt_fpzzhm.getText().toString())
                      ||  (!TextUtils.isEmpty(edt_fpdm.getText().toString()) && !TextUtils.isEmpty(edt_fpqshm.getText().toString()) && !TextUtils.isEmpty(edt_fpzzhm.getText().toString()))

                ))
                {
                    //禁用15秒查询按钮
                    zzsyjUtil.DisableViewonTime(btnQuery, 15000, "%d秒后可重新查询", btnQuery.getText().toString());
                    //查询开始前的回调
                    queryAtc.PostExecuteCallback();
                    //异步查询
                    Log.i("时间测试","------准备创建invQryCondition");
                    invQryCondition iqc = new invQryCondition();
                    Log.i("时间测试","------创建invQryCondition成功");
                    Log.i("时间测试","------invQryCondition写入查询信息和纳税人信息");
                    iqc.setNsrsbh(edt_nsrsbh.getText().toString());
                    iqc.setNsrmc(edt_nsrmc.getText().toString());
                    iqc.setKprq(edt_kprq.getText().toString());
                    // The selected item is always a SpinnerData from init, so the value is "zzs"
                    // or "hwys".
                    iqc.setCxlx(((SpinnerData) sp_cxlx.getSelectedItem()).getValue());
                    iqc.setFpdm(edt_fpdm.getText().toString());
                    iqc.setFpqshm(edt_fpqshm.getText().toString());
                    iqc.setFpzzhm(edt_fpzzhm.getText().toString());
                    UserInfo userInfoLogin = new UserInfo();
                    userInfoLogin = GDGSApplication.getInstance().getUserInfo();
                    // The registration number is read from the application at query time, not from
                    // the fields filled in init.
                    iqc.setDjxh(userInfoLogin.getDjxh());
                    iqc.setApp_name(new NowAreaValue().NowAreaCityValue3(c));
                    Log.i("时间测试","------准备查询");
                    // The task is kept so it can be cancelled later.
                    queryAt = new Presenter().InvQuery(iqc, queryAtc);
                }
                else
                {
                    //弹出提示框
                    new YiyeDialogFactory().CreateFailureDialog("请输入完整查询条件", c).show();
                }
            }
        });

        //全选
        btn_AllSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < invList.size(); i++) {
                    invList.get(i).setCheck(true);
                }
                // The check flags change inside the shared list, so the adapter has to redraw its
                // rows.
                mInvListAdapter.notifyDataSetInvalidated();
            }
        });

        //反选
        btn_ReverseSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < invList.size(); i++) {
                    // Flips each invoice on its own; an empty list does nothing.
                    invList.get(i).setCheck(!invList.get(i).isCheck());
                }
                mInvListAdapter.notifyDataSetInvalidated();
            }
        });

        tvQueryErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvQueryErr.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.zzsyj_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.zzsyj_save:
                Intent intent = new Intent();
                // Opens YZGPFPList with the invGet flag set and the current area name.
                intent.putExtra("invGet", true);
                intent.putExtra("AppName", new NowAreaValue().NowAreaCityValue3(c));
                intent.setClass(c, YZGPFPList.class);
                startActivity(intent);
                break;
        }
        return true;
    }
    //保存发票通道
    private void saveInvList() {
        tvQueryErr.setVisibility(View.GONE);
        invSaveCondition isc = new invSaveCondition();
        isc.setNsrsbh(edt_nsrsbh.getText().toString());
        isc.setNsrmc(edt_nsrmc.getText().toString());
        UserInfo userInfoLogin = new UserInfo();
        userInfoLogin = GDGSApplication.getInstance().getUserInfo();
        isc.setDjxh(userInfoLogin.getDjxh());
        isc.setApp_name(new NowAreaValue().NowAreaCityValue3(c));
        // Only checked invoices go into the save request.
        for (int i = 0; i < invList.size(); i++) {
            if (invList.get(i).isCheck())
                isc.getInvList().add(invList.get(i));
        }
        // With nothing checked, an error is shown and no save task starts.
        if (isc.getInvList() == null || isc.getInvList().size() == 0) {
            showErr("未选择任何发票");
        } else {
            saveAt = new Presenter().InvSave(isc, saveAtc);
        }
    }

    zzsyjUtil.AsyncTaskCallback saveAtc = new zzsyjUtil.AsyncTaskCallback() {
        private Dialog m_pDialog;
        @Override
        public void SuccessCallback(String res008xml) {
            // The dialog is closed before the reply is parsed, so it never stays open after a
            // reply.
            if (m_pDialog != null && m_pDialog.isShowing())
                m_pDialog.dismiss();
            invSaveResult isr = new invSaveResult(res008xml);
            // "0000" is the success code; its message uses the error view but is not hidden by the
            // timer in showErr.
            if ("0000".equals(isr.getRecode())) {
                tvQueryErr.setVisibility(View.VISIBLE);
                tvQueryErr.setText(isr.getReMsg());
            } else {
                // An empty message with a failure code is reported as a timeout.
                if (TextUtils.isEmpty(isr.getReMsg())) {
                    showErr("连接超时");
                } else {
                    showErr(isr.getReMsg());
                }
            }
        }
        @Override
        public void ProgressCallback(String value) {

        }
        @Override
        public void ErrorCallback(String Error) {
            if (m_pDialog != null && m_pDialog.isShowing())
                m_pDialog.dismiss();
            // An empty error text is also reported as a timeout.
            if (TextUtils.isEmpty(Error)) {
                showErr("连接超时");
            } else {
                showErr(Error);
            }
        }
        @Override
        public void CancelCallback() {
        }
        @Override
        public Object getObj() {
            return null;
        }
        @Override
        public void PostExecuteCallback() {
            // Shown when the upload starts; it can be closed only by cancelling, not by touching
            // outside it.
            m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在上传验旧记录", c);
            if (m_pDialog != null) {
                m_pDialog.setCanceledOnTouchOutside(false);
                m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // saveAt may still be null if the dialog is cancelled before the task is
                        // assigned.
                        if (saveAt != null) {
                            // Passing true lets the running task be interrupted.
                            saveAt.cancel(true);
                        }
                        dialog.dismiss();
                    }
                });
                m_pDialog.show();
            }
        }

    };

    private void showErr(String err) {
        tvQueryErr.setVisibility(View.VISIBLE);
        tvQueryErr.setText(err);
        // The message hides itself after 10000 ms, which is 10 s.
        zzsyjUtil.HideViewAfterTime(tvQueryErr, 10000L);
    }

    private AsyncTask Login() {
        UserInfo userInfoLogin = new UserInfo();
        userInfoLogin = GDGSApplication.getInstance().getUserInfo();
        return new Presenter().Login(userInfoLogin.getCompany_id(), userInfoLogin.getSwdjh(), userInfoLogin.getMain_card_no(),
                "1.0", "7", atcLogin);
    }
}
