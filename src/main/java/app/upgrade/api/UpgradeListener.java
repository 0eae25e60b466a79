package app.upgrade.api;

/**
 * Follows the download of a new apk.
 */
public interface UpgradeListener {
    void onProgress(long total, long downloaded);

    void onError(int code, String msg);

    void onSuccess(String filePath);
}
