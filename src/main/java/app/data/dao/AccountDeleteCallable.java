/*
 * Deletes one account row by id: binds the id into the DAO's shared delete statement, runs it in a
 * transaction and returns Unit.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * 删除账号信息
 */
public class AccountDeleteCallable  implements Callable<Unit> {
    public final AccountDaoImpl dao;
    public final String accountId;

    public AccountDeleteCallable(AccountDaoImpl dao, String account_id) {
        this.dao = dao;
        this.accountId = account_id;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement _stmt = dao.deleteStatement.acquire();
        if (accountId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, accountId);
        }
        // Binding happens before the transaction; if the update throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back.
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            // Releasing after the transaction ends hands the shared statement back for the next
            // caller.
            dao.deleteStatement.release(_stmt);
        }
    }
}
