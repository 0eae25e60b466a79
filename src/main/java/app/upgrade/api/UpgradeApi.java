package app.upgrade.api;

import java.io.File;

/**
 * Downloads the apk of a new version into target and reports to listener.
 */
public interface UpgradeApi {
    void download(String url, File target, UpgradeListener listener);
}
