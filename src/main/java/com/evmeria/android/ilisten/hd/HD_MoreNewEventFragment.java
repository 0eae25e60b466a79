/*
 * Loads an events web page into a WebView and manages its progress, error and back/reload
 * controls. The page URL is a base address plus a URL-encoded query of common HTTP parameters,
 * user data and app metadata. When the environment array is present, its third entry replaces the
 * base address. A WebViewClient keeps navigation inside the view and switches the progress and
 * error views. A JavaScript bridge named "ilisten" lets the page start the login flow or load a
 * token URL on the same host. A login result with request code 13001 rebuilds the URL and reloads.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evmeria.android.common.store.CommonStoreSpUtil;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.login.Login;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.UserInfoPreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HD_MoreNewEventFragment extends BaseFragment implements View.OnClickListener {
	private WebView webView;
	private View progressView;
	private View loadingError;
	private View oneWebpageBack;
	private View oneWebpageReload;
	private ImageView oneWebpageBackIv;
	/**
	 * Default base address. It ends in "?" so the query string can be appended directly.
	 */
	private final String eventBaseUrl = "https://m.events.example/phone/event/?";
	/**
	 * Last built page URL. The error retry reloads it, and `isEventHost` compares hosts against
	 * it.
	 */
	private String url = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.hd_more_newevent_fragment, container, false);
		webView = (WebView) findViewById(R.id.hd_more_newevent_web);
		progressView = findViewById(R.id.hd_more_newevent_loading_rl);
		loadingError = findViewById(R.id.hd_more_newevent_error);
		loadingError.setOnClickListener(this);
		oneWebpageBack = findViewById(R.id.hd_more_newevent_onewebpage_back);
		oneWebpageBackIv = (ImageView) findViewById(R.id.hd_more_newevent_onewebpage_back_iv);
		oneWebpageBackIv.setImageResource(R.drawable.find_goback_no);
		oneWebpageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (webView != null && webView.canGoBack()) {
					webView.goBack(); 
				}
			}
		});
		oneWebpageReload = findViewById(R.id.hd_more_newevent_onewebpage_reload);
		oneWebpageReload.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) {
				if (webView != null) {
					webView.reload();
				}
			}

		});
		url = eventBaseUrl+getEventPramasUrl();
		// When the environment array exists, its element at index 2 is used as the base address
		// instead.
		if(MyApplication.getInstances().getEnvirarray()!=null){
			url = MyApplication.getInstances().getEnvirarray()[2]+getEventPramasUrl();
		}
		initPage(url);
		return fragmentView;
	}
	/**
	 * Lights the back icon only when the WebView has history; it is refreshed after each page
	 * finishes.
	 */
	public void changeOneWebpageBackView(){
		if(oneWebpageBackIv!=null&&webView!=null&&webView.canGoBack()){
			oneWebpageBackIv.setImageResource(R.drawable.find_goback);
		}else{
			oneWebpageBackIv.setImageResource(R.drawable.find_goback_no);
		}
	}

	/**
	 * Builds the query string: each value is URL-encoded as UTF-8 and a null value becomes "". The
	 * map always holds the keys put below, so the trailing "&" removed at the end is always
	 * present. Example: token "a b" is written as "token=a+b".
	 */
	private String getEventPramasUrl() {
		String mobile="";
		TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
		try {
			// Without phone-state permission this throws SecurityException and mobile stays "". A
			// null return is turned into "" by the encoding loop.
			mobile = tm.getLine1Number();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		CommonStoreSpUtil.init(getActivity());
		Map<String, String> params = MyApplication.getInstances().getHttpTools().getCommonPramas();

		params.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
		params.put("mobile",mobile);
		params.put("lat", "");
		params.put("lnt", "");
		params.put("birthday", AgeUtil.getBirthday());
		params.put("gender", UserInfoPreferenceUtil.getValue("kid_gender", 0)+"");
		String pay_business_id = "";
		String U_TD_CHANNEL_ID = "";
		String market_channel_id="";
		try {
			// Reads manifest meta-data. UMENG_CHANNEL feeds both channel parameters, and a missing
			// key becomes the text "null" through string concatenation.
			ApplicationInfo appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
			U_TD_CHANNEL_ID = appInfo.metaData.get("UMENG_CHANNEL")+"";
			pay_business_id = appInfo.metaData.get("APS_PAY_BUSINESS_ID")+"";
			market_channel_id = appInfo.metaData.get("UMENG_CHANNEL")+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put("pay_channel_id", U_TD_CHANNEL_ID);
		params.put("pay_business_id", pay_business_id);
		params.put("market_channel_id", market_channel_id);
		StringBuffer sBuffer = new StringBuffer();
		Set<Map.Entry<String, String>> entrySet = params.entrySet();
		try {
			for (Map.Entry<String, String> entry : entrySet) {
				String value = entry.getValue();
				if (value == null) {
					value = "";
				}
				sBuffer.append(entry.getKey()).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sBuffer.deleteCharAt(sBuffer.length() - 1);
		return sBuffer.toString();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initPage(String url) {
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(new WebChromeClient());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// This setter exists only from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= 16) {
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		// 支持跳转到页面中的js方法
		webView.addJavascriptInterface(new JavaScriptInterface(), "ilisten"); // 添加接口
		webView.setWebViewClient(new WebViewClient() {// 复写url加载方式，就不会出现跳转新浏览器的问题
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps links inside this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view,
					String url) {
				super.onPageFinished(view, url);
				changeOneWebpageBackView();
				progressView.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				super.onPageStarted(view, pageUrl, favicon);
				// Page start shows progress and hides the error panel. Page finish and load errors
				// hide progress, and an error shows the error panel.
				progressView.setVisibility(View.VISIBLE);
				loadingError.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failUrl) {
				super.onReceivedError(webView, errorCode, description, failUrl);
				progressView.setVisibility(View.GONE);
				loadingError.setVisibility(View.VISIBLE);
			}
		});
		load(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hd_more_newevent_error:
				loadingError.setVisibility(View.GONE);
				// A retry reapplies all settings and clients, then reloads the stored URL.
				initPage(url);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Returning from login rebuilds the query so the new token is included.
				case 13001:
					url = eventBaseUrl+getEventPramasUrl();
					if(MyApplication.getInstances().getEnvirarray()!=null){
						url = MyApplication.getInstances().getEnvirarray()[2]+getEventPramasUrl();
					}
					load(url);
					break;
			}
		}
	}

	final class JavaScriptInterface {
		@JavascriptInterface
		public void userLogin(){
			if (Constant.isLoginHD) {
				MyApplication.showToastCenter("您已经登录了");
			} else {
				Login.isLoginFromFragment = true;
				Login.isLoginRefreshNewEvent = true;
				new Login().Login_main(getActivity());
			}
		}
		@JavascriptInterface
		public void userLogin(String userLoginUrl) {
			if (Constant.isLoginHD) {
				if (!StringUtils.isEmpty(userLoginUrl)&& userLoginUrl.endsWith("token=")) {
					String loginUrl = "https://"+userLoginUrl.replaceFirst("^https?://", "");
					// The token is appended only when the target host matches the host of the
					// current page URL.
					if (isEventHost(loginUrl)) {
						load(loginUrl+UserInfoPreferenceUtil.getValue("user_token", ""));
					}
				}

			} else {
				Login.isLoginFromFragment = true;
				Login.isLoginRefreshNewEvent = true;
				new Login().Login_main(getActivity());
			}
		}
	}

	/**
	 * Compares hosts case-insensitively. An unparsable URI or a missing host on either side
	 * returns false.
	 */
	private boolean isEventHost(String target) {
		try {
			String host = new URI(target).getHost();
			String eventHost = new URI(url).getHost();
			return host != null && eventHost != null && host.equalsIgnoreCase(eventHost);
		} catch (URISyntaxException e) {
			return false;
		}
	}

	protected void load(String url) {
		// Offline, any URL starting with "file" still loads; every other URL shows a toast and the
		// error panel instead.
		if (!MyApplication.getInstances().isOnline(false)&&!url.startsWith("file")) {
			MyApplication.showToastCenter("暂无网络！");
			loadingError.setVisibility(View.VISIBLE);
		} else {
			loadingError.setVisibility(View.GONE);
			webView.loadUrl(url);
		}
	}

}
