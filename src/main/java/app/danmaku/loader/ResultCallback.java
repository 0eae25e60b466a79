/*
 * Receives an operation's outcome: a typed result, or an error code and message.
 */
package app.danmaku.loader;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(int code, String msg);
}
