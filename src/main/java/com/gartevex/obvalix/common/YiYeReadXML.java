/*
 * Loads bundled XML files from the app's assets into model objects, with one method per file
 * format. City, map and rate files are parsed with DOM, and each record's child text is read
 * through getFirstChild().getNodeValue(). Holiday and tax-calendar files are parsed with jsoup by
 * walking nested year, month and day elements. Every method closes its stream in finally. On a
 * caught I/O or parse error, the city, map and holiday readers return an empty list, while the
 * tax-calendar and rate readers return null.
 */
package com.gartevex.obvalix.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.gartevex.obvalix.model.AreaUrl;
import com.gartevex.obvalix.model.MapListInfo;
import com.gartevex.obvalix.model.TaxCalendarItem;
import com.ixlerel.yybs.model.DayString;
import com.ixlerel.yybs.model.HistoryAndWorkDayArr;
import com.ixlerel.yzgp.model.FPYJ_SL;
import com.ixlerel.yzgp.model.FPYJ_SL_LIST;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class YiYeReadXML {
	/**
	 * Each city element in the asset xmlName becomes an AreaUrl built from the text of its first
	 * name and first value children. A city that lacks either child, or has an empty one, throws a
	 * NullPointerException out of the method, because only checked exceptions are caught.
	 */
	public  List<AreaUrl> getCitysFromXml(Activity activity,String xmlName) {
		  List<AreaUrl> citys = new ArrayList<AreaUrl>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		org.w3c.dom.Document doc;
		NodeList nodes;
		
		InputStream is = null;

		try {
			builder = factory.newDocumentBuilder();
			is = activity.getResources().getAssets()
					.open(xmlName);
			doc = builder.parse(is);
			// getElementsByTagName searches all descendants, so city elements at any depth are
			// included in document order.
			nodes = doc.getDocumentElement().getElementsByTagName("city");
			for (int i = 0; i < nodes.getLength(); i++) {
			    AreaUrl cityBaseInfo=new AreaUrl();
				Element element = (Element) nodes.item(i);
				NodeList name = element.getElementsByTagName("name");
				Element line1 = (Element) name.item(0);
				cityBaseInfo.setAreaName((line1.getFirstChild().getNodeValue()).toString());
				NodeList value = element.getElementsByTagName("value");
				Element line2 = (Element) value.item(0);
				cityBaseInfo.setAreaUrl((line2.getFirstChild().getNodeValue()).toString());
			    
				citys.add(cityBaseInfo);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		finally{
			 try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return citys;
		
	}
	/**
	 * Each item inside an area of jm_map_data.xml becomes one MapListInfo, and the area's name
	 * attribute is copied onto every item, which flattens the result into a single list. An area
	 * without a name attribute gives an empty string, and an area without items adds nothing.
	 */
	public static List<MapListInfo> getMapDataFromXml(Context context){
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		org.w3c.dom.Document doc = null;
		NodeList nodes = null;
		NodeList node = null;
		List<MapListInfo> list = new ArrayList<MapListInfo>();
		MapListInfo mapListInfo;
		InputStream is = null;
		factory = DocumentBuilderFactory.newInstance();
		try {
			builder = factory.newDocumentBuilder();			
			is = context.getResources().getAssets()
					.open("jm_map_data.xml");
			doc = builder.parse(is);
			nodes = doc.getDocumentElement().getElementsByTagName("area");
			for (int i = 0; i < nodes.getLength(); i++) {				
				Element element = (Element) nodes.item(i);
				node = element.getElementsByTagName("item");	
				String area = "";
				area = element.getAttribute("name");
				for(int j=0;j<node.getLength();j++){	
					mapListInfo = new MapListInfo();
					mapListInfo.setArea(area);
					Element hd = (Element) node.item(j);					
					// Each of the four fields needs a child element with text; a missing one
					// throws a NullPointerException and loses the whole list.
					mapListInfo.setName(hd.getElementsByTagName("name")
							.item(0).getFirstChild().getNodeValue());
					mapListInfo.setAddress(hd.getElementsByTagName("address")
							.item(0).getFirstChild().getNodeValue());
					mapListInfo.setPhone(hd.getElementsByTagName("phone")
							.item(0).getFirstChild().getNodeValue());
					mapListInfo.setZipCode(hd.getElementsByTagName("zipcode")
							.item(0).getFirstChild().getNodeValue());
					Log.i(mapListInfo.getName(), mapListInfo.getName());					
					list.add(mapListInfo);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}finally{
			try {
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * Values of a day's state attribute. Only holidayKey is tested, so any other state, including
	 * a missing one, puts the day in the work list.
	 */
	private static String holidayKey="0";
	private static String workKey="1";//工作
	
	/**
	 * Returns one HistoryAndWorkDayArr per month element, holding the year and month attributes
	 * and two day lists. For example, year value "2015", month value "2" and a day with value
	 * "19", state "0" and text X give a holiday DayString with day "2015-2-19" and value X.
	 * Attributes are not padded, so the month stays "2".
	 */
	public static List<HistoryAndWorkDayArr> getYybsHolidayXml(Context context){
		List<HistoryAndWorkDayArr> liArr = new ArrayList<HistoryAndWorkDayArr>();
		InputStream in = null;
		try {	
			in = context.getResources().getAssets()
					.open("yybs_data.xml");
			
			// The asset is parsed as UTF-8 with jsoup's default parser and an empty base URI, and
			// elements are then found with tag-name selectors.
			Document doc = Jsoup.parse(in, "utf-8", "");
			Elements years =  doc.select("year");
			for(org.jsoup.nodes.Element year1:years){
				Elements months =  year1.select("month");
				for(org.jsoup.nodes.Element month1:months){
					Elements days =  month1.select("day");	
					HistoryAndWorkDayArr hal = new HistoryAndWorkDayArr();	
					hal.setYear(year1.attr("value"));
					hal.setMonth(month1.attr("value"));
					List<DayString> hArr = new ArrayList<DayString>();
					List<DayString> wArr = new ArrayList<DayString>();
					for(org.jsoup.nodes.Element day1:days){
						if(holidayKey.equals(day1.attr("state"))){							
							DayString dh = new DayString();
							dh.setDay(year1.attr("value")+"-"+month1.attr("value")+"-"+day1.attr("value"));
							dh.setValue(day1.text());
							hArr.add(dh);
						}else{
							DayString dw = new DayString();
							dw.setDay(year1.attr("value")+"-"+month1.attr("value")+"-"+day1.attr("value"));
							dw.setValue(day1.text());
							wArr.add(dw);
						}
						
					}
					hal.setHistoryArray(hArr);
					hal.setWorkArray(wArr);
					liArr.add(hal);
				}				
								
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
				try {
					if (in != null) in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		return liArr;
	}
	/**
	 * Flattens tax_calendar_2014.xml into one TaxCalendarItem per non-blank entry of a day, each
	 * carrying the value attributes of its enclosing version, year, month and day. If opening or
	 * parsing throws an IOException, it is caught and null is returned, because the list is
	 * created only after parsing succeeds; callers therefore get null rather than the declared
	 * exception.
	 */
	public static List<TaxCalendarItem> getTaxCalendarFromXml(Context context) throws  IOException {
		List<TaxCalendarItem> list = null;
		InputStream in = null;
		try {
			in = context.getResources().getAssets()
					.open("tax_calendar_2014.xml");
			
			Document doc = Jsoup.parse(in, "utf-8", "");
			Log.d("解析路径","dddddddddddddddddddddddddddddddddddddddddd");
			list = new ArrayList<TaxCalendarItem>();
			Elements versions =  doc.select("version");
			Iterator<org.jsoup.nodes.Element> versionIt = versions.iterator();
			while(versionIt.hasNext()){
				org.jsoup.nodes.Element version1 = versionIt.next();
				Elements years =  version1.select("year");
				Iterator<org.jsoup.nodes.Element> yearIt = years.iterator();
				while(yearIt.hasNext()){
					org.jsoup.nodes.Element year1 = yearIt.next();
					Elements months =  year1.select("month");
					Iterator<org.jsoup.nodes.Element> monthIt = months.iterator();
					while(monthIt.hasNext()){
						org.jsoup.nodes.Element month1 = monthIt.next();
						Elements days =  month1.select("day");
						Iterator<org.jsoup.nodes.Element> dayIt = days.iterator();
						while(dayIt.hasNext()){
							org.jsoup.nodes.Element day1 = dayIt.next();
							// one calendar item per whitespace-separated entry of the day
							String[] itemList = day1.text().split("\\s+");
							for(String str:itemList){
								// Splitting an empty day text gives one empty string, and leading
								// whitespace gives an empty first element; both are skipped so
								// that no blank items are created.
								if(str.length()==0) continue;
								list.add(new TaxCalendarItem(version1.attr("value"),year1.attr("value"),month1.attr("value"),day1.attr("value"),str));
							}
						}						
					}					
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
				try {
					if (in != null) in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		
		return list;
		
	}

	/**
	 * Each item in fplg_sl.xml becomes an FPYJ_SL, with its value child parsed as a double and its
	 * name child's text as the name. A non-numeric value throws a NumberFormatException, which is
	 * not caught. A caught I/O or parse error, or a failure to close the stream, returns null.
	 */
	public static FPYJ_SL_LIST readSLDataFromXml(Context activity) {

		 FPYJ_SL_LIST fpyj_sl_list=new  FPYJ_SL_LIST();
		  List<FPYJ_SL> fpyj_sl = new ArrayList<FPYJ_SL>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		org.w3c.dom.Document doc;
		NodeList nodes;
		
		InputStream is = null;

		try {
			builder = factory.newDocumentBuilder();
			is = activity.getResources().getAssets()
					.open("fplg_sl.xml");
			doc = builder.parse(is);
			nodes = doc.getDocumentElement().getElementsByTagName("item");
			for (int i = 0; i < nodes.getLength(); i++) {
			    FPYJ_SL provinceInfo=new FPYJ_SL();
				Element element = (Element) nodes.item(i);
				NodeList name = element.getElementsByTagName("value");
				Element line1 = (Element) name.item(0);
				provinceInfo.setSlValue((Double.parseDouble((line1.getFirstChild().getNodeValue()).toString())));
				NodeList value = element.getElementsByTagName("name");
				Element line2 = (Element) value.item(0);
				provinceInfo.setSlName((line2.getFirstChild().getNodeValue()).toString());
			    
				fpyj_sl.add(provinceInfo);
			}
			// The list is attached only after every item has parsed, so any non-null result holds
			// the complete list.
			fpyj_sl_list.setFpyj_sl(fpyj_sl);
		} catch (IOException e) {
			e.printStackTrace();
           return null;
		} catch (SAXException e) {
			e.printStackTrace();
            return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
            return null;
		}
		finally{
			 try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return fpyj_sl_list;
		
	}
		
}
