/*
 * Checks StoryPlayList from Java: setting the current item by media id, finding the item after it,
 * and preloadMedia's answer for each item. Suspend members are called through await, which runs
 * each one to completion on a blocking coroutine.
 */
package app.player.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.player.playback.StoryPlayList;
import com.seldatra.ilisten.story.play.StoryMedia;
import java.util.Arrays;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

/** The story play list the player service plays from: the current item, the next one, and which items may play. */
public class StoryPlayListTest {

    /**
     * From Java a Kotlin suspend function takes a trailing Continuation. runBlocking's block
     * passes its own continuation to the call, so a call that suspends resumes inside runBlocking,
     * and the cast gives back the result type.
     */
    @SuppressWarnings("unchecked")
    static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<? super T>) cont));
    }

    static StoryMedia media(String id, String extra) {
        StoryMedia m = new StoryMedia();
        m.setMediaId(id);
        m.setExtra(extra);
        return m;
    }

    @Test
    public void currentItemIsFoundByIdAndNextFollowsIt() {
        StoryPlayList list = new StoryPlayList();
        list.setItems(Arrays.asList(media("s1_c1", "u1"), media("s1_c2", "u2")));
        list.setCurrent("s1_c1");
        assertEquals("s1_c1", list.getCurrentMediaId());
        assertEquals("s1_c2", list.getNextMedia().getMediaId());
        list.setCurrent("s1_c2");
        // The last item has no successor, so hasNext is false and getNextMedia gives null.
        assertFalse(list.hasNext());
        assertNull(list.getNextMedia());
    }

    @Test
    public void onlyItemsWithTheirPlayDataMayBePlayed() throws Exception {
        StoryPlayList list = new StoryPlayList();
        list.setItems(Arrays.asList(media("s1_c1", "u1"), media("s1_c2", "")));
        // Only the item whose extra holds data gives true. The item with an empty extra and an id
        // not in the list both give false.
        assertTrue(StoryPlayListTest.<Boolean>await(c -> list.preloadMedia("s1_c1", c)));
        assertFalse(StoryPlayListTest.<Boolean>await(c -> list.preloadMedia("s1_c2", c)));
        assertFalse(StoryPlayListTest.<Boolean>await(c -> list.preloadMedia("s9_c9", c)));
    }
}
