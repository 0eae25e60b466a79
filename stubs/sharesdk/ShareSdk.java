/*
 * Stand-in for the share SDK (package sharesdk), which no registry serves: only the members this app
 * calls. There are no platform apps or sign-in servers here: signing in with a platform always ends in
 * a failure (a plain stand-in for the sign-in service), and a share reports a failure with the platform
 * it was meant for. Nothing is pending between calls, so results and release have nothing to deliver.
 */
package sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Map;

public final class ShareSdk {
    /** Failure code: the platform (or its sign-in) is not available on this device. */
    public static final int CODE_NOT_AVAILABLE = -1;
    /** Failure code: the user has not agreed to the privacy terms yet (see setGranted). */
    public static final int CODE_NOT_GRANTED = -2;

    private static ShareSdk instance;
    private static boolean granted;

    private Context context;

    private ShareSdk() {
    }

    public static synchronized ShareSdk getInstance() {
        if (instance == null) {
            instance = new ShareSdk();
        }
        return instance;
    }

    /** Sets the SDK up with the application context. */
    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return getInstance().context != null;
    }

    /** Whether the user agreed to the privacy terms, which the SDK needs before it may run. */
    public static void setGranted(boolean value) {
        granted = value;
    }

    public static boolean isGranted() {
        return granted;
    }

    /** Signs in with a platform account: there is no platform here, so this always ends in a failure. */
    public void authorize(Activity activity, ShareCallback<Map<String, String>> callback) {
        if (callback != null) {
            callback.onFailure(granted ? CODE_NOT_AVAILABLE : CODE_NOT_GRANTED, "authorize not available");
        }
    }

    /**
     * Shares to a platform (1 QQ, 2 QZone, 3 Sina Weibo, 4 WeChat, 5 WeChat Moments; 0 lets the SDK
     * choose): no platform app is here, so the share ends in a failure naming the platform.
     */
    public void share(Activity activity, int platform, String title, String text, String url, String imageUrl,
                      File imageFile, ShareCallback<Integer> callback) {
        if (callback != null) {
            callback.onFailure(granted ? CODE_NOT_AVAILABLE : CODE_NOT_GRANTED, "platform " + platform + " not available");
        }
    }

    /** Hands an activity result to a pending share or sign-in; none is ever pending here. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Lets go of what the SDK holds for an activity; it holds nothing here. */
    public static void release(Activity activity) {
    }
}
