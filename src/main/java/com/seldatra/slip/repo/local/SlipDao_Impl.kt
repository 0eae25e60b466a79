package com.seldatra.slip.repo.local

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementation of [SlipDao], written in the form Room's compiler gives it.
 */
class SlipDao_Impl(private val __db: RoomDatabase) : SlipDao {

    private val __insertionAdapterOfConvEntity = object : EntityInsertionAdapter<ConvEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tb_slip_conv` (`u_id`,`c_id`,`t_uid`,`t_uname`,`t_avatar`,`t_hw`,`rmd_size`,`last_ctt`,`last_rcv_at`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: ConvEntity) {
            stmt.bindString(1, value.userId)
            stmt.bindString(2, value.convId)
            stmt.bindString(3, value.targetUserId)
            bindNullable(stmt, 4, value.targetUserName)
            bindNullable(stmt, 5, value.targetAvatar)
            bindNullable(stmt, 6, value.targetHeadWear)
            stmt.bindLong(7, value.remindSize.toLong())
            bindNullable(stmt, 8, value.lastContent)
            stmt.bindLong(9, value.lastReceivedAt)
        }
    }

    private val __insertionAdapterOfConvConfigEntity = object : EntityInsertionAdapter<ConvConfigEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tb_slip_conv_config` (`u_id`,`c_id`,`f`,`ext`,`hs`,`ss`) VALUES (?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: ConvConfigEntity) {
            stmt.bindString(1, value.userId)
            stmt.bindString(2, value.convId)
            stmt.bindLong(3, value.flag.toLong())
            bindNullable(stmt, 4, value.ext)
            bindNullable(stmt, 5, value.hint)
            bindNullable(stmt, 6, value.options)
        }
    }

    private val __insertionAdapterOfSlipEntity = object : EntityInsertionAdapter<SlipEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tb_slip_list` (`u_id`,`c_id`,`s_id`,`s_uid`,`s_uk`,`s_avt`,`s_hw`,`ctt`,`ctt_type`,`snt_at`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: SlipEntity) {
            stmt.bindString(1, value.userId)
            stmt.bindString(2, value.convId)
            stmt.bindString(3, value.slipId)
            stmt.bindString(4, value.senderId)
            bindNullable(stmt, 5, value.senderName)
            bindNullable(stmt, 6, value.senderAvatar)
            bindNullable(stmt, 7, value.senderHeadWear)
            stmt.bindString(8, value.content)
            stmt.bindString(9, value.contentType)
            stmt.bindLong(10, value.sortKey)
        }
    }

    private val __insertionAdapterOfSlipRemindEntity = object : EntityInsertionAdapter<SlipRemindEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tb_slip_remind` (`u_id`,`rmd_s`) VALUES (?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: SlipRemindEntity) {
            stmt.bindString(1, value.userId)
            stmt.bindLong(2, value.remindSize.toLong())
        }
    }

    private val __preparedStmtOfDeleteConvs = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tb_slip_conv WHERE u_id = ?"
    }

    private val __preparedStmtOfDeleteSlips = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tb_slip_list WHERE u_id = ?"
    }

    private val __preparedStmtOfDeleteConvSlips = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tb_slip_list WHERE u_id = ? AND c_id = ?"
    }

    override suspend fun insertConvs(list: List<ConvEntity>) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfConvEntity.insert(list)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun deleteConvs(userId: String) {
        executeDelete(__preparedStmtOfDeleteConvs, userId)
    }

    override fun pagingConvs(userId: String): PagingSource<Int, ConvEntity> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM tb_slip_conv WHERE u_id = ? ORDER BY last_rcv_at DESC", 1
        )
        _statement.bindString(1, userId)
        return LimitOffsetSource(__db, _statement, arrayOf("tb_slip_conv"), ::readConvs)
    }

    override fun observeConv(userId: String, convId: String): Flow<ConvEntity?> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM tb_slip_conv WHERE u_id = ? AND c_id = ?", 2
        )
        _statement.bindString(1, userId)
        _statement.bindString(2, convId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("tb_slip_conv"), Callable<ConvEntity?> {
            val _cursor = DBUtil.query(__db, _statement, false, null)
            try {
                readConvs(_cursor).firstOrNull()
            } finally {
                _cursor.close()
            }
        })
    }

    override suspend fun insertConfig(config: ConvConfigEntity) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfConvConfigEntity.insert(config)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override fun observeConfig(userId: String, convId: String): Flow<ConvConfigEntity?> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM tb_slip_conv_config WHERE u_id = ? AND c_id = ?", 2
        )
        _statement.bindString(1, userId)
        _statement.bindString(2, convId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("tb_slip_conv_config"), Callable<ConvConfigEntity?> {
            val _cursor = DBUtil.query(__db, _statement, false, null)
            try {
                if (_cursor.moveToFirst()) {
                    ConvConfigEntity(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "u_id")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "c_id")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "f")),
                        getNullable(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "ext")),
                        getNullable(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "hs")),
                        getNullable(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "ss")),
                    )
                } else {
                    null
                }
            } finally {
                _cursor.close()
            }
        })
    }

    override suspend fun insertSlips(list: List<SlipEntity>) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfSlipEntity.insert(list)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun deleteSlips(userId: String) {
        executeDelete(__preparedStmtOfDeleteSlips, userId)
    }

    override suspend fun deleteConvSlips(userId: String, convId: String) {
        executeDelete(__preparedStmtOfDeleteConvSlips, userId, convId)
    }

    override suspend fun findLatest(userId: String, convId: String): SlipEntity? {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM tb_slip_list WHERE u_id = ? AND c_id = ? ORDER BY snt_at DESC LIMIT 1", 2
        )
        _statement.bindString(1, userId)
        _statement.bindString(2, convId)
        return CoroutinesRoom.execute(__db, false, Callable<SlipEntity?> {
            val _cursor = DBUtil.query(__db, _statement, false, null)
            try {
                readSlips(_cursor).firstOrNull()
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    override fun pagingSlips(userId: String, convId: String): PagingSource<Int, SlipEntity> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM tb_slip_list WHERE u_id = ? AND c_id = ? ORDER BY snt_at ASC", 2
        )
        _statement.bindString(1, userId)
        _statement.bindString(2, convId)
        return LimitOffsetSource(__db, _statement, arrayOf("tb_slip_list"), ::readSlips)
    }

    override suspend fun insertRemind(remind: SlipRemindEntity) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfSlipRemindEntity.insert(remind)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override fun observeRemind(userId: String): Flow<Int?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT rmd_s FROM tb_slip_remind WHERE u_id = ?", 1)
        _statement.bindString(1, userId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("tb_slip_remind"), Callable<Int?> {
            val _cursor = DBUtil.query(__db, _statement, false, null)
            try {
                if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
            } finally {
                _cursor.close()
            }
        })
    }

    private suspend fun executeDelete(stmt: SharedSQLiteStatement, vararg args: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = stmt.acquire()
            args.forEachIndexed { i, arg -> _stmt.bindString(i + 1, arg) }
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                stmt.release(_stmt)
            }
        })
    }

    private fun readConvs(_cursor: Cursor): List<ConvEntity> {
        val iUid = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id")
        val iCid = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id")
        val iTuid = CursorUtil.getColumnIndexOrThrow(_cursor, "t_uid")
        val iTname = CursorUtil.getColumnIndexOrThrow(_cursor, "t_uname")
        val iTavatar = CursorUtil.getColumnIndexOrThrow(_cursor, "t_avatar")
        val iThw = CursorUtil.getColumnIndexOrThrow(_cursor, "t_hw")
        val iRmd = CursorUtil.getColumnIndexOrThrow(_cursor, "rmd_size")
        val iLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last_ctt")
        val iRcv = CursorUtil.getColumnIndexOrThrow(_cursor, "last_rcv_at")
        val _result = ArrayList<ConvEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
            _result.add(
                ConvEntity(
                    _cursor.getString(iUid), _cursor.getString(iCid), _cursor.getString(iTuid),
                    getNullable(_cursor, iTname), getNullable(_cursor, iTavatar), getNullable(_cursor, iThw),
                    _cursor.getInt(iRmd), getNullable(_cursor, iLast), _cursor.getLong(iRcv)
                )
            )
        }
        return _result
    }

    private fun readSlips(_cursor: Cursor): List<SlipEntity> {
        val iUid = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id")
        val iCid = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id")
        val iSid = CursorUtil.getColumnIndexOrThrow(_cursor, "s_id")
        val iSuid = CursorUtil.getColumnIndexOrThrow(_cursor, "s_uid")
        val iSuk = CursorUtil.getColumnIndexOrThrow(_cursor, "s_uk")
        val iSavt = CursorUtil.getColumnIndexOrThrow(_cursor, "s_avt")
        val iShw = CursorUtil.getColumnIndexOrThrow(_cursor, "s_hw")
        val iCtt = CursorUtil.getColumnIndexOrThrow(_cursor, "ctt")
        val iType = CursorUtil.getColumnIndexOrThrow(_cursor, "ctt_type")
        val iSnt = CursorUtil.getColumnIndexOrThrow(_cursor, "snt_at")
        val _result = ArrayList<SlipEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
            _result.add(
                SlipEntity(
                    _cursor.getString(iUid), _cursor.getString(iCid), _cursor.getString(iSid),
                    _cursor.getString(iSuid), getNullable(_cursor, iSuk), getNullable(_cursor, iSavt),
                    getNullable(_cursor, iShw), _cursor.getString(iCtt), _cursor.getString(iType),
                    _cursor.getLong(iSnt)
                )
            )
        }
        return _result
    }

    /**
     * Pages a query with LIMIT/OFFSET and invalidates itself when one of the tables changes.
     */
    private class LimitOffsetSource<T : Any>(
        private val db: RoomDatabase,
        private val sourceQuery: RoomSQLiteQuery,
        tables: Array<String>,
        private val convertRows: (Cursor) -> List<T>,
    ) : PagingSource<Int, T>() {
        private val registered = AtomicBoolean(false)
        private val observer = object : InvalidationTracker.Observer(tables) {
            override fun onInvalidated(tables: MutableSet<String>) {
                invalidate()
            }
        }

        override fun getRefreshKey(state: PagingState<Int, T>): Int? {
            val anchor = state.anchorPosition ?: return null
            return maxOf(0, anchor - state.config.initialLoadSize / 2)
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
            if (registered.compareAndSet(false, true)) {
                db.invalidationTracker.addWeakObserver(observer)
            }
            return CoroutinesRoom.execute(db, false, Callable<LoadResult<Int, T>> {
                val total = count()
                val key = params.key ?: 0
                val limit = when (params) {
                    is LoadParams.Prepend -> minOf(key, params.loadSize)
                    else -> params.loadSize
                }
                val offset = when (params) {
                    is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                    is LoadParams.Append -> key
                    is LoadParams.Refresh -> if (key >= total) maxOf(0, total - params.loadSize) else key
                }
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset",
                    sourceQuery.argCount
                )
                query.copyArgumentsFrom(sourceQuery)
                val cursor = db.query(query)
                val data = try {
                    convertRows(cursor)
                } finally {
                    cursor.close()
                    query.release()
                }
                val next = offset + data.size
                LoadResult.Page(
                    data = data,
                    prevKey = if (offset <= 0 || data.isEmpty()) null else offset,
                    nextKey = if (data.isEmpty() || next >= total) null else next,
                    itemsBefore = offset,
                    itemsAfter = maxOf(0, total - next)
                )
            })
        }

        private fun count(): Int {
            val query = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", sourceQuery.argCount
            )
            query.copyArgumentsFrom(sourceQuery)
            val cursor = db.query(query)
            try {
                return if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                query.release()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()

        private fun bindNullable(stmt: SupportSQLiteStatement, index: Int, value: String?) {
            if (value == null) stmt.bindNull(index) else stmt.bindString(index, value)
        }

        private fun getNullable(cursor: Cursor, index: Int): String? =
            if (cursor.isNull(index)) null else cursor.getString(index)
    }
}
