/*
 * Carries out DocDao against a RoomDatabase. Two statement adapters are built once in the
 * constructor: one binds a Doc's fields for insert, the other binds its id for delete. The three
 * queries map cursor rows back into Doc objects column by column. Each method calls
 * assertNotSuspendingTransaction before touching the database, and writes run inside a
 * begin/setSuccessful/end transaction. Reads close the cursor and release the pooled statement in
 * finally. createTime passes through the shared DateConverter both ways: milliseconds in the
 * column, a Date in the object.
 */
package com.telratro.scanbox.layer.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telratro.scanbox.layer.data.db.DateConverter;
import com.telratro.scanbox.layer.data.db.entity.Doc;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocDaoImpl implements DocDao {
  // Database every statement runs on; both adapters are built against it too.
  private final RoomDatabase __db;

  // Holds the insert statement text and its binding, built once and reused by every insertDoc
  // call.
  private final EntityInsertionAdapter<Doc> __insertionAdapterOfDoc;

  private final EntityDeletionOrUpdateAdapter<Doc> __deletionAdapterOfDoc;

  // One converter for the whole instance; toMillis is used when binding and fromMillis when
  // reading rows.
  private final DateConverter __dateConverter = new DateConverter();

  public DocDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoc = new EntityInsertionAdapter<Doc>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id. Any other id goes
        // in as given, and OR REPLACE swaps out an existing row with that id. For example, a Doc
        // with id 0 becomes a new row, while a Doc with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `Doc` (`id`,`thumbnail`,`title`,`parentDoc`,`docType`,`meta`,`count`,`prev`,`next`,`locked`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Doc value) {
        // Bind positions 1 to 11 follow the column order in createQuery; reordering either one
        // without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound as NULL explicitly because bindString does not accept null;
        // the same pattern repeats for title, docType and meta.
        if (value.getThumbnail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThumbnail());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // Primitive int fields have no null case and are widened to long for binding.
        stmt.bindLong(4, value.getParentDoc());
        if (value.getDocType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDocType());
        }
        if (value.getMeta() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeta());
        }
        stmt.bindLong(7, value.getCount());
        stmt.bindLong(8, value.getPrev());
        stmt.bindLong(9, value.getNext());
        stmt.bindLong(10, value.getLocked());
        final Long _tmp;
        // A null result from the converter is written as SQL NULL in position 11 rather than as a
        // number.
        _tmp = __dateConverter.toMillis(value.getCreateTime());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
      }
    };
    this.__deletionAdapterOfDoc = new EntityDeletionOrUpdateAdapter<Doc>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by id alone, so the other fields of the passed Doc have no effect on
        // what is deleted.
        return "DELETE FROM `Doc` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Doc value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Doc getRootDoc() {
    final String _sql = "select * from doc where prev = -1";
    // Takes a statement from Room's shared pool, sized for zero bind arguments; it must be
    // released afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned without copying it, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name and throws if the column is missing, so a table lacking
      // any of the eleven columns fails here rather than returning a partial Doc.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfParentDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "parentDoc");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "prev");
      final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final Doc _result;
      // Only the first row is read; an empty result gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpParentDoc;
        _tmpParentDoc = _cursor.getInt(_cursorIndexOfParentDoc);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        final String _tmpMeta;
        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpPrev;
        _tmpPrev = _cursor.getInt(_cursorIndexOfPrev);
        final int _tmpNext;
        _tmpNext = _cursor.getInt(_cursorIndexOfNext);
        final int _tmpLocked;
        _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
        final Long _tmpCreateTime;
        // getLong would return 0 for a NULL column, which is a real epoch time, so NULL is checked
        // first and kept as null.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Date _tmpCreateTime1;
        _tmpCreateTime1 = __dateConverter.fromMillis(_tmpCreateTime);
        // The constructor arguments follow the same order as the column list: id, thumbnail,
        // title, parentDoc, docType, meta, count, prev, next, locked, createTime.
        _result = new Doc(_tmpId,_tmpThumbnail,_tmpTitle,_tmpParentDoc,_tmpDocType,_tmpMeta,_tmpCount,_tmpPrev,_tmpNext,_tmpLocked,_tmpCreateTime1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled statement returned on
      // every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertDoc(Doc doc) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row, which for an id-0 Doc is the newly
      // assigned id.
      long _result = __insertionAdapterOfDoc.insertAndReturnId(doc);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDocs(Doc... docs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each passed Doc in turn inside one transaction, so a failure partway rolls back
      // all of them. An empty argument list deletes nothing, and ids with no matching row are
      // passed over silently.
      __deletionAdapterOfDoc.handleMultiple(docs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Doc get(int id) {
    final String _sql = "select * from doc where id = ?";
    // One bind argument is reserved for the id placeholder, which is filled at position 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfParentDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "parentDoc");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "prev");
      final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final Doc _result;
      // Returns the first matching row, or null when no Doc has this id.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpParentDoc;
        _tmpParentDoc = _cursor.getInt(_cursorIndexOfParentDoc);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        final String _tmpMeta;
        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpPrev;
        _tmpPrev = _cursor.getInt(_cursorIndexOfPrev);
        final int _tmpNext;
        _tmpNext = _cursor.getInt(_cursorIndexOfNext);
        final int _tmpLocked;
        _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Date _tmpCreateTime1;
        _tmpCreateTime1 = __dateConverter.fromMillis(_tmpCreateTime);
        _result = new Doc(_tmpId,_tmpThumbnail,_tmpTitle,_tmpParentDoc,_tmpDocType,_tmpMeta,_tmpCount,_tmpPrev,_tmpNext,_tmpLocked,_tmpCreateTime1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Doc> getAll() {
    final String _sql = "select * from doc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfParentDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "parentDoc");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "prev");
      final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<Doc> _result = new ArrayList<Doc>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once.
      while(_cursor.moveToNext()) {
        final Doc _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpParentDoc;
        _tmpParentDoc = _cursor.getInt(_cursorIndexOfParentDoc);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        final String _tmpMeta;
        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpPrev;
        _tmpPrev = _cursor.getInt(_cursorIndexOfPrev);
        final int _tmpNext;
        _tmpNext = _cursor.getInt(_cursorIndexOfNext);
        final int _tmpLocked;
        _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Date _tmpCreateTime1;
        _tmpCreateTime1 = __dateConverter.fromMillis(_tmpCreateTime);
        _item = new Doc(_tmpId,_tmpThumbnail,_tmpTitle,_tmpParentDoc,_tmpDocType,_tmpMeta,_tmpCount,_tmpPrev,_tmpNext,_tmpLocked,_tmpCreateTime1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches the single-row queries, so the cursor is closed even when building a Doc
      // fails midway.
      _cursor.close();
      _statement.release();
    }
  }
}
