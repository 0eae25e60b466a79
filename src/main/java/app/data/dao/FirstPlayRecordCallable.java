/*
 * Runs a bound tb_play_record query against the database of a PlayRecordDaoImpl and maps only the
 * first row into a PlayRecordEntity, returning null when there are no rows.
 * PlayRecordDaoImpl.getPlayRecord builds the query and hands this callable to
 * CoroutinesRoom.execute. The cursor is closed and the query released when call finishes, so each
 * instance can run only once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.mine.db.entity.PlayRecordEntity;

public class FirstPlayRecordCallable implements Callable {
    public final PlayRecordDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FirstPlayRecordCallable(PlayRecordDaoImpl dao, RoomSQLiteQuery query) {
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
            // Each column index is looked up once before the row is read, and the lookup throws if
            // a column is missing from the result.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
            final int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
            // If there are no rows, the result is null. The String fields take null from SQL NULL,
            // and the long fields read through getLong.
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
            // The query is released in finally, so it is no longer usable even after a failure.
            // The caller must not run the same statement again.
            this.query.release();
        }
        return _result;
    }
}
