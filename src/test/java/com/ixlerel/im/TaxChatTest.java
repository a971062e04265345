package com.ixlerel.im;

import static com.ixlerel.im.Im.desk;
import static com.ixlerel.im.Im.fire;
import static com.ixlerel.im.Im.onTop;
import static com.ixlerel.im.Im.texts;
import static com.ixlerel.im.Im.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gartevex.obvalix.R;
import com.ixlerel.im.activity.TaxChatActivity;
import com.ixlerel.im.activity.TaxCustomerServiceListActivity;
import com.ixlerel.im.util.Config;
import com.ixlerel.im.widgets.SelectFileDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StubServer;
import stubs.server.im.ImData;

/** The tax-service chat: the agent list, sending text, emotions, files and photos, the agent's replies, history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaxChatTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void loggedOut() {
		Im.reset();
	}

	@After
	public void quiet() throws Exception {
		Im.cancelRequests();
	}

	/** Logs in as a tourist from the list screen and waits for the agents. */
	static TaxCustomerServiceListActivity list() throws Exception {
		return listController().get();
	}

	static ActivityController<TaxCustomerServiceListActivity> listController() throws Exception {
		Intent intent = new Intent().putExtra("login_mode_intent", "tourist_login");
		ActivityController<TaxCustomerServiceListActivity> controller = Robolectric
				.buildActivity(TaxCustomerServiceListActivity.class, intent).setup();
		final TaxCustomerServiceListActivity list = controller.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(list.getWindow().getDecorView()).contains("咨询员张敏");
			}
		});
		return controller;
	}

	/** Opens the chat with the agent NAME from the list, as a tap on the row does. */
	static ActivityController<TaxChatActivity> chat(TaxCustomerServiceListActivity list, String name) {
		ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.elv_tax_server_list);
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (texts(lv.getChildAt(i)).startsWith(name)) {
				lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
			}
		}
		Intent next = shadowOf(list).getNextStartedActivity();
		ActivityController<TaxChatActivity> chat = Robolectric.buildActivity(TaxChatActivity.class, next).setup();
		onTop(chat.get());
		return chat;
	}

	static String rows(Activity chat) {
		return texts(chat.findViewById(R.id.lv_chat_list));
	}

	@Test
	public void agentListShowsWhoIsOnline() throws Exception {
		TaxCustomerServiceListActivity list = list();
		ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.elv_tax_server_list);
		assertEquals("咨询人员[3]\n咨询员张敏\n咨询员李伟\n咨询员黄丽\n", texts(lv));
		int[] heads = {R.drawable.ic_account_online, R.drawable.ic_account_offline, R.drawable.ic_account_online};
		for (int i = 0; i < 3; i++) {
			ImageView head = (ImageView) lv.getChildAt(i + 1).findViewById(R.id.iv_item_tax_server_child_head);
			assertEquals(heads[i], shadowOf(head.getDrawable()).getCreatedFromResId());
		}
		assertEquals("tourist_login", Config.taxLoginMode);
	}

	@Test
	public void sendsTextWithAnEmotion() throws Exception {
		final TaxChatActivity chat = chat(list(), "咨询员张敏").get();
		android.widget.EditText input = (android.widget.EditText) chat.findViewById(R.id.et_chat_input);
		long t = SystemClock.uptimeMillis();
		float x = input.getWidth() - input.getPaddingRight() - 5;
		input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		assertTrue(chat.findViewById(R.id.ll_chat_emotion_container).isShown());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		input.setText("请问怎么领发票");
		input.setSelection(input.length());
		GridView grid = (GridView) chat.findViewById(R.id.egv_emotion_girdview);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		chat.findViewById(R.id.btn_chat_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ImData.inbox("zx001").isEmpty() && !chat.findViewById(R.id.pb_item_send_message_progress).isShown();
			}
		});
		ImData.Msg m = ImData.inbox("zx001").get(ImData.inbox("zx001").size() - 1);
		assertEquals("<intf:宋体;000000;14>请问怎么领发票<inti:003>", m.data);
		assertEquals(Config.taxImUser.getUserName(), m.sender);
		assertTrue(rows(chat).contains("请问怎么领发票<inti:003>"));
		assertEquals("", input.getText().toString());
	}

	@Test
	public void sendsAFileAndAPhoto() throws Exception {
		final TaxChatActivity chat = chat(list(), "咨询员黄丽").get();
		File dir = Files.createTempDirectory("im").toFile();
		File file = new File(dir, "问题清单.txt");
		Files.write(file.toPath(), "一、发票领用".getBytes("UTF-8"));
		// the file: chosen in the file dialog
		chat.findViewById(R.id.imgBtn_chat_img_file).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(SelectFileDialog.class.getName(), pick.getComponent().getClassName());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// the photo: taken by the camera into the file the chat names
		chat.findViewById(R.id.imgBtn_chat_img_file).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		Intent camera = shadowOf(chat).getNextStartedActivity();
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ImData.inbox("zx003").size() == 2;
			}
		});
		List<ImData.Msg> inbox = ImData.inbox("zx003");
		ImData.Msg sentFile = inbox.get(0).kind == 1 ? inbox.get(0) : inbox.get(1);
		ImData.Msg sentPhoto = inbox.get(0).kind == 1 ? inbox.get(1) : inbox.get(0);
		String id = sentFile.data.replaceAll("<intl:(\\d+);.*", "$1");
		assertEquals("<intl:" + id + ";18;问题清单.txt>", sentFile.data);
		assertArrayEquals(Files.readAllBytes(file.toPath()), ImData.file(Integer.parseInt(id)).bytes);
		String photoId = sentPhoto.data.replaceAll("<intp:(\\d+)>", "$1");
		assertArrayEquals(Files.readAllBytes(new File(photo.getPath()).toPath()), ImData.file(Integer.parseInt(photoId)).bytes);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !chat.findViewById(R.id.pb_item_send_message_progress).isShown();
			}
		});
		assertTrue(rows(chat).contains("问题清单.txt\n18.00B"));
	}

	@Test
	public void agentRepliesArriveAndStayInTheHistory() throws Exception {
		TaxCustomerServiceListActivity list = list();
		ActivityController<TaxChatActivity> controller = chat(list, "咨询员张敏");
		final TaxChatActivity chat = controller.get();
		String user = Config.taxImUser.getUserName();
		desk("reply", "sender=zx001&receiver=" + user + "&text=您好<inti:010>");
		desk("reply", "sender=zx001&receiver=" + user + "&file_name=须知.txt&file_text=带上营业执照");
		fire("com.ixlerel.im.receiver.ACTION_TAX_GET_MSG");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(chat).contains("须知.txt");
			}
		});
		assertTrue(rows(chat).contains("您好<inti:010>\n"));
		Im.shown(chat.getWindow().getDecorView(), R.id.tv_item_receive_message_file_state).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(chat).contains("已下载");
			}
		});
		assertEquals("带上营业执照", new String(Files.readAllBytes(new File(
				com.gartevex.obvalix.common.Common.BASE_LOCAL_PATH + "/12366/download/须知.txt").toPath()), "UTF-8"));
		controller.pause().stop().destroy();

		final TaxChatActivity again = chat(list, "咨询员张敏").get();
		assertTrue(rows(again), rows(again).contains("您好<inti:010>\n"));
		assertTrue(rows(again).contains("须知.txt"));
	}

	/** A file the server no longer has fails to download, and stays open to a retry when the list is redrawn. */
	@Test
	public void aFailedDownloadCanBeRetried() throws Exception {
		TaxCustomerServiceListActivity list = list();
		String user = Config.taxImUser.getUserName();
		android.content.ContentValues v = new android.content.ContentValues();
		v.put("UserName", user);
		v.put("OtherUserName", "zx001");
		v.put("DataKind", 1);
		v.put("DataType", 1);
		v.put("DataDate", "2024-03-01 10:00:00");
		v.put("Data", "<intl:999;5;旧表.txt>");
		v.put("FileId", "999");
		v.put("FileName", "旧表.txt");
		v.put("FileSize", "5.00B");
		v.put("IsDownload", 0);
		com.ixlerel.im.db.IMDbUtils.getDb(list).insert("t_tax_chat_data", null, v);
		final TaxChatActivity chat = chat(list, "咨询员张敏").get();
		Im.shown(chat.getWindow().getDecorView(), R.id.tv_item_receive_message_file_state).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(chat).contains("点击重试");
			}
		});
		desk("reply", "sender=zx001&receiver=" + user + "&text=请再试一次");
		fire("com.ixlerel.im.receiver.ACTION_TAX_GET_MSG");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(chat).contains("请再试一次");
			}
		});
		assertTrue(rows(chat), rows(chat).contains("旧表.txt\n5.00B\n点击重试"));
	}

	@Test
	public void pullLoadsOlderMessages() throws Exception {
		TaxCustomerServiceListActivity list = list();
		for (int i = 1; i <= 15; i++) {
			android.content.ContentValues v = new android.content.ContentValues();
			v.put("UserName", Config.taxImUser.getUserName());
			v.put("OtherUserName", "zx002");
			v.put("DataKind", i % 2);
			v.put("DataType", 0);
			v.put("DataDate", "2024-03-01 10:" + (10 + i) + ":00");
			v.put("Data", "<intf:宋体;000000;14>第" + i + "条");
			com.ixlerel.im.db.IMDbUtils.getDb(list).insert("t_tax_chat_data", null, v);
		}
		final TaxChatActivity chat = chat(list, "咨询员李伟").get();
		final com.handmark.pulltorefresh.library.PullToRefreshListView lv =
				(com.handmark.pulltorefresh.library.PullToRefreshListView) chat.findViewById(R.id.lv_chat_list);
		assertEquals(10 + 2, lv.getRefreshableView().getCount());
		assertTrue(rows(chat).endsWith("第15条\n"));
		lv.setRefreshing();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !lv.isRefreshing();
			}
		});
		assertEquals(14 + 2, lv.getRefreshableView().getCount());
		com.ixlerel.im.model.IMMessage first = (com.ixlerel.im.model.IMMessage) lv.getRefreshableView().getItemAtPosition(1);
		assertEquals("<intf:宋体;000000;14>第2条", first.getData());
		assertEquals(0, first.getKind());
	}

	@Test
	public void newMessageElsewhereIsNotified() throws Exception {
		TaxCustomerServiceListActivity list = list();
		Activity elsewhere = Robolectric.buildActivity(SelectFileDialog.class,
				new Intent().setData(Uri.fromFile(new File("/")))).setup().get();
		onTop(elsewhere);
		desk("reply", "sender=zx003&receiver=" + Config.taxImUser.getUserName() + "&text=在吗");
		fire("com.ixlerel.im.receiver.ACTION_TAX_GET_MSG");
		final NotificationManager nm = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(nm).getNotification(Config.TAX_CHAT_NOTIFY_ID) != null;
			}
		});
		Notification n = shadowOf(nm).getNotification(Config.TAX_CHAT_NOTIFY_ID);
		assertEquals("纳税业务客服给您发来新消息！", n.tickerText.toString());
		assertEquals("有1位客服给您发来新消息！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(TaxCustomerServiceListActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertNotNull(Im.alarm("com.ixlerel.im.receiver.ACTION_TAX_GET_MSG"));
	}
}
