/*
 * Parses a bundled asset XML into a ProvincesList. Each province element becomes a ProvinceItem
 * with name and value1, and each city element inside it becomes a CityItem with name, value1 and
 * value2. It uses the standard DOM parser, which loads the whole document before walking it. Read,
 * parse and parser-setup failures are printed and give a null result, so callers must handle null.
 */
package com.ixlerel.app.install.area;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ReadAreaListXmlToObject {
	/**
	 * Opened from the app's assets folder, not from resources or storage.
	 */
	private final String THE_AREA_XML_FILE = "yiyiesw_cities_list.xml";
	private final String FIRST_CHILD_NODE = "province";
	private final String FIRST_CHILD_NODE_NAME = "name";// 省份名称
	private final String FIRST_CHILD_NODE_VALUE1 = "value1";// 省份值

	private final String SECOND_CHILD_NODE = "city";
	private final String SECOND_CHILD_NODE_NAME = "name";// 城市名称
	private final String SECOND_CHILD_NODE_VALUE1 = "value1";// 城市值
	private final String SECOND_CHILD_NODE_VALUE2 = "value2";// 城市值

	public ProvincesList readCitysFromXml(Context activity) {
		ProvincesList provincesList = new ProvincesList();
		List<ProvinceItem> pl = new ArrayList<ProvinceItem>();
		InputStream inputStream = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 获得DocumentBuilder对象
			DocumentBuilder builder = factory.newDocumentBuilder();
			// 获得输入流
			inputStream = activity.getResources().getAssets()
					.open(THE_AREA_XML_FILE);
			// 获得Document对象
			Document document = builder.parse(inputStream);
			// 获得根节点
			Element accountRecord = document.getDocumentElement();
			// 获得数据源节点
			NodeList provinces = accountRecord
					.getElementsByTagName(FIRST_CHILD_NODE);
			// 遍历每个节点，提取数据
			for (int i = 0; i < provinces.getLength(); i++) {
				// 获得数据节点对象
				ProvinceItem privince = new ProvinceItem();
				Element privinceElement = (Element) provinces.item(i);
				// getElementsByTagName searches all descendants in document order. item(0) is
				// therefore the province's own name only if it comes before the city elements,
				// whose name tags match too.
				Element name = (Element) privinceElement.getElementsByTagName(
						FIRST_CHILD_NODE_NAME).item(0);
				// Each name and value element must hold text. With none, getFirstChild returns
				// null, and the resulting NullPointerException is not among the caught exceptions,
				// so it reaches the caller.
				String namat = name.getFirstChild().getNodeValue().toString();
				privince.setName(namat);
				Element value1 = (Element) privinceElement
						.getElementsByTagName(FIRST_CHILD_NODE_VALUE1).item(0);
				String value1at = value1.getFirstChild().getNodeValue()
						.toString();
				privince.setValue1(value1at);

				// Cities are looked up under this province element only, so each province receives
				// just its own cities.
				NodeList cities = privinceElement
						.getElementsByTagName(SECOND_CHILD_NODE);
				List<CityItem> cl = new ArrayList<CityItem>();
				for (int j = 0; j < cities.getLength(); j++) {
					// 获得数据节点对象
					CityItem city = new CityItem();
					Element cityElement = (Element) cities.item(j);
					Element cname = (Element) cityElement
							.getElementsByTagName(SECOND_CHILD_NODE_NAME)
							.item(0);
					String cnamet = cname.getFirstChild().getNodeValue()
							.toString();
					city.setCityName(cnamet);
					Element cvalue = (Element) cityElement
							.getElementsByTagName(SECOND_CHILD_NODE_VALUE1)
							.item(0);
					String cvaluet = cvalue.getFirstChild().getNodeValue()
							.toString();
					city.setCityValue1(cvaluet);
					// value2 is read only for cities; provinces carry name and value1 alone.
					Element cvalue2 = (Element) cityElement
							.getElementsByTagName(SECOND_CHILD_NODE_VALUE2)
							.item(0);
					String cvaluet2 = cvalue2.getFirstChild().getNodeValue()
							.toString();
					city.setCityValue2(cvaluet2);
					cl.add(city);
				}
				privince.setCitiesList(cl);
				pl.add(privince);
			}
			provincesList.setProvinces(pl);
			return provincesList;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Runs after both the successful return and the caught failures, so the asset
				// stream is closed on every path that opened it.
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

}
