/*
 * Builds a dialog with two switches that try to turn on Wi-Fi or mobile data and fall back to
 * opening system settings when that fails. create inflates the layout into a dialog with the
 * QnDialog style. It then wires a close button and both switch listeners and returns the dialog
 * without showing it. Every change of either switch ends by dismissing the dialog, whether it was
 * switched on or off and whether the attempt worked.
 */
package com.ixlerel.app.CheckNetwork;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.gartevex.obvalix.R;

public class CheckNetwork_Dialog extends Dialog {
	public CheckNetwork_Dialog(Context context) {
		super(context);
	}

	public CheckNetwork_Dialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private SwitchButton wifiButton;
		private SwitchButton networkbButton;
		private Context context;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		private DialogInterface.OnClickListener CloseNetButtonClickListener;

		public Builder setCloseNetworkButton(
				DialogInterface.OnClickListener listener) {
			this.CloseNetButtonClickListener = listener;
			return this;
		}


		/**
		 * The context passed here, not the one given to the Builder, is used for inflating, for
		 * the dialog and for all listener calls. Each call overwrites the wifiButton and
		 * networkbButton fields with the new layout's switches.
		 */
		public CheckNetwork_Dialog create(final Context context) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the QnDialog style
			final CheckNetwork_Dialog dialog = new CheckNetwork_Dialog(
					context,R.style.QnDialog);
			View layout = inflater.inflate(
					R.layout.checknetwork_dialog_normal_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			wifiButton = (SwitchButton) layout.findViewById(R.id.wifi_net);
			networkbButton = (SwitchButton) layout
					.findViewById(R.id.network);
			Button close_netbtn = (Button) layout.findViewById(R.id.close_netbtn);
			close_netbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}

			});
			wifiButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only switching on acts; switching off just logs the Wi-Fi state and
					// dismisses.
					if (isChecked&&context != null) {
						
						try {
							CheckNetwork.getInstance(context).toggleWiFi(context, true);
							Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							// 无法自动开启时跳转到WiFi设置页
							Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
							// If toggling fails, the Wi-Fi settings screen is opened from the
							// dialog's own context.
							dialog.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
						}		
		
					}
					Log.d("", "---"+CheckNetwork.getInstance(context).
						isWifiConnected(context));	
					dialog.dismiss();
				}
			});
			
			
			
			networkbButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked&&context != null) {	
						try {
							// On API 21 and above (SDK_INT > 20), the code opens the general
							// settings screen and does not call toggleMobileData.
							if(Build.VERSION.SDK_INT > 20){
								dialog.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
							}else{
								CheckNetwork.getInstance(context).toggleMobileData(context, true);
								// The state is checked right after toggling, so a connection that
								// is still coming up shows no toast.
								if(CheckNetwork.getInstance(context).
										isMobileConnected(context)){
									Toast.makeText(context, 
											"移动网络已开启", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							Toast.makeText(context, "移动网络没能开启，请您自行开启~~", Toast.LENGTH_SHORT).show();
							// After a failure, API 11 and above (SDK_INT > 10) get the main
							// settings screen and older versions get the wireless settings screen.
							if (Build.VERSION.SDK_INT > 10 ) {
								dialog.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
							} else {
								dialog.getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
							}
						}		
		
					}
					Log.d("是否有开启移动网络", "---"+CheckNetwork.getInstance(context).
						isMobileConnected(context));
					dialog.dismiss();
				}
			});
			
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
