/*
 * Checks that Router turns TV app links into handlers that start screens. The QR code link's query
 * carries a percent-encoded url, an action, an origin_type and a goods_id. Handling it starts
 * QRCodeActivity with each value in a parm_ extra, with origin_type as an int. A QR code link with
 * no origin_type gives a handler that starts nothing.
 */
package com.evmeria.android.ilisten.tv.utils.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evmeria.android.ilisten.tv.ui.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TV app links: the QR code link opens the QR code screen with the link's parameters. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

	@Test
	public void qrCodeLinkOpensTheQrCodeScreen() {
		Application app = RuntimeEnvironment.getApplication();
		RouteHandler handler = Router.match("ilistentv://qrcode?url=https%3A%2F%2Fm.example%2Fvip&action=account&origin_type=2&goods_id=7");
		assertNotNull(handler);
		handler.handle(app);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(QRCodeActivity.class.getName(), started.getComponent().getClassName());
		// origin_type=2 arrives as an int extra; the default of 0 here would show that it was
		// missing.
		assertEquals(2, started.getIntExtra("parm_type", 0));
		assertEquals("account", started.getStringExtra("parm_action"));
		assertEquals("7", started.getStringExtra("parm_goods_id"));
		// The url parameter is decoded before it is passed on, so its %3A and %2F escapes come
		// back as ':' and '/'.
		assertEquals("https://m.example/vip", started.getStringExtra("parm_url"));
	}

	@Test
	public void qrCodeLinkWithoutItsTypeOpensNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// match still returns a handler for this link, since handle is called on it with no null
		// check; handling it starts no activity.
		Router.match("ilistentv://qrcode?action=login").handle(app);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
