/*
 * Writes and reads hot search keywords in the tb_hot_key table through Room. The constructor
 * builds an insertion adapter that HotKeyInsertTask later uses. insertHotKeys and getAll each hand
 * a Callable to CoroutinesRoom, which runs it and resumes the given continuation with its result.
 */
package app.story.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.story.cache.entity.HotKeyEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HotKeyDaoImpl implements HotKeyDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<HotKeyEntity> __insertionAdapterOfHotKeyEntity;

    public HotKeyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHotKeyEntity = new EntityInsertionAdapter<HotKeyEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing one on a unique key replace
                // it rather than fail the insert.
                return "INSERT OR REPLACE INTO `tb_hot_key` (`_hotKey`,`_hight_light`,`created_at`,`updated_at`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HotKeyEntity value) {
                if (value.getKeyword() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKeyword());
                }
                final int _tmp;
                // The boolean is stored as an integer, 1 for true and 0 for false; HotKeyQuery
                // reads any non-zero value back as true.
                _tmp = value.getHighlight() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3, value.getCreatedAt());
                stmt.bindLong(4, value.getUpdatedAt());
            }
        };
        // The delete statement is created but not kept.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tb_hot_key where _hotKey=?";
                return _query;
            }
        };
    }

    public Object insertHotKeys(List<HotKeyEntity> hotKeys, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the task in a transaction. The task also opens its own
        // transaction on the same database.
        return CoroutinesRoom.execute(__db, true, new HotKeyInsertTask(this, hotKeys), continuation);
    }

    public Object getAll(Continuation<? super List<HotKeyEntity>> continuation) {
        // The query takes no arguments. HotKeyQuery releases it after one run, so each getAll call
        // acquires a fresh one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_hot_key", 0);
        return CoroutinesRoom.execute(__db, false, new HotKeyQuery(this, _statement), continuation);
    }
}
