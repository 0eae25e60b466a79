/*
 * Runs a bound tb_play_record query and turns its first row into a PlayRecordEntity, or returns
 * null when the query finds nothing. PlayRecordDaoImpl.findLastPlayRecord gives it a query ordered
 * by updated_at DESC with LIMIT 1, so the first row is the user's most recently updated record.
 * The body is the same as FirstPlayRecordCallable: each column index is looked up once, the row is
 * mapped, and the cursor is closed and the query released in finally, so each instance runs only
 * once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.mine.db.entity.PlayRecordEntity;

public class FirstPlayRecordQueryCallable implements Callable {
    public final PlayRecordDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FirstPlayRecordQueryCallable(PlayRecordDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        // The false argument returns the cursor without copying it, and the null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(dao.__db, this.query, false, null);

        PlayRecordEntity _result;
        try {
            // Each lookup throws if the column is absent, so a result without all six columns
            // fails before any row is read.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
            final int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
            // Only the first row is read. With the ordering and LIMIT 1 supplied by
            // findLastPlayRecord, that row is the newest by updated_at.
            if (_cursor.moveToFirst()) {
                _result = new PlayRecordEntity();
                String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.userId = _tmpUserId;
                String _tmpStoryId;
                _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                _result.storyId = _tmpStoryId;
                String _tmpChapterId;
                _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
                _result.chapterId = _tmpChapterId;
                _result.lastPos = _cursor.getLong(_cursorIndexOfLastPos);
                _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.syncAt = _cursor.getLong(_cursorIndexOfSyncAt);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            // The query is released whether the mapping succeeds or throws.
            this.query.release();
        }
        return _result;
    }
}
