/*
 * A full-screen splash activity that sets up the app on launch. It turns night mode off, records
 * the screen size for preloading, sets the device UUID and initialises storage and statistics. It
 * also sends device info if the server still needs it and clears cached audio on a background
 * thread. After 1300 ms the handler calls startNextActivity: first launches or an empty birthday
 * open FirstSetBabyInformation, and everything else opens HD_MainActivity. onDestroy cancels a
 * pending start.
 */
package com.evmeria.android.ilisten.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.store.CommonStoreSpUtil;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.ScreenUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.utils.autostart.AutoStartManager;
import com.evmeria.android.ilisten.utils.player.proxy.AudioCacheConfigUtils;
import com.evmeria.android.utils.ActivityManagerUtils;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.DataPreferenceUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WelcomeActivity extends Activity {

	private View logoView;
	private SharedPreferences sharedPreferences;

	/**
	 * Shared with onDestroy, which removes the same runnable if the activity is closed before the
	 * delay ends.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			startNextActivity();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
                  WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		setContentView(R.layout.welcome_layout);
		
		SharedPreferences sharedPreferences = this.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
		boolean isNightModel = false;
		// Night mode is written as off on every launch.
		sharedPreferences.edit().putBoolean("setting_nightmode_status", isNightModel).commit();
		
		//获取手机屏幕大小
		ScreenUtils.Screen sreen = ScreenUtils.getScreenPix(this);
		Constant.width_px = sreen.widthPixels;
		Constant.height_px = sreen.heightPixels;
		// Preload receives the screen size just stored in Constant.
		MyApplication.getInstances().preload(Constant.width_px, Constant.height_px);
		AppAgent.DEBUG = false;
		//获取手机信息
		MyApplication.getInstances().setUuid(ActivityManagerUtils.getMobileInfo(this).getUuid());

		initPage();
		CommonStoreSpUtil.init(this);
		
		sendDeviceInfo();
		DataPreferenceUtil.setValue("device_model", android.os.Build.MODEL);
		LogUtils.i("info", "MODEL--->" + android.os.Build.MODEL);
		
		AppAgent.init(this);
		
		//清除播放音频缓存文件
		ExecutorService executor = Executors.newSingleThreadExecutor();
		// Clearing audio temp files runs on a single background thread. shutdown lets this queued
		// task finish and then ends the thread.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				AudioCacheConfigUtils.clearAudioTmp(getApplicationContext(), null);
			}
		});
		executor.shutdown();
		
		//设置通知闹钟
		AutoStartManager.setNotificationAlarm(this);
		
		handler.postDelayed(runnable, 1300);
		
	}
	

	@Override
	protected void onResume(){
 		AppAgent.onResume(this);
 		super.onResume();
 	}

	/**
	 * The flag defaults to true, so the first run reads true and writes false. A later run still
	 * goes to the setup screen while the saved birthday is empty.
	 */
	private void startNextActivity() {
		MyApplication.getInstances().getDoc();
		sharedPreferences = getSharedPreferences("HD_isFirstIn", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		Boolean isFirstIn = sharedPreferences.getBoolean("isHaveData", true);
		if (isFirstIn || "".equals(AgeUtil.getBirthday())) {
			editor.putBoolean("isHaveData", false);
			editor.commit();
			
			Intent intent = new Intent(WelcomeActivity.this, FirstSetBabyInformation.class);
			startActivity(intent);

			finish();
		}else{
			Intent intent = new Intent(WelcomeActivity.this, HD_MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		AppAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the delayed start from opening the next screen after this activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	private void initPage() {
		logoView = findViewById(R.id.wecome_logoView);
	}
	
	/**
	 * Registers the device only when DeviceInfoManager reports it is still needed. The sent flag
	 * is set only when the reply has a retcode of "0".
	 */
	private void sendDeviceInfo(){
		//发送设备信息
		if(DeviceInfoManager.isNeedSenDeviceInfo()){
			MyApplication.getInstances().getHttpTools().requestToParseConnShort("aps.regDevice", DeviceInfoManager.getDeviceInfo(getApplication()),
					new HttpTools.RequestCallback() {
						@Override
						public void success(Response response) {
							if (response.isHasData()) {
								if(response.getMap().containKey("retcode") && "0".equals(response.getMap().getStr("retcode"))){
									DeviceInfoManager.setSendDeviceInfoSuccess();
								}
							}
						}
					});
		}
	}
	
}
