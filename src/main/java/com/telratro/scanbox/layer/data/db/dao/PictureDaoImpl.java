/*
 * Maps Picture objects to rows of the Picture table in a Room database and back. Each write runs
 * inside its own transaction, begun and ended on the shared database. Each read acquires a pooled
 * query, walks a cursor, and releases both in a finally block. Three statement holders are built
 * once in the constructor and reused on every call: an insert-or-replace, a delete by id and a
 * delete by docId. Reads find each column index by name and rebuild a Picture through its
 * thirteen-argument constructor, with one DateConverter turning createTime into epoch milliseconds
 * and back into a Date.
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
import com.telratro.scanbox.layer.data.db.entity.Picture;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public final class PictureDaoImpl implements PictureDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Picture> __insertionAdapterOfPicture;

    /**
     * The insert binder and all three readers use this one converter, so a Date written by insert
     * is read back through the matching conversion.
     */
    private final DateConverter __dateConverter = new DateConverter();

    private final EntityDeletionOrUpdateAdapter<Picture> __deletionAdapterOfPicture;

    /**
     * Reusable delete-by-docId statement: acquire hands it out and release returns it, so every
     * acquire in deleteByDocId must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByDocId;

    public PictureDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPicture = new EntityInsertionAdapter<Picture>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) inserts an id of 0 as NULL instead of 0, while any other id, say 7,
                // is written as given. Under OR REPLACE, a row that clashes on a key is removed
                // first, so a Picture with an existing id replaces that row rather than failing.
                return "INSERT OR REPLACE INTO `Picture` (`id`,`userId`,`docId`,`path`,`title`,`ocrType`,`ocrResult`,`ocrInfoType`,`ocrInfo`,`remark`,`prev`,`next`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Picture value) {
                // Parameter indexes 1 to 13 follow the column list in the query text, so adding or
                // reordering a column means changing both together.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                stmt.bindLong(3, value.getDocId());
                // Nullable strings are bound with bindNull because bindString rejects a null
                // value.
                if (value.getPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPath());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                stmt.bindLong(6, value.getOcrType());
                if (value.getOcrResult() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOcrResult());
                }
                // ocrInfoType is a boxed Integer, so it can be stored as NULL. ocrType, prev and
                // next are always bound as numbers.
                if (value.getOcrInfoType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getOcrInfoType());
                }
                if (value.getOcrInfo() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOcrInfo());
                }
                if (value.getRemark() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRemark());
                }
                // prev and next are stored as plain numbers, and getLastByDocId looks for the row
                // whose next is -1.
                stmt.bindLong(11, value.getPrev());
                stmt.bindLong(12, value.getNext());
                final Long _tmp;
                // createTime is stored as the millisecond count from the converter, and a null
                // result is stored as NULL.
                _tmp = __dateConverter.toMillis(value.getCreateTime());
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp);
                }
            }
        };
        this.__deletionAdapterOfPicture = new EntityDeletionOrUpdateAdapter<Picture>(__db) {
            @Override
            public String createQuery() {
                // Only the id takes part in the delete, so a Picture with stale other fields still
                // removes the row with its id. An id with no row deletes nothing.
                return "DELETE FROM `Picture` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Picture value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByDocId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from picture where docId = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(Picture picture) {
        // Before any work, Room checks that this blocking call is not made from inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the rowid of the written row. setTransactionSuccessful marks
            // the work for commit, and endTransaction in finally commits it, or rolls back if the
            // insert threw first.
            long _result = __insertionAdapterOfPicture.insertAndReturnId(picture);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Picture... pictures) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every picture in the array is deleted by id inside this one transaction, so an
            // exception midway rolls back the earlier deletes. An empty array deletes nothing and
            // still commits.
            __deletionAdapterOfPicture.handleMultiple(pictures);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByDocId(int docId) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction opens. The release in the finally block
        // returns it for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDocId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, docId);
        __db.beginTransaction();
        try {
            // Removes every picture row with this docId; the affected-row count returned here is
            // discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByDocId.release(_stmt);
        }
    }

    @Override
    public Picture getLastByDocId(int docId) {
        // Selects the picture of the document whose next column is -1. If none matches, the method
        // returns null; if several match, only the first row the cursor yields is used.
        final String _sql = "select * from picture where docId = ? and next = -1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, docId);
        __db.assertNotSuspendingTransaction();
        // The cursor is read directly rather than copied and has no cancellation signal, so it
        // must be closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once per query, and getColumnIndexOrThrow throws
            // if any of these columns is missing from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfOcrType = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrType");
            final int _cursorIndexOfOcrResult = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrResult");
            final int _cursorIndexOfOcrInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrInfoType");
            final int _cursorIndexOfOcrInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrInfo");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "prev");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final Picture _result;
            // Only the first row is read, and an empty cursor leaves the result null.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpDocId;
                _tmpDocId = _cursor.getInt(_cursorIndexOfDocId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final int _tmpOcrType;
                _tmpOcrType = _cursor.getInt(_cursorIndexOfOcrType);
                final String _tmpOcrResult;
                _tmpOcrResult = _cursor.getString(_cursorIndexOfOcrResult);
                final Integer _tmpOcrInfoType;
                // ocrInfoType and createTime are checked with isNull first, so a NULL column
                // yields a null Integer or Long instead of a number.
                if (_cursor.isNull(_cursorIndexOfOcrInfoType)) {
                    _tmpOcrInfoType = null;
                } else {
                    _tmpOcrInfoType = _cursor.getInt(_cursorIndexOfOcrInfoType);
                }
                final String _tmpOcrInfo;
                _tmpOcrInfo = _cursor.getString(_cursorIndexOfOcrInfo);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                final int _tmpPrev;
                _tmpPrev = _cursor.getInt(_cursorIndexOfPrev);
                final int _tmpNext;
                _tmpNext = _cursor.getInt(_cursorIndexOfNext);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final Date _tmpCreateTime;
                // The nullable millisecond value goes through the converter to become the Date
                // passed to the Picture.
                _tmpCreateTime = __dateConverter.fromMillis(_tmp);
                _result = new Picture(_tmpId,_tmpUserId,_tmpDocId,_tmpPath,_tmpTitle,_tmpOcrType,_tmpOcrResult,_tmpOcrInfoType,_tmpOcrInfo,_tmpRemark,_tmpPrev,_tmpNext,_tmpCreateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement happen even when reading a
            // column throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Picture> getByDocId(int docId) {
        // The query has no ORDER BY, so the list comes back in whatever order SQLite returns and
        // must not be taken as page order.
        final String _sql = "select * from picture where docId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, docId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfOcrType = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrType");
            final int _cursorIndexOfOcrResult = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrResult");
            final int _cursorIndexOfOcrInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrInfoType");
            final int _cursorIndexOfOcrInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrInfo");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "prev");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // The list is sized from the row count up front. When no picture has this docId, the
            // result is an empty list, never null.
            final List<Picture> _result = new ArrayList<Picture>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext makes the loop visit every row
            // exactly once.
            while(_cursor.moveToNext()) {
                final Picture _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpDocId;
                _tmpDocId = _cursor.getInt(_cursorIndexOfDocId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final int _tmpOcrType;
                _tmpOcrType = _cursor.getInt(_cursorIndexOfOcrType);
                final String _tmpOcrResult;
                _tmpOcrResult = _cursor.getString(_cursorIndexOfOcrResult);
                final Integer _tmpOcrInfoType;
                if (_cursor.isNull(_cursorIndexOfOcrInfoType)) {
                    _tmpOcrInfoType = null;
                } else {
                    _tmpOcrInfoType = _cursor.getInt(_cursorIndexOfOcrInfoType);
                }
                final String _tmpOcrInfo;
                _tmpOcrInfo = _cursor.getString(_cursorIndexOfOcrInfo);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                final int _tmpPrev;
                _tmpPrev = _cursor.getInt(_cursorIndexOfPrev);
                final int _tmpNext;
                _tmpNext = _cursor.getInt(_cursorIndexOfNext);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final Date _tmpCreateTime;
                _tmpCreateTime = __dateConverter.fromMillis(_tmp);
                _item = new Picture(_tmpId,_tmpUserId,_tmpDocId,_tmpPath,_tmpTitle,_tmpOcrType,_tmpOcrResult,_tmpOcrInfoType,_tmpOcrInfo,_tmpRemark,_tmpPrev,_tmpNext,_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Picture getById(int id) {
        // Looks up a single picture by id. A missing id gives null rather than an exception,
        // through the same moveToFirst branch used by getLastByDocId.
        final String _sql = "select * from picture where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfOcrType = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrType");
            final int _cursorIndexOfOcrResult = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrResult");
            final int _cursorIndexOfOcrInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrInfoType");
            final int _cursorIndexOfOcrInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrInfo");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "prev");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final Picture _result;
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpDocId;
                _tmpDocId = _cursor.getInt(_cursorIndexOfDocId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final int _tmpOcrType;
                _tmpOcrType = _cursor.getInt(_cursorIndexOfOcrType);
                final String _tmpOcrResult;
                _tmpOcrResult = _cursor.getString(_cursorIndexOfOcrResult);
                final Integer _tmpOcrInfoType;
                if (_cursor.isNull(_cursorIndexOfOcrInfoType)) {
                    _tmpOcrInfoType = null;
                } else {
                    _tmpOcrInfoType = _cursor.getInt(_cursorIndexOfOcrInfoType);
                }
                final String _tmpOcrInfo;
                _tmpOcrInfo = _cursor.getString(_cursorIndexOfOcrInfo);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                final int _tmpPrev;
                _tmpPrev = _cursor.getInt(_cursorIndexOfPrev);
                final int _tmpNext;
                _tmpNext = _cursor.getInt(_cursorIndexOfNext);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final Date _tmpCreateTime;
                _tmpCreateTime = __dateConverter.fromMillis(_tmp);
                _result = new Picture(_tmpId,_tmpUserId,_tmpDocId,_tmpPath,_tmpTitle,_tmpOcrType,_tmpOcrResult,_tmpOcrInfoType,_tmpOcrInfo,_tmpRemark,_tmpPrev,_tmpNext,_tmpCreateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
