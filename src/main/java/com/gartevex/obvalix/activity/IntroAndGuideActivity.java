/*
 * A launch screen that shows the app version on a blue background and starts Preloading with the
 * current area value, passing itself as the ICloseWin callback. When preloading calls CloseWin,
 * SplashTask finishes this screen. It opens SplashGuideActivity if the stored first-open version
 * code differs from the current one and saves the current code; otherwise it opens MainActivity.
 * The class also holds helpers for a four-page image pager with a dot indicator, where the start
 * button shows only on the last page. Back presses are ignored, so the screen can only be left
 * through SplashTask.
 */
package com.gartevex.obvalix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.menu2.SplashGuideActivity;
import com.gartevex.obvalix.adapter.IntroPagerAdapter;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.CurrentVersion;
import com.gartevex.obvalix.common.ICloseWin;
import com.gartevex.obvalix.common.Preloading;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.ixlerel.app.install.area.NowAreaValue;

import java.util.ArrayList;
import java.util.List;

public class IntroAndGuideActivity extends YiyeActivity implements ICloseWin {
	private static final String TAG = "IntroAndGuideActivity";
	private RelativeLayout mContainer;
	private ImageView ivBackgroud;
	private Bitmap logo;
	private ViewPager viewPager;

	/**
	 * Must equal the length of imageIds and the number of dot children in llDotContainer, or
	 * setCurDot and initDots index past the end.
	 */
	private final int dotsCount = 4;
	private ImageView[] dots;
	private int currentIndex = 0;
	private LinearLayout dotContainer;
	private DisplayImageOptions options;
	List<View> imageViews;

	public static final int[] imageIds = new int[] { R.drawable.yiyeguide11,
			R.drawable.yiyeguide22, R.drawable.yiyeguide33,
			R.drawable.yiyeguide44 };
	private Button btnStart;
	TextView txtVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_intro);
		// Guide images are kept in neither the memory cache nor the disk cache, are decoded as
		// RGB_565 (2 bytes per pixel) and fade in over 500 ms.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(false).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(new BitmapFactory.Options())
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(500)).build();
		initSplashPage();
	}

	private void startADActivity() {
		finish();
		Intent intent = new Intent(IntroAndGuideActivity.this,
				com.ixlerel.ad.activity.MainActivity.class);
		startActivity(intent);
	}

	private void initSplashPage() {

		dotContainer = (LinearLayout) findViewById(R.id.llDotContainer1);

		ivBackgroud = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ivBackgroud.setLayoutParams(layoutParams);

		txtVersion = (TextView) findViewById(R.id.txt_app_version);
		String format = getResources().getString(
				R.string.format_version_number);
		txtVersion.setText(String.format(format,
				CurrentVersion.getVerName(this)));
		txtVersion.setVisibility(View.VISIBLE);
		dotContainer.setVisibility(View.GONE);

		mContainer = (RelativeLayout) findViewById(R.id.container);

		mContainer.addView(ivBackgroud);
		mContainer.setBackgroundColor(getResources().getColor(
				R.color.welcome_page_bg_blue));
		System.out.println("预加载开始");
		NowAreaValue nv = new NowAreaValue();

		// Preloading receives this activity as its ICloseWin, so CloseWin is the hand-off point
		// once loading ends.
		Preloading.getInstance().Load(nv.NowAreaCityValue3(this), this);
	}

	private void initPagerView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		IntroPagerAdapter adapter = new IntroPagerAdapter(imageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 设置底部小点选中状态
				setCurDot(position);
			}
		});
	}

	private void initViews() {

		btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 进入主页面
				startMainActivity();
			}
		});

		imageViews = new ArrayList<View>();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		for (int id : imageIds) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(layoutParams);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage("drawable://" + id, iv,
					options);
			imageViews.add(iv);
		}

	}

	/**
	 * 初始化底部小点
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.llDotContainer);

		dots = new ImageView[dotsCount];

		// Requires llDotContainer to hold at least dotsCount ImageView children. Here, enabled
		// means "not selected", and each dot's tag holds its index, which the click handler reads
		// back as the page to show.
		for (int i = 0; i < dots.length; i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);// 都设为未选中
			dots[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					setCurView(position);
					setCurDot(position);
				}
			});
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(false);// 设置为选中状态
	}

	/**
	 * 设置当前view
	 * 
	 * @param position
	 */
	private void setCurView(int position) {
		viewPager.setCurrentItem(position);
	}

	/**
	 * 设置当前的引导点
	 */
	private void setCurDot(int positon) {
		// Re-enables the old dot, disables the new one and fades it in over 1000 ms. For position
		// 3 (dotsCount - 1) the start button is shown with the same fade; any other position hides
		// it.
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(1000);

		dots[currentIndex].setEnabled(true);
		dots[positon].setEnabled(false);
		dots[positon].startAnimation(anim);
		currentIndex = positon;

		// 判断是否是最后一页，若是则显示按钮
		if (currentIndex == dotsCount - 1) {
			btnStart.setVisibility(View.VISIBLE);
			btnStart.startAnimation(anim);
		} else {
			btnStart.setVisibility(View.GONE);
		}
	}

	private void startMainActivity() {
		finish();
		Intent intent = new Intent(IntroAndGuideActivity.this,
				MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Recycles the logo bitmap if present and releases the background and page image views, then
	 * requests a garbage collection.
	 */
	private void releaseMemory() {
		if (logo != null && !logo.isRecycled()) {
			logo.recycle();
			logo = null;
		}

		AndroidSystemUtil.releaseImageViewResouce(ivBackgroud);
		if (imageViews != null) {
			for (int i = 0; i < imageViews.size(); i++) {
				ImageView iv = (ImageView) imageViews.get(i);
				AndroidSystemUtil.releaseImageViewResouce(iv);
			}
		}
		System.gc();
	}

	/**
	 * Left empty on purpose so Back cannot leave the splash while preloading runs.
	 */
	@Override
	public void onBackPressed() {
		// disable going back to the MainActivity
	}

	@Override
	protected void onDestroy() {
		Log.i("Intro", "des");
		super.onDestroy();
		System.gc();
	}

	class SplashTask implements Runnable {

		@Override
		public void run() {
			IntroAndGuideActivity.this.finish();
			// For example, with a stored code of 5 and a current code of 6, the guide opens and 6
			// is saved, so the next launch goes straight to MainActivity.
			int intVerSource = Common.getFirstOpen(IntroAndGuideActivity.this);
			int intVerCurr = CurrentVersion.getVerCode(IntroAndGuideActivity.this);
			if (intVerSource != intVerCurr) {
				Intent i = new Intent(IntroAndGuideActivity.this,
						SplashGuideActivity.class);
				startActivity(i);
				Common.saveFirstOpen(IntroAndGuideActivity.this, intVerCurr);
			} else {
				startMainActivity();
			}
		}

	}

	@Override
	public void CloseWin() {
		// A delay of 0 still defers SplashTask to a later pass of the calling thread's message
		// queue instead of running it inside CloseWin.
		Handler handler = new Handler();
		handler.postDelayed(new SplashTask(), 0);
	}

}
