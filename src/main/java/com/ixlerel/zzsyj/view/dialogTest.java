/*
 * Screen of buttons, each opening one kind of dialog built by YiyeDialogFactory with fixed login
 * or prompt texts. onCreate inflates the layout, adjusts the action bar, stores the context in c
 * and then calls event() to attach the click listeners. Two buttons also start CountDownTimers
 * held in fields so onDestroy can cancel them; their ticks rewrite dialog text and close the
 * dialog once a counter passes zero.
 */
package com.ixlerel.zzsyj.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.obvalix.widget.YiyeBaseDialog;
import com.obvalix.widget.YiyeDialogFactory;

public class dialogTest extends YiyeActionBarActivity {
	private Context c;
	private CountDownTimer successTimer;
	private CountDownTimer buttonTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogactivity);
		Common.modifyActionBar(getSupportActionBar());
		// The listeners pass c to the factory and to Toast, so it is set before event() attaches
		// them.
		c = this;
		event();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from touching a dialog after the activity is gone; each field
		// holds only the timer from the latest click, since every click overwrites it.
		if (successTimer != null) {
			successTimer.cancel();
		}
		if (buttonTimer != null) {
			buttonTimer.cancel();
		}
		super.onDestroy();
	}

	private void event() {
		Button btn_success = ((Button) findViewById(R.id.btn_success));
		btn_success.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a fresh dialog and keeps no reference to it, so nothing in
				// this class closes these dialogs.
				final YiyeBaseDialog dialog = (YiyeBaseDialog) new YiyeDialogFactory()
						.CreateSuccessDialog("登录成功", c);
				dialog.show();
			}
		});

		Button btn_p = ((Button) findViewById(R.id.btn_p));
		btn_p.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final YiyeBaseDialog dialog = (YiyeBaseDialog) new YiyeDialogFactory()
						.CreateProgressDialog("请稍后", "正在登录...", c);
				dialog.show();
			}
		});

		Button btn_failure = ((Button) findViewById(R.id.btn_failure));
		btn_failure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final YiyeBaseDialog dialog = (YiyeBaseDialog) new YiyeDialogFactory()
						.CreateFailureDialog("登录失败", c);
				dialog.show();
			}
		});

		Button btn_failuretip = ((Button) findViewById(R.id.btn_failuretip));
		btn_failuretip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final YiyeBaseDialog dialog = (YiyeBaseDialog) new YiyeDialogFactory()
						.CreateTitleFailureDialog("登录失败", "用户名或者密码不正确", c);
				dialog.show();
			}
		});

		Button btn_successtip = ((Button) findViewById(R.id.btn_successtip));
		btn_successtip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final YiyeBaseDialog dialog = new YiyeDialogFactory()
						.CreateTitleSuccessDialog("登录成功", "3秒后自动关闭对话框", c);
				dialog.show();
				
				// With i starting at 3, ticks show 3, 2, 1 and 0; after showing 0, i drops to -1
				// and the dialog is dismissed, about three seconds in and inside the 5000 ms run.
				CountDownTimer timer = successTimer = new CountDownTimer(5000,1000){
					private int i = 3;
					
					@Override
					public void onFinish() {
					}
					
					@Override
					public void onTick(long millisUntilFinished) {
						((TextView)dialog.getEntryView().findViewById(R.id.tv_Context)).setText(i+"秒后自动关闭对话框");
						i--;
						if( i < 0){
							dialog.dismiss();
						}
					}
				};
				timer.start();
			}
		});
		
		Button btn_twobtn = ((Button) findViewById(R.id.btn_twobtn));
		btn_twobtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final YiyeBaseDialog dialog = new YiyeDialogFactory()
						.CreateTitleTwoButtonDialog("提示", "打开上次未完成调查", "确定", "取消", new OnClickListener(){
							@Override
							public void onClick(View v) {
								Toast.makeText(c, "选择了右边按钮", Toast.LENGTH_SHORT).show();
							}
						}, new OnClickListener(){
							@Override
							public void onClick(View v) {
								Toast.makeText(c, "选择了左边按钮", Toast.LENGTH_SHORT).show();
							}
						}, c);
				dialog.show();
				// With i starting at 5, the label counts from (5) down to (0); after the sixth
				// tick i is -1, and the right button's action fires automatically if the user has
				// not closed the dialog.
				CountDownTimer timer = buttonTimer = new CountDownTimer(7000,1000){
					private int i = 5;
					@Override
					public void onFinish() {
					
					}

					@Override
					public void onTick(long millisUntilFinished) {
					    ((Button)dialog.getEntryView().findViewById(R.id.btn_right)).setText("确定" + "(" +i + ")");
					    i--;
					    if( i < 0){
					    	// Checking isShowing keeps a dialog the user already closed from
					    	// running the right-button action again.
					    	if( dialog.isShowing()){
					    		dialog.getEntryView().findViewById(R.id.btn_right).performClick();
					    		dialog.dismiss();
					    	}
					    	
					    }
					}
				};
				timer.start();
			}
		});
}
}
