/*
 * Maps every row of the search history query into SearchHistoryEntity objects, keeping the order
 * the query returns. LiveData built by SearchHistoryDaoImpl.loadSearchHistory can call it many
 * times. For that reason call closes only its cursor and leaves the bound query in place for the
 * next run.
 */
package app.story.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.story.cache.entity.SearchHistoryEntity;

public class SearchHistoryQuery implements Callable<List<SearchHistoryEntity>> {

    /**
     * Supplies the database the query runs against.
     */
    public final SearchHistoryDaoImpl dao;

    /**
     * Already bound with the limit by the dao; every rerun reuses that binding.
     */
    public final RoomSQLiteQuery statement;

    public SearchHistoryQuery(SearchHistoryDaoImpl __db, RoomSQLiteQuery statement) {
        this.dao = __db;
        this.statement = statement;
    }

    // The query is released only when this callable is collected, so it can be run again.
    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public List<SearchHistoryEntity> call() {
        // Each run opens a new cursor on the same statement, without a transaction.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Throws if the result lacks either column, so a schema mismatch fails on the first
            // run.
            final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "_keyword");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_updated_at");
            // Sized to the row count; an empty table yields an empty list.
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistoryEntity _item;
                _item = new SearchHistoryEntity();
                final String _tmpKeyword;
                _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                _item.setKeyword(_tmpKeyword);
                final long _tmpUpdated_at;
                _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdatedAt(_tmpUpdated_at);
                _result.add(_item);
            }
            // The list is returned from inside try, so the finally still closes the cursor before
            // the caller gets it.
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
