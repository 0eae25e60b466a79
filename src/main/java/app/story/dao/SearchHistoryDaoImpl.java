/*
 * Stores recent search keywords in tb_search_history and exposes them as observable data. Writes
 * run synchronously on the calling thread, each in its own transaction. They use an insertion
 * adapter and two shared delete statements made once in the constructor. Reads return LiveData
 * that reruns a SearchHistoryQuery whenever the table changes.
 */
package app.story.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.story.cache.entity.SearchHistoryEntity;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

    // Compiled once and reused, so each use must pair acquire with release, as deleteByKeyword
    // does.
    public final SharedSQLiteStatement __preparedStmtOfDeleteByKeyword;

    // Shared the same way; its statement binds nothing and removes all rows.
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // A row that clashes on a unique key is replaced rather than rejected, and its
                // _updated_at is overwritten with the new value.
                return "INSERT OR REPLACE INTO `tb_search_history` (`_keyword`,`_updated_at`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                if (value.getKeyword() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKeyword());
                }
                stmt.bindLong(2, value.getUpdatedAt());
            }
        };
        this.__preparedStmtOfDeleteByKeyword = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tb_search_history WHERE _keyword=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tb_search_history";
                return _query;
            }
        };
    }

    @Override
    public void insert(SearchHistoryEntity history) {
        // Room's guard that this blocking write is not issued from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Any failure skips setTransactionSuccessful, so the insert is rolled back by
            // endTransaction.
            __insertionAdapterOfSearchHistoryEntity.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByKeyword(String keyword) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyword.acquire();
        // A null keyword binds SQL NULL. Because NULL = NULL is not true in SQL,
        // deleteByKeyword(null) removes no rows.
        if (keyword == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, keyword);
        }
        // Binding happens before the transaction opens, but the delete itself runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends so the next delete can acquire the shared
            // statement again.
            __preparedStmtOfDeleteByKeyword.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // No argument is bound, so every row of the table is deleted.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<SearchHistoryEntity>> loadSearchHistory(int limit) {
        // Rows are sorted by _updated_at descending, then cut to limit. With 25 stored rows and
        // limit 10, only the 10 most recent come back. A negative limit means no limit in SQLite.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_search_history ORDER BY _updated_at DESC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        // Naming the table ties the LiveData to invalidations of tb_search_history, and false
        // means the query runs without a transaction. The same callable, with its already bound
        // statement, runs again on each change.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tb_search_history"}, false, new SearchHistoryQuery(this, _statement));
    }
}
