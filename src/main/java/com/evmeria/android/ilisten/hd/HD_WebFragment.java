/*
 * A support-library fragment that shows app web pages in a WebView. Remote pages are not loaded
 * straight away: getAuthToken first asks the server for an auth token, then getEventPramasUrl
 * appends the token and device, user and channel parameters, and load shows the result. A
 * WebViewClient sends .apk links to a download service and handles /loginInWebView paths. A
 * JavaScript bridge named "ilisten" lets pages ask for login, open video or go full screen. The
 * WebView, host activity, token and URLs are static fields, so every instance and the static
 * helpers share them.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.event.LogoutMessageEvent;
import com.evmeria.android.ilisten.hd.event.WebMessageEvent;
import com.evmeria.android.ilisten.login.Login;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.evmeria.android.utils.download.UpdateApkService;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class HD_WebFragment extends Fragment implements OnClickListener{
	
	private View fragmentView;
	public static final String EXTRAS_TITLE = "title";
	public static final String EXTRAS_ONLINE = "online";
	public static final String EXTRAS_FROM = "from";
	public static final String EXTRAS_FILEPATH = "filePath";
	public static final String ISLOCAL = "is_local";
	/**
	 * Static so that getAuthToken, load and refresh can reach it; the most recently created view
	 * wins.
	 */
	private static WebView webView;
	private static Activity activity;
	/**
	 * Null means no token request has finished yet; an empty string means the request failed or
	 * the user logged out. The busy-wait loops in this class wait only on null.
	 */
	protected static String authToken = null;
	protected static String url = "";
	/**
	 * Last URL a page passed to userLogin(String). refresh only checks whether it is empty.
	 */
	private static String webJsUrl;
	private boolean islocal = false;
	private View progressView;
	private TextView titleTv;
	private View errorView;
	private View oneWebpageBack;
	private View oneWebpageReload;
	private ImageView oneWebpageBackIv;
	/**
	 * Either the decoded target of a /loginInWebView URL, or else the URL of the last page that
	 * started loading.
	 */
	private static String mCurrentUrl;

	private View findViewById(int res) {
		return fragmentView.findViewById(res);
	}
	
	/**
	 * The settings go into the arguments bundle, which the framework restores when it recreates
	 * the fragment; onCreateView reads them back from there.
	 */
	public static HD_WebFragment getHD_WebFragment(String title, String filePath, boolean online, String from, boolean isLocal){
		Bundle args = new Bundle();
		args.putString(EXTRAS_TITLE, title);
		args.putString(EXTRAS_FILEPATH, filePath);
		args.putBoolean(EXTRAS_ONLINE, online);
		args.putString(EXTRAS_FROM, from);
		args.putBoolean(ISLOCAL, isLocal);
		HD_WebFragment fragment = new HD_WebFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * If the current page's host contains "xnd." but differs from the host of the second entry of
	 * the application's environment array, that entry becomes the base URL and is reloaded with a
	 * fresh token.
	 */
	public void checkEnvir(){
		if(webView != null){
			String urlString = webView.getUrl();
			if(urlString != null && !"".equals(urlString)){
				Uri uri = Uri.parse(urlString);
				if(uri.getHost().contains("xnd.")){
					Uri uri2 = Uri.parse(MyApplication.getInstances().getEnvirarray()[1]);
					if(!Boolean.valueOf(uri.getHost().equals(uri2.getHost()))){
						url = MyApplication.getInstances().getEnvirarray()[1];
						getAuthToken(url);
					}
				}
			}
		}
	}
	
	/**
	 * Shows the enabled back icon only while the WebView has history to go back to.
	 */
	public void changeOneWebpageBackView(){
		if(oneWebpageBackIv != null && webView != null && webView.canGoBack()){
			oneWebpageBackIv.setImageResource(R.drawable.find_goback);
		}else{
			oneWebpageBackIv.setImageResource(R.drawable.find_goback_no);
		}
	}

	/**
	 * Stores the activity statically, subscribes to EventBus events, allows file-scheme cookies on
	 * API 12 and up, and turns on hardware acceleration on API 15 and up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		EventBus.getDefault().register(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			CookieManager.allowFileSchemeCookies();
		}
		if (Build.VERSION.SDK_INT > 14) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The statics are cleared only if they still point at this instance's objects, because a
		// newer instance may already have replaced them.
		if (activity == getActivity()) {
			activity = null;
		}
		if (fragmentView != null && webView == fragmentView.findViewById(R.id.web_view)) {
			webView = null;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.hd_web_fragment, null);
		titleTv = (TextView) findViewById(R.id.hd_main_webview_title);
		progressView = findViewById(R.id.loading_rl);
		errorView = findViewById(R.id.error_view);
		// Tapping the error view retries the page that failed.
		errorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView != null){
					webView.reload();
				}
			}
		});
		
		oneWebpageBack = findViewById(R.id.onewebpage_back);
		oneWebpageBackIv = (ImageView) findViewById(R.id.onewebpage_back_iv);
		oneWebpageBackIv.setImageResource(R.drawable.find_goback_no);
		oneWebpageBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView != null){
					if(webView.canGoBack()){
						WebBackForwardList webBackForwardList = webView.copyBackForwardList();
						int currentIndex = webBackForwardList.getCurrentIndex();
						String currentUrl = webBackForwardList.getItemAtIndex(currentIndex).getUrl();
						String backForwordUrl = webBackForwardList.getItemAtIndex(currentIndex - 1).getUrl();
						
						if(currentUrl == null || (Uri.parse(currentUrl).getHost().equals(Uri.parse(backForwordUrl).getHost())
								&& (!MyApplication.getInstances().isUserLogin() || !currentUrl.contains("token="))
								&& (MyApplication.getInstances().isUserLogin() || !currentUrl.contains("token=")))){
							webView.goBack();
						}
					}
				}
			}
		});
		oneWebpageReload = findViewById(R.id.onewebpage_reload);
		oneWebpageReload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView != null){
					webView.reload();
				}
			}
		});
		
		// Pages from "ad" show their title bar. The file path becomes the shared static base URL
		// that isAppHost compares against.
		Bundle bundle = getArguments();
		if (null != bundle) {
			String title = bundle.getString(EXTRAS_TITLE);
			String filePath = bundle.getString(EXTRAS_FILEPATH);
			boolean online = bundle.getBoolean(EXTRAS_ONLINE, false);
			String from = bundle.getString(EXTRAS_FROM);
			islocal = bundle.getBoolean(ISLOCAL, false);
			if ("ad".equals(from)) {
				titleTv.setVisibility(View.VISIBLE);
				titleTv.setText(title);
			}
			url = filePath;
			initPage(url, online);
		}

		return fragmentView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initPage(String url, final boolean online) {
		// Must run after onCreateView has inflated fragmentView, since findViewById reads from it.
		webView = (WebView) findViewById(R.id.web_view);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setInitialScale(100);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		
		//设置UserAgent
		String ua = settings.getUserAgentString();
		// Appends the app marker and version to the default User-Agent, so pages receive them in
		// the request header.
		settings.setUserAgentString(ua + "/ilisten_android_3007/" + Constant.PRD_VERSION);
		
		// Exposes JavaScriptInterface to page scripts as window.ilisten.
		webView.addJavascriptInterface(new JavaScriptInterface(), "ilisten");
		
		// 开启DOM storage API 功能
		settings.setDomStorageEnabled(true);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
				if (!StringUtils.isEmpty(url) && url.toLowerCase(Locale.US).endsWith(".apk")) {
					try {
						if(!FileUtil.isHaveSDCard()){
							result = true;
							return result;
						}
						String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
						UpdateApkService.startUpdateApkService(MyApplication.getInstances(), url, url.substring(url.lastIndexOf("/") + 1), Constant.DEFAULT_SDCARD+"/download/"+fileName, true);
						result = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					//判断url 如果是/loginInWebview 就去掉跳到登录界面，否则正常处理
					Uri nowUri = Uri.parse(url);
					String path = nowUri.getPath();
					// Login paths are consumed and never loaded. The login screen opens only for a
					// logged-out user; onPageStarted handles their target parameter.
					if("/loginInWebView".equals(path) || "/loginInWebView/".equals(path)){
						result = true;
						if(!MyApplication.getInstances().isUserLogin()){
							new Login().Login_main(getActivity());
						}
						return result;
					}else{
						// Other URLs are loaded into the same view. The default WebViewClient
						// returns false, so result decides the return value.
						view.loadUrl(url);
					}
				}
				
				return result || super.shouldOverrideUrlLoading(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				
				Uri nowUri = Uri.parse(url);
				String path = nowUri.getPath();
				if("/loginInWebView".equals(path) || "/loginInWebView/".equals(path)){
					try {
						String target = nowUri.getQueryParameter("target");
						mCurrentUrl = target == null ? null : URLDecoder.decode(target, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if(MyApplication.getInstances().isUserLogin() && isAppHost(mCurrentUrl)){
						if(authToken == null){
							getAuthToken(mCurrentUrl);
						}else{
							load(getEventPramasUrl(mCurrentUrl));
						}
					}
				}else{
					mCurrentUrl = url;
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				view.getUrl();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				changeOneWebpageBackView();
				progressView.setVisibility(View.GONE);
			}

			@Override
			@SuppressWarnings("deprecation")
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A different icon is shown when the failure comes from having no network
				// connection at all.
				errorView.setVisibility(View.VISIBLE);
				if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
					errorView.findViewById(R.id.network_error_iv).setBackgroundResource(R.drawable.no_network);
				}
			}
		});
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Local files load as they are; other URLs wait for the token request, whose callback
		// calls load.
		if(islocal){
			webView.loadUrl(url);
		}else{
			getAuthToken(url);
		}
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	/**
	 * 获取授权token
	 * @param url2
	 */
	protected static void getAuthToken(final String url2){
		// Sends the stored user_id to member.getAuthTokenByUid. Every outcome sets authToken to a
		// value before calling load, so the wait loops in getEventPramasUrl and load can end;
		// failure or an empty user_id gives "".
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", UserInfoPreferenceUtil.getValue("user_id", ""));
		
		MyApplication.getInstances().getHttpTools().requestToParse("member.getAuthTokenByUid", params, new HttpTools.RequestCallback() {

			@Override
			public void success(Response response) {
				super.success(response);
				if(response.status == ResponseState.NORMAL && response.isHasData() && !StringUtils.isEmpty(response.getMap().getStr("user_id"))){
					authToken = response.getMap().getStr("authToken");
					load(getEventPramasUrl(url2));
				}else{
					authToken = "";
					load(getEventPramasUrl(url2));
				}
			}

			@Override
			public void error(ResponseState state, String errorMsg) {
				super.error(state, errorMsg);
				authToken = "";
				load(getEventPramasUrl(url2));
			}
			
		});
	}
	
	private static String hostOf(String target) {
		if (StringUtils.isEmpty(target)) {
			return null;
		}
		String full = URLUtil.isHttpUrl(target) || URLUtil.isHttpsUrl(target) ? target : "http://" + target;
		try {
			return new URI(full).getHost();
		} catch (URISyntaxException e) {
			return null;
		}
	}
	
	/**
	 * Host comparison ignores case and checks against the current static base URL and the second
	 * environment entry.
	 */
	private static boolean isAppHost(String target) {
		String host = hostOf(target);
		if (host == null) {
			return false;
		}
		String[] bases = {url, MyApplication.getInstances().getEnvirarray()[1]};
		for (String base : bases) {
			if (host.equalsIgnoreCase(hostOf(base))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Spins until authToken is non-null. Every caller in this class sets the token or checks it
	 * first, so the loop exits at once for them.
	 */
	protected static String getEventPramasUrl(String url2){
		//等待authToken获取完成
		while(authToken == null){
			
		}
		return getEventPramasUrl(MyApplication.getInstances(), url2);
	}
	
	/**
	 * Mobile is null when phone-state permission is missing and is then sent as "". lat and lnt
	 * are always sent empty.
	 */
	protected static String getEventPramasUrl(Context context, String origUrl) {
        String phoneNamber = null;
        try {
            phoneNamber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        Map<String, String> map = MyApplication.getInstances().getHttpTools().getCommonPramas();
        map.put("token", MyApplication.getInstances().getToken());
        map.put("authToken", authToken);
        map.put("mobile", phoneNamber);
        map.put("lat", "");
        map.put("lnt", "");
        String birth = AgeUtil.getBirthday();
        map.put("birthday", birth);
        map.put("gender", "" + UserInfoPreferenceUtil.getValue("kid_gender", 0));

        map.put("pay_channel_id", Constant.CHANNEL_ID);
        map.put("market_channel_id", Constant.CHANNEL_ID);
        StringBuffer buffer = null;
        if (URLUtil.isHttpUrl(origUrl) || URLUtil.isHttpsUrl(origUrl)) {
        	buffer = new StringBuffer(origUrl);
		}else{
			buffer = new StringBuffer("http://" + origUrl);
		}
        //补上参数前的?或&
        if (!origUrl.contains("?")) {
			buffer.append("?");
		}else {
			if (!origUrl.endsWith("&")) {
				buffer.append("&");
			}
		}
        
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        try {
        	while (it.hasNext()) {
        		Map.Entry<String, String> entry = it.next();
        		String v = entry.getValue();
        		v = v == null ? "" : v;
        		//判断之前的url后面有没参数
        		int startIndex = buffer.indexOf(entry.getKey() + "=&");
        		if (startIndex != -1) {
        			buffer.insert(startIndex + entry.getKey().length() + 1, URLEncoder.encode(v, "UTF-8"));
				}else{
					buffer.append(entry.getKey()).append("=").append(URLEncoder.encode(v, "UTF-8")).append("&");
				}
        	}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
    }
	
	/**
	 * Uses the framework clipboard class from API 11 on, and the older text clipboard below that.
	 * Depends on the static activity being set.
	 */
	@SuppressLint("NewApi")
	private static void copyToClipboard(String content){
		int sdk_int=android.os.Build.VERSION.SDK_INT;
		if(sdk_int>=11){
			((ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE)).setText(content);
		} else {
			android.text.ClipboardManager clipboard=(android.text.ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
			clipboard.setText(content);
		}
	}
	
	/**
	 * Does nothing until a WebView exists. Outside file URLs, a network connection is required,
	 * otherwise a load-failure toast is shown.
	 */
	protected static void load(String url) {
		if (webView == null) {
			return;
		}
		if (MyApplication.getInstances().isOnline(false)||url.startsWith("file")) {
			LogUtils.d("web url:", HD_WebFragment.url);
			Log.e("AdGallery", "url:"+HD_WebFragment.url);
			Log.e("path", Uri.parse(url).buildUpon().clearQuery().build().toString());
			// Logged-in users wait for a non-null token before loading; both branches then load
			// the same URL.
			if(MyApplication.getInstances().isUserLogin()){
				while(authToken == null){
					//直到获取到authToken之后，才加载页面
				}
				webView.loadUrl(url);
			}else{
				webView.loadUrl(url);
			}
		}else{
			ToastUtils.show(MyApplication.getInstances(), "网络加载失败");
		}
	}
	
	/**
	 * greenrobot EventBus finds this handler by its name and calls it on the main thread once
	 * onCreate has registered the fragment.
	 */
	public void onEventMainThread(WebMessageEvent event){
		refresh();
	}
	
	/**
	 * Page scripts call these methods on a WebView background thread, which is why most of them
	 * switch to the UI thread before touching views or activities.
	 */
	final class JavaScriptInterface {

		@JavascriptInterface
		public void showHTML(String data){
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
				}
			});
		}

		@JavascriptInterface
		public void userLogin(){
			if(MyApplication.getInstances().isUserLogin()){
				ToastUtils.show(getActivity(), "您已经登录了");
			}else{
				new Login().Login_main(getActivity());
			}
		}
		
		@JavascriptInterface
		public void userLogin(final String jsurl){
			// Saved statically before the UI-thread hop. A logged-in user's URL on an app host is
			// reloaded with parameters; a logged-out user is sent to login instead.
			webJsUrl = jsurl;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String tempurl = webJsUrl;
					if(MyApplication.getInstances().isUserLogin()){
						if(!StringUtils.isEmpty(tempurl) && isAppHost(tempurl)){
								if(authToken == null){
									getAuthToken(tempurl);
								}else{
									load(getEventPramasUrl(tempurl));
								}
						}
					}else{
						new Login().Login_main(getActivity());
					}
				}
			});
		}
		
		@JavascriptInterface
		public void open_window(final String videourl){
			// Only network URLs (for example http or https) open the video screen.
			if(!URLUtil.isNetworkUrl(videourl)){
				return;
			}
			
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getActivity(), HD_VideoActivity.class);
					intent.putExtra("url", videourl);
					startActivity(intent);
				}
			});
		}
		/**
		 * Opens the current page in the video screen. Then it steps this WebView back, or finishes
		 * the host activity when there is no history.
		 */
		@JavascriptInterface
		public void fullscreen_current(){
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(webView!=null){
						String url=webView.getUrl();
						if(!URLUtil.isNetworkUrl(url)){
							return;
						}
						Intent intent = new Intent(getActivity(), HD_VideoActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							getActivity().finish();
						}
					}
				}
			});
		}
	}
	
	/**
	 * Logout events clear cookies and reload the second environment entry with an empty auth
	 * token.
	 */
	public void onEventMainThread(LogoutMessageEvent event){
		logout();
	}
	
	/**
	 * 若已经登录，退出登录
	 */
	public  void logout(){
		synCookies(MyApplication.getInstances());
		authToken = "";
		load(getEventPramasUrl(MyApplication.getInstances().getEnvirarray()[1]));
	}
	
	/**
	 * Creates the CookieSyncManager instance that older APIs need before CookieManager can be
	 * used, then removes every cookie.
	 */
	public static void synCookies(Context context) {  
	    CookieSyncManager.createInstance(context);  
	    CookieManager cookieManager = CookieManager.getInstance();  
	    cookieManager.removeAllCookie();
	}  
	
	/**
	 * Both branches fetch a new token and reload the second environment entry; a saved JavaScript
	 * URL also clears the cache first.
	 */
	public static void refresh(){
		if(!StringUtils.isEmpty(webJsUrl)){
			if(webView != null){
				webView.clearCache(true);
			}
			Log.i("url", webJsUrl);
			getAuthToken(MyApplication.getInstances().getEnvirarray()[1]);
		}else{
			getAuthToken(MyApplication.getInstances().getEnvirarray()[1]);

		}
		
	}
	
}
