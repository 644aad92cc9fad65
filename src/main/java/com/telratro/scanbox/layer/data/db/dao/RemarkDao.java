/*
 * Declares the Room operations on remarks: an insert that replaces a conflicting row and returns
 * the row id, a delete of the given remarks, and one picture's remarks in ascending createTime.
 */
package com.telratro.scanbox.layer.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telratro.scanbox.layer.data.db.entity.Remark;

import java.util.List;

@Dao
public interface RemarkDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Remark remark);

    @Delete
    void delete(Remark... remarks);

    @Query("select * from remark where pictureId = :pictureId order by createTime")
    List<Remark> getRemarksByPictureId(int pictureId);
}
