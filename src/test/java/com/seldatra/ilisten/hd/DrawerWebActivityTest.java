/*
 * Opens a link in drawer mode through RouterHelper.openWeb, takes the intent it started, and
 * builds DrawerWebActivity from that intent. The drawer spec string "drawlayout|right|0.5" is
 * checked on three counts: the activity keeps the URL, the drawer container gets right gravity,
 * and its width is derived from the screen width. The web view fragment in frgH5 must have loaded
 * the same URL.
 */
package com.seldatra.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import com.seldatra.android.browser.WebViewFragment;
import com.seldatra.ilisten.content.ui.DrawerWebActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import router.RouterHelper;

/** A web link opened in drawer mode shows the page in a drawer on the named side, sized by the width share. */
@RunWith(RobolectricTestRunner.class)
public class DrawerWebActivityTest {

    @Before
    public void host() throws Exception {
    }

    @Test
    public void drawerLinkOpensThePageInARightDrawer() {
        Application app = RuntimeEnvironment.getApplication();
        RouterHelper.openWeb(app, null, "https://example.org/d", false, true, "drawlayout|right|0.5",
                null, 0, null, 0, null, 0);
        // Robolectric records the activity that openWeb started, and the test builds the activity
        // from this same intent.
        Intent intent = shadowOf(app).getNextStartedActivity();

        DrawerWebActivity activity = Robolectric.buildActivity(DrawerWebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.org/d", activity.url);
        View container = activity.findViewById(com.seldatra.ilisten.content.R.id.drawerContainer);
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.RIGHT, lp.gravity);
        int screenWidth = com.seldatra.android.common.util.DensityUtils.getScreenSize(activity).x;
        // The width is 80% of the screen times the 0.5 share, cut to an int: a 1080-pixel screen
        // gives 1080 × 0.8 × 0.5 = 432.
        assertEquals((int) (screenWidth * 0.8f * 0.5f), lp.width);

        WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.seldatra.ilisten.content.R.id.frgH5);
        assertEquals("https://example.org/d", shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
