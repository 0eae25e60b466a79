/*
 * Drives the HD app's two screens under Robolectric. The start screen is set up, the main looper's
 * clock is moved forward, and then the test checks which activity it started and whether it is
 * finishing. The main screen is only set up, and its tab content is measured.
 */
package com.evmeria.android.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.evmeria.android.ilisten.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The old HD app, opened by intent on the program's Application: start screen and main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void sdCard() {
		// the host's SD card holds the app directory the download watcher observes (CACHEDIR keeps the first test's)
		new File(Constant.CACHEDIR).mkdirs();
		new File(Environment.getExternalStorageDirectory(), "appshare.ilisten.hd").mkdirs();
		// With this action declared unbindable, any bindService the activities make for a media
		// browser service fails instead of connecting.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService");
	}

	@Test
	public void firstStartOpensBabyInformation() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(app, WelcomeActivity.class)).setup();
		// Moves the simulated main-looper clock 1300 ms forward so the start screen's delayed
		// posts run; the hand-off must happen within that time.
		ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(FirstSetBabyInformation.class.getName(), next.getComponent().getClassName());
		// The start screen must also finish itself, so it does not stay under the screen it
		// opened.
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void mainScreenShowsItsTabs() {
		Application app = RuntimeEnvironment.getApplication();
		HD_MainActivity main = Robolectric.buildActivity(HD_MainActivity.class,
				new Intent(app, HD_MainActivity.class)).setup().get();
		// A positive height shows that setup laid the tab content out, not only inflated it.
		assertTrue(main.findViewById(R.id.hd_main_tab_content).getHeight() > 0);
	}
}
