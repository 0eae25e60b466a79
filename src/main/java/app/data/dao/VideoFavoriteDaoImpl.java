/*
 * Room data access for the tb_video_favorite table: it adds or replaces a user's favorite, removes
 * one, looks one up, and offers a live list of the user's favorites. The constructor builds a
 * shared upsert adapter and a shared DELETE statement that every call reuses. Writes go through
 * CoroutinesRoom with a transaction and open their own nested one. Single reads release their
 * pooled query after one run. The LiveData list keeps its query until its callable is finalized,
 * because it reruns on every change to the table.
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

import app.mine.db.entity.VideoFavoriteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO implementation for managing video favorites in the database.
 */
@SuppressWarnings("unchecked")
public final class VideoFavoriteDaoImpl implements VideoFavoriteDao {
    /**
     * The database against which every statement, query and transaction in this class runs.
     */
    public final RoomDatabase database;

    /**
     * Prepared upsert whose bind fills placeholders 1 to 3 in the order of the column list.
     */
    public final EntityInsertionAdapter<VideoFavoriteEntity> insertionAdapter;

    public final SharedSQLiteStatement deleteStatement;


    public VideoFavoriteDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<VideoFavoriteEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that matches an existing one on a unique or primary key
                // constraint replaces it instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `tb_video_favorite` (`user_id`,`video_id`,`updated_at`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoFavoriteEntity entity) {
                // A null userId or videoId is stored as SQL NULL. updatedAt is a primitive, so it
                // always binds a number.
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

                statement.bindLong(3, entity.updatedAt);
            }
        };
        // One compiled DELETE is reused across calls; each acquire needs a release, which
        // deleteVideoFavorite does in its finally.
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Parameter 1 is video_id and parameter 2 is user_id, the same order as the
                // method's arguments, so the binding in deleteVideoFavorite must keep this order.
                return "DELETE FROM tb_video_favorite WHERE video_id=? AND user_id = ?";
            }
        };
    }

    /**
     * Deletes the user's favorite for one video inside a Room transaction. Removing a favorite
     * that does not exist changes no rows and still completes with Unit.
     */
    @Override
    public Object deleteVideoFavorite(final String videoId, final String userId,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement stmt = deleteStatement.acquire();
                // A null id binds NULL, and since = never matches NULL, a null argument deletes
                // nothing.
                if (videoId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, videoId);
                }

                if (userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, userId);
                }

                // The transaction is marked successful only after the delete runs, so a failing
                // delete is rolled back by endTransaction and the statement is still released.
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteStatement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns a LiveData that emits up to count of the user's favorites and reruns the query
     * whenever tb_video_favorite changes. The query has no ORDER BY, so row order is whatever
     * SQLite returns.
     */
    @Override
    public LiveData<List<VideoFavoriteEntity>> getVideoFavorites(String userId, int count) {
        final String sql = "SELECT * FROM tb_video_favorite " + "WHERE user_id = ? " + "LIMIT ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        // index++ binds userId at 1 and leaves index at 2 for the limit.
        int index = 1;
        query.bindString(index++, userId);
        query.bindLong(index, count);

        // Watching this table name is what makes a write to it trigger a reload; false means each
        // reload runs outside a transaction.
        return database.getInvalidationTracker()
                .createLiveData(new String[] {"tb_video_favorite"}, false,
                        new Callable<List<VideoFavoriteEntity>>() {
                            @Override
                            public List<VideoFavoriteEntity> call() {
                                // Runs again on every reload, so the cursor is closed here but the
                                // query is kept for the next run.
                                final Cursor cursor = DBUtil.query(database, query, false, null);
                                try {
                                    final int userIdIdx = CursorUtil.getColumnIndexOrThrow(cursor,
                                            "user_id");
                                    final int videoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor,
                                            "video_id");
                                    final int updatedAtIdx = CursorUtil.getColumnIndexOrThrow(
                                            cursor, "updated_at");
                                    final List<VideoFavoriteEntity> result =
                                            new ArrayList<VideoFavoriteEntity>(cursor.getCount());
                                    VideoFavoriteEntity item;
                                    while (cursor.moveToNext()) {
                                        item = new VideoFavoriteEntity();
                                        item.userId = cursor.getString(userIdIdx);
                                        item.videoId = cursor.getString(videoIdIdx);
                                        item.updatedAt = cursor.getLong(updatedAtIdx);
                                        result.add(item);
                                    }
                                    return result;
                                } finally {
                                    cursor.close();
                                }
                            }

                            // The query is released only when the garbage collector finalizes this
                            // callable, because the LiveData may run the query many times before
                            // that.
                            @Override
                            public void finalize() {
                                query.release();
                            }
                        });
    }

    /**
     * Looks up one favorite for a user and video; the coroutine completes with null when no row
     * matches.
     */
    @Override
    public Object findVideoFavorite(String userId, String videoId,
            Continuation<? super VideoFavoriteEntity> continuation) {
        final String sql =
                "SELECT * FROM tb_video_favorite " + "WHERE user_id = ? AND video_id= ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        int index = 1;
        if (userId == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, userId);
        }

        index = 2;
        if (videoId == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, videoId);
        }

        return CoroutinesRoom.execute(database, false, new Callable<VideoFavoriteEntity>() {
            @Override
            public VideoFavoriteEntity call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int userIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    final int videoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                    final int updatedAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");

                    VideoFavoriteEntity result = null;
                    // moveToFirst returns false on an empty cursor, so result stays null.
                    if (cursor.moveToFirst()) {
                        result = new VideoFavoriteEntity();
                        result.userId = cursor.getString(userIdIdx);
                        result.videoId = cursor.getString(videoIdIdx);
                        result.updatedAt = cursor.getLong(updatedAtIdx);
                    }

                    return result;
                } finally {
                    cursor.close();
                    // Released right after one run, unlike the LiveData query, because this
                    // callable runs only once.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Inserts or replaces a favorite in a transaction and completes with the row id that
     * insertAndReturnId reports.
     */
    @Override
    public Object insertVideoFavorite(final VideoFavoriteEntity videoFavorite,
            Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    long rowId = insertionAdapter.insertAndReturnId(videoFavorite);
                    database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
