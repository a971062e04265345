/*
 * Loads an area hierarchy from an XML asset into a ProvincesList. The constructor fixes the asset
 * name and the tag names, and readCitysFromXml parses the asset with DOM. It builds one
 * ProvinceItem per province element, one CityItem per city inside it and one FunctionItem from
 * each city's first function element. The tag names are set once and never change, so every call
 * opens and parses the asset afresh. The result is null when the asset can't be opened, parsed or
 * closed.
 */
package com.gartevex.obvalix.common;

import android.content.Context;

import com.ixlerel.app.install.area.CityItem;
import com.ixlerel.app.install.area.FunctionItem;
import com.ixlerel.app.install.area.ProvinceItem;
import com.ixlerel.app.install.area.ProvincesList;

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

public class ReadNewXml {
	/**
	 * Every field is final and assigned only here, so changing the asset name or any tag name
	 * means editing this constructor.
	 */
	public ReadNewXml() {
		THE_AREA_XML_FILE = "now_areas.xml"; // XML文件
		FIRST_CHILD_NODE = "province"; // 省份节点
		FIRST_CHILD_NODE_NAME = "name"; //省份名称标签
		FIRST_CHILD_NODE_VALUE1 = "value1";  //省份value1标签
		SECOND_CHILD_NODE = "city";  //城市节点
		SECOND_CHILD_NODE_NAME = "name"; //城市名显示称标签
		SECOND_CHILD_NODE_VALUE1 = "value1"; //城市value1标签
		SECOND_CHILD_NODE_VALUE2 = "value2"; //城市value2标签
		SECOND_CHILD_NODE_VALUE3 = "value3"; //城市value3标签
		SECOND_CHILD_NODE_VALUE4 = "value4"; //城市value4标签
		THIRD_CHILD_NODE = "function"; //城市拥有功能节点
		THIRD_CHILD_NODE_FUNCTION_POWER1 = "power1";
		THIRD_CHILD_NODE_FUNCTION_POWER2 = "power2";
		THIRD_CHILD_NODE_FUNCTION_POWER3 = "power3";
		THIRD_CHILD_NODE_FUNCTION_POWER4 = "power4";
		THIRD_CHILD_NODE_FUNCTION_POWER5 = "power5";
		THIRD_CHILD_NODE_FUNCTION_POWER6 = "power6";
		
	}
	/**
	 * XML文件名
	 */
	private final String THE_AREA_XML_FILE;
	/**
	 * 省份标记
	 */
	private final String FIRST_CHILD_NODE;
	/**
	 * 省份名称标签
	 */
	private final String FIRST_CHILD_NODE_NAME;
	/**
	 * 省份value1标签
	 */
	private final String FIRST_CHILD_NODE_VALUE1;
	/**
	 * 城市标记
	 */
	private final String SECOND_CHILD_NODE;
	/**
	 * 城市显示名称标签
	 */
	private final String SECOND_CHILD_NODE_NAME;
	/**
	 * 城市value1标签
	 */
	private final String SECOND_CHILD_NODE_VALUE1;
	/**
	 * 城市value2标签
	 */
	private final String SECOND_CHILD_NODE_VALUE2;
	/**
	 * 城市value3标签
	 */
	private final String SECOND_CHILD_NODE_VALUE3;
	/**
	 * 城市value4标签
	 */
	private final String SECOND_CHILD_NODE_VALUE4;
	/**
	 * 城市拥有功能标签
	 */
	private final String THIRD_CHILD_NODE;
	/**
	 * power1标签
	 */
	private final String THIRD_CHILD_NODE_FUNCTION_POWER1;
	/**
	 * power2标签
	 */
	private final String THIRD_CHILD_NODE_FUNCTION_POWER2;
	/**
	 * power3标签
	 */
	private final String THIRD_CHILD_NODE_FUNCTION_POWER3;
	/**
	 * power4标签
	 */
	private final String THIRD_CHILD_NODE_FUNCTION_POWER4;
	/**
	 * power5标签
	 */
	private final String THIRD_CHILD_NODE_FUNCTION_POWER5;
	/**
	 * power6标签
	 */
	private final String THIRD_CHILD_NODE_FUNCTION_POWER6;

	/**
	 * 从XML文件中获得地区列表
	 * 
	 * @param activity 用于读取assets的Context
	 * @return 省份列表，读取失败时为null
	 */
	public ProvincesList readCitysFromXml(Context activity) {
		// pl is only handed its provinces after the whole file has been walked, and each caught
		// failure replaces it with null, so callers get either the full list or null.
		ProvincesList pl = new ProvincesList(); // 最终要获得的省份列表
		List<ProvinceItem> pl1 = new ArrayList<ProvinceItem>();
		InputStream is = null; // 文件流
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			is = activity.getResources().getAssets()
					.open(THE_AREA_XML_FILE); // 将xml文件流作为document对象构件的输入
			Document doc = builder.parse(is);
			Element root = doc.getDocumentElement();
			// getElementsByTagName searches all descendants in document order, so province
			// elements are found at any depth under the root, and the list keeps their file order.
			NodeList nl = root.getElementsByTagName(FIRST_CHILD_NODE); //获得省份节点
			for (int i = 0; i < nl.getLength(); i++) {
				ProvinceItem p = new ProvinceItem(); //省份实体类
				Element element = (Element) nl.item(i);
				//获得省份名称
				Element fileSizeNameElement = (Element) element
						.getElementsByTagName(FIRST_CHILD_NODE_NAME).item(0);
				// item(0) is the first "name" descendant in document order, and city elements also
				// contain "name" and "value1", so a province's own tags must come before its
				// cities. A missing tag or an empty element makes item(0) or getFirstChild() null
				// and throws a NullPointerException, which no catch below handles, so it leaves
				// the method.
				p.setName(fileSizeNameElement.getFirstChild().getNodeValue().toString());
				//获得省份value1
				Element StateCodeElement = (Element) element
						.getElementsByTagName(FIRST_CHILD_NODE_VALUE1).item(0);
				p.setValue1(StateCodeElement.getFirstChild().getNodeValue().toString());
				
				// A new city list is built for each province, so cities never leak between
				// provinces.
				NodeList cit = element.getElementsByTagName(SECOND_CHILD_NODE); //获得城市节点
				List<CityItem> l1 = new ArrayList<CityItem>();
				for (int j = 0; j < cit.getLength(); j++) {
					CityItem ct = new CityItem();
					Element city = (Element) cit.item(j);
					//获得城市显示名称
					Element AcountNumberElement = (Element) city
							.getElementsByTagName(SECOND_CHILD_NODE_NAME).item(0);
					// Each city must carry name, value1 to value4 and a function element with
					// text, under the same NullPointerException rule as the province tags.
					ct.setCityName(AcountNumberElement.getFirstChild().getNodeValue().toString());
					//获得城市value1
					Element StateCodeElement1 = (Element) city
							.getElementsByTagName(SECOND_CHILD_NODE_VALUE1).item(0);
					ct.setCityValue1(StateCodeElement1.getFirstChild().getNodeValue().toString());
					//获得城市value2
					Element StateCodeElement2 = (Element) city
							.getElementsByTagName(SECOND_CHILD_NODE_VALUE2).item(0);
					ct.setCityValue2(StateCodeElement2.getFirstChild().getNodeValue().toString());
					//获得城市value3
					Element StateCodeElement3 = (Element) city
							.getElementsByTagName(SECOND_CHILD_NODE_VALUE3).item(0);
					ct.setCityValue3(StateCodeElement3.getFirstChild().getNodeValue().toString());
					//获得城市value4
					Element StateCodeElement4 = (Element) city
							.getElementsByTagName(SECOND_CHILD_NODE_VALUE4).item(0);
					ct.setCityValue4(StateCodeElement4.getFirstChild().getNodeValue().toString());
					
					//获得城市拥有功能节点
					NodeList function = city.getElementsByTagName(THIRD_CHILD_NODE);
					FunctionItem fi = new FunctionItem();
					// Only the first function element of a city is read, and any further ones are
					// ignored; with none, function1 is null and the next lookup throws.
					Element function1 = (Element) function.item(0);
					//获得power1标签
					 Element power1Element = (Element) function1
							.getElementsByTagName(THIRD_CHILD_NODE_FUNCTION_POWER1).item(0);
					fi.setPower1(power1Element.getFirstChild().getNodeValue().toString());
					//获得power2标签
					 Element power2Element = (Element) function1
							.getElementsByTagName(THIRD_CHILD_NODE_FUNCTION_POWER2).item(0);
					fi.setPower2(power2Element.getFirstChild().getNodeValue().toString());
					//获得power3标签
					 Element power3Element = (Element) function1
							.getElementsByTagName(THIRD_CHILD_NODE_FUNCTION_POWER3).item(0);
					fi.setPower3(power3Element.getFirstChild().getNodeValue().toString());
					//获得power4标签
					 Element power4Element = (Element) function1
							.getElementsByTagName(THIRD_CHILD_NODE_FUNCTION_POWER4).item(0);
					fi.setPower4(power4Element.getFirstChild().getNodeValue().toString());
					//获得power5标签
					 Element power5Element = (Element) function1
							.getElementsByTagName(THIRD_CHILD_NODE_FUNCTION_POWER5).item(0);
					fi.setPower5(power5Element.getFirstChild().getNodeValue().toString());
					//获得power6标签
					 Element power6Element = (Element) function1
							.getElementsByTagName(THIRD_CHILD_NODE_FUNCTION_POWER6).item(0);
					fi.setPower6(power6Element.getFirstChild().getNodeValue().toString());
					//将Function添加到对象中
					ct.setFunction(fi);
					// A city is added only once all its values and its function are filled in.
					l1.add(ct);
				}
				//将城市列表添加到省对象中
				p.setCitiesList(l1);
				//将省对象添加到省列表中
				pl1.add(p);
			}
			pl.setProvinces(pl1);

		} catch (IOException e) {
			e.printStackTrace();
			// Any of these failures prints the stack trace and discards the list, so the method
			// returns null.
			pl = null;
		} catch (SAXException e) {
			e.printStackTrace();
			pl = null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			pl = null;
		} finally {
			// The stream is closed whether parsing succeeded or not, and a failed close also turns
			// the result into null, even after a successful parse.
			try {
				// 文件未能打开时流为null
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				pl = null;
			}
		}
		return pl;
	}
}
