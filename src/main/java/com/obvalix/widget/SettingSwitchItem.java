/*
 * Builds a settings row with a title, an optional subtitle and a switch, and tapping the row
 * toggles the switch. Checked changes are reported through the nested listener interface, which
 * receives the row itself rather than the switch.
 */
package com.obvalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.gartevex.obvalix.R;

public class SettingSwitchItem extends LinearLayout {
    private SwitchButton switchButton;
    private TextView tvTitle;
    private TextView tvSubTitle;

    public SettingSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);

        LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_setting_switch_item, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        switchButton = (SwitchButton) container.findViewById(R.id.switchButton);
        tvTitle = (TextView) container.findViewById(R.id.title);
        tvSubTitle = (TextView) container.findViewById(R.id.subTitle);

        // Attributes are read by position: index 0 is the title and index 1 is the subtitle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitchItem);
        String title = typedArray.getString(0);
        String subTitle = typedArray.getString(1);
        typedArray.recycle();
        tvTitle.setText(title);
        // The subtitle is made visible only when the attribute is given.
        if (subTitle != null ) {
            setSubTitle(subTitle);
        }

        // The listener is set on the row itself, so a tap there toggles the switch the same way a
        // tap on the switch does.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButton.toggle();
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

    /**
     * Same as setMyOnCheckedChangeListener.
     */
    public void setOnCheckedChangeListener(final MyOnCheckedChangeListener listener) {
        setMyOnCheckedChangeListener(listener);
    }

    public void setMyOnCheckedChangeListener(final MyOnCheckedChangeListener listener) {
        // Each call replaces the previous listener; a null listener throws on the next checked
        // change.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(SettingSwitchItem.this, isChecked);
            }
        });
    }

    /**
     * Delegates to the switch; isChecked reads the state back from it.
     */
    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Callback for checked changes; it receives the row, so one listener can serve several rows.
     */
    public interface MyOnCheckedChangeListener{
        void onCheckedChanged(SettingSwitchItem item, boolean isChecked);
    }

}
