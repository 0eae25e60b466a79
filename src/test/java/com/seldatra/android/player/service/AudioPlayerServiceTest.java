package com.seldatra.android.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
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
    private final List<String> events = new ArrayList<>();

    /** A play list of two media; the second one can't be loaded (no rights). */
    static class TwoMedia implements PlayList {
        final List<Media> items = new ArrayList<>();
        int current = 0;

        TwoMedia() {
            for (String id : new String[]{"s1_c1", "s1_c2"}) {
                Media m = new Media();
                m.setMediaId(id);
                m.setTitle("title " + id);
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
        @Override public boolean hasNext() { return current + 1 < items.size(); }
        @Override public Media getNextMedia() { return hasNext() ? items.get(current + 1) : null; }
        @Override public Media getLastMedia() { return current > 0 ? items.get(current - 1) : null; }
        @Override public Object preloadMedia(String mediaId, Continuation<? super Boolean> c) { return "s1_c1".equals(mediaId); }
        @Override public Object loadLocalAsync(Continuation<? super Boolean> c) { return true; }
    }

    @Before
    public void setUp() {
        AbsAudioPlayerService.Companion.setPlayList(new TwoMedia());
        controller = Robolectric.buildService(AudioPlayerService.class).create();
        service = controller.get();
        service.getSession().getController().registerCallback(new MediaControllerCompat.Callback() {
            @Override public void onSessionEvent(String event, Bundle extras) {
                events.add(event + ":" + extras.getString("EXTRA_STRING_MEDIA_ID"));
            }
        });
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playFromMediaIdPreparesTheMediaOfTheList() {
        Bundle extras = new Bundle();
        extras.putLong("EXTRA_LONG_MEDIA_OFFSET_MS", 5000L);
        service.getSession().getController().getTransportControls().playFromMediaId("s1_c1", extras);
        idle();
        assertEquals("s1_c1", service.getPreparedMediaId());
        assertEquals("title s1_c1", service.getSession().getController().getMetadata().getDescription().getTitle().toString());
    }

    @Test
    public void mediaWithoutRightsIsNotPlayedAndTheClientIsTold() {
        service.getSession().getController().getTransportControls().playFromMediaId("s1_c2", new Bundle());
        idle();
        assertNull(service.getPreparedMediaId());
        assertEquals(List.of("com.seldatra.android.player.EVENT_NO_AUTH:s1_c2"), events);
    }

    @Test
    public void playerStatesReachTheSessionWithTheirMediaId() {
        service.onEvent(PlaybackStateCompat.STATE_ERROR, "s1_c1", 1200L, -201, "source", "onPlayerError");
        PlaybackStateCompat state = service.getSession().getController().getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_ERROR, state.getState());
        assertEquals(1200L, state.getPosition());
        assertEquals(-201, state.getErrorCode());
        assertEquals("s1_c1", state.getExtras().getString("EXTRA_STRING_MEDIA_ID"));

        service.onMessage("s1_c1");
        idle();
        assertEquals(PlaybackStateCompat.STATE_STOPPED, service.getSession().getController().getPlaybackState().getState());
        assertEquals(List.of("com.seldatra.android.player.EVENT_COMPLETION:s1_c1"), events);
    }

    @Test
    public void completionHandshakeMovesToTheNextMedia() {
        service.getSession().getController().getTransportControls().playFromMediaId("s1_c1", new Bundle());
        idle();
        Bundle extras = new Bundle();
        extras.putString("EXTRA_STRING_MEDIA_ID", "s1_c1");
        service.getSession().getController().getTransportControls()
                .sendCustomAction("com.seldatra.android.player.EVENT_COMPLETION_HANDSHAKE", extras);
        idle();
        // the next media has no rights: the client is told instead of playing it
        assertEquals("s1_c1", service.getPreparedMediaId());
        assertEquals(List.of("com.seldatra.android.player.EVENT_NO_AUTH:s1_c2"), events);
        assertNotNull(service.getSession().getController().getMetadata());
    }
}
