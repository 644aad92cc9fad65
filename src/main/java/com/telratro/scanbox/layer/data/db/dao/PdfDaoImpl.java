/*
 * Stores and reads Pdf rows in a Room database. The constructor builds an insert adapter and a
 * delete adapter whose bind methods copy Pdf fields into statement parameters, and the three query
 * methods map cursor rows back into Pdf objects. The two write methods wrap their adapter call in
 * a transaction that commits only if the call returns normally. The reads take a pooled query, run
 * it, and close the cursor and release the query in a finally block. One DateConverter serves both
 * directions, so dates are written and read through the same pair of conversions.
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
import com.telratro.scanbox.layer.data.db.entity.Pdf;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public final class PdfDaoImpl implements PdfDao {
    /**
     * Every statement runs on this database, and the write methods also use it to open and end
     * their transactions.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Pdf> insertionAdapter;

    /**
     * Deletes by primary key only, so the other fields of a passed Pdf play no part in which row
     * is removed.
     */
    private final EntityDeletionOrUpdateAdapter<Pdf> deletionAdapter;

    /**
     * Shared by the insert binding and all three readers, so a date written through toMillis is
     * read back through the matching fromMillis.
     */
    private final DateConverter converter = new DateConverter();

    public PdfDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Pdf>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new Pdf with id 0 is inserted without
                // that value, while an id such as 5 is inserted as given and, under OR REPLACE,
                // overwrites any row already holding id 5.
                return "INSERT OR REPLACE INTO `Pdf` (`id`,`userId`,`title`,`pageType`,`thumbnail`,`path`,`locked`,`updateTime`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Pdf entity) {
                // Positions 1 to 9 follow the column list in the query above, so changing the
                // order on one side only would store values in the wrong columns.
                stmt.bindLong(1, entity.getIdAlt());
                stmt.bindLong(2, entity.getUserId());
                // A null title is bound with bindNull so it is stored as SQL NULL; the three
                // string columns below follow the same rule.
                if (entity.getTitleAlt() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getTitleAlt());
                }
                if (entity.getPageTypeAlt() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getPageTypeAlt());
                }
                if (entity.getThumbnailAlt() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getThumbnailAlt());
                }
                if (entity.getPathAlt() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getPathAlt());
                }
                // The locked value is stored as an integer and read back with getInt by the query
                // methods.
                stmt.bindLong(7, entity.getLockedAlt());
                final Long _tmp;
                // Whatever toMillis returns is bound as given: null becomes SQL NULL, any other
                // value its long.
                _tmp = converter.toMillis(entity.getUpdateTime());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = converter.toMillis(entity.getCreateTimeAlt());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_1);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Pdf>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Pdf` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Pdf entity) {
                // Only the id is bound, so a Pdf whose id matches no row deletes nothing and
                // raises no error.
                stmt.bindLong(1, entity.getIdAlt());
            }
        };
    }

    @Override
    public void deletePdfs(final Pdf... pdfs) {
        // Room check that throws if this blocking call is made while a suspending transaction is
        // open.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs one DELETE per element; an empty array runs nothing and the transaction commits
            // with no change.
            deletionAdapter.handleMultiple(pdfs);
            // Marking success is what makes endTransaction commit; if handleMultiple throws, this
            // is skipped and every delete in the batch is rolled back together.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertPdf(final Pdf pdf) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id of the inserted row, which is how a caller learns the key used
            // when it passed an id of 0.
            long _result = insertionAdapter.insertAndReturnId(pdf);
            database.setTransactionSuccessful();
            // Returning inside try still runs the finally block, which commits because success was
            // already marked.
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Pdf findByPath(final String path) {
        final String _sql = "select * from pdf where path = ?";
        // Takes a pooled query sized for one argument, which must be released in the finally block
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path is bound as NULL, and because path = NULL is never true in SQL, no row
        // matches and the method returns null.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are found by name because select * does not fix their order; a column
            // missing from the table throws here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final Pdf _result;
            // Only the first row is read; if several rows share a path, which one comes first is
            // not fixed, as the query has no order by.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpPageType;
                _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final int _tmpLocked;
                _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
                final Long _tmp;
                // getLong is called only on a non-NULL column, so a missing timestamp reaches
                // fromMillis as null rather than as a number.
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                final Date _tmpUpdateTime;
                _tmpUpdateTime = converter.fromMillis(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final Date _tmpCreateTime;
                _tmpCreateTime = converter.fromMillis(_tmp_1);
                // Argument order must match the Pdf constructor; swapping two of the String values
                // would still compile but fill the wrong fields.
                _result = new Pdf(_tmpId,_tmpUserId,_tmpTitle,_tmpPageType,_tmpThumbnail,_tmpPath,_tmpLocked,_tmpUpdateTime,_tmpCreateTime);
            } else {
                // No matching row yields null, so callers must check the result before use.
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including a throw while mapping, so the cursor is closed and the
            // pooled query is returned for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Pdf get(final int id) {
        final String _sql = "select * from pdf where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is bound as a long; an id with no row gives null, the same way findByPath
        // does.
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final Pdf _result;
            // At most one row can match an id lookup, and it is mapped field by field exactly as
            // in findByPath.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpPageType;
                _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final int _tmpLocked;
                _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                final Date _tmpUpdateTime;
                _tmpUpdateTime = converter.fromMillis(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final Date _tmpCreateTime;
                _tmpCreateTime = converter.fromMillis(_tmp_1);
                _result = new Pdf(_tmpId,_tmpUserId,_tmpTitle,_tmpPageType,_tmpThumbnail,_tmpPath,_tmpLocked,_tmpUpdateTime,_tmpCreateTime);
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
    public List<Pdf> getAll() {
        // Newest createTime comes first; rows whose createTime is NULL come last, since SQLite
        // orders NULL below every value.
        final String _sql = "select * from pdf order by createTime desc";
        // Zero arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // Sized to the row count up front; an empty table gives an empty list, never null.
            final List<Pdf> _result = new ArrayList<Pdf>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, in the
            // createTime order set by the query.
            while (_cursor.moveToNext()) {
                final Pdf _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpPageType;
                _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final int _tmpLocked;
                _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                final Date _tmpUpdateTime;
                _tmpUpdateTime = converter.fromMillis(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final Date _tmpCreateTime;
                _tmpCreateTime = converter.fromMillis(_tmp_1);
                _item = new Pdf(_tmpId,_tmpUserId,_tmpTitle,_tmpPageType,_tmpThumbnail,_tmpPath,_tmpLocked,_tmpUpdateTime,_tmpCreateTime);
                // Items are appended in cursor order, so the list keeps the newest-first sort from
                // the query.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup matches the single-row readers: the cursor is closed and the query released
            // even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
