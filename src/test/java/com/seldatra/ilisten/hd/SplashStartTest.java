package com.seldatra.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import app.common.util.PreferenceStore;
import com.seldatra.ilisten.base.router.RouterRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app starts from its manifest; a first start asks for privacy consent, and accepting goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void startInitsTheModulesOfTheRouteTables() {
        // The app's own start (MainLifecycle) hands each module lifecycle of the route tables its onInit: the app
        // module's router loader then knows the deep-link paths.
        assertTrue(RouterRegistry.INSTANCE.hasRoute("/ddhouse"));
    }

    @Test
    public void firstStartShowsPrivacyDialogAndAcceptingGoesToMain() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        TextView content = privacy.findViewById(com.seldatra.ilisten.mine.R.id.privacy_content);
        assertTrue(content.getText().length() > 0);

        privacy.findViewById(com.seldatra.ilisten.mine.R.id.privacy_confirm_btn).performClick();
        // goNext checks the free space on an IO thread and comes back on the main thread.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }

        assertTrue(PreferenceStore.getDefault().getBoolean("accetp_privacy", false));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
