/*
 * Registers a bridge handler named "echo" in LoadingManager's static handler list, then starts
 * WebActivity with a URL and a title. The test checks that the web view loaded the URL and that
 * the title is shown. It then feeds the web view client a _fetchQueue return URL carrying one
 * queued message addressed to "echo". The handler must receive that message's action and params
 * once. tearDown removes the handler so the static list does not carry it into other tests.
 */
package com.seldatra.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import app.browser.LoadingManager;
import app.web.bridge.ActivityHost;
import app.web.bridge.BridgeCallback;
import app.web.bridge.BridgeHandler;
import com.seldatra.android.browser.core.BridgeWebView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** WebActivity opens a page in the bridged web view; a page message reaches the handler it names. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Each call to the handler adds one "action params" line here.
     */
    private final List<String> received = new ArrayList<>();
    private final BridgeHandler echo = new BridgeHandler() {
        @Override
        public String name() {
            return "echo";
        }

        @Override
        public void handle(ActivityHost host, String action, String params, BridgeCallback callback) {
            received.add(action + " " + params);
        }

        @Override
        public void release() {
        }
    };

    @After
    public void tearDown() {
        // The handler list is static and shared, so it must be cleaned up even when the test
        // fails.
        LoadingManager.handlers.remove(echo);
    }

    @Test
    public void startLoadsThePageAndPassesPageMessagesToHandlers() throws Exception {
        // The handler is added before the activity starts so that the page's bridge can find it by
        // name.
        LoadingManager.addHandler(echo);
        Application app = RuntimeEnvironment.getApplication();
        WebActivity.Companion.start(app, "https://example.org/page", "Title", 0, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        BridgeWebView webView = activity.webView.getWebView();
        assertEquals("https://example.org/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Title", activity.txtTitle.getText().toString());

        // The page answers _fetchQueue with its queued messages.
        String queue = "[" + new JSONObject().put("handlerName", "echo").put("callbackId", "cb1")
                .put("data", new JSONObject().put("action", "ping").put("params", new JSONObject().put("a", 1)).toString()) + "]";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "iddapp://return/_fetchQueue/" + Uri.encode(queue));
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        // The handler gets the action, a space, and the params text, so the line starts with "ping
        // {"a":1}"; the assertion reports the line itself when it fails.
        assertTrue(received.get(0), received.get(0).startsWith("ping {\"a\":1}"));
    }
}
