/*
 * Shows tax offices grouped by area as a two-level expandable list, and opens a map screen for the
 * office the user taps. onCreate loads the records through BSTX_business.getMapDataFromXml for the
 * current city value. getdata then derives the header list of area names from those records, and
 * the inner adapter reads both lists. Each header row builds its own child rows from every record
 * whose area matches, and tapping the header shows or hides them. Tapping a child passes that
 * MapListInfo to TaxOfficeShowMapActivity under the "info" extra, but only when
 * BSTX_business.netState reports true.
 */
package com.gartevex.obvalix.activity.menu2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.BSTX_business;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.model.MapListInfo;
import com.ixlerel.app.install.area.NowAreaValue;

import java.util.ArrayList;
import java.util.List;

public class TaxOfficeMapActivity extends YiyeActionBarActivity {

    ListView bsmap_listview;
    /**
     * Area names in first-seen order, one per header row; getCount returns its size.
     */
    List<String> list;
    /**
     * Every loaded record; each header row scans all of it to find its children.
     */
    List<MapListInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_map);
        Common.modifyActionBar(getSupportActionBar());

        bsmap_listview = (ListView) findViewById(R.id.bsmap_listview);

        NowAreaValue nowAreaValue = new NowAreaValue();
        // getdata must run before setAdapter below, because the adapter reads list and mList as
        // soon as the ListView lays out rows.
        getdata(nowAreaValue.NowAreaCityValue1(this));

        getSupportActionBar().setTitle(nowAreaValue.NowAreaCityName(this) + "国税 办税地图");

        bsmap_listview.setAdapter(new Myadapter());

    }

    private void getdata(String appname) {

        list = new ArrayList<String>();

        mList = BSTX_business.getMapDataFromXml(this, appname);

        // Compared with each record's area: a header is added only when the area changes from the
        // previous record's. For example, areas A, A, B give headers A, B, so records should
        // arrive ordered by area.
        String lastArea = "";

        for (MapListInfo info : mList) {

            if (!lastArea.equals(info.getArea())) {
                lastArea = info.getArea();
                list.add(info.getArea());
            }

            // Prints each record's fields to standard output, separated by '=', with jd and wd
            // joined by a comma.
            System.out.println(info.getArea() + "=" + info.getName() + "="
                    + info.getAddress() + "=" + info.getPhone() + "="
                    + info.getZipCode() + "=" + info.getJd() + "," + info.getWd());
        }

    }

    /**
     * One row per area name in list; every call inflates a new row with its child rows inside the
     * bsmap_ll_sj LinearLayout.
     */
    private class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns no item object and id 0; rows are built only from list and mList by position
            // in getView.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int arg0, View arg1, ViewGroup arg2) {

            View v = View.inflate(TaxOfficeMapActivity.this,
                    R.layout.bsmap_listview_dq, null);

            TextView t = (TextView) v.findViewById(R.id.bsmap_text_sjmc);
            final ImageView img = (ImageView) v
                    .findViewById(R.id.bsmap_img_sx);

            t.setText(list.get(arg0)); // 设置第一层 地区列表

            final LinearLayout ll = (LinearLayout) v
                    .findViewById(R.id.bsmap_ll_sj);

            // Scans all of mList for records whose area equals this header's name, so a header's
            // children follow mList order. With h headers and n records, a full pass over the list
            // makes h×n comparisons.
            for (final MapListInfo info : mList) {
                if (info.getArea().equals(list.get(arg0))) {

                    View vv = View.inflate(TaxOfficeMapActivity.this,
                            R.layout.bsmap_listview_sj, null);

                    TextView sjmc = (TextView) vv
                            .findViewById(R.id.bsmap_text_sjmc);
                    sjmc.setText(info.getName());

                    TextView sjdz = (TextView) vv
                            .findViewById(R.id.bsmap_text_sjdz);
                    sjdz.setText(info.getAddress());

                    TextView sjdh = (TextView) vv
                            .findViewById(R.id.bsmap_text_sjdh);
                    sjdh.setText(info.getPhone());

                    TextView sjyb = (TextView) vv
                            .findViewById(R.id.bsmap_text_sjyb);
                    sjyb.setText(info.getZipCode());

                    ll.addView(vv);

                    // info is final for each loop pass, so each child's listener keeps its own
                    // record.
                    vv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            Toast.makeText(TaxOfficeMapActivity.this,
                                    info.getName(), Toast.LENGTH_SHORT).show();

                            // netState is called twice, once for the log and once for the
                            // decision; only the second result decides whether the map screen
                            // opens.
                            Log.d("Return", BSTX_business.netState(TaxOfficeMapActivity.this)
                                    + "");
                            if (BSTX_business.netState(TaxOfficeMapActivity.this)) {
                                Intent in = new Intent(
                                        TaxOfficeMapActivity.this,
                                        TaxOfficeShowMapActivity.class);

                                System.out.println(info.getJd() + ","
                                        + info.getWd() + "=============");

                                Bundle bun = new Bundle();
                                // TaxOfficeShowMapActivity reads this same "info" key with
                                // getSerializableExtra, so the two keys must stay equal.
                                bun.putSerializable("info", info);
                                in.putExtras(bun);
                                startActivity(in);

                            } else {
                                Toast.makeText(TaxOfficeMapActivity.this, "网络不可用！", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            }

            v.setOnClickListener(new View.OnClickListener() {
                // Per-row toggle flag: 0 means the children are hidden, so the first tap shows
                // them and sets the down arrow, and the next tap hides them again. The flag lives
                // in this listener, so a newly inflated row starts at 0.
                int i = 0;

                @Override
                public void onClick(View arg0) {

                    if (i == 0) {
                        img.setImageResource(R.drawable.down);
                        ll.setVisibility(View.VISIBLE); // 显示第二层 税局名称列表
                        i = 1;
                    } else {
                        img.setImageResource(R.drawable.up);
                        ll.setVisibility(View.GONE); // 隐藏第二层 税局名称列表
                        i = 0;
                    }

                }
            });

            return v;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes this screen; every item still falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
