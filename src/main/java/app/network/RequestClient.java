/*
 * Transport contract: initClient applies a RequestConfig, each verb method sends one HttpRequest
 * and reports to its BaseResultCallback, and cancel stops requests by tag.
 */
package app.network;

import app.network.request.BaseResultCallback;
import app.network.request.HttpRequest;

/**
 * Sends HttpRequests; OkHttpRequestImpl is the implementation.
 */
public interface RequestClient {
    void initClient(RequestConfig requestConfig);

    <T> void get(HttpRequest httpRequest, BaseResultCallback<T> callback);

    <T> void post(HttpRequest httpRequest, BaseResultCallback<T> callback);

    <T> void put(HttpRequest httpRequest, BaseResultCallback<T> callback);

    <T> void delete(HttpRequest httpRequest, BaseResultCallback<T> callback);

    <T> void head(HttpRequest httpRequest, BaseResultCallback<T> callback);

    /**
     * The request builders set httpRequest.tag as the OkHttp tag.
     */
    void cancel(String tag);
}
