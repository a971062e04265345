/*
 * Scans an invoice barcode with the ZXing camera classes and starts the online check. The camera
 * opens once the preview surface exists. CaptureActivityHandler then decodes frames and hands each
 * result to handleDecode. handleDecode sorts the text three ways: 16 digits go to QueryInvInfo,
 * longer text that is not all digits goes to ResolveBarCode, and anything else becomes an error
 * result through printMessage. A valid code is packed into RequestParams and a history entry is
 * stored, then the loading activity is started. The camera is released in onPause and onStop, and
 * the beep player in onDestroy.
 */
package com.ixlerel.invoice.search.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActivity;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.invoice.search.common.OperateService;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.data.SharedPreferencesStringData;
import com.ixlerel.invoice.search.model.Invoice;
import com.ixlerel.invoice.search.model.RequestParams;
import com.ixlerel.invoice.search.model.SearchHistory;
import com.ixlerel.zxing.camera.CameraManager;
import com.ixlerel.zxing.decoding.CaptureActivityHandler;
import com.ixlerel.zxing.decoding.InactivityTimer;
import com.ixlerel.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and scans an invoice barcode. It draws a
 * viewfinder to help the user place the barcode correctly and hands the
 * decoded text on to the invoice check.
 * 
 */
@SuppressLint("SdCardPath")
public class YiYeSearchInvoiceScanActivity extends YiyeActivity implements SurfaceHolder.Callback {

	private GridButtonsOnClickListener btnScan_OnClickListener = new GridButtonsOnClickListener(); 
	/**
	 * Created only in initCamera after the driver opens, and set back to null when paused or
	 * stopped. getHandler exposes it, possibly as null.
	 */
	private CaptureActivityHandler handler;
	private SharedPreferencesStringData LoadData = new SharedPreferencesStringData();
	private NowAreaValue NowAreaData = new NowAreaValue();
	
	private ViewfinderView viewfinderView;
	/**
	 * Chooses between two paths in onResume: open the camera at once, or wait for surfaceCreated.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume and passed to CaptureActivityHandler together with
	 * characterSet.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 600L;

	private Button btnSetArea;
	private Button btnHandSearch;
	private Button btnSearchPhoto;
	
	private String[] provinceNameArray = { "11111", "22222" };

	private final Context context = this;
	OperateService operateService = new OperateService();//网络接口访问服务
	/**
	 * In this class only the non-invoice branch of handleDecode fills it, setting failContent and
	 * reCode. printMessage then reads it.
	 */
	Invoice invoice = new Invoice();//发票查验返回值定义
	RequestParams requestParams = new RequestParams();
	/**
	 * handleDecode fills the search kind and parameters; buildAWindiwsAndSendData writes the entry
	 * to storage.
	 */
	SearchHistory searchHistory = new SearchHistory();
	
	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds so that the next start() plays the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		setContentView(R.layout.yiye_search_invoice_camera_activity);
		initView();
		// Must run before onResume calls CameraManager.get().
		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		
	}

	private void initView() {
		btnSetArea = (Button) findViewById(R.id.btnscan_yiyesearch_setArea);		
		// Shows the current area's city name. onResume sets it again, so a change made on the area
		// screen appears after returning.
		btnSetArea.setText(NowAreaData.NowAreaCityName(context));
		btnSetArea.setOnClickListener(btnScan_OnClickListener);
		
		btnHandSearch = (Button) findViewById(R.id.btn_hand_scan);		
		btnHandSearch.setOnClickListener(btnScan_OnClickListener);
		
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface is already there, the camera opens now. Otherwise this activity registers
		// as the callback and surfaceCreated opens it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers are the surface type camera preview needs on older Android releases.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode. Silent or vibrate mode turns the sound off,
		// but vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		
		btnSetArea.setText(NowAreaData.NowAreaCityName(context));
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Setting the handler to null after quitting lets the next initCamera create a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}
	
	protected void onStop() {
		super.onStop();
		if(handler !=null){
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}
	
	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
		
	/**
	 * A null toast gets a new long toast. Otherwise the given one is reused with new text. Because
	 * Java passes references by value, a newly made toast is not returned to the caller.
	 */
	public void toastMessageShow(Toast toast,String msg){
		if(toast==null){
			toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		}else{
			toast.setText(msg);
		}
		toast.show();
	}
	

	/**
	 * 扫描结果由此处返回
	 * 
	 * @param result
	 * @param barcode
	 * @throws InterruptedException 
	 */
	public void handleDecode(Result result, Bitmap barcode) throws InterruptedException {
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		if (resultString.equals("")) {
			Toast.makeText(YiYeSearchInvoiceScanActivity.this, "扫描为空",
					Toast.LENGTH_LONG).show();
		} else {
			//进行组装并提交服务器数据
			
			requestParams.setServiceUrl(YiYeSearchInvoiceCommon.SERVICE_URL);
			requestParams.setServiceNs(YiYeSearchInvoiceCommon.SERVICE_NS);
			requestParams.setAppName(NowAreaData.NowAreaCityValue1(context));
			requestParams.setResultString(resultString);
			requestParams.setActivityAction("ACTIVITY_YIYE_SEARCH_LOADING");//设置每个操作完成后的指定的activity
			// Example: "1234567890123456" is 16 digits and goes to QueryInvInfo. A 20-character
			// code containing a letter goes to ResolveBarCode. Twelve digits, or twenty digits,
			// fall through to the error branch.
			if(resultString.length()==16&&isNumeric(resultString)){
				//进行网络发票系统查验的操作 
				requestParams.setServiceMethod("QueryInvInfo");
				searchHistory.setSearchKind("网络发票（扫描条形码）查验");
				String searchPram = "查验地区：\n"+NowAreaData.NowAreaCityName(context)+"\n防伪码：\n"+resultString;
				// Newlines are swapped for "#YIYE" before storing. The two-dimensional branch
				// stores masked data instead of the scanned text.
				searchHistory.setSearchPrama(searchPram.replaceAll("\n", "#YIYE"));
				buildAWindiwsAndSendData(requestParams);
				
			}			
			else if(resultString.length()>16&&!isNumeric(resultString)){
				//进行网络发票系统查验的操作 （二维码）
				requestParams.setServiceMethod("ResolveBarCode");
				searchHistory.setSearchKind("网络发票（扫描二维码）查验");
				String searchPram = "查验地区：\n"+NowAreaData.NowAreaCityName(context)+"\n查验数据：\n******";
				searchHistory.setSearchPrama(searchPram.replaceAll("\n", "#YIYE"));
				buildAWindiwsAndSendData(requestParams);
				
			}			
			else{//非发票错误
				// reCode "002" sends printMessage to its last branch, which returns this text as
				// the "result" extra.
				invoice.setFailContent("条码错误，请用其它方式查验！");
				invoice.setReCode("002");
				printMessage();
			}
			
		}
		// The scan screen closes after every decode, including one that has already reached
		// finish() through printMessage.
		if (!this.isFinishing()) {
			this.finish();
		}
	}
	//启动发送提交数据的子窗口
	private void buildAWindiwsAndSendData(RequestParams requestParams){
		// Clearing before saving leaves only the current search's entry in storage.
		searchHistory.clearSearchHistory(context);
		searchHistory.saveSearchHistory(searchHistory, context);
		
		Intent intent = new Intent();
		Bundle data = new Bundle();  
        data.putSerializable("SEARCH_HAND", requestParams); 
		// The action held in requestParams picks the activity to launch. That activity receives
		// the whole RequestParams under "SEARCH_HAND".
		intent.setAction(requestParams.getActivityAction());//activity-searchloading
		intent.putExtras(data);
		startActivity(intent);
	}

	/**
	 * True only when Long.parseLong accepts the text. For example, "-12" gives true, while "1a"
	 * and "" give false.
	 */
	public boolean isLong(String zifu) {    
		boolean flag = false;    
		try {
			Long.parseLong(zifu);
			flag = true;
		} catch (Exception e) {
			flag = false;
		}    
		return flag;    
	}
	
	private boolean isNumeric(String str){
	   // Walks from the last character to the first and accepts only '0' to '9'. An empty string
	   // returns true.
	   for (int i = str.length();--i>=0;){   
	      char chr = str.charAt(i);
	      if (chr < '0' || chr > '9'){
	    	  return false;
	      }
	   }
	   return true;
	}
	
	//发票查验结果传回主Activity
	public void printMessage(){
		Intent intent_result = new Intent();
		Bundle bundle_b = new Bundle();
		// A null invoice is reported to the caller as a timeout message.
		if(invoice ==null){
			bundle_b.putString("result", "查验超时。连不上服务器,请检查当前网络和当前查验地区。");
			intent_result.putExtras(bundle_b);
			YiYeSearchInvoiceScanActivity.this.setResult(RESULT_OK,intent_result);
		}else{
			//发票查验完成后由自定的activity进行触发并显示
			if(invoice.getReCode().equals("000")){			
				Bundle data = new Bundle();
				switch(invoice.getState()){
				case -2://发票错误 
				case 0://发票错误
					data.putSerializable("invoice", invoice);
					data.putInt("type", 1);
					Intent other_intent = new Intent();					
					other_intent.setAction("OTHER_ACTION");
					other_intent.addCategory("OTHER_CATEGORY");  
					other_intent.putExtras(data); 
			        startActivity(other_intent);  
					break;
				case 1://发票存在
				case 3://发票存在
					data.putSerializable("invoice", invoice);
					//打开发票显示结果activity
					Intent result_intent = new Intent();  
					result_intent.setAction("com.gartevex.obvalix.search_result");
					result_intent.putExtras(data); 
			        startActivity(result_intent);
			        
					break;
				case 2://未核销
				case 4:
					data.putSerializable("invoice", invoice);
					data.putInt("type", 1);
					Intent intent = new Intent();  
					intent.setAction("OTHER_ACTION");
					intent.addCategory("OTHER_CATEGORY");  
					intent.putExtras(data); 
			        startActivity(intent);  
					break;
				default:
					bundle_b.putString("result", "查询异常");
					intent_result.putExtras(bundle_b);
					YiYeSearchInvoiceScanActivity.this.setResult(RESULT_OK,intent_result);
					break;
				}
				
			}else if(invoice.getReCode().equals("001")){
				
				bundle_b.putString("result", invoice.getFailContent());
				intent_result.putExtras(bundle_b);
				YiYeSearchInvoiceScanActivity.this.setResult(RESULT_OK,intent_result);
			}
			else{
				bundle_b.putString("result", invoice.getFailContent());
				intent_result.putExtras(bundle_b);
				YiYeSearchInvoiceScanActivity.this.setResult(RESULT_OK,intent_result);
			}
		}
		// Finishing here delivers any result set above to the activity that started this one.
		finish();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If opening fails, a toast is shown and handler stays null, so no decoding starts.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(YiYeSearchInvoiceScanActivity.this, "无法打开相机，请检查相机是否被占用", Toast.LENGTH_LONG).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(YiYeSearchInvoiceScanActivity.this, "无法打开相机，请检查相机是否被占用", Toast.LENGTH_LONG).show();
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(YiYeSearchInvoiceScanActivity.this,decodeFormats, characterSet);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The flag makes sure the camera is opened only once for each surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// Built once, only while the beep is allowed. On an IOException the player stays null, so
		// playBeepSoundAndVibrate plays nothing.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource has been given its offset and
				// length.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	public void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for VIBRATE_DURATION, which is 600 ms.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
	
	//自定义按钮响应
	/**************自定义按钮监听 Strart******************/
	class GridButtonsOnClickListener implements View.OnClickListener
	{
		public void onClick(View v){
			Intent intent = new Intent();
			switch(v.getId())
			{									
				// Opens the area screen with "openshield" set to "0" and keeps this scan screen,
				// which refreshes the area name in onResume.
				case R.id.btnscan_yiyesearch_setArea://设置区域
					intent.setAction("ACTIVITY_YIYE_SEARCH_SETAREA")//activity setarea
					.putExtra("openshield", "0");
					startActivity(intent);
					break;
				// Switches to manual entry and closes the scan screen.
				case R.id.btn_hand_scan://启动手工输入
					intent.setAction("com.gartevex.obvalix.yiye_search_hand");
					startActivity(intent);
					finish();
					break;
				
				default:
					break;
				}
		}
	}
	/**************自定义按钮监听 end******************/

	//关闭扫描界面
	public void back(View view){
		YiYeSearchInvoiceScanActivity.this.finish();
	}

}
