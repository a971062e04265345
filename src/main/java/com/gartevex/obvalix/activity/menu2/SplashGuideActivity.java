/*
 * Shows a four-image intro pager with dot indicators and a start button on the last page that
 * leads to the main screen or the invoice-scan screen. Intent extras can hide the button, replace
 * its text and pick the destination. When the destination is the scan screen and the first-scan
 * flag is no longer set, the guide is skipped and the scan screen opens at once. Page swipes and
 * dot taps both go through setCurDot, which moves the disabled dot and shows or hides the button.
 */
package com.gartevex.obvalix.activity.menu2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.MainActivity;
import com.gartevex.obvalix.activity.YiyeActivity;
import com.gartevex.obvalix.adapter.IntroPagerAdapter;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用作展示引导页面,最后一页为进去主页面或者拍票页面的按钮
 */
public class SplashGuideActivity extends YiyeActivity {
	/**
	 * Must equal the length of imageIds and the number of child views in llDotContainer, because
	 * initDots and setCurDot index both by this count.
	 */
	private final int dotsCount = 4;
	private ImageView[] dots;
	private ViewPager viewPager;
	private int currentIndex = 0;

	private List<View> imageViews;

	private Button btnStart;

	private DisplayImageOptions options;
	private int[] imageIds = new int[] { R.drawable.yiyeguide11,
			R.drawable.yiyeguide22, R.drawable.yiyeguide33,R.drawable.yiyeguide44 };

	private String btnStartText = "现在体验";

	/**
	 * When true the start button is never shown, even on the last page.
	 */
	private boolean justShowPages = false;
	// 默认为引导页面后去到主页
	private int destClass = MAIN;
	public static final String EXTRA_JUST_SHOW = "justshow";
	public static final String EXTRA_START_BUTTON_TEXT = "start_button_text";
	public static final String EXTRA_START_BUTTON_DEST = "start_button_dest";

	public static final int MAIN = 1;
	public static final int SCAN = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		justShowPages = getIntent().getBooleanExtra(EXTRA_JUST_SHOW, false);

		String tempText = getIntent().getStringExtra(EXTRA_START_BUTTON_TEXT);
		if (!TextUtils.isEmpty(tempText))
			btnStartText = tempText;

		destClass = getIntent().getIntExtra(EXTRA_START_BUTTON_DEST, MAIN);
		// Scanning was already done once, so the guide is skipped; startActivity finishes this
		// screen and opens the scan screen without inflating the layout.
		if (destClass == SCAN && !Common.getIsFirstScan(this)) {
			startActivity();
			finish();
		} else {
			setContentView(R.layout.activity_splash_guide);
			// Images are neither memory- nor disk-cached. RGB_565 uses 2 bytes per pixel rather
			// than 4, halving bitmap size for the full-screen pictures.
			options = new DisplayImageOptions.Builder().cacheInMemory(false)
					.cacheOnDisk(false).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.decodingOptions(new BitmapFactory.Options())
					.resetViewBeforeLoading(true)
					.displayer(new FadeInBitmapDisplayer(500)).build();
			initDots();
			initView();
		}
	}

	private void initView() {

		btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setText(btnStartText);
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity();
			}
		});

		imageViews = new ArrayList<View>();

		// 初始化引导图片列表
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		for (int i : imageIds) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(layoutParams);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(
					"drawable://" + String.valueOf(i), iv, options);
			imageViews.add(iv);
		}

		// ViewPager *****************************
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 初始化Adapter
		IntroPagerAdapter vpAdapter = new IntroPagerAdapter(imageViews);
		viewPager.setAdapter(vpAdapter);
		// 绑定回调
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurDot(position);
			}
		});
	}

	private void startActivity() {
		// finish is called before starting the next screen so this guide is not left on the back
		// stack.
		finish();
		Intent intent = new Intent();
		switch (destClass) {
		// An unknown destination value falls through to the main screen.
		default:
		case MAIN:
			intent.setClass(this, MainActivity.class);
			break;

		case SCAN:
			intent.setClass(this, YiYeSearchInvoiceScanActivity.class);
			// Clearing the first-scan flag here makes later SCAN launches skip the guide.
			Common.saveIsFirstScan(this);
			break;
		}

		startActivity(intent);
	}

	private void releaseMemory() {
		if (imageViews != null) {
			for (int i = 0; i < imageViews.size(); i++) {
				ImageView iv = (ImageView) imageViews.get(i);
				// Drops each page's bitmap and then asks for a garbage collection.
				iv.setImageBitmap(null);
			}
		}
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化页面位置INDEX
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.llDotContainer);

		dots = new ImageView[dotsCount];

		for (int i = 0; i < dots.length; i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the dot's index, set just below before any click can happen.
					int position = (Integer) v.getTag();
					setCurView(position);
					setCurDot(position);
				}
			});
			dots[i].setTag(i);
		}

		currentIndex = 0;
		// A disabled dot marks the current page; page 0 is current at start.
		dots[currentIndex].setEnabled(false);
	}

	/**
	 * 设置当前页面
	 */
	private void setCurView(int position) {
		viewPager.setCurrentItem(position);
	}

	/**
	 * 设置当前页的位置Dot
	 */
	private void setCurDot(int positon) {
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(1000);
		// The old dot is re-enabled before the new one is disabled, so exactly one dot is
		// disabled; when both are the same index the dot ends disabled.
		dots[currentIndex].setEnabled(true);
		dots[positon].setEnabled(false);
		dots[positon].startAnimation(animation);
		currentIndex = positon;
		// Index 3 is the last page; with dotsCount 4 only that page shows the button.
		if (currentIndex == dotsCount - 1) {
			if (!justShowPages) {
				btnStart.setVisibility(View.VISIBLE);
				btnStart.startAnimation(animation);
			}
		} else {
			btnStart.setVisibility(View.GONE);
		}
	}
}
