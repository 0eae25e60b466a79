/*
 * Adapts OkHttp's asynchronous Callback to a ResponseListener: failures go to the listener's
 * onFailure with null for its first two arguments, and responses go straight to onResponse. The
 * client passed to the constructor is not stored.
 */
package app.network.okhttp;

import java.io.IOException;

import app.network.okhttp.listener.ResponseListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {

    public final ResponseListener listener;

    public ResponseCallback(OkHttpRequestImpl okHttpRequest, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.listener.onFailure(null, null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.listener.onResponse(response);
    }
}
