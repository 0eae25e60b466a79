/*
 * Reads at most one account from a prepared query: resolves every column index, maps the first row
 * into a new AccountEntity and returns null when there is no row. The cursor is closed and the
 * query released in all cases, so one RoomSQLiteQuery serves a single call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.mine.db.entity.AccountEntity;

import java.util.concurrent.Callable;

/**
 * 查询账号信息
 */
public class AccountQueryCallable implements Callable<AccountEntity> {
    public final AccountDaoImpl dao;

    /**
     * Pooled query with its argument already bound; released at the end of call.
     */
    public final RoomSQLiteQuery query;

    public AccountQueryCallable(AccountDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    @Nullable
    public AccountEntity call() {
        AccountEntity _result =null;

        // Runs the query on the database without copying the cursor and without a cancellation
        // signal.
        Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Each lookup throws if the column is missing, before any row is read.
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "user_nick");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfVipValidDate = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_valid_date");
            int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
            int _cursorIndexOfIsForeverVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_vip");
            int _cursorIndexOfVipStatusDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_status_desc");
            // Must match the spaced column name used in the DAO's insert statement.
            int _cursorIndexOfIsSubscribeVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscribe_vip                        ");
            // Only the first row is mapped; an empty result leaves _result null.
            if (_cursor.moveToFirst()){
                _result=new AccountEntity();
                _result.userId = _cursor.getInt(_cursorIndexOfUserId);
                _result.userNick = _cursor.getString(_cursorIndexOfUserNick);
                _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                _result.address = _cursor.getString(_cursorIndexOfAddress);
                _result.vipValidDate = _cursor.getString(_cursorIndexOfVipValidDate);
                _result.isVip = _cursor.getInt(_cursorIndexOfIsVip);
                _result.isForeverVip = _cursor.getInt(_cursorIndexOfIsForeverVip);
                _result.vipStatusDesc = _cursor.getString(_cursorIndexOfVipStatusDesc);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSubscribeVip);
                // Any nonzero stored value becomes true, so a 1 written by the insert reads back
                // as true.
                _result.isSubscribeVip = _tmp != 0;
            }

            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
