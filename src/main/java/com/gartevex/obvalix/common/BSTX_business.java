package com.gartevex.obvalix.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.gartevex.obvalix.model.MapListInfo;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The tax office map: the offices of an area (asset "map_<appname>.xml", else "map_data.xml":
 * area elements holding items with name, address, phone, zipcode, jd and wd), the map page of one
 * office, and the loading dialog of that page.
 */
public class BSTX_business {

	private static ProgressDialog dialog;

	public static List<MapListInfo> getMapDataFromXml(Context context, String appname) {
		List<MapListInfo> list = new ArrayList<MapListInfo>();
		InputStream is = null;
		try {
			try {
				is = context.getAssets().open("map_" + appname + ".xml");
			} catch (IOException e) {
				is = context.getAssets().open("map_data.xml");
			}
			org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(is);
			NodeList areas = doc.getDocumentElement().getElementsByTagName("area");
			for (int i = 0; i < areas.getLength(); i++) {
				Element area = (Element) areas.item(i);
				NodeList items = area.getElementsByTagName("item");
				for (int j = 0; j < items.getLength(); j++) {
					Element item = (Element) items.item(j);
					MapListInfo info = new MapListInfo();
					info.setArea(area.getAttribute("name"));
					info.setName(text(item, "name"));
					info.setAddress(text(item, "address"));
					info.setPhone(text(item, "phone"));
					info.setZipCode(text(item, "zipcode"));
					info.setJd(Double.parseDouble(text(item, "jd")));
					info.setWd(Double.parseDouble(text(item, "wd")));
					list.add(info);
				}
			}
		} catch (Exception e) {
			Log.e("BSTX_business", "map data: " + e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("BSTX_business", e.toString());
				}
			}
		}
		return list;
	}

	private static String text(Element e, String tag) {
		NodeList n = e.getElementsByTagName(tag);
		return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
	}

	/** A page that marks the office at longitude jd, latitude wd */
	public static String getHtmlString(String jd, String wd) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<style>body{margin:0;font-family:sans-serif}"
				+ "#map{height:240px;background:#DDEEDD;position:relative}"
				+ "#pin{position:absolute;left:50%;top:50%;width:16px;height:16px;margin:-8px;"
				+ "border-radius:8px;background:#D03030}</style></head><body>"
				+ "<div id=\"map\"><div id=\"pin\"></div></div>"
				+ "<p>经度 " + jd + "，纬度 " + wd + "</p>"
				+ "<p><a href=\"geo:" + wd + "," + jd + "\">在地图应用中打开</a></p>"
				+ "</body></html>";
	}

	/** 0 shows the loading dialog of the map page, 1 closes it */
	public static void netDialog(Context context, int state) {
		if (state == 0) {
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在加载地图……");
			dialog.show();
		} else if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				Log.w("BSTX_business", e.toString());
			}
			dialog = null;
		}
	}

	public static boolean netState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}
}
