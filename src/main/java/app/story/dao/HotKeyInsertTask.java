/*
 * Inserts a list of hot keywords in one transaction through the dao's insertion adapter, returning
 * Unit so a coroutine caller can resume.
 */
package app.story.dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.story.cache.entity.HotKeyEntity;
import kotlin.Unit;

public class HotKeyInsertTask implements Callable<Unit> {

    public final HotKeyDaoImpl dao;
    public final List<? extends HotKeyEntity> hotKeys;

    public HotKeyInsertTask(HotKeyDaoImpl __db, List<? extends HotKeyEntity> hots) {
        this.dao = __db;
        this.hotKeys=hots;
    }


    @Override
    public Unit call() {
        dao.__db.beginTransaction();
        try {
            // If any entity fails, setTransactionSuccessful is skipped and endTransaction rolls
            // back every row of the list.
            dao.__insertionAdapterOfHotKeyEntity.insert(hotKeys);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
