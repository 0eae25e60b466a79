/*
 * Stand-in for the share SDK's result callback (package sharesdk), which no registry serves: only the
 * members this app calls.
 */
package sharesdk;

public abstract class ShareCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, String msg);
}
