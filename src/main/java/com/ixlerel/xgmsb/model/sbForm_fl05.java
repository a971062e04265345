/*
 * Keeps the rows of an editable table as a list of label/value pair arrays, starting with one
 * blank row from the constructor.
 */
package com.ixlerel.xgmsb.model;

import java.io.Serializable;
import java.util.ArrayList;

public class sbForm_fl05 implements Serializable{
	private static final long serialVersionUID = 6492857464763164936L;
	public static final String tag = "6492857464763164936";
	//附列资料5
	public ArrayList<String[][]> Form05 = new ArrayList<String[][]>();
	
	public sbForm_fl05(){
		addLineData();
	}

	/**
	 * Appends a fresh 6-by-2 array in which each row is a label and its value; the amount at index
	 * 5 starts as 0.00.
	 */
	public void addLineData(){
		//0发票代码 1发票号码 2生产企业名称  3厂牌型号  4车辆识别代码（车架号码） 5价税合计 金额
		String[][] lineData = new String[][]{
				{"发票代码",""},//0
				{"发票号码",""},//1
				{"生产企业名称 \t","" },//2
				{"厂牌型号","" },//3
				{"车辆识别代码（车架号码）","" },//4
				{"价要合计金额","0.00" }//5
		};
		Form05.add(lineData);
	}
	
	/**
	 * Removes the last row but keeps one: with 3 rows it leaves 2, with 1 it swaps in a blank row,
	 * and with 0 it does nothing.
	 */
	public void removerLineData(){
		//如果表格数组值大于1，移除最后一个
		if(Form05.size()>1){
			Form05.remove(Form05.size()-1);
		}
		//如果只剩一行，移除后重新添加一个空行
		else if(Form05.size()==1){
			Form05.remove(Form05.size()-1);
			addLineData();
		}
	}

	public ArrayList<String[][]> getForm05() {
		return Form05;
	}

	public void setForm05(ArrayList<String[][]> form05) {
		Form05 = form05;
	}
	
	

}
