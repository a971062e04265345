/*
 * Keeps an editable field to a number with at most two decimals by undoing any edit that breaks
 * the pattern. beforeTextChanged saves the old text and the edit position, and onTextChanged
 * records whether characters were added or removed and how many. afterTextChanged then rolls the
 * edit back when the result fails.
 */
package com.gartevex.obvalix.listener;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: MoneyEditTextWatcher
 * @Description: 本监听类的作用是是EditText可以输入不多过两位小数的数字
 */
public class MoneyEditTextWatcher implements TextWatcher{
	
	private CharSequence beforeStr;
	private boolean isInsert;
	private int start;
	private int count;
	
	private Pattern pattern;
	private Matcher matcher;
	/**
	 * Every part of the pattern is optional, so the empty string passes and the field can be
	 * cleared; "12." and ".5" also pass.
	 */
	private static final String patternStr = "^\\d*(\\.\\d{0,2})?$";
	
	  public MoneyEditTextWatcher(){
		  pattern = Pattern.compile(patternStr);
	  }
	  
	  @Override
	  public void onTextChanged(CharSequence s, int start, int before, int count) {
	        // A replacement with count > 0 counts as an insertion, so a rollback removes only the
	        // new characters.
	        if(count>0){//插入的情况
	        	isInsert = true; this.count = count;
	        }else{      //删除的情况
	        	isInsert = false;   this.count = before;
	        }
	    }
	    
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
	            int after) {
	        beforeStr = s;  this.start = start;
	    }
	    
	    @Override
	    public void afterTextChanged(Editable s) {
	        matcher = pattern.matcher(s.toString());
	        if(!matcher.find()){//当文字和正则不匹配时
	            if(isInsert){
	                // Example: typing "5" at the end of "1.23" gives start 4 and count 1; the text
	                // "1.235" fails, and delete(4, 5) restores "1.23". The delete re-enters this
	                // watcher, but the restored text matches, so nothing more changes.
	                s.delete(start, start+count);
	            }
	            else{
	                s.insert(start,beforeStr , start, start+count);
	            }
	        }
	    }
}
