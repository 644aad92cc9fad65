/*
 * Declares the Room database with seven entity tables at schema version 3 and DateConverter
 * registered for the whole database. It also declares one abstract getter per DAO, which
 * AppDatabase_Impl implements by creating each DAO on its first call.
 */
package com.telratro.scanbox.layer.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.telratro.scanbox.layer.data.db.dao.DocDao;
import com.telratro.scanbox.layer.data.db.dao.PdfDao;
import com.telratro.scanbox.layer.data.db.dao.PictureDao;
import com.telratro.scanbox.layer.data.db.dao.RemarkDao;
import com.telratro.scanbox.layer.data.db.dao.SignatureDao;
import com.telratro.scanbox.layer.data.db.dao.StateDao;
import com.telratro.scanbox.layer.data.db.dao.UserDao;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Pdf;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.layer.data.db.entity.Remark;
import com.telratro.scanbox.layer.data.db.entity.Signature;
import com.telratro.scanbox.layer.data.db.entity.State;
import com.telratro.scanbox.layer.data.db.entity.User;

/**
 * The "scanbox" Room database. Version 3 added the Pdf table (see DatabaseProvider's migration).
 * Room finds its implementation, AppDatabase_Impl, by name.
 */
@Database(entities = {User.class, State.class, Doc.class, Picture.class, Signature.class, Remark.class, Pdf.class}, version = 3)
@TypeConverters({DateConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao getUserDao();

    // Returns the DAO for the State table; the implementation caches it in a field named
    // _stateDao.
    public abstract StateDao getResultDao();

    public abstract DocDao getDocDao();

    public abstract PictureDao getPictureDao();

    public abstract SignatureDao getSignatureDao();

    public abstract RemarkDao getRemarkDao();

    public abstract PdfDao getPdfDao();
}
