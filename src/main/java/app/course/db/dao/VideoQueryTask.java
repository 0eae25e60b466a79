/*
 * Runs the single-id query from VideoDao.getVideo and maps the first returned row to a
 * VideoEntity, or returns null when none matches. Reading happens inside a transaction that is
 * committed after mapping. In finally, the cursor is closed, the pooled query is released and the
 * transaction is ended, in that order.
 */
package app.course.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.story.cache.entity.VideoEntity;

public class VideoQueryTask implements Callable {

    public final RoomSQLiteQuery query;
    public final VideoDao dao;

    public VideoQueryTask(VideoDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        dao.__db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
            try {
                // These names must match the columns VideoDao writes to tb_video; desc is stored
                // under video_desc. A missing column throws before any row is read.
                final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_name");
                final int _cursorIndexOfProviderAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_avatar");
                final int _cursorIndexOfAgeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "age_from");
                final int _cursorIndexOfAgeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "age_to");
                final int _cursorIndexOfPlayTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_times");
                final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "video_desc");
                final int _cursorIndexOfHtmlIntroUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "html_intro_url");
                final int _cursorIndexOfVideoPlayUrlHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "video_play_url_html");
                final VideoEntity _result;
                // moveToFirst is false for an empty result, so null means not found. Only the
                // first row is mapped; any further rows are ignored.
                if(_cursor.moveToFirst()) {
                    final String _tmpVideoId;
                    // video_id is read with no null check, so a NULL value becomes a null videoId.
                    _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                    final int _tmpType;
                    // type is read as a primitive int.
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpCover;
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                    final String _tmpProviderName;
                    _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
                    final String _tmpProviderAvatar;
                    _tmpProviderAvatar = _cursor.getString(_cursorIndexOfProviderAvatar);
                    // isNull is checked before getInt so that a NULL age or play count stays null
                    // instead of becoming 0.
                    final Integer _tmpAgeFrom;
                    if (_cursor.isNull(_cursorIndexOfAgeFrom)) {
                        _tmpAgeFrom = null;
                    } else {
                        _tmpAgeFrom = _cursor.getInt(_cursorIndexOfAgeFrom);
                    }
                    final Integer _tmpAgeTo;
                    if (_cursor.isNull(_cursorIndexOfAgeTo)) {
                        _tmpAgeTo = null;
                    } else {
                        _tmpAgeTo = _cursor.getInt(_cursorIndexOfAgeTo);
                    }
                    final Integer _tmpPlayTimes;
                    if (_cursor.isNull(_cursorIndexOfPlayTimes)) {
                        _tmpPlayTimes = null;
                    } else {
                        _tmpPlayTimes = _cursor.getInt(_cursorIndexOfPlayTimes);
                    }
                    final String _tmpDesc;
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                    final String _tmpHtmlIntroUrl;
                    _tmpHtmlIntroUrl = _cursor.getString(_cursorIndexOfHtmlIntroUrl);
                    final String _tmpVideoPlayUrlHtml;
                    _tmpVideoPlayUrlHtml = _cursor.getString(_cursorIndexOfVideoPlayUrlHtml);
                    // The entity is built only after every column has been read, so a failed read
                    // leaves no partly filled object.
                    _result = new VideoEntity();
                    _result.videoId = _tmpVideoId;
                    _result.type = _tmpType;
                    _result.name = _tmpName;
                    _result.cover = _tmpCover;
                    _result.providerName = _tmpProviderName;
                    _result.providerAvatar = _tmpProviderAvatar;
                    _result.ageFrom = _tmpAgeFrom;
                    _result.ageTo = _tmpAgeTo;
                    _result.playTimes = _tmpPlayTimes;
                    _result.desc = _tmpDesc;
                    _result.htmlIntroUrl = _tmpHtmlIntroUrl;
                    _result.videoPlayUrlHtml = _tmpVideoPlayUrlHtml;
                } else {
                    _result = null;
                }
                // Both the found and the not-found path reach this line, so an empty lookup still
                // commits its transaction.
                dao.__db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // Releasing the query returns it to Room's pool, so it must not be run again
                // through this task.
                query.release();
            }
        } finally {
            // Runs last, after the cursor and query are freed. Without the success mark from
            // above, the transaction rolls back.
            dao.__db.endTransaction();
        }
    }
}
