/*
 * Writes one account through the DAO's insert-or-replace adapter inside a transaction and returns
 * Unit.
 */
package app.data.dao;

import app.mine.db.entity.AccountEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * 写入账号信息
 */
public class AccountInsertCallable implements Callable<Unit> {
    public final AccountDaoImpl dao;
    public final AccountEntity account;

    public AccountInsertCallable(AccountDaoImpl dao, AccountEntity account) {
        this.dao = dao;
        this.account = account;
    }

    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(account);
            // Reached only if the insert did not throw; otherwise endTransaction rolls the write
            // back.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
