package app.upgrade.request;

/**
 * Fetches the upgrade info and hands it to the callback.
 */
public interface UpgradeRequester {
    void loadUpgradeInfo(UpgradeCallback callback);
}
