/*
 * Activity that wires four buttons to one click listener, of which only button1 acts. That button
 * builds an ArticleDevice for type "A" in the area given by NowAreaValue, loads the first page
 * with getIndexList and prints each title and date or the error message.
 */
package com.ixlerel.articledevice.device;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.gartevex.obvalix.R;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.picnews.model.NewsArticleList;

public class test extends ActionBarActivity {

	private Context c=this;
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.test);
		findViewById(R.id.button1).setOnClickListener(ck);
		findViewById(R.id.button2).setOnClickListener(ck);
		findViewById(R.id.button3).setOnClickListener(ck);
		findViewById(R.id.button4).setOnClickListener(ck);
	}
	
	
	View.OnClickListener ck=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			case R.id.button1:{
			// Each onSuccess prints the whole accumulated list, so items printed earlier appear
			// again as later replies are merged.
			ArticleDevice ad=new ArticleDevice("A", new NowAreaValue().NowAreaCityValue2(c), new IArticleDeviceListioner(){

				@Override
				public void onSuccess(NewsArticleList naList) {
					for(int i=0;i<naList.size();i++){
						System.out.println(naList.get(i).getTitle()+ "   "+naList.get(i).getWrite_date());
						
					}
				}

				@Override
				public void onException(String eMsg) {
					System.out.println("异常回调输出");
					System.out.println(eMsg);
				}
				
			}, c);
			
		ad.getIndexList();
			
			}
			break;
			// button2, button3 and button4 end up here and do nothing.
			default:
				break;
			
			
			}
		}
		
		
	};
}
