/*
 * Implements RemarkDao against the Remark table. Each write runs in its own transaction, and each
 * read walks a cursor that is closed, with its pooled query released, in a finally block. The
 * constructor builds an insert-or-replace adapter and a delete-by-id adapter once. A single
 * DateConverter turns createTime into milliseconds on insert and back into a Date when a remark is
 * read.
 */
package com.telratro.scanbox.layer.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telratro.scanbox.layer.data.db.DateConverter;
import com.telratro.scanbox.layer.data.db.entity.Remark;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public final class RemarkDaoImpl implements RemarkDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Remark> __insertionAdapterOfRemark;

    private final DateConverter __dateConverter = new DateConverter();

    private final EntityDeletionOrUpdateAdapter<Remark> __deletionAdapterOfRemark;

    public RemarkDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRemark = new EntityInsertionAdapter<Remark>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, while any other id is written as given.
                // OR REPLACE removes a row that clashes on a key instead of failing.
                return "INSERT OR REPLACE INTO `Remark` (`id`,`docId`,`pictureId`,`text`,`createTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Remark value) {
                // Parameter order 1 to 5 must match the column list in the insert query.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getDocId());
                stmt.bindLong(3, value.getPictureId());
                // A null text is bound as NULL, since bindString rejects a null value.
                if (value.getText() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getText());
                }
                final Long _tmp;
                // A null millisecond value from the converter is stored as NULL in createTime.
                _tmp = __dateConverter.toMillis(value.getCreateTime());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
            }
        };
        this.__deletionAdapterOfRemark = new EntityDeletionOrUpdateAdapter<Remark>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Remark` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Remark value) {
                // Only the id is bound, so deletion matches on id alone, and an unknown id removes
                // nothing.
                stmt.bindLong(1, value.getId());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from remark where docId = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from remark where pictureId = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(Remark remark) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted or replacing row. setTransactionSuccessful then
            // lets endTransaction commit rather than roll back.
            long _result = __insertionAdapterOfRemark.insertAndReturnId(remark);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Remark... remarks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All the given remarks are deleted in one transaction, so a failure partway leaves
            // none of them removed.
            __deletionAdapterOfRemark.handleMultiple(remarks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Remark> getRemarksByPictureId(int pictureId) {
        // Rows come back in ascending createTime, and SQLite places NULL times before all others.
        final String _sql = "select * from remark where pictureId = ? order by createTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pictureId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
            final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // The list is sized from the row count, and a picture with no remarks gives an empty
            // list rather than null.
            final List<Remark> _result = new ArrayList<Remark>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Remark _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpDocId;
                _tmpDocId = _cursor.getInt(_cursorIndexOfDocId);
                final int _tmpPictureId;
                _tmpPictureId = _cursor.getInt(_cursorIndexOfPictureId);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                final Long _tmp;
                // A NULL createTime stays null rather than being read as 0.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final Date _tmpCreateTime;
                _tmpCreateTime = __dateConverter.fromMillis(_tmp);
                _item = new Remark(_tmpId,_tmpDocId,_tmpPictureId,_tmpText,_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
