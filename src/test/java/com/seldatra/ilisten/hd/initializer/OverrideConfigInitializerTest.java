/*
 * Checks that running the provider at /appInit/override makes OverrideSslErrorListener
 * BrowserConfig's SSL error callback. A BridgeWebViewClient then cancels a page whose certificate
 * is untrusted. A counting SslErrorHandler shows which of proceed or cancel the client chose, and
 * how often.
 */
package com.seldatra.ilisten.hd.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.http.SslError;
import android.net.http.SslCertificate;
import android.webkit.SslErrorHandler;
import app.browser.bridge.BridgeWebViewClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.android.browser.BrowserConfig;
import com.seldatra.android.browser.core.BridgeWebView;
import com.seldatra.android.router.ILifecycle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /appInit/override: after its start, the in-app browser cancels every page with an SSL error. */
@RunWith(RobolectricTestRunner.class)
public class OverrideConfigInitializerTest {

    @Test
    public void sslErrorsCancelThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((ILifecycle) ARouter.getInstance().build("/appInit/override", "__MODULE_app").navigation()).onInit(app);
        assertTrue(BrowserConfig.sslErrorCallback() instanceof OverrideSslErrorListener);

        // Slot 0 counts proceed and slot 1 counts cancel. An array lets the anonymous handler
        // change the counts from inside its methods.
        int[] calls = new int[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                calls[0]++;
            }

            @Override
            public void cancel() {
                calls[1]++;
            }
        };
        BridgeWebView view = new BridgeWebView(app);
        // An SSL_UNTRUSTED error with no certificate and a sample URL is enough to reach the
        // configured callback.
        new BridgeWebViewClient(view, null).onReceivedSslError(view, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://example.org/"));
        // Exactly one cancel and no proceed must result, so a doubled callback or a proceed both
        // fail the test.
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
    }
}
