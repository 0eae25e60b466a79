/*
 * Reads at most one goods row from the query VideoDao.getGoods prepares and copies its columns
 * into a GoodsEntity, or returns null when no row matches. Unlike the video query tasks, it opens
 * no transaction and does not release the query after running; the query is released in finalize.
 */
package app.course.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.course.db.entity.GoodsEntity;

public class GoodsQueryTask implements Callable {

    public final RoomSQLiteQuery query;
    public final VideoDao dao;

    public GoodsQueryTask(VideoDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Column indexes are looked up by name before any row is read, so a missing column
            // throws here and the cursor is still closed in finally.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfGoodsCover = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_cover");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfOrgPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "org_price");
            final int _cursorIndexOfGoodsNotvipDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_notvip_discount_price");
            final int _cursorIndexOfGoodsVipDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_vip_discount_price");
            final GoodsEntity _result;
            // Only the first row is mapped; any further rows with the same video_id are ignored.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpVideoId;
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                // A NULL video_id stops the mapping. The Kotlin check throws for a null value, and
                // throw null makes this branch end in an exception either way, so no entity with a
                // null videoId is returned.
                if (_tmpVideoId == null) {
                    // video_id 不允许为空
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_tmpVideoId, "<set-?>");
                    throw null;
                }
                final String _tmpGoodsCover;
                _tmpGoodsCover = _cursor.getString(_cursorIndexOfGoodsCover);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpPrice;
                _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
                final int _tmpOrgPrice;
                _tmpOrgPrice = _cursor.getInt(_cursorIndexOfOrgPrice);
                final int _tmpGoodsNotvipDiscountPrice;
                _tmpGoodsNotvipDiscountPrice = _cursor.getInt(_cursorIndexOfGoodsNotvipDiscountPrice);
                final int _tmpGoodsVipDiscountPrice;
                _tmpGoodsVipDiscountPrice = _cursor.getInt(_cursorIndexOfGoodsVipDiscountPrice);
                // Fields are assigned after every column has been read, so no partly filled entity
                // escapes if a read throws.
                _result = new GoodsEntity();
                _result.id = _tmpId;
                _result.videoId = _tmpVideoId;
                _result.goodsCover = _tmpGoodsCover;
                _result.type = _tmpType;
                _result.name = _tmpName;
                _result.price = _tmpPrice;
                _result.orgPrice = _tmpOrgPrice;
                _result.goodsNotvipDiscountPrice = _tmpGoodsNotvipDiscountPrice;
                _result.goodsVipDiscountPrice = _tmpGoodsVipDiscountPrice;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed on both the found and the not-found path and when an exception
            // is thrown, but the query stays acquired.
            _cursor.close();
        }
    }

    // 查询可被重复执行，只在任务被回收时释放
    @Override
    public void finalize() {
        query.release();
    }
}
