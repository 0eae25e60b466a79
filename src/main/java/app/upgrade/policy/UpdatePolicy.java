package app.upgrade.policy;

import app.upgrade.UpdateInfo;

/**
 * 升级策略
 */
public interface UpdatePolicy {

    /**
     * 获取简化的版本号
     */
    String simplifyVersion(String version);

    /**
     * 比较当前版本与远程版本
     *
     * @param updateInfo 远程升级信息
     * @return 远程版本是否更新
     */
    boolean isNewer(UpdateInfo updateInfo);

    /**
     * @param updateInfo 远程升级信息
     * @return 是否需要提醒
     */
    boolean shouldShow(UpdateInfo updateInfo);

    /**
     * 当前提醒纪录
     */
    AlertRecord getAlertRecord();
}
