package app.upgrade.policy;

/**
 * Creates the default alert record.
 */
public final class AlertRecordFactory {
    public static AlertRecord create(UpdatePolicy policy) {
        return new AlertRecord();
    }
}
