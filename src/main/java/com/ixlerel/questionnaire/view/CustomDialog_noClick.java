package com.ixlerel.questionnaire.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartevex.obvalix.R;

/**
 * 只有一个确定按钮的提示框，返回键和点击外部都不能关闭
 */
public class CustomDialog_noClick extends Dialog {

	public CustomDialog_noClick(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public CustomDialog_noClick create() {
			CustomDialog_noClick dialog = new CustomDialog_noClick(context, R.style.dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.qn_custom_dialog, null);
			((TextView) layout.findViewById(R.id.qnDialogTitle)).setText(title);
			((TextView) layout.findViewById(R.id.qnDialogMessage)).setText(message);
			CustomDialog.Builder.setButton(dialog, (Button) layout.findViewById(R.id.qnDialogPositive),
					positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			layout.findViewById(R.id.qnDialogNegative).setVisibility(View.GONE);
			dialog.setContentView(layout);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
