package app.network;

import java.io.File;

import app.core.network.ResponseCallback;

/**
 * Client settings: timeouts in milliseconds, cache directory and size in megabytes, and the
 * handler that sees every parsed response.
 */
public class RequestConfig {
    public long connectTimeout = 10000;
    public long readTimeout = 10000;
    public long writeTimeout = 10000;
    public File cacheDir;
    public int cacheSize;
    public ResponseCallback<Object> responseHandler;
}
