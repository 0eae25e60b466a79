/*
 * Opens a subclass of VideoActivity that has two chapters, at 30,000 and 60,000 ms. Its intent
 * carries one VideoMedia, quality 480 and auto_play false. Tests check the player and controls,
 * that the back button finishes the activity, and how the pause reason and play-when-ready follow
 * lifecycle pauses and an explicit pausePlayback. A separate test binds VideoCategoryAdapter on
 * its own. Each activity test ends with pause, stop and destroy, so no player outlives its test.
 */
package com.seldatra.android.vplayer.exo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.video.media.VideoMedia;
import com.seldatra.android.vplayer.exo.R;
import com.seldatra.android.vplayer.exo.ui.adapter.VideoCategoryAdapter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import video.chapter.Chapter;

/** The ExoPlayer video screen: it opens on the videos of its intent, its back button closes it, pausing keeps the reason. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** VideoActivity is the base of a chapter video screen; this one has two chapters. */
    public static class ChapterVideoActivity extends VideoActivity {
        final List<Chapter> chapters = new ArrayList<>();
        /**
         * Each onError call is recorded as "index message".
         */
        final List<String> errors = new ArrayList<>();

        public ChapterVideoActivity() {
            for (long pos : new long[]{30_000L, 60_000L}) {
                Chapter c = new Chapter();
                c.setPositionMs(pos);
                c.setText("chapter at " + pos);
                chapters.add(c);
            }
        }

        @Override public List<Chapter> getChapters() { return chapters; }
        /**
         * An index outside the list gives null, not an exception.
         */
        @Override public Chapter getChapter(int index) { return index >= 0 && index < chapters.size() ? chapters.get(index) : null; }
        @Override public void onReady() { }
        @Override public void onError(int index, String message) { errors.add(index + " " + message); }
        @Override public void onSeek(int index) { }
    }

    private ActivityController<ChapterVideoActivity> open() {
        ArrayList<VideoMedia> videos = new ArrayList<>();
        videos.add(new VideoMedia("v1", "first", "https://media.invalid/v1.m3u8", null, 480));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterVideoActivity.class)
                .putExtra("video", videos).putExtra("quality", 480).putExtra("auto_play", false);
        // setup() drives the activity through create, start and resume, so the player and views
        // exist once it returns.
        return Robolectric.buildActivity(ChapterVideoActivity.class, intent).setup();
    }

    @Test
    public void categoryAdapterShowsTheVideosItIsGiven() {
        VideoCategoryAdapter adapter = new VideoCategoryAdapter();
        adapter.getCategories().add(new VideoMedia("v1", "first", "https://media.invalid/v1.m3u8", null, 480));
        assertEquals(1, adapter.getItemCount());
        // The FrameLayout only serves as a parent to inflate the item view against. View type 0 is
        // passed.
        VideoCategoryAdapter.VM holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("first", ((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void opensWithPlayerAndControlsAndBackCloses() {
        ActivityController<ChapterVideoActivity> controller = open();
        ChapterVideoActivity activity = controller.get();
        assertNotNull(activity.getPlayer());
        assertNotNull(activity.findViewById(R.id.exo_progress));
        assertNotNull(activity.findViewById(R.id.exo_quality));
        // The false auto_play extra must reach the activity unchanged.
        assertEquals(false, activity.getAutoPlay());
        activity.findViewById(R.id.exo_top_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingPausesAndComingBackResumesButAChapterStopStays() {
        ActivityController<ChapterVideoActivity> controller = open();
        ChapterVideoActivity activity = controller.get();
        activity.getPlayer().setPlayWhenReady(true);
        controller.pause();
        // A lifecycle pause sets reason 1 and clears play-when-ready. Resuming restores reason 0
        // and playback.
        assertEquals(1, activity.getPauseReason());
        assertEquals(false, activity.getPlayer().getPlayWhenReady());
        controller.resume();
        assertEquals(0, activity.getPauseReason());
        assertEquals(true, activity.getPlayer().getPlayWhenReady());

        // After an explicit pausePlayback(-2), a lifecycle pause and resume keep reason -2 and
        // don't restart playback.
        activity.pausePlayback(-2);
        controller.pause().resume();
        assertEquals(-2, activity.getPauseReason());
        assertEquals(false, activity.getPlayer().getPlayWhenReady());
        controller.pause().stop().destroy();
    }

    @Test
    public void startedWithoutVideosSurvivesRecreation() {
        // The intent carries no extras, so recreation must still produce a player when there are
        // no videos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterVideoActivity.class);
        ActivityController<ChapterVideoActivity> controller = Robolectric.buildActivity(ChapterVideoActivity.class, intent).setup();
        controller.recreate();
        assertNotNull(controller.get().getPlayer());
        controller.pause().stop().destroy();
    }
}
