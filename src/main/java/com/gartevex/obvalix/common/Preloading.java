/*
 * Preloads news lists, login and extra authentication steps in three stages, and tracks each
 * module's progress in one shared list of state entries. Load stores the city and context, starts
 * a watcher thread, starts the picture-news download and calls Statistics.UpLoadStatistics. The
 * watcher posts message 10086 to the handler once entry "A" is finished or ten seconds have
 * passed. The handler then closes the caller's window if it implements ICloseWin, and starts
 * auto-login and four more module loads. A login that is already present or that succeeds posts
 * 10010, which starts two authentication steps, while other screens read progress through
 * queryStateByType.
 */
package com.gartevex.obvalix.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.StringTool;
import com.gartevex.obvalix.webservice.YiYeWebService;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.umeng.analytics.MobclickAgent;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.picnews.model.NewsArticle;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.service.NewsWebService;
import com.ixlerel.picnews.service.YiYeHttpTransport;
import com.ixlerel.picnews.utils.JsonUtils;
import com.ixlerel.xgmsb.Presenter.Presenter;
import com.ixlerel.yzgp.model.YJGX00014Request;
import com.ixlerel.yzgp.model.YJGX00014Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A singleton, so the handler, every task and queryStateByType share the one PreLoadObjs list and
 * the context held by INSTANCE.
 */
public class Preloading {
	
	
	private static final Preloading INSTANCE = new Preloading();
	
	/**
	 * Only PRELOAD and FINISH are assigned in this class; an entry moves straight from PRELOAD to
	 * FINISH when its loader ends.
	 */
	public enum PRELOADSTATE {
		PRELOAD,
		LOADING,
		FINISH
	}
	
	/**
	 * A module key and its progress; tasks change mState in place and the watcher thread reads it.
	 */
	class PreLoadObj
	{
		public PreLoadObj(String type,PRELOADSTATE state)
		{
			mType = type;
			mState = state;
		}
		
		String  mType = "";
		PRELOADSTATE mState = PRELOADSTATE.PRELOAD;
	}
	
	 /**
	  * Null until Load runs, so every loader below depends on Load having been called first,
	  * because they read resources and caches through it.
	  */
	 private Context context;
	
	/**
	 * One entry per module key; queryStateByType reports PRELOAD for any key that is not in this
	 * list.
	 */
	private ArrayList<PreLoadObj> PreLoadObjs = new ArrayList<PreLoadObj>(Arrays.asList(
				new PreLoadObj("A",PRELOADSTATE.PRELOAD),
				new PreLoadObj("B",PRELOADSTATE.PRELOAD),
				new PreLoadObj("C",PRELOADSTATE.PRELOAD),
				new PreLoadObj("D",PRELOADSTATE.PRELOAD),
				new PreLoadObj("E",PRELOADSTATE.PRELOAD),
				new PreLoadObj("F",PRELOADSTATE.PRELOAD),
				new PreLoadObj("G",PRELOADSTATE.PRELOAD),
				new PreLoadObj("X",PRELOADSTATE.PRELOAD),
				new PreLoadObj("Login",PRELOADSTATE.PRELOAD),
				new PreLoadObj("Xgm",PRELOADSTATE.PRELOAD),
				new PreLoadObj("Yzgp",PRELOADSTATE.PRELOAD)
	));
	
	private String cityName = "";
	private boolean HasBeenRunning = false;
	/**
	 * Drives the later stages: 10086 comes from the watcher thread, and 10010 comes from autoLogin
	 * or AutoLoginTask once a login is in place.
	 */
	public Handler mHandler = new Handler(){
		  @Override
		    public void handleMessage(Message msg) 
		  {
		    	switch(msg.what)
		    	{
			    	case 10086:
			    		Timeoutput("15秒之后执行代码");
			    		
			    		// Closes the caller's window only when the context implements ICloseWin;
			    		// other contexts skip straight to loading.
			    		if((context != null) && (context instanceof ICloseWin))
			    			((ICloseWin)context).CloseWin();
			    		
			    		Timeoutput("开始加载其它模块");
			    		
			    		autoLogin();		
			    		LoadTaxRemind();
			    		LoadTaxKnowledge();
			    		LoadPolicy();
			    		LoadTaxForm();
			    		
			    		break;
			    	// Both steps return early when not logged in, so this message only has an
			    	// effect after a login.
			    	case 10010:
			    		Timeoutput("登录预加载完毕,执行其它模块身份验证预加载");
			    		xxgAuthentication();
			    		yjgxAuthentication();
			    		break;
		    	}
		    	
		        super.handleMessage(msg);
		    	
		    }
		};
	
	private  Preloading()
	{
		
	}
	
	public static Preloading getInstance() { 
        return INSTANCE; 
    }
	
	/**
	 * The context must be set before the watcher and the picture-news load start, because
	 * getTpxwDir and the tasks read resources and caches through it.
	 */
	public  void Load(  String city,Context context)
	{	
		cityName=city;
		this.context = context;
		HasBeenRunning = true;
		
		// Per the Umeng API, this turns off automatic activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
		
		PreLoadStateSearch();
				
		LoadPictureNews();
		
		// This calls the Statistics class, not the private UpLoadStatistics method of this class.
		Statistics.UpLoadStatistics();
	}
	
	
	/**
	 * Reads the cached usage list under FUNCTIONMODULESTATISTIC, turns it into JSON with fastjson
	 * and hands it to StatisticsTask; a null cache entry means no upload, and serialization errors
	 * are only printed.
	 */
	private void  UpLoadStatistics()
	{
		ArrayList<UserBusiness> al = (ArrayList<UserBusiness>)ACache.get().getAsObject("FUNCTIONMODULESTATISTIC");
		
		if (al != null)
		{
			System.out.println("上传统计结果");
			try {
				String JSonString = JSONObject.toJSONString(al);
				System.out.println("ArrayList转Json" + JSONObject.toJSONString(al));
				
				
				StatisticsTask st = new StatisticsTask();
				st.Execute(JSonString);
				
				
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends the JSON as userBusinessListStr in a SOAP 1.0 addUserAndBusinessList call and returns
	 * the body's text, or "" when there is no response or the call throws.
	 */
	class StatisticsTask extends YiyeAsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... userJsonString) 
		{
			try
			{
                  System.out.println("上传统计结果开始");

				YiYeHttpTransport ht = new YiYeHttpTransport("http://203.0.113.10/TaxAppSearch/services/ObvaLixService",5000);
				ht.debug=true;
						
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);  
						
				SoapObject soapobject = new SoapObject("http://ws.obvalix","addUserAndBusinessList");  
				soapobject.addProperty("userBusinessListStr", userJsonString[0]); 
				
				
				envelope.bodyOut = soapobject;
				
				ht.call("http://ws.obvalix/addUserAndBusinessList",envelope);
						
						
				if (envelope.getResponse() !=null)
				{  
							
					// The body's toString includes its property values, which is the text
					// onPostExecute searches for "true".
					SoapObject soResult = (SoapObject) envelope.bodyIn;
							
					String s = soResult.toString();
					
					System.out.println("统计接口返回结果：" + s);
					return s;
				}
               
							
			}
			catch(Exception e)
			{
				System.out.println("上传统计异常");
				System.out.println("error");
				e.printStackTrace();
			}
			
			return "";
			
		}
		
		@Override
		protected void onPostExecute(final String result) 
		{
			System.out.println("上传统计结果结束" + result);
			// The cached records are dropped only when the reply text contains "true"; otherwise
			// they stay cached for a later upload.
			if(result != null && result.contains("true"))
			{
				ACache.get().remove("FUNCTIONMODULESTATISTIC");
			}
		}
		
		
	}
	
	/**
	 * Watches entry "A" on a low-priority thread and posts 10086 exactly once per call, either
	 * when "A" is found finished or after ten seconds.
	 */
	private void PreLoadStateSearch()
	{
		Timeoutput("预加载Load");
		

		// Checks once a second, for at most 10 seconds, whether the picture news ("A") has finished
		Thread t = new Thread(new Runnable() 
		{	
			public void run() 
			{ 
				long markTime = System.currentTimeMillis(); 
				long oldTime = System.currentTimeMillis(); 
				long newTime = System.currentTimeMillis(); 
				Timeoutput("预加载状态判断");

				// Spins without sleeping; the time checks alone decide when to scan and when to
				// stop.
				while(true)
				{
					newTime = System.currentTimeMillis(); 
							
					if(newTime -markTime >=10000 )	break;
							
							
					// Scans at most once per 1000 ms; for example, if "A" finishes at 3.4 s, the
					// scan near 4 s finds it, posts the message and returns.
					if(newTime- oldTime >= 1000)
					{
						Timeoutput("每秒执行一次判断的代码");
						
						oldTime = newTime;
								
						boolean b = true;
						// Only the "A" entry can clear b; every other entry is passed over.
						for(PreLoadObj obj: PreLoadObjs)
						{
							if(obj.mType == "A")
							{
								if(obj.mState != PRELOADSTATE.FINISH)
								{
									b = false;
									break;
								}
							}
										
						}	
								
								
						if(b == true)
						{
							Message message=new Message ();  
							message.what = 10086;
							mHandler.sendMessage(message);
									
							return;
						}

						
					}
							
				}		
					
				// Timeout path: after 10000 ms the later stages start even if picture news never
				// finished.
				Message message=new Message ();  
				message.what = 10086;
				mHandler.sendMessage(message);
												
			}
		});
		t.setPriority(Thread.MIN_PRIORITY); 
		t.start();	
	}
	
	/**
	 * The picture-news constant is passed both as the type and as the returned key, so
	 * SingleNewsLoadTask marks the entry whose key equals that constant.
	 */
	private void LoadPictureNews()
	{
		 Timeoutput("预加载图片新闻");
		System.currentTimeMillis(); 
		String url =  getTpxwDir();  
 		String newsType = com.ixlerel.picnews.common.Common.TYPE_PICNEWS;  
 		
 		SingleNewsLoadTask snl = new SingleNewsLoadTask();
 		snl.Execute(newsType,url,com.ixlerel.picnews.common.Common.TYPE_PICNEWS);
	}
	
	/**
	 * Loads the notice list from the "C" URL, then the policy list if the "B" URL is non-empty, or
	 * otherwise the "other" and guide lists from the "G" and "H" URLs.
	 */
	private void LoadTaxRemind()
	{
		// When this module's cache flag is "N", it is marked finished without loading. Every
		// matching entry in the list is marked.
		if("N".equals(ACache.get().getAsString("办税提醒")))
		{
			for(int i = 0; i < PreLoadObjs.size(); i++)
			{
				if(PreLoadObjs.get(i).mType.equals("C") || PreLoadObjs.get(i).mType.equals("B") || PreLoadObjs.get(i).mType.equals("G") || PreLoadObjs.get(i).mType.equals("H"))
				{
					PreLoadObjs.get(i).mState = PRELOADSTATE.FINISH;
					Timeoutput("预加载"+ PreLoadObjs.get(i).mType+"代码执行完毕");
				}
			}

			return;
		}
			
		// Each URL comes from string resources named by the letter and the current city code, and
		// may be "" when none exist.
		final String urlC =  getNewsURLByTypeandAear("C", "");
		final String urlB =  getNewsURLByTypeandAear("B", "");
		final String urlG =  getNewsURLByTypeandAear("G", "");
		final String urlH =  getNewsURLByTypeandAear("H", "");
		
		HashMap<String, String> hasMapC = new HashMap<String, String>();
		hasMapC.put("type", "C");
		hasMapC.put("URL", urlC);
				
		HashMap<String, String> hasMapB = new HashMap<String, String>();
		hasMapB.put("type", "B");
		hasMapB.put("URL", urlB);
				
		HashMap<String, String> hasMapG = new HashMap<String, String>();
		hasMapG.put("type", "O");
		hasMapG.put("URL", urlG);
		
		HashMap<String, String> hasMapH = new HashMap<String, String>();
		hasMapH.put("type", "O");
		hasMapH.put("URL", urlH);
		
		ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String, String>>();
		al.add(hasMapC);
		al.add(hasMapB);
		al.add(hasMapG);
		al.add(hasMapH);
		
		SingleNewsLoadTask snl = new SingleNewsLoadTask();
		snl.Execute(com.ixlerel.picnews.common.Common.TYPE_NOTICENEWS,urlC,com.ixlerel.picnews.common.Common.TYPE_NOTICENEWS);
		
		if(!TextUtils.isEmpty(urlB))
		{
			snl = new SingleNewsLoadTask();
			snl.Execute(com.ixlerel.picnews.common.Common.TYPE_POLICYNEWS,urlB,com.ixlerel.picnews.common.Common.TYPE_POLICYNEWS);
		}
		else
		{
			snl = new SingleNewsLoadTask();
			snl.Execute(com.ixlerel.picnews.common.Common.TYPE_OTHER,urlG,com.ixlerel.picnews.common.Common.TYPE_OTHER);
			
			snl = new SingleNewsLoadTask();
			snl.Execute(com.ixlerel.picnews.common.Common.TYPE_GUIDENEWS,urlH,com.ixlerel.picnews.common.Common.TYPE_GUIDENEWS);
		}
	}
	
	private void LoadTaxKnowledge()
	{
		// A cache flag of "N" marks only the first "E" entry finished and loads nothing.
		if("N".equals(ACache.get().getAsString("办税指南")))
		{
			for(int i = 0; i < PreLoadObjs.size(); i++)
			{
				if(PreLoadObjs.get(i).mType.equals("E"))
				{
					PreLoadObjs.get(i).mState = PRELOADSTATE.FINISH;
					Timeoutput("预加载"+ PreLoadObjs.get(i).mType+"代码执行完毕");
					break;
				}
			}
						
			return;
		}
			
		final String urlE =  getNewsURLByTypeandAear("E", "");

		HashMap<String, String> hasMapE = null;
				
		ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String, String>>();
				
				
		// The URL string may join several URLs with "@@": "u1@@u2" gives two maps, while "" still
		// gives one map with an empty URL.
		String[] URLS = urlE.split("@@");
				
		System.out.println("办税常识的URL个数：" + URLS.length);
				
		for (int i = 0; i < URLS.length; i++) 
		{
			hasMapE = new HashMap<String, String>();
			
			hasMapE.put("type", "E");
			hasMapE.put("URL", URLS[i]);
					
			System.out.println("办税常识的URL,第：" + i +  "个URL：" + URLS[i]);
					
			al.add(hasMapE); 
		} 

	    // "E" is both the task key and the entry key, so onPostExecute marks entry "E".
	    MultipleNewsLoadTask bs =new MultipleNewsLoadTask("E");
	    bs.Execute(al);
	}
	
	private void LoadPolicy()
	{
		if("N".equals(ACache.get().getAsString("政策法规")))
		{
			for(int i = 0; i < PreLoadObjs.size(); i++)
			{
				if(PreLoadObjs.get(i).mType.equals("D"))
				{
					PreLoadObjs.get(i).mState = PRELOADSTATE.FINISH;
					Timeoutput("预加载"+ PreLoadObjs.get(i).mType+"代码执行完毕");
					break;
				}
			}
						
			return;
		}
			
		final String urlE =  getNewsURLByTypeandAear("D", "");

		HashMap<String, String> hasMapE = null;
				
		ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String, String>>();				
				
		String[] URLS = urlE.split("@@");
				
				
		for (int i = 0; i < URLS.length; i++) 
		{
			hasMapE = new HashMap<String, String>();
			
		    hasMapE.put("type", "D");
		    hasMapE.put("URL", URLS[i]);
					
			al.add(hasMapE); 
		} 

	    // onPostExecute marks the entry whose key matches this constant.
	    MultipleNewsLoadTask bs =new MultipleNewsLoadTask(com.ixlerel.picnews.common.Common.TYPE_LAWSNEWS);
	    bs.Execute(al);
	}

	
	private void LoadTaxForm()
	{
		if("N".equals(ACache.get().getAsString("涉税表单下载")))
		{
			for(int i = 0; i < PreLoadObjs.size(); i++)
			{
				if(PreLoadObjs.get(i).mType.equals("F"))
				{
					PreLoadObjs.get(i).mState = PRELOADSTATE.FINISH;
					Timeoutput("预加载"+ PreLoadObjs.get(i).mType+"代码执行完毕");
					break;
				}
			}
						
			return;
		}
							
		final String urlE =  getNewsURLByTypeandAear("F", "");

		HashMap<String, String> hasMapE = null;
		
		ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String, String>>();
						
		String[] URLS = urlE.split("@@");
						
						
		for (int i = 0; i < URLS.length; i++) 
		{
			hasMapE = new HashMap<String, String>();
					
			hasMapE.put("type", "F");
			hasMapE.put("URL", URLS[i]);
					
			al.add(hasMapE); 
		} 

		MultipleNewsLoadTask bs =new MultipleNewsLoadTask(com.ixlerel.picnews.common.Common.TYPE_FORMDOWNLOAD);
		bs.Execute(al);
	}
	
	
	/**
	 * When already logged in, posts 10010 at once. Otherwise it tries remembered credentials,
	 * unless the cache flag is "N". When the conditions fail, nothing is posted and the
	 * authentication stage does not run.
	 */
	private void autoLogin()
	{
		if(GDGSApplication.getInstance().isLogin())
		{
			Timeoutput("已经登录，登录预加载不执行");
			
			Message message=new Message ();  
			message.what = 10010;
			mHandler.sendMessage(message);
		}
		else
		{
			Timeoutput("没有登录，登录预加载执行");
			
			if(!"N".equals(ACache.get().getAsString("身份认证(在记住密码的情况下)")))
			{
				UserInfo userInfoLogin = new UserInfo();
				// getLogoState supplies the saved login; a null result, or a remember flag that is
				// not set, prevents the attempt.
				userInfoLogin = userInfoLogin.getLogoState(GDGSApplication.getInstance());
				
				if(Common.getIsRememberKey(GDGSApplication.getInstance()) && userInfoLogin != null)
				{
					AutoLoginTask task = new AutoLoginTask();
					task.Execute(userInfoLogin);
				}
				else
				{
					Timeoutput("登录预加载条件为空");
				}
			}
		}
	}
	
	/**
	 * Logs in on a background task, and on reply code "000" stores the user in the application,
	 * marks "Login" finished and posts 10010.
	 */
	class AutoLoginTask extends
		YiyeAsyncTask<UserInfo, String, String> {
		@Override
		protected String doInBackground(UserInfo... userInfoLogins) 
		{
			Timeoutput("登录预加载线程代码执行");
			String result = YiYeWebService
					.Login(userInfoLogins[0].getLoginName(),
							userInfoLogins[0].getLoginPws(),
							userInfoLogins[0].getMain_card_no(),
							GDGSApplication.getInstance());
			return result;

		}

		@Override
		protected void onPostExecute(final String result) {
			UserInfo userInfo = null;
			org.json.JSONObject json = null;
			try {
				// Parsing happens before the emptiness check, so an empty or non-JSON reply throws
				// JSONException, which is caught; nothing is then posted.
				json = new org.json.JSONObject(result);
				String resultCode = json.getString("recode");
				if (!TextUtils.isEmpty(result)
						&& "000".equals(resultCode)) {
					if ("000".equals(json.getString("recode").trim())) {
						userInfo = new UserInfo();
						userInfo.setNsrmc(json.getString("nsrmc").trim());
						userInfo.setSwdjh(json.getString("swdjh").trim());
						userInfo.setCompany_id(json.getString("company_id").trim());
						userInfo.setMain_card_no(json.getString("main_card_no")
								.trim());
						userInfo.setFlag(json.getString("flag").trim());
						userInfo.setDjxh(json.getString("djxh").trim());
						userInfo.setRecode(json.getString("recode").trim());
						// Unlike the fields above, address, tel, bank and account are stored
						// without trimming.
						userInfo.setAddress(json.getString("address"));
						userInfo.setTel(json.getString("tel"));
						userInfo.setBank(json.getString("bank"));
						userInfo.setAccount(json.getString("account"));
					}

				}
				if (userInfo != null) {
					GDGSApplication.getInstance().setLogin(
							true);
					GDGSApplication.getInstance().setUserLoginStatus(
							userInfo);

					 for(int i = 0; i < PreLoadObjs.size(); i++)
					 {
						 if(PreLoadObjs.get(i).mType == "Login" )
						 {
							 PreLoadObjs.get(i).mState = PRELOADSTATE.FINISH;
							 break;
						 }
					 }
					
					Timeoutput("登录预加载完毕" );
					
					 Message message=new Message ();  
					 message.what = 10010;
					 mHandler.sendMessage(message);

				}

			} catch (JSONException e) {
				e.printStackTrace();

			}
	
		}
	}
	
	/**
	 * For each map, caches the scraped web list and the first backend page of ten articles. Keys
	 * are built by string concatenation: type "E", URL "u" and city value "x" give "Eu1x" and
	 * "E110x".
	 */
	class MultipleNewsLoadTask extends YiyeAsyncTask<ArrayList<HashMap<String, String>>, String, String>
	{
		private String plType;
		
		public MultipleNewsLoadTask(String plType)
		{
			this.plType = plType;
		}
		
		@Override
		protected String doInBackground(ArrayList<HashMap<String, String>>... params)
		{
			Timeoutput("执行预加载" + plType + "代码");
			
			ArrayList<HashMap<String, String>> al = params[0];
			
			if(al != null)
			{
				for(int i = 0; i < al.size(); i++)
				{
					String newsDir = al.get(i).get("URL");
					String newsType = al.get(i).get("type");
					
					Timeoutput("执行预加载" + plType + "国税文章代码");
					
					// Only a non-empty list is cached; a null or empty web result leaves any
					// earlier entry in place.
					NewsArticleList warticleList = NewsWebService.getGDGSNews(newsType, newsDir, 1, context);
					if(warticleList != null && warticleList.size() != 0)
					{
						ACache aCache = ACache.get(context);
						aCache.put(newsType + newsDir + 1 + new NowAreaValue().NowAreaCityValue3(context), warticleList);
					}
					
					Timeoutput("执行预加载" + plType + "后台文章代码");
					
					// Type "G" skips the backend list and caches only the web list.
					if(!newsType.equals("G"))
					{
						String larticle = NewsWebService.getArticleList(newsType, 1, 10, context);
						System.out.println("1");
						NewsArticleList larticleList = JsonUtils.pack(larticle, 1);
						System.out.println("2");
						// A null backend list leaves the cache untouched, while an empty list
						// removes the stale cached page.
						if(larticleList == null)
						{
							System.out.println("3");
						}
						else if(larticleList.size() == 0)
						{
							System.out.println("4");
							ACache aCache = ACache.get(context);
							aCache.remove(newsType + 1 + 10 + new NowAreaValue().NowAreaCityValue3(context));
						}
						else
						{
							System.out.println("5");
							ACache aCache = ACache.get(context);
							aCache.put(newsType + 1 + 10 + new NowAreaValue().NowAreaCityValue3(context), larticleList);
						}
					}
				}
				
				System.out.println("6");
				return "";
			}
			
			return "";
		}
		
		/**
		 * doInBackground always returns "", so the entry is marked finished whether or not the
		 * fetches succeeded.
		 */
		@Override
		protected void onPostExecute(String result)
		{
			for(int i = 0; i < PreLoadObjs.size(); i++)
			{
				if(PreLoadObjs.get(i).mType == plType)
				{
					PreLoadObjs.get(i).mState = PRELOADSTATE.FINISH;
					System.out.println("预加载" + PreLoadObjs.get(i).mType + "代码执行完毕");
					break;
				}
			}
		}
	}
	
	/**
	 * params holds the news type, the base URL and the key to mark when done. Type "A" with its
	 * cache flag set to "N" skips the network and only returns the key.
	 */
	class SingleNewsLoadTask extends YiyeAsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			ACache acache = ACache.get();
			String s;
			
			if("A".equals(params[0]) && "N".equals(acache.getAsString("图片新闻")))
			{
				s = params[2];
			}
			else
			{
				Timeoutput("执行预加载图片新闻代码");
				
				String newsDir = params[1];
				String newsType = params[0];
				s = params[2];
				
				Timeoutput("执行预加载图片新闻国税文章代码");
				
				// Uses this class's own Jsoup scraper rather than NewsWebService, then fetches
				// icons for a non-empty list.
				NewsArticleList warticleList = getGDGSNews(newsType, newsDir, 1, context);
				if(warticleList != null && warticleList.size() != 0)
				{
					ACache aCache = ACache.get(context);
					aCache.put(newsType + newsDir + 1 + new NowAreaValue().NowAreaCityValue3(context), warticleList);
					NewsWebService.getGDGSNewsIcon(warticleList, context);
				}
				
				Timeoutput("执行预加载图片新闻后台文章代码");
				
				String larticle = NewsWebService.getArticleList(newsType, 1, 10, context);
				System.out.println("1");
				NewsArticleList larticleList = JsonUtils.pack(larticle, 1);
				System.out.println("2");
				if(larticleList == null)
				{
					System.out.println("3");
				}
				else if(larticleList.size() == 0)
				{
					System.out.println("4");
					ACache aCache = ACache.get(context);
					aCache.remove(newsType + 1 + 10 + new NowAreaValue().NowAreaCityValue3(context));
				}
				else
				{
					System.out.println("5");
					ACache aCache = ACache.get(context);
					aCache.put(newsType + 1 + 10 + new NowAreaValue().NowAreaCityValue3(context), larticleList);
				}
				System.out.println("6");
			}
			
			// The key is returned on both paths, so the entry is marked finished even when loading
			// is skipped or fails.
			return s;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			for(int i = 0; i < PreLoadObjs.size(); i++)
			{
				if(PreLoadObjs.get(i).mType.equals(result))
				{
					PreLoadObjs.get(i).mState = PRELOADSTATE.FINISH;
					Timeoutput("预加载" + PreLoadObjs.get(i).mType + "代码执行完毕");
					break;
				}
			}
		}
	}
	
	/**
	 * Runs only when logged in, and passes the stored company id, swdjh and main card number, with
	 * the fixed values shown, to Presenter.Login.
	 */
	private void xxgAuthentication() 
	{
		if (!GDGSApplication.getInstance().isLogin()) {
			Timeoutput("没有登录，小规模身份验证预加载不执行");
			return;
		}
		UserInfo userInfo = new UserInfo();
		userInfo = GDGSApplication.getInstance().getUserInfo();
		Presenter presenter = new Presenter();
		
		presenter.Login(userInfo.getCompany_id(), userInfo.getSwdjh(),userInfo.getMain_card_no(), "1.0", "7", null);
		
	}
	
	/**
	 * In the background, and only when Common.isAllLoginStatusOk allows it, logs into the ZPDK
	 * service if needed and queries YJGX00014 from today to the next day with details. The
	 * response is kept only when its code is "0000"; this task does not override onPostExecute, so
	 * nothing here reads it.
	 */
	private void yjgxAuthentication()
	{
		if (!GDGSApplication.getInstance().isLogin()) {
			Timeoutput("没有登录，验旧供新身份验证预加载不执行");
			return;
		}
				
		new YiyeAsyncTask<String, String, Object>() 
		{
			@Override
			protected Object doInBackground(String... params) 
			{
				if (!Common.isAllLoginStatusOk())
				{
					return null;
				}

				GDGSApplication APP = GDGSApplication.getInstance();
				ZPDKservice zpdk = ZPDKservice.getInstance();
				if(!zpdk.isLogin())
				{
					// GetRandom is called before YZGP_GetUserLogin, and both run only when the
					// service is not already logged in.
					zpdk.GetRandom();
					zpdk.YZGP_GetUserLogin(APP.getUserInfo().getCompany_id(),APP.getUserInfo().getSwdjh(),APP.getUserInfo().getMain_card_no());
				}
			 	YJGX00014Request yj14 = new YJGX00014Request();
			 	yj14.setCompany_id(APP.getUserInfo().getCompany_id());
			 	yj14.setCard_no(APP.getUserInfo().getMain_card_no());
			 	yj14.setBegin_date(StringTool.getCurrentDate());
			 	yj14.setEnd_date(StringTool.getNowDataAddOneDay());
			 	yj14.setState("");
			 	yj14.setReturndetail("true");

			 	// Every occurrence of the text null is removed from the built request before it is
			 	// sent.
			 	String req14 = yj14.requestStr(yj14).replace("null", "");
			 	String res14xml = ZPDKservice.getInstance().ZPDK_GetServiceXML(req14);
			 	YJGX00014Response res14 = new YJGX00014Response();
			 	res14.xmlToObject(res14xml);
			 	if(!"0000".equals(res14.getRecode()))
			 	{
			 		res14 = null;
			 	}
				
				return res14;
			}
		}.Execute();
	}
	
	

	/**
	 * Looks up the string resource "tpxw_" plus the city code, so code "k" gives "tpxw_k".
	 * getIdentifier returns 0 when that resource is missing, and R.string.tpxw_gdgsww is used
	 * instead.
	 */
	private String  getTpxwDir()
	{
		String url = "";
		String code = "";
		 
		Timeoutput("获取图片新闻的URL");
		
		NowAreaValue nv = new NowAreaValue();
		code = nv.NowAreaCityValue2(context);
 					
		String tpxwName = "tpxw_"  + code;
 					

		int rcId = context.getResources().getIdentifier(tpxwName, "string",  context.getPackageName());	
 					
		if(rcId != 0 )
		{
			url = context.getResources().getString(rcId);
		}
		else
		{
			url = context.getResources().getString(R.string.tpxw_gdgsww); 
		}
		
		Timeoutput("获取图片新闻的URL：" +  url);

 			 
 		return url;
	
	} 

	
	private String  getNewsURLByTypeandAear(String type,String Aear)
	{
		String url = "";
		String code = "";
		 
		
		NowAreaValue nv = new NowAreaValue();
		code = nv.NowAreaCityValue2(context);
 					
		String newsName = type + "_"  + code;

		int rcId = context.getResources().getIdentifier(newsName, "string",  context.getPackageName());	
 					
		if(rcId != 0 )
		{
			url = context.getResources().getString(rcId);
		}	
		else
		{
			for(int i = 1; i < 32; i++)
			{
				String zjUrl=  type + String.valueOf(i) + "_"  + code;
				rcId = context.getResources().getIdentifier(zjUrl, "string",  context.getPackageName());	
				
				if(rcId != 0)
				{
					String newUrl = context.getResources().getString(rcId);
					
					if(!TextUtils.isEmpty(newUrl))
					{
						if(TextUtils.isEmpty(url))
						{
							url = newUrl;
						}
						else
						{
							url += "@@" + newUrl;
						}
					}
				}
			}
		}

 		return url;
	}
	
	/**
	 * Returns the state of the first matching entry, or PRELOAD when no entry matches.
	 */
	public PRELOADSTATE queryStateByType(String type)
	{
		for(int i = 0; i < PreLoadObjs.size(); i++)
		{
			if(PreLoadObjs.get(i).mType == type)
			{
				return PreLoadObjs.get(i).mState;
			}
		}
		
		return PRELOADSTATE.PRELOAD;
	}
	
	
	
   
    
    /**
     * Prints the text, two spaces and the current time in epoch milliseconds.
     */
    public void Timeoutput(String txt)
    {
    	String s = "";
    	Long t = System.currentTimeMillis();
    	
    	s += txt;
    	s += "  ";
    	s += String.valueOf(t); 
    	
    	System.out.println(s);
    }
	
	/**
	 * Scrapes one list page with Jsoup: page 1 maps to index.html and page n to index_(n-1).html,
	 * so page 3 fetches baseURL plus "index_2.html". Returns null after any exception.
	 */
	public  NewsArticleList  getGDGSNews(String PageType,String baseURL,int page,Context mContext)
	{
		Timeoutput("探讨获取网络文章的步骤耗时");
		String pageStr ="index.html";
		if(page > 1){
			pageStr="index_"+(page-1)+".html";
		}
		String pageUrl=baseURL+pageStr;
		try 
		{
			Timeoutput("网络文章连接");
			Document doc = Jsoup.connect(pageUrl).get();

			Timeoutput("网络文章解析");
			String contextName ="";
			String write_date1 = "";
			// Policy pages use their own item and date selectors, and all other types use the
			// generic newslist layout.
			if(com.ixlerel.picnews.common.Common.TYPE_POLICYNEWS.equals(PageType))
			{
				contextName ="div.fg_article ul li";
				write_date1="div.fg_article_date";
			}
			else
			{
				contextName ="div.newslist ul li";
				write_date1="span";
			}
			Elements news = doc.select(contextName);
			
			
			NewsArticleList list = new NewsArticleList();
			
			for(Element newItem : news){
				NewsArticle na = new NewsArticle();
				String url=newItem.select("a").attr("href");
				
				if(url.contains("www.")||url.contains("http://")||url.contains("https://"))
				{
					
				}else{
					if(url.contains("../")){
						url = baseURL+url.substring(0);
					}else{
						url = baseURL+url.substring(2);
					}
				}
				na.setUrl(url);
				String write_date=newItem.select(write_date1).text();
				na.setWrite_date(write_date);

				

				String title=newItem.select("a").text();
				na.setTitle(title);
				
				

				// The list page carries only link, date and title, so the remaining article fields
				// are set to empty strings.
				na.setWriter("");
				
				na.setFrom("");
	
				na.setId("");
				
				
				String articleIconUrl = "";
				na.setSmall_image(articleIconUrl);

			
				na.setText("");
				
				list.add(na);
				
			}
			

			Timeoutput("网络文章解析结束");
			return list;
			
		} catch (IOException e1) 
		{
			e1.printStackTrace();
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
				
		return null;
				
	}
	
}
