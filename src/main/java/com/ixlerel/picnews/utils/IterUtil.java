/*
 * Sorts a news list in place so the newest yyyy-MM-dd write date comes first and articles whose
 * date will not parse move behind dated ones; the same list object is returned.
 */
package com.ixlerel.picnews.utils;

import com.ixlerel.picnews.model.NewsArticle;
import com.ixlerel.picnews.model.NewsArticleList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class IterUtil {
	public static NewsArticleList Iter(NewsArticleList nal){
		Collections.sort(nal.getArrayList(), new Comparator<NewsArticle>(){
		    @Override
		    public int compare(NewsArticle o1, NewsArticle o2) {
		    	SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd"  );
		    	try{
		    		// Parsing o2 into dt1 and o1 into dt2 makes the order newest first: if o1 is
		    		// dated the 2nd and o2 the 1st of a month, dt1 is before dt2, so -1 puts o1
		    		// ahead.
		    		Date dt1 = sdf.parse(o2.getWrite_date());
		    		Date dt2 = sdf.parse(o1.getWrite_date());
			        if (dt1.before(dt2)) {
			            return -1;
			        }else if(dt1.equals(dt2)){
			        	return 0;
			        }else{
			            return 1;
			        }
		    	}catch (ParseException e) {
		            e.printStackTrace();
		        }
		        // Reached only after a parse failure: if o2 parses, o1 failed and goes after it;
		        // if only o1 parses, it goes first; if neither parses, they tie.
		        return isParsable(sdf, o2.getWrite_date()) ? 1 : (isParsable(sdf, o1.getWrite_date()) ? -1 : 0);
		    }});
		return nal;
	}

	private static boolean isParsable(SimpleDateFormat sdf, String s) {
		try {
			sdf.parse(s);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
	
}
