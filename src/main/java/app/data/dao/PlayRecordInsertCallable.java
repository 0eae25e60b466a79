/*
 * Inserts or replaces one PlayRecordEntity through the DAO's shared insertion adapter within a
 * transaction, and returns the row id. PlayRecordDaoImpl.insertPlayRecord hands it to
 * CoroutinesRoom.execute.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.mine.db.entity.PlayRecordEntity;

public class PlayRecordInsertCallable implements Callable {
    public final PlayRecordDaoImpl dao;
    public final PlayRecordEntity playRecord;

    public PlayRecordInsertCallable(PlayRecordDaoImpl dao, PlayRecordEntity playRecord) {
        this.dao = dao;
        this.playRecord = playRecord;
    }

    @Override
    public Object call() {
        dao.__db.beginTransaction();

        try {
            long id = dao.__insertionAdapterOfPlayRecordEntity.insertAndReturnId(this.playRecord);
            dao.__db.setTransactionSuccessful();
            return id;
        } finally {
            // Without setTransactionSuccessful, which a failed insert never reaches,
            // endTransaction rolls the write back.
            dao.__db.endTransaction();
        }
    }
}
