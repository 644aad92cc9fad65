/*
 * Declares the pdf table operations: an insert that replaces on conflict and returns the row id,
 * lookups by id or by file path, a listing ordered newest createTime first, and a varargs delete.
 */
package com.telratro.scanbox.layer.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telratro.scanbox.layer.data.db.entity.Pdf;

import java.util.List;

@Dao
public interface PdfDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPdf(Pdf pdf);

    @Query("select * from pdf where id = :id")
    public Pdf get(int id);

    /**
     * Returns a single Pdf even if several rows share the path; the query does not fix which one
     * comes back, and no match gives null.
     */
    @Query("select * from pdf where path = :path")
    public Pdf findByPath(String path);

    @Query("select * from pdf order by createTime desc")
    public List<Pdf> getAll();

    @Delete
    public void deletePdfs(Pdf... pdfs);
}
