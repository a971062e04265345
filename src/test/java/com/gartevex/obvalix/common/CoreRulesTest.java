package com.gartevex.obvalix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.app.install.area.CityItem;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.app.install.area.ProvincesList;
import com.ixlerel.invoice.search.common.MD5Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The shared rules the parts rest on: the DES and MD5 helpers, the login state, the page counts, the area list. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void desRoundTripsAndMapsAnyKeyToEightBytes() throws Exception {
		String text = "name|psw|2024-01-0110:00:00|nocard 中文";
		String hex = YiYeAppDES.encryptDES(text, "CHANGEME");
		assertTrue(hex.matches("[0-9a-f]+"));
		assertEquals(text, YiYeAppDES.decryptDES(hex, "CHANGEME"));

		// DES/CBC/PKCS5Padding with the key as IV, as plain JCE does it
		byte[] k = "CHANGEME".getBytes("UTF-8");
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
		assertEquals(YiYeAppDES.toHexString(c.doFinal(text.getBytes("UTF-8"))), hex);

		// longer keys are cut after 8 bytes, shorter ones filled with zeros
		assertEquals(YiYeAppDES.encryptDES("x", "DES_KEY_"), YiYeAppDES.encryptDES("x", "DES_KEY_PLACEHOLDER"));
		assertEquals(YiYeAppDES.encryptDES("x", "ab\0\0\0\0\0\0"), YiYeAppDES.encryptDES("x", "ab"));
		assertNotEquals(YiYeAppDES.encryptDES("x", "ab"), YiYeAppDES.encryptDES("x", "ac"));

		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Tools.GetObvaLixMD5("", new String[0]));
		assertEquals(MD5Tools.GetObvaLixMD5("app1", new String[] { "2" }),
				MD5Tools.GetObvaLixMD5("app", new String[] { "1", "2" }));
	}

	@Test
	public void loginNeedsBothTheFlagAndTheUserAndLogoutClearsThem() {
		GDGSApplication app = GDGSApplication.getInstance();
		assertFalse(Common.isAllLoginStatusOk());
		app.setLogin(true);
		assertFalse(Common.isAllLoginStatusOk());
		app.setUserLoginStatus(new UserInfo());
		assertTrue(Common.isAllLoginStatusOk());
		app.setLogin(false);
		assertFalse(Common.isAllLoginStatusOk());

		app.setLogin(true);
		ZPDKservice.getInstance().setIsLogin(true);
		Common.doLogout(app);
		assertFalse(ZPDKservice.getInstance().isLogin());
		assertFalse(app.isLogin());
		assertNull(app.getUserInfo());
		assertFalse(Common.isAllLoginStatusOk());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pageVisitsAreCountedForTheUpload() {
		ACache.get().put("CITY_VALUE3_NEW11", "tax_gdzj");
		Common.addOnceStatistic(2);
		Common.addOnceStatistic(6);
		ArrayList<UserBusiness> al = (ArrayList<UserBusiness>) ACache.get().getAsObject("FUNCTIONMODULESTATISTIC");
		assertEquals(2, al.size());
		assertEquals(2, al.get(0).getBusinessType());
		assertEquals(6, al.get(1).getBusinessType());
		assertEquals("tax_gdzj", al.get(1).getAppName());
		assertTrue(al.get(1).getCreateData().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void theAreaListIsRead() {
		GDGSApplication app = GDGSApplication.getInstance();
		NowAreaValue area = new NowAreaValue();
		ProvincesList all = area.LocalDataAllProvinces(app);
		assertEquals("广东省", all.getProvinces().get(0).getName());
		assertEquals("广东省", area.LocaDataProvinceNameArray(app)[0]);
		CityItem zj = all.getProvinces().get(0).getCitiesList().get(2);
		assertEquals("tax_gdzj", zj.getCityValue3());
	}
}
