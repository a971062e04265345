/*
 * Menu screen with two buttons, each starting another activity: btn opens NewsActivity and
 * btn_pull opens PullActivity.
 */
package com.ixlerel.picnews.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActivity;

public class picnews_MainActivity extends YiyeActivity {
	private Button bnt;
	private Button pull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picnews_main);
		// Both views must exist in activity_picnews_main, or setting the listeners below throws a
		// NullPointerException.
		bnt = (Button) findViewById(R.id.btn);
		pull = (Button) findViewById(R.id.btn_pull);
		bnt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(picnews_MainActivity.this,NewsActivity.class);
				startActivity(i);
			}
		});
		pull.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent pull = new Intent(picnews_MainActivity.this,PullActivity.class);
				startActivity(pull);
			}
		});
	}
}
