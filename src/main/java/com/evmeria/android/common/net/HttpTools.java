/*
 * Builds signed API requests on top of HttpSender and runs them blocking or on background threads,
 * with an optional response cache in front. Every request first merges the shared common
 * parameters, the caller's parameters and the handler's token, then is serialized to sorted JSON,
 * signed, Base64-encoded and sent as a GET query or a POST body depending on the method name.
 * Methods listed in asyncConnApiArr skip the cache; others are served from ApiCacheInteface when
 * possible and refreshed in the background once outdated. All configuration is static, so the
 * latest constructor or init call sets it for every instance, and it must run before any request.
 */
package com.evmeria.android.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import android.util.Base64;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTools extends HttpSender {
	public static String TAG = "HttpTools";
	/**
	 * Static defaults that the constructor, init and setApi overwrite; all instances see the
	 * latest values.
	 */
	public static String API_POST = "http://api.service.example/api.php";
	public static String API_GET = "http://api.service.example/api.php";
	/**
	 * Parameters added to every request; caller parameters with the same key replace them in
	 * getSendPramas.
	 */
	private static HashMap<String, String> mCommonPramas = new HashMap<String, String>();
	/**
	 * Methods that always go over a short connection and never touch the cache in requestToParse.
	 */
	private static ArrayList<String> asyncConnApiArr = new ArrayList<String>();
	/**
	 * Methods sent as GET whose payload drops token, device_id and mode and carries no timestamp.
	 */
	private static ArrayList<String> httpGetApiArr = new ArrayList<String>();
	private static HttpToolsHandler httpToolsHandler;
	private static ApiCacheInteface apiCacheInteface;

	/**
	 * Supplies the token merged into requests and is told when a response reports the token as
	 * invalid.
	 */
	public interface HttpToolsHandler {
		String getToken();

		void tokenInvalidate();
	}

	public HttpTools(String API_POST, String API_GET, HashMap<String, String> commonPramas, String[] baseUrlKeepConnApiArr, String[] headUrlKeepConnApiArr, String publicKey_base64, HttpToolsHandler handler, ApiCacheInteface cacheInteface, Context context) {
		{
			// All checks run before any static field is written, so a rejected argument leaves the
			// previous configuration in place.
			if (commonPramas == null) {
				throw new IllegalArgumentException("commonPramas is null");
			}
			if (StringUtils.isEmpty(API_POST)) {
				throw new IllegalArgumentException("postApi is empty");
			}
			if (StringUtils.isEmpty(API_GET)) {
				throw new IllegalArgumentException("getApi is empty");
			}
			if (StringUtils.isEmpty(publicKey_base64)) {
				throw new IllegalArgumentException("skey is empty");
			}
			if (handler == null) {
				throw new IllegalArgumentException("httpToolsHandler is null");
			}
			if (cacheInteface == null) {
				throw new IllegalArgumentException("apiCacheInteface is null");
			}
		}
		// Replaces the shared configuration for every HttpTools instance, not just this one.
		HttpTools.httpToolsHandler = handler;
		mCommonPramas = commonPramas;
		apiCacheInteface = cacheInteface;
		HttpTools.API_POST = API_POST;
		HttpTools.API_GET = API_GET;
		super.init(publicKey_base64, context);
		// Appends to the static lists without clearing them, so entries from earlier constructor
		// or init calls stay and repeats add duplicates.
		if (null != baseUrlKeepConnApiArr){
			for (String api : baseUrlKeepConnApiArr) {
				asyncConnApiArr.add(api);
			}
		}
		if (null != headUrlKeepConnApiArr){
			for (String api : headUrlKeepConnApiArr) {
				httpGetApiArr.add(api);
			}
		}
	}

	public void setApi(String API_POST, String API_GET){
		this.API_POST = API_POST;
		this.API_GET = API_GET;
	}
	
	/**
	 * Same validation and static setup as the constructor, for reconfiguring an existing instance.
	 */
	public void init(String API_POST, String API_GET, HashMap<String, String> commonPramas, String[] baseUrlKeepConnApiArr, String[] headUrlKeepConnApiArr, String publicKey_base64, HttpToolsHandler handler, ApiCacheInteface cacheInteface, Context context) {
		{
			if (commonPramas == null) {
				throw new IllegalArgumentException("commonPramas is null");
			}
			if (StringUtils.isEmpty(API_POST)) {
				throw new IllegalArgumentException("postApi is empty");
			}
			if (StringUtils.isEmpty(API_GET)) {
				throw new IllegalArgumentException("getApi is empty");
			}
			if (StringUtils.isEmpty(publicKey_base64)) {
				throw new IllegalArgumentException("skey is empty");
			}
			if (handler == null) {
				throw new IllegalArgumentException("httpToolsHandler is null");
			}
			if (cacheInteface == null) {
				throw new IllegalArgumentException("apiCacheInteface is null");
			}
		}
		HttpTools.httpToolsHandler = handler;
		mCommonPramas = commonPramas;
		apiCacheInteface = cacheInteface;
		HttpTools.API_POST = API_POST;
		HttpTools.API_GET = API_GET;
		super.init(publicKey_base64, context);
		if (null != baseUrlKeepConnApiArr){
			for (String api : baseUrlKeepConnApiArr) {
				asyncConnApiArr.add(api);
			}
		}
		if (null != headUrlKeepConnApiArr){
			for (String api : headUrlKeepConnApiArr) {
				httpGetApiArr.add(api);
			}
		}
	}

	/**
	 * 获取传输的参数
	 * 
	 * @param params
	 * @return
	 */
	private TreeMap<String, String> getSendPramas(Map<String, String> params) {
		// TreeMap keeps keys sorted, which getSendParamsStr relies on for a stable signing order.
		TreeMap<String, String> pramas = new TreeMap<String, String>();
		pramas.putAll(mCommonPramas);
		if (params != null) {
			pramas.putAll(params);
		}

		// A token already present in the merged parameters wins over the handler's token; an empty
		// token adds nothing.
		String token = httpToolsHandler.getToken();
		if (!StringUtils.isEmpty(token) && pramas != null && !pramas.containsKey("token")) {
			pramas.put("token", token);
		}
		return pramas;
	}

	/**
	 * 
	 * @param params
	 * @param response
	 * @return 是否成功
	 */
	private boolean saveApiCacheData(String method, Map<String, String> params, Response response) {
		// Only successful responses with a non-empty encrypted string are stored, so failures
		// never replace good cached data.
		boolean issuccess = false;
		if (response != null && response.success() && !StringUtils.isEmpty(response.getEncryptStr())) {
			issuccess = apiCacheInteface.saveCache(method, params, response.getEncryptStr());
		}
		return issuccess;
	}

	/**
	 * Returns null when nothing is cached, the decoded text is empty, or it is neither a JSON
	 * object nor a JSON array that parses; callers then fall back to the network.
	 */
	private Response getApiCacheData(String method, Map<String, String> params) {
		Response response = null;
		String encyptStr = apiCacheInteface.getCacheData(method, params);
		if (!StringUtils.isEmpty(encyptStr)) {
			response = new Response();
			response.setEncryptStr(encyptStr);
			String jsonStr = decodeApiData(encyptStr);
			if (!StringUtils.isEmpty(jsonStr)) {
				response.setJsonStr(jsonStr);
				if (jsonStr.startsWith("{")) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(jsonStr);
						response.parse(jsonObj);
					} catch (JSONException e) {
						response = null;
						return response;
					}
					// A cached object with code -1011 makes the handler invalidate the token and
					// marks the response ERROR_SERVER, so callers treat it as a failure rather
					// than a cache hit.
					if (jsonObj.optInt("code") == -1011) {
						httpToolsHandler.tokenInvalidate();
						response.status = ResponseState.ERROR_SERVER;
					}
				} else if (jsonStr.startsWith("[")) {
					JSONArray jsonArr = null;
					try {
						jsonArr = new JSONArray(jsonStr);
						response.parse(jsonArr);
					} catch (JSONException e) {
						e.printStackTrace();
						response = null;
					}
				} else {
					response = null;
				}
			} else {
				response = null;
			}
		}
		return response;
	}

	/**
	 * 获取远程服务器数据并解析 线程阻塞 每次创建http连接 不要在主线程中使用
	 * 
	 * @param method
	 * @param params
	 * @return
	 */
	@Deprecated
	public Response requestToParseConnShort(String method, Map<String, String> params) {
		// Blocks the calling thread; the time is stamped with the moment of receipt.
		Response r = requestToParseConnShort(method, createHttpBaseRequest(method, getSendPramas(params)));
		r.setTime(System.currentTimeMillis());
		checkTokenValidate(r);
		return r;
	}

	/**
	 * Empty defaults let callers override only the hooks they need; complete runs before success
	 * or error.
	 */
	public static class RequestCallback {
		public void success(Response response) {
		}

		public void error(ResponseState status, String message) {
		}

		public void complete() {
		}
	}

	/**
	 * With a callback, the request runs on a new thread and the result is posted back through a
	 * Handler; without one, the request runs and its result is discarded.
	 */
	public void requestToParseConnShort(final String method, final Map<String, String> params, final RequestCallback callback) {
		if (callback != null) {
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// from a thread that has one, such as the main thread, and callbacks run there.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					callback.complete();
					if (msg.obj == null) {
						callback.error(ResponseState.ERROR_UNKNOWN, "error unknown(msg.obj null)");
						return;
					}
					Response response = (Response) msg.obj;
					if (response == null) {
						callback.error(ResponseState.ERROR_UNKNOWN, "error unknown(response null)");
						return;
					}
					response.setTime(System.currentTimeMillis());
					if (response.success()) {
						callback.success(response);
					} else {
						checkTokenValidate(response);
						callback.error(response.status, "error unknown ");
					}
				}
			};
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> p = getSendPramas(params);
					Response response = requestToParseConnShort(method, createHttpBaseRequest(method, p));
					Message m = new Message();
					m.obj = response;
					handler.sendMessage(m);
				}
			}).start();
		} else {
			// Fire-and-forget path: no token check and no result delivery.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> p = getSendPramas(params);
					requestToParseConnShort(method, createHttpBaseRequest(method, p));
				}
			}).start();
		}

	}

	/**
	 * Unlike the short-connection variant, the Handler is created even when callback is null, so a
	 * Looper thread is needed either way.
	 */
	public void requestToParse(final String method, final Map<String, String> params, final RequestCallback callback) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (callback != null) {
					callback.complete();
					if (msg.obj == null) {
						callback.error(ResponseState.ERROR_UNKNOWN, "error unknown(msg.obj null)");
						return;
					}
					Response response = (Response) msg.obj;
					if (response == null) {
						callback.error(ResponseState.ERROR_UNKNOWN, "error unknown(response null)");
						return;
					}
					if (response.success()) {
						callback.success(response);
					} else {
						checkTokenValidate(response);
						callback.error(response.status, "error unknown ");
					}
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> p = getSendPramas(params);
				// Listed methods bypass the cache entirely and use a short connection, like
				// requestToParseConnShort.
				if (asyncConnApiArr.contains(method)) {
					Response response = requestToParseConnShort(method, createHttpBaseRequest(method, p));
					response.setTime(System.currentTimeMillis());
					Message m = new Message();
					m.obj = response;
					handler.sendMessage(m);
				} else {
					// Cache-first path: a successful cached response is delivered at once, even
					// when outdated.
					Response response = getApiCacheData(method, p);
					try {
						if (response != null && response.success()) {
							// Cached responses carry the cache file's modification time instead of
							// the current time, so callers can tell how old the data is.
							response.setTime(apiCacheInteface.getCacheFile(method, p).lastModified());
							// An outdated entry is refreshed on another thread; the caller still
							// receives the old data now, and the new data only lands in the cache
							// for later calls.
							if (apiCacheInteface.isOutDate(method, p)) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										Response response = requestToParseConnShort(method, createHttpBaseRequest(method, p));
										checkTokenValidate(response);
										saveApiCacheData(method, p, response);
									}
								}).start();
							}
							Message m = new Message();
							m.obj = response;
							handler.sendMessage(m);
						} else {
							// Cache miss or failed cache: fetch over the kept connection, store on
							// success, then deliver.
							Response r = requestToParseConnKeep(method, createHttpBaseRequest(method, p));
							r.setTime(System.currentTimeMillis());
							saveApiCacheData(method, p, r);
							Message m = new Message();
							m.obj = r;
							handler.sendMessage(m);
						}
					} catch (Exception e) {
						// The message has no obj, so handleMessage reports ERROR_UNKNOWN with the
						// "msg.obj null" text.
						if (callback != null) {
							Message m = new Message();
							m.what = -1;
							handler.sendMessage(m);
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 获取远程服务器数据并解析 多次创建http连接 线程阻塞 不要在主线程中使用
	 * 
	 * @param method
	 * @return
	 */
	@Deprecated
	public Response requestToParse(final String method, Map<String, String> params) {
		// Blocking version of the cache-first flow; must not run on the main thread.
		Response response = null;
		{
			// Parameters are merged once here so the cache key, the request and the background
			// refresh all use the same map.
			params = getSendPramas(params);
			if (asyncConnApiArr.contains(method)) {
				// 短连接键请求且无需缓存
				response = requestToParseConnShort(method, createHttpBaseRequest(method, params));
				checkTokenValidate(response);
				response.setTime(System.currentTimeMillis());
			} else {
				response = getApiCacheData(method, params);
				try {
					if (response != null && response.success()) {
						// 如果接口缓存已过期，则在后台发起短连接请求并更新缓存
						if (apiCacheInteface.isOutDate(method, params)) {
							// A final copy is needed for the anonymous Runnable to capture.
							final Map<String, String> requestParams = params;
							new Thread(new Runnable() {
								@Override
								public void run() {
									LogUtils.d("http-requestToParse", "cache out of date");
									Response response = requestToParseConnShort(method, createHttpBaseRequest(method, requestParams));
									saveApiCacheData(method, requestParams, response);
								}
							}).start();
						}
						{
							LogUtils.d("http-requestToParse", "cache data ok");
							// A cache hit returns early, skipping the shared token check further
							// down.
							response.setTime(apiCacheInteface.getCacheFile(method, params).lastModified());
							checkTokenValidate(response);
							return response;
						}
					} else {
						LogUtils.d("http-requestToParse", "cache no data");
						// 如果缓存里没有数据
						response = requestToParseConnKeep(method, createHttpBaseRequest(method, params));
						// Fresh responses are stamped with the current time, cached ones with the
						// file time.
						response.setTime(System.currentTimeMillis());
						saveApiCacheData(method, params, response);
					}
					checkTokenValidate(response);
				} catch (Exception e) {
					// Any exception from the cache or network path becomes an ERROR_UNKNOWN
					// response instead of propagating.
					response = new Response();
					response.status = ResponseState.ERROR_UNKNOWN;
				}
			}
		}
		return response;
	}

	/**
	 * Returns -1 for an empty reply, the number for a numeric reply, otherwise 1; for example "0"
	 * gives 0 and "ok" gives 1.
	 */
	public int sendFile(Map<String, String> params, File file, String filename) {
		int state = -1;
		String resp = uploadFile(params, file, filename, "Filelogdata");
		if (!StringUtils.isEmpty(resp)) {
			if (StringUtils.isNumeric(resp)) {
				state = Integer.parseInt(resp);
			} else {
				state = 1;
			}
		}
		return state;
	}

	/**
	 * Same upload under the field name "Filedata", but the reply is parsed as a JSON object into a
	 * Response.
	 */
	public Response sendFile2(Map<String, String> params, File file, String filename) {
		String resp = uploadFile(params, file, filename, "Filedata");
		Response response = new Response();
		if (StringUtils.isEmpty(resp)) {
			response.status = ResponseState.ERROR_UNKNOWN;
		} else {
			if (resp.startsWith("{")) {
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(resp);
					response.parse(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
					response.status = ResponseState.ERROR_UNKNOWN;
					return response;
				}
				// Set after parse, so any status that parse assigned is replaced by NORMAL once
				// the JSON is valid.
				response.status = ResponseState.NORMAL;
			} else {
				response.status = ResponseState.ERROR_UNKNOWN;
			}
		}
		return response;
	}

	/**
	 * Runs the parameters through getSendPramas so the cache key matches the one requestToParse
	 * uses for the same call.
	 */
	public boolean updateApiCacheData(String method, HashMap<String, String> params, Response response) {
		return saveApiCacheData(method, getSendPramas(params), response);
	}

	public boolean cleanApiCacheData(String method, HashMap<String, String> params) {
		TreeMap<String, String> p = getSendPramas(params);
		// Returns false when the file cannot be deleted, for example when nothing was cached.
		return apiCacheInteface.getCacheFile(method, p).delete();
	}

	/**
	 * Chooses GET only for methods in httpGetApiArr; everything else is a POST with the signed
	 * payload as the body.
	 */
	private HttpRequestBase createHttpBaseRequest(String method, Map<String, String> params) {
		HttpRequestBase r = null;
		if (isMethodOfGet(method)) {
			try {
				// The whole signed Base64 payload travels in the single query parameter q,
				// URL-encoded because Base64 output can contain '+', '/', '=' and line breaks.
				r = new HttpGet(API_GET + "?" + "q" + "=" + URLEncoder.encode(getSendParamsStr(params, method), "UTF-8"));
				r.setHeader("content_type", "text/xml");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// Falls back to the POST form if the URL encoding throws.
				r = new HttpPost(API_POST);
				r.setHeader("content_type", "text/xml");
				((HttpPost) r).setEntity(new ByteArrayEntity(getFormatedSignSendData(params, method)));
			}
		} else {
			r = new HttpPost(API_POST);
			r.setHeader("content_type", "text/xml");
			((HttpPost) r).setEntity(new ByteArrayEntity(getFormatedSignSendData(params, method)));
		}
		return r;
	}

	/**
	 * Base64 text is ASCII, so the default charset gives the same bytes on any platform.
	 */
	private byte[] getFormatedSignSendData(Map<String, String> params, String method) {
		return getSendParamsStr(params, method).getBytes();
	}

	/**
	 * 格式化发送数据 & 数据签名
	 * 
	 * @param
	 * @return 签名后得数据
	 */
	private String getSendParamsStr(Map<String, String> params, String method) {
		// Copies the parameters so the removals below never change the caller's map.
		TreeMap<String, String> sort_params = new TreeMap<String, String>(params);
		sort_params.remove("_method");
		sort_params.put("method", method);

		// GET-listed methods drop the user-specific keys, so the query string is the same for
		// every user and device.
		if (httpGetApiArr.contains(method)) {
			sort_params.remove("token");
			sort_params.remove("device_id");
			sort_params.remove("mode");
		} else {
			// Other methods get a millisecond timestamp, so each POST payload differs even for
			// identical parameters.
			sort_params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		}
		// The sign is computed over the final sorted map before the sign key itself is added; for
		// {b=2, a=1} with method "x" as a POST, it covers a, b, method and timestamp in that
		// order.
		sort_params.put("sign", getPramasSign(sort_params));
		String sendStr = new JSONObject(sort_params).toString();
		// Base64.DEFAULT inserts line breaks in long output.
		sendStr = Base64.encodeToString(sendStr.getBytes(), Base64.DEFAULT);
		return sendStr;
	}

	/**
	 * Only the ERROR_TOKEN_INVALIDATE status triggers the handler; null responses and other errors
	 * are ignored.
	 */
	private void checkTokenValidate(Response response) {
		if (response != null && response.status == ResponseState.ERROR_TOKEN_INVALIDATE && httpToolsHandler != null) {
			httpToolsHandler.tokenInvalidate();
		}
	}

	public Map<String, String> getCommonPramas() {
		if (mCommonPramas != null) {
			// Returns a shallow copy, so callers can change the returned map without altering the
			// shared common parameters.
			return (Map<String, String>) mCommonPramas.clone();
		} else {
			return mCommonPramas;
		}
	}

	/**
	 * Static lookup in the shared list, so the answer depends on the latest configuration.
	 */
	public static boolean isMethodOfGet(String method) {
		return httpGetApiArr.contains(method);
	}

}
