package com.telratro.scanbox.layer.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telratro.scanbox.layer.data.db.entity.Picture;

import java.util.List;

/**
 * 图片的DAO对象
 */
@Dao
public interface PictureDao {
    /** 插入一条图片的记录 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(Picture pic);

    /** 通过图片的ID，获取图片 */
    @Query("select * from picture where id = :id")
    public Picture getById(int id);

    /** 通过docId，获取Doc里的所有图片 */
    @Query("select * from picture where docId = :docId")
    public List<Picture> getByDocId(int docId);

    /** 通过docId, 获取Doc里的最后一张图片 */
    @Query("select * from picture where docId = :docId and next = -1")
    public Picture getLastByDocId(int docId);

    /** 删除图片 */
    @Delete
    public void delete(Picture... picture);

    /** 删除docId里的所有图片 */
    @Query("delete from picture where docId = :docId")
    public void deleteByDocId(int docId);
}
