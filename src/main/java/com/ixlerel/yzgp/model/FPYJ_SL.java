/*
 * Models one rate, a name plus a double value, and manages the rate list that ACache keeps under
 * three fixed keys: the whole FPYJ_SL_LIST, a String array of the rate names, and an Integer
 * default index. getFPYJ_slList fills the cache from YiYeReadXML on first use. addNewSL loads the
 * list the same way, inserts a rate through sortSL, which orders the rates by value and stores the
 * new rate's position as the default index, and then rewrites both the list and the names.
 * getFPYJ_SL_Name only reads the names array that one of those two methods stored earlier.
 */
package com.ixlerel.yzgp.model;

import android.content.Context;
import android.util.Log;

import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.YiYeReadXML;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * ClassName: FPYJ_SL
 * Function: 发票衙绩税率 
 */
public class FPYJ_SL implements Comparable<FPYJ_SL>, Serializable{

	
	private static final long serialVersionUID = -8911939771467814238L;
	
	/**
	 * These keys are instance fields, not static or transient, so each instance uses the same
	 * literal keys and they are also written out whenever a rate is serialized.
	 */
	private String TAG       = FPYJ_SL.class.getSimpleName();
	// 缓存对象的KEY
	private String ACACHE_KEY = "SL_LIST_DATA";
	// 缓存名字的KEY
	private String SL_NAME_KEY = "SL_NAME_KEY";
	// 默认搜索位置
	private String DEFAULT_SEARCH_KEY = "DEFAULT_SEARCH_KEY";
	
	// 税率名称
	private String slName;
	// 税率
	private double  slValue;

	public String getSlName() {
		return slName;
	}

	public void setSlName(String slName) {
		this.slName = slName;
	}

	public double getSlValue() {
		return slValue;
	}

	public void setSlValue(double slValue) {
		this.slValue = slValue;
	}

	
	/**
	 * 
	 * getFPYJ_slList:获取衙集成的税率的列表. <br/> 
	 *
	 * @param context
	 * @return
	 */
	public FPYJ_SL_LIST getFPYJ_slList(Context context) {
		FPYJ_SL_LIST FPYJ_SL_LIST = new FPYJ_SL_LIST();

		try
		{
			// 先尝试从缓存里面获取本类的缓存
		    ACache shopCache = ACache.get(context);
		    // A null result is taken to mean nothing is cached yet; a cached object of another
		    // type makes this cast throw, and the catch then returns null.
		    FPYJ_SL_LIST = (FPYJ_SL_LIST)shopCache.getAsObject(ACACHE_KEY);
		    
		    // 首次安装, 可能还没有内存数据, 所以在这里先做个判断
		    if (null == FPYJ_SL_LIST) {
			    // 从XML文件中读取数据, 并保存在内存缓存中
		    	FPYJ_SL_LIST = YiYeReadXML.readSLDataFromXml(context);
			    // The names array is written only on this first-load path; a cache hit returns the
			    // list without refreshing the names.
			    shopCache.put(this.ACACHE_KEY, FPYJ_SL_LIST);

				// 获取税率列表, 并获取其名字, 先缓存, 以后使用
				List<FPYJ_SL> fpyjsl_list = new ArrayList<FPYJ_SL>();
				fpyjsl_list = FPYJ_SL_LIST.getFpyj_sl();
				
				// 根据上面获取到的对象List, 获取税率列表的种类名字
				List<String> SL_NAME_List = new ArrayList<String>();
				for (FPYJ_SL item : fpyjsl_list) {
					SL_NAME_List.add(item.getSlName());
				}

				// The names keep the list's order, so position i in this array matches position i
				// in the cached list.
				String[] SL_NAME_STR = SL_NAME_List.toArray(new String[SL_NAME_List.size()]);
				shopCache.put(this.SL_NAME_KEY, SL_NAME_STR);
				
				return FPYJ_SL_LIST;
		    }
		    else {
		    	return FPYJ_SL_LIST;
		    }
		    

		} catch (Exception e) {
           Log.e(TAG, e.toString());
           // Any failure, such as a null list from the XML reader, yields null instead of a list.
           return null;
		}
	
	
	}
	
	/**
	 * 
	 * getFPYJ_SL_Name:获取税率的名字. <br/> 
	 *
	 * @param context
	 * @return
	 */
	public String[] getFPYJ_SL_Name(Context context) {
	      // This has no try block and no XML fallback; it returns whatever the cache holds under
	      // the names key.
	      ACache shopCache = ACache.get(context);
	      String[] FPYJ_SL_Name_str =(String[]) shopCache.getAsObject(this.SL_NAME_KEY);
	      
	      return FPYJ_SL_Name_str;
	}

	public int  getFPYJ_slIndex(Context context) {
		int DPYJ_slIndex = 0;
		
		try {
			 // 先尝试从缓存里面获取本类的缓存
		     ACache shopCache = ACache.get(context);
		     // If no index was stored, unboxing the null Integer throws a NullPointerException,
		     // which is caught, so the default 0 is returned.
		     DPYJ_slIndex = (Integer)shopCache.getAsObject(this.DEFAULT_SEARCH_KEY);
		} catch (Exception e) {
			 Log.e(TAG, e.toString());
		} 

		return DPYJ_slIndex;
	}
	
	
	public int setDPYJ_slIndex(Context context, int slIndex) {
		// Returns slIndex once it has been stored, and -1 if storing throws, so callers can tell
		// the two cases apart.
		int DPYJ_slIndex = -1;
		
		try {
			ACache shopCache = ACache.get(context);
		    shopCache.put(this.DEFAULT_SEARCH_KEY, (Integer)slIndex);
			DPYJ_slIndex = slIndex;

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		return DPYJ_slIndex;
	}

	/**
	 * 
	 * AddNewSL:集成命令, 将新增税率添加, 然后排序, 然后反馈给调用这个函数的类, 以判断是否添加成功. <br/> 
	 *
	 * @param context
	 * @param newSL
	 * @return
	 */
	public FPYJ_SL_LIST addNewSL(Context context, FPYJ_SL newSL) {
		FPYJ_SL_LIST FPYJ_SL_LIST = new FPYJ_SL_LIST();
		FPYJ_SL_LIST FPYJ_SL_LIST_NEW = new FPYJ_SL_LIST();

		try
		{
			// 先尝试从缓存里面获取本类的缓存
		    ACache shopCache = ACache.get(context);
		    FPYJ_SL_LIST_NEW = (FPYJ_SL_LIST)shopCache.getAsObject(ACACHE_KEY);
		    if (null == FPYJ_SL_LIST_NEW)
		    {
		    	// Unlike getFPYJ_slList, this XML fallback is not cached here; the list is written
		    	// only after sortSL succeeds.
		    	FPYJ_SL_LIST_NEW = YiYeReadXML.readSLDataFromXml(context);
		    }
		    
		    // sortSL returns null on any failure, and the check below then returns null without
		    // touching the cache.
		    FPYJ_SL_LIST.setFpyj_sl(sortSL(FPYJ_SL_LIST_NEW.getFpyj_sl(), newSL, context));
		    
		    if (null != FPYJ_SL_LIST.getFpyj_sl()) {
				shopCache.put(this.ACACHE_KEY, FPYJ_SL_LIST);
				
				// 获取税率列表, 并获取其名字, 先缓存, 以后使用
				List<FPYJ_SL> fpyjsl_list = new ArrayList<FPYJ_SL>();
				fpyjsl_list = FPYJ_SL_LIST.getFpyj_sl();
				
				// 根据上面获取到的对象List, 获取税率列表的种类名字
				List<String> SL_NAME_List = new ArrayList<String>();
				for (FPYJ_SL item : fpyjsl_list) {
					SL_NAME_List.add(item.getSlName());
				}

				String[] SL_NAME_STR = SL_NAME_List.toArray(new String[SL_NAME_List.size()]);
				// The names are rebuilt from the sorted list so that their positions stay in step
				// with the cached list and the stored default index.
				shopCache.put(this.SL_NAME_KEY, SL_NAME_STR);

				return FPYJ_SL_LIST;
		    }
		    else {
		    	return null;
		    }

		} catch (Exception e) {
         Log.e(TAG, e.toString());
         return null;
		}
	}

	/**
	 * 
	 * sortSL: 将新添加的税率加入列表并排序, 同时记录其位置 <br/> 
	 *
	 * @param fpyj_sl
	 * @param newSL
	 * @param context
	 * @return
	 */
	private List<FPYJ_SL> sortSL(List<FPYJ_SL> fpyj_sl, FPYJ_SL newSL, Context context) {
		List<FPYJ_SL> FPY_SL_List = new ArrayList<FPYJ_SL>();
 		List<FPYJ_SL> FPY_SL_ListNew = new ArrayList<FPYJ_SL>();
 		
 		try
 		{
 	 		// The list passed in is used directly, so adding newSL also changes that list object,
 	 		// which is the list read from the cache or the XML.
 	 		FPY_SL_List = fpyj_sl;
 	    	FPY_SL_List.add(newSL);
 	    	
 	    	Object[] objectArray = FPY_SL_List.toArray();
 	    	// Arrays.sort uses compareTo, which orders by slValue ascending. Example: values 3, 6
 	    	// and 13 plus a new 9 sort to 3, 6, 9, 13, so the new rate sits at index 2 and 2 is
 	    	// stored as the default index.
 	    	Arrays.sort(objectArray);
 	    	
 	    	int index = 0;
 	    	for (Object obj : objectArray) {
 	    		FPYJ_SL fpyj_sl_temp = (FPYJ_SL)obj;
 	    		
 	    		// Matching is by name. If several entries share newSL's name, each match stores
 	    		// its own index, so the last match wins; a null name on newSL throws and the
 	    		// method returns null.
 	    		if (newSL.getSlName().equals(fpyj_sl_temp.getSlName()))
 	    		{
 	    			setDPYJ_slIndex(context, index);
 	    		} 	    		
 	    		index++;
 	    		FPY_SL_ListNew.add(fpyj_sl_temp);
 	    	}
 		
 	    	return FPY_SL_ListNew;
 		}
		catch (Exception e) {
           Log.e(TAG, e.toString());
           return null;
		}
	}

	// 比较的重写函数
	public int compareTo(FPYJ_SL slitem2) {
		double slValue1 = this.getSlValue();
		double slValue2 = slitem2.getSlValue();
	    // Returns 1 when this value is larger and -1 otherwise, so two equal values also give -1
	    // and the method never returns 0.
	    return slValue1 > slValue2 ? 1 : -1;  
	}
	
	public String toString() {
		// Uses slName as the display text, so slName must be set before the object is printed or
		// shown.
		return slName.toString();
	}
	
	// 返回税率
	public double toValue() {
		return slValue;
	}
}
