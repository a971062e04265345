/*
 * Looks up enterprises with unpaid tax by identification number, reusing the layout and view ids
 * of the qualification search screen. The button rejects an empty number; otherwise it shows a
 * wait popup and starts QSQYSearchAsyncTask. That task records the history kind and parameter,
 * then calls GDGSInvoiceSearchService.getQSQYList. In onPostExecute, code 0 formats every returned
 * entry, saves the history and opens the shared result screen, while codes 1 and 2 show alerts.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.common.GDGSInvoiceSearchService;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.QSQY;
import com.ixlerel.invoice.search.model.QSQYList;
import com.ixlerel.invoice.search.model.SearchHistory;

public class QSQYSearchActivity extends YiyeActionBarActivity {
    /**
     * The activity itself, passed to the alert, popup and history helpers from the inner classes.
     */
    private Context context = this;
    private EditText numEditText;
    private Button searchBtn;

    /**
     * Filled on the UI thread in onClick and read by the background task.
     */
    private String num = "";//要查询的纳税人编号

    /**
     * Reused by each search: it is cleared in doInBackground and replaced by the saved copy when a
     * search succeeds.
     */
    private SearchHistory history = new SearchHistory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the general-taxpayer layout, so the ids looked up in initView must match that
        // layout.
        setContentView(R.layout.activity_nsrzg_search);
        initView();
    }


    private void initView() {
        Common.modifyActionBar(getSupportActionBar());
        numEditText = (EditText) findViewById(R.id.edtnsrnumber);
        searchBtn = (Button) findViewById(R.id.btnSearchnsrzg);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = numEditText.getText().toString().trim();
                // The input is trimmed first, so a number made only of spaces is rejected along
                // with an empty one.
                if (!TextUtils.isEmpty(num)) {
                    YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");
                    new QSQYSearchAsyncTask().execute();
                } else {
                    // Empty input is reported through Common.showAlert, while search outcomes use
                    // the YiYe alert.
                    Common.showAlert("错误提示", "纳税人识别号不能为空。", "确定", context);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, closes the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                finish();
                break;
        }
        return false;
    }


    class QSQYSearchAsyncTask extends AsyncTask<String, Integer, QSQYList> {
        @Override
        protected QSQYList doInBackground(String... params) {
            // Clearing and refilling the history runs on the background thread, before the service
            // call.
            history.clearSearchHistory(context);
            history.setSearchKind("欠税企业查询");
            history.setSearchPrama("纳税人识别号：\n" + num);
            // A new service object is created for each search.
            GDGSInvoiceSearchService gdgsService = new GDGSInvoiceSearchService();
            return gdgsService.getQSQYList(num);
        }

        @Override
        protected void onPostExecute(QSQYList result) {
            YiYeSearchInvoiceCommon.closeWaitPop();
            // Code 0 means results were found, 1 means nothing was found and 2 means no network;
            // any other code only closes the wait popup.
            switch (result.getCode()) {
                case 0:
                    StringBuffer msg = new StringBuffer();
                    // Each entry adds six labelled lines, with the amount labelled in units of ten
                    // thousand yuan, followed by blank lines that separate it from the next entry.
                    for (QSQY item : result.getResult()) {
                        msg.append("纳税人识别号：\n" + item.getNum());
                        msg.append("\n纳税人名称：\n" + item.getName());
                        msg.append("\n纳税税种：" + item.getKind());
                        msg.append("\n欠税金额(万元)：" + item.getMoney());
                        msg.append("\n法定代表人：" + item.getSpokesman());
                        msg.append("\n经营地址：\n" + item.getAddress());
                        msg.append("\n\n\n");
                    }
                    history.setSearchData(msg.toString());
                    history.saveSearchHistory(history, context);
                    // history is replaced by the object returned after saving; that object is
                    // added to AllSearchHistoryData and sent to the result screen.
                    history = history.getSearchHistory(context);
                    AllSearchHistoryData.onAdd(context, history);

                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    data.putString("title", "欠税企业查询结果");
                    data.putBoolean("showDeleteMenu", false);
                    data.putSerializable("bscxHS", history);
                    // Opens the result screen through an implicit action, using the same bundle
                    // keys as the other search screens.
                    intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
                    intent.putExtras(data);
                    startActivity(intent);
                    break;
                case 1:
                    YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有查询到相关信息！", "确定", context);
                    break;
                case 2:
                    YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有网络，请打开设备的网络！", "确定", context);
                    break;
                default:
                    break;
            }
        }
    }
}
