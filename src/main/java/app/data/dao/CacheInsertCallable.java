/*
 * Writes a batch of cache entries through the DAO's insert adapter inside one transaction and
 * returns Unit.
 */
package app.data.dao;

import app.mine.db.entity.CacheEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * 写入缓存数据
 */
public class CacheInsertCallable implements Callable<Unit> {
    public final CacheDaoImpl dao;
    public final CacheEntity[] entities;

    public CacheInsertCallable(CacheDaoImpl dao, CacheEntity[] entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(entities);
            // Skipped if any insert throws, so endTransaction then rolls back the whole batch.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
