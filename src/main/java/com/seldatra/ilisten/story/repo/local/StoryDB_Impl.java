/*
 * Builds the SQLite open helper for the story database and answers the create, open, migrate and
 * validate callbacks it fires. Three places must change together because they describe one schema:
 * the tables in createAllTables, the columns checked in onValidateSchema and the names given to
 * the invalidation tracker. clearAllTables empties every table in one transaction and then
 * compacts the file. The three getters each hand out one DAO instance, built on first use under a
 * lock on the database object.
 */
package com.seldatra.ilisten.story.repo.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.story.dao.SearchHistoryDao;
import app.story.dao.FavoriteDao;
import app.story.dao.HotKeyDao;
import app.story.dao.HotKeyDaoImpl;
import app.story.dao.SearchHistoryDaoImpl;
import app.story.dao.StoryDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database over tb_story, tb_chapter, tb_goods, tb_search_history and tb_hot_key at schema
 * version 4. Each DAO is created on first use and shared after that.
 */
@SuppressWarnings("unchecked")
public final class StoryDB_Impl extends StoryDB {
    /**
     * Volatile so that threads reading on the unlocked fast path of getHotKeyDao see a DAO built
     * inside the synchronized block fully constructed; null until the first call.
     */
    public volatile HotKeyDao hotKeyDao;

    /**
     * Filled once by getSearchHistoryDao under the same lock, and volatile for the same lock-free
     * first check.
     */
    public volatile SearchHistoryDao searchHistoryDao;

    /**
     * Typed as FavoriteDao but filled by getStoryDao with a StoryDao instance; it is read without
     * the lock, hence volatile.
     */
    public volatile FavoriteDao storyDao;

    /**
     * Wraps the schema delegate in a RoomOpenHelper callback and lets the configured factory build
     * the real helper. The database file is opened later, on first access through that helper.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 4 is compared with the version stored in the file to choose between create,
        // migrate and plain open. The first hash string passed after this delegate must equal the
        // value inserted into room_master_table in createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only on a new file. Each NOT NULL column here must have notNull set to true
                // in onValidateSchema, and id is the only primary key, so validation expects key
                // position 1 for it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_story` (`id` TEXT NOT NULL, `e_id` TEXT, `type` INTEGER NOT NULL, `name` TEXT, `cover` TEXT, `writer` TEXT, `author` TEXT, `age_tag` TEXT, `play_times` TEXT, `desc` TEXT, `desc_h5` TEXT, `web_link` TEXT, `updated_at` INTEGER NOT NULL, `can_follow` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chapter` (`id` TEXT NOT NULL, `story_id` TEXT, `index` INTEGER NOT NULL, `e_id` TEXT, `name` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `dm_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Index over story_id then index, both ascending. onValidateSchema expects exactly
                // this name, column order and sort order, so changing one side alone makes
                // tb_chapter fail validation.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_chapter_story_id_index` ON `tb_chapter` (`story_id`, `index`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods` (`id` INTEGER NOT NULL, `obj_id` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `price` INTEGER NOT NULL, `org_price` INTEGER NOT NULL, `goods_notvip_discount_price` INTEGER NOT NULL, `goods_vip_discount_price` INTEGER NOT NULL, `allow_buy` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_search_history` (`_keyword` TEXT NOT NULL, `_updated_at` INTEGER NOT NULL, PRIMARY KEY(`_keyword`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_hot_key` (`_hotKey` TEXT NOT NULL, `_hight_light` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`_hotKey`))");
                // INSERT OR REPLACE on a fixed id keeps a single row in this table even if this
                // code runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '297cbc479237fcef03efd8368db597a1')");
            }

            // Drops the five tables first, then tells each registered callback, in list order,
            // that a destructive migration happened.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `tb_story`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_chapter`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_goods`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_search_history`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_hot_key`");
                // mCallbacks may be null when no callback was registered, so the loop is guarded
                // rather than indexed blindly.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Fires after createAllTables on a new file and passes that file to each registered
            // callback.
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
                // Order matters here. The database is stored and the invalidation tracker set up
                // on it before user callbacks run, so those callbacks see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes full-text sync triggers before any migration step runs; the empty
            // shadow-table map shows that none of the five tables is a full-text table.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks the five tables one at a time in a fixed order and returns at the first
            // mismatch. A file with two broken tables therefore reports only the earlier one.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Sized to the 14 columns below. A column added to tb_story needs both a put here
                // and the column in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsTbStory = new HashMap<String, TableInfo.Column>(14);
                // The arguments are name, SQL type, the not-null flag and the primary-key
                // position, then no default value. Position 1 marks the single-column key and 0
                // marks a plain column.
                _columnsTbStory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("e_id", new TableInfo.Column("e_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("writer", new TableInfo.Column("writer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("age_tag", new TableInfo.Column("age_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("play_times", new TableInfo.Column("play_times", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("desc_h5", new TableInfo.Column("desc_h5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("web_link", new TableInfo.Column("web_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbStory.put("can_follow", new TableInfo.Column("can_follow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // tb_story declares no foreign keys and no indices, so both sets are empty; an
                // index added to the table would have to appear here as well.
                final TableInfo _infoTbStory = new TableInfo("tb_story", _columnsTbStory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the table's shape as it exists in the file, to compare with the expected
                // shape built above.
                final TableInfo _existingTbStory = TableInfo.read(_db, "tb_story");
                if (! _infoTbStory.equals(_existingTbStory)) {
                    // The message names the table and its entity class and prints both
                    // descriptions, which shows the column or index that differs.
                    return new RoomOpenHelper.ValidationResult(false, "tb_story(app.story.cache.entity.StoryEntity).\n"
                            + " Expected:\n" + _infoTbStory + "\n"
                            + " Found:\n" + _existingTbStory);
                }
                final HashMap<String, TableInfo.Column> _columnsTbChapter = new HashMap<String, TableInfo.Column>(10);
                _columnsTbChapter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("story_id", new TableInfo.Column("story_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("e_id", new TableInfo.Column("e_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChapter.put("dm_count", new TableInfo.Column("dm_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // tb_chapter is the only table given a non-empty index set. The false flag marks
                // the index as not unique, matching the plain CREATE INDEX in createAllTables.
                final HashSet<TableInfo.Index> _indicesTbChapter = new HashSet<TableInfo.Index>(1);
                _indicesTbChapter.add(new TableInfo.Index("index_tb_chapter_story_id_index", false, Arrays.asList("story_id", "index"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoTbChapter = new TableInfo("tb_chapter", _columnsTbChapter, new HashSet<TableInfo.ForeignKey>(0), _indicesTbChapter);
                final TableInfo _existingTbChapter = TableInfo.read(_db, "tb_chapter");
                if (! _infoTbChapter.equals(_existingTbChapter)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_chapter(app.story.cache.entity.ChapterEntity).\n"
                            + " Expected:\n" + _infoTbChapter + "\n"
                            + " Found:\n" + _existingTbChapter);
                }
                final HashMap<String, TableInfo.Column> _columnsTbGoods = new HashMap<String, TableInfo.Column>(9);
                _columnsTbGoods.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("obj_id", new TableInfo.Column("obj_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("org_price", new TableInfo.Column("org_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("goods_notvip_discount_price", new TableInfo.Column("goods_notvip_discount_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("goods_vip_discount_price", new TableInfo.Column("goods_vip_discount_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoods.put("allow_buy", new TableInfo.Column("allow_buy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTbGoods = new TableInfo("tb_goods", _columnsTbGoods, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTbGoods = TableInfo.read(_db, "tb_goods");
                if (! _infoTbGoods.equals(_existingTbGoods)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_goods(app.story.cache.entity.GoodsEntity).\n"
                            + " Expected:\n" + _infoTbGoods + "\n"
                            + " Found:\n" + _existingTbGoods);
                }
                // The keyword itself is the primary key, so there is one row per distinct keyword;
                // tb_hot_key below does the same with _hotKey.
                final HashMap<String, TableInfo.Column> _columnsTbSearchHistory = new HashMap<String, TableInfo.Column>(2);
                _columnsTbSearchHistory.put("_keyword", new TableInfo.Column("_keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbSearchHistory.put("_updated_at", new TableInfo.Column("_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTbSearchHistory = new TableInfo("tb_search_history", _columnsTbSearchHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTbSearchHistory = TableInfo.read(_db, "tb_search_history");
                if (! _infoTbSearchHistory.equals(_existingTbSearchHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_search_history(app.story.cache.entity.SearchHistoryEntity).\n"
                            + " Expected:\n" + _infoTbSearchHistory + "\n"
                            + " Found:\n" + _existingTbSearchHistory);
                }
                final HashMap<String, TableInfo.Column> _columnsTbHotKey = new HashMap<String, TableInfo.Column>(4);
                _columnsTbHotKey.put("_hotKey", new TableInfo.Column("_hotKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHotKey.put("_hight_light", new TableInfo.Column("_hight_light", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHotKey.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHotKey.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTbHotKey = new TableInfo("tb_hot_key", _columnsTbHotKey, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTbHotKey = TableInfo.read(_db, "tb_hot_key");
                if (! _infoTbHotKey.equals(_existingTbHotKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_hot_key(app.story.cache.entity.HotKeyEntity).\n"
                            + " Expected:\n" + _infoTbHotKey + "\n"
                            + " Found:\n" + _existingTbHotKey);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "297cbc479237fcef03efd8368db597a1", "722c0aa181c5a0ed177dc31d8a1e2a12");
        // The file name comes from the configuration; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The tracker watches exactly the five table names listed, so a table left out here would
     * never notify observers of changes. There are no shadow tables or views to map.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_story", "tb_chapter", "tb_goods", "tb_search_history", "tb_hot_key");
    }

    /**
     * Deletes every row but keeps the tables, so the schema and its stored hash stay valid.
     */
    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database allows main-thread queries, since the
        // deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failure partway leaves every table as
            // it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_story`");
            _db.execSQL("DELETE FROM `tb_chapter`");
            _db.execSQL("DELETE FROM `tb_goods`");
            _db.execSQL("DELETE FROM `tb_search_history`");
            _db.execSQL("DELETE FROM `tb_hot_key`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded; ending the transaction without
            // setTransactionSuccessful rolls the deletes back.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file so that VACUUM can
            // reclaim the freed pages; the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped when the call was
            // nested in an outer transaction that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked creation. The unlocked read serves every call after the first, and the second
     * null check inside the lock stops two threads that both saw null from building two instances.
     */
    @Override
    public HotKeyDao getHotKeyDao() {
        if (hotKeyDao != null) {
            return hotKeyDao;
        } else {
            synchronized(this) {
                if(hotKeyDao == null) {
                    hotKeyDao = new HotKeyDaoImpl(this);
                }
                return hotKeyDao;
            }
        }
    }

    /**
     * Same double-checked creation as getHotKeyDao, for the search-history DAO.
     */
    @Override
    public SearchHistoryDao getSearchHistoryDao() {
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized(this) {
                if(searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }

    /**
     * Same double-checked creation, building a StoryDao that is returned through the FavoriteDao
     * type.
     */
    @Override
    public FavoriteDao getStoryDao() {
        if (storyDao != null) {
            return storyDao;
        } else {
            synchronized(this) {
                if(storyDao == null) {
                    storyDao = new StoryDao(this);
                }
                return storyDao;
            }
        }
    }
}
