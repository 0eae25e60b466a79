/*
 * Runs the story database's DAOs against an in-memory Room database. The tests cover stories
 * joined with their chapters and goods, replacing stories and pruning chapters, newest-first
 * search history read through LiveData, and hot keys. Suspend DAO calls go through await, which
 * blocks until each call finishes. setUp builds a fresh database for each test, and tearDown
 * closes it and removes the inline task executor, so no state reaches the next test.
 */
package app.story.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.room.Room;
import app.story.cache.entity.ChapterEntity;
import app.story.cache.entity.GoodsEntity;
import app.story.cache.entity.HotKeyEntity;
import app.story.cache.entity.SearchHistoryEntity;
import app.story.cache.entity.StoryDetail;
import app.story.cache.entity.StoryEntity;
import com.seldatra.ilisten.story.repo.local.StoryDB;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The story database's DAOs, through Room on the app's context. */
@RunWith(RobolectricTestRunner.class)
public class StoryDaoTest {
    private StoryDB db;

    @Before
    public void setUp() {
        // Every arch task runs inline and counts as the main thread. The search-history LiveData
        // therefore holds its new list by the time each blocking write returns, and the asserts
        // after deleteByKeyword and deleteAll depend on that.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        // allowMainThreadQueries lets the blocking SearchHistoryDao calls run on the test thread,
        // which the executor above reports as main.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StoryDB.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
        // Null puts back the default executor for later tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Calls a suspend DAO method from Java by passing runBlocking's continuation as its trailing
     * parameter. The call blocks until the result is ready, and the unchecked cast restores its
     * type.
     */
    @SuppressWarnings("unchecked")
    static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<? super T>) cont));
    }

    static StoryEntity story(String id, String name) {
        StoryEntity s = new StoryEntity();
        s.id = id;
        s.name = name;
        s.type = 1;
        return s;
    }

    static ChapterEntity chapter(String id, String storyId, int index) {
        ChapterEntity c = new ChapterEntity();
        c.id = id;
        c.storyId = storyId;
        c.index = index;
        // Only index 0 is marked free: chapter a of story 7 is free, b is not.
        c.isFree = index == 0;
        return c;
    }

    static List<String> chapterIds(StoryDetail d) {
        List<String> ids = new ArrayList<>();
        for (ChapterEntity c : d.getChapters()) ids.add(c.id);
        // Sorted so the asserts do not depend on the order in which the join returns chapters.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void storyDetailJoinsChaptersAndGoods() throws Exception {
        FavoriteDao dao = db.getStoryDao();
        await(c -> dao.insertStory(story("7", "Moon"), c));
        // Chapter c belongs to story 8, so the detail of story 7 must leave it out.
        await(c -> dao.insertChapters(Arrays.asList(chapter("a", "7", 0), chapter("b", "7", 1), chapter("c", "8", 0)), c));
        GoodsEntity goods = new GoodsEntity();
        goods.id = 3;
        goods.objId = 7;
        goods.notVipDiscountPrice = 500;
        await(c -> dao.insertGoods(goods, c));

        StoryDetail detail = await(c -> dao.getStoryDetail("7", c));
        assertEquals("Moon", detail.getStory().name);
        assertEquals(Arrays.asList("a", "b"), chapterIds(detail));
        assertEquals(500, detail.getGoods().get(0).notVipDiscountPrice);
        // allowBuy is never set in this test, yet it reads back as 1.
        assertEquals(1, detail.getGoods().get(0).allowBuy);
        // An unknown story id gives null, not an empty detail.
        assertNull(await(c -> dao.getStoryDetail("9", c)));
    }

    @Test
    public void saveStoriesReplacesAndDeleteChaptersKeepsListed() throws Exception {
        FavoriteDao dao = db.getStoryDao();
        await(c -> dao.saveStories(Arrays.asList(story("1", "One"), story("2", "Two")), c));
        // Saving id 1 again replaces its row, so its name becomes Uno.
        await(c -> dao.saveStories(Collections.singletonList(story("1", "Uno")), c));
        StoryEntity one = await(c -> dao.getStory("1", c));
        assertEquals("Uno", one.name);
        // Asking for ids 2, 1 and 5 gives two details. Story 1 comes back once after its
        // replacement, and the unknown 5 is dropped.
        List<StoryDetail> list = await(c -> dao.getStoriesByIds(Arrays.asList("2", "1", "5"), c));
        assertEquals(2, list.size());

        await(c -> dao.insertChapters(Arrays.asList(chapter("x", "1", 0), chapter("y", "1", 1), chapter("z", "2", 0)), c));
        // The list names the chapters of story 1 to keep. x is deleted, y stays, and z of story 2
        // is left alone.
        await(c -> dao.deleteChapters(Collections.singletonList("y"), "1", c));
        assertEquals(Collections.singletonList("y"), chapterIds(await(c -> dao.getStoryDetail("1", c))));
        assertEquals(Collections.singletonList("z"), chapterIds(await(c -> dao.getStoryDetail("2", c))));
    }

    @Test
    public void searchHistoryNewestFirstAndDeletes() {
        SearchHistoryDao dao = db.getSearchHistoryDao();
        String[] keys = {"cat", "dog", "fox"};
        // The times make dog newest, fox next and cat oldest, while the insert order is cat, dog,
        // fox.
        long[] times = {1L, 3L, 2L};
        for (int i = 0; i < keys.length; i++) {
            SearchHistoryEntity e = new SearchHistoryEntity();
            e.setKeyword(keys[i]);
            e.setUpdatedAt(times[i]);
            dao.insert(e);
        }
        List<List<SearchHistoryEntity>> seen = new ArrayList<>();
        // The limit of 2 yields dog and fox, newest first. Once dog is deleted, cat moves up into
        // second place.
        dao.loadSearchHistory(2).observeForever(seen::add);
        assertEquals(Arrays.asList("dog", "fox"), keywords(seen.get(seen.size() - 1)));
        dao.deleteByKeyword("dog");
        assertEquals(Arrays.asList("fox", "cat"), keywords(seen.get(seen.size() - 1)));
        dao.deleteAll();
        // seen keeps every emission, and the checks read only the latest one.
        assertTrue(seen.get(seen.size() - 1).isEmpty());
    }

    static List<String> keywords(List<SearchHistoryEntity> list) {
        List<String> out = new ArrayList<>();
        for (SearchHistoryEntity e : list) out.add(e.getKeyword());
        return out;
    }

    @Test
    public void hotKeysRoundTrip() throws Exception {
        HotKeyDao dao = db.getHotKeyDao();
        HotKeyEntity dino = new HotKeyEntity();
        dino.setKeyword("dino");
        dino.setHighlight(true);
        HotKeyEntity moon = new HotKeyEntity();
        moon.setKeyword("moon");
        await(c -> dao.insertHotKeys(Arrays.asList(dino, moon), c));
        List<HotKeyEntity> all = await(c -> dao.getAll(c));
        assertEquals(2, all.size());
        for (HotKeyEntity e : all) {
            // Only dino was highlighted, so moon's unset highlight must read back as false.
            assertEquals(e.getKeyword().equals("dino"), e.getHighlight());
        }
    }
}
