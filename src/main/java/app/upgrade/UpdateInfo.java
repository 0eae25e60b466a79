/*
 * Holds the server's description of an available version. Being Serializable lets it travel as the
 * "apk_info" Intent extra.
 */
package app.upgrade;

import java.io.Serializable;

/**
 * 升级信息
 */
public class UpdateInfo implements Serializable {

    // 版本
    public String versionName = "";
    public long versionCode;

    // 大小
    public String apkSize = "0M";
    public String apkSizeFormat = "";

    // 升级内容
    public String content = "";

    // 升级地址
    public String url = "";

    // 是否强制升级
    public boolean forceUpdate = false;

    // 提醒次数管理
    public String alertAt;
    public int alertTimes;
    public String alertBy;

    public String getVersionText() {
        // A positive versionCode wins: code 120 gives "120", and code 0 falls back to versionName.
        return versionCode > 0 ? versionCode + "" : versionName;
    }
}
