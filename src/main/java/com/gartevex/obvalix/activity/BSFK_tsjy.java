/*
 * Loads the user's complaint and suggestion list from a web service and shows it. Each load is
 * page 1 with a given size, started by requestWSDL and answered through onSuccessRequest. A full
 * first page of 10 triggers one more request sized to the reported total, and the reply is then
 * passed to Bsfk_Service_tsjy.lsfkHandler. Views and some state are static, so the service classes
 * and the detail screen can reach this screen, including through the static tsjy reference.
 * Tapping a row opens BSFK_tsjyxq with that row's JSON.
 */
package com.gartevex.obvalix.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.model.Bsfk_GetSuggestionPage;
import com.gartevex.obvalix.webservice.Bsfk_Service_adapter;
import com.gartevex.obvalix.webservice.Bsfk_Service_tsjy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉建议主页面
 */
public class BSFK_tsjy extends YiyeActionBarActivity {
    /**
     * Size of the first request; onSuccessRequest compares the reply's length against the same
     * number, 10.
     */
    public static final int DST_Suggestion = 10;
    private int QNLIST = 0;
    private int QN = 1;
    private int QNCENSUS = 2;
	
    private MenuItem addItem;
    private MenuItem deleteItem;
    private MenuItem ListItem;
    
    static ListView lv_tsjy;
    static TextView text_tsjy_ts;
    static ProgressBar progressBar_ts;
    /**
     * Counts replies in the current load. It is reset to 0 before each new load, so the
     * size-expanding retry happens at most once per load.
     */
    private static int request_times=0;
    public static JSONObject tsjy_json;
	public static int tsjy_tsType = 0;//为1时点击提示文字可重新请求
	/**
	 * Static handle to the current list screen; BSFK_tsjyxq finishes it through this after a
	 * delete.
	 */
	static ActionBarActivity tsjy;
	private int CurrFragment = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsfk_tsjy);
        tsjy =this;
        Common.modifyActionBar(getSupportActionBar());
        initialize();
        
        lv_tsjy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
            	Log.d("BSFK_tsjy --> lv_tsjy","onItemClick");
            	
            	
            	CurrFragment = QN;
            	
            	Intent in = new Intent(BSFK_tsjy.this, BSFK_tsjyxq.class);
                
                try {
                        // Position arg2 indexes the "data" array of the last loaded reply, so rows
                        // must be shown in that array's order. The row is passed on as a JSON
                        // string extra.
                        startActivity(in.putExtra("json", tsjy_json.getJSONArray("data").getJSONObject(arg2).toString()));
				} catch (JSONException e) {
					e.printStackTrace();
				}

            }
        });
        //文字框监听
        text_tsjy_ts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.d("BSFK_tsjy --> text_tsjy_ts","OnClickListener");				
				// Only a tip shown while tsjy_tsType is 1 starts a new load; other taps are
				// ignored.
				if(tsjy_tsType == 1) {
				request_times = 0;
				requestWSDL(BSFK_tsjy.this, DST_Suggestion);
				}
			}
		});
        
        CurrFragment = QNLIST;
        request_times = 0;
        requestWSDL(this, DST_Suggestion);
    }

	private void initialize() {
		lv_tsjy = (ListView) findViewById(R.id.lv_tsjy);
        text_tsjy_ts = (TextView) findViewById(R.id.text_tsjy_ts);
		progressBar_ts = (ProgressBar)findViewById(R.id.progressBar_ts);
		progressBar_ts.setVisibility(View.GONE);
	}
	/**
	 * Always asks for page 1 with pageSize rows. The timestamp and AlarmManager go into static
	 * Bsfk_Service_tsjy fields before the call. The spinner then shows and the tip text is
	 * blanked.
	 */
	private void requestWSDL(Context c, int pageSize) {
        Bsfk_GetSuggestionPage gsp = Bsfk_Service_tsjy.setData_lsfk(1, pageSize, c);
		Bsfk_Service_tsjy.sysTime = System.currentTimeMillis();
		Bsfk_Service_tsjy.alarm = (AlarmManager)c.getSystemService(ALARM_SERVICE);
		Bsfk_Service_tsjy.requestWSDL_lsfk(c,gsp);
		progressBar_ts.setVisibility(View.VISIBLE);
		text_tsjy_ts.setText("   ");
	}
	public void onSuccessRequest(Context c, JSONObject jsonObject) {
		request_times++;
		try {
			// Example: a first reply with length 10 and sum 37 sets request_times to 1, so page 1
			// is requested again with 37 rows. The second reply is forwarded whatever its length,
			// because request_times is then 2.
			if (jsonObject.getInt("length") == 10) {
				if(request_times < 2){
					requestWSDL(c, jsonObject.getInt("sum"));
				}else{
					request_times = 0;
					// The reply is passed on as a JSON string under "json", with the context in
					// obj.
					Message msg = Message.obtain();
					msg.obj = c;
					Bundle bun = new Bundle();
					bun.putString("json", jsonObject.toString());// 将json字符串传入
					msg.setData(bun);
					Bsfk_Service_tsjy.lsfkHandler.sendMessage(msg);
				}
			} else {
				request_times = 0;
				Message msg = Message.obtain();
				msg.obj = c;
				Bundle bun = new Bundle();
				bun.putString("json", jsonObject.toString());// 将json字符串传入
				msg.setData(bun);
				Bsfk_Service_tsjy.lsfkHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    /**
     * 0 hides both the list and the spinner. Any other value shows the list and leaves the spinner
     * as it is.
     */
    public void lvIfShow(int i){
    	if(i==0){
    		lv_tsjy.setVisibility(View.GONE);
    		progressBar_ts.setVisibility(View.GONE);
    	}else{
    		lv_tsjy.setVisibility(View.VISIBLE);
    		
    	}
    	
    }
	/**
	 * 显示提示文字
	 * @param text 提示文字
	 */
    public void tsSetText(String text){
		text_tsjy_ts.setVisibility(View.VISIBLE);
		text_tsjy_ts.setText(text);
	}
	public void setText(Context c, JSONObject json) {
		text_tsjy_ts.setVisibility(View.GONE);
		progressBar_ts.setVisibility(View.GONE);
		lv_tsjy.setVisibility(View.VISIBLE);
		lv_tsjy.setAdapter(new Bsfk_Service_adapter(c,json));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		switch (itemid) {
		case android.R.id.home:
			finish();
			break;
		// The add item closes this screen, just as Up does.
		case R.id.itemAdd:
			finish();
			break;
		default:
			break;
		}				
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The menu items stay null until onCreateOptionsMenu has run, so this reload happens only
		// on later resumes. The first load comes from onCreate.
		if (addItem!=null && deleteItem!=null){
			addItem.setVisible(true);
			deleteItem.setVisible(false);
			TextView tv= (TextView) findViewById(R.id.tvReLogin_Tsjy);
			tv.setVisibility(View.GONE);
			request_times = 0;
			requestWSDL(this, DST_Suggestion);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_qsuggestmain, menu);
		addItem= menu.findItem(R.id.itemAdd);
		deleteItem = menu.findItem(R.id.itemDelete);
		ListItem = menu.findItem(R.id.itemList);
		// This screen shows only the add item.
		addItem.setVisible(true);
		deleteItem.setVisible(false);
		ListItem.setVisible(false);
	    return true;
	}
	
}
