package app.network.request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.util.PreferenceStore;

/**
 * One HTTP request: url, headers, form params or a raw body. The server part of the url comes from
 * the setting "server_base_url" of the default preferences when it is set; otherwise the host
 * given to the constructor is used. config, policy and options all name the interceptor that
 * authenticates the request.
 */
public class HttpRequest {
    public static final String BASE_URL_SETTING = "server_base_url";

    public String url;
    public Object tag;
    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    /** Raw body content; sent instead of the params when set. */
    public String content;
    public String contentType = "application/json;charset=utf-8";
    public RequestInterceptor interceptor;
    /** Runs the request on the calling thread. */
    public boolean sync;

    public HttpRequest(String host, String path) {
        this.url = joinUrl(baseUrl(host), path);
    }

    /** The host to call: the base-URL setting when set, else the given host. */
    public static String baseUrl(String host) {
        String setting;
        try {
            setting = PreferenceStore.getDefault().getString(BASE_URL_SETTING, "");
        } catch (RuntimeException e) {
            setting = "";
        }
        return setting.isEmpty() ? host : setting;
    }

    private static String joinUrl(String host, String path) {
        if (path == null || path.isEmpty()) {
            return host;
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (host.endsWith("/") || path.startsWith("/")) {
            return host + path;
        }
        return host + "/" + path;
    }

    public String getBody() {
        return content;
    }

    public void setBody(String body) {
        this.content = body;
    }

    /** The interceptor that authenticates this request. */
    public RequestInterceptor getConfig() {
        return interceptor;
    }

    public void setConfig(RequestInterceptor config) {
        this.interceptor = config;
    }

    public RequestInterceptor getPolicy() {
        return interceptor;
    }

    public void setPolicy(RequestInterceptor policy) {
        this.interceptor = policy;
    }

    public RequestInterceptor getOptions() {
        return interceptor;
    }

    public void setOptions(RequestInterceptor options) {
        this.interceptor = options;
    }

    public HttpRequest addParam(String name, String value) {
        if (value != null) {
            List<String> values = params.get(name);
            if (values == null) {
                values = new ArrayList<>();
                params.put(name, values);
            }
            values.add(value);
        }
        return this;
    }

    public HttpRequest putString(String name, String value) {
        if (value != null) {
            List<String> values = new ArrayList<>();
            values.add(value);
            params.put(name, values);
        }
        return this;
    }

    public HttpRequest putInt(String name, int value) {
        return putString(name, String.valueOf(value));
    }

    public HttpRequest putLong(String name, long value) {
        return putString(name, String.valueOf(value));
    }
}
