/*
 * Watches one apk download. It mirrors progress into the notification with id
 * NOTIFICATION_ID_UPGRADE and relays events to the manager's listeners on the main executor. On
 * error or success it resets the manager's status and cancels the notification. On success it
 * moves the file into place and hands it to UpgradeManager.handleDownloaded.
 */
package app.upgrade;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import app.AppExecutors.DispatchExecutor;
import app.upgrade.api.UpgradeListener;
import app.util.CommonUtils;

import java.io.File;

/**
 * 下载通知
 */
public class DownloadNotifier implements UpgradeListener {

    public final UpgradeManager manager;
    public final NotificationManager notificationManager;
    public final NotificationCompat.Builder builder;
    public final File apkFile;

    public DownloadNotifier(UpgradeManager manager, NotificationManager notifyManager, NotificationCompat.Builder builder, File apkFile) {
        this.manager = manager;
        this.notificationManager = notifyManager;
        this.builder = builder;
        this.apkFile = apkFile;
    }


    /**
     * Starts at construction time, so the first notification update appears only after 500 ms of
     * downloading.
     */
    public long lastNotifyTime = System.currentTimeMillis();

    /**
     * Progress change
     *
     * @param total      Total size
     * @param downloaded Current size
     */
    @Override
    public void onProgress(long total, long downloaded) {

        // Update the notification at most every 500ms
        long now = System.currentTimeMillis();
        if (now - lastNotifyTime > 500) {
            lastNotifyTime = now;

            NotificationManager notifyManager = notificationManager;
            NotificationCompat.Builder builder = this.builder;

            // Computed in doubles to avoid integer truncation before the percentage. For example,
            // 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25.
            int progress = (int) ((downloaded * 1.0 / (total * 1.0)) * 100);

            builder.setProgress(100, progress, false);
            builder.setContentText("下载进度:" + progress + "%");

            CommonUtils.logUpgrade("onProgressUpdate: 下载进度" + progress);
            notifyManager.notify(UpgradeManager.NOTIFICATION_ID_UPGRADE, builder.build());
            CommonUtils.logUpgrade("onProgressUpdate:" + downloaded + "/" + total);
        }

        // Listeners get every progress call, not only the throttled ones, each through its own
        // ProgressTask on the main executor.
        DispatchExecutor.MAIN.execute(new ProgressTask(this, total, downloaded));
    }

    /**
     * onDownloadError
     *
     * @param code Error code
     * @param msg  Error message
     */
    @Override
    public void onError(int code, String msg) {
        CommonUtils.logUpgrade("onDownloadError: code " + code + ",msg " + msg);
        // Order: the status is freed, the notification is removed, and then listeners hear of the
        // error later on the main executor.
        manager.resetStatus();
        notificationManager.cancel(UpgradeManager.NOTIFICATION_ID_UPGRADE);
        DispatchExecutor.MAIN.execute(new DownloadErrorTask(this, code, msg));
    }

    /**
     * onSuccess
     *
     * @param filePath downloaded apk file path
     */
    @Override
    public void onSuccess(String filePath) {
        CommonUtils.logUpgrade("onDownloadSuccess:will go install filePath:" + filePath);
        try {
            File f = new File(filePath);
            // renameTo reports failure by returning false, not by throwing, and the result is
            // ignored. If the move fails and apkFile does not exist, handleDownloaded sees an
            // invalid file and reports -404.
            f.renameTo(apkFile);
        } catch (Exception e) {
            // do nothing
        }
        manager.resetStatus();
        notificationManager.cancel(UpgradeManager.NOTIFICATION_ID_UPGRADE);
        manager.handleDownloaded(apkFile);
    }
}
