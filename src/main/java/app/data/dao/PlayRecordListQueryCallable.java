/*
 * Maps every row of a bound tb_play_record query into a list of PlayRecordEntity, in cursor order,
 * and then closes the cursor and releases the query. It takes a PlayRecordDaoImpl only to reach
 * its database. Like the other callables, each instance can run once, because the query is
 * released in finally.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.mine.db.entity.PlayRecordEntity;

public class PlayRecordListQueryCallable implements Callable {
    public final PlayRecordDaoImpl dao;
    public final RoomSQLiteQuery query;
    public PlayRecordListQueryCallable(PlayRecordDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call(){
        // The null starting value is never returned. Any exception before the list exists leaves
        // call through the finally block instead of reaching the return.
        List<PlayRecordEntity> _result = null;
        final Cursor _cursor = DBUtil.query(dao.__db, this.query, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
            final int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
            // Sized to the row count. When no rows match, the method returns this empty list.
            _result = new ArrayList<PlayRecordEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PlayRecordEntity _item;
                _item = new PlayRecordEntity();
                String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.userId = _tmpUserId;
                String _tmpStoryId;
                _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                _item.storyId = _tmpStoryId;
                String _tmpChapterId;
                _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
                _item.chapterId = _tmpChapterId;
                _item.lastPos = _cursor.getLong(_cursorIndexOfLastPos);
                _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item.syncAt = _cursor.getLong(_cursorIndexOfSyncAt);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            // The query is released after the cursor is closed, and this happens on both the
            // normal path and the exception path.
            this.query.release();
        }
        return _result;
    }
}
