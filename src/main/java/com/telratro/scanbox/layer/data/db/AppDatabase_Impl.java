/*
 * Supplies the concrete database behind AppDatabase: it creates, validates and drops the seven
 * tables, registers them for change notification, clears their rows on request and hands out one
 * lazily built DAO per table. createOpenHelper plugs a RoomOpenHelper delegate into the SQLite
 * open helper. On a new file createAllTables runs, after creation or migration onValidateSchema
 * compares the live tables with the expected column maps, and on every open onOpen stores the
 * database and starts the invalidation tracker. The CREATE statements, the validation maps and the
 * table lists in dropAllTables, createInvalidationTracker and clearAllTables all name the same
 * seven tables and have to change together.
 */
package com.telratro.scanbox.layer.data.db;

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

import com.telratro.scanbox.layer.data.db.dao.DocDao;
import com.telratro.scanbox.layer.data.db.dao.DocDaoImpl;
import com.telratro.scanbox.layer.data.db.dao.PdfDao;
import com.telratro.scanbox.layer.data.db.dao.PdfDaoImpl;
import com.telratro.scanbox.layer.data.db.dao.PictureDao;
import com.telratro.scanbox.layer.data.db.dao.PictureDaoImpl;
import com.telratro.scanbox.layer.data.db.dao.RemarkDao;
import com.telratro.scanbox.layer.data.db.dao.RemarkDaoImpl;
import com.telratro.scanbox.layer.data.db.dao.SignatureDao;
import com.telratro.scanbox.layer.data.db.dao.SignatureDaoImpl;
import com.telratro.scanbox.layer.data.db.dao.StateDao;
import com.telratro.scanbox.layer.data.db.dao.StateDaoImpl;
import com.telratro.scanbox.layer.data.db.dao.UserDao;
import com.telratro.scanbox.layer.data.db.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, in the shape room-compiler 2.4 generates; Room looks it
 * up by name. The DAOs are the committed *DaoImpl classes, so the tables here must match the
 * entities and the SQL those classes run. The identity hashes are Room's hashes of this schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO is built at most once per database instance, on the first call to its getter;
  // volatile lets the unlocked null check in the getters see an instance another thread published
  // inside the synchronized block.
  private volatile UserDao _userDao;

  private volatile StateDao _stateDao;

  private volatile DocDao _docDao;

  private volatile PictureDao _pictureDao;

  private volatile SignatureDao _signatureDao;

  private volatile RemarkDao _remarkDao;

  private volatile PdfDao _pdfDao;

  // Room calls this while initialising the database; the returned helper opens the file named in
  // the configuration and routes create, upgrade and open events through the RoomOpenHelper
  // callback built here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 given to the delegate is the schema version and must match the version in
    // AppDatabase's @Database annotation. The two strings passed after the delegate are the
    // identity hash and legacy hash that RoomOpenHelper compares with the row in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only for a brand-new file; existing files reach version 3 through migrations, and a
      // column added here but not by a migration makes upgraded files fail onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `mobile` TEXT NOT NULL, `session` TEXT NOT NULL, `expired` INTEGER NOT NULL, `created` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `State` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Doc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thumbnail` TEXT NOT NULL, `title` TEXT NOT NULL, `parentDoc` INTEGER NOT NULL, `docType` TEXT NOT NULL, `meta` TEXT NOT NULL, `count` INTEGER NOT NULL, `prev` INTEGER NOT NULL, `next` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        // Picture leaves title, ocrResult, ocrInfoType, ocrInfo and remark nullable; the Picture
        // validation map must mark exactly these five as not-null false, or a freshly created file
        // fails its own check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Picture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `docId` INTEGER NOT NULL, `path` TEXT NOT NULL, `title` TEXT, `ocrType` INTEGER NOT NULL, `ocrResult` TEXT, `ocrInfoType` INTEGER, `ocrInfo` TEXT, `remark` TEXT, `prev` INTEGER NOT NULL, `next` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Signature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `path` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Remark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docId` INTEGER NOT NULL, `pictureId` INTEGER NOT NULL, `text` TEXT NOT NULL, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pdf` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `title` TEXT NOT NULL, `pageType` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `path` TEXT NOT NULL, `locked` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        // The single row with the fixed id 42 records the identity hash of this schema; the value
        // written must equal the identity hash passed to RoomOpenHelper, otherwise later opens
        // reject the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f26e76c6a215392ad7a6d452ede74abd')");
      }

      // Used when Room falls back to destructive migration: all seven tables are dropped,
      // registered callbacks are told, and Room then rebuilds the schema through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `State`");
        _db.execSQL("DROP TABLE IF EXISTS `Doc`");
        _db.execSQL("DROP TABLE IF EXISTS `Picture`");
        _db.execSQL("DROP TABLE IF EXISTS `Signature`");
        _db.execSQL("DROP TABLE IF EXISTS `Remark`");
        _db.execSQL("DROP TABLE IF EXISTS `Pdf`");
        // mCallbacks stays null when the builder was given no callback, hence this guard here and
        // in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies callbacks after createAllTables has built the tables of a new file.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set and the invalidation tracker is initialised on this connection before any
      // callback runs, so callbacks already see a tracked database.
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

      // Removes full-text-search sync triggers before migrations run; this schema declares no FTS
      // table, so the call finds none of its own.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // With no FTS tables or views in this schema there is nothing to restore after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file, returning false at the first mismatch with the entity class and both
      // descriptions in the message; Room treats that as a failed create or migration. Each Column
      // takes the name, type affinity, not-null flag, position in the primary key (1 for the key
      // column, 0 otherwise), default value and origin.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial map capacity equals the column count, 7 for User; every User column is NOT
        // NULL in its CREATE statement, so every flag here is true.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(7);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("session", new TableInfo.Column("session", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // TableInfo equality covers column names, affinity, not-null flags and primary-key
        // positions as well as foreign keys and indices, so an extra, missing or retyped column in
        // the file fails here.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.telratro.scanbox.layer.data.db.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // State uses its name column as primary key, position 1, matching PRIMARY KEY(`name`) in
        // its CREATE statement instead of an autoincrement id.
        final HashMap<String, TableInfo.Column> _columnsState = new HashMap<String, TableInfo.Column>(2);
        _columnsState.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsState.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoState = new TableInfo("State", _columnsState, _foreignKeysState, _indicesState);
        final TableInfo _existingState = TableInfo.read(_db, "State");
        if (! _infoState.equals(_existingState)) {
          return new RoomOpenHelper.ValidationResult(false, "State(com.telratro.scanbox.layer.data.db.entity.State).\n"
                  + " Expected:\n" + _infoState + "\n"
                  + " Found:\n" + _existingState);
        }
        final HashMap<String, TableInfo.Column> _columnsDoc = new HashMap<String, TableInfo.Column>(11);
        _columnsDoc.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("parentDoc", new TableInfo.Column("parentDoc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("docType", new TableInfo.Column("docType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("meta", new TableInfo.Column("meta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("prev", new TableInfo.Column("prev", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("next", new TableInfo.Column("next", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoc.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoc = new TableInfo("Doc", _columnsDoc, _foreignKeysDoc, _indicesDoc);
        final TableInfo _existingDoc = TableInfo.read(_db, "Doc");
        if (! _infoDoc.equals(_existingDoc)) {
          return new RoomOpenHelper.ValidationResult(false, "Doc(com.telratro.scanbox.layer.data.db.entity.Doc).\n"
                  + " Expected:\n" + _infoDoc + "\n"
                  + " Found:\n" + _existingDoc);
        }
        // Five Picture columns pass false as not-null, mirroring the five nullable columns in the
        // Picture CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPicture = new HashMap<String, TableInfo.Column>(13);
        _columnsPicture.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("docId", new TableInfo.Column("docId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("ocrType", new TableInfo.Column("ocrType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("ocrResult", new TableInfo.Column("ocrResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("ocrInfoType", new TableInfo.Column("ocrInfoType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("ocrInfo", new TableInfo.Column("ocrInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("prev", new TableInfo.Column("prev", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("next", new TableInfo.Column("next", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicture = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicture = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicture = new TableInfo("Picture", _columnsPicture, _foreignKeysPicture, _indicesPicture);
        final TableInfo _existingPicture = TableInfo.read(_db, "Picture");
        if (! _infoPicture.equals(_existingPicture)) {
          return new RoomOpenHelper.ValidationResult(false, "Picture(com.telratro.scanbox.layer.data.db.entity.Picture).\n"
                  + " Expected:\n" + _infoPicture + "\n"
                  + " Found:\n" + _existingPicture);
        }
        // Signature's userId is nullable, unlike userId in User, Picture and Pdf, and its flag
        // here must stay false to match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(6);
        _columnsSignature.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignature = new TableInfo("Signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
        final TableInfo _existingSignature = TableInfo.read(_db, "Signature");
        if (! _infoSignature.equals(_existingSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "Signature(com.telratro.scanbox.layer.data.db.entity.Signature).\n"
                  + " Expected:\n" + _infoSignature + "\n"
                  + " Found:\n" + _existingSignature);
        }
        final HashMap<String, TableInfo.Column> _columnsRemark = new HashMap<String, TableInfo.Column>(5);
        _columnsRemark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("docId", new TableInfo.Column("docId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemark = new TableInfo("Remark", _columnsRemark, _foreignKeysRemark, _indicesRemark);
        final TableInfo _existingRemark = TableInfo.read(_db, "Remark");
        if (! _infoRemark.equals(_existingRemark)) {
          return new RoomOpenHelper.ValidationResult(false, "Remark(com.telratro.scanbox.layer.data.db.entity.Remark).\n"
                  + " Expected:\n" + _infoRemark + "\n"
                  + " Found:\n" + _existingRemark);
        }
        // Files upgraded by migration are checked against this same map, so the migration that
        // creates Pdf has to produce these nine columns with the same types and not-null flags.
        final HashMap<String, TableInfo.Column> _columnsPdf = new HashMap<String, TableInfo.Column>(9);
        _columnsPdf.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("pageType", new TableInfo.Column("pageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdf = new TableInfo("Pdf", _columnsPdf, _foreignKeysPdf, _indicesPdf);
        final TableInfo _existingPdf = TableInfo.read(_db, "Pdf");
        if (! _infoPdf.equals(_existingPdf)) {
          return new RoomOpenHelper.ValidationResult(false, "Pdf(com.telratro.scanbox.layer.data.db.entity.Pdf).\n"
                  + " Expected:\n" + _infoPdf + "\n"
                  + " Found:\n" + _existingPdf);
        }
        // Reached only when all seven tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f26e76c6a215392ad7a6d452ede74abd", "0f21849b44e39184385ced9b79680309");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The seven names registered here are the tables whose writes notify observers registered with
  // the tracker; a table left off the list would never signal a change. There are no FTS shadow
  // tables and no views, so both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","State","Doc","Picture","Signature","Remark","Pdf");
  }

  // Deletes every row but keeps the tables; assertNotMainThread throws on the main thread unless
  // the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All seven deletes share one transaction: if any throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back every delete.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `State`");
      _db.execSQL("DELETE FROM `Doc`");
      _db.execSQL("DELETE FROM `Picture`");
      _db.execSQL("DELETE FROM `Signature`");
      _db.execSQL("DELETE FROM `Remark`");
      _db.execSQL("DELETE FROM `Pdf`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run even after a failed delete. A full WAL checkpoint copies the log back into
      // the main file, then VACUUM reclaims the freed pages; VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The DAOs create their own DateConverter, so none needs to be provided to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so Room expects no converter instance from the builder for
    // any of them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StateDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DocDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PictureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SignatureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RemarkDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PdfDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto migration is declared, so the set of specs Room must be given is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list whatever specs are passed, so schema changes reach existing files only
  // through migrations given to the builder.
  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked locking: the fast path returns the cached DAO without locking; otherwise the
  // null check is repeated under the database's monitor, so threads racing here still share one
  // UserDaoImpl.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  // Same lazy pattern as getUserDao; the StateDaoImpl is stored in _stateDao and built with this
  // database.
  @Override
  public StateDao getResultDao() {
    if (_stateDao != null) {
      return _stateDao;
    } else {
      synchronized(this) {
        if(_stateDao == null) {
          _stateDao = new StateDaoImpl(this);
        }
        return _stateDao;
      }
    }
  }

  // Same lazy pattern; one DocDaoImpl per database instance, built with this database.
  @Override
  public DocDao getDocDao() {
    if (_docDao != null) {
      return _docDao;
    } else {
      synchronized(this) {
        if(_docDao == null) {
          _docDao = new DocDaoImpl(this);
        }
        return _docDao;
      }
    }
  }

  // Same lazy pattern; one PictureDaoImpl per database instance.
  @Override
  public PictureDao getPictureDao() {
    if (_pictureDao != null) {
      return _pictureDao;
    } else {
      synchronized(this) {
        if(_pictureDao == null) {
          _pictureDao = new PictureDaoImpl(this);
        }
        return _pictureDao;
      }
    }
  }

  // Same lazy pattern; one SignatureDaoImpl per database instance.
  @Override
  public SignatureDao getSignatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDaoImpl(this);
        }
        return _signatureDao;
      }
    }
  }

  // Same lazy pattern; one RemarkDaoImpl per database instance.
  @Override
  public RemarkDao getRemarkDao() {
    if (_remarkDao != null) {
      return _remarkDao;
    } else {
      synchronized(this) {
        if(_remarkDao == null) {
          _remarkDao = new RemarkDaoImpl(this);
        }
        return _remarkDao;
      }
    }
  }

  // Same lazy pattern; one PdfDaoImpl per database instance.
  @Override
  public PdfDao getPdfDao() {
    if (_pdfDao != null) {
      return _pdfDao;
    } else {
      synchronized(this) {
        if(_pdfDao == null) {
          _pdfDao = new PdfDaoImpl(this);
        }
        return _pdfDao;
      }
    }
  }
}
