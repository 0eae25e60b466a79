/*
 * A Room data access object for tb_play_record, which keeps one row per user and story with a
 * chapter id, a last position and two timestamps. Reads bind their arguments into a
 * RoomSQLiteQuery and hand it to a callable class that maps the rows and then releases the query.
 * The suspend methods run it through CoroutinesRoom.execute, and inserts use the shared insertion
 * adapter inside a transaction. deleteOldRecordsByUser is a blocking method that trims a user's
 * history in place. The helper callables reach this class's public __db and adapter fields
 * directly.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.mine.db.entity.PlayRecordEntity;
import kotlin.coroutines.Continuation;

public final class PlayRecordDaoImpl implements PlayRecordDao {
    /**
     * The database used by this class and by every helper callable that receives this DAO.
     */
    public final RoomDatabase __db;
    /**
     * Insertion adapter shared by PlayRecordInsertCallable and PlayRecordsInsertCallable. With OR
     * REPLACE, a row that clashes with a uniqueness constraint replaces the existing row.
     */
    public final EntityInsertionAdapter<PlayRecordEntity> __insertionAdapterOfPlayRecordEntity;
    /**
     * Trim statement acquired and then released by deleteOldRecordsByUser.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteOldRecords;
    public PlayRecordDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayRecordEntity = new EntityInsertionAdapter<PlayRecordEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_play_record` (`user_id`,`story_id`,`chapter_id`,`last_pos`,`updated_at`,`sync_at`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final PlayRecordEntity entity) {
                if (entity.userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.userId);
                }
                if (entity.storyId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.storyId);
                }
                if (entity.chapterId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.chapterId);
                }
                statement.bindLong(4, entity.lastPos);
                statement.bindLong(5, entity.updatedAt);
                statement.bindLong(6, entity.syncAt);
            }
        };
        this.__preparedStmtOfDeleteOldRecords = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery keeps the story_id values of the ? newest rows by updated_at among
                // this user's rows. The user's rows for any other story are deleted. Example: limit 2,
                // stories A at 30, B at 20, C at 10 leaves A and B and removes C.
                final String _query = "DELETE FROM tb_play_record WHERE user_id = ?1 AND story_id NOT IN(SELECT story_id FROM tb_play_record WHERE user_id = ?1 ORDER BY updated_at DESC LIMIT ?2)";
                return _query;
            }
        };
    }

    public Object getRecentPlayRecords(final String userId, final int limit,
            final Continuation<? super List<PlayRecordEntity>> $completion) {
        // Returns up to limit rows for the user, newest updated_at first. For example, limit 3
        // with five rows returns the three most recent.
        final String _sql = "SELECT * FROM tb_play_record WHERE user_id = ? ORDER BY updated_at DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        // The callable is inlined here rather than delegated to a helper class. It still releases
        // the statement in finally after its one run.
        return CoroutinesRoom.execute(__db, false, new Callable<List<PlayRecordEntity>>() {
            @Override
            public List<PlayRecordEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
                    final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
                    final int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
                    final List<PlayRecordEntity> _result = new ArrayList<PlayRecordEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlayRecordEntity _item;
                        _item = new PlayRecordEntity();
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item.userId = _tmpUserId;
                        final String _tmpStoryId;
                        _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        _item.storyId = _tmpStoryId;
                        final String _tmpChapterId;
                        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
                        _item.chapterId = _tmpChapterId;
                        _item.lastPos = _cursor.getLong(_cursorIndexOfLastPos);
                        _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _item.syncAt = _cursor.getLong(_cursorIndexOfSyncAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getPlayRecord(final String userId, final String storyId,
            final Continuation<? super PlayRecordEntity> $completion) {
        // A null userId or storyId is bound as SQL NULL, which no = comparison matches, so the
        // result is then null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_play_record WHERE user_id = ? AND story_id = ? LIMIT 1", 2);
        bindNullable(_statement, 1, userId);
        bindNullable(_statement, 2, storyId);
        return CoroutinesRoom.execute(__db, false, new FirstPlayRecordCallable(this, _statement), $completion);
    }

    @Override
    public Object findLastPlayRecord(final String userId, final Continuation<? super PlayRecordEntity> $completion) {
        // With updated_at DESC and LIMIT 1, the single row is the user's most recently updated
        // record, or null if the user has none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_play_record WHERE user_id = ? ORDER BY updated_at DESC LIMIT 1", 1);
        bindNullable(_statement, 1, userId);
        return CoroutinesRoom.execute(__db, false, new FirstPlayRecordQueryCallable(this, _statement), $completion);
    }

    @Override
    public Object listNeedUpload(final String userId, final int limit,
            final Continuation<? super List<PlayRecordEntity>> $completion) {
        // Picks rows changed since their last sync. For example, sync_at 100 with updated_at 150
        // is selected, while sync_at 150 with updated_at 150 is not. The rows are returned newest
        // first, capped at limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_play_record WHERE user_id = ? AND sync_at < updated_at ORDER BY updated_at DESC LIMIT ?", 2);
        bindNullable(_statement, 1, userId);
        _statement.bindLong(2, limit);
        return CoroutinesRoom.execute(__db, false, new PlayRecordListCallable(this, _statement), $completion);
    }

    @Override
    public Object insertPlayRecord(final PlayRecordEntity record, final Continuation<? super Long> $completion) {
        // The true argument runs the insert in a transaction, and the callable returns the new row
        // id.
        return CoroutinesRoom.execute(__db, true, new PlayRecordInsertCallable(this, record), $completion);
    }

    @Override
    public Object insertPlayRecords(final List<PlayRecordEntity> records, final Continuation<? super long[]> $completion) {
        // All rows are inserted in one transaction, so a failure in any row rolls back the whole
        // batch.
        return CoroutinesRoom.execute(__db, true, new PlayRecordsInsertCallable(this, records), $completion);
    }

    @Override
    public void deleteOldRecordsByUser(final String userId, final int limit) {
        // This method blocks the thread that calls it. Room's check here makes it fail if called
        // from inside a suspending transaction, where blocking work is not allowed.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldRecords.acquire();
        if (userId == null) {
            _stmt.bindNull(1);
        } else {
            // ?1 appears twice in the SQL but is one numbered parameter, so binding slot 1 once
            // covers both uses.
            _stmt.bindString(1, userId);
        }
        // The limit goes to ?2, the number of most recent stories kept for this user.
        _stmt.bindLong(2, limit);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The shared statement is returned whether the delete succeeds or throws, so later
            // calls can acquire it again.
            __preparedStmtOfDeleteOldRecords.release(_stmt);
        }
    }

    /**
     * Binds SQL NULL for a null value and a string otherwise. Used by the delegating query methods
     * above.
     */
    static void bindNullable(final RoomSQLiteQuery statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
