/*
 * Gives Room the SQLite side of AppDatabase. It creates and checks the single mailLis table,
 * tracks changes to it for invalidation, empties it on clearAllTables and hands out one shared
 * MailListBeanDao. createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite
 * helper factory. On first creation the delegate creates the tables and records the identity hash;
 * on each open it checks the schema. The columns, their types and null rules here must match
 * MailListBean field by field.
 */
package com.valrinix.xmd.bens;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.valrinix.xmd.bens.dao.MailListBeanDao;
import com.valrinix.xmd.bens.dao.MailListBeanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation (written in the form Room's processor generates; Room finds it by
 * the _Impl suffix). The mailLis columns match MailListBeanDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the lazily created DAO is seen fully built by any thread that reads it outside
  // the lock.
  private volatile MailListBeanDao _mailListBeanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the version declared on AppDatabase. The first string passed at
    // the end must equal the hash stored in room_master_table, or Room refuses to open the
    // database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Java int fields become INTEGER NOT NULL and String fields nullable TEXT. maillis_id uses
        // AUTOINCREMENT, so SQLite assigns each new row its key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mailLis` (`maillis_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `city` TEXT, `logintime` TEXT, `sex` INTEGER NOT NULL, `addtime` TEXT, `balance` TEXT, `nickname` TEXT, `avatar` TEXT, `userNumber` TEXT, `phone` TEXT, `birthday` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper compares on every later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '342afc09874d08bbea6c3704e216bdcf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the database destructively. It drops only the entity table;
        // room_master_table is left alone.
        _db.execSQL("DROP TABLE IF EXISTS `mailLis`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // User callbacks from the builder run after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user onOpen callbacks
        // run, so those callbacks can already query and observe.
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
        // Removes Room's FTS sync triggers before any migration step alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // An existing table must have exactly these columns, types, null rules and key.
        final HashMap<String, TableInfo.Column> _columnsMailLis = new HashMap<String, TableInfo.Column>(13);
        // The arguments are name, SQL type, not-null, primary-key position and default value. Only
        // maillis_id is at key position 1, and only the three int-backed columns are not-null.
        _columnsMailLis.put("maillis_id", new TableInfo.Column("maillis_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("logintime", new TableInfo.Column("logintime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("addtime", new TableInfo.Column("addtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("balance", new TableInfo.Column("balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("userNumber", new TableInfo.Column("userNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailLis.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailLis = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMailLis = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMailLis = new TableInfo("mailLis", _columnsMailLis, _foreignKeysMailLis, _indicesMailLis);
        final TableInfo _existingMailLis = TableInfo.read(_db, "mailLis");
        if (! _infoMailLis.equals(_existingMailLis)) {
          // The message names the entity class and prints both layouts, so a mismatch shows which
          // columns differ.
          return new RoomOpenHelper.ValidationResult(false, "mailLis(com.valrinix.xmd.bens.enteny.MailListBean).\n"
                  + " Expected:\n" + _infoMailLis + "\n"
                  + " Found:\n" + _existingMailLis);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "342afc09874d08bbea6c3704e216bdcf", "8ceca1f392f4c1eb85b42fd02e281bba");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so only mailLis is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mailLis");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which
    // AppDatabase.getInstance does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so it either removes every row or none.
      _db.execSQL("DELETE FROM `mailLis`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, so the freed space is actually
      // released. VACUUM is skipped while an outer transaction is still open, because SQLite
      // rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MailListBeanDao mailListBeanDao() {
    // Double-checked locking: the unlocked read serves the common case, and the check repeated
    // inside synchronized stops two threads from each building a DAO.
    if (_mailListBeanDao != null) {
      return _mailListBeanDao;
    } else {
      synchronized(this) {
        if(_mailListBeanDao == null) {
          _mailListBeanDao = new MailListBeanDao_Impl(this);
        }
        return _mailListBeanDao;
      }
    }
  }
}
