/*
 * Inserts a list of play records through the DAO's shared insertionAdapter inside one transaction
 * and returns their row ids.
 */
package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.mine.db.entity.VideoPlayRecordEntity;

/**
批量插入
 */
public class PlayRecordInsertAllCallable implements Callable<long[]>{
    public final PlayRecordDaoImpl2 dao;
    public final List<VideoPlayRecordEntity> records;

    public PlayRecordInsertAllCallable(PlayRecordDaoImpl2  playRecordDao, List<VideoPlayRecordEntity> playRecords) {
        this.dao = playRecordDao;
        this.records = playRecords;
    }

    @Override
    public long[] call() {
        dao.database.beginTransaction();
        long[] ids;
        try {
            // Each id lines up with the record at the same list position. A thrown insert skips
            // setTransactionSuccessful, so endTransaction rolls back the whole batch.
            ids = dao.insertionAdapter.insertAndReturnIdsArray(records);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return ids;
    }

}
