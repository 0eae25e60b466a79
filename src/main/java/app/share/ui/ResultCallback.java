/*
 * Generic callback that receives either a result or an error code with a message.
 */
package app.share.ui;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(int errorCode, String errorMsg);
}
