/*
 * Base of the response parsers. onResponse runs the subclass's parse, closes the body, stamps the
 * HTTP status, lets the shared responseHandler see the result and then hands it to the callback.
 * An exception from parse goes to onFailure instead, which builds a result with code -1 carrying
 * the exception.
 */
package app.network.okhttp.listener;

import com.seldatra.android.network.ResponseResult;

import app.core.network.ResponseCallback;
import app.network.request.BaseResultCallback;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns an OkHttp response into a ResponseResult for the request's callback.
 */
public abstract class ResponseListener<T> {
    public final BaseResultCallback<T> callback;
    /**
     * Not set by the constructor; while null, no handler runs.
     */
    public ResponseCallback<Object> responseHandler;

    public ResponseListener(BaseResultCallback<T> callback) {
        this.callback = callback;
    }

    /** Parses the body of a response; failures are thrown. */
    protected abstract ResponseResult<T> parse(Response response) throws Exception;

    @SuppressWarnings("unchecked")
    public void onResponse(Response response) {
        ResponseResult<T> result;
        try {
            result = parse(response);
        } catch (Exception e) {
            onFailure(null, response, e);
            return;
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
        // Set after parse, so it holds the real status whatever parse put there.
        result.httpCode = response.code();
        // The double cast drops T so the handler, typed for Object, takes any result; it sees each
        // result before the request's own callback.
        if (responseHandler != null) {
            responseHandler.onResponse((ResponseResult<Object>) (ResponseResult<?>) result);
        }
        callback.onResponse(result);
    }

    public void onFailure(Call call, Response response, Exception e) {
        // Code -1 marks a failure without a parsed result; e.getMessage() may be null.
        ResponseResult<T> result = new ResponseResult<>(-1, e.getMessage());
        result.error = e;
        // The call argument is not read; response is null when no response arrived, and then
        // httpCode stays unset.
        if (response != null) {
            result.httpCode = response.code();
        }
        callback.onFailure(result);
    }
}
