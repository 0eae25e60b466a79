/*
 * Exercises the MineDB DAOs against a fresh in-memory Room database that is built for each test
 * and closed after it. Called from Java, a suspending DAO method takes a Continuation as its last
 * parameter. The await helper therefore runs each such call inside runBlocking and passes it the
 * block's continuation. The play-record tests cover newest-first ordering, trimming per user, and
 * the choice of records awaiting upload. The other tests cover the argument order of favourite and
 * video-favourite deletion, and storing an account by user id.
 */
package app.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import app.mine.db.entity.AccountEntity;
import app.mine.db.entity.FavoriteEntity;
import app.mine.db.entity.PlayRecordEntity;
import app.mine.db.entity.VideoFavoriteEntity;
import com.seldatra.ilisten.mine.repo.local.MineDB;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine database (the pre-generated MineDB_Impl and its DAOs) on the app's own Application.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDaoTest {

    /**
     * Replaced for every test, so no rows outlive a test.
     */
    private MineDB db;

    @Before
    public void setUp() {
        // An in-memory database starts empty and is not written to disk. Main-thread queries are
        // allowed because deleteOldRecordsByUser is called directly on the test thread rather than
        // through await.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MineDB.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void tearDown() {
        // Closing releases the in-memory database, which discards its rows.
        db.close();
    }

    /** Runs one suspending DAO call to its end. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Function1<kotlin.coroutines.Continuation<? super T>, Object> call) throws InterruptedException {
        // The lambda's second parameter is the continuation of the runBlocking block. Invoking the
        // DAO call with it makes the DAO's result the block's result, and runBlocking waits for
        // it. The cast to T is unchecked.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((kotlin.coroutines.Continuation<? super T>) cont));
    }

    /**
     * chapterId is derived from the story ("c-a" for "a"), so a test can tell which row came back.
     * lastPos is fixed at 1000.
     */
    private static PlayRecordEntity record(String user, String story, long updated, long synced) {
        PlayRecordEntity e = new PlayRecordEntity();
        e.userId = user;
        e.storyId = story;
        e.chapterId = "c-" + story;
        e.lastPos = 1000;
        e.updatedAt = updated;
        e.syncAt = synced;
        return e;
    }

    /**
     * Maps records to their storyIds, keeping the list order, so order can be compared as plain
     * strings.
     */
    private static List<String> stories(List<PlayRecordEntity> records) {
        List<String> ids = new ArrayList<>();
        for (PlayRecordEntity r : records) {
            ids.add(r.storyId);
        }
        return ids;
    }

    @Test
    public void playRecordsComeNewestFirstAndOldOnesAreTrimmed() throws Exception {
        PlayRecordDao dao = db.playRecordDao();
        // updatedAt values 30, 20 and 10 for a, b and c set the expected order.
        await(c -> dao.insertPlayRecords(Arrays.asList(record("u1", "a", 30, 0), record("u1", "b", 20, 0), record("u1", "c", 10, 0)), c));
        // With -1 as the count, all three rows are expected back, newest first: a (30), b (20), c
        // (10).
        List<PlayRecordEntity> all = await(c -> dao.getRecentPlayRecords("u1", -1, c));
        assertEquals(Arrays.asList("a", "b", "c"), stories(all));

        // Keeping the user's newest two of three must drop c, the oldest at 10.
        dao.deleteOldRecordsByUser("u1", 2);
        List<PlayRecordEntity> kept = await(c -> dao.getRecentPlayRecords("u1", 50, c));
        assertEquals(Arrays.asList("a", "b"), stories(kept));
        // c is gone, while a is still there with its own chapterId "c-a".
        assertNull(await(c -> dao.getPlayRecord("u1", "c", c)));
        PlayRecordEntity a = await(c -> dao.getPlayRecord("u1", "a", c));
        assertEquals("c-a", a.chapterId);
    }

    @Test
    public void trimmingKeepsThisUsersNewestWhateverOtherUsersPlayed() throws Exception {
        PlayRecordDao dao = db.playRecordDao();
        // u2's records (50 and 40) are newer than any of u1's. If trimming ranked across all
        // users, u1's two rows would fall outside the newest two.
        await(c -> dao.insertPlayRecords(Arrays.asList(record("u1", "a", 30, 0), record("u1", "b", 20, 0),
                record("u2", "x", 50, 0), record("u2", "y", 40, 0)), c));

        dao.deleteOldRecordsByUser("u1", 2);
        assertEquals(Arrays.asList("a", "b"), stories(await(c -> dao.getRecentPlayRecords("u1", 50, c))));
        assertEquals(Arrays.asList("x", "y"), stories(await(c -> dao.getRecentPlayRecords("u2", 50, c))));
    }

    @Test
    public void onlyRecordsChangedSinceTheLastSyncAreUploaded() throws Exception {
        PlayRecordDao dao = db.playRecordDao();
        // a was synced at its last update (30 and 30). b changed after its last sync (updated 20,
        // synced 5), so only b should be listed for upload.
        await(c -> dao.insertPlayRecord(record("u1", "a", 30, 30), c));
        await(c -> dao.insertPlayRecord(record("u1", "b", 20, 5), c));
        List<PlayRecordEntity> pending = await(c -> dao.listNeedUpload("u1", 50, c));
        assertEquals(Arrays.asList("b"), stories(pending));
    }

    @Test
    public void favoriteIsDeletedByStoryThenUser() throws Exception {
        FavoriteAudioDao dao = db.favoriteDao();
        // The same story is favourited by two users, so deleting for one user can be checked
        // against the other.
        for (String user : new String[]{"u1", "u2"}) {
            FavoriteEntity f = new FavoriteEntity();
            f.userId = user;
            f.storyId = "s1";
            f.updatedAt = 1;
            await(c -> dao.insertFavorite(f, c));
        }
        // deleteFavorite takes the story first and then the user, while findFavorite takes the
        // user first. Only u1's row should go.
        await(c -> dao.deleteFavorite("s1", "u1", c));
        assertNull(await(c -> dao.findFavorite("u1", "s1", c)));
        assertNotNull(await(c -> dao.findFavorite("u2", "s1", c)));
    }

    @Test
    public void videoFavoriteIsDeletedByVideoThenUser() throws Exception {
        VideoFavoriteDao dao = db.videoFavoriteDao();
        VideoFavoriteEntity f = new VideoFavoriteEntity();
        f.userId = "u1";
        f.videoId = "v1";
        await(c -> dao.insertVideoFavorite(f, c));
        // deleteVideoFavorite likewise takes the video id before the user id.
        await(c -> dao.deleteVideoFavorite("v1", "u1", c));
        assertNull(await(c -> dao.findVideoFavorite("u1", "v1", c)));
    }

    @Test
    public void accountIsStoredAndLoadedByUserId() throws Exception {
        AccountDao dao = db.accountDao();
        AccountEntity account = new AccountEntity();
        // The account stores userId as a number, while loadUser and delete are given it as the
        // string "42".
        account.userId = 42;
        account.userNick = "nick";
        account.isSubscribeVip = true;
        await(c -> dao.insert(account, c));
        AccountEntity loaded = await(c -> dao.loadUser("42", c));
        assertEquals("nick", loaded.userNick);
        assertTrue(loaded.isSubscribeVip);
        // After deleting by the same id, loading it again gives null.
        await(c -> dao.delete("42", c));
        assertNull(await(c -> dao.loadUser("42", c)));
    }
}
