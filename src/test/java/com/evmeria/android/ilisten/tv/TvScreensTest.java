/*
 * Exercises the TV screens reached from home, and the media-key receiver. Each screen is opened by
 * intent or by its launcher, against an unreachable server set up before each test. The home test
 * adds two server tabs before setup and expects the tab bar and pager to start on the third entry.
 * The other tests check a guest's login prompt, the search hand-off and history, the redeem
 * screen's empty-code toast, the playing screen's chapter name, and an audio list's title. The key
 * test checks that a media key starts the player service only while something plays. Player state
 * lives in the static PlaybackController, so the key test puts it back to idle.
 */
package com.evmeria.android.ilisten.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import app.common.util.PreferenceStore;
import app.network.request.HttpRequest;
import com.evmeria.android.ilisten.tv.bean.AudioBean;
import com.evmeria.android.ilisten.tv.bean.HomePageNaviBean;
import com.evmeria.android.ilisten.tv.player.AudioPlayerService;
import com.evmeria.android.ilisten.tv.receiver.KeyWatcherReceiver;
import com.evmeria.android.ilisten.tv.ui.AudioListActivity;
import com.evmeria.android.ilisten.tv.ui.NewHomeActivity;
import com.evmeria.android.ilisten.tv.ui.mine.MineActivity;
import com.evmeria.android.ilisten.tv.ui.playing.PlayingActivity;
import com.evmeria.android.ilisten.tv.ui.redeem.RedeemActivity;
import com.evmeria.android.ilisten.tv.ui.search.SearchActivity;
import com.evmeria.android.ilisten.tv.ui.search.SearchResultActivity;
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils;
import com.evmeria.android.ilisten.tv.utils.view.CustomScrollViewPager;
import com.evmeria.android.ilisten.tv.utils.view.tablayout.TvTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The TV app's screens the home screen opens (mine, search, redeem, playing) and its media keys. */
@RunWith(RobolectricTestRunner.class)
public class TvScreensTest {

	@Before
	public void offline() {
		// Requests go to loopback port 1 and fail locally; media browser bindings fail instead of
		// connecting.
		PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/");
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService");
	}

	@After
	public void resetSettings() {
		PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING);
	}

	@Test
	public void homeOpensOnThePageOfItsHighlightedTab() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceUtils.put("baby_age", 5);
		// The controller is built but not yet set up, so the navigation list can be filled before
		// the activity is created.
		ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class,
				new Intent(app, NewHomeActivity.class));
		// Two server tabs beside the two local ones, as the navigation list adds them: the home highlights the third.
		for (String type : new String[] {"topic_list", "rank"}) {
			HomePageNaviBean.DataBean tab = new HomePageNaviBean.DataBean();
			tab.getContent().setContent_type(type);
			tab.getContent().setTitle(type);
			controller.get().getNaviItems().add(tab);
		}
		NewHomeActivity home = controller.setup().get();
		TvTabLayout tabs = home.findViewById(R.id.homeNaviTabLayout);
		// Waits until all four tabs exist. Each round sleeps 50 ms of real time and drains the
		// main looper, for at most 100 rounds.
		for (int i = 0; i < 100 && tabs.getTabCount() < 4; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Index 2 is the first server tab, because positions 0 and 1 hold the local ones; the tab
		// bar and the pager must agree on it.
		assertEquals(2, tabs.getSelectedTabPosition());
		assertEquals(2, ((CustomScrollViewPager) home.findViewById(R.id.main_fragment_ViewPager)).getCurrentItem());
	}

	@Test
	public void mineAsksAGuestToLogIn() {
		Application app = RuntimeEnvironment.getApplication();
		// Clearing the stored authorization makes the user a guest before the screen opens.
		PrefsHelper.clearAuthorization();
		// The launcher starts the screen from the application context, so its intent is read from
		// the application's shadow and then built into the activity.
		MineActivity.launcher.startWithType2(app, "login", "");
		Intent intent = shadowOf(app).getNextStartedActivity();
		MineActivity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
		assertEquals("点击登录", ((TextView) mine.findViewById(R.id.user_name_tv)).getText().toString());
		// A positive height shows the iv_custom view was laid out for a guest.
		assertTrue(mine.findViewById(R.id.iv_custom).getHeight() > 0);
	}

	@Test
	public void searchKeepsTheWordsAndOpensTheResults() {
		Application app = RuntimeEnvironment.getApplication();
		// The extras SearchActivity.launch writes (it is called from an activity).
		Intent intent = new Intent(app, SearchActivity.class).putExtra("key", "小猪").putExtra("parm_auto_search", true);
		// With auto search on, creating the screen opens the results with the key word straight
		// away; no click is made.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("小猪", results.getStringExtra("parms_key_word"));
		// The word must also head the search history kept by SearchDbHelper.
		assertEquals("小猪", com.evmeria.android.ilisten.tv.db.search.SearchDbHelper.INSTANCE.getHistory(null, 8).get(0).getContent());
	}

	@Test
	public void redeemRefusesAnEmptyCode() {
		Application app = RuntimeEnvironment.getApplication();
		RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class,
				new Intent(app, RedeemActivity.class)).setup().get();
		// The code field is left empty, so the click must be refused with the toast checked below.
		redeem.findViewById(R.id.redeem_Btn).performClick();
		assertEquals("请输入兑换码后再进行兑换", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playingShowsTheChapterThePlayerHolds() {
		Application app = RuntimeEnvironment.getApplication();
		AudioBean audio = new AudioBean();
		audio.setAudio_id(11);
		audio.setAudio_name("三只小猪");
		AudioBean.ChaptersBean chapter = new AudioBean.ChaptersBean();
		chapter.setAudio_id(11);
		chapter.setChapter_id(3);
		chapter.setChapter_name("第一集");
		ArrayList<AudioBean.ChaptersBean> chapters = new ArrayList<>();
		chapters.add(chapter);
		audio.setChapters(chapters);
		// The playing screen shows what PlaybackController holds, so the audio, the chapter list
		// and the current chapter are all set before it is created.
		AudioPlayerService.PlaybackController.setCurrentAudio(audio);
		AudioPlayerService.PlaybackController.setChapters(chapters);
		AudioPlayerService.PlaybackController.setCurrentChapter(chapter);
		PlayingActivity playing = Robolectric.buildActivity(PlayingActivity.class,
				new Intent(app, PlayingActivity.class)).setup().get();
		assertEquals("第一集", ((TextView) playing.findViewById(R.id.chapter_name)).getText().toString());
	}

	@Test
	public void aMediaKeyMovesNothingWhileNothingPlays() {
		Application app = RuntimeEnvironment.getApplication();
		// In IDLE, the receiver must start no service for the next-track key; in PLAY, the same
		// key must start one carrying 14 under "media_commad".
		AudioPlayerService.PlaybackController.setPlayState(AudioPlayerService.PlayState.IDLE);
		Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
		// The receiver is called directly with a key-up event, bypassing the broadcast system.
		new KeyWatcherReceiver().onReceive(app, key);
		assertNull(shadowOf(app).getNextStartedService());
		AudioPlayerService.PlaybackController.setPlayState(AudioPlayerService.PlayState.PLAY);
		new KeyWatcherReceiver().onReceive(app, key);
		Intent next = shadowOf(app).getNextStartedService();
		assertNotNull(next);
		assertEquals(14, next.getIntExtra("media_commad", -1));
		// PlaybackController's state is static and shared with later tests, so it goes back to
		// IDLE.
		AudioPlayerService.PlaybackController.setPlayState(AudioPlayerService.PlayState.IDLE);
	}

	@Test
	public void anAudioListShowsTheTitleItWasOpenedWith() {
		Application app = RuntimeEnvironment.getApplication();
		// The extras AudioListActivity.start writes; the route has no title of its own.
		Intent intent = new Intent(app, AudioListActivity.class).putExtra("param_route", "ilisten://list?type=local_type_recentplay")
				.putExtra("param_from", "").putExtra("param_title", "最近播放");
		AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
		// The route gives no title, so the screen must show the one passed in param_title.
		assertEquals("最近播放", ((TextView) list.findViewById(R.id.mTitle)).getText().toString());
	}
}
