/*
 * Parses the bundled XML asset of tax-service halls into JMBSDT objects with the DOM parser.
 * readBSDTFromXml collects every bsdt element in the document. readBSDTFromXmlByIndex walks the
 * jmbsdt area elements and returns only the halls of the area whose value attribute equals the
 * given index. Both methods open the asset, parse it whole and close the stream in finally. Any
 * I/O, parse or parser-setup failure makes them return null instead of a list, so callers must
 * treat null as a failed read.
 */
package com.ixlerel.yybs.common;

import android.content.Context;

import com.ixlerel.yybs.model.JMBSDT;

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

public class ReadDtdmListXmlToObject {
	//办税大厅列表
	private final String THE_AREA_XML_FILE = "yybs_jmdtlist.xml"; 
	/**
	 * Searched from the root with no regard to area, so the halls of all areas come back together.
	 */
	private final String FIRST_CHILD_NODE = "bsdt";
	
	/**
	 * Area element; its value attribute is compared with the index passed to
	 * readBSDTFromXmlByIndex.
	 */
	private final String FIRST_CHILD_NODE_X = "jmbsdt";
	private final String SECOND_CHILD_NODE_X = "bsdt";
	
	private final String FIRST_CHILD_NODE_NAME = "name";
	private final String FIRST_CHILD_NODE_VALUE1 = "dm";
	private final String FIRST_CHILD_NODE_VALUE2 = "address";
	private final String FIRST_CHILD_NODE_VALUE3 = "phone";

	public List<JMBSDT> readBSDTFromXml(Context activity){
		List<JMBSDT> provincesList = new ArrayList<JMBSDT>();
		JMBSDT jmbsdt = null;
		InputStream inputStream = null;
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			inputStream = activity.getResources().getAssets().open(THE_AREA_XML_FILE); 
			Document document  = builder.parse(inputStream); 
			Element root = document.getDocumentElement(); 
			NodeList provinces = root.getElementsByTagName(FIRST_CHILD_NODE);
			for(int i=0;i<provinces.getLength();i++){
				jmbsdt = new JMBSDT();
				Element privinceElement = (Element) provinces.item(i);
				// Each bsdt is expected to hold name, dm, address and phone elements with text;
				// only the first of each is read.
				Element name = (Element) privinceElement.getElementsByTagName(FIRST_CHILD_NODE_NAME).item(0);
				jmbsdt.setDtName(name.getFirstChild().getNodeValue().toString());
								
				Element value1 = (Element) privinceElement.getElementsByTagName(FIRST_CHILD_NODE_VALUE1).item(0);
				jmbsdt.setDtdm(value1.getFirstChild().getNodeValue().toString());
				
				Element value2 = (Element) privinceElement.getElementsByTagName(FIRST_CHILD_NODE_VALUE2).item(0);
				jmbsdt.setDtAddress(value2.getFirstChild().getNodeValue().toString());
				
				Element value3 = (Element) privinceElement.getElementsByTagName(FIRST_CHILD_NODE_VALUE3).item(0);
				jmbsdt.setDtPhone(value3.getFirstChild().getNodeValue().toString());

				provincesList.add(jmbsdt);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			// The partial list is dropped, so callers get null rather than the halls read before
			// the failure.
			provincesList = null;
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			provincesList = null;
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			provincesList = null;
			return null;
		}finally{
			try {
				if(inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A return inside finally replaces the normal result, so a failure to close the
				// stream also yields null, even after a full parse.
				return null;
			}
		}
		return provincesList;
	}

	//根据二级index获取地区
	public List<JMBSDT> readBSDTFromXmlByIndex(Context activity,String indexStr){
		List<JMBSDT> provincesList = new ArrayList<JMBSDT>();
		JMBSDT jmbsdt = null;
		InputStream inputStream = null;
		String areaStr = null;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			inputStream = activity.getResources().getAssets().open(THE_AREA_XML_FILE); 
			Document document  = builder.parse(inputStream); 
			Element root = document.getDocumentElement(); 
			NodeList areas = root.getElementsByTagName(FIRST_CHILD_NODE_X);
			// The non-short-circuit & still acts as a plain and, so the scan stops at the first
			// area that adds at least one hall. Example: with areas valued 1, 2, 2 and index 2,
			// only the halls of the first area valued 2 are returned. A matching area with no bsdt
			// leaves the list empty, and the scan goes on.
			for(int i=0;i<areas.getLength()&provincesList.size()<=0;i++){
				Element areaElement = (Element) areas.item(i);
				NodeList cityNodes = areaElement.getElementsByTagName(SECOND_CHILD_NODE_X);
				areaStr = areaElement.getAttribute("value");
				if(indexStr.equals(areaStr)){
					for(int iarea = 0;iarea<cityNodes.getLength();iarea++){
						jmbsdt = new JMBSDT();
						Element privinceElement = (Element) cityNodes.item(iarea);
						Element name = (Element) privinceElement.getElementsByTagName(FIRST_CHILD_NODE_NAME).item(0);
						jmbsdt.setDtName(name.getFirstChild().getNodeValue());
						
						Element address = (Element)privinceElement.getElementsByTagName(FIRST_CHILD_NODE_VALUE2).item(0);
						jmbsdt.setDtAddress(address.getFirstChild().getNodeValue());

					    Element dm = (Element)privinceElement.getElementsByTagName(FIRST_CHILD_NODE_VALUE1).item(0);
					    jmbsdt.setDtdm(dm.getFirstChild().getNodeValue());
						
						Element phone = (Element)privinceElement.getElementsByTagName(FIRST_CHILD_NODE_VALUE3).item(0);
						jmbsdt.setDtPhone(phone.getFirstChild().getNodeValue());
							
						provincesList.add(jmbsdt);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			provincesList = null;
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			provincesList = null;
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			provincesList = null;
			return null;
		}finally{
			try {
				if(inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		// When no area matches, the result is an empty list, not null.
		return provincesList;
	}
}
