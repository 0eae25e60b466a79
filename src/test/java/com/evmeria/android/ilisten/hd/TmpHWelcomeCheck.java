package com.evmeria.android.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = TmpHWelcomeCheck.TApp.class)
public class TmpHWelcomeCheck {
	public static class TApp extends Application {
		@Override
		public void onCreate() {
			super.onCreate();
			app.AppInfo.INSTANCE.init(this, "5004", "h", "c");
		}
	}

	@Test
	public void run() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		new java.io.File(com.evmeria.android.ilisten.common.Constant.CACHEDIR).mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup();
		ShadowLooper.idleMainLooper(1300, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(FirstSetBabyInformation.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(FirstSetBabyInformation.class, next).setup();
		System.out.println("HCHK first ok");
		Robolectric.buildActivity(HD_MainActivity.class, new Intent(app, HD_MainActivity.class)).setup();
		System.out.println("HCHK main ok");
	}
}
