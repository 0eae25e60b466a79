/*
 * Implements the account DAO over the tb_account table with Room. Each public method hands a
 * Callable to CoroutinesRoom.execute, flagged as a transaction for insert and delete and not for
 * loadUser; the callables reach back into this object's public database, insertAdapter and
 * deleteStatement fields. Inserts replace a conflicting row, and deletes and lookups match on
 * user_id.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mine.db.entity.AccountEntity;

/**
 * 账号信息
 */
public final class AccountDaoImpl implements AccountDao {
    public final RoomDatabase database;

    /**
     * Reusable INSERT OR REPLACE statement used by AccountInsertCallable; bind fills its nine
     * placeholders in column-list order.
     */
    public final EntityInsertionAdapter<AccountEntity> insertAdapter;

    /**
     * Pooled delete-by-id statement; AccountDeleteCallable acquires it and must release it when
     * done.
     */
    public final SharedSQLiteStatement deleteStatement;

    public AccountDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AccountEntity>(database) {
            @Override
            public String createQuery() {
                // The ninth column name, trailing spaces included, must stay identical to the name
                // AccountQueryCallable looks up.
                return "INSERT OR REPLACE INTO `tb_account` (`user_id`,`user_nick`,`avatar`,`address`,`vip_valid_date`,`is_vip`,`is_forever_vip`,`vip_status_desc`,`is_subscribe_vip                        `) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AccountEntity value) {
                statement.bindLong(1, value.userId);
                // Nullable text fields bind SQL NULL rather than a string; the numeric fields bind
                // directly.
                if (value.userNick == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.userNick);
                }
                if (value.avatar == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.avatar);
                }
                if (value.address == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.address);
                }
                if (value.vipValidDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.vipValidDate);
                }
                statement.bindLong(6, value.isVip);
                statement.bindLong(7, value.isForeverVip);
                if (value.vipStatusDesc == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.vipStatusDesc);
                }
                // The boolean is stored as 1 for true and 0 for false; AccountQueryCallable reads
                // any nonzero value back as true.
                final int _tmp = value.isSubscribeVip ? 1 : 0;
                statement.bindLong(9, _tmp);
            }
        };
        new EntityDeletionOrUpdateAdapter<AccountEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tb_account` WHERE `user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AccountEntity value) {
                statement.bindLong(1, value.userId);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tb_account WHERE user_id = ?";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final AccountEntity account, final Continuation<? super Unit> $completion) {
        // The result comes back through the continuation; the insert runs in a transaction.
        return CoroutinesRoom.execute(database, true, new AccountInsertCallable(this, account), $completion);
    }

    @Override
    public Object delete(final String userId, final Continuation<? super Unit> $completion) {
        // A null userId binds NULL, and since user_id = NULL matches nothing in SQL, no row is
        // deleted.
        return CoroutinesRoom.execute(database, true, new AccountDeleteCallable(this, userId), $completion);
    }

    @Override
    public Object loadUser(final String userId, final Continuation<? super AccountEntity> $completion) {
        // The query comes from Room's pool with one argument slot; AccountQueryCallable releases
        // it after reading, so it must not be reused after this call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_account WHERE user_id = ? LIMIT 1", 1);
        // As with delete, a null id matches no row, so the lookup then yields null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        return CoroutinesRoom.execute(database, false, new AccountQueryCallable(this, _statement), $completion);
    }
}
