/*
 * Central object of the upgrade flow, reached through getInstance. It holds the config, the
 * listener list and the status flag: 1 means idle and 2 means a check is running. autoCheckUpdate
 * sets status 2 and sends the request. The callbacks and the download notifier reset the status,
 * open UpgradeActivity through showUpdate, or pass a finished file to handleDownloaded, which
 * installs it on the main executor or reports -404.
 */
package app.upgrade;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.seldatra.android.update.R;
import com.seldatra.android.upgrade.UpgradeActivity;

import app.AppExecutors.DispatchExecutor;
import app.AppInfo;
import app.common.log.AppLog;
import app.upgrade.api.DefaultUpgradeApi;
import app.upgrade.api.UpgradeListener;
import app.upgrade.policy.DefaultUpdatePolicy;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 升级管理
 */
public class UpgradeManager {

    public static final int NOTIFICATION_ID_UPGRADE = 1;

    public static UpgradeManager instance;

    public static UpgradeManager getInstance() {
        if (null == instance) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Builds the default config: DefaultUpgradeApi, DefaultUpdatePolicy, cache directory,
     * notification icon and layout.
     */
    public UpgradeManager() {
        Application app = AppInfo.getApplication();
        int notificationIcon = R.drawable.idd_upg_notification_icon;
        String cacheDir = UpgradeConfig.getUpgradeDir(app);
        DefaultUpgradeApi api = new DefaultUpgradeApi();
        DefaultUpdatePolicy policy = new DefaultUpdatePolicy();
        int layoutRes = R.layout.idd_upg_simple_update_activity;
        UpgradeConfig upgradeConfig = new UpgradeConfig();
        upgradeConfig.api = api;
        Log.e("UPGRADE", "upgradeAPI must NOT be null");
        if (cacheDir != null) {
            upgradeConfig.cacheDir = cacheDir;
        } else {
            upgradeConfig.cacheDir = UpgradeConfig.getUpgradeDir(AppInfo.getApplication());
        }
        upgradeConfig.policy = policy;
        if (notificationIcon != 0) {
            upgradeConfig.notificationIcon = notificationIcon;
        }
        if (layoutRes != 0) {
            upgradeConfig.layoutRes = layoutRes;
        }
        config = upgradeConfig;

        listeners = new CopyOnWriteArrayList<>();
    }

    public UpgradeConfig config;
    /**
     * A copy-on-write list, so listeners can be added or removed while tasks on other threads
     * iterate it.
     */
    public final CopyOnWriteArrayList<UpgradeListener> listeners;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
     * context, not from an activity.
     */
    public static void showUpdate(UpgradeManager manager, UpdateInfo updateInfo) {
        AppLog.debug("Upgrade", "showUpdateAppInfo:show apk info update ui");
        Intent intent = new Intent(AppInfo.getApplication(), UpgradeActivity.class);
        intent.putExtra("apk_info", updateInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInfo.getApplication().startActivity(intent);
    }

    /**
     * The file must be larger than 1 MiB (1,048,576 bytes); a file of exactly 1 MiB is rejected.
     */
    public final boolean isValidApk(File file) {
        return file != null && file.exists() && file.length() > 1024 * 1024;
    }

    /**
     * @param updateInfo UpdateInfo
     * @return String
     */
    public final String getApkFileName(UpdateInfo updateInfo) {
        // For example, versionName "1.2.0" with code 120 gives "v-1.2.0.120.apk", and code 0 gives
        // "v-1.2.0.apk". This "v-" and ".apk" form is what ApkFileFilter matches.
        return "v-" + updateInfo.versionName
                + (updateInfo.versionCode > 0 ? ("." + updateInfo.versionCode) : "")
                + ".apk";
    }

    /**
     * A valid file is installed on the main executor. On failure, listeners are called directly on
     * the caller's thread.
     */
    public final void handleDownloaded(File apkFile) {
        if (isValidApk(apkFile)) {
            DispatchExecutor.MAIN.execute(new InstallFileTask(this, apkFile));
        } else {
            for (UpgradeListener listener : this.listeners) {
                listener.onError(-404, "downloaded, BUT illegal file");
            }
        }
    }

    /**
     * Written under the monitor and volatile, so reads outside a lock see the latest value.
     */
    public volatile int status = 1;

    public synchronized void resetStatus() {
        status = 1;
    }

    /**
     * Checks for a new version in the background; a newer one is shown as the policy allows.
     * Status 2 marks a check in progress, so a second call does nothing.
     */
    public void autoCheckUpdate() {
        // The check and the set happen under one lock, so two concurrent calls cannot both start a
        // request. The request itself is made outside the lock.
        synchronized (this) {
            if (status == 2) {
                AppLog.debug("Upgrade", "autoCheckUpdate already executed ");
                return;
            }
            status = 2;
        }
        config.requester.loadUpgradeInfo(new AutoCheckCallback(this));
    }

}
