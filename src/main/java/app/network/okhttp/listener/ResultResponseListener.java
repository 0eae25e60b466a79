package app.network.okhttp.listener;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.seldatra.android.network.ResponseResult;

import java.io.IOException;

import app.network.request.BaseResultCallback;
import okhttp3.Response;

/**
 * For callbacks whose type is ResponseResult<X>: the body is that JSON object. A non-2xx status
 * without a parsable body becomes a failure with the status as code.
 */
public class ResultResponseListener<T> extends ResponseListener<T> {
    public ResultResponseListener(BaseResultCallback<T> callback) {
        super(callback);
    }

    @Override
    protected ResponseResult<T> parse(Response response) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        ResponseResult<T> result;
        try {
            result = body.isEmpty() ? null : new Gson().fromJson(body, callback.getType());
        } catch (JsonParseException e) {
            if (response.isSuccessful()) {
                throw e;
            }
            result = null;
        }
        if (result == null) {
            if (response.isSuccessful()) {
                result = new ResponseResult<>();
            } else {
                result = new ResponseResult<>(response.code(), response.message());
                result.error = new IOException("HTTP " + response.code());
            }
        }
        return result;
    }
}
