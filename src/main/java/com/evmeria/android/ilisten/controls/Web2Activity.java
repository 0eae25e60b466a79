/*
 * Shows a web page in a WebView, with a title bar, a back-one-page button and a reload button. The
 * caller passes "url" and "title" as intent extras, and with no extras the activity finishes.
 * Links open inside the same view. A loading dialog is shown while each page loads, and the back
 * icon is refreshed when each page finishes. Any download the page starts is handed to
 * UpdateApkService, which saves it under the storage root's download folder, and then the activity
 * closes.
 */
package com.evmeria.android.ilisten.controls;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.BaseAcitivity;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.download.UpdateApkService;

/**
 * 带后退、刷新按钮的网页界面
 */
public class Web2Activity extends BaseAcitivity {
	private WebView webView;
	/** 上一页 */
	private View oneWebpageBack;
	/** 上一页图片icon */
	private ImageView oneWebpageBackIv;
	/** 刷新 */
	private View oneWebpageReload;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		
		// finish() does not end onCreate, so the button setup below still runs when there are no
		// extras.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String url = extras.getString("url");
			String title = extras.getString("title");
			((TextView) findViewById(R.id.web_layout_title)).setText(title);
			initPage(url);
		} else {
			finish();
		}

		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		oneWebpageBack = findViewById(R.id.onewebpage_back);
		oneWebpageBackIv = (ImageView)findViewById(R.id.onewebpage_back_iv);
		// Starts with the disabled icon; changeOneWebpageBackView switches it once a loaded page
		// has history to go back to.
		oneWebpageBackIv.setImageResource(R.drawable.find_goback_no);
		oneWebpageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// webView stays null if initPage never ran, which happens when there are no
				// extras.
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				}		
			}
		});
		oneWebpageReload = findViewById(R.id.onewebpage_reload);
		oneWebpageReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView != null) {
					webView.reload();
				}		
			}
		});
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void initPage(String url) {
		webView = (WebView) findViewById(R.id.web_web);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);    
		WebSettings webSettings = webView.getSettings();   
		webSettings.setJavaScriptEnabled(true);   
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() { 
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				view.loadUrl(url);
				return true; 
			} 
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingDialog("加载中，请稍候...");
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				//根据是否可返回的情况，改变后退键
				changeOneWebpageBackView();
				closeloading();		
			}
		});
		//点击下载，交给UpdateApkService在后台下载到SD卡
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				try {
					if (!FileUtil.isHaveSDCard()) {
						Toast.makeText(Web2Activity.this, "请先装载存储卡", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					String fileName = url.substring(url.lastIndexOf("/")+1,url.length());
					
					// For the example above, the path is DEFAULT_SDCARD + "/download/b.apk".
					String filepath = Constant.DEFAULT_SDCARD+"/download/"+fileName;
					Intent intent = new Intent(Web2Activity.this, UpdateApkService.class);
					Bundle b = new Bundle();
					b.putBoolean("isNotification", true);
					b.putString("title", "");
					b.putString("url_apk", url);
					b.putString("filepath", filepath);
					intent.putExtras(b);
					startService(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs both after the service starts and after a caught exception. The no-card
				// branch has already finished and returned.
				finish();
				
			}
		});
		webView.loadUrl(url);
	}
	
	public void changeOneWebpageBackView(){
		// Enables the back icon only when the WebView has history to go back to.
		if (oneWebpageBackIv != null && webView != null && webView.canGoBack()) {
			oneWebpageBackIv.setImageResource(R.drawable.find_goback);
		} else {
			oneWebpageBackIv.setImageResource(R.drawable.find_goback_no);
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the whole activity instead of going back a page; only the
		// on-screen button steps through page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }
    
    private void back() {
    	finish();
		// Applies the push_right_out exit animation after the activity finishes, with no enter
		// animation (0).
		overridePendingTransition(0, R.anim.push_right_out);
    }
}
