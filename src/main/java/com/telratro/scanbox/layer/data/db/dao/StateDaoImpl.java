/*
 * Implements StateDao for Room by building, in the constructor, an insert-or-replace adapter and a
 * delete adapter for the State table. Both adapters bind from a State object, and the delete
 * adapter keys on name.
 */
package com.telratro.scanbox.layer.data.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telratro.scanbox.layer.data.db.entity.State;

public final class StateDaoImpl implements StateDao {
  public StateDaoImpl(RoomDatabase __db) {
    // The adapters are built but not kept: this DAO declares no operations.
    new EntityInsertionAdapter<State>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, writing a row whose key matches an existing row overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `State` (`name`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        // A null name or value binds as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<State>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `State` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        // Under SQL rules, `name` = NULL never matches, so a State with a null name deletes no
        // row.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
  }
}
