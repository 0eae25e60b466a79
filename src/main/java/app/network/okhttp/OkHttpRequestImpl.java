/*
 * Implements the request client on top of OkHttp. initClient builds one shared client from a
 * config with timeouts, an optional disk cache and TLS backed by the platform's default trust
 * store, and it must run before any request method. post, put, delete, get and head each wrap the
 * HttpRequest in a method-specific request object and pass it to execute. execute merges URL query
 * parameters into the params, runs the optional interceptor and attaches raw body content. It then
 * picks a response listener by callback kind and runs the call either blocking on the caller's
 * thread or queued through ResponseCallback, while cancel stops queued and running calls by tag.
 */
package app.network.okhttp;

import android.net.Uri;

import com.seldatra.android.network.ResponseResult;

import app.common.log.AppLog;
import app.network.request.BaseResultCallback;
import app.network.HttpLog;
import app.network.request.HttpRequest;
import app.network.RequestClient;
import app.network.RequestConfig;
import app.network.callback.BitmapCallback;
import app.network.callback.FileCallback;
import app.network.okhttp.body.BodyRequest;
import app.network.okhttp.listener.BitmapResponseListener;
import app.network.okhttp.listener.FileResponseListener;
import app.network.okhttp.listener.ObjectResponseListener;
import app.network.okhttp.listener.ResponseListener;
import app.network.okhttp.listener.ResultResponseListener;
import app.network.okhttp.request.BaseRequest;
import app.network.okhttp.request.BitmapGetRequest;
import app.network.okhttp.request.DeleteRequest;
import app.network.okhttp.request.FileGetRequest;
import app.network.okhttp.request.GetRequest;
import app.network.okhttp.request.LoadingManager;
import app.network.okhttp.request.PostRequest;
import app.network.okhttp.request.PutRequest;
import app.network.okhttp.ssl.SslHelper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class OkHttpRequestImpl implements RequestClient {
    /**
     * Built by initClient and null until then, so cancel and execute depend on initClient having
     * run first.
     */
    public OkHttpClient client;
    /**
     * Kept so that execute can give config.responseHandler to each listener.
     */
    public RequestConfig config;

    public void initClient(RequestConfig requestConfig) {
        this.config = requestConfig;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(requestConfig.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(requestConfig.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(requestConfig.readTimeout, TimeUnit.MILLISECONDS);
        if (requestConfig.cacheDir != null) {
            // cacheSize is taken in megabytes, so a value of 10 becomes 10 * 1024 * 1024 =
            // 10485760 bytes.
            builder.cache(new Cache(requestConfig.cacheDir, requestConfig.cacheSize * 1024 * 1024));
        }
        //https相关
        try {
            KeyManager[] keyManagers = SslHelper.keyManagers(null, null);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted CA certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509 trust manager found is used, because OkHttp's sslSocketFactory
            // overload needs it together with the socket factory.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                // Without an X509 trust manager TLS cannot be set up, so client setup fails with
                // an unchecked error.
                throw new AssertionError("No X509TrustManager available");
            }
            SSLContext sc = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the TLS provider choose its default source of randomness.
            sc.init(keyManagers, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sc.getSocketFactory(), trustManager);
        } catch (NoSuchAlgorithmException e) {
            // Checked security exceptions are rethrown as AssertionError, so initClient declares
            // none but can still throw.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        this.client = builder.build();

        if (HttpLog.enabled) {
            AppLog.INSTANCE.debug("IDD_HTTP", "OKhttpRequestImpl, inited", new Object[0]);
        }
    }

    @Override
    public <T> void post(HttpRequest httpRequest, BaseResultCallback<T> callback) {
        PostRequest request = new PostRequest<>(httpRequest);
        execute(request, httpRequest, callback);
    }

    @Override
    public <T> void put(HttpRequest httpRequest, BaseResultCallback<T> callback) {
        PutRequest request = new PutRequest<>(httpRequest);
        execute(request, httpRequest, callback);
    }

    @Override
    public void cancel(String tag) {
        // A null tag is ignored, so calls without a tag cannot be cancelled this way.
        if (tag == null) {
            return;
        }
        // The dispatcher keeps queued and running calls in separate lists, so both are scanned,
        // matching by equals on the request tag.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    @Override
    public <T> void delete(HttpRequest httpRequest, BaseResultCallback<T> callback) {
        DeleteRequest request = new DeleteRequest<>(httpRequest);
        execute(request, httpRequest, callback);
    }

    @Override
    public <T> void get(HttpRequest httpRequest, BaseResultCallback<T> callback) {
        BaseRequest request;
        // The request wrapper follows the callback kind: file and bitmap callbacks get their own
        // GET wrappers and all others a generic one, and execute applies the same check to choose
        // the listener.
        if (callback instanceof FileCallback) {
            request = new FileGetRequest(httpRequest);
        } else if (callback instanceof BitmapCallback) {
            request = new BitmapGetRequest(httpRequest);
        } else {
            request = new GetRequest<>(httpRequest);
        }
        execute(request, httpRequest, callback);
    }

    @Override
    public <T> void head(HttpRequest httpRequest, BaseResultCallback<T> callback) {
        LoadingManager request = new LoadingManager<>(httpRequest);
        execute(request, httpRequest, callback);
    }

    /**
     * 统一处理Request请求和回调
     *
     */
    public final <T> void execute(BaseRequest requestWrapper, HttpRequest httpRequest, BaseResultCallback<T> callback) {
        // Any error while preparing the request, such as an interceptor failure or a bad content
        // type, is reported to the callback as a ResponseResult with code -1 and the thrown error,
        // and no call is made.
        try {
            // Query parameters already in the URL are copied into the params map; for ?a=1&b=2
            // this adds a=1 and b=2, and a repeated name contributes only its first value.
            Uri uri = Uri.parse(httpRequest.url);
            Set<String> queryParamNames = uri.getQueryParameterNames();
            if (queryParamNames != null) {
                for (String name : queryParamNames) {
                    httpRequest.addParam(name, uri.getQueryParameter(name));
                }
            }
            // The interceptor runs after the query merge, so it sees and can change the full
            // parameter set.
            if (httpRequest.interceptor != null) {
                httpRequest.interceptor.intercept(httpRequest);
            }

            //See if we need to set the raw body content on the request
            if (requestWrapper instanceof BodyRequest && httpRequest.content != null) {
                BodyRequest bodyRequest = (BodyRequest) requestWrapper;
                MediaType mediaType = MediaType.get(httpRequest.contentType);
                bodyRequest.content = httpRequest.content;
                bodyRequest.mediaType = mediaType;
            }
        } catch (Throwable e) {
            if (callback != null) {
                ResponseResult<T> ret = new ResponseResult<>(-1, e.getMessage());
                ret.error = e;
                callback.onFailure(ret);
            }
            return;
        }

        ResponseListener listener;
        boolean isSync = httpRequest.sync;
        if (callback instanceof FileCallback) {
            listener = new FileResponseListener((FileCallback) callback);
        } else if (callback instanceof BitmapCallback) {
            listener = new BitmapResponseListener((BitmapCallback) callback);
        } else {
            // For ordinary callbacks the declared type decides the listener: ResponseResult<User>
            // gets the result listener, while User or List<User> gets the object listener.
            Type type = callback.getType();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseResult.class) {
                listener = new ResultResponseListener<>(callback);
            } else {
                listener = new ObjectResponseListener<>(callback);
            }
        }
        // Each listener shares the response handler from the config stored by initClient.
        listener.responseHandler = config.responseHandler;

        //进行网络请求
        if (isSync) {
            // In sync mode the call runs on the current thread, onStart fires just before it, and
            // an IOException goes to the listener's onFailure instead of propagating to the
            // caller.
            Call call = requestWrapper.newCall(this.client);
            try {
                call.request();
                listener.callback.onStart();
                listener.onResponse(call.execute());
            } catch (IOException e) {
                listener.onFailure(null, null, e);
            }
        } else {
            // In async mode onStart fires on the calling thread before enqueueing, and OkHttp
            // later delivers the outcome to ResponseCallback, which forwards it to the listener.
            Call call = requestWrapper.newCall(this.client);
            call.request();
            listener.callback.onStart();
            call.enqueue(new ResponseCallback(this, listener));
        }
    }
}
