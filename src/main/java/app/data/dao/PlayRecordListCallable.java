/*
 * Runs a bound tb_play_record query and maps every row into a list of PlayRecordEntity, in the
 * order the cursor returns them. PlayRecordDaoImpl.listNeedUpload supplies its unsynced-rows query
 * and hands this callable to CoroutinesRoom.execute. The cursor is closed and the query released
 * in finally, so each instance can run only once, and no query result is returned from a failed
 * run.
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

public class PlayRecordListCallable implements Callable {
    public final PlayRecordDaoImpl dao;
    public final RoomSQLiteQuery query;
    public PlayRecordListCallable(PlayRecordDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
            // The false argument returns the cursor without copying it, and the null means there
            // is no cancellation signal.
            final Cursor cursor = DBUtil.query(dao.__db, this.query, false, null);

            List<PlayRecordEntity> records;
            try {
               final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
               final int storyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "story_id");
               final int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_id");
               // Despite its name, this is the column index of last_pos, not a position value. The
               // same is true of updatedAt and syncAt below.
               final int lastPos = CursorUtil.getColumnIndexOrThrow(cursor, "last_pos");
               final int updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
               final int syncAt = CursorUtil.getColumnIndexOrThrow(cursor, "sync_at");
               // The list is sized to the row count, so a query with no matches yields an empty
               // list rather than null.
               final List<PlayRecordEntity> result = new ArrayList(cursor.getCount());

               // Each row gets its own entity. SQL NULL strings become null fields.
               while(cursor.moveToNext()) {
                  final PlayRecordEntity item = new PlayRecordEntity();
                  final String userId;
                  userId = cursor.getString(userIdIndex);
                  item.userId = userId;

                  final String storyId;
                  storyId = cursor.getString(storyIdIndex);
                  item.storyId = storyId;

                  final String chapterId;
                  chapterId = cursor.getString(chapterIdIndex);
                  item.chapterId = chapterId;

                  item.lastPos = cursor.getLong(lastPos);
                  item.updatedAt = cursor.getLong(updatedAt);
                  item.syncAt = cursor.getLong(syncAt);
                  result.add(item);
               }

               records = result;
            } finally {
               cursor.close();
               // The query is released even when mapping throws, so the DAO must bind a new
               // statement for each call.
               this.query.release();
            }

            return records;
    }
}
