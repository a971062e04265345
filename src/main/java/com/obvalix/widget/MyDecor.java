/*
 * Adds left and right arrow images to a pager tab strip and hides an arrow when there is no page
 * in that direction. It must sit directly inside a ViewPager whose adapter is set before the strip
 * is attached, because attach casts the parent and reads the adapter's page count.
 */
package com.obvalix.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gartevex.obvalix.R;

public class MyDecor extends PagerTabStrip {
	
	private ImageView iv;
	private ImageView iv2;
	
	 private ViewPager vp ;
	
	private int count;//条目总数

	public MyDecor(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		iv = new ImageView(context);
		iv.setBackgroundResource(R.drawable.pager_arrow_left_press);
		addView(iv);
		
		iv2 = new ImageView(context);
		iv2.setBackgroundResource(R.drawable.pager_arrow_right_press);
		addView(iv2);
		
		// The left arrow starts hidden because the first page has no previous page.
		iv.setVisibility(View.GONE);
	}
	
	/*
	 *  绑定窗口的时候
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// 1.找到父级ViewPager对象
		vp = (ViewPager) getParent();
		// 2.获取PagerAdapter对象
		PagerAdapter adapter = vp.getAdapter();
		// The page count is read once at attach; later changes to the adapter are not seen.
		count = adapter.getCount();
		if (count <= 1) {
			iv2.setVisibility(View.GONE);
		}
		
		// 3.对ViewPager添加页面改变的监听--->当页面发生变化时，检测上一页/下一页是否存在。如果不存在，隐藏对应箭头
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			public void onPageSelected(int position) {
				//设置箭头全显示
				iv.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.VISIBLE);
				//条目总数为1
				if (count == 1) {
					iv.setVisibility(View.GONE);
					iv2.setVisibility(View.GONE);
				} else if (position == 0) {//首页
					iv.setVisibility(View.GONE);
				} else if (position  == count -1) {//尾页
					iv2.setVisibility(View.GONE);
				}
			}
		});
		
	}
	
	/*
	 * 解除窗口绑定的时候
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(vp != null){
			vp = null;
		}

		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {		
		super.onLayout(changed, l, t, r, b);
		//左右箭头
		int imagewidth = 14;
		int offy = (int) (getHeight() * 0.2);
		iv.layout(0, offy, imagewidth, getHeight() - offy);
		
		iv2.layout(getWidth() - imagewidth, offy, getWidth(), getHeight() - offy);
		
	}

}
