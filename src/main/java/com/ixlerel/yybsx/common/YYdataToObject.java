/*
 * Turns the delimited reply strings of the booking service into model lists, a booking record or a
 * yes/no answer. Records are separated by "||" and fields by ",", so each parser splits twice and
 * copies fields by position. A parse failure is logged under TAG. The list parsers then return
 * null rather than a partial list, and the booking check returns false. The methods are static and
 * share no state.
 */
package com.ixlerel.yybsx.common;

import android.text.TextUtils;
import android.util.Log;

import com.ixlerel.yybs.model.FZXX_BL;
import com.ixlerel.yybs.model.FZXX_DD;
import com.ixlerel.yybs.model.FZXX_SJD;
import com.ixlerel.yybs.model.YYBS;

import java.util.ArrayList;
import java.util.List;

public class YYdataToObject {
	private static String TAG = YYdataToObject.class.getSimpleName();
	
	/**
	 * 分组信息
	 * @param strData gdbb1,外科,4||gdbb2,儿科,10
	 * @return
	 */
	public static List<FZXX_DD> YYBS00002ResponseToObject(String strData) {
		List<FZXX_DD> valueArr=new ArrayList<FZXX_DD>();//返回值
		try {
			String[] arr=strData.split("\\|\\|");//分割符
			for (String str : arr) {
				FZXX_DD valueObj=new FZXX_DD();
				// Indexes 0 to 2 are read without a length check, so one short record throws, and
				// the catch then discards every record already parsed.
				String[] arrYYData=str.split(",");
				valueObj.setFzdm(arrYYData[0].trim());
				valueObj.setFzName(arrYYData[1].trim());
				valueObj.setDdCount(arrYYData[2].trim());
				valueArr.add(valueObj);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return null;
		}
		return valueArr;
	}

	/**
	 * 时间段
	 * @param strData 1,1,8:00,8:20,100,61||2,2,8:20,8:40,100,61
	 * @return
	 */
	public static List<FZXX_SJD> YYBS00003ResponseToObject(String strData) {
		List<FZXX_SJD> valueArr=new ArrayList<FZXX_SJD>();//返回值
		// The literal anyType{} is tested before the try and also yields null.
		if(strData.equals("anyType{}"))return null;
		try {
			String[] arr=strData.split("\\|\\|");//分割符
			for (String str : arr) {
				FZXX_SJD valueObj=new FZXX_SJD();
				String[] arrYYData=str.split(",");
				valueObj.setId(arrYYData[0].trim());//id值
				valueObj.setYwNumber(arrYYData[1].trim());//业务编号
				// Times are counted from the end of the record. For 1,1,8:00,8:20,100,61 the
				// length is 6, so begin is 8:00 at index 2, end is 8:20 at index 3, and booked is
				// 61 at index 5, which the cap turns into 20.
				valueObj.setBeginTime(arrYYData[arrYYData.length-4].trim());//起始时间
				valueObj.setEndTime(arrYYData[arrYYData.length-3].trim());//终止时间
				valueObj.setBooksMax("20");//最大预约数20
				//设置已预约数
				String strBooksNow=arrYYData[arrYYData.length-1].trim();//已预约数返回值
				strBooksNow=setBooksNowCount(strBooksNow);
				valueObj.setBooksNow(strBooksNow);
				valueArr.add(valueObj);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			valueArr=null;
		}
		return valueArr;
	}

	/**
	 * Caps a booked count at 20: 7 stays 7, 25 becomes 20, and text that is not an integer also
	 * becomes 20. Below the cap the input string is returned as given.
	 */
	private static String setBooksNowCount(String strBooksNow) {
		try {
			Integer BooksMax=Integer.valueOf("20");
			Integer BooksNow=Integer.valueOf(strBooksNow);
			if(BooksNow>=BooksMax)strBooksNow="20";
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			strBooksNow="20";
		}
		return strBooksNow;
	}

	/**
	 * 有分组信息的分组编号
	 * @param strData fzdm,fzName,blCount||fzdm,fzName,blCount
	 * @return
	 */
	public static List<FZXX_BL> YYBS00004ResponseToObject(String strData) {
		List<FZXX_BL> valueArr=new ArrayList<FZXX_BL>();//返回值
		try {
			String[] arr=strData.split("\\|\\|");//分割符
			for (String str : arr) {
				FZXX_BL valueObj=new FZXX_BL();
				String[] arrYYData=str.split(",");
				valueObj.setFzdm(arrYYData[0].trim());
				valueObj.setFzName(arrYYData[1].trim());
				valueObj.setBlCount(arrYYData[2].trim());
				valueArr.add(valueObj);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return null;
		}
		return valueArr;
	}

	/**
	 * 生成预约返回值
	 * @param strData 预约返回值
	 * @param valueObj 约定需要返回的对象
	 * @return null:失败，否则返回预约对象
	 */
	public static YYBS YYBS00001ResponseToObject(String strData, YYBS valueObj) {
		YYBS valueReturn=new YYBS();
		try {
			// A reply under 20 characters returns the caller's valueObj unchanged. Otherwise
			// positions 9 to 19 become the serial number and positions 30 to 40 the date. A reply
			// shorter than 40 characters throws there, so null is returned.
			if(strData.length()>=20){
				//--预约--
				String strYyXlh=strData.substring(9, 19);
				String strYyData=strData.substring(30, 40);
				//--end--
				valueReturn.setwData(valueObj.getwData());
				valueReturn.setYyBTime(valueObj.getYyBTime());
				valueReturn.setYyData(strYyData);//新数值
				valueReturn.setYyDtdm(valueObj.getYyDtdm());
				valueReturn.setYyDtName(valueObj.getYyDtName());
				valueReturn.setYyETime(valueObj.getYyETime());
				valueReturn.setYyFzdm(valueObj.getYyFzdm());
				valueReturn.setYyFzName(valueObj.getYyFzName());
				valueReturn.setYyXlh(strYyXlh);//新数值
				valueReturn.setYyState("0");
				valueObj=valueReturn;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			valueObj=null;
		}
		return valueObj;
	}
	/**
	 * 能否预约
	 * @param strData 是，是否已经预约 
	 * 字符串格式：id_card,患者姓名,...,是否停诊,是否显示 || id_card,患者姓名,...,是否停诊,是否显示
	 * @param yyslh 多条记录时用于匹配第一个字段
	 * @return true:能
	 */
	public static boolean YYBS00005ResponseToObject(String strData,String yyslh) {
		boolean isKeyi=false;
		// TextUtils.isEmpty covers both null and the empty string, and either gives false.
		if(TextUtils.isEmpty(strData)){
			isKeyi=false;
		}else{
			try {
				String[] arr=strData.split("\\|\\|");//分割符
				// One record is judged without comparing yyslh: it is true only if the record has
				// seven fields and the seventh is 是. With several records the first seven-field
				// record whose first field equals yyslh decides, the inner break ends the scan,
				// and no match leaves false.
				switch (arr.length) {
				case 1:
					String strItem0=arr[0];
					String[] itemArr0=strItem0.split(",");
					if(itemArr0.length==7){
						if("是".equals(itemArr0[6])){//是否显示
							isKeyi=true;
						}else{
							isKeyi=false;
						}
					}
					break;

				default:
					for (String strItem : arr) {
						String[] itemarr=strItem.split(",");
						if(itemarr.length==7){
							String yyslhOn=itemarr[0];
							if(yyslh.equals(yyslhOn)){
								if("是".equals(itemarr[6])){//是否显示
									isKeyi=true;
								}else{
									isKeyi=false;
								}
								break;
							}
						}
					}

					break;
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
		return isKeyi;
	}
}
