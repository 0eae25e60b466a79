package app.network.okhttp.request;

import app.network.okhttp.body.BodyRequest;
import app.network.request.HttpRequest;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A DELETE request with a body: the raw content, or the params as a form.
 */
public class DeleteRequest<T> extends BodyRequest {
    public DeleteRequest(HttpRequest httpRequest) {
        super(httpRequest);
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        return buildBodyRequest(body).url(url).delete(body).tag(httpRequest.tag).build();
    }
}
