/*
 * Inserts one play record through the DAO's shared insertionAdapter inside a transaction and
 * returns its row id as a boxed Long.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.mine.db.entity.VideoPlayRecordEntity;

/**
插入操作
 */
public class PlayRecordInsertCallable2 implements Callable{
    public final PlayRecordDaoImpl2 dao;
    public final VideoPlayRecordEntity playRecord;

    public PlayRecordInsertCallable2(PlayRecordDaoImpl2  playRecordDao, VideoPlayRecordEntity playRecord) {
        this.dao = playRecordDao;
        this.playRecord = playRecord;
    }
    @Override
    public Object call() {
        dao.database.beginTransaction();
        try {
            long result = dao.insertionAdapter.insertAndReturnId(playRecord);
            dao.database.setTransactionSuccessful();
            // Returning inside try still runs endTransaction in finally, and it commits because
            // the transaction was marked successful just before.
            return result;
        } finally {
            dao.database.endTransaction();
        }

    }
}
