/*
 * Shows a message dialog with an optional title and one or two buttons. Text and button mode are
 * set through chained setters and applied once, when onCreateView builds the view, so they must be
 * set before the dialog is shown. Each button calls its optional listener and then dismisses the
 * dialog.
 */
package com.obvalix.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartevex.obvalix.R;

public class SimpleDialog extends DialogFragment {
    private LinearLayout llContent;
    private Button btnPositive;
    private Button btnNegative;
    private TextView tvTitle;
    private TextView tvMessage;
    private View divider;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private String mMessage = "";
    private String mTitle = "";
    private String mPositiveText = "确定";
    private String mNegativeText = "取消";
    /**
     * The dialog defaults to one button; setNoSingleButton switches to two.
     */
    private boolean singleButton = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_dialog, null);
        llContent = (LinearLayout)view.findViewById(R.id.content);
        btnPositive = (Button)view.findViewById(R.id.btnPositive);
        btnNegative = (Button)view.findViewById(R.id.btnNegative);
        tvTitle = (TextView)view.findViewById(R.id.title);
        tvMessage = (TextView)view.findViewById(R.id.message);
        divider = view.findViewById(R.id.divider);

        // The title and divider are made visible only for a non-empty title; a null or empty title
        // leaves them as the layout defines.
        if (!TextUtils.isEmpty(mTitle)) {
            divider.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }
        tvMessage.setText(mMessage);
        btnPositive.setText(mPositiveText);
        btnNegative.setText(mNegativeText);
        if (singleButton) {
            btnNegative.setVisibility(View.GONE);
            // Changes the positive button's own layout params in place: the right alignment is
            // cleared by passing 0 as its anchor, and horizontal centering is added.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnPositive.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnNegative.setLayoutParams(lp);

            // In single-button mode the message is also enlarged to 20 and centered both ways.
            tvMessage.setTextSize(20.0f);
            tvMessage.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still use the dialog's state.
                if (positiveListener != null) positiveListener.onClick(v);
                dismiss();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (negativeListener != null) negativeListener.onClick(v);
                dismiss();
            }
        });
        return view;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the window title bar; the layout's own title view is used instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Setters return this so calls can be chained before show.
     */
    public SimpleDialog setTitle(String text) {
        mTitle = text;
        return this;
    }

    public SimpleDialog setMessage(String text) {
        mMessage = text;
        return this;
    }

    public SimpleDialog setPositiveText(String text) {
        mPositiveText = text;
        return this;
    }

    public SimpleDialog setNegativeText(String text) {
        mNegativeText = text;
        return this;
    }

    /**
     * Keeps both buttons and the default message styling.
     */
    public SimpleDialog setNoSingleButton() {
        singleButton = false;
        return this;
    }

    /**
     * Listeners are optional; when none is set, the button only dismisses the dialog.
     */
    public void setPositiveListener(View.OnClickListener l) {
        positiveListener = l;
    }

    public void setNegativeListener(View.OnClickListener l) {
        negativeListener = l;
    }

}
