/*
 * Parses bodies for callbacks whose type is neither a Bitmap nor a File: a non-2xx status becomes
 * an error result, a String type takes the raw body, and any other type is parsed with Gson.
 */
package app.network.okhttp.listener;

import com.google.gson.Gson;
import com.seldatra.android.network.ResponseResult;

import java.io.IOException;

import app.network.request.BaseResultCallback;
import okhttp3.Response;

/**
 * For callbacks of any other type: the body, parsed into the callback's type, is the data.
 */
public class ObjectResponseListener<T> extends ResponseListener<T> {
    public ObjectResponseListener(BaseResultCallback<T> callback) {
        super(callback);
    }

    @Override
    protected ResponseResult<T> parse(Response response) throws Exception {
        // No exception is thrown here, so the error result still reaches the response handler and
        // callback.onResponse.
        if (!response.isSuccessful()) {
            ResponseResult<T> result = new ResponseResult<>(response.code(), response.message());
            result.error = new IOException("HTTP " + response.code());
            return result;
        }
        // A missing body is treated as empty.
        String body = response.body() == null ? "" : response.body().string();
        ResponseResult<T> result = new ResponseResult<>();
        // Only a callback whose getType returns String.class exactly gets the raw text; the
        // default type is a ResponseResult, which goes to Gson.
        if (callback.getType() == String.class) {
            @SuppressWarnings("unchecked") T data = (T) body;
            result.data = data;
        } else {
            // Gson returns null for an empty body, so data may be null; malformed JSON throws and
            // becomes a failure.
            result.data = new Gson().fromJson(body, callback.getType());
        }
        return result;
    }
}
