/*
 * A Room data access object for the tb_favorite table, which holds one user/story pair and an
 * updated_at value per favorite. The constructor builds one insertion adapter and one shared
 * delete statement, and the methods below reuse them. insertFavorite and deleteFavorite run
 * through CoroutinesRoom.execute inside a transaction, and findFavorite runs the same way without
 * one. getFavorites instead returns LiveData that reruns its query each time tb_favorite is
 * invalidated. Each query statement is released after one run, except the one behind the LiveData,
 * which stays alive for reruns.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

import app.mine.db.entity.FavoriteEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FavoriteDaoImpl implements FavoriteAudioDao {
    /**
     * The database that every statement and transaction in this class goes through.
     */
    public final RoomDatabase __db;
    /**
     * Writes FavoriteEntity rows. Because of OR REPLACE, a row that breaks a uniqueness constraint
     * of the table replaces the clashing row instead of failing.
     */
    public final EntityInsertionAdapter<FavoriteEntity> __insertionAdapterOfFavoriteEntity;
    /**
     * Delete statement that deleteFavorite acquires and then releases in its finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;
    public FavoriteDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_favorite` (`user_id`,`story_id`,`updated_at`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final FavoriteEntity entity) {
                // Null strings are bound as SQL NULL through a separate branch, so bindString is
                // never called with null.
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
                // updatedAt is a primitive long, so it is always bound and has no null branch.
                statement.bindLong(3, entity.updatedAt);
            }
        };
        this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is story_id and the second is user_id, and deleteFavorite
                // binds its arguments in that order.
                final String _query = "DELETE FROM tb_favorite WHERE story_id=? AND user_id = ?";
                return _query;
            }
        };
    }

    @Override
    public Object insertFavorite(final FavoriteEntity favorite,
            final Continuation<? super Long> $completion) {
        // The second argument, true, asks CoroutinesRoom to run the callable as a transaction on
        // its background path. The result is returned to the caller through $completion.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId gives back the SQLite row id of the written row.
                    final Long _result = __insertionAdapterOfFavoriteEntity.insertAndReturnId(favorite);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // If the insert throws, endTransaction runs without setTransactionSuccessful,
                    // so the transaction is rolled back.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<FavoriteEntity>> getFavorites(final String userId, final int limit) {
        final String _sql = "SELECT * FROM tb_favorite WHERE user_id = ? LIMIT ?";
        // The statement is acquired with two slots, one for user_id and one for LIMIT.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        // Room reruns the callable each time tb_favorite changes and pushes the new list to
        // observers. The false argument means the rerun does not happen inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tb_favorite"}, false, new Callable<List<FavoriteEntity>>() {
            @Override
            public List<FavoriteEntity> call() throws Exception {
                // The false argument returns the cursor without copying it, and the null means
                // there is no cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    // The list is sized to the row count. With no matching rows the result is an
                    // empty list, not null.
                    final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavoriteEntity _item;
                        _item = new FavoriteEntity();
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item.userId = _tmpUserId;
                        final String _tmpStoryId;
                        _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        _item.storyId = _tmpStoryId;
                        _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement is released only when this callable is finalized, because the
                // LiveData may run the same bound statement many times.
                _statement.release();
            }
        });
    }

    @Override
    public Object findFavorite(final String userId, final String storyId,
            final Continuation<? super FavoriteEntity> $completion) {
        final String _sql = "SELECT * FROM tb_favorite WHERE user_id = ? AND story_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null userId is bound as SQL NULL. Since user_id = NULL is never true in SQL, the query
        // then matches no rows and the result is null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (storyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, storyId);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<FavoriteEntity>() {
            @Override
            public FavoriteEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final FavoriteEntity _result;
                    // Only the first row is mapped, and any further matches are ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new FavoriteEntity();
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _result.userId = _tmpUserId;
                        final String _tmpStoryId;
                        _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                        _result.storyId = _tmpStoryId;
                        _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement is released right after its single run, unlike the long-lived
                    // one in getFavorites.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteFavorite(final String storyId, final String userId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared delete statement is taken here. It must be handed back in the finally
                // block so later calls can reuse it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
                int _argIndex = 1;
                // The bind order follows the SQL text: storyId goes to slot 1 and userId to slot
                // 2, which is the reverse of findFavorite.
                if (storyId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, storyId);
                }
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                __db.beginTransaction();
                try {
                    // The count of deleted rows is dropped, so deleting a pair that does not exist
                    // still completes normally.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteFavorite.release(_stmt);
                }
            }
        }, $completion);
    }
}
