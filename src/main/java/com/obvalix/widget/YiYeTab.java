/*
 * Extends a pager tab strip with an extra button placed at a fixed spot. On attach it reads the
 * page count from the ViewPager that directly contains it and registers a page listener there. The
 * strip must be a direct child of a ViewPager that already has an adapter, or the cast or the
 * getCount call fails.
 */
package com.obvalix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Button;

import com.astuetz.PagerSlidingTabStrip;

public class YiYeTab extends PagerSlidingTabStrip{

	private Button btn;
	
	private ViewPager viewPager;
	
	private int count;
	
	public YiYeTab(final Context context, AttributeSet attrs) {
		super(context, attrs);
		btn = new Button(context);  
		btn.setText("这是一个测试的按钮");
		this.addView(btn);
	}
	
	@Override  
    protected void onAttachedToWindow() {  
        super.onAttachedToWindow();  
        
        viewPager = ((ViewPager)getParent());  
        count = viewPager.getAdapter().getCount();  
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()  
        {  
        	@Override  
            public void onPageSelected(int position) {  
            }  
        });  
    }
	
	@Override  
    protected void onDetachedFromWindow() {  
        super.onDetachedFromWindow();  
          
        // Clearing the reference on detach means the strip holds no link to the pager after it is
        // removed.
        if (viewPager != null) {  
        	viewPager = null;
        }  
    }  
	
	/**
	 * The button is placed here after the parent layout. For example, on a strip 300px high it
	 * spans x 0 to 100 and y 100 to 252.
	 */
	@Override  
    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
        super.onLayout(changed, l, t, r, b);
  
        // 左边按钮  
        btn.layout(0,  100, 100, this.getHeight() - 48);  
    }  

}
