/*
 * Covers two parts of the HD player. PlayerController.pausePlay must start AudioPlayerService with
 * an intent that, once handled, stores the playing chapter and its position as a mark.
 * Playlist.setNewPlayList must keep the queue when it is given a history with no audio beans. The
 * player's static fields are set directly before the pause and reset after each test, because they
 * outlive a single test.
 */
package com.evmeria.android.ilisten.hd.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

import com.evmeria.android.bean.AudioMarkBean;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.utils.PlayListHis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old HD app's player service: a pause sent by the player controller keeps where the chapter stopped. */
@RunWith(RobolectricTestRunner.class)
public class HdPlayerServiceTest {

	@After
	public void idle() {
		// Static fields persist across tests in the same run, so each is put back to its idle
		// value here.
		AudioPlayerService.playId = "";
		AudioPlayerService.currentTime = 0;
		AudioPlayerService.status = AudioPlayerService.Status.IDLE;
	}

	@Test
	public void aPauseKeepsThePlaceOfTheChapter() {
		Application app = RuntimeEnvironment.getApplication();
		// The play id joins audio id and chapter id with an underscore; the mark read below gives
		// back "7702" as the audio and "3" as the chapter.
		AudioPlayerService.playId = "7702_3";
		AudioPlayerService.currentTime = 42000;
		PlayerController.pausePlay(app, false);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(AudioPlayerService.class.getName(), intent.getComponent().getClassName());

		// The captured intent is handled by a real service instance; startCommand(0, 1) passes no
		// flags and start id 1.
		Robolectric.buildService(AudioPlayerService.class, intent).create().startCommand(0, 1);

		AudioMarkBean mark = AudioMarkBean.getChapterPosition("7702");
		assertEquals("3", mark.getChapterId());
		assertEquals(42000, mark.getPosition());
	}

	@Test
	public void anEmptyHistoryKeepsTheQueue() {
		Playlist playlist = new Playlist("t", Collections.singletonList(new BaseBean().set("id", "7702")));
		PlayListHis his = new PlayListHis(PlayListHis.CUR_VERSION, "7702", 0, null);
		his.audioBeanList = new ArrayList<BaseBean>();

		// The history's bean list is empty, so the playlist must keep its one existing entry
		// rather than be replaced.
		playlist.setNewPlayList(his);

		assertEquals(1, playlist.size());
		playlist.clear();
	}
}
