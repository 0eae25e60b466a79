/*
 * Holds one RequestClient for the whole app and forwards each request, with its callback, to that
 * client. Until init runs, client is null and every forwarded call does nothing, including cancel.
 * The aliases reach the client through post.
 */
package app.network.request

import app.network.RequestClient

/**
 * The app's HTTP client: init installs the implementation, the calls below hand requests to it.
 * send, execute, enqueue and request send a POST.
 */
object HttpClient2 {
    @JvmStatic
    var client: RequestClient? = null
        /**
         * Only init replaces it; request returns this same object.
         */
        private set

    val request: RequestClient?
        get() = client

    @JvmStatic
    fun init(config: HttpClientConfig, client: RequestClient) {
        // Configures the client before storing it, so client never holds an unconfigured instance;
        // if initClient throws, the previous client stays.
        client.initClient(config)
        this.client = client
    }

    @JvmStatic
    fun <T> get(request: HttpRequest, callback: BaseResultCallback<T>) {
        client?.get(request, callback)
    }

    @JvmStatic
    fun <T> post(request: HttpRequest, callback: BaseResultCallback<T>) {
        client?.post(request, callback)
    }

    @JvmStatic
    fun <T> put(request: HttpRequest, callback: BaseResultCallback<T>) {
        client?.put(request, callback)
    }

    @JvmStatic
    fun <T> delete(request: HttpRequest, callback: BaseResultCallback<T>) {
        client?.delete(request, callback)
    }

    @JvmStatic
    fun <T> head(request: HttpRequest, callback: BaseResultCallback<T>) {
        client?.head(request, callback)
    }

    @JvmStatic
    fun <T> send(request: HttpRequest, callback: BaseResultCallback<T>) = post(request, callback)

    @JvmStatic
    fun <T> execute(request: HttpRequest, callback: BaseResultCallback<T>) = post(request, callback)

    @JvmStatic
    fun <T> enqueue(request: HttpRequest, callback: BaseResultCallback<T>) = post(request, callback)

    @JvmStatic
    fun <T> request(request: HttpRequest, callback: BaseResultCallback<T>) = post(request, callback)

    @JvmStatic
    fun cancel(tag: String?) {
        client?.cancel(tag)
    }
}
