/*
 * Runs AudioPlayerService under Robolectric with a two-item play list and checks what it does with
 * that list. The list is installed through the companion setter before the service is built. Tests
 * call the service's SessionCallback directly, then read back the prepared media id, the list's
 * current index and the session's playback state. Work posted by a callback runs only once idle()
 * drains the main looper, so tests idle before asserting. tearDown destroys the controller, so
 * each test gets a new service over a new list.
 */
package com.seldatra.android.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import app.player.PlayList;
import com.seldatra.android.player.model.Media;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The audio player service: what the session shows the client, and which media it plays. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {
    private ServiceController<AudioPlayerService> controller;
    private AudioPlayerService service;
    private TwoMedia playList;
    private AbsAudioPlayerService.SessionCallback session;

    /** A play list of two media; the second one can't be loaded (no rights). */
    static class TwoMedia implements PlayList {
        final List<Media> items = new ArrayList<>();
        /**
         * Only "s1_c1" starts with rights. preloadMedia answers by membership in this list, so
         * "s1_c2" fails to preload unless a test adds it.
         */
        final List<String> rights = new ArrayList<>(List.of("s1_c1"));
        /**
         * A plain field that tests read and set directly, while the service reaches it through
         * getCurrentIndex and setCurrentIndex. It starts at 0.
         */
        int current = 0;

        TwoMedia() {
            for (String id : new String[]{"s1_c1", "s1_c2"}) {
                Media m = new Media();
                m.setMediaId(id);
                m.setTitle("title " + id);
                // The reserved .invalid domain never resolves, so no real fetch of these uris can
                // succeed.
                m.setUri("https://media.invalid/" + id + ".mp3");
                items.add(m);
            }
        }

        @Override public List<Media> getMediaList() { return items; }
        @Override public boolean isEmpty() { return items.isEmpty(); }
        @Override public Media getFirstMedia() { return items.get(0); }
        @Override public int getCurrentIndex() { return current; }
        @Override public void setCurrentIndex(int index) { current = index; }
        @Override public Media getCurrentMedia() { return items.get(current); }
        @Override public String getCurrentMediaId() { return getCurrentMedia().getMediaId(); }
        @Override public int getPlayMode() { return 0; }
        @Override public boolean isLoopEnabled() { return false; }
        @Override public Media getMediaById(String mediaId) {
            for (Media m : items) if (m.getMediaId().equals(mediaId)) return m;
            return null;
        }
        @Override public boolean contains(String mediaId) { return getMediaById(mediaId) != null; }
        @Override public void removeMedia(String mediaId) { items.remove(getMediaById(mediaId)); }
        /**
         * With two items this is true only at index 0: 0 + 1 < 2 holds, while 1 + 1 < 2 does not.
         */
        @Override public boolean hasNext() { return current + 1 < items.size(); }
        @Override public Media getNextMedia() { return hasNext() ? items.get(current + 1) : null; }
        /**
         * Returns the item before the current one, or null at index 0.
         */
        @Override public Media getLastMedia() { return current > 0 ? items.get(current - 1) : null; }
        /**
         * The Boolean is returned at once, without suspending. A Kotlin suspend function seen from
         * Java may return its result directly, so the continuation is never used.
         */
        @Override public Object preloadMedia(String mediaId, Continuation<? super Boolean> c) { return rights.contains(mediaId); }
        @Override public Object loadLocalAsync(Continuation<? super Boolean> c) { return true; }
    }

    @Before
    public void setUp() {
        playList = new TwoMedia();
        // The list is set before create(), so anything the service reads while it is created is
        // this list.
        AbsAudioPlayerService.Companion.setPlayList(playList);
        controller = Robolectric.buildService(AudioPlayerService.class).create();
        service = controller.get();
        // SessionCallback is an inner class, so "service.new" binds it to this service instance
        // and tests can call it without a MediaController.
        session = service.new SessionCallback();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void idle() {
        // Runs every task already queued on the main looper, which includes work posted by session
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PlaybackStateCompat state() {
        // Reads the state through the session's own controller, which is what a connected client
        // would see.
        return service.getSession().getController().getPlaybackState();
    }

    @Test
    public void playFromMediaIdPreparesTheMediaOfTheList() {
        // The index starts at 1, so the assertion below proves that playing "s1_c1" moves it back
        // to 0, the position of that id.
        playList.current = 1;
        Bundle extras = new Bundle();
        extras.putLong("EXTRA_LONG_MEDIA_OFFSET_MS", 5000L);
        session.onPlayFromMediaId("s1_c1", extras);
        idle();
        assertEquals("s1_c1", service.getPreparedMediaId());
        assertEquals(0, playList.current);
    }

    @Test
    public void mediaWithoutRightsIsNotPlayed() {
        // "s1_c2" has no rights, so preloading it fails. The test expects nothing prepared and the
        // index left at 0.
        session.onPlayFromMediaId("s1_c2", new Bundle());
        idle();
        assertNull(service.getPreparedMediaId());
        assertEquals(0, playList.current);
    }

    @Test
    public void playerStatesReachTheSessionWithTheirMediaId() {
        // The state is read with no idle, so the test expects onEvent to update the session at
        // once, with position, error code and media id passed through unchanged.
        service.onEvent(PlaybackStateCompat.STATE_ERROR, "s1_c1", 1200L, -201, "source", "onPlayerError");
        assertEquals(PlaybackStateCompat.STATE_ERROR, state().getState());
        assertEquals(1200L, state().getPosition());
        assertEquals(-201, state().getErrorCode());
        assertEquals("s1_c1", state().getExtras().getString("EXTRA_STRING_MEDIA_ID"));
        // the player finished the media
        service.onMessage("s1_c1");
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state().getState());
        assertEquals("s1_c1", state().getExtras().getString("EXTRA_STRING_MEDIA_ID"));
    }

    @Test
    public void completionHandshakeGoesOnOnlyForTheCurrentMedia() {
        // The second item is renamed and given rights, so that moving past "s1_c1" lands on media
        // that can load.
        playList.items.get(1).setMediaId("s1_c3");
        playList.rights.add("s1_c3");
        session.onPlayFromMediaId("s1_c1", new Bundle());
        idle();
        Bundle other = new Bundle();
        other.putString("EXTRA_STRING_MEDIA_ID", "s9_c9");
        // The handshake names media other than the current one, so the prepared media must stay
        // "s1_c1".
        session.onCustomAction("com.seldatra.android.player.EVENT_COMPLETION_HANDSHAKE", other);
        idle();
        assertEquals("s1_c1", service.getPreparedMediaId());

        Bundle extras = new Bundle();
        extras.putString("EXTRA_STRING_MEDIA_ID", "s1_c1");
        session.onCustomAction("com.seldatra.android.player.EVENT_COMPLETION_HANDSHAKE", extras);
        idle();
        // A handshake naming the current media moves on to the next item: index 1, "s1_c3".
        assertEquals("s1_c3", service.getPreparedMediaId());
        assertEquals(1, playList.current);
    }

    @Test
    public void stopClearsThePreparedMedia() {
        session.onPlayFromMediaId("s1_c1", new Bundle());
        idle();
        session.onStop();
        // Read with no idle: the test expects onStop to clear the prepared media and stop the
        // session at once.
        assertNull(service.getPreparedMediaId());
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state().getState());
    }
}
