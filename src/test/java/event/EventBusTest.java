/*
 * Checks that EventBus keeps each key separate: one observer is registered on each of two keys, a
 * single post is made on one key, and only that key's observer receives it.
 */
package event;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * One channel per key: what is posted under a key reaches that key's observers only.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    @Test
    public void postReachesObserversOfTheSameKey() {
        List<Object> seen = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        Observer<Object> observer = seen::add;
        Observer<Object> otherObserver = other::add;
        EventBus.<Object>get("test_channel").observeForever(observer);
        EventBus.<Object>get("test_other_channel").observeForever(otherObserver);

        EventBus.<Object>with("test_channel").post("logout");
        // Runs the work queued on the main looper, so any delivery that post queues there has
        // reached the observers before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, seen.size());
        assertEquals("logout", seen.get(0));
        // The observer on the other key got nothing, so a post does not leak across keys.
        assertEquals(0, other.size());
    }
}
