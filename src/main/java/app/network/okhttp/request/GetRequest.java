/*
 * A GET request for parsed responses; generateRequest ignores its body argument and tags the
 * OkHttp request with httpRequest.tag.
 */
package app.network.okhttp.request;

import app.network.okhttp.body.CacheableRequest;
import app.network.request.HttpRequest;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET request; params go into the url.
 */
public class GetRequest<T> extends CacheableRequest<T, GetRequest<T>> {
    public GetRequest(HttpRequest httpRequest) {
        super(httpRequest);
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        // The body is ignored because a GET carries none.
        return buildRequest().url(url).get().tag(httpRequest.tag).build();
    }
}
