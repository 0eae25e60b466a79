/*
 * Wraps a caller's UpgradeCallback. Only a version that policy.isNewer accepts reaches the
 * delegate. The update screen opens when there is no delegate or when the delegate's onSuccess
 * returns false. An older or equal version goes through onFailure with code 10000, which resets
 * the status and tells the delegate.
 */
package app.upgrade;

import app.upgrade.request.UpgradeCallback;
import app.util.CommonUtils;

/**
 * 处理升级提醒
 */
public class ChainedUpgradeCallback implements UpgradeCallback {

    public final UpgradeManager manager;
    public final UpgradeCallback delegate;

    public ChainedUpgradeCallback(UpgradeManager manager, UpgradeCallback delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public boolean onFailure(int responseCode, String msg) {
        manager.resetStatus();
        if (delegate != null) delegate.onFailure(responseCode, msg);
        return true;
    }

    @Override
    public boolean onSuccess(UpdateInfo info) {
        CommonUtils.restoreUpgradeAlert(info);

        if (manager.config.policy.isNewer(info)) {
            if (delegate != null && delegate.onSuccess(info)) {
                // handled by the delegate
                manager.resetStatus();
            } else {
                UpgradeManager.showUpdate(manager, info);
            }
        } else {
            // already newest
            onFailure(10000, "当前已经是最新版本");
        }
        return true;
    }
}
