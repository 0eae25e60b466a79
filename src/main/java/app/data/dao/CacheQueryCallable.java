/*
 * Maps the first row of a pooled cache query to a CacheEntity, or returns null when no row
 * matches; the cursor is closed and the query released whatever happens.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.mine.db.entity.CacheEntity;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public class CacheQueryCallable implements Callable<CacheEntity> {
    public final CacheDaoImpl dao;
    /**
     * Pooled query with its _key argument bound; released at the end of call.
     */
    public final RoomSQLiteQuery query;

    public CacheQueryCallable(CacheDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    @Nullable
    public CacheEntity call() {

        CacheEntity _result = null;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Resolving indexes first makes a missing column fail before any entity is built.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            // Later rows are ignored; the DAO's query limits itself to one anyway.
            if (_cursor.moveToFirst()) {
                _result = new CacheEntity();
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                // the entity's key is non-null; a null column value is rejected here
                Intrinsics.checkNotNullParameter(_tmpKey, "<set-?>");
                _result.key = _tmpKey;
                _result.value = _cursor.getString(_cursorIndexOfValue);
                // Timestamps are read as longs, matching how the insert adapter binds them.
                _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the query to Room's pool, so this callable runs once.
            query.release();
        }
    }
}
