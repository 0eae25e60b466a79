/*
 * Loads one story with its chapters and goods as a StoryDetail from a prepared Room query, for a
 * single run. Inside one transaction it reads the rows and collects the non-null story ids into
 * two maps of empty lists. It passes those maps to the dao's loadChapters and loadGoods, then
 * builds the result from the first row. The finally blocks close the cursor, release the query and
 * end the transaction, in that order.
 */
package app.story.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.story.cache.entity.ChapterEntity;
import app.story.cache.entity.GoodsEntity;
import app.story.cache.entity.StoryDetail;
import app.story.cache.entity.StoryEntity;

/**
 * Binds a dao, providing the database and relation loaders, to one prepared query whose result
 * must hold the fourteen story columns read in call.
 */
public class ContentDetailQuery implements Callable<StoryDetail> {
    /**
     * Its database carries the transaction, and its loadChapters and loadGoods calls fill the two
     * relation maps built in call.
     */
    public final StoryDao dao;
    /**
     * Must be bound before call and is released at the end of call, so each instance supports a
     * single call.
     */
    public final RoomSQLiteQuery statement;

    public ContentDetailQuery(StoryDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public StoryDetail call() {
        // The main query and both relation loads share this transaction and see one state of the
        // database. Any exception skips setTransactionSuccessful, so endTransaction rolls
        // everything back.
        dao.database.beginTransaction();
        try {
            // Passing true allows Room to return an in-memory copy of the cursor; the cursor is
            // closed in the finally below either way.
            final Cursor _cursor = DBUtil.query(dao.database, statement, true, null);
            try {
                // A column absent from the query's result makes this throw at once, before any row
                // is mapped.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfEId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                final int _cursorIndexOfWriter = CursorUtil.getColumnIndexOrThrow(_cursor, "writer");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                final int _cursorIndexOfAgeTag = CursorUtil.getColumnIndexOrThrow(_cursor, "age_tag");
                final int _cursorIndexOfPlayTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_times");
                final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                final int _cursorIndexOfDescH5 = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_h5");
                final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link");
                final int _cursorIndexOfCanFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "can_follow");
                final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                // Keyed by story id with one list per distinct id, so duplicates collapse. Rows
                // with ids x, y, x produce two keys, x and y.
                final ArrayMap<String, ArrayList<ChapterEntity>> _collectionChapters = new ArrayMap<String, ArrayList<ChapterEntity>>();
                final ArrayMap<String, ArrayList<GoodsEntity>> _collectionGoods = new ArrayMap<String, ArrayList<GoodsEntity>>();
                while (_cursor.moveToNext()) {
                    // Skipping null ids means those rows add no key and can get no related
                    // chapters or goods.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                        ArrayList<ChapterEntity> _tmpChaptersCollection = _collectionChapters.get(_tmpKey);
                        if (_tmpChaptersCollection == null) {
                            _tmpChaptersCollection = new ArrayList<ChapterEntity>();
                            _collectionChapters.put(_tmpKey, _tmpChaptersCollection);
                        }
                    }
                    // The goods map is filled under the same null test as the chapters map, so
                    // both always share one key set.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                        ArrayList<GoodsEntity> _tmpGoodsCollection = _collectionGoods.get(_tmpKey_1);
                        if (_tmpGoodsCollection == null) {
                            _tmpGoodsCollection = new ArrayList<GoodsEntity>();
                            _collectionGoods.put(_tmpKey_1, _tmpGoodsCollection);
                        }
                    }
                }
                // Resets the cursor to before the first row, since the loop above left it past the
                // last one.
                _cursor.moveToPosition(-1);
                // The maps go to the dao with empty lists; the lists picked up below are whatever
                // these calls store under each id.
                dao.loadChapters(_collectionChapters);
                dao.loadGoods(_collectionGoods);
                final StoryDetail _result;
                // Only the first row is turned into the result. An empty result skips this and
                // returns null, after the loaders have still run on empty maps and the transaction
                // has still committed.
                if (_cursor.moveToFirst()) {
                    final StoryEntity _tmpContent;
                    // The story is left null only when every one of its columns is null.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCover) && _cursor.isNull(_cursorIndexOfWriter) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfAgeTag) && _cursor.isNull(_cursorIndexOfPlayTimes) && _cursor.isNull(_cursorIndexOfDesc) && _cursor.isNull(_cursorIndexOfDescH5) && _cursor.isNull(_cursorIndexOfWebLink) && _cursor.isNull(_cursorIndexOfCanFollow) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
                        // Built whenever any story column of the row is non-null. e_id lands in
                        // providerId, and the other columns go to the matching fields.
                        _tmpContent = new StoryEntity();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _tmpContent.id = _tmpId;
                        final String _tmpEId;
                        _tmpEId = _cursor.getString(_cursorIndexOfEId);
                        _tmpContent.providerId = _tmpEId;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _tmpContent.type = _tmpType;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _tmpContent.name = _tmpName;
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _tmpContent.cover = _tmpCover;
                        final String _tmpWriter;
                        _tmpWriter = _cursor.getString(_cursorIndexOfWriter);
                        _tmpContent.writer = _tmpWriter;
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        _tmpContent.author = _tmpAuthor;
                        final String _tmpAgeTag;
                        _tmpAgeTag = _cursor.getString(_cursorIndexOfAgeTag);
                        _tmpContent.ageTag = _tmpAgeTag;
                        final String _tmpPlay_times;
                        _tmpPlay_times = _cursor.getString(_cursorIndexOfPlayTimes);
                        _tmpContent.playTimes = _tmpPlay_times;
                        final String _tmpDesc;
                        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        _tmpContent.desc = _tmpDesc;
                        final String _tmpDesc_h5;
                        _tmpDesc_h5 = _cursor.getString(_cursorIndexOfDescH5);
                        _tmpContent.descH5 = _tmpDesc_h5;
                        final String _tmpWeb_link;
                        _tmpWeb_link = _cursor.getString(_cursorIndexOfWebLink);
                        _tmpContent.webLink = _tmpWeb_link;
                        final int _tmpCan_follow;
                        _tmpCan_follow = _cursor.getInt(_cursorIndexOfCanFollow);
                        _tmpContent.canFollow = _tmpCan_follow;
                        final long _tmpUpdated_at;
                        _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _tmpContent.updatedAt = _tmpUpdated_at;
                    } else {
                        _tmpContent = null;
                    }
                    // Uses the first row's id. A null id, or no non-null list under that id, gives
                    // a fresh empty list, so the result never holds null chapters or goods.
                    ArrayList<ChapterEntity> _tmpChaptersCollection_1 = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                        _tmpChaptersCollection_1 = _collectionChapters.get(_tmpKey_2);
                    }
                    if (_tmpChaptersCollection_1 == null) {
                        _tmpChaptersCollection_1 = new ArrayList<ChapterEntity>();
                    }
                    ArrayList<GoodsEntity> _tmpGoodsCollection_1 = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                        _tmpGoodsCollection_1 = _collectionGoods.get(_tmpKey_3);
                    }
                    if (_tmpGoodsCollection_1 == null) {
                        _tmpGoodsCollection_1 = new ArrayList<GoodsEntity>();
                    }
                    // Can carry a null story together with non-null chapter and goods lists when
                    // all story columns of the first row are null.
                    _result = new StoryDetail();
                    _result.setStory(_tmpContent);
                    _result.setChapters(_tmpChaptersCollection_1);
                    _result.setGoods(_tmpGoodsCollection_1);
            } else {
                _result = null;
            }
            // Only reached after the result is complete; endTransaction in the outer finally then
            // commits.
            dao.database.setTransactionSuccessful();
            return _result;
        } finally {
            _cursor.close();
            // Hands the query back to Room right after the cursor closes, on both the normal and
            // the exception path.
            statement.release();
        }
    } finally {
        // Runs last, after the cursor is closed and the query released.
        dao.database.endTransaction();
    }
}
}
