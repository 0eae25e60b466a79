/*
 * Posted by DownloadNotifier.onError to the main executor. It reports the error code and message
 * to every listener registered on the manager, then shows a long download-error toast.
 */
package app.upgrade;

import android.widget.Toast;

import app.ui.toast.ToastUtils;
import app.upgrade.api.UpgradeListener;

import com.seldatra.android.update.R;

public final class DownloadErrorTask implements Runnable {
    public final DownloadNotifier notifier;
    public final int code;
    public final String message;
    public DownloadErrorTask(DownloadNotifier notifier, int code, String message) {
        this.notifier = notifier;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        for (UpgradeListener listener : notifier.manager.listeners) {
            listener.onError(code, message);
        }
        ToastUtils.show(R.string.idd_upgrade_err_download, Toast.LENGTH_LONG);
    }
}
