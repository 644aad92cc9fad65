/*
 * Implements UserDao for Room by building, in the constructor, an insert-or-replace adapter and a
 * delete-by-id adapter for the User table. The insert binding uses the DateConverter field to turn
 * the two date values into epoch milliseconds before they reach SQLite.
 */
package com.telratro.scanbox.layer.data.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telratro.scanbox.layer.data.db.DateConverter;
import com.telratro.scanbox.layer.data.db.entity.User;

public final class UserDaoImpl implements UserDao {
  /**
   * The converter is a field because the insertion adapter's bind uses it for both date columns.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public UserDaoImpl(RoomDatabase __db) {
    // The adapters are built but not kept: this DAO declares no operations.
    new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new rowid, while a nonzero id
        // replaces the row with that id.
        return "INSERT OR REPLACE INTO `User` (`id`,`userId`,`name`,`mobile`,`session`,`expired`,`created`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // id and userId always bind as numbers; name, mobile and session bind NULL when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getSession() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSession());
        }
        final Long _tmp;
        // getExpiredTime fills the `expired` column and getCreateTime fills `created`, so the
        // column names differ from the getters.
        _tmp = __dateConverter.toMillis(value.getExpiredTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toMillis(value.getCreateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Deletion matches on id alone.
        stmt.bindLong(1, value.getId());
      }
    };
  }
}
