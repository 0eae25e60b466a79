package app.settings;

/**
 * What the app knows about the signed-in user and the child profile.
 */
public interface SettingsSource {
    String getUserId();

    String getSessionId();

    boolean isLoggedIn();

    String getToken();

    boolean isSubscribed();

    boolean isVip();

    boolean isDebug();

    String getAppName();

    String getVersion();

    String getDeviceKey();

    int getLevel();

    int getMode();
}
