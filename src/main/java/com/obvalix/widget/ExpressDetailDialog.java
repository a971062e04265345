/*
 * Shows a dialog that prices a list of invoice entries for express delivery and lets the user
 * accept it. onCreateView binds the views and starts one background task that makes two service
 * calls: one gets a URL for the company of the current user, and one sends each entry's invoice
 * style and quantity to get prices. On success, the task fills in the recipient lines and one row
 * per entry on the main thread, and reveals the content and buttons. setLGList and setEdinfo must
 * be called before the dialog is shown, because the task reads the list in the background and the
 * recipient data after it finishes. The confirm button passes the click to the caller only when
 * the agreement box is ticked.
 */
package com.obvalix.widget;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.yzgp.model.YJGX00019Request;
import com.ixlerel.yzgp.model.YJGX00019Response;
import com.ixlerel.yzgp.model.YJGX00021Request;
import com.ixlerel.yzgp.model.YJGX00021Response;
import com.ixlerel.yzgp.model.edinfo;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.model.ivsPrice;

import java.util.ArrayList;
import java.util.List;

public class ExpressDetailDialog extends DialogFragment{
    private LinearLayout llContent;
    private RelativeLayout btnContainer;
    private Button btnPositive;
    private Button btnNegative;
    private LinearLayout llFPContainer;
    private TextView tvLoad;
    private TextView tvRevman;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvYYS;
    private CheckBox cbYYS;
    /**
     * Invoice entries to price and display; set by setLGList and read by both the background and
     * main-thread steps of the task.
     */
    private List<fplg> mFplgList;
    private edinfo mInfo;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private String mPositiveText = "确定";
    private String mNegativeText = "取消";

    private AsyncTask<Void, Void, YJGX00019Response> mTask;
    /**
     * Sized by setLGList to the entry count and filled in onPostExecute from the price response.
     */
    private String[] ePrice;
    private String mUrl = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.express_detail_dialog, null);
        initView(view);
        // Runs after initView because onPostExecute writes into the views that initView looks up.
        doTask();
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the agreement box ticked, the caller's listener is skipped, but the
                // dialog still closes after the alert.
                if (!cbYYS.isChecked()) {
                    PrintHelper.alert(getActivity(), "您还没有同意要约书");
                    dismiss();
                } else {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                }
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        return view;
    }

    private void doTask() {
        // The task is created and started at most once per dialog instance; later calls do
        // nothing.
        if (mTask == null) {
            mTask = new AsyncTask<Void, Void, YJGX00019Response>() {

                @Override
                protected YJGX00019Response doInBackground(Void... params) {
                    // The first call sends the company id from the logged-in user and keeps the
                    // URL from its reply.
                    YJGX00021Request yj21 = new YJGX00021Request();
                    yj21.setCompany_id(GDGSApplication.getInstance().getUserInfo().getCompany_id());
                    String req21 = yj21.requestStr(yj21);
                    String res21xml = ZPDKservice.getInstance().ZPDK_GetServiceXML(req21);
                    YJGX00021Response res21 = new YJGX00021Response();
                    res21.xmlToObject(res21xml);
                    mUrl = res21.getYys_url();

                    YJGX00019Request yj19 = new YJGX00019Request();
                    List<ivsPrice> ivsPriceList = new ArrayList<ivsPrice>();
                    // Builds one price query per entry, carrying its invoice style and requested
                    // quantity (sqgm); a null list throws here, so setLGList is required.
                    for (fplg fp : mFplgList) {
                        ivsPrice p = new ivsPrice();
                        p.setInvoice_style(fp.getInvoice_style());
                        p.setQuantity(fp.getSqgm());
                        ivsPriceList.add(p);
                    }
                    yj19.setIvsPriceList(ivsPriceList);
                    // Removes every occurrence of the text "null" from the serialized request, for
                    // example a field written as null becomes empty; the same text inside a real
                    // value would be removed too.
                    String req19 = yj19.requestStr(yj19).replace("null", "");
                    String res19xml = ZPDKservice.getInstance().ZPDK_GetServiceXML(req19);
                    YJGX00019Response res19 = new YJGX00019Response();
                    // A reply that fails to parse, or whose return code is not "0000", becomes
                    // null, which onPostExecute treats as failure.
                    if (!res19.xmlToObject(res19xml) || !"0000"
                            .equals(res19.getRecode())) {
                        res19 = null;
                    }
                    return res19;
                }

                @Override
                protected void onPostExecute(YJGX00019Response result) {
                    // Runs on the main thread, so views can be touched here.
                    if (result != null) {
                        List<ivsPrice> ivsList = result.getIvsPriceList();
                        int i = 0;
                        // An entry takes the first returned price whose invoice style and quantity
                        // both equal its own; the index advances only on a match.
                        for(fplg lg : mFplgList) {
                            for (ivsPrice ivs : ivsList) {
                                if (lg.getInvoice_style().equals(ivs.getInvoice_style())
                                        && lg.getSqgm().equals(ivs.getQuantity())) {
                                    ePrice[i++] = ivs.getPrice();
                                    break;
                                }
                            }
                        }
                        // The content and buttons are made visible, and the loading text is
                        // hidden, only on success.
                        llContent.setVisibility(View.VISIBLE);
                        btnContainer.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        loadRevmanDetail();
                        loadFPDetailView(result, mFplgList);
                        // Tapping the agreement text ticks the box and starts the activity
                        // registered for this action.
                        tvYYS.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cbYYS.setChecked(true);
                                Intent intent = new Intent();
                                intent.setAction("ACTIVITY_YIYE_YYBS_YYXZ");
                                intent.putExtra("url", "pflg");
                                startActivity(intent);

                            }
                        });
                    } else {
                        // On failure only a toast is shown; the content and buttons are not made
                        // visible.
                        PrintHelper.makeToast("无法获取快递价格！");
                    }
                }
            };
            mTask.execute();
        }
    }


    private void initView(View view) {
        llFPContainer = (LinearLayout) view.findViewById(R.id.llFPContainer);
        btnContainer = (RelativeLayout)view.findViewById(R.id.btnContainer);
        llContent = (LinearLayout)view.findViewById(R.id.content);
        btnPositive = (Button)view.findViewById(R.id.btnPositive);
        btnNegative = (Button)view.findViewById(R.id.btnNegative);
        tvLoad = (TextView)view.findViewById(R.id.tvLoad);
        tvRevman = (TextView)view.findViewById(R.id.tvRevman);
        tvPhone = (TextView)view.findViewById(R.id.tvPhone);
        tvAddress = (TextView)view.findViewById(R.id.tvAddress);
        cbYYS = (CheckBox)view.findViewById(R.id.cbYYS);
        tvYYS = (TextView)view.findViewById(R.id.tvYYS);
    }

    /**
     * Each row shows its own entry's name and quantity, but the sheet count, HS value and price
     * all come from the response's single allprice object. With two entries, both rows show the
     * same totals.
     */
    private void loadFPDetailView(YJGX00019Response Response19, List<fplg> fplgList) {
        for (fplg lg : fplgList) {
            View fpItemView = LayoutInflater.from(getActivity()).inflate(R.layout.express_fp_item, null);
            TextView tvFPName = (TextView) fpItemView.findViewById(R.id.tvFPName);
            TextView tvFPNumber = (TextView) fpItemView.findViewById(R.id.tvFPNumber);
            TextView tvFPPrice = (TextView) fpItemView.findViewById(R.id.tvFPPrice);
            TextView tvFPZU = (TextView) fpItemView.findViewById(R.id.tvFPZU);
            TextView txFPHS = (TextView) fpItemView.findViewById(R.id.tvFPHS);
            // Each format string takes one argument; the unit text is appended after formatting.
            String format = getResources().getString(R.string.format_fp_name);
            tvFPName.setText(String.format(format, lg.getInvoice_name()));
            format = getResources().getString(R.string.format_fp_amount);
            tvFPNumber.setText(String.format(format, lg.getSqgm()) + " 份");
            format = getResources().getString(R.string.format_fp_ZS);
            tvFPZU.setText(String.format(format, Response19.getAllprice().getQuantity()) + " 张");
            format = getResources().getString(R.string.fprmat_fp_HS);
            txFPHS.setText(String.format(format, Response19.getAllprice().getHs()));
            format = getResources().getString(R.string.format_fp_price);
            tvFPPrice.setText(String.format(format, Response19.getAllprice().getPrice()) + " 元");
            llFPContainer.addView(fpItemView);
        }
    }

    /**
     * Reads mInfo, so setEdinfo must be called before a successful response arrives or this
     * throws.
     */
    private void loadRevmanDetail() {
        Resources r = getResources();
        String format = r.getString(R.string.format_rev_man);
        tvRevman.setText(String.format(format, mInfo.getRecv_man()));
        format = r.getString(R.string.format_address);
        tvAddress.setText(String.format(format, mInfo.getAddress()));
        format = r.getString(R.string.format_phone);
        tvPhone.setText(String.format(format, mInfo.getTel()));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Drops the window title bar so the inflated layout fills the whole dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * A dialog closed while the price request runs cancels it, so its result doesn't reach a
     * fragment that is no longer attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    /**
     * Returns this so setters can be chained.
     */
    public ExpressDetailDialog setPositiveText(String text) {
        mPositiveText = text;
        return this;
    }

    public ExpressDetailDialog setNegativeText(String text) {
        mNegativeText = text;
        return this;
    }

    public void setPositiveListener(View.OnClickListener l) {
        positiveListener = l;
    }

    public void setNegativeListener(View.OnClickListener l) {
        negativeListener = l;
    }

    /**
     * Also sizes ePrice to match the list; a null list throws here.
     */
    public void setLGList(List<fplg> list) {
        mFplgList = list;
        ePrice = new String[mFplgList.size()];
    }

    public void setEdinfo(edinfo info) {
        mInfo = info;
    }
}
