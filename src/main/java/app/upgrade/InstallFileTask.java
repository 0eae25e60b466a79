/*
 * Runs on the main executor after handleDownloaded has accepted the file. It starts installing the
 * apk, then passes its absolute path to each listener's onSuccess.
 */
package app.upgrade;

import app.AppInfo;
import app.upgrade.api.UpgradeListener;
import app.util.CommonUtils;

import java.io.File;

public final class InstallFileTask implements Runnable {
    public final UpgradeManager manager;
    public final File file;
    public InstallFileTask(UpgradeManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public final void run() {
        CommonUtils.installApk(AppInfo.getApplication(), file);
        for (UpgradeListener listener : manager.listeners) {
            listener.onSuccess(file.getAbsolutePath());
        }
    }
}
