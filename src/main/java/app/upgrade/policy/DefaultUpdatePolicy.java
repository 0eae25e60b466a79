/*
 * Decides whether a remote version is newer than the installed one and whether its prompt should
 * appear. isNewer compares versionCode when the server sends a positive one. Otherwise it splits
 * versionName into major, minor and a dotted tail and compares them in that order. shouldShow
 * first requires isNewer, always passes forced updates, and then uses the record from
 * getAlertRecord to limit repeats by count or by days. It reads the alertBy, alertTimes and
 * alertAt fields of UpdateInfo.
 */
package app.upgrade.policy;

import app.common.util.AppVersion;
import app.common.util.DateFormatter;
import app.upgrade.UpdateInfo;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 默认策略
 */
public class DefaultUpdatePolicy implements UpdatePolicy {

    @Override
    public String simplifyVersion(String version) {
        // Null or empty input gives an empty string.
        if(version == null || version.length() == 0){
            return "";
        }
        // Keeps the first two segments: "1.2.3" gives "1.2", and "5" comes back unchanged.
        String[] verSegment=version.split("\\.");
        if(verSegment.length <= 1){
            return version;
        }
        return verSegment[0] + "." + verSegment[1];
    }


    @Override
    public boolean isNewer(UpdateInfo updateInfo) {
        // 如果提供了 versionCode, 则比较 versionCode
        if (updateInfo.versionCode > 0) {
            long localVersionCode = AppVersion.getVersionCode();
            return updateInfo.versionCode > localVersionCode;
        }

        // 以 versionName 为准 (理论上来说 versionName 整型应该也是递增的)
        String localVersionName = AppVersion.getVersionName();

        // 远程 versionName . 符号个数
        String newVersionName = updateInfo.versionName;
        // A name without any dot is never treated as newer.
        if (newVersionName == null || !newVersionName.contains(".")) {
            return false;
        }
        // The dots are counted by the length lost when they are removed. "1.2.3.4.5" has 4 dots
        // and is rejected.
        if (newVersionName.length() - newVersionName.replace(".", "").length() > 3) {
            return false;
        }
        // 补充 .0
        if (localVersionName.indexOf(".") == localVersionName.lastIndexOf(".")) {
            localVersionName = localVersionName + ".0";
        }
        if (newVersionName.indexOf(".") == newVersionName.lastIndexOf(".")) {
            newVersionName = newVersionName + ".0";
        }

        boolean upgrade = false;

        // This is the position of the second dot, not a count. For "1.2.3" it is 3.
        int local_double_dot_count = localVersionName.indexOf(".", localVersionName.indexOf(".") + 1);
        int new_double_dot_count = newVersionName.indexOf(".", newVersionName.indexOf(".") + 1);

        String localVersionName_double_dot = localVersionName.substring(0, local_double_dot_count);
        String newVersionName_double_dot = newVersionName.substring(0, new_double_dot_count);
        String localVersionName_after_double_dot = localVersionName.substring(local_double_dot_count + 1, localVersionName.length());
        String newVersionName_after_double_dot = newVersionName.substring(new_double_dot_count + 1, newVersionName.length());

        int localVersionName_bit0 = versionPart(localVersionName_double_dot.split("\\.")[0]);
        int newVersionName_bit0 = versionPart(newVersionName_double_dot.split("\\.")[0]);

        // A greater local major leaves upgrade false, and the minor is not checked.
        if (localVersionName_bit0 < newVersionName_bit0) {
            upgrade = true;
        } else if (localVersionName_bit0 == newVersionName_bit0) {
            int localVersionName_bit1 = versionPart(localVersionName_double_dot.split("\\.")[1]);
            int newVersionName_bit1 = versionPart(newVersionName_double_dot.split("\\.")[1]);
            if (localVersionName_bit1 < newVersionName_bit1) {
                upgrade = true;
            } else if (localVersionName_bit1 == newVersionName_bit1) {

                String[] arr = newVersionName_after_double_dot.split("\\.");
                String[] arr2 = localVersionName_after_double_dot.split("\\.");

                for (int i = 0; i < Math.max(arr.length, arr2.length); i++) {
                    int newPart = i < arr.length ? versionPart(arr[i]) : 0;
                    int localPart = i < arr2.length ? versionPart(arr2[i]) : 0;
                    if (newPart != localPart) {
                        upgrade = newPart > localPart;
                        break;
                    }
                }
            }
        }

        return upgrade;
    }

    /** 版本号一段的数字: "9-beta" 为 9, 没有数字为 0 */
    private static int versionPart(String part) {
        // Keeps only the leading digits: "12rc3" gives "12", and "rc" gives an empty string.
        String number = part.replaceFirst("\\D.*", "");
        return number.isEmpty() ? 0 : Integer.parseInt(number);
    }

    @Override
    public boolean shouldShow(UpdateInfo updateInfo) {
        // 版本不匹配
        if (!isNewer(updateInfo)) {
            return false;
        }

        // 强制升级的版本
        if (updateInfo.forceUpdate) {
            return true;
        }

        // 版本号 & 策略不匹配 (策略变更需重新计数)
        AlertRecord record = getAlertRecord();
        // A key that differs from the saved alertBy means the counter belongs to another rule, so
        // the prompt is shown and counting restarts.
        if (!record.getKey().equals(updateInfo.alertBy)) {
            return true;
        }

        // 根据记次展示
        if (record.mode.toString().equals(AlertRecord.AlertMode.COUNT.toString())) {
            // 规定每期提醒最大次数
            return updateInfo.alertTimes < record.maxTimes;

        } else if (record.mode.toString().equals(AlertRecord.AlertMode.DAY.toString())) {
            // 规定每期提醒间隔天数
            if (updateInfo.alertAt == null) {
                // No saved alert day yet, so show.
                return true;
            }
            long alertAt = DateFormatter.parse(updateInfo.alertAt, "yyyyMMdd");
            long now = Calendar.getInstance().getTimeInMillis();
            Calendar before = Calendar.getInstance();
            before.setTimeInMillis(alertAt);
            // Both days are cut to midnight, so diff counts whole calendar days. For example, a
            // save on day D checked on D+2 gives 2.
            before.set(before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            before.set(Calendar.MILLISECOND, 0);
            Calendar after = Calendar.getInstance();
            after.setTimeInMillis(now);
            after.set(after.get(Calendar.YEAR), after.get(Calendar.MONTH), after.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            after.set(Calendar.MILLISECOND, 0);
            long diff = after.getTimeInMillis() - before.getTimeInMillis();
            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            // 间隔时间内
            if (diff < record.times && diff >= 0) {
                // 提醒最大次数
                return updateInfo.alertTimes < record.maxTimes;
            }
            // Reached when the interval has passed or the saved day is in the future (negative
            // diff), so the prompt is shown again.
            return true;
        }

        return false;
    }

    @Override
    public AlertRecord getAlertRecord() {
        // Each call returns a new record with the defaults: COUNT, times 0, maxTimes 1, key "T0".
        // With those values a version is shown once per key.
        return AlertRecordFactory.create(this);
    }
}
