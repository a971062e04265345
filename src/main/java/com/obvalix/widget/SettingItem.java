/*
 * Builds a clickable settings row with a title and optional subtitle taken from XML attributes.
 * Clicks on the inflated inner layout are passed on to a single stored listener, with the
 * SettingItem as the clicked view.
 */
package com.obvalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.gartevex.obvalix.R;

public class SettingItem extends LinearLayout {
    private LinearLayout container;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private View.OnClickListener mClickListener;
    private SwitchButton switchButton;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);

        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_setting_item, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = (TextView) container.findViewById(R.id.title);
        tvSubTitle = (TextView) container.findViewById(R.id.subTitle);

        // Reuses the SettingSwitchItem styleable; values are read by position, so its attribute
        // order must keep the title first and the subtitle second.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitchItem);
        String title = typedArray.getString(0);
        String subTitle = typedArray.getString(1);
        typedArray.recycle();
        tvTitle.setText(title);
        // The subtitle is made visible only when the attribute is present; otherwise it keeps the
        // visibility set by the layout.
        if (subTitle != null ) {
            setSubTitle(subTitle);
        }

        // The inner layout handles the click and forwards this row, not the inner view, to the
        // stored listener.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) mClickListener.onClick(SettingItem.this);
            }
        });
        addView(container, params);
    }


    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setSubTitle(String text) {
        tvSubTitle.setVisibility(VISIBLE);
        tvSubTitle.setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }
}
