/*
 * Implements a Room database over six tables: tb_account, tb_favorite, tb_play_record, tb_cache,
 * tb_video_play_record and tb_video_favorite. createOpenHelper hands Room a delegate at schema
 * version 4 that creates, drops and validates these tables and forwards lifecycle events to the
 * registered callbacks. createInvalidationTracker watches the same six tables, so observers learn
 * of writes to them. Each DAO accessor builds its implementation lazily, once per database
 * instance, using double-checked locking on a volatile field. clearAllTables empties all six
 * tables in a single transaction.
 */
package com.seldatra.ilisten.mine.repo.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AccountDaoImpl;
import app.data.dao.CacheDao;
import app.data.dao.CacheDaoImpl;
import app.data.dao.AccountDao;
import app.data.dao.PlayRecordDao;
import app.data.dao.VideoRecordDao;
import app.data.dao.FavoriteAudioDao;
import app.data.dao.FavoriteDaoImpl;
import app.data.dao.PlayRecordDaoImpl;
import app.data.dao.PlayRecordDaoImpl2;
import app.data.dao.VideoFavoriteDao;
import app.data.dao.VideoFavoriteDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class MineDB_Impl extends MineDB {
    /**
     * volatile makes the unlocked read in playRecordDao see a fully constructed DAO that another
     * thread wrote.
     */
    public volatile PlayRecordDao playRecordDao;

    /**
     * Room rejects this call on the main thread unless main-thread queries are allowed; the table
     * list must stay in step with createAllTables.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes share one transaction, so an exception before
            // setTransactionSuccessful rolls every table back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_account`");
            _db.execSQL("DELETE FROM `tb_favorite`");
            _db.execSQL("DELETE FROM `tb_play_record`");
            _db.execSQL("DELETE FROM `tb_cache`");
            _db.execSQL("DELETE FROM `tb_video_play_record`");
            _db.execSQL("DELETE FROM `tb_video_favorite`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded, committing or rolling back.
            super.endTransaction();
            // A full WAL checkpoint first copies the log into the main file, so VACUUM can reclaim
            // the freed pages; the cursor is not used and is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses to VACUUM inside a transaction, so the step is skipped while the
            // caller still holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Both maps are empty because there are no FTS shadow tables and no views; the listed names
     * must match the created tables, or observers miss writes to any table left out.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_account","tb_favorite","tb_play_record","tb_cache","tb_video_play_record","tb_video_favorite");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 4: when the stored version differs, Room runs migrations, or runs dropAllTables
        // and then createAllTables for a destructive migration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The is_subscribe_vip column name includes trailing spaces inside the backticks;
                // onValidateSchema expects exactly that name, so both must change together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_account` (`user_id` INTEGER NOT NULL, `user_nick` TEXT, `avatar` TEXT, `address` TEXT, `vip_valid_date` TEXT, `is_vip` INTEGER NOT NULL, `is_forever_vip` INTEGER NOT NULL, `vip_status_desc` TEXT, `is_subscribe_vip                        ` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                // The composite key allows one favorite row per user and story; tb_video_favorite
                // does the same with user and video.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_favorite` (`user_id` TEXT NOT NULL, `story_id` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `story_id`))");
                // One play record per user and story; saving a new position for the same pair
                // needs a replacing insert or an update.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_play_record` (`user_id` TEXT NOT NULL, `story_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `last_pos` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `story_id`))");
                // Keyed by _key alone; value may be null, while both timestamps are required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_cache` (`_key` TEXT NOT NULL, `value` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_video_play_record` (`user_id` TEXT NOT NULL, `video_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `last_pos` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `video_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_video_favorite` (`user_id` TEXT NOT NULL, `video_id` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `video_id`))");
                // Stores the schema identity hash, which Room reads on open and compares with the
                // hash given to RoomOpenHelper to detect a schema change at the same version.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60c932d285beb88251c99b9202f9d769')");
            }

            // Used for destructive migration: drops the six data tables but not room_master_table,
            // then lets each callback react.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `tb_account`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_favorite`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_play_record`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_cache`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_video_play_record`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_video_favorite`");
                // mCallbacks is null when none were registered; otherwise the callbacks run in
                // list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new database and only forwards the event.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Stores the database and starts the invalidation tracker before the callbacks run, so
            // both are ready when a callback touches the database.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes FTS sync triggers before the migrations run; this database declares no FTS
            // tables.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks the tables in turn: for each, it builds the expected TableInfo, reads the
            // actual one from the database, and returns on the first mismatch with the table, its
            // entity class and both descriptions; Room then fails the open with that message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTbAccount = new HashMap<String, TableInfo.Column>(9);
                // The arguments are name, type affinity, NOT NULL, primary-key position (1-based,
                // 0 meaning not part of the key), default value and origin; user_id is this
                // table's only key column.
                _columnsTbAccount.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbAccount.put("user_nick", new TableInfo.Column("user_nick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbAccount.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbAccount.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbAccount.put("vip_valid_date", new TableInfo.Column("vip_valid_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbAccount.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbAccount.put("is_forever_vip", new TableInfo.Column("is_forever_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbAccount.put("vip_status_desc", new TableInfo.Column("vip_status_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both the key and the name include the trailing spaces from the CREATE statement.
                _columnsTbAccount.put("is_subscribe_vip                        ", new TableInfo.Column("is_subscribe_vip                        ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected; an index added to the entity must also
                // be listed here, or validation fails.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbAccount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbAccount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbAccount = new TableInfo("tb_account", _columnsTbAccount, _foreignKeysTbAccount, _indicesTbAccount);
                final TableInfo _existingTbAccount = TableInfo.read(_db, "tb_account");
                // TableInfo equality covers columns, foreign keys and indices, so a changed type,
                // nullability or key position fails validation.
                if (!_infoTbAccount.equals(_existingTbAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_account(com.seldatra.ilisten.mine.repo.local.entity.AccountEntity).\n"
                            + " Expected:\n" + _infoTbAccount + "\n"
                            + " Found:\n" + _existingTbAccount);
                }
                final HashMap<String, TableInfo.Column> _columnsTbFavorite = new HashMap<String, TableInfo.Column>(3);
                _columnsTbFavorite.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 2 matches the order in PRIMARY KEY(`user_id`, `story_id`); changing the
                // order in only one place breaks validation.
                _columnsTbFavorite.put("story_id", new TableInfo.Column("story_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbFavorite.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbFavorite = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbFavorite = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbFavorite = new TableInfo("tb_favorite", _columnsTbFavorite, _foreignKeysTbFavorite, _indicesTbFavorite);
                final TableInfo _existingTbFavorite = TableInfo.read(_db, "tb_favorite");
                if (!_infoTbFavorite.equals(_existingTbFavorite)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_favorite(com.seldatra.ilisten.mine.repo.local.entity.FavoriteEntity).\n"
                            + " Expected:\n" + _infoTbFavorite + "\n"
                            + " Found:\n" + _existingTbFavorite);
                }
                final HashMap<String, TableInfo.Column> _columnsTbPlayRecord = new HashMap<String, TableInfo.Column>(6);
                _columnsTbPlayRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayRecord.put("story_id", new TableInfo.Column("story_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayRecord.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayRecord.put("last_pos", new TableInfo.Column("last_pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayRecord.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayRecord.put("sync_at", new TableInfo.Column("sync_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbPlayRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbPlayRecord = new TableInfo("tb_play_record", _columnsTbPlayRecord, _foreignKeysTbPlayRecord, _indicesTbPlayRecord);
                final TableInfo _existingTbPlayRecord = TableInfo.read(_db, "tb_play_record");
                if (!_infoTbPlayRecord.equals(_existingTbPlayRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_play_record(com.seldatra.ilisten.mine.repo.local.entity.PlayRecordEntity).\n"
                            + " Expected:\n" + _infoTbPlayRecord + "\n"
                            + " Found:\n" + _existingTbPlayRecord);
                }
                final HashMap<String, TableInfo.Column> _columnsTbCache = new HashMap<String, TableInfo.Column>(4);
                // The sole key column, matching PRIMARY KEY(`_key`).
                _columnsTbCache.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbCache.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbCache.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbCache.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbCache = new TableInfo("tb_cache", _columnsTbCache, _foreignKeysTbCache, _indicesTbCache);
                final TableInfo _existingTbCache = TableInfo.read(_db, "tb_cache");
                if (!_infoTbCache.equals(_existingTbCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_cache(com.seldatra.ilisten.mine.repo.local.entity.CacheEntity).\n"
                            + " Expected:\n" + _infoTbCache + "\n"
                            + " Found:\n" + _existingTbCache);
                }
                final HashMap<String, TableInfo.Column> _columnsTbVideoPlayRecord = new HashMap<String, TableInfo.Column>(6);
                _columnsTbVideoPlayRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Same user-then-video key order as the CREATE statement.
                _columnsTbVideoPlayRecord.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideoPlayRecord.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideoPlayRecord.put("last_pos", new TableInfo.Column("last_pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideoPlayRecord.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideoPlayRecord.put("sync_at", new TableInfo.Column("sync_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbVideoPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbVideoPlayRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbVideoPlayRecord = new TableInfo("tb_video_play_record", _columnsTbVideoPlayRecord, _foreignKeysTbVideoPlayRecord, _indicesTbVideoPlayRecord);
                final TableInfo _existingTbVideoPlayRecord = TableInfo.read(_db, "tb_video_play_record");
                if (!_infoTbVideoPlayRecord.equals(_existingTbVideoPlayRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_video_play_record(com.seldatra.ilisten.mine.repo.local.entity.VideoPlayRecordEntity).\n"
                            + " Expected:\n" + _infoTbVideoPlayRecord + "\n"
                            + " Found:\n" + _existingTbVideoPlayRecord);
                }
                final HashMap<String, TableInfo.Column> _columnsTbVideoFavorite = new HashMap<String, TableInfo.Column>(3);
                _columnsTbVideoFavorite.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideoFavorite.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbVideoFavorite.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbVideoFavorite = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbVideoFavorite = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbVideoFavorite = new TableInfo("tb_video_favorite", _columnsTbVideoFavorite, _foreignKeysTbVideoFavorite, _indicesTbVideoFavorite);
                final TableInfo _existingTbVideoFavorite = TableInfo.read(_db, "tb_video_favorite");
                if (!_infoTbVideoFavorite.equals(_existingTbVideoFavorite)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_video_favorite(com.seldatra.ilisten.mine.repo.local.entity.VideoFavoriteEntity).\n"
                            + " Expected:\n" + _infoTbVideoFavorite + "\n"
                            + " Found:\n" + _existingTbVideoFavorite);
                }
                // Reached only when all six tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "60c932d285beb88251c99b9202f9d769", "27f5ccd871bf88486993dd72718db02d");
        // The name and the callback come from the Room configuration, and the factory it carries
        // decides which SQLite open helper is built.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The fast path returns the cached DAO without locking; otherwise the check repeats under the
     * database's monitor, so concurrent first calls create only one PlayRecordDaoImpl.
     */
    @Override
    public PlayRecordDao playRecordDao() {
        if (playRecordDao != null) {
            return playRecordDao;
        } else {
            synchronized(this) {
                if(playRecordDao == null) {
                    playRecordDao = new PlayRecordDaoImpl(this);
                }
                return playRecordDao;
            }
        }
    }

    /**
     * volatile for the same double-checked publication as playRecordDao.
     */
    public volatile FavoriteAudioDao favoriteDao;

    @Override
    public FavoriteAudioDao favoriteDao() {
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized(this) {
                if(favoriteDao == null) {
                    favoriteDao = new FavoriteDaoImpl(this);
                }
                return favoriteDao;
            }
        }
    }

    /**
     * Backed by PlayRecordDaoImpl2 and built lazily like the other DAOs.
     */
    public volatile VideoRecordDao videoRecordDao;
    @Override
    public VideoRecordDao videoRecordDao() {
        if (videoRecordDao != null) {
            return videoRecordDao;
        } else {
            synchronized(this) {
                if(videoRecordDao == null) {
                    videoRecordDao = new PlayRecordDaoImpl2(this);
                }
                return videoRecordDao;
            }
        }
    }

    public volatile CacheDao playHistoryDao;

    /**
     * Returns a CacheDao backed by CacheDaoImpl, created once under the same lock.
     */
    @Override
    public CacheDao playHistoryDao() {
        if (playHistoryDao != null) {
            return playHistoryDao;
        } else {
            synchronized(this) {
                if(playHistoryDao == null) {
                    playHistoryDao = new CacheDaoImpl(this);
                }
                return playHistoryDao;
            }
        }
    }

    public volatile AccountDao accountDao;

    /**
     * All accessors lock on this, so the first creations of different DAOs wait on one another,
     * while later calls take the unlocked path.
     */
    @Override
    public AccountDao accountDao() {
        if (accountDao != null) {
            return accountDao;
        } else {
            synchronized(this) {
                if(accountDao == null) {
                    accountDao = new AccountDaoImpl(this);
                }
                return accountDao;
            }
        }
    }

    public volatile VideoFavoriteDao videoFavoriteDao;

    /**
     * Same lazy pattern, creating one VideoFavoriteDaoImpl per database.
     */
    @Override
    public VideoFavoriteDao videoFavoriteDao() {
        if (videoFavoriteDao != null) {
            return videoFavoriteDao;
        } else {
            synchronized(this) {
                if(videoFavoriteDao == null) {
                    videoFavoriteDao = new VideoFavoriteDaoImpl(this);
                }
                return videoFavoriteDao;
            }
        }
    }
}
