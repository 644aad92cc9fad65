/*
 * Persists Signature rows through Room. The constructor prepares an insert-or-replace statement
 * and a delete-by-id statement, each bound from a Signature. insert and delete run those
 * statements inside a database transaction, and getAll reads every row and rebuilds Signature
 * objects column by column. One DateConverter turns createTime into epoch milliseconds on write
 * and back into a Date on read, so both directions use the same conversion. Each method first
 * asserts that it is not called from inside a suspending transaction.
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
import com.telratro.scanbox.layer.data.db.entity.Signature;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public final class SignatureDaoImpl implements SignatureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Signature> __insertionAdapterOfSignature;

  private final EntityDeletionOrUpdateAdapter<Signature> __deletionAdapterOfSignature;

  private final DateConverter __dateConverter = new DateConverter();

  public SignatureDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignature = new EntityInsertionAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so SQLite assigns a fresh rowid; for example, a
        // Signature with id 0 gets a new key, while one with id 7 replaces any existing row whose
        // id is 7.
        return "INSERT OR REPLACE INTO `Signature` (`id`,`userId`,`path`,`type`,`title`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        stmt.bindLong(1, value.getId());
        // userId, path, title and createTime bind as SQL NULL when absent; id and type are
        // primitives and always bind as numbers.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        stmt.bindLong(4, value.getType());
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        final Long _tmp;
        // When the converter yields null, the createTime column stores NULL rather than a number.
        _tmp = __dateConverter.toMillis(value.getCreateTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSignature = new EntityDeletionOrUpdateAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        // Rows match on id alone; the other fields of the passed Signature play no part in
        // deletion.
        return "DELETE FROM `Signature` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insert(final Signature signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid SQLite reports for the written row.
      // setTransactionSuccessful must come before endTransaction for the write to commit; if the
      // insert throws, endTransaction in finally rolls it back.
      long _result = __insertionAdapterOfSignature.insertAndReturnId(signature);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Signature... signatures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per element, all in this one transaction, so
      // a failure part way undoes every earlier delete; an empty array runs nothing and commits no
      // change.
      __deletionAdapterOfSignature.handleMultiple(signatures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Signature> getAll() {
    final String _sql = "select * from signature";
    // The query has no placeholders, so the pooled statement is acquired with zero arguments; it
    // goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, without being copied and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // The list is presized to the row count, so an empty table returns an empty list and not
      // null.
      final List<Signature> _result = new ArrayList<Signature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Signature _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpUserId;
        // The isNull check keeps a NULL userId distinct from 0, since getInt alone would report 0
        // for NULL.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpPath;
        // getString returns null for a NULL column, so path and title pass nulls straight through
        // to the Signature.
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        // A NULL createTime reaches the converter as null, mirroring how toMillis produced null on
        // write.
        _tmpCreateTime = __dateConverter.fromMillis(_tmp);
        _item = new Signature(_tmpId,_tmpUserId,_tmpPath,_tmpType,_tmpTitle,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled statement is not
      // reused while a cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }
}
