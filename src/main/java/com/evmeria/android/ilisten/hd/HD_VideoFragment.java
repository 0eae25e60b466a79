/*
 * Shows a web page inside a WebView that fills this fragment, starting from the first entry of the
 * app's environment array (or a fixed fallback) with parameters added by
 * VideoUtils.getEventPramasUrl. Links that VideoUtils.isAqiyiVideoHtml accepts open
 * HD_VideoActivity; other links load in place after the current page's scroll offset is stored in
 * positionMap, and that offset is restored shortly after the new page finishes. mUrl, isLoadError
 * and positionMap are shared by the WebViewClient callbacks, the retry click handler and load().
 * onAttach must run before onCreateView, because initView uses mActivity and initPage creates
 * webView, which every later method uses.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.view.tipslayout.TipsLayout;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.utils.VideoUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class HD_VideoFragment extends BaseFragment implements View.OnClickListener {
	private Activity mActivity;
	private String mUrl;
	protected WebView webView;
	private View progressView;
	private TipsLayout tipsLayout;
	/**
	 * Keys are page URLs as webView.getUrl() returned them before leaving; values are scroll Y
	 * offsets stored as decimal strings.
	 */
	private HashMap<String,String> positionMap = new HashMap<String,String>();
	/**
	 * Reset in onPageStarted, set in onReceivedError and read in onPageFinished, so it only
	 * reflects the most recent load.
	 */
	private boolean isLoadError = false;

	/**
	 * Looks the view up once and caches it for later error displays.
	 */
	public TipsLayout getTipsLayout() {
		if (tipsLayout == null) {
			tipsLayout = (TipsLayout) findViewById(R.id.tips_layout);
		}
		return tipsLayout;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	// 切换环境
	public void checkEnvir() {
		if (webView != null) {
			String historyurl = webView.getUrl();
			// Reloads only when the current URL's first ten characters differ from those of
			// MyApplication.API_GET. A null, empty or short URL of ten characters or fewer is left
			// alone.
			if (historyurl != null && !"".equals(historyurl) && historyurl.length()>10 && !historyurl.substring(0, 10).equals(MyApplication.API_GET.substring(0, 10))) {
				mUrl = MyApplication.getInstances().getEnvirarray()[0];
				load(VideoUtils.getEventPramasUrl(getActivity(),mUrl));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_hd_video, container, false);
		initView(fragmentView);
		return fragmentView;
	}
	@Override
	public void onDestroy() {
		// Replaces the current page before the fragment is destroyed; webView must already exist
		// from onCreateView.
		webView.loadUrl("about:blank");
		super.onDestroy();
	}
	private void initView(View view) {
		if (Build.VERSION.SDK_INT > 14) {
			mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		// Used only when the environment array is null; otherwise its first entry replaces it.
		mUrl = "http://v.example";
		if (MyApplication.getInstances().getEnvirarray() != null) {
			mUrl = MyApplication.getInstances().getEnvirarray()[0];
		}

		initPage();
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	private void initPage() {
		webView = (WebView) findViewById(R.id.web_about_us);
		progressView = findViewById(R.id.loading_rl);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setInitialScale(100);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSupportZoom(false);
		websettings.setBuiltInZoomControls(false);
		websettings.setUseWideViewPort(true);
		websettings.setTextSize(WebSettings.TextSize.NORMAL);

		if (android.os.Build.VERSION.SDK_INT >= 16) {
			websettings.setAllowUniversalAccessFromFileURLs(false);
			websettings.setAllowFileAccessFromFileURLs(false);
		}

		websettings.setDomStorageEnabled(true);

		if (android.os.Build.VERSION.SDK_INT >= 17) {
			// Lets page media start without a tap on API 17 and up.
			websettings.setMediaPlaybackRequiresUserGesture(false);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in both branches means the WebView never navigates on its own;
				// this code decides every link.
				if (VideoUtils.isAqiyiVideoHtml(url)) {
					Intent video_intent = new Intent(getActivity(), HD_VideoActivity.class);
					video_intent.putExtra("url", url);
					startActivity(video_intent);
				} else {
					// remember the scroll position of the page being left
					positionMap.put(webView.getUrl(),""+webView.getScrollY());
					webView.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, final String urlString) {
				progressView.setVisibility(View.GONE);

				// If a video page still finished loading here, step back to the page that linked
				// to it.
				if (VideoUtils.isAqiyiVideoHtml(urlString)) {
					webView.goBack();
				}

				if (isLoadError) {
					if (MyApplication.getInstances().isOnline(false)) {
						getTipsLayout().showErrorTips("", R.drawable.tips_error, (View.OnClickListener) getActivity());
					} else {
						getTipsLayout().showErrorTips("", R.drawable.tips_error_no_network, (View.OnClickListener) getActivity());
					}
				} else {
					getTipsLayout().setVisibility(View.GONE);
				}

				super.onPageFinished(view, urlString);
				// The 300 ms delay gives the page time to lay out before scrolling. For example,
				// if "450" was stored for urlString, the view scrolls to y=450; otherwise it
				// scrolls to 0.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (webView != null) {
							webView.scrollTo(0, getPosition(urlString));
						}
					}
				}, 300);

			}

			@Override
			public void onPageStarted(WebView view, final String url, Bitmap favicon) {
				isLoadError = false;
				progressView.setVisibility(View.VISIBLE);
				// Video URLs leave mUrl unchanged, so the retry tap reloads the last normal page.
				mUrl = VideoUtils.isAqiyiVideoHtml(url) ? mUrl : url;
				super.onPageStarted(view, mUrl, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				isLoadError = true;
			}
		});

		load(VideoUtils.getEventPramasUrl(getActivity(),mUrl));
	}

	// 加载进度
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Hides the spinner at full progress too, not only in onPageFinished.
			if (newProgress == 100) {
				progressView.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tips_layout:
			if (MyApplication.getInstances().isOnline(false)) {
				// Retries mUrl directly, without the parameters that getEventPramasUrl adds.
				webView.loadUrl(mUrl);
			} else {
				MyApplication.getInstances();
				MyApplication.showToastCenter("请检测网络连接");
			}
			break;
		default:
			break;
		}
	}

	protected void load(String url) {
		Logger.d((Object) url);
		// URLs starting with "file" load even when offline.
		if (MyApplication.getInstances().isOnline(false) || url.startsWith("file")) {
			webView.loadUrl(url);
		} else {
			getTipsLayout().showErrorTips("", R.drawable.tips_error_no_network, this);
		}
	}
	
	// saved scroll position for the given url, 0 if none
	private int getPosition(String urlString){
        if(positionMap==null||positionMap.isEmpty()||StringUtils.isEmpty(urlString))
        return 0;
        // Matches keys by exact string equality and parses the stored decimal value back to an
        // int.
        for (Map.Entry<String,String> entry : positionMap.entrySet()) {  
            if(urlString.equals(entry.getKey())){
                return Integer.valueOf(entry.getValue());
            }
        }
        return 0;
    }
}
