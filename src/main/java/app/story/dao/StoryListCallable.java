/*
 * Loads a list of stories together with their chapters and goods, one StoryDetail per result row,
 * within a single transaction. It reads the cursor twice. The first pass gathers every non-null
 * story id as a key in two maps holding empty lists, and the maps are then passed to
 * dao.loadChapters and dao.loadGoods. The second pass builds each StoryEntity and picks its two
 * lists from those maps by id. Because the story query and both loads share one transaction, they
 * read the database in the same state, and the finally blocks close the cursor, release the query
 * and end the transaction whatever happens.
 */
package app.story.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.story.cache.entity.ChapterEntity;
import app.story.cache.entity.GoodsEntity;
import app.story.cache.entity.StoryDetail;
import app.story.cache.entity.StoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StoryListCallable implements Callable {
  public final StoryDao dao;

  public final RoomSQLiteQuery query;

  public StoryListCallable(StoryDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Object call() {
    dao.database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(dao.database, query, true, null);
      try {
        // Indices are resolved by name once, and a missing column throws here before any row is
        // read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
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
        // 按故事 id 收集键，批量加载章节和商品
        final ArrayMap<String, ArrayList<ChapterEntity>> _collectionChapters = new ArrayMap<String, ArrayList<ChapterEntity>>();
        final ArrayMap<String, ArrayList<GoodsEntity>> _collectionGoods = new ArrayMap<String, ArrayList<GoodsEntity>>();
        // Rows that share an id keep the first list put for that key, so duplicate ids share one
        // chapter list and one goods list. Rows with a null id add no key.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<ChapterEntity> _tmpChaptersCollection = _collectionChapters.get(_tmpKey);
            if (_tmpChaptersCollection == null) {
              _tmpChaptersCollection = new ArrayList<ChapterEntity>();
              _collectionChapters.put(_tmpKey, _tmpChaptersCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            ArrayList<GoodsEntity> _tmpGoodsCollection = _collectionGoods.get(_tmpKey_1);
            if (_tmpGoodsCollection == null) {
              _tmpGoodsCollection = new ArrayList<GoodsEntity>();
              _collectionGoods.put(_tmpKey_1, _tmpGoodsCollection);
            }
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts at row 0. Without
        // it, that loop would find the cursor already past the end and return an empty list.
        _cursor.moveToPosition(-1);
        dao.loadChapters(_collectionChapters);
        dao.loadGoods(_collectionGoods);
        // Capacity is the row count, since every row, including one with a null story, yields
        // exactly one StoryDetail.
        final List<StoryDetail> _result = new ArrayList<StoryDetail>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final StoryEntity _tmpStory;
          // The story is null only when all fourteen mapped columns are null in this row; a single
          // non-null column is enough to build the entity.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfProviderId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCover) && _cursor.isNull(_cursorIndexOfWriter) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfAgeTag) && _cursor.isNull(_cursorIndexOfPlayTimes) && _cursor.isNull(_cursorIndexOfDesc) && _cursor.isNull(_cursorIndexOfDescH5) && _cursor.isNull(_cursorIndexOfWebLink) && _cursor.isNull(_cursorIndexOfCanFollow) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
            _tmpStory = new StoryEntity();
            _tmpStory.id = _cursor.getString(_cursorIndexOfId);
            _tmpStory.providerId = _cursor.getString(_cursorIndexOfProviderId);
            _tmpStory.type = _cursor.getInt(_cursorIndexOfType);
            _tmpStory.name = _cursor.getString(_cursorIndexOfName);
            _tmpStory.cover = _cursor.getString(_cursorIndexOfCover);
            _tmpStory.writer = _cursor.getString(_cursorIndexOfWriter);
            _tmpStory.author = _cursor.getString(_cursorIndexOfAuthor);
            _tmpStory.ageTag = _cursor.getString(_cursorIndexOfAgeTag);
            _tmpStory.playTimes = _cursor.getString(_cursorIndexOfPlayTimes);
            _tmpStory.desc = _cursor.getString(_cursorIndexOfDesc);
            _tmpStory.descH5 = _cursor.getString(_cursorIndexOfDescH5);
            _tmpStory.webLink = _cursor.getString(_cursorIndexOfWebLink);
            _tmpStory.canFollow = _cursor.getInt(_cursorIndexOfCanFollow);
            _tmpStory.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          } else {
            _tmpStory = null;
          }
          ArrayList<ChapterEntity> _tmpChaptersCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
            _tmpChaptersCollection_1 = _collectionChapters.get(_tmpKey_2);
          } else {
            _tmpChaptersCollection_1 = null;
          }
          // A null id, or an id with no map entry, gets a fresh empty list, so chapters and goods
          // are never set to null even when the story is.
          if (_tmpChaptersCollection_1 == null) {
            _tmpChaptersCollection_1 = new ArrayList<ChapterEntity>();
          }
          ArrayList<GoodsEntity> _tmpGoodsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpGoodsCollection_1 = _collectionGoods.get(_tmpKey_3);
          } else {
            _tmpGoodsCollection_1 = null;
          }
          if (_tmpGoodsCollection_1 == null) {
            _tmpGoodsCollection_1 = new ArrayList<GoodsEntity>();
          }
          final StoryDetail _item = new StoryDetail();
          // Two rows with the same id receive the same list instances from the maps, so a change
          // to one StoryDetail's chapters or goods shows in the other.
          _item.setStory(_tmpStory);
          _item.setChapters(_tmpChaptersCollection_1);
          _item.setGoods(_tmpGoodsCollection_1);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row is mapped; an exception
        // earlier lets it end without this mark.
        dao.database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        query.release();
      }
    } finally {
      dao.database.endTransaction();
    }
  }
}
