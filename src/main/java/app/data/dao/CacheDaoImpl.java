/*
 * Implements the cache DAO over tb_cache with Room: insert writes an array of entries through an
 * INSERT OR REPLACE adapter in a transaction, and select looks up one entry by _key through a
 * pooled query. Both methods pass a Callable to CoroutinesRoom.execute, which reads this object's
 * public database and insertAdapter fields.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mine.db.entity.CacheEntity;

/**
 * 缓存信息
 */
public final class CacheDaoImpl implements CacheDao {
    public final RoomDatabase database;

    /**
     * Shared by every insert; a row that conflicts on a unique key is replaced rather than raising
     * an error.
     */
    public final EntityInsertionAdapter<CacheEntity> insertAdapter;

    public CacheDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<CacheEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_cache` (`_key`,`value`,`created_at`,`updated_at`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CacheEntity value) {
                // A null key or value binds SQL NULL; the two timestamps bind as longs.
                if (value.key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.key);
                }
                if (value.value == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.value);
                }
                statement.bindLong(3, value.createdAt);
                statement.bindLong(4, value.updatedAt);
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tb_cache where _key=?";
                return _query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tb_cache";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final CacheEntity[] entities, final Continuation<? super Unit> $completion) {
        // The whole array goes in one transaction, so a failure rolls back every entry; an empty
        // array writes nothing.
        return CoroutinesRoom.execute(database, true, new CacheInsertCallable(this, entities), $completion);
    }

    @Override
    public Object select(final String key, final Continuation<? super CacheEntity> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_cache WHERE _key = ? LIMIT 1", 1);
        // A null key binds NULL, which matches no row, so select then yields null.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        // The query is released by CacheQueryCallable and must not be reused after this call.
        return CoroutinesRoom.execute(database, false, new CacheQueryCallable(this, _statement), $completion);
    }
}
