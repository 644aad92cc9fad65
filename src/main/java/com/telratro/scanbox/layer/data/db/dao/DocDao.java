/*
 * Declares the doc table operations that DocDaoImpl carries out: lookups by id or by prev = -1, a
 * full listing, an insert that replaces on conflict and returns the row id, and a varargs delete.
 */
package com.telratro.scanbox.layer.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telratro.scanbox.layer.data.db.entity.Doc;

import java.util.List;

@Dao
public interface DocDao {
    /**
     * Returns null when no row has prev = -1; if several do, only the first row read is returned.
     */
    @Query("select * from doc where prev = -1")
    Doc getRootDoc();
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertDoc(Doc doc);
    @Delete
    public void deleteDocs(Doc... docs);
    @Query("select * from doc where id = :id")
    Doc get(int id);
    @Query("select * from doc")
    public List<Doc> getAll();
}
