/*
 * Turns a raw HTTP response into a parsed BaseBean and reports the outcome as success or failure
 * messages on the handler queue. sendResponseMessage reads the body as UTF-8, caches it when a
 * method and params were set, and runs it through decodeApiData. decodeApiData strips a byte order
 * mark, then passes cleartext through or Base64-decodes and decrypts it with SKEY and API_SEC_IV.
 * JSON objects or arrays are parsed with BasicHandler. handleMessage unpacks the posted messages
 * into onSuccess or, for failures, the optional IFailureCallback or the inherited failure
 * handling.
 */
package com.evmeria.android.http;

import android.os.Message;
import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.ApiSecUtil;
import com.evmeria.android.common.net.BasicHandler;
import com.evmeria.android.common.net.DefaultJSONData;
import android.util.Base64;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.exception.AppShareException;
import com.evmeria.android.http.netdata.NetDataTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNetDataResponseHandler extends AsyncHttpResponseHandler {

	private byte[] API_SEC_IV ="gcsbbisagoodfath".getBytes();
	/**
	 * Read once when the handler is constructed; its bytes are the decryption key in
	 * decodeApiData.
	 */
	private final String SKEY = NetDataTool.getNetDataTool(MyApplication.getInstances()).getSkey();

	public void setFailureCallback(IFailureCallback failureCallback) {
		this.failureCallback = failureCallback;
	}

	/**
	 * Must be called before the response arrives, or saveApiCacheData finds no method and caching
	 * is skipped.
	 */
	public void setMethodAndParams(String method,Map<String,String> params){
		this.method = method;
		this.params = params;
	}
	private IFailureCallback failureCallback;
	private String method;
	private Map<String,String> params;
	/**
	 * Returns false without delegating when the method is empty or params is null; otherwise the
	 * result comes from NetDataTool.
	 */
	public boolean saveApiCacheData(String response) {
		if(!TextUtils.isEmpty(method)&& params!=null)
			return NetDataTool.getNetDataTool(MyApplication.getInstances()).saveApiCacheData(method,params,response);
		return false;
	}
	@Override
	protected void handleMessage(Message msg) {
		Object[] response;
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			response = (Object[]) msg.obj;
			// The payload is the two-element array built in sendSuccessMessage, status code first
			// and bean second.
			handleSuccessMessage((Integer)response[0], (BaseBean)response[1]);
			break;
		case FAILURE_MESSAGE:
			response = (Object[]) msg.obj;
			// A set callback replaces the default failure handling; a null content slot is passed
			// on as null rather than the string "null".
			if(failureCallback == null)
				handleFailureMessage((Throwable)response[0], response[1] == null ? null : response[1].toString());
			else
				failureCallback.onFailure((Throwable)response[0], response[1] == null ? null : response[1].toString());
			break;
		default:
			super.handleMessage(msg);
		}
	}

	/**
	 * Posts the parsed response to the handler thread.
	 * 
	 * @param statusCode
	 *            the status code of the response
	 * @param baseBean
	 *            the parsed body of the HTTP response from the server
	 */
	public void sendSuccessMessage(int statusCode, BaseBean baseBean) {
		// The array order must match the unpacking in handleMessage.
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {Integer.valueOf(statusCode), baseBean}));
	}

	private void handleSuccessMessage(int statusCode, BaseBean baseBean) {
		onSuccess(statusCode, baseBean);
	}

	/**
	 * Fired when a request returns successfully, override to handle in your own
	 * code
	 * @param baseBean
	 *            the parsed body of the HTTP response from the server
	 */
	public void onSuccess(int statusCode,BaseBean baseBean) {
	}

	@Override
	protected void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		try {
			HttpEntity temp = response.getEntity();
			if (temp != null) {
				// A missing entity leaves responseBody null, which decodeApiData turns into an
				// empty string and so into a failure message.
				responseBody = EntityUtils.toString(new BufferedHttpEntity(temp), "UTF-8");
			}
		} catch (IOException e) {
			// A body that cannot be read ends processing, with no content in the failure message.
			sendFailureMessage(e, (String) null);
			return;
		}

		// Any status of 300 or more, such as 404, is reported with the undecoded body as failure
		// content.
		if (status.getStatusCode() >= 300) {// 出现错误
			sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()),responseBody);
		} else {
			// The cache receives the body as received, before decoding or decryption.
			if(saveApiCacheData(responseBody)){

			}
			String buffData = decodeApiData(responseBody);
			LogUtils.d("http-getdata-GetNetDataResponseHandler",buffData);
			// An empty result is how decodeApiData signals missing input or a failed decryption.
			if(TextUtils.isEmpty(buffData)){
				sendFailureMessage(new AppShareException("buffData isEmpty decodeApiData error qrx"), (String) null);
			}else if(buffData.startsWith("{")){
				try {
					JSONObject jsonObject = new JSONObject(buffData.toString());
					// optInt gives 0 when "code" is absent, so only an explicit -1011 is reported
					// as failure instead of being parsed.
					if(-1011 == jsonObject.optInt("code")){/**登录超时**/
						sendFailureMessage(new AppShareException("code:-1011:token invalid"),(String) null);
					}else{
						DefaultJSONData jsonData = new BasicHandler();
						jsonData.parse(jsonObject);
						sendSuccessMessage(status.getStatusCode(),jsonData.getMap());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendFailureMessage(e,(String) null);
				}
			}else if(buffData.startsWith("[")){
				try {
					JSONArray jsonArray = new JSONArray(buffData.toString());
					DefaultJSONData jsonData = new BasicHandler();
					jsonData.parse(jsonArray);
					sendSuccessMessage(status.getStatusCode(),jsonData.getMap());
				} catch (JSONException e) {
					e.printStackTrace();
					sendFailureMessage(e,(String) null);
				}
			}else{
				sendFailureMessage(new AppShareException("buffData decodeApiData error qrx"),(String) null);
			}
		}
	}

	public interface IFailureCallback {
		/**
		 * Fired when a request fails, override to
		 * handle in your own code
		 */
		public void onFailure(Throwable error, String content);
	}
	/**
	 * Returns the cleartext body, or an empty string for empty input or failed decryption.
	 */
	public String decodeApiData(String data) {
		if(StringUtils.isEmpty(data)) {
			return "";
		}
		byte[] decodedByte = null;
		try {
			decodedByte = data.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		if(decodedByte == null) {
			return "";
		}
		// strip a leading UTF-8 byte order mark
		if(decodedByte.length >= 3
				&& "EF".equals(Integer.toHexString(decodedByte[0] & 0xff).toUpperCase(Locale.US))
				&& "BB".equals(Integer.toHexString(decodedByte[1] & 0xff).toUpperCase())
				&& "BF".equals(Integer.toHexString(decodedByte[2] & 0xff).toUpperCase())) {
			// Drops the three marker bytes, so a 10-byte body becomes a 7-byte string.
			data = new String(decodedByte, 3, decodedByte.length - 3);
		}

		// Cleartext is returned as is, after the marker strip.
		if(ApiSecUtil.isClearText(data)) {
			return data;
		}

		// Base64 flag 0 is the default decoding mode; the decoded bytes are decrypted with the
		// SKEY bytes as key and API_SEC_IV as IV.
		decodedByte = ApiSecUtil.decrypt(SKEY.getBytes(), API_SEC_IV, Base64.decode(data, 0));

		// A null result from decrypt becomes an empty string, which the caller reports as failure.
		if(decodedByte == null) {
			return "";
		}

		try {
			data = new String(decodedByte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			data = "";
		}

		return data;
	}

}
