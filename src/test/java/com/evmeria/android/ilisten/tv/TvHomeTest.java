/*
 * Checks the TV app's start path and a few player and view rules under Robolectric. The splash
 * screen must hand off to home once the agreement is accepted. Home must show its two local tabs
 * while the server is unreachable. A priced chapter must be refused to a non-VIP user, while a
 * free one plays. The circular progress view must draw with a zero max and leave other views'
 * delayed posts alone while it spins. Preferences set here persist across tests, so the base URL
 * override is removed after each one.
 */
package com.evmeria.android.ilisten.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.common.util.PreferenceStore;
import app.network.request.HttpRequest;
import com.evmeria.android.ilisten.tv.bean.AudioBean;
import com.evmeria.android.ilisten.tv.callback.PlaybackCallback;
import com.evmeria.android.ilisten.tv.player.AudioPlayer2;
import com.evmeria.android.ilisten.tv.player.AudioPlayerService;
import com.evmeria.android.ilisten.tv.ui.NewHomeActivity;
import com.evmeria.android.ilisten.tv.ui.SplashActivity;
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils;
import com.evmeria.android.ilisten.tv.utils.view.CircleProgressImageView;
import com.evmeria.android.ilisten.tv.utils.view.tablayout.TvTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The TV app's start: its splash screen, its home screen, and the rules its player rests on. */
@RunWith(RobolectricTestRunner.class)
public class TvHomeTest {

	@After
	public void resetSettings() {
		PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING);
	}

	/**
	 * Gives the shadow ActivityManager 1024 * 1024 * 1024 bytes (1 GiB) of available memory for
	 * the splash screen to read.
	 */
	private static void enoughMemory(Application app) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = 1024L * 1024 * 1024;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	@Test
	public void splashOpensTheHomeScreenOnceTheAgreementIsAccepted() {
		Application app = RuntimeEnvironment.getApplication();
		enoughMemory(app);
		// Storage permissions are granted up front, because a test cannot answer a permission
		// dialog.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/");
		PreferenceUtils.putBoolean(PreferenceUtils.KEY_AGREEMENT_ACCEPTED, true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(app, SplashActivity.class)).setup().get();
		// 1300 ms of simulated time must be enough for the splash screen's delayed hand-off to
		// home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeShowsItsLocalTabsWhenTheServerCantBeReached() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/");
		PreferenceUtils.put("baby_age", 5);
		NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
				new Intent(app, NewHomeActivity.class)).setup().get();
		TvTabLayout tabs = home.findViewById(R.id.homeNaviTabLayout);
		// Tabs appear asynchronously. Each round sleeps 50 ms of real time so background work can
		// post back, then drains the main looper; it stops after 100 rounds (about 5 seconds) or
		// once two tabs exist.
		for (int i = 0; i < 100 && tabs.getTabCount() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, tabs.getTabCount());
		// With no server tabs, only the two local ones exist, in this fixed order.
		assertEquals("我喜欢的", tabs.getTabAt(0).getText().toString());
		assertEquals("最近播放", tabs.getTabAt(1).getText().toString());
	}

	@Test
	public void aPricedChapterPlaysOnlyForAVipMember() {
		AudioBean audio = new AudioBean();
		audio.setAudio_id(7);
		AudioBean.GoodsBean goods = new AudioBean.GoodsBean();
		// A price of 600 makes the audio a paid one, and the chapter starts out not free.
		goods.setGoods_price(600);
		audio.setGoods(goods);
		AudioPlayerService.PlaybackController.setCurrentAudio(audio);
		AudioBean.ChaptersBean chapter = new AudioBean.ChaptersBean();
		chapter.setChapter_id(2);
		chapter.setPlay_url("http://127.0.0.1:1/a.mp3");
		final List<String> answers = new ArrayList<>();
		PlaybackCallback callback = new PlaybackCallback() {
			@Override public void onReady() { answers.add("ready"); }
			@Override public void onResult(boolean result) { answers.add("refused " + result); }
		};
		// The first call is for a non-free chapter of priced audio, so the callback gets
		// onResult(true) and nothing plays. After set_free(true), the second call reaches onReady.
		// The list keeps the answers in call order.
		AudioPlayer2.INSTANCE.play(RuntimeEnvironment.getApplication(), chapter, callback);
		chapter.set_free(true);
		AudioPlayer2.INSTANCE.play(RuntimeEnvironment.getApplication(), chapter, callback);
		assertEquals("refused true", answers.get(0));
		assertEquals("ready", answers.get(1));
		// The refusal only proves the VIP rule if the user is not a VIP, so that premise is
		// checked too.
		assertFalse(PrefsHelper.isVip());
	}

	@Test
	public void thePlayingRingDrawsBeforeTheChapterHasALength() {
		CircleProgressImageView ring = new CircleProgressImageView(RuntimeEnvironment.getApplication());
		// A max of 0 is the state before a chapter's length is known. The draw below must not
		// throw, and the view must keep the progress type.
		ring.setMax(0);
		ring.setProgress(5);
		int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
		// Measuring and laying out at exactly 100 by 100 pixels gives the view a real size before
		// it is drawn.
		ring.measure(size, size);
		ring.layout(0, 0, 100, 100);
		ring.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		assertEquals(CircleProgressImageView.Companion.getTYPE_PROGRESS(), ring.getPlaytype());
	}

	@Test
	public void aSpinningRingLeavesTheOtherViewsPostsOfItsWindow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		CircleProgressImageView ring = new CircleProgressImageView(activity);
		View other = new View(activity);
		root.addView(ring, 100, 100);
		root.addView(other);
		activity.setContentView(root);
		// Idling once attaches the views to the window, so their posts go to the main looper
		// queue.
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> ran = new ArrayList<>();
		// The other view's post is due 500 ms out. The ring then spins and draws, and one
		// simulated second later that post must have run exactly once.
		other.postDelayed(() -> ran.add("other"), 500);
		ring.setCurrentType(CircleProgressImageView.Companion.getTYPE_SPINNING());
		ring.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ran.size());
	}
}
