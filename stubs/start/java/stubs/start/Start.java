package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The start: runs the app under Robolectric (its host here) against the stand-in server and plays a
 * user's actions, one a line, printing the screen after each. See the README for the actions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
public class Start {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private CharSequence lastToast;
	private int toastsShown;

	/** The screens go here; what the app itself prints goes to target/start-app.log. */
	private static final java.io.PrintStream OUT = System.out;

	public static void main(String[] args) {
		Result r = new JUnitCore().run(Start.class);
		for (Failure f : r.getFailures()) {
			OUT.println("FAILED: " + f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		new File("target").mkdirs();
		System.setOut(new java.io.PrintStream(new FileOutputStream("target/start-app.log"), true, "UTF-8"));
		StubServer.start();
		ShadowAlarmManager.setAutoSchedule(true);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// the phone's identity (IMEI), which the app sends as the user of complaints and answers
		shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Application app = RuntimeEnvironment.getApplication();
		OUT.println("application " + app.getClass().getName() + " started");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		if (!launchers.isEmpty()) {
			main.setClassName(app, launchers.get(0).activityInfo.name);
			launch(main);
			settle(3);
			print();
		} else {
			OUT.println("(no launcher activity in the build yet)");
		}
		String file = System.getProperty("start.script");
		BufferedReader in = new BufferedReader(file == null || file.isEmpty()
				? new InputStreamReader(System.in) : new FileReader(file));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			OUT.println("> " + line);
			try {
				act(line);
			} catch (Throwable e) {
				OUT.println("! " + e);
			}
			print();
		}
		for (boolean top = true; !stack.isEmpty(); top = false) {
			close(stack.remove(stack.size() - 1), top);
		}
	}

	private Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void act(String line) throws Exception {
		String[] w = line.split("\\s+", 2);
		String rest = w.length > 1 ? w[1].trim() : "";
		switch (w[0]) {
		case "start":
			startActivity(rest);
			break;
		case "tap":
			tap(rest);
			break;
		case "type": {
			String[] a = rest.split("\\s+", 2);
			TextView v = (TextView) find(a[0], false);
			v.requestFocus();
			v.setText(a.length > 1 ? a[1] : "");
			break;
		}
		case "pick": {
			String[] a = rest.split("\\s+", 2);
			pick((AdapterView<?>) find(a[0], false), a.length > 1 ? a[1] : "");
			break;
		}
		case "menu":
			menu(rest);
			break;
		case "up":
			top().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			break;
		case "back":
			back();
			break;
		case "network":
			network(!rest.equals("off"));
			break;
		case "swipe": {
			String[] a = rest.split("\\s+");
			swipe(find(a[0], false), a.length > 1 ? a[1] : "left");
			break;
		}
		case "touch": {
			String[] a = rest.split("\\s+");
			View v = find(a[0], false);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			String where = a.length > 1 ? a[1] : "center";
			float x = where.equals("right") ? v.getWidth() - v.getPaddingRight() - 10 : where.equals("left") ? v.getPaddingLeft() + 10 : v.getWidth() / 2f;
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
			break;
		}
		case "post":
			post(rest);
			return;
		case "wait":
			settle(rest.isEmpty() ? 10 : Double.parseDouble(rest));
			return;
		case "shot":
			shot(rest);
			return;
		default:
			throw new IllegalArgumentException("unknown action " + w[0]);
		}
		settle(2);
	}

	private void startActivity(String rest) throws Exception {
		String[] a = rest.split("\\s+");
		Intent intent = new Intent();
		Application app = RuntimeEnvironment.getApplication();
		try {
			Class.forName(a[0]);
			intent.setClassName(app, a[0]);
		} catch (ClassNotFoundException e) {
			intent.setAction(a[0]);
		}
		for (int i = 1; i < a.length; i++) {
			String[] kv = a[i].split("=", 2);
			String key = kv[0];
			String value = kv.length > 1 ? kv[1] : "";
			if (key.endsWith(":int")) {
				intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
			} else if (key.endsWith(":bool")) {
				intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
			} else {
				intent.putExtra(key, value);
			}
		}
		launch(intent);
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName c = intent.getComponent();
		if (c == null) {
			ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
			if (ri == null) {
				OUT.println("! no activity for " + intent);
				return;
			}
			intent.setClassName(app, ri.activityInfo.name);
			c = intent.getComponent();
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(c.getClassName());
		} catch (ClassNotFoundException e) {
			OUT.println("! not in the build: " + c.getClassName());
			return;
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause();
		}
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent);
		stack.add(ctl);
		// as a phone does, an activity that finished in onCreate is neither started nor resumed
		if (ctl.create().get().isFinishing()) {
			unstarted.add(ctl.get());
		} else {
			ctl.start().postCreate(null).resume().visible();
		}
	}

	/** Activities that finished in onCreate (never started, so only destroyed). */
	private final java.util.Set<Activity> unstarted = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Activity, Boolean>());

	/** Closes CTL's activity from whatever state it reached. */
	private void close(ActivityController<? extends Activity> ctl, boolean resumed) {
		if (unstarted.remove(ctl.get())) {
			ctl.destroy();
		} else {
			(resumed ? ctl.pause() : ctl).stop().destroy();
		}
	}

	/** Runs the main looper and background work: until idle and quiet, at most SECONDS. */
	private void settle(double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		String last = null;
		long stableSince = System.currentTimeMillis();
		long clock = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			follow();
			frame();
			String now = screen();
			if (!now.equals(last)) {
				last = now;
				stableSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - stableSince > 800 && shadowOf(Looper.getMainLooper()).isIdle()
					&& !alarmDue(end - System.currentTimeMillis())) {
				break;
			}
			Thread.sleep(50);
			// the app's clock keeps pace with the wall clock
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(System.currentTimeMillis() - clock));
			clock = System.currentTimeMillis();
		}
	}

	private Bitmap frameBitmap;

	/** Draws the windows as the screen would, so that animations (a drawer sliding) move on. */
	private void frame() {
		for (View root : roots()) {
			if (root.getWidth() <= 0 || root.getHeight() <= 0) {
				continue;
			}
			if (frameBitmap == null || frameBitmap.getWidth() != root.getWidth() || frameBitmap.getHeight() != root.getHeight()) {
				frameBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			}
			root.draw(new Canvas(frameBitmap));
		}
	}

	/** Whether an alarm of the app goes off within the next MILLIS (the clock runs on while waiting). */
	private static boolean alarmDue(long millis) {
		android.app.AlarmManager am = (android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			boolean elapsed = a.type == android.app.AlarmManager.ELAPSED_REALTIME || a.type == android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP;
			if (a.triggerAtTime - (elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis()) < millis) {
				return true;
			}
		}
		return false;
	}

	/** Starts what the top activity started and closes what finished, as the system would. */
	private void follow() throws Exception {
		for (int guard = 0; guard < 20; guard++) {
			runServices();
			Activity top = top();
			if (top == null) {
				return;
			}
			ShadowActivity s = shadowOf(top);
			Intent next = s.peekNextStartedActivity();
			if (next != null) {
				ShadowActivity.IntentForResult forResult = s.peekNextStartedActivityForResult();
				s.getNextStartedActivity();
				if (forResult != null && forResult.intent == next && picture(top, next)) {
					continue;
				}
				launch(next);
				if (forResult != null && forResult.intent == next && forResult.requestCode >= 0) {
					results.put(top(), new Object[] {top, forResult.requestCode, next});
				}
				continue;
			}
			for (int i = stack.size() - 2; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					results.remove(stack.get(i).get());
					unstarted.remove(stack.get(i).get());
					stack.remove(i).destroy();
				}
			}
			if (top.isFinishing()) {
				ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
				Object[] r = results.remove(top);
				close(done, true);
				if (!stack.isEmpty()) {
					Activity parent = top();
					if (r != null && r[0] == parent) {
						shadowOf(parent).receiveResult((Intent) r[2],
								s.getResultCode(), s.getResultIntent());
					}
					stack.get(stack.size() - 1).resume();
				}
				continue;
			}
			return;
		}
	}

	private final java.util.Map<Activity, Object[]> results = new java.util.HashMap<>();

	/** Runs the services the app started (an IntentService's work on this thread), and tells the system's
	 * task list which activity is on top, as the system would. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top() == null ? null : top().getComponentName();
		shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
				.setTasks(task.topActivity == null ? new ArrayList<ActivityManager.RunningTaskInfo>() : java.util.Collections.singletonList(task));
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (service.getComponent() == null) {
				continue;
			}
			Class c = Class.forName(service.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(c)) {
				Robolectric.buildIntentService(c, service).create().handleIntent().destroy();
			} else if (Service.class.isAssignableFrom(c)) {
				Robolectric.buildService(c, service).create().startCommand(0, 1);
			}
		}
	}

	/** The back key, as a phone gives it: to an open dialog or popup first, then to an open drawer, then the activity. */
	private void back() {
		List<View> roots = roots();
		View above = roots.isEmpty() ? null : roots.get(roots.size() - 1);
		if (above != null && above != top().getWindow().getDecorView()) {
			above.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			above.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return;
		}
		List<View> all = new ArrayList<>();
		collect(top().getWindow().getDecorView(), all);
		for (View v : all) {
			if (v instanceof android.support.v4.widget.DrawerLayout) {
				android.support.v4.widget.DrawerLayout d = (android.support.v4.widget.DrawerLayout) v;
				if (d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
					d.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
					return;
				}
			}
		}
		top().onBackPressed();
	}

	private NetworkInfo[] networkOn;

	/**
	 * The phone's network (a device stand-in) switched off or on: the connection state the app reads, the
	 * broadcast the system sends, and while off no connection gets out (the proxy setting points nowhere).
	 */
	private void network(boolean on) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager cm = shadowOf(manager);
		if (networkOn == null) {
			networkOn = new NetworkInfo[] {manager.getActiveNetworkInfo(), manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
					manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)};
		}
		if (on) {
			cm.setActiveNetworkInfo(networkOn[0]);
			cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkOn[1]);
			cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkOn[2]);
			StubServer.start();
		} else {
			cm.setActiveNetworkInfo(null);
			for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
				cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
						NetworkInfo.State.DISCONNECTED));
			}
			System.setProperty("http.proxyPort", "1");
		}
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * The phone's gallery and camera (device stand-ins): a request to pick an image or to take a photo is
	 * answered with the picture file named by the system property stubs.camera.picture (the gallery gives its
	 * row, the camera writes it where it is asked to); without it the user backs out. False for other requests.
	 */
	private boolean picture(Activity asker, Intent request) throws Exception {
		boolean pick = Intent.ACTION_PICK.equals(request.getAction()) && request.getData() != null
				&& request.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
		if (!pick && !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
			return false;
		}
		String name = System.getProperty(PICTURE_PROPERTY, "");
		final File file = new File(name);
		if (name.isEmpty() || !file.isFile()) {
			OUT.println("  (no picture: " + PICTURE_PROPERTY + "=" + name + ")");
			shadowOf(asker).receiveResult(request, Activity.RESULT_CANCELED, null);
			return true;
		}
		Intent result = null;
		if (pick) {
			ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new android.content.ContentProvider() {
				public boolean onCreate() {
					return true;
				}
				public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
					android.database.MatrixCursor row = new android.database.MatrixCursor(columns);
					Object[] values = new Object[columns.length];
					for (int i = 0; i < columns.length; i++) {
						values[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? file.getAbsolutePath()
								: MediaStore.Images.Media.DISPLAY_NAME.equals(columns[i]) ? file.getName() : null;
					}
					row.addRow(values);
					return row;
				}
				public String getType(android.net.Uri uri) {
					return "image/*";
				}
				public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
					return null;
				}
				public int delete(android.net.Uri uri, String selection, String[] args) {
					return 0;
				}
				public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
					return 0;
				}
			});
			result = new Intent().setData(android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
		} else {
			android.net.Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			java.nio.file.Files.copy(file.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(asker).receiveResult(request, Activity.RESULT_OK, result);
		return true;
	}

	private static final String PICTURE_PROPERTY = "stubs.camera.picture";

	/** POSTs a form (key=value ...) to URL through the proxy setting (the stand-in) and prints the answer. */
	private void post(String rest) throws Exception {
		String[] a = rest.split("\\s+");
		StringBuilder form = new StringBuilder();
		for (int i = 1; i < a.length; i++) {
			String[] kv = a[i].split("=", 2);
			form.append(form.length() > 0 ? "&" : "").append(java.net.URLEncoder.encode(kv[0], "UTF-8")).append('=')
					.append(java.net.URLEncoder.encode(kv.length > 1 ? kv[1] : "", "UTF-8"));
		}
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(a[0]).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes("UTF-8"));
		java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		OUT.println("  posted: " + c.getResponseCode() + " " + out.toString("UTF-8"));
	}

	/** The top activity's window and the windows above it (dialogs, popups): what the screen shows. */
	private List<View> roots() {
		List<View> all = allRoots();
		Activity top = top();
		int at = top == null ? -1 : all.indexOf(top.getWindow().getDecorView());
		return at < 0 ? all : all.subList(at, all.size());
	}

	@SuppressWarnings("unchecked")
	private static List<View> allRoots() {
		try {
			Class<?> g = Class.forName("android.view.WindowManagerGlobal");
			Object global = g.getMethod("getInstance").invoke(null);
			Field f = g.getDeclaredField("mViews");
			f.setAccessible(true);
			List<View> views = new ArrayList<>((List<View>) f.get(global));
			List<View> shown = new ArrayList<>();
			for (View v : views) {
				if (v.isShown() || v.getWindowVisibility() == View.VISIBLE) {
					shown.add(v);
				}
			}
			return shown;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() == 0) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		out.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The topmost visible view whose id name (or, unless byIdOnly, text) is TARGET. */
	private View find(String target, boolean byIdOnly) {
		List<View> roots = roots();
		View byText = null;
		for (int r = roots.size() - 1; r >= 0; r--) {
			List<View> all = new ArrayList<>();
			collect(roots.get(r), all);
			// not a pager's pages beside the current one (what lies below can be scrolled to)
			final int width = roots.get(r).getWidth();
			all.removeIf(v -> {
				int[] at = new int[2];
				v.getLocationInWindow(at);
				return at[0] >= width || at[0] + v.getWidth() <= 0;
			});
			for (View v : all) {
				if (target.equals(idName(v))) {
					return v;
				}
			}
			if (!byIdOnly) {
				for (View v : all) {
					if (v instanceof TextView && target.equals(String.valueOf(((TextView) v).getText()).trim())) {
						return v;
					}
				}
				for (View v : all) {
					if (byText == null && v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(target)) {
						byText = v;
					}
				}
			}
			if (byText != null) {
				return byText;
			}
		}
		throw new IllegalArgumentException("no visible view " + target);
	}

	private void tap(String target) {
		View v = find(target, false);
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.hasOnClickListeners()) {
				c.performClick();
				return;
			}
			if (c.getParent() instanceof AdapterView && !(c.getParent() instanceof Spinner)) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
				return;
			}
			if (c.isClickable() || c.hasOnClickListeners()) {
				c.performClick();
				return;
			}
		}
		v.performClick();
	}

	private void pick(AdapterView<?> spinner, String text) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (String.valueOf(spinner.getItemAtPosition(i)).trim().equals(text)) {
				spinner.setSelection(i);
				return;
			}
		}
		throw new IllegalArgumentException("no item " + text);
	}

	private void menu(String target) {
		Activity a = top();
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			String id = item.getItemId() > 0 ? a.getResources().getResourceEntryName(item.getItemId()) : "";
			if (target.equals(id) || target.equals(String.valueOf(item.getTitle()))) {
				a.onOptionsItemSelected(item);
				return;
			}
		}
		throw new IllegalArgumentException("no menu item " + target);
	}

	private void swipe(View v, String direction) {
		boolean right = direction.equals("right");
		if (direction.equals("down") || direction.equals("up")) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			float x = at[0] + v.getWidth() / 2f;
			float from = direction.equals("down") ? at[1] + 10 : at[1] + v.getHeight() - 10;
			float to = direction.equals("down") ? at[1] + v.getHeight() - 10 : at[1] + 10;
			long t = SystemClock.uptimeMillis();
			View root = v.getRootView();
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
			for (int i = 1; i <= 10; i++) {
				root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
			}
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
			return;
		}
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c instanceof android.support.v4.view.ViewPager) {
				android.support.v4.view.ViewPager p = (android.support.v4.view.ViewPager) c;
				p.setCurrentItem(p.getCurrentItem() + (right ? -1 : 1));
				return;
			}
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float y = at[1] + v.getHeight() / 2f;
		float from = right ? at[0] + 10 : at[0] + v.getWidth() - 10;
		float to = right ? at[0] + v.getWidth() - 10 : at[0] + 10;
		long t = SystemClock.uptimeMillis();
		View root = v.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
	}

	private void shot(String name) throws Exception {
		View root = top().getWindow().getDecorView();
		List<View> roots = roots();
		if (!roots.isEmpty()) {
			root = roots.get(roots.size() - 1);
		}
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		OUT.println("saved " + f);
	}

	private String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = top();
		if (a != null) {
			CharSequence title = a.getTitle();
			if (a instanceof android.support.v7.app.AppCompatActivity && ((android.support.v7.app.AppCompatActivity) a).getSupportActionBar() != null) {
				title = ((android.support.v7.app.AppCompatActivity) a).getSupportActionBar().getTitle();
			}
			sb.append("[").append(a.getClass().getName()).append("] ").append(title).append('\n');
		}
		for (View root : roots()) {
			List<View> all = new ArrayList<>();
			collect(root, all);
			for (View v : all) {
				String id = idName(v);
				boolean framework = id != null && v.getId() < 0x7f000000;
				if (v instanceof TextView) {
					String text = String.valueOf(((TextView) v).getText()).trim();
					if (!text.isEmpty() || (id != null && !framework)) {
						sb.append("  ").append(id == null || framework ? "" : id + ": ").append(text.replace('\n', ' '))
								.append(v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked() ? " [checked]" : "").append('\n');
					}
				} else if (id != null && !framework && (v instanceof AdapterView || v.isClickable())) {
					sb.append("  [").append(id).append("] ").append(v.getClass().getSimpleName()).append('\n');
				}
			}
		}
		return sb.toString();
	}

	private final java.util.Set<Notification> notified = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Notification, Boolean>());

	private void print() {
		OUT.print(screen());
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		for (Notification n : all) {
			if (notified.add(n)) OUT.println("  notification: " + n.tickerText + " | " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		// a toast shown again (the same text, or the same Toast) is a new toast too
		if (toast != null && (toast != lastToast || ShadowToast.shownToastCount() != toastsShown)) {
			OUT.println("  toast: " + toast);
			lastToast = toast;
			toastsShown = ShadowToast.shownToastCount();
		}
		OUT.flush();
	}
}
