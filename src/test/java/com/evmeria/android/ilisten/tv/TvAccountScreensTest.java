/*
 * Opens each TV account-related screen with an explicit intent and checks one visible effect of
 * each. These are the about screen's hidden tap count, the environment label, the customer-service
 * text, the retry tip after a failed QR code fetch, and the login result handed back through a
 * callback. Tests that make requests point the base URL setting at an unreachable loopback port,
 * so the requests fail locally. The after-hook removes that setting so later tests see the
 * default. The web page test only checks that the page activity stays open with a local asset URL.
 */
package com.evmeria.android.ilisten.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.common.util.PreferenceStore;
import app.network.request.HttpRequest;
import com.evmeria.android.ilisten.tv.browser.H5Activity;
import com.evmeria.android.ilisten.tv.constant.AccountEventType;
import com.evmeria.android.ilisten.tv.event.AccountEvent;
import com.evmeria.android.ilisten.tv.ui.AboutUsActivity;
import com.evmeria.android.ilisten.tv.ui.AccountManagerActivity;
import com.evmeria.android.ilisten.tv.ui.AppInfoActivity;
import com.evmeria.android.ilisten.tv.ui.CustomerActivity;
import com.evmeria.android.ilisten.tv.ui.QRCodeActivity;
import com.seldatra.android.ResultCallback;
import com.seldatra.android.framework.api.ApiUrlManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The TV app's about, info, customer-service, account and QR code screens, opened by intent. */
@RunWith(RobolectricTestRunner.class)
public class TvAccountScreensTest {

	@After
	public void resetSettings() {
		// The preference store outlives each test, so the base URL override is dropped here.
		PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING);
	}

	@Test
	public void aboutOpensAppInfoOnTheNinthLogoTap() {
		Application app = RuntimeEnvironment.getApplication();
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
				new Intent(app, AboutUsActivity.class)).setup().get();
		View logo = about.findViewById(R.id.logo);
		// Eight taps must start nothing; the ninth, below, opens the info screen, so the count is
		// checked on both sides.
		for (int i = 0; i < 8; i++) {
			logo.performClick();
		}
		assertEquals(null, shadowOf(about).getNextStartedActivity());
		logo.performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(AppInfoActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void appInfoNamesTheServerEnvironment() {
		Application app = RuntimeEnvironment.getApplication();
		// Environment value 3 must be shown as "dev"; it is set back to 0 after the check because
		// the preference store persists.
		PreferenceStore.getDefault().putInt(ApiUrlManager.ENV_SETTING, 3);
		AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class,
				new Intent(app, AppInfoActivity.class)).setup().get();
		assertEquals("dev", ((TextView) info.findViewById(R.id.env)).getText().toString());
		PreferenceStore.getDefault().putInt(ApiUrlManager.ENV_SETTING, 0);
	}

	@Test
	public void customerServiceShowsTheDefaultContacts() {
		Application app = RuntimeEnvironment.getApplication();
		CustomerActivity c = Robolectric.buildActivity(CustomerActivity.class,
				new Intent(app, CustomerActivity.class)).setup().get();
		String text = ((TextView) c.findViewById(R.id.contact_tv)).getText().toString();
		// The screen's text is passed as the failure message, so a mismatch shows what was
		// actually displayed.
		assertTrue(text, text.contains("demo_service"));
	}

	@Test
	public void accountScreenShowsTheRetryTipWhenNoCodeComes() {
		Application app = RuntimeEnvironment.getApplication();
		// Nothing listens on port 1 of the loopback address, so the QR code request fails and the
		// screen must show its error tip.
		PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/");
		ActivityController<AccountManagerActivity> c = Robolectric.buildActivity(AccountManagerActivity.class,
				new Intent(app, AccountManagerActivity.class)).setup();
		View tips = c.get().findViewById(R.id.qr_error_tips);
		// Polls in 100 ms steps of simulated time, up to 50 times (5 seconds), because the failure
		// arrives asynchronously.
		for (int i = 0; i < 50 && tips.getVisibility() != View.VISIBLE; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(View.VISIBLE, tips.getVisibility());
		// Destroying the activity ends its lifecycle so it does not carry into later tests.
		c.destroy();
	}

	@Test
	public void qrLoginReportsTheLoginToItsCaller() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/");
		final List<Integer> codes = new ArrayList<>();
		// The callback only collects result codes. startLogin launches the QR screen from the
		// application context, so the started intent is read from the application's shadow.
		QRCodeActivity.Companion.startLogin(app, "test", new ResultCallback<Object>() {
			@Override
			public void onResult(int code, Object data) {
				codes.add(code);
			}
		});
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(QRCodeActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<QRCodeActivity> c = Robolectric.buildActivity(QRCodeActivity.class, started).setup();
		// A LOGIN event on the default EventBus makes the QR screen finish. By the time it is
		// destroyed, the caller's callback has received exactly one code, 1.
		EventBus.getDefault().post(new AccountEvent(AccountEventType.LOGIN));
		assertTrue(c.get().isFinishing());
		c.destroy();
		assertEquals(1, codes.size());
		assertEquals(1, (int) codes.get(0));
	}

	@Test
	public void webPageOpensWithItsUrl() {
		Application app = RuntimeEnvironment.getApplication();
		H5Activity h5 = Robolectric.buildActivity(H5Activity.class,
				new Intent(app, H5Activity.class).putExtra("url", "file:///android_asset/none.html")).setup().get();
		assertFalse(h5.isFinishing());
		assertNotNull(h5.getWindow().getDecorView());
	}
}
