/*
 * Declares Room operations on signatures: an insert that replaces a conflicting row and returns
 * its row id, a delete of the given signatures, and a list of every stored signature.
 */
package com.telratro.scanbox.layer.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telratro.scanbox.layer.data.db.entity.Signature;

import java.util.List;

@Dao
public interface SignatureDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Signature signature);

    @Delete
    void delete(Signature... signatures);

    @Query("select * from signature")
    List<Signature> getAll();
}
