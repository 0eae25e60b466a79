/*
 * Inserts one goods row in its own transaction for VideoDao.insertGoods. endTransaction in finally
 * rolls back if the insert throws, and Unit is returned as the suspend result.
 */
package app.course.db.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.course.db.entity.GoodsEntity;

public class GoodsInsertTask implements Callable {

    public final GoodsEntity goods;
    public final VideoDao dao;

    public GoodsInsertTask(VideoDao dao, GoodsEntity goods) {
        this.dao = dao;
        this.goods = goods;
    }

    @Override
    public Object call() {
        dao.__db.beginTransaction();
        try {
            dao.goodsInsertionAdapter.insert(goods);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
