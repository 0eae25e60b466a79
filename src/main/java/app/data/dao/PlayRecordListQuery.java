/*
 * Reads every row of a play-record query into a list of VideoPlayRecordEntity objects, mapping six
 * columns by name. The query runs against the database field of the owning PlayRecordDaoImpl2
 * passed in with it. The cursor is closed and the query returned to Room's pool in the finally
 * block, so each instance runs once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.mine.db.entity.VideoPlayRecordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 播放记录列表
 */
public class PlayRecordListQuery implements Callable<List<VideoPlayRecordEntity>> {
    /**
     * The owning DAO, not the database itself; its database field is queried.
     */
    public final PlayRecordDaoImpl2 database;
    public final RoomSQLiteQuery query;

    public PlayRecordListQuery(PlayRecordDaoImpl2 database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<VideoPlayRecordEntity> call() {
        Cursor _cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
            int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
            // Sized to the row count; an empty result gives an empty list, never null.
            List<VideoPlayRecordEntity> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row exactly once.
            while (_cursor.moveToNext()) {
                VideoPlayRecordEntity item;
                item = new VideoPlayRecordEntity();
                item.userId = _cursor.getString(_cursorIndexOfUserId);
                item.videoId = _cursor.getString(_cursorIndexOfVideoId);
                item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
                // Position and timestamps are read as longs; the ids are strings that may be null.
                item.lastPos = _cursor.getLong(_cursorIndexOfLastPos);
                item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                item.syncAt = _cursor.getLong(_cursorIndexOfSyncAt);
                _result.add(item);
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
