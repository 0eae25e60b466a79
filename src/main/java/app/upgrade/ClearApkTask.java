/*
 * Deletes every file in the upgrade cache directory that ApkFileFilter accepts. The current
 * version's files, which start with prefix, are kept. listFiles returns null if the directory is
 * missing or unreadable.
 */
package app.upgrade;

import java.io.File;

public final class ClearApkTask implements Runnable {
    public final UpgradeManager manager;
    public final String prefix;
    public ClearApkTask(UpgradeManager manager, String prefix) {
        this.manager = manager;
        this.prefix = prefix;
    }

    @Override
    public final void run() {
        File[] files = new File(manager.config.cacheDir).listFiles(new ApkFileFilter(prefix));
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
