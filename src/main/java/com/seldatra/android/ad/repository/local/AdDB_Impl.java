/*
 * Builds and manages the local SQLite store for two tables, tb_ad and tb_pull, on top of Room.
 * createOpenHelper gives Room a delegate that creates, drops and validates the schema at version
 * 1. The delegate also hands the opened database to the invalidation tracker, which watches both
 * tables. clearAllTables empties both tables in one transaction and then compacts the file. The
 * two DAO accessors each lazily create one DAO instance bound to this database and share it with
 * all callers.
 */
package com.seldatra.android.ad.repository.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.AdDao;
import app.cache.dao.AdDaoImpl;
import app.cache.dao.PullDao;
import app.cache.dao.PullDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AdDB_Impl extends AdDB {
    /**
     * Null until first requested. It is volatile so the unlocked read in adDao() sees an object
     * that was fully built under the lock.
     */
    public volatile AdDao adDao;

    public volatile PullDao pullDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1. The first string after the delegate is the
        // identity hash, the same value written into room_master_table by createAllTables, and the
        // second is a legacy hash.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must stay in step with the expected
                // TableInfo built in validateMigration, or a migrated database fails that check.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_ad` (`id` TEXT NOT NULL, `adv_id` TEXT, `position` TEXT, `rule_id` TEXT, `image` TEXT, `path` TEXT, `title` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Dropping tb_ad in dropAllTables also removes this index, so rebuilding the
                // schema after a drop does not collide with an old index.
                _db.execSQL("CREATE  INDEX `index_tb_ad_position` ON `tb_ad` (`position`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_pull` (`_id` INTEGER NOT NULL, `title` TEXT, `img` TEXT, `is_force` INTEGER NOT NULL, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `scheme` TEXT, `time` TEXT, `login` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 keeps a single row, and INSERT OR REPLACE overwrites any earlier
                // hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"87b80612c13378e3a8a78420b22fe1b5\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is not dropped here; its row is overwritten by the INSERT OR
                // REPLACE in createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `tb_ad`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_pull`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered, so the loop is guarded
                // before each callback gets onCreate.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle before the tracker is set up and before callbacks run, so
                // both work against a usable database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Capacity 9 matches the nine tb_ad columns. Each Column takes the name, SQL type,
                // NOT NULL flag and primary-key position; 1 marks id as the only key column, and 0
                // means the column is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsTbAd = new HashMap<String, TableInfo.Column>(9);
                _columnsTbAd.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsTbAd.put("adv_id", new TableInfo.Column("adv_id", "TEXT", false, 0));
                _columnsTbAd.put("position", new TableInfo.Column("position", "TEXT", false, 0));
                _columnsTbAd.put("rule_id", new TableInfo.Column("rule_id", "TEXT", false, 0));
                _columnsTbAd.put("image", new TableInfo.Column("image", "TEXT", false, 0));
                _columnsTbAd.put("path", new TableInfo.Column("path", "TEXT", false, 0));
                _columnsTbAd.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsTbAd.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
                _columnsTbAd.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbAd = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbAd = new HashSet<TableInfo.Index>(1);
                // A non-unique index on position, matching the CREATE INDEX in createAllTables.
                _indicesTbAd.add(new TableInfo.Index("index_tb_ad_position", false, Arrays.asList("position")));
                final TableInfo _infoTbAd = new TableInfo("tb_ad", _columnsTbAd, _foreignKeysTbAd, _indicesTbAd);
                // TableInfo.read inspects the live layout of tb_ad. equals compares columns,
                // foreign keys and indices, so any difference in type, nullability, key position
                // or index fails the check.
                final TableInfo _existingTbAd = TableInfo.read(_db, "tb_ad");
                if (!_infoTbAd.equals(_existingTbAd)) {
                    // Throwing aborts the open. The message carries both schema descriptions so
                    // the difference can be read off directly.
                    throw new IllegalStateException("Migration didn't properly handle tb_ad(com.seldatra.android.ad.repository.local.table.AdEneity).\n"
                            + " Expected:\n" + _infoTbAd + "\n"
                            + " Found:\n" + _existingTbAd);
                }
                // The same check for tb_pull: eleven columns, _id as the single key column, and no
                // foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsTbPull = new HashMap<String, TableInfo.Column>(11);
                _columnsTbPull.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsTbPull.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsTbPull.put("img", new TableInfo.Column("img", "TEXT", false, 0));
                _columnsTbPull.put("is_force", new TableInfo.Column("is_force", "INTEGER", true, 0));
                _columnsTbPull.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0));
                _columnsTbPull.put("end_at", new TableInfo.Column("end_at", "INTEGER", true, 0));
                _columnsTbPull.put("scheme", new TableInfo.Column("scheme", "TEXT", false, 0));
                _columnsTbPull.put("time", new TableInfo.Column("time", "TEXT", false, 0));
                _columnsTbPull.put("login", new TableInfo.Column("login", "INTEGER", true, 0));
                _columnsTbPull.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0));
                _columnsTbPull.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbPull = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbPull = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbPull = new TableInfo("tb_pull", _columnsTbPull, _foreignKeysTbPull, _indicesTbPull);
                final TableInfo _existingTbPull = TableInfo.read(_db, "tb_pull");
                if (!_infoTbPull.equals(_existingTbPull)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_pull(com.seldatra.android.ad.repository.local.table.PullEntity).\n"
                            + " Expected:\n" + _infoTbPull + "\n"
                            + " Found:\n" + _existingTbPull);
                }
            }
        }, "87b80612c13378e3a8a78420b22fe1b5", "3047cc64a7ac669ddfdd3027c8fdb3b0");
        // The configuration takes the context and file name from Room's configuration, and the
        // callback above drives creation, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory supplied in the configuration picks the concrete helper. The file is opened
        // only when a readable or writable database is first requested.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Lists both tables, so observers of either one are notified when writes touch it.
        return new InvalidationTracker(this, "tb_ad", "tb_pull");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes, the checkpoint and VACUUM can
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_ad`");
            _db.execSQL("DELETE FROM `tb_pull`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This sits in finally, so it runs even when a delete failed. A FULL checkpoint copies
            // the write-ahead log into the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when this call sits
            // inside an outer transaction that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AdDao adDao() {
        // Fast path without locking once the DAO exists. The second null check under the lock
        // stops two threads from each creating a DAO.
        if (adDao != null) {
            return adDao;
        } else {
            synchronized(this) {
                if(adDao == null) {
                    adDao = new AdDaoImpl(this);
                }
                return adDao;
            }
        }
    }

    @Override
    public PullDao adConfigDao() {
        // The same double-checked lazy creation, here for the PullDao returned by adConfigDao.
        if (pullDao != null) {
            return pullDao;
        } else {
            synchronized(this) {
                if(pullDao == null) {
                    pullDao = new PullDaoImpl(this);
                }
                return pullDao;
            }
        }
    }
}
