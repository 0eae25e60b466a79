/*
 * Checks pausing in the TV app's audio player under Robolectric. The first test seeds the static
 * PlaybackController with an audio, a chapter and the PLAY state, then calls AudioPlayer2's pause.
 * It catches the service intent that the pause sends and runs AudioPlayerService with it, so the
 * test can see the state leave PLAY while a foreground notification remains. The second test gives
 * ShadowMediaPlayer a known source, pauses before preparation finishes, and idles the main looper
 * so the prepared callback runs.
 */
package com.evmeria.android.ilisten.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evmeria.android.ilisten.tv.bean.AudioBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The TV app's player service: a pause sent by the player leaves the playing state and refreshes its notification. */
@RunWith(RobolectricTestRunner.class)
public class TvPlayerServiceTest {

	/**
	 * Binding to the media browser action fails under Robolectric, so any bind the player code
	 * attempts during these tests reaches no service.
	 */
	@Before
	public void unbindable() {
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService");
	}

	@After
	public void idle() {
		// The play state lives in static fields, so a PLAY or PAUSE left behind would carry into
		// the next test.
		AudioPlayerService.PlaybackController.setPlayState(AudioPlayerService.PlayState.IDLE);
	}

	@Test
	public void aPauseLeavesThePlayingStateAndKeepsTheNotification() {
		Application app = RuntimeEnvironment.getApplication();
		AudioBean audio = new AudioBean();
		audio.setAudio_id(7811);
		audio.setAudio_name("小熊");
		AudioBean.ChaptersBean chapter = new AudioBean.ChaptersBean();
		chapter.setAudio_id(7811);
		chapter.setChapter_id(5);
		chapter.setChapter_name("第五集");
		AudioPlayerService.PlaybackController.setCurrentAudio(audio);
		AudioPlayerService.PlaybackController.setCurrentChapter(chapter);
		AudioPlayerService.PlaybackController.setPlayState(AudioPlayerService.PlayState.PLAY);

		// The pause reaches the service as a started-service intent, which the shadow application
		// records rather than runs.
		AudioPlayer2.INSTANCE.pause(app);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(AudioPlayerService.class.getName(), intent.getComponent().getClassName());
		// create then startCommand delivers the recorded intent as a start with no flags and start
		// id 1.
		AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class, intent).create().startCommand(0, 1).get();

		assertNotEquals(AudioPlayerService.PlayState.PLAY, AudioPlayerService.PlaybackController.getPlayState());
		assertNotNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void aPauseWhileTheChapterLoadsHoldsOnceItIsReady() {
		String url = "http://127.0.0.1:1/chapter5.mp3";
		// Gives this source a duration of 60,000 ms and a preparation delay of 0, so
		// ShadowMediaPlayer can prepare it without a network.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		AudioPlayer player = AudioPlayer.getInstance();
		player.play(url);
		// The pause comes before the prepared callback, which runs only when the main looper is
		// idled on the next line. The asserts check that the pause still holds once preparation
		// completes.
		player.pause();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(player.isPrepared());
		assertFalse(player.isPlaying());
		assertEquals(AudioPlayerService.PlayState.PAUSE, AudioPlayerService.PlaybackController.getPlayState());
		// Releases the shared player's media player so that it does not carry into other tests.
		player.release();
	}
}
