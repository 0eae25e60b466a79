package com.evmeria.android.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/** The old HD app's start screen: on a first start it goes on to the baby information screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstStartOpensBabyInformation() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(app, WelcomeActivity.class)).setup();
		ShadowLooper.idleMainLooper(1300, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(FirstSetBabyInformation.class.getName(), next.getComponent().getClassName());
		assertTrue(c.get().isFinishing());
	}
}
