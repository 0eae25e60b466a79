/*
 * Checks under Robolectric that the provider ARouter returns for /appInit/browser wires the in-app
 * web pages to the app. Each test stores the privacy consent and runs the provider's onInit. It
 * then starts WebActivity through its companion start, builds the recorded intent into a live
 * activity, and takes its BridgeWebView and the WebViewClient that Robolectric recorded on it. The
 * send helper plays a page calling a bridge handler. The tests then read the JavaScript the view
 * evaluated last to see the handler's answer.
 */
package com.seldatra.ilisten.hd.initializer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;
import com.alibaba.android.arouter.launcher.ARouter;
import app.common.util.PreferenceStore;
import com.seldatra.android.browser.core.BridgeWebView;
import com.seldatra.android.router.ILifecycle;
import com.seldatra.ilisten.hd.WebActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** /appInit/browser: after its start, pages get the app's bridge handlers and hand app links to the router. */
@RunWith(RobolectricTestRunner.class)
public class BrowserInitializerTest {

    @Test
    public void pagesReachTheAppsHandlersAndHandWebopenLinksToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The consent as the splash's privacy dialog stores it.
        PreferenceStore.getDefault().putBoolean("accetp_privacy", true);
        // The second argument is the ARouter group. navigation returns the provider instance,
        // which is used through ILifecycle.
        ILifecycle initializer = (ILifecycle) ARouter.getInstance().build("/appInit/browser", "__MODULE__app").navigation();
        assertTrue(initializer instanceof BrowserInitializer);
        // onInit runs before the activity exists, so the page built below is created after the
        // browser setup.
        initializer.onInit(app);

        WebActivity.Companion.start(app, "https://example.org/page", null, 0, null);
        // start only records the intent under Robolectric. Building the activity from that intent
        // gives it the URL and extras that start put in.
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        BridgeWebView webView = activity.webView.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The answers go back to the page as escaped JSON; without the escapes they read as sent.
        send(client, webView, "auth", "unknown");
        String js = shadowOf(webView).getLastEvaluatedJavascript().replace("\\", "");
        // An unknown action on the auth handler must answer code -1 with msg "auth" and carry the
        // callback id cb_auth that send gave the call.
        assertTrue(js, js.contains("\"code\":-1,\"msg\":\"auth\"") && js.contains("cb_auth"));
        send(client, webView, "common", "app");
        js = shadowOf(webView).getLastEvaluatedJavascript().replace("\\", "");
        // The common handler's "app" action answers code 0 and the package name, taken from the
        // running Application so it matches the test build.
        assertTrue(js, js.contains("\"code\":0") && js.contains("\"pkgName\":\"" + app.getPackageName() + "\""));

        // An app link to a web page is the app's to open, not the page's to load.
        assertTrue(client.shouldOverrideUrlLoading(webView, "ilisten:///webopen?url=https%3A%2F%2Fexample.org%2Fx"));
    }

    @Test
    public void notificationAnswersAnActionItDoesNotHandle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().putBoolean("accetp_privacy", true);
        ((ILifecycle) ARouter.getInstance().build("/appInit/browser", "__MODULE__app").navigation()).onInit(app);
        WebActivity.Companion.start(app, "https://example.org/page", null, 0, null);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BridgeWebView webView = activity.webView.getWebView();

        send(shadowOf(webView).getWebViewClient(), webView, "notification", "unknown");
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Only the callback id is checked here. The null check makes a page that was never
        // answered fail the assertion instead of throwing.
        assertTrue(js, js != null && js.contains("cb_notification"));
    }

    /**
     * Builds a one-element JSON array holding handlerName, callbackId "cb_" plus the handler, and
     * data as a JSON string (not a nested object) wrapping the action. For "auth" and "unknown"
     * that gives handler auth, callback cb_auth and data {"action":"unknown"}. The array is
     * URL-encoded into the _fetchQueue return link the client intercepts. Idling the main looper
     * afterwards lets the handler's posted reply be evaluated before the caller reads it.
     */
    private static void send(WebViewClient client, BridgeWebView webView, String handler, String action) throws Exception {
        String queue = "[" + new JSONObject().put("handlerName", handler).put("callbackId", "cb_" + handler)
                .put("data", new JSONObject().put("action", action).toString()) + "]";
        client.shouldOverrideUrlLoading(webView, "iddapp://return/_fetchQueue/" + Uri.encode(queue));
        ShadowLooper.idleMainLooper();
    }
}
