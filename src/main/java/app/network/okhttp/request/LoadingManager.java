/*
 * Builds a HEAD request; generateRequest ignores its body argument and tags the OkHttp request
 * with httpRequest.tag.
 */
package app.network.okhttp.request;

import app.network.okhttp.body.CacheableRequest;
import app.network.request.HttpRequest;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A HEAD request; params go into the url.
 */
public class LoadingManager<T> extends CacheableRequest<T, LoadingManager<T>> {
    public LoadingManager(HttpRequest httpRequest) {
        super(httpRequest);
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        // HEAD asks only for headers, so the response has no body to parse.
        return buildRequest().url(url).head().tag(httpRequest.tag).build();
    }
}
