package com.gartevex.obvalix.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixlerel.app.install.area.FunctionItem;
import com.ixlerel.app.install.area.NowAreaValue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the news part's tests share: the area the user picked, waiting for the screen, reading it. */
final class NewsTests {

	private NewsTests() {
	}

	/** The area as the area screen saves it (广州: site gzsgsww, app tax_gdqy; 湛江: 001014, tax_gdzj). */
	static void area(String city, String v1, String v2, String v3) {
		NowAreaValue nav = new NowAreaValue();
		nav.setProvinceName("广东");
		nav.setProvinceValue1("gd");
		nav.setActivityAdapter(new FunctionItem());
		nav.setCityName(city);
		nav.setCityValue1(v1);
		nav.setCityValue2(v2);
		nav.setCityValue3(v3);
		nav.setCityValue4("0");
		nav.saveLocalData(nav, RuntimeEnvironment.getApplication());
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper and lets background work go on until COND holds (at most 15 s). */
	static boolean waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return true;
			}
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		}
		return false;
	}

	/** The text of every shown TextView under V, one a line. */
	static String text(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	static String text(Activity a) {
		return text(a.getWindow().getDecorView());
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) v;
			if (av.getAdapter() != null) {
				try {
					for (int i = 0; i < av.getAdapter().getCount(); i++) {
						collect(av.getAdapter().getView(i, null, (ViewGroup) av), sb);
					}
				} catch (IndexOutOfBoundsException e) {
					// a list the app refills off the main thread, read mid-way: read again later
				}
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	/** A user's pull from the start (or the END) of the list V, released past the threshold. */
	static void pull(PullToRefreshBase<?> v, boolean end) {
		if (end && v.getRefreshableView() instanceof ListView) {
			ListView lv = (ListView) v.getRefreshableView();
			lv.setSelection(lv.getCount() - 2);
			lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
			lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		}
		float y = v.getHeight() / 2f, dy = end ? -600 : 600;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/** What the app last handed WEBVIEW as a page ("" before that). */
	static String loaded(WebView wv) {
		ShadowWebView s = shadowOf(wv);
		return s.getLastLoadData() != null ? s.getLastLoadData().data
				: s.getLastLoadDataWithBaseURL() != null ? s.getLastLoadDataWithBaseURL().data : "";
	}

	/** The toast shown last, or "". */
	static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}
}
