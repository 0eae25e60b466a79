/*
 * Implements SlipDB for Room by supplying the SQLite open helper, the invalidation tracker, table
 * wiping, converter and migration lists, and a lazily built SlipDao. The open helper wraps a
 * RoomOpenHelper delegate: createAllTables builds the four tables and stores the identity hash for
 * a new file, dropAllTables supports destructive migration, and onValidateSchema compares each
 * table's real shape with the expected one after migrations. The table names, column types, key
 * positions and index definitions written in createAllTables, onValidateSchema and
 * createInvalidationTracker must agree with each other and with the entity classes, or validation
 * fails when the database opens.
 */
package com.seldatra.slip.repo.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SlipDB_Impl extends SlipDB {
  // Shared by every caller of getSlipDao and written only inside its synchronized block.
  public volatile SlipDao _slipDao;

  // Room calls this once while building the database; the returned helper opens the file named in
  // the configuration through the configured factory, with the callback below deciding whether to
  // create, migrate or just open it.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version, matching version = 1 in SlipDB, and the
    // two strings passed after the delegate are the identity hash, which must equal the one stored
    // in room_master_table, and a legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Every key here starts with u_id and adds c_id, so rows for several u_id values can sit
        // side by side; the extra index repeats the key's columns in the same order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_slip_conv` (`u_id` TEXT NOT NULL, `c_id` TEXT NOT NULL, `t_uid` TEXT NOT NULL, `t_uname` TEXT, `t_avatar` TEXT, `t_hw` TEXT, `rmd_size` INTEGER NOT NULL, `last_ctt` TEXT, `last_rcv_at` INTEGER NOT NULL, PRIMARY KEY(`u_id`, `c_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_slip_conv_u_id_c_id` ON `tb_slip_conv` (`u_id`, `c_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_slip_conv_config` (`u_id` TEXT NOT NULL, `c_id` TEXT NOT NULL, `f` INTEGER NOT NULL, `ext` TEXT, `hs` TEXT, `ss` TEXT, PRIMARY KEY(`u_id`, `c_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_slip_conv_config_u_id_c_id` ON `tb_slip_conv_config` (`u_id`, `c_id`)");
        // tb_slip_list adds s_id as a third key column, so a u_id and c_id pair can hold many
        // rows, one per s_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_slip_list` (`u_id` TEXT NOT NULL, `c_id` TEXT NOT NULL, `s_id` TEXT NOT NULL, `s_uid` TEXT NOT NULL, `s_uk` TEXT, `s_avt` TEXT, `s_hw` TEXT, `ctt` TEXT NOT NULL, `ctt_type` TEXT NOT NULL, `snt_at` INTEGER NOT NULL, PRIMARY KEY(`u_id`, `c_id`, `s_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_slip_list_u_id_c_id_s_id` ON `tb_slip_list` (`u_id`, `c_id`, `s_id`)");
        // tb_slip_remind is keyed on u_id alone, so it holds at most one rmd_s row per u_id, and
        // it gets no secondary index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_slip_remind` (`u_id` TEXT NOT NULL, `rmd_s` INTEGER NOT NULL, PRIMARY KEY(`u_id`))");
        // Later opens read this identity hash back and compare it with the one passed to
        // RoomOpenHelper, so the two literals must stay identical.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c8f73863f4b60d521f801c664a529eb')");
      }

      // Used for destructive migration: drops the four entity tables but leaves room_master_table,
      // then tells each registered callback that data was lost.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tb_slip_conv`");
        db.execSQL("DROP TABLE IF EXISTS `tb_slip_conv_config`");
        db.execSQL("DROP TABLE IF EXISTS `tb_slip_list`");
        db.execSQL("DROP TABLE IF EXISTS `tb_slip_remind`");
        // The null check covers a database built with no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a newly created file, after the tables exist, and just forwards to the
      // registered callbacks.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The handle is stored and the invalidation tracker set up on it before any callback runs,
        // so callbacks already see a usable, tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Before migrations run, Room removes its full-text-search sync triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // Checks the four tables one by one in entity order; the first mismatch returns an invalid
      // result naming the table and entity with the expected and found shapes, and Room then
      // refuses to open the database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTbSlipConv = new HashMap<String, TableInfo.Column>(9);
        // Arguments are name, type, not-null, position in the primary key (0 when not a key
        // column), default value and origin; here u_id is key column 1 and c_id key column 2,
        // matching PRIMARY KEY(`u_id`, `c_id`).
        _columnsTbSlipConv.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConv.put("c_id", new TableInfo.Column("c_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConv.put("t_uid", new TableInfo.Column("t_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConv.put("t_uname", new TableInfo.Column("t_uname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConv.put("t_avatar", new TableInfo.Column("t_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConv.put("t_hw", new TableInfo.Column("t_hw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConv.put("rmd_size", new TableInfo.Column("rmd_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConv.put("last_ctt", new TableInfo.Column("last_ctt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConv.put("last_rcv_at", new TableInfo.Column("last_rcv_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSlipConv = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbSlipConv = new HashSet<TableInfo.Index>(1);
        // The index is non-unique with ascending columns, exactly as the CREATE INDEX statement
        // defines it; changing only one of the two would make validation fail.
        _indicesTbSlipConv.add(new TableInfo.Index("index_tb_slip_conv_u_id_c_id", false, Arrays.asList("u_id", "c_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTbSlipConv = new TableInfo("tb_slip_conv", _columnsTbSlipConv, _foreignKeysTbSlipConv, _indicesTbSlipConv);
        final TableInfo _existingTbSlipConv = TableInfo.read(db, "tb_slip_conv");
        // TableInfo.equals compares name, columns and foreign keys, and indices too when both
        // sides have them, so any drift in type, nullability or key position lands here.
        if (! _infoTbSlipConv.equals(_existingTbSlipConv)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_slip_conv(com.seldatra.slip.repo.local.ConvEntity).\n"
                  + " Expected:\n" + _infoTbSlipConv + "\n"
                  + " Found:\n" + _existingTbSlipConv);
        }
        final HashMap<String, TableInfo.Column> _columnsTbSlipConvConfig = new HashMap<String, TableInfo.Column>(6);
        _columnsTbSlipConvConfig.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConvConfig.put("c_id", new TableInfo.Column("c_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConvConfig.put("f", new TableInfo.Column("f", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConvConfig.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConvConfig.put("hs", new TableInfo.Column("hs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipConvConfig.put("ss", new TableInfo.Column("ss", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSlipConvConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbSlipConvConfig = new HashSet<TableInfo.Index>(1);
        _indicesTbSlipConvConfig.add(new TableInfo.Index("index_tb_slip_conv_config_u_id_c_id", false, Arrays.asList("u_id", "c_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTbSlipConvConfig = new TableInfo("tb_slip_conv_config", _columnsTbSlipConvConfig, _foreignKeysTbSlipConvConfig, _indicesTbSlipConvConfig);
        final TableInfo _existingTbSlipConvConfig = TableInfo.read(db, "tb_slip_conv_config");
        if (! _infoTbSlipConvConfig.equals(_existingTbSlipConvConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_slip_conv_config(com.seldatra.slip.repo.local.ConvConfigEntity).\n"
                  + " Expected:\n" + _infoTbSlipConvConfig + "\n"
                  + " Found:\n" + _existingTbSlipConvConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsTbSlipList = new HashMap<String, TableInfo.Column>(10);
        _columnsTbSlipList.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipList.put("c_id", new TableInfo.Column("c_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 3 matches s_id being the last column of the tb_slip_list primary key.
        _columnsTbSlipList.put("s_id", new TableInfo.Column("s_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipList.put("s_uid", new TableInfo.Column("s_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipList.put("s_uk", new TableInfo.Column("s_uk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipList.put("s_avt", new TableInfo.Column("s_avt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipList.put("s_hw", new TableInfo.Column("s_hw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipList.put("ctt", new TableInfo.Column("ctt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipList.put("ctt_type", new TableInfo.Column("ctt_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipList.put("snt_at", new TableInfo.Column("snt_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSlipList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbSlipList = new HashSet<TableInfo.Index>(1);
        _indicesTbSlipList.add(new TableInfo.Index("index_tb_slip_list_u_id_c_id_s_id", false, Arrays.asList("u_id", "c_id", "s_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoTbSlipList = new TableInfo("tb_slip_list", _columnsTbSlipList, _foreignKeysTbSlipList, _indicesTbSlipList);
        final TableInfo _existingTbSlipList = TableInfo.read(db, "tb_slip_list");
        if (! _infoTbSlipList.equals(_existingTbSlipList)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_slip_list(com.seldatra.slip.repo.local.SlipEntity).\n"
                  + " Expected:\n" + _infoTbSlipList + "\n"
                  + " Found:\n" + _existingTbSlipList);
        }
        final HashMap<String, TableInfo.Column> _columnsTbSlipRemind = new HashMap<String, TableInfo.Column>(2);
        _columnsTbSlipRemind.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSlipRemind.put("rmd_s", new TableInfo.Column("rmd_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSlipRemind = new HashSet<TableInfo.ForeignKey>(0);
        // The empty index set mirrors tb_slip_remind having no CREATE INDEX.
        final HashSet<TableInfo.Index> _indicesTbSlipRemind = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbSlipRemind = new TableInfo("tb_slip_remind", _columnsTbSlipRemind, _foreignKeysTbSlipRemind, _indicesTbSlipRemind);
        final TableInfo _existingTbSlipRemind = TableInfo.read(db, "tb_slip_remind");
        if (! _infoTbSlipRemind.equals(_existingTbSlipRemind)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_slip_remind(com.seldatra.slip.repo.local.SlipRemindEntity).\n"
                  + " Expected:\n" + _infoTbSlipRemind + "\n"
                  + " Found:\n" + _existingTbSlipRemind);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1c8f73863f4b60d521f801c664a529eb", "5c457134052e4e16e3822f062a01738d");
    // The factory from the configuration picks the concrete SQLite implementation; this
    // configuration only supplies context, file name and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no full-text-search shadow tables and no views, so both maps stay empty; the four
    // table names listed are the ones whose writes notify observers of query results.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_slip_conv","tb_slip_conv_config","tb_slip_list","tb_slip_remind");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries, because the deletes and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction, so a failure part way through rolls every table
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_slip_conv`");
      _db.execSQL("DELETE FROM `tb_slip_conv_config`");
      _db.execSQL("DELETE FROM `tb_slip_list`");
      _db.execSQL("DELETE FROM `tb_slip_remind`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only when setTransactionSuccessful was reached and rolls back otherwise; the
      // checkpoint and VACUUM below still run after a rollback.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages into the main file before VACUUM; the cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction,
      // such as one from runInTransaction, is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO to the converter classes it needs, so Room can check at build time that the
  // builder supplied each one.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SlipDao.class, SlipDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SlipDao getSlipDao() {
    // Double-checked lazy creation: the volatile field lets this unlocked read see a fully built
    // SlipDao_Impl, and the recheck under the lock ensures only one instance per database.
    if (_slipDao != null) {
      return _slipDao;
    } else {
      synchronized(this) {
        if(_slipDao == null) {
          // The DAO gets this database, so its queries run through the same open helper and
          // invalidation tracker.
          _slipDao = new SlipDao_Impl(this);
        }
        return _slipDao;
      }
    }
  }
}
