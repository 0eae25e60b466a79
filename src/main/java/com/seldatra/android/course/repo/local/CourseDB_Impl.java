/*
 * Builds and manages the local SQLite store for tb_video and tb_goods on top of Room.
 * createOpenHelper gives Room a version-1 delegate that creates and drops the schema and notifies
 * registered callbacks on create, open and destructive rebuild. The delegate also checks the live
 * schema and reports a mismatch as a ValidationResult instead of throwing. The invalidation
 * tracker watches both tables, and clearAllTables empties them in one transaction before
 * compacting the file. courseDao lazily creates a single DAO shared by all callers.
 */
package com.seldatra.android.course.repo.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.course.db.dao.CourseDao;
import app.course.db.dao.VideoDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class CourseDB_Impl extends CourseDB {
    /**
     * Null until first requested. It is volatile so the unlocked read in courseDao() sees an
     * object fully built under the lock.
     */
    public volatile CourseDao courseDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Declares schema version 1. The first string after the delegate is the identity hash also
        // written into room_master_table, and the second is a legacy hash.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only video_id and type are NOT NULL. age_from, age_to and play_times are
                // nullable INTEGER columns, and onValidateSchema expects them that way too.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_video` (`video_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `cover` TEXT, `provider_name` TEXT, `provider_avatar` TEXT, `age_from` INTEGER, `age_to` INTEGER, `play_times` INTEGER, `video_desc` TEXT, `html_intro_url` TEXT, `video_play_url_html` TEXT, PRIMARY KEY(`video_id`))");
                // The composite key allows one row per pair of id and video_id, so the same goods
                // id may appear under several videos. All four price columns are NOT NULL
                // integers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods` (`id` INTEGER NOT NULL, `video_id` TEXT NOT NULL, `goods_cover` TEXT, `type` TEXT, `name` TEXT, `price` INTEGER NOT NULL, `org_price` INTEGER NOT NULL, `goods_notvip_discount_price` INTEGER NOT NULL, `goods_vip_discount_price` INTEGER NOT NULL, PRIMARY KEY(`id`, `video_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 keeps one row, and OR REPLACE overwrites any earlier hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed60ec7d1742ad644adf363fa1adc6a1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `tb_video`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_goods`");
                // After the drop, each registered callback gets onDestructiveMigration so it can
                // react to the lost data. mCallbacks is null when none were registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker is set up and before callbacks run, so
                // both can use it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops the full-text-search sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 12 matches the column count. The arguments are name, SQL type, NOT NULL
                // flag, primary-key position (1 for video_id, 0 for the rest), expected default
                // value (null here, meaning none) and a flag marking the column as coming from the
                // entity.
                final HashMap<String, TableInfo.Column> _columnsTbVideo = new HashMap<String, TableInfo.Column>(12);
                _columnsTbVideo.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("provider_name", new TableInfo.Column("provider_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("provider_avatar", new TableInfo.Column("provider_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("age_from", new TableInfo.Column("age_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("age_to", new TableInfo.Column("age_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("play_times", new TableInfo.Column("play_times", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("video_desc", new TableInfo.Column("video_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("html_intro_url", new TableInfo.Column("html_intro_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideo.put("video_play_url_html", new TableInfo.Column("video_play_url_html", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbVideo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbVideo = new TableInfo("tb_video", _columnsTbVideo, _foreignKeysTbVideo, _indicesTbVideo);
                // Reads the live tb_video layout. equals covers columns, foreign keys and indices,
                // so any difference in type, nullability or key position fails the check.
                final TableInfo _existingTbVideo = TableInfo.read(_db, "tb_video");
                if (! _infoTbVideo.equals(_existingTbVideo)) {
                    // Returns a failed result holding both descriptions instead of throwing, and
                    // skips the tb_goods check, leaving the caller to fail the open.
                    return new RoomOpenHelper.ValidationResult(false, "tb_video(com.seldatra.ilisten.story.repo.local.entity.VideoEntity).\n"
                            + " Expected:\n" + _infoTbVideo + "\n"
                            + " Found:\n" + _existingTbVideo);
                }
                final HashMap<String, TableInfo.Column> _columnsTbGoods = new HashMap<String, TableInfo.Column>(9);
                _columnsTbGoods.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Key positions 1 for id and 2 for video_id mirror the column order in PRIMARY
                // KEY(id, video_id); swapping them would no longer match the live table.
                _columnsTbGoods.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("goods_cover", new TableInfo.Column("goods_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("org_price", new TableInfo.Column("org_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("goods_notvip_discount_price", new TableInfo.Column("goods_notvip_discount_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("goods_vip_discount_price", new TableInfo.Column("goods_vip_discount_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbGoods = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbGoods = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbGoods = new TableInfo("tb_goods", _columnsTbGoods, _foreignKeysTbGoods, _indicesTbGoods);
                final TableInfo _existingTbGoods = TableInfo.read(_db, "tb_goods");
                if (! _infoTbGoods.equals(_existingTbGoods)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_goods(com.seldatra.android.course.repo.local.entity.Goods).\n"
                            + " Expected:\n" + _infoTbGoods + "\n"
                            + " Found:\n" + _existingTbGoods);
                }
                // Reached only when both tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ed60ec7d1742ad644adf363fa1adc6a1", "fffef5c8cdf047bd149982f6bfb97c84");
        // The configuration takes the context and file name from Room's configuration, and the
        // callback above handles create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables and no views, so only the two
        // listed tables are observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_video", "tb_goods");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes, the checkpoint and VACUUM can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_video`");
            _db.execSQL("DELETE FROM `tb_goods`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This sits in finally, so it runs even if a delete threw. The FULL checkpoint writes
            // the log back into the main file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an enclosing
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CourseDao courseDao() {
        // Unlocked fast path once the DAO exists. The repeat null check under the lock stops two
        // threads from each building one, and the shared instance is a VideoDao typed as
        // CourseDao.
        if (courseDao != null) {
            return courseDao;
        } else {
            synchronized(this) {
                if(courseDao == null) {
                    courseDao = new VideoDao(this);
                }
                return courseDao;
            }
        }
    }
}
