package com.ixlerel.im;

import static com.ixlerel.im.Im.alarm;
import static com.ixlerel.im.Im.desk;
import static com.ixlerel.im.Im.fire;
import static com.ixlerel.im.Im.texts;
import static com.ixlerel.im.Im.waitFor;
import static com.ixlerel.im.TaxChatTest.chat;
import static com.ixlerel.im.TaxChatTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.im.activity.TaxChatActivity;
import com.ixlerel.im.activity.TaxCustomerServiceListActivity;
import com.ixlerel.im.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.server.StubServer;
import stubs.server.im.ImData;

/** The rules the chat rests on: who may log in how, the polling services and their alarms, unread counts, logout. */
@RunWith(RobolectricTestRunner.class)
public class TaxChatRulesTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void loggedOut() {
		Im.reset();
	}

	@After
	public void agentsBack() throws Exception {
		desk("agent", "username=zx001&online=1");
		desk("agent", "username=zx002&online=0");
		GDGSApplication.getInstance().setLogin(false);
		Im.cancelRequests();
	}

	@Test
	public void theMenuSendsToTheLoginUnlessATaxpayerIsLoggedIn() throws Exception {
		TaxCustomerServiceListActivity out = Robolectric.buildActivity(TaxCustomerServiceListActivity.class).setup().get();
		Intent login = shadowOf(out).getNextStartedActivity();
		assertEquals("com.gartevex.obvalix.activity_my_invoice_login", login.getAction());
		assertEquals(5, login.getIntExtra("target_aty", -1));
		assertTrue(out.isFinishing());

		UserInfo user = new UserInfo();
		user.setLoginName("440101190012345");
		user.setSwdjh("440101190012345");
		user.setNsrmc("广州市星河贸易有限公司");
		user.setMain_card_no("661234567890");
		GDGSApplication.getInstance().setLogin(true);
		GDGSApplication.getInstance().setUserLoginStatus(user);
		final TaxCustomerServiceListActivity in = Robolectric.buildActivity(TaxCustomerServiceListActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(in.getWindow().getDecorView()).contains("专管员[2]");
			}
		});
		assertEquals("user_login", Config.taxLoginMode);
		assertEquals("440101190012345", Config.taxImUser.getUserName());
		assertEquals("zg001", Config.taxImUser.getManager());
		ExpandableListView lv = (ExpandableListView) in.findViewById(R.id.elv_tax_server_list);
		assertTrue(texts(lv).endsWith("专管员[2]\n专管员王强\n专管员赵娟\n"));
		ImageView last = (ImageView) lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.iv_item_tax_server_child_head);
		assertEquals(R.drawable.ic_account_offline, shadowOf(last.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pollingServicesKeepOnlineStatesFresh() throws Exception {
		final TaxCustomerServiceListActivity list = list();
		for (String action : new String[] {"ACTION_TAX_REFONLINE", "ACTION_TAX_GET_MSG", "ACTION_TAX_GET_SERVER_LIST"}) {
			assertNotNull(action, alarm("com.ixlerel.im.receiver." + action));
		}
		// the agent list
		desk("agent", "username=zx002&online=1");
		fire("com.ixlerel.im.receiver.ACTION_TAX_GET_SERVER_LIST");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.elv_tax_server_list);
				ImageView head = (ImageView) lv.getChildAt(2).findViewById(R.id.iv_item_tax_server_child_head);
				return shadowOf(head.getDrawable()).getCreatedFromResId() == R.drawable.ic_account_online;
			}
		});
		// the own heartbeat
		ImData.User me = ImData.user(Config.taxImUser.getUserName());
		me.heartbeat = 0;
		fire("com.ixlerel.im.receiver.ACTION_TAX_REFONLINE");
		final ImData.User again = me;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return again.heartbeat > 0;
			}
		});
		// the state of the agent of the chat open now (not of the chat opened before)
		chat(list, "咨询员李伟").pause().stop().destroy();
		final TaxChatActivity chat = chat(list, "咨询员张敏").get();
		Im.runServices();
		desk("agent", "username=zx001&online=0");
		fire("com.ixlerel.im.receiver.ACTION_TAX_GET_STATE");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "离线".equals(((TextView) chat.findViewById(R.id.tv_chat_state)).getText().toString());
			}
		});
	}

	@Test
	public void unreadCountsFollowTheMessagesAndClearWhenRead() throws Exception {
		ActivityController<TaxCustomerServiceListActivity> controller = TaxChatTest.listController();
		final TaxCustomerServiceListActivity list = controller.get();
		Im.onTop(list);
		String me = Config.taxImUser.getUserName();
		desk("reply", "sender=zx003&receiver=" + me + "&text=一");
		desk("reply", "sender=zx003&receiver=" + me + "&text=二");
		fire("com.ixlerel.im.receiver.ACTION_TAX_GET_MSG");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(list.findViewById(R.id.elv_tax_server_list)).contains("咨询员黄丽\n2\n");
			}
		});
		controller.pause();
		chat(list, "咨询员黄丽").pause().stop().destroy();
		controller.resume();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(texts(list.findViewById(R.id.elv_tax_server_list)).endsWith("咨询员黄丽\n"));
	}

	@Test
	public void leavingTheChatLogsOutAndStopsEveryPoll() throws Exception {
		list();
		final String me = Config.taxImUser.getUserName();
		assertNotNull(ImData.user(me));
		Config.exitTaxChat(GDGSApplication.getInstance());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ImData.user(me) == null;
			}
		});
		for (String action : new String[] {"ACTION_TAX_REFONLINE", "ACTION_TAX_GET_MSG", "ACTION_TAX_GET_SERVER_LIST"}) {
			assertNull(action, alarm("com.ixlerel.im.receiver." + action));
		}
		assertNull(Config.taxImUser);
	}
}
