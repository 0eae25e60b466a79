/*
 * Inserts or replaces a list of PlayRecordEntity through the DAO's insertion adapter in one
 * transaction, and returns their row ids. PlayRecordDaoImpl.insertPlayRecords hands it to
 * CoroutinesRoom.execute.
 */
package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.mine.db.entity.PlayRecordEntity;

public class PlayRecordsInsertCallable implements Callable<long[]> {
    public final PlayRecordDaoImpl dao;
    public final List<PlayRecordEntity> playRecords;

    public PlayRecordsInsertCallable(PlayRecordDaoImpl dao, List<PlayRecordEntity> playRecords) {
        this.dao = dao;
        this.playRecords = playRecords;
    }

    @Override
    public long[] call() {
        dao.__db.beginTransaction();

        long[] ids;
        try {
            // The ids are returned in the same order as the input list. An empty list gives an
            // empty array.
            ids = dao.__insertionAdapterOfPlayRecordEntity.insertAndReturnIdsArray(this.playRecords);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }

        return ids;
    }
}
