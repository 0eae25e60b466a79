/*
 * Starts ARouter on the test Application before each test, then opens links through RouterHelper.
 * An app-scheme link is checked by what the handler registered for its path recorded. Web links
 * are checked through the intents Robolectric records for started activities.
 */
package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.ilisten.base.router.RouteHandler;
import com.seldatra.ilisten.base.router.RouteScheme;
import com.seldatra.ilisten.base.router.RouterRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Links opened through RouterHelper: an app route reaches the RouteHandler its module registered
 * (through ARouter's pretreatment service), a web link opens the in-app browser or its drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterHelperTest {
    private Application app;

    /**
     * Only the class is registered, so the test never holds the handler instance; the handler
     * writes to a static field instead, which the test resets before use because statics outlive a
     * test.
     */
    public static class RecordingHandler extends RouteHandler {
        static String lastId;

        public RecordingHandler(RouteScheme scheme) {
            super(scheme);
        }

        @Override
        public void handle(Context activity, Bundle data, Bundle extras) {
            lastId = getScheme().param("id");
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
    }

    @Test
    public void routeLinkRunsRegisteredHandler() {
        RecordingHandler.lastId = null;
        RouterRegistry.register("/btest/route", RecordingHandler.class);
        // The link's path /btest/route matches the registration, and open returns true once the
        // link has been handled.
        assertTrue(RouterHelper.open(app, "ilisten://hd/btest/route?id=7"));
        assertEquals("7", RecordingHandler.lastId);
    }

    @Test
    public void webLinkOpensBrowser() {
        RouterHelper.open(app, "https://www.example.com/page");
        // Takes the earliest started-activity intent not yet read, so each test reads its own.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.seldatra.android.browser.WebViewActivity", intent.getComponent().getClassName());
        assertEquals("https://www.example.com/page", intent.getStringExtra("url"));
    }

    @Test
    public void drawerModeOpensDrawerPage() {
        // The mode string carries the drawer side and the width fraction; the asserts below expect
        // "right" and 0.5 to reach the drawer activity as extras.
        RouterHelper.openWeb(app, null, "https://www.example.com/d", false, true, "drawlayout|right|0.5",
                null, 0, null, 0, null, 0);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.seldatra.ilisten.content.ui.DrawerWebActivity", intent.getComponent().getClassName());
        assertEquals("right", intent.getStringExtra("orientation"));
        // A default of 1 makes a missing extra fail, and 0.001 is the tolerance for comparing
        // floats.
        assertEquals(0.5f, intent.getFloatExtra("widthPercent", 1f), 0.001f);
    }
}
