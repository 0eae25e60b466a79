package app.network.okhttp.request;

import app.network.request.HttpRequest;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the OkHttp call for one HttpRequest.
 */
public abstract class BaseRequest<T, R> {
    public final HttpRequest httpRequest;
    public String url;

    public BaseRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
        this.url = httpRequest.url;
    }

    public abstract RequestBody buildBody();

    /** The request with method, url, headers and tag. */
    protected abstract Request generateRequest(RequestBody body);

    public Call newCall(OkHttpClient client) {
        return client.newCall(generateRequest(buildBody()));
    }
}
