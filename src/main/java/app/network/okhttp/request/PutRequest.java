package app.network.okhttp.request;

import app.network.okhttp.body.BodyRequest;
import app.network.request.HttpRequest;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A PUT request with a body: the raw content, or the params as a form.
 */
public class PutRequest<T> extends BodyRequest {
    public PutRequest(HttpRequest httpRequest) {
        super(httpRequest);
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        return buildBodyRequest(body).url(url).put(body).tag(httpRequest.tag).build();
    }
}
