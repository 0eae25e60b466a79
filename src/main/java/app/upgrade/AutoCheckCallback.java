/*
 * Handles the result of the background check started by UpgradeManager.autoCheckUpdate. A failure
 * or a null result resets the manager's status so that a later check can start again. A result the
 * policy allows is shown through UpgradeManager.showUpdate, and the alert counter is saved to
 * preferences. Any other result only resets the status.
 */
package app.upgrade;

import app.common.log.AppLog;
import app.common.util.DateFormatter;
import app.common.util.PreferenceStore;
import app.upgrade.policy.AlertRecord;
import app.upgrade.request.UpgradeCallback;
import app.util.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AutoCheckCallback implements UpgradeCallback {
    public final UpgradeManager manager;
    public AutoCheckCallback(UpgradeManager upgradeManager) {
        manager = upgradeManager;
    }

    @Override
    public boolean onFailure(int code, String msg) {
        manager.resetStatus();
        CommonUtils.logUpgrade("autoCheckUpdate->onFailure: code=" + code + ",msg:" + msg);
        return true;
    }

    @Override
    public boolean onSuccess(UpdateInfo updateInfo) {
        CommonUtils.logUpgrade("autoCheckUpdate->onSuccess:" + (updateInfo == null ? "NULL" : (updateInfo.versionName + "," + updateInfo.versionCode)));
        // Resetting here matters: autoCheckUpdate refuses to start while status is 2.
        if (updateInfo == null) {
            manager.resetStatus();
            return true;
        }

        CommonUtils.restoreUpgradeAlert(updateInfo);

        // On this branch the status is left as it is, so later autoCheckUpdate calls return early
        // until something calls resetStatus.
        if (manager.config.policy.shouldShow(updateInfo)) {
            // show
            UpgradeManager.showUpdate(manager, updateInfo);

            // update counter
            AlertRecord record = manager.config.policy.getAlertRecord();
            // The count continues only when the saved alertBy matches the current rule key. For
            // example, alertBy "T0" with alertTimes 1 gives 2; any other alertBy restarts at 1.
            int curTimes = record.getKey().equals(updateInfo.alertBy) ? (updateInfo.alertTimes + 1) : 1;
            String recordKey = record.getKey();
            long now = Calendar.getInstance().getTimeInMillis();
            DateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            sdf.setTimeZone(DateFormatter.DEFAULT_TIME_ZONE);
            String today = sdf.format(now);
            // Saved as "versionText,key,yyyyMMdd,NN", for example "120,T0,<day>,02". Capping at 99
            // keeps %02d at two digits.
            PreferenceStore.getInstance().putString(
                    "idd_upgrade_times",
                    String.format(Locale.US, "%s,%s,%s,%02d",
                            updateInfo.getVersionText(),
                            recordKey,
                            today, Math.min(99, curTimes))
            );
        } else {
            AppLog.debug("Upgrade", "handlerApkInfo:local apk is new or no need");
            manager.resetStatus();
        }
        return true;
    }
}
