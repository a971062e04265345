/*
 * Supplies the date arithmetic and reminder data behind a monthly calendar grid. getWeek,
 * getMonth_sumDay, ifYear and fenHang together give the weekday of a month's first day, the
 * month's length and the number of week rows its grid needs. ifAdd0 pads numbers for the
 * yyyy-MM-dd strings that getWeek parses. getXml pauses, reads a fixed file on external storage,
 * then builds a day-to-reminder map for one month from a DOM parse of an asset file. GetDayValue
 * and listNodes walk documents with dom4j instead of DOM.
 */
package com.ixlerel.bstx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Bstx_Calendar_Business {

	private Context context;

	// 获取给定日期是周几（周日为1）
	@SuppressLint("SimpleDateFormat")
	public int getWeek(String date) {
		// If parsing fails, cal keeps the current time, so today's weekday is returned instead.
		Calendar cal = Calendar.getInstance();
		// date是传进来的日期，其格式为yyyy-MM-dd。
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			cal.setTimeInMillis(format.parse(date).getTime());
		} catch (ParseException e) {
			System.out.println("Bstx_Calendar_Business===" + e);
		}
		// Result follows Calendar numbering, Sunday 1 through Saturday 7.
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	// 返回月份总天数，用年份判断2月份天数
	public int getMonth_sumDay(int year, int month) {
		int sumday = 0;
		// month is 1-based; any value not listed here, including 0 or 13, falls into the February
		// branch.
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			sumday = 31;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			sumday = 30;
		} else {
			boolean boo = ifYear(year);
			if (boo) {
				sumday = 29;
			} else {
				sumday = 28;
			}
		}
		return sumday;
	}

	/*
	 * 判断是否闰年 闰年的判断规则如下 
	 * (1). 普通年能被4整除且不能被100整除的为闰年。(如2004年就是闰年,1900年不是闰年) 
	 * (2). 世纪年能被400整除的是闰年。(如2000年是闰年，1900年不是闰年)
	 */
	public boolean ifYear(int year) {
		boolean yearr = false;
		// A year divisible by 100 but not by 400 fails both tests and stays false.
		if (year % 4 == 0 && year % 100 != 0) {
			yearr = true;
		} else if (year % 400 == 0) {
			yearr = true;
		}
		return yearr;
	}

	// 获取分行。
	public int fenHang(int week_1hao, int month_sumDays) {
		// Matches the cell count, (week_1hao - 1) leading blanks plus the days, rounded up to rows
		// of seven: a 31-day month starting Friday (6) needs 5+31=36 cells, so 6 rows; a 28-day
		// month starting Sunday fills exactly 4; every other combination gets 5.
		int hang=6;
		if (week_1hao == 1 && month_sumDays == 28) {
			hang = 4;
		} else if ((week_1hao == 6 || week_1hao == 7) && month_sumDays == 31) {
			hang = 6;
		} else if (week_1hao == 7 && month_sumDays == 30) {
			hang = 6;
		} else {
			hang = 5;
		}
		return hang;
	}

	public String ifAdd0(int f){
		// Pads values below 10 to two digits, e.g. 3 becomes "03" while 12 stays "12", matching
		// the MM part of getWeek's pattern.
		String s=f+"";
		if(f<10){
			s="0"+f;
		}
		return s;
	}

	//延迟
	private void delay(int i){
		try {
			
			// sleep is static and pauses the calling thread; an interruption is printed and
			// otherwise ignored.
			Thread.currentThread().sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public Map<String, String> getXml(Context context, String nameFile,
			int month) throws IOException {
		// Pauses 150 ms on the calling thread before any file access.
		this.delay(150);
		System.out.println(context+nameFile+month);
		String path1 = context.getFilesDir().getAbsolutePath()+ "/tax_calendar.xml";
		File f = new File(path1);
		// This fixed path under the external storage root is read on every call, whatever nameFile
		// is.
		File ft = new File(Environment.getExternalStorageDirectory()+ "/YiYeTax_calendar/tax_calendar.xml");
		String senPath1 = ft.getAbsolutePath();
		Log.d("bstx解析文件路径", "--"+senPath1);
		// 最后读取的文件
		File f_1 = new File(senPath1);

		StringBuffer xmlD = new StringBuffer();
		// When this file is missing the constructor throws, the exception leaves through the
		// declared IOException, and the asset below is never parsed.
		FileInputStream fileIS = new FileInputStream(f_1.getAbsolutePath());
		BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS));
		try {
			String readString = new String();
			// readLine drops line breaks, so the lines are joined with no separator.
			while ((readString = buf.readLine()) != null) {
				xmlD.append(readString);
			}
		} finally {
			buf.close();
		}

		Map<String, String> xml = new HashMap<String, String>();
		InputStream i = null;
		try {
			String xmlDS=xmlD.toString();
			StringReader sr = new StringReader(xmlDS);
			InputSource is = new InputSource(sr);
			// The DOM parse below reads the asset named by nameFile.
			i = context.getResources().getAssets().open(nameFile);
			// 默认的XML解析工厂
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 文档生成器
			DocumentBuilder builder = factory.newDocumentBuilder();
			// 解析结果
			org.w3c.dom.Document document = builder.parse(i);
			// 获取根节点
			Element root = document.getDocumentElement();// 返回根元素

			NodeList personNodes = root.getElementsByTagName("month");
			for (int i2 = 0; i2 < personNodes.getLength(); i2++) {

				Element personNode = (Element) personNodes.item(i2);
				String Rq=personNode.getAttribute("value");
				// Compares the value attribute as text, so month 3 matches "3" but not "03".
				if(Rq.equals(String.valueOf(month))){
					System.out.println(personNode.getAttribute("value")+"*========*"+String.valueOf(month));
					// Each day's value attribute becomes the key and its first child's text the
					// reminder; a repeated day value keeps the last reminder.
					NodeList personChildNodes = personNode.getElementsByTagName("day");
					for (int k = 0; k < personChildNodes.getLength(); k++) {
						Element personChildNode= (Element) personChildNodes.item(k);
						System.out.println("提醒日期:   "+personChildNode.getFirstChild().getNodeValue());
						System.out.println("提醒内容:   "+personChildNode.getAttribute("value")+"\n");
						xml.put(personChildNode.getAttribute("value"), personChildNode.getFirstChild()
								.getNodeValue());
					}
				}
			}
			Log.w("getxmlDay", xml.toString());
			return xml;
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (i != null) {
				i.close();
			}
		}
		return xml;
	}

	/**
	 * Expects root, then elements whose children carry an attribute equal to month, then day
	 * elements; every attribute of each day element becomes a key mapped to that day's full text.
	 */
	private Map<String, String> GetDayValue(File file,
			Map<String, String> values, int month) throws Exception {
		// 初始化月期提醒内容的map对象

		Map<String, String> tmpYear = new HashMap<String, String>();

		SAXReader saxReader = new SAXReader();
		Document document = saxReader.read(file); // 读入xml文档

		org.dom4j.Element root = document.getRootElement(); // 获取根节点
		System.out.println("Root: " + root.getName()); // 拿到根节点的名称

		// 1、通过Element对象的elementIterator方法获取迭代器
		for (Iterator it = root.elementIterator(); it.hasNext();) {
			org.dom4j.Element element = (org.dom4j.Element) it.next();

			for (Iterator it1 = element.elementIterator(); it1.hasNext();) {
				org.dom4j.Element tmpElement = (org.dom4j.Element) it1.next();

				List<Attribute> list = tmpElement.attributes();

				for (Attribute attribute : list) {

					// A child is selected if any of its attributes equals the month, whatever the
					// attribute's name.
					if (attribute.getValue().equals(String.valueOf(month)))

					{
						Log.d("-------------", "====================");

						// 4.1、通过Element对象的elementIterator方法获取迭代器
						for (Iterator it2 = tmpElement.elementIterator(); it2
								.hasNext();) {
							org.dom4j.Element tmpElement1 = (org.dom4j.Element) it2.next();

							List<Attribute> dayatAttributes = tmpElement1
									.attributes();
							// 4.3获取当前属性的属性值
							for (Attribute attribute2 : dayatAttributes) {
								System.out.println("日期" + tmpElement1.getName()
										+ ":"
										+ attribute2.getValue()
										+ "号内容："
										+ tmpElement1.getStringValue());
								tmpYear.put(attribute2.getValue(),
										tmpElement1.getStringValue());
							}

						}
					}
				}

			}
		}
		return tmpYear;

	}

	// 4、如果使用了节点树结构可以使用递归遍历每一个节点的内容
	private void listNodes(org.dom4j.Element node) {
		// Prints depth-first: the name, the attributes, the text when its trimmed form is not
		// empty, then each child element in turn.
		System.out.println("当前节点的名称：" + node.getName());
		// 5、获取当前节点的所有属性节点
		List<Attribute> list = node.attributes();

		// 6、遍历属性节点
		for (Attribute attribute : list) {
			System.out.println("属性" + attribute.getName() + ":"
					+ attribute.getValue());
		}

		if (!(node.getTextTrim().equals(""))) {
			System.out.println(node.getName() + "：" + node.getText());
		}

		// 7、同时迭代当前节点下面的所有子节点
		// 使用递归
		Iterator<org.dom4j.Element> iterator = node.elementIterator();
		while (iterator.hasNext()) {
			org.dom4j.Element e = (org.dom4j.Element) iterator.next();
			listNodes(e);
		}
	}
}
