package app.network.okhttp.request;

import app.network.okhttp.body.BodyRequest;
import app.network.request.HttpRequest;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request with a body: the raw content, or the params as a form.
 */
public class PostRequest<T> extends BodyRequest {
    public PostRequest(HttpRequest httpRequest) {
        super(httpRequest);
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        return buildBodyRequest(body).url(url).post(body).tag(httpRequest.tag).build();
    }
}
