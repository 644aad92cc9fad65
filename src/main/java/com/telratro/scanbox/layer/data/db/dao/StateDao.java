/*
 * Marks a Room DAO for State rows that declares no operations.
 */
package com.telratro.scanbox.layer.data.db.dao;

import androidx.room.Dao;

@Dao
public interface StateDao {
}
