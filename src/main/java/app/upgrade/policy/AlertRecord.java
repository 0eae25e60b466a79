/*
 * Describes the alert rule: a mode of COUNT ("T") or DAY ("D"), an interval in times and a limit
 * in maxTimes. getKey joins the mode label and times, so the defaults give "T0". Saved alertBy
 * values are compared with this key, so changing the rule restarts counting.
 */
package app.upgrade.policy;

/**
 * 提醒纪录
 */
public class AlertRecord {
    public enum AlertMode {
        DAY("D"),
        COUNT("T");

        /**
         * The constructor always overwrites this initial value.
         */
        private String label = "T";
        private AlertMode(String mode) {
            this.label = mode;
        }
        @Override
        public String toString() {
            return label;
        }
    }

    public AlertMode mode = AlertMode.COUNT;

    // 时间间隔
    public int times = 0;
    public int maxTimes = 1;

    public String getKey() {
        return mode.toString() + times;
    }

}
