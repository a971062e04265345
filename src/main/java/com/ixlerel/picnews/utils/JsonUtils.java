/*
 * Turns server response text into news data. A "data" array becomes a NewsArticleList whose
 * articles are all tagged with the caller's category, and a helper pulls the "data" member out as
 * a raw string.
 */
package com.ixlerel.picnews.utils;

import android.text.TextUtils;

import com.ixlerel.picnews.model.NewsArticle;
import com.ixlerel.picnews.model.NewsArticleList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static String changeToJsonStr(String toJson){
		String retStart = "return=";
		String retEnd =  ";";
			
		// Takes the text between the first "return=" and the last ";". For "x return={...};" that
		// is "{...}". If "return=" is absent, indexOf gives -1, so the cut starts at index 6.
		int startIndex = toJson.indexOf(retStart) + retStart.length();
		int endIndex = toJson.lastIndexOf(retEnd);
		
		return toJson.substring(startIndex, endIndex);
	}
	
	public static NewsArticleList pack(String strjson,int cate){
		
		NewsArticleList nal = new NewsArticleList();
		if(TextUtils.isEmpty(strjson)){
			// Empty or null input yields null rather than an empty list, so callers must check for
			// null.
			nal = null;
		}else{
			try {

				JSONArray jal = new JSONObject(strjson).getJSONArray("data");
				JSONObject tjo;
				for(int i = 0; i < jal.length(); i++){
					NewsArticle na = new NewsArticle();
					
					tjo = (JSONObject) jal.get(i);
					String value = "";
					na.setWriter(value);
					value = tjo.getString("write_date");na.setWrite_date(value);
					na.setFrom("");
					value = tjo.getString("id");na.setId(value);
					value = tjo.getString("title");na.setTitle(value);
					na.setText("");
					na.setUrl("");
					value = tjo.getString("small_image");
					na.setType(cate);
					// A blank image value, either "" or a single space, is stored as null so it
					// can be told apart from a real image path.
					if(value.equals(" ") || value.equals("") || value == ""){
						na.setSmall_image(null);
					}else{
						na.setSmall_image(value);
					}
					nal.add(na);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nal;
	}
	
	public static String getLocalArticle(String str){
		String articles = "";
		try {
			// Returns the "data" member as text, or "" if the input is not JSON or has no "data".
			articles = new JSONObject(str).getString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
		
	}
}
