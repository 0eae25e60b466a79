/*
 * Runs a prepared play-record query and maps every returned row into a list of
 * VideoPlayRecordEntity. Column positions are looked up by name once, before the row loop. The
 * query is released in finally, so an instance can run call only once.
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
 * 查询操作回调类
 */
public class PlayRecordQueryCallable implements Callable {
    public final PlayRecordDaoImpl2 dao;
    public final RoomSQLiteQuery query;

    public PlayRecordQueryCallable(PlayRecordDaoImpl2  playRecordDao, RoomSQLiteQuery  query) {
        this.dao = playRecordDao;
        this.query = query;
    }

    @Override
    public Object call() {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Throws if the result lacks any of these columns, so the query must return all six.
            final int userIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int videoIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
            final int chapterIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_id");
            final int lastPosIdx = CursorUtil.getColumnIndexOrThrow(cursor, "last_pos");
            final int updatedAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            final int syncedAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "sync_at");
            final List<VideoPlayRecordEntity> result =
                    new ArrayList<VideoPlayRecordEntity>(cursor.getCount());
            VideoPlayRecordEntity item;
            // The cursor starts before the first row, so moveToNext reads every row once, starting
            // with the first.
            while (cursor.moveToNext()) {
                item = new VideoPlayRecordEntity();
                item.userId = cursor.getString(userIdIdx);
                item.videoId = cursor.getString(videoIdIdx);
                item.chapterId = cursor.getString(chapterIdIdx);
                item.lastPos = cursor.getLong(lastPosIdx);
                item.updatedAt = cursor.getLong(updatedAtIdx);
                item.syncAt = cursor.getLong(syncedAtIdx);
                result.add(item);
            }

            return result;
        } finally {
            cursor.close();
            // Closing the cursor first, then releasing, returns the query to Room's pool; the same
            // query object must not be used after this.
            query.release();
        }
    }
}
