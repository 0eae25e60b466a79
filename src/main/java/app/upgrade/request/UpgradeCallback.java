package app.upgrade.request;

import app.upgrade.UpdateInfo;

/**
 * Receives the result of an upgrade check. Returning true means the result was handled.
 */
public interface UpgradeCallback {
    boolean onFailure(int code, String msg);

    boolean onSuccess(UpdateInfo updateInfo);
}
