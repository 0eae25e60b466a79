/*
 * Drives the TV app's update download against a local address on port 1, which refuses
 * connections, so each download fails. One test starts UpdateAppIntentService through its
 * startDownload helper and rebuilds the service from the recorded intent. It then runs
 * onHandleIntent on the test thread and checks the DownloadEvents posted on EventBus's default
 * bus, and that the service stopped itself. The other test calls DownloadManager directly and
 * records the order of its callbacks.
 */
package com.evmeria.android.ilisten.tv.utils.appUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evmeria.android.ilisten.tv.event.DownloadEvent;
import com.evmeria.android.ilisten.tv.utils.download.DownloadCallback;
import com.evmeria.android.ilisten.tv.utils.download.DownloadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The TV app's update download service, started the way NewHomeActivity's UpdateManager starts it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppIntentServiceTest {

	/**
	 * Collects each DownloadEvent that the default EventBus delivers, in order of arrival, for the
	 * assertions to inspect.
	 */
	public static class Listener {
		final List<DownloadEvent> events = new ArrayList<>();

		@Subscribe
		public void onEvent(DownloadEvent event) {
			events.add(event);
		}
	}

	private final Listener listener = new Listener();

	@Before
	public void register() {
		EventBus.getDefault().register(listener);
	}

	@After
	public void unregister() {
		// The default bus is process-wide, so the listener is removed after each test to keep
		// later events out of its list.
		EventBus.getDefault().unregister(listener);
	}

	@Test
	public void aDownloadThatFailsPostsAnErrorAndStops() {
		Application app = RuntimeEnvironment.getApplication();
		UpdateAppIntentService.startDownload(app, "http://127.0.0.1:1/update.apk", "update.apk");
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateAppIntentService.class.getName(), started.getComponent().getClassName());

		UpdateAppIntentService service = Robolectric.buildService(UpdateAppIntentService.class, started).create().get();
		// onHandleIntent is called directly, so the download runs on the test thread and has
		// finished by the next line.
		service.onHandleIntent(started);

		// There is exactly one event: the failed download posts its ERROR state with no value
		// attached, and nothing else.
		assertEquals(1, listener.events.size());
		assertEquals(DownloadEvent.DownloadState.ERROR, listener.events.get(0).getState());
		assertNull(listener.events.get(0).getValue());
		// After the failure, the service must have called stopSelf rather than stay alive.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void aFailedDownloadStillReportsItsEnd() {
		final List<String> calls = new ArrayList<>();
		DownloadManager.download("http://127.0.0.1:1/update.apk", "update.apk", new DownloadCallback() {
			@Override public void onStart() { calls.add("start"); }
			@Override public void onProgress(long total, int progress) { calls.add("progress"); }
			@Override public void onSuccess(String path, String name, long size) { calls.add("success"); }
			@Override public void onCompleted() { calls.add("completed"); }
			@Override public void onError(Throwable e) { calls.add("error"); }
		});
		// The list is checked right after download returns, so the callbacks arrive synchronously
		// here. A failure skips progress and success but still ends with completed, after error.
		assertEquals(Arrays.asList("start", "error", "completed"), calls);
	}
}
