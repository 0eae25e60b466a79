/*
 * Carries one progress report from DownloadNotifier.onProgress onto the main executor. There it
 * forwards the total and downloaded byte counts to every listener registered on the manager.
 */
package app.upgrade;

import app.upgrade.api.UpgradeListener;

public final class ProgressTask implements Runnable {
    public final DownloadNotifier notifier;
    public final long total;
    public final long downloaded;
    public ProgressTask(DownloadNotifier notifier, long total, long downloaded) {
        this.notifier = notifier;
        this.total = total;
        this.downloaded = downloaded;
    }

    @Override
    public final void run() {
        for (UpgradeListener listener : notifier.manager.listeners) {
            listener.onProgress(total, downloaded);
        }
    }
}
