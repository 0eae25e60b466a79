/*
 * Checks the three play timers through one recording listener: a media count that skips end, a
 * countdown the main looper drives, and the idle controller's unlimited timer. Recorder turns each
 * callback into a string, so whole event sequences can be compared in call order.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play timers behind the sleep-timer choices: by time, by number of media, unlimited. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTimerTest {

    static class Recorder implements PlayerCallback {
        final List<String> events = new ArrayList<>();
        @Override public void onProgress(int progress) { events.add("end:" + progress); }
        @Override public void onRangeUpdate(int start, int end) { events.add(start + "/" + end); }
        @Override public void onCancel() { events.add("cancel"); }
    }

    @Test
    public void countByMediaEndsAfterTheLastSkip() {
        LongPlayerState timer = new LongPlayerState(2, 3);
        Recorder r = new Recorder();
        timer.setListener(r);
        timer.start();
        timer.onSkip("a_1");
        timer.onSkip("a_2");
        assertTrue(timer.isRunning());
        timer.onSkip("a_3");
        assertFalse(timer.isRunning());
        timer.onSkip("a_4");
        // Traced: 2/3 arrives before any skip. a_1 and a_2 count it down to 2/2 and 2/1, a_3 ends
        // the timer with end:2, and a_4, coming after the end, adds nothing.
        assertEquals(List.of("2/3", "2/2", "2/1", "end:2"), r.events);
    }

    @Test
    public void countDownTicksThenEndsAndStopCancels() {
        ShortPlayerState timer = new ShortPlayerState(1, 3000);
        Recorder r = new Recorder();
        timer.setListener(r);
        timer.start();
        // 3500 ms runs past the 3000 ms countdown, so its last tick and its end both run inside
        // this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertFalse(timer.isRunning());
        assertEquals("end:1", r.events.get(r.events.size() - 1));

        Recorder second = new Recorder();
        timer.setListener(second);
        timer.start();
        // The looper is not idled between start and stop, so the second recorder gets no tick,
        // only the cancel.
        timer.stop();
        assertFalse(timer.isRunning());
        assertEquals(List.of("cancel"), second.events);
    }

    @Test
    public void unlimitedTimerAlwaysRunsAndReportsNoLimit() {
        UnlimitedTimer timer = PlayerController.Companion.getIdleController();
        Recorder r = new Recorder();
        timer.setListener(r);
        timer.reset();
        timer.stop();
        timer.reset();
        assertTrue(timer.isRunning());
        // Across reset, stop and reset the recorder gets a single callback, the range 0/-1, and
        // the timer still reports running at the end.
        assertEquals(List.of("0/-1"), r.events);
    }
}
