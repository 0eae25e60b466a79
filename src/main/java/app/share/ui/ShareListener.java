/*
 * Callbacks that receive platform codes for share outcomes; onStart has an empty default, and the
 * other three must be implemented.
 */
package app.share.ui;

public abstract class ShareListener {

    /**
     * 分享开始回调
     */
    public void onStart(int sharePlatform) {
    }

    /**
     * 分享回调结果
     */
    public abstract void onResult(int sharePlatform);

    /**
     * 分享取消回调
     */
    public abstract void onCancel(int sharePlatform);

    /**
     * 分享失败回调
     */
    public abstract void onError(int sharePlatform, int errorCode, String errorMsg);
}
