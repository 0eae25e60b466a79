/*
 * Reads every row of the hot keyword table into HotKeyEntity objects, one per row, in the order
 * the cursor returns them. HotKeyDaoImpl.getAll creates it with a freshly acquired query, and it
 * frees that query after its single run.
 */
package app.story.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.story.cache.entity.HotKeyEntity;

public class HotKeyQuery implements Callable<List<HotKeyEntity>> {

    public final HotKeyDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public HotKeyQuery(HotKeyDaoImpl hotKeyDao, RoomSQLiteQuery s) {
        this.dao=hotKeyDao;
        this.statement=s;
    }

    @Override
    public List<HotKeyEntity> call() {
        List<HotKeyEntity> result;
        // Runs as a single query without a transaction.
        Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Each lookup throws if the table lacks that column, before any row is read.
            int keywordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_hotKey");
            int highlightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_hight_light");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            // Sized to the row count; an empty table yields an empty list, not null.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                HotKeyEntity entity = new HotKeyEntity();
                String keyword = cursor.getString(keywordIndex);
                entity.setKeyword(keyword);
                boolean highlight = false;
                // Any non-zero stored value counts as highlighted: 1 or 2 give true, and 0 gives
                // false.
                highlight = cursor.getInt(highlightIndex) != 0;
                entity.setHighlight(highlight);
                entity.setCreatedAt(cursor.getLong(createdAtIndex));
                entity.setUpdatedAt(cursor.getLong(updatedAtIndex));
                list.add(entity);
            }
            result = list;
        } finally {
            cursor.close();
            // Releasing here limits this callable to one call; running it again would use a query
            // already handed back to Room.
            statement.release();
        }
        return result;
    }
}
