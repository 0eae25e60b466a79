/*
 * Returns the first play record produced by a Room query, or null if none: it resolves the same
 * six columns as PlayRecordSingleQuery and fills a VideoPlayRecordEntity from the first row.
 * Running and cleanup go through the owning PlayRecordDaoImpl2's database field, and the cursor
 * closes and the query is released even if mapping throws.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.mine.db.entity.VideoPlayRecordEntity;

import java.util.concurrent.Callable;

public class PlayRecordSingleQueryAlt implements Callable<VideoPlayRecordEntity> {
    /**
     * The owning DAO; only its database field is used here.
     */
    public final PlayRecordDaoImpl2 database;

    public final RoomSQLiteQuery query;

    public PlayRecordSingleQueryAlt(PlayRecordDaoImpl2 database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    @Nullable
    public VideoPlayRecordEntity call() {
        VideoPlayRecordEntity _result = null;

        // The cursor is not copied and the query has no cancellation signal.
        Cursor _cursor = DBUtil.query(database.database, query, false, null);
        try {
            int _cursorIndexOfUserId=CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfVideoId=CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            int _cursorIndexOfChapterId=CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
            int _cursorIndexOfLastPos=CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
            int _cursorIndexOfUpdatedAt=CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            int _cursorIndexOfSyncAt=CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");

            // moveToFirst returns false for an empty result, so null is returned.
            if(_cursor.moveToFirst()){
                _result=new VideoPlayRecordEntity();
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
                _result.chapterId = _cursor.getString(_cursorIndexOfChapterId);
                _result.lastPos = _cursor.getLong(_cursorIndexOfLastPos);
                _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.syncAt = _cursor.getLong(_cursorIndexOfSyncAt);
            }

            return _result;
        } finally {
            _cursor.close();
            // After release the pooled query cannot be run again, so each lookup needs a new
            // callable.
            this.query.release();
        }
    }
}
