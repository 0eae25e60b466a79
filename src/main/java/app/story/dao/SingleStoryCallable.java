/*
 * Runs a prepared query inside a transaction and maps the first row of its result to a
 * StoryEntity, or returns null when there is no row. The caller supplies the query with its
 * arguments already bound. The callable only reads and maps columns by name. Whether it succeeds
 * or throws, it closes the cursor, releases the query and ends the transaction.
 */
package app.story.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.story.cache.entity.StoryEntity;

import java.util.concurrent.Callable;

public class SingleStoryCallable implements Callable {
  public final StoryDao dao;

  public final RoomSQLiteQuery query;

  public SingleStoryCallable(StoryDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Object call() {
    dao.database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
      try {
        // Column indices are looked up by name once, before any row is read. Each lookup throws if
        // the result lacks that column, so a query that selects too few columns fails here instead
        // of mapping partial data.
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
        final StoryEntity _result;
        // Only the first row is mapped and any further rows are ignored; an empty result gives
        // null rather than an exception.
        if(_cursor.moveToFirst()) {
          _result = new StoryEntity();
          _result.id = _cursor.getString(_cursorIndexOfId);
          _result.providerId = _cursor.getString(_cursorIndexOfProviderId);
          // type and canFollow are read as int and updatedAt as long; every other mapped column is
          // read as a string.
          _result.type = _cursor.getInt(_cursorIndexOfType);
          _result.name = _cursor.getString(_cursorIndexOfName);
          _result.cover = _cursor.getString(_cursorIndexOfCover);
          _result.writer = _cursor.getString(_cursorIndexOfWriter);
          _result.author = _cursor.getString(_cursorIndexOfAuthor);
          _result.ageTag = _cursor.getString(_cursorIndexOfAgeTag);
          _result.playTimes = _cursor.getString(_cursorIndexOfPlayTimes);
          _result.desc = _cursor.getString(_cursorIndexOfDesc);
          _result.descH5 = _cursor.getString(_cursorIndexOfDescH5);
          _result.webLink = _cursor.getString(_cursorIndexOfWebLink);
          _result.canFollow = _cursor.getInt(_cursorIndexOfCanFollow);
          _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        } else {
          _result = null;
        }
        dao.database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The query is released once its cursor is closed, so an instance of this callable serves
        // a single run of call.
        query.release();
      }
    } finally {
      dao.database.endTransaction();
    }
  }
}
