/*
 * Settings for the upgrade flow: the request objects, cache directory, policy, notification icon
 * and screen layout.
 */
package app.upgrade;

import android.content.Context;

import androidx.annotation.LayoutRes;

import app.upgrade.api.UpgradeApi;
import app.upgrade.policy.UpdatePolicy;
import app.upgrade.request.UpgradeRequester;

import java.io.File;

public class UpgradeConfig {

    // 升级接口
    public UpgradeApi api;
    public UpgradeRequester requester;

    // 缓存目录
    public String cacheDir;
    /**
     * Uses external cache storage when available, otherwise internal cache, plus an "upgrade"
     * subfolder. Only the path is built; the directory is not created.
     */
    public static String getUpgradeDir(Context ctx) {
        File dir = ctx.getExternalCacheDir();
        if (dir == null) {
            dir = ctx.getCacheDir();
        }
        dir = new File(dir, "upgrade");
        return dir.getAbsolutePath();
    }

    // 升级策略
    public UpdatePolicy policy;

    // 通知图标
    public int notificationIcon;

    // 展示样式
    @LayoutRes
    public int layoutRes;

}
