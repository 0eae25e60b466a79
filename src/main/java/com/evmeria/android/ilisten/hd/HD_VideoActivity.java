/*
 * Plays a video page in a WebView, loading the "url" intent extra after passing it through
 * VideoUtils.getEventPramasUrl. initPage sets up the WebView settings, a JavaScript bridge, a
 * touch listener and a client. The client tracks load errors and shows or hides a tips layout when
 * a page finishes. It also records the scroll offset of each page left behind and restores it 300
 * ms after that page loads again. A landscape title bar is hidden 3 seconds after it is shown and
 * reappears on tap for pages matched by VideoUtils.isAqiyiVideoHtml. onDestroy tears the WebView
 * down and nulls it, and the delayed callbacks check for that.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.view.tipslayout.TipsLayout;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.utils.VideoUtils;

import java.util.HashMap;
import java.util.Map;

public class HD_VideoActivity extends BaseAcitivity implements View.OnClickListener{

	public String url;
	protected WebView webView;
	/**
	 * Maps a page URL to its last scrollY, stored as a string, written before navigating away and
	 * read by getPosition.
	 */
	private HashMap<String, String> positionMap = new HashMap<String, String>();
	/**
	 * Reset in onPageStarted, set in onReceivedError and read in onPageFinished, so it reflects
	 * only the current load.
	 */
	private boolean isLoadError = false;
	private View progressView;
	private TipsLayout tipsLayout;
	private RelativeLayout lanscapeTitle;
	
	/**
	 * Looked up lazily on first use and reused after that.
	 */
	public TipsLayout getTipsLayout(){
		if(tipsLayout==null){
			tipsLayout = (TipsLayout) this.findViewById(R.id.tips_layout);
		}
		return tipsLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_main_video_layout);
		if(getIntent()!=null){
			url = getIntent().getStringExtra("url");
		}
		EventTypes.updateMAIN_STOP_AUDIO_PLAY();
		initPage();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// WebView.onResume and onPause exist only from API 11.
		if(Build.VERSION.SDK_INT >= 11){
			webView.onResume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(Build.VERSION.SDK_INT >= 11){
			webView.onPause();
		}
	}
	
	@Override
	public void onDestroy() {
		// Blanking the page, detaching it and then destroying it releases the WebView before
		// super.onDestroy. Nulling the field makes the delayed scroll runnable and the touch
		// listener skip it.
		webView.loadUrl("about:blank");
		if(webView.getParent() instanceof ViewGroup){
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		webView.destroy();
		webView = null;
		super.onDestroy();
	}
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	private void initPage() {
		webView = (WebView) this.findViewById(R.id.web_about_us);
		lanscapeTitle = (RelativeLayout) this.findViewById(R.id.web_lanscape_title);
		findViewById(R.id.web_lanscape_back_iv_btn).setOnClickListener(this);
		progressView = findViewById(R.id.loading_rl);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setInitialScale(100);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
	    webSettings.setBuiltInZoomControls(false);

	    webSettings.setUseWideViewPort(true); 
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

	    // Exposes JavaScriptInterface to page scripts as the global "ilisten"; from API 17 only
	    // methods annotated @JavascriptInterface can be called from JavaScript.
	    webView.addJavascriptInterface(new JavaScriptInterface(), "ilisten");

		WebSettings ws = webView.getSettings();
    	ws.setTextSize(WebSettings.TextSize.NORMAL);
    	// These file-URL access settings exist only from API 16.
    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
    		ws.setAllowUniversalAccessFromFileURLs(false);
    		ws.setAllowFileAccessFromFileURLs(false);
    	}
		ws.setDomStorageEnabled(true);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){//允许html5视频自动播放
			ws.setMediaPlaybackRequiresUserGesture(false);
		}
		
		webView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							// A tap on a matching page while the title is hidden shows the title
							// and restarts its 3-second hide timer. Returning false lets the
							// WebView still handle the touch.
							if(lanscapeTitle.getVisibility()!=View.VISIBLE){
								if(VideoUtils.isAqiyiVideoHtml(webView==null?"":webView.getUrl())){//是爱奇艺
									lanscapeTitle.setVisibility(View.VISIBLE);
									goneTitleBar();
								}
							}
							break;
					}
				}catch(IllegalArgumentException e){
				}
				return false;
			}
		});
		
		//设置Web视图
		webView.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
				// Runs before the new URL loads, so getUrl and getScrollY still describe the page
				// being left.
				positionMap.put(webView.getUrl(), webView.getScrollY()+"");
				return super.shouldOverrideUrlLoading(view, newUrl);
			}
			
			@Override
			public void onPageFinished(WebView view, final String url) {
				progressView.setVisibility(View.GONE);
				// The error tips pick their icon by connectivity: a general error when online, a
				// no-network icon when offline.
				if(isLoadError){
					if(MyApplication.getInstances().isOnline(false)){
						getTipsLayout().showErrorTips("", R.drawable.tips_error, (View.OnClickListener) getActivity());
					}else{
						getTipsLayout().showErrorTips("", R.drawable.tips_error_no_network, (View.OnClickListener) getActivity());
					}
				}else{
					getTipsLayout().setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
				
				if(VideoUtils.isAqiyiVideoHtml(url)){
					// Hides the parent of the element with id videoname; the same script also runs
					// from onProgressChanged at 50%.
					webView.loadUrl("javascript:var ivideoname=document.getElementById('videoname'); if(ivideoname != null){console.log(ivideoname.parentNode.style.display='none');}");
				}
				//使webview定位到上次浏览到的位置
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if(webView!=null){
							webView.scrollTo(0, getPosition(url));
						}
					}
				}, 300);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				isLoadError = false;
				progressView.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			
			@Override  
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  
	            super.onReceivedError(view, errorCode, description, failingUrl);
	            isLoadError = true;
	        } 
			
		});

		// The first load uses the URL from getEventPramasUrl, and goneTitleBar schedules the first
		// hide of the title bar.
		load(VideoUtils.getEventPramasUrl(getActivity(),url));
		goneTitleBar();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tips_layout:
			if(MyApplication.getInstances().isOnline(false)){
				// A retry from the tips layout loads the raw intent url directly instead of going
				// through load.
				webView.loadUrl(url);
			}else{
				MyApplication.showToastCenter("请检测网络连接");
			}
			break;
		case R.id.web_lanscape_back_iv_btn:
			finish();
			break;
		}
	}
	
	protected void load(String url) {
		// Offline non-file URLs show the no-network tips instead of loading; a URL starting with
		// "file" loads even offline.
		if(!MyApplication.getInstances().isOnline(false) && !url.startsWith("file")){
			getTipsLayout().showErrorTips("", R.drawable.tips_error_no_network, this);
		}else{
			webView.loadUrl(url);
		}
	}

	final class JavaScriptInterface {
		@JavascriptInterface
		public void getVideoTitle(final String title) {}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			String currentUrl = view.getUrl();
			// This runs only when the reported progress is exactly 50; onPageFinished repeats the
			// same script.
			if(newProgress==50 && VideoUtils.isAqiyiVideoHtml(currentUrl)){
				view.loadUrl("javascript:var ivideoname=document.getElementById('videoname'); if(ivideoname != null){console.log(ivideoname.parentNode.style.display='none');}");
			}
			if(newProgress==100){
				progressView.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	
	/**
	 * Returns the stored scrollY for an exact URL match, or 0 when the map is empty, the URL is
	 * empty or there is no match.
	 */
	private int getPosition(String url){
		if(positionMap!=null && !positionMap.isEmpty() && !StringUtils.isEmpty(url)){
			for (Map.Entry<String, String> entry : positionMap.entrySet()) {
				if(url.equals(entry.getKey())){
					return Integer.valueOf(entry.getValue());
				}
			}
		}
		return 0;
	}
	
	private Handler handler = new Handler();
	private Runnable goneLanscapeTitle = new Runnable() {
		@Override
		public void run() {
			lanscapeTitle.setVisibility(View.GONE);
		}
	};
	/**
	 * Removing the pending hide first means repeated calls restart the 3000 ms countdown instead
	 * of stacking hides.
	 */
	private void goneTitleBar(){
		handler.removeCallbacks(goneLanscapeTitle);
		handler.postDelayed(goneLanscapeTitle, 3000);
	}
}
