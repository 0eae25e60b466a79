/*
 * Room data access for the tb_video_play_record table: it saves play records as upserts, trims a
 * user's history to the newest videos, and reads records back by user, video, chapter or sync
 * state. The insertionAdapter and deleteStatement are built once in the constructor and reused by
 * every call, and the insert callables in this package reach them through the public fields.
 * Coroutine methods hand a Callable to CoroutinesRoom.execute, with true for writes so the work
 * runs in a Room transaction. Each read releases its pooled RoomSQLiteQuery after one run, so a
 * query object is built fresh for every call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mine.db.entity.VideoPlayRecordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class PlayRecordDaoImpl2 implements VideoRecordDao {
    /**
     * Shared with the callables in this package, which open and close transactions on it directly.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<VideoPlayRecordEntity> insertionAdapter;

    public final SharedSQLiteStatement deleteStatement;


    public PlayRecordDaoImpl2(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<VideoPlayRecordEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a unique or primary key constraint removes
                // the old row and inserts this one, so saving the same record again updates it
                // instead of failing.
                return "INSERT OR REPLACE INTO `tb_video_play_record` (`user_id`,`video_id`,`chapter_id`,`last_pos`,`updated_at`,`sync_at`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoPlayRecordEntity entity) {
                // Null text fields are stored as SQL NULL. The three long fields are primitives
                // and always bind a number.
                if (entity.userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.userId);
                }

                if (entity.videoId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.videoId);
                }

                if (entity.chapterId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.chapterId);
                }

                // Placeholders 4 to 6 follow the column list in the INSERT, so reordering either
                // side puts values into the wrong columns.
                statement.bindLong(4, entity.lastPos);
                statement.bindLong(5, entity.updatedAt);
                statement.bindLong(6, entity.syncAt);
            }
        };
        // One compiled DELETE is reused across calls, so every acquire must be paired with a
        // release before the next caller takes it.
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Keeps the rows whose video_id is among this user's `?` most recently updated video_ids
                // and deletes this user's other rows. With a limit of 3, a user row is removed
                // unless its video_id is in the three newest.
                return "DELETE FROM tb_video_play_record " + "WHERE user_id = ? AND video_id NOT IN("
                        + "SELECT video_id FROM tb_video_play_record WHERE user_id = ?1 ORDER BY updated_at DESC LIMIT ?"
                        + ")";
            }
        };
    }

    /**
     * Runs on the calling thread and deletes in its own transaction; the single userId feeds both
     * the outer filter and the subquery through ?1. Example: with count 2 and videos updated at
     * 10, 30 and 20, only the rows of the video updated at 10 are deleted.
     */
    public void trimPlayRecords(String userId, int count) {
        // Room rejects this blocking call when it is made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        int idx = 1;
        if (userId == null) {
            stmt.bindNull(idx);
        } else {
            stmt.bindString(idx, userId);
        }

        // SQLite numbers the plain ? after ?1 as 2, so index 2 is the LIMIT. A count of 0 empties
        // the subquery, and then all of the user's rows are deleted.
        idx = 2;
        stmt.bindLong(idx, count);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release sits in finally after endTransaction, so the shared statement is returned
            // even when the delete throws.
            deleteStatement.release(stmt);
        }
    }

    /**
     * Reads up to limit of the user's records, newest updated_at first, through CoroutinesRoom;
     * the returned Object is the suspend result. Example: limit 2 over records updated at 5, 9 and
     * 7 yields those at 9 and then 7.
     */
    public Object getRecentPlayRecords(String userId, int limit,
            Continuation<? super List<VideoPlayRecordEntity>> continuation) {
        final String sql = "SELECT * FROM tb_video_play_record "
                + "WHERE user_id = ? ORDER BY updated_at DESC LIMIT ?";
        // Two is the number of ? placeholders, so both must be bound before the query runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        int idx = 1;
        if (userId == null) {
            query.bindNull(idx);
        } else {
            query.bindString(idx, userId);
        }

        idx = 2;
        query.bindLong(idx, limit);

        return CoroutinesRoom.execute(database, false, new Callable<List<VideoPlayRecordEntity>>() {
            @Override
            public List<VideoPlayRecordEntity> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int userIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    final int videoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                    final int chapterIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_id");
                    final int lastPosIdx = CursorUtil.getColumnIndexOrThrow(cursor, "last_pos");
                    final int updatedAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                    final int syncedAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "sync_at");
                    final List<VideoPlayRecordEntity> result =
                            new ArrayList<VideoPlayRecordEntity>(cursor.getCount());
                    VideoPlayRecordEntity item;
                    while (cursor.moveToNext()) {
                        item = new VideoPlayRecordEntity();
                        item.userId = cursor.getString(userIdIdx);
                        item.videoId = cursor.getString(videoIdIdx);
                        item.chapterId = cursor.getString(chapterIdIdx);
                        item.lastPos = cursor.getLong(lastPosIdx);
                        item.updatedAt = cursor.getLong(updatedAtIdx);
                        item.syncAt = cursor.getLong(syncedAtIdx);
                        result.add(item);
                    }

                    return result;
                } finally {
                    cursor.close();
                    // Hands the query back to Room's pool after the cursor is closed; after this
                    // the query object must not be run again.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryPlayRecord(final String userId, final String videoId,
            final Continuation<? super VideoPlayRecordEntity> $completion) {
        // LIMIT 1 keeps at most one row for the user and video pair; turning that row into an
        // entity is left to PlayRecordSingleQuery.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_video_play_record WHERE user_id = ? AND video_id = ? LIMIT 1", 2);
        PlayRecordDaoImpl.bindNullable(query, 1, userId);
        PlayRecordDaoImpl.bindNullable(query, 2, videoId);
        return CoroutinesRoom.execute(database, false, new PlayRecordSingleQuery(this, query), $completion);
    }

    @Override
    public Object findChapter(final String userId, final String videoId, final String chapterId,
            final Continuation<? super VideoPlayRecordEntity> $completion) {
        // The same lookup narrowed further by chapter_id, with three placeholders bound in the
        // order of the WHERE clause.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_video_play_record WHERE user_id = ? AND video_id = ? AND chapter_id = ? LIMIT 1", 3);
        PlayRecordDaoImpl.bindNullable(query, 1, userId);
        PlayRecordDaoImpl.bindNullable(query, 2, videoId);
        PlayRecordDaoImpl.bindNullable(query, 3, chapterId);
        return CoroutinesRoom.execute(database, false, new PlayRecordSingleQueryAlt(this, query), $completion);
    }

    @Override
    public Object listNeedUpload(final String userId, final int limit,
            final Continuation<? super List<VideoPlayRecordEntity>> $completion) {
        // Lists records changed since their last sync: one with sync_at 150 and updated_at 200 is
        // listed, while one with equal values is not. Results come newest first and are capped by
        // limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_video_play_record WHERE user_id = ? AND sync_at < updated_at ORDER BY updated_at DESC LIMIT ?", 2);
        PlayRecordDaoImpl.bindNullable(query, 1, userId);
        query.bindLong(2, limit);
        return CoroutinesRoom.execute(database, false, new PlayRecordListQuery(this, query), $completion);
    }

    @Override
    public Object insertPlayRecord(final VideoPlayRecordEntity record, final Continuation<? super Long> $completion) {
        // True runs the callable in a Room transaction, and the callable opens its own transaction
        // nested inside it.
        return CoroutinesRoom.execute(database, true, new PlayRecordInsertCallable2(this, record), $completion);
    }

    @Override
    public Object insertPlayRecords(final List<VideoPlayRecordEntity> records, final Continuation<? super long[]> $completion) {
        // All records go in one transaction, so a failure writes none of them; the ids array
        // follows the list order.
        return CoroutinesRoom.execute(database, true, new PlayRecordInsertAllCallable(this, records), $completion);
    }
}
