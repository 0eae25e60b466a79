/*
 * Keeps the ads of each position in tb_ad. insertAll writes a batch, deleteByPosition clears one
 * position, and findByPosition watches the ads shown at a given moment. Each write runs in its own
 * transaction and asserts that it is not called from inside a suspending transaction. A read
 * returns LiveData that runs its query again whenever tb_ad changes while it is observed.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

import app.cache.entity.AdEntity;

/**
 * Room implementation of AdDao over the table tb_ad.
 */
public final class AdDaoImpl implements AdDao {
    private final RoomDatabase database;
    /**
     * INSERT OR REPLACE: an ad whose key already exists overwrites the stored row instead of
     * failing the batch.
     */
    private final EntityInsertionAdapter<AdEntity> insertAdapter;
    /**
     * Compiled once and reused; each use must acquire it and then release it.
     */
    private final SharedSQLiteStatement deleteByPositionStatement;

    public AdDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AdEntity>(database) {
            @Override
            public String createQuery() {
                // The column order matches the bind indexes 1 to 9 used in bind.
                return "INSERT OR REPLACE INTO `tb_ad` (`id`,`adv_id`,`position`,`rule_id`,`image`,`path`,`title`,`start_time`,`end_time`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AdEntity value) {
                // The id is bound directly, while the nullable text columns go through bindText so
                // that null is stored as SQL NULL.
                statement.bindString(1, value.id);
                bindText(statement, 2, value.getAdId());
                bindText(statement, 3, value.getPosition());
                bindText(statement, 4, value.getRuleId());
                bindText(statement, 5, value.getImgUrl());
                bindText(statement, 6, value.getTargetUrl());
                bindText(statement, 7, value.getTitle());
                statement.bindLong(8, value.getStartTime());
                statement.bindLong(9, value.getEndTime());
            }
        };
        this.deleteByPositionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_ad WHERE position = ?";
            }
        };
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public LiveData<List<AdEntity>> findByPosition(final String position, final long now) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM tb_ad WHERE position = ? AND start_time <= ? AND end_time >= ?", 3);
        statement.bindString(1, position);
        statement.bindLong(2, now);
        statement.bindLong(3, now);
        // Watches only tb_ad. The Callable reruns the same bound query on every change to that
        // table.
        return database.getInvalidationTracker().createLiveData(new String[]{"tb_ad"}, false, new Callable<List<AdEntity>>() {
            @Override
            public List<AdEntity> call() {
                // The cursor is closed in the finally block, even when a column lookup throws.
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int advIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adv_id");
                    final int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    final int ruleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rule_id");
                    final int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    final int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    final int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    final List<AdEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final AdEntity item = new AdEntity();
                        item.id = cursor.getString(idIndex);
                        // Text columns are checked with isNull so that SQL NULL becomes a Java
                        // null, not a string.
                        item.setAdId(cursor.isNull(advIdIndex) ? null : cursor.getString(advIdIndex));
                        item.setPosition(cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex));
                        item.setRuleId(cursor.isNull(ruleIdIndex) ? null : cursor.getString(ruleIdIndex));
                        item.setImgUrl(cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex));
                        item.setTargetUrl(cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                        item.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        item.setStartTime(cursor.getLong(startIndex));
                        item.setEndTime(cursor.getLong(endIndex));
                        result.add(item);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object is shared by every rerun, so it is released only when the
                // Callable itself is collected.
                statement.release();
            }
        });
    }

    @Override
    public void deleteByPosition(final String position) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteByPositionStatement.acquire();
        statement.bindString(1, position);
        // setTransactionSuccessful runs only after the delete succeeds, so a throw rolls the
        // delete back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally, so the shared statement can be used again even after a failure.
            deleteByPositionStatement.release(statement);
        }
    }

    @Override
    public void insertAll(final List<AdEntity> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is one transaction: a failure partway through rolls back every row,
            // and an empty list commits nothing.
            insertAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
