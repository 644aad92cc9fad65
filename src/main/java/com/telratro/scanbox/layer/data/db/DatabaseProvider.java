/*
 * Builds the Room database named "scanbox" and hands out its DAOs as public fields, all filled
 * once in the constructor. The registered migration lets an existing version-2 file be upgraded to
 * version 3 by adding the Pdf table. Callers read these fields after construction; nothing here
 * reassigns them.
 */
package com.telratro.scanbox.layer.data.db;

import android.content.Context;

import androidx.annotation.VisibleForTesting;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.telratro.scanbox.layer.data.db.dao.DocDao;
import com.telratro.scanbox.layer.data.db.dao.PdfDao;
import com.telratro.scanbox.layer.data.db.dao.PictureDao;
import com.telratro.scanbox.layer.data.db.dao.RemarkDao;
import com.telratro.scanbox.layer.data.db.dao.SignatureDao;

import org.apache.log4j.Logger;

public class DatabaseProvider {
    private static final Logger logger = Logger.getLogger(DatabaseProvider.class);

    @VisibleForTesting
    static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            logger.info("xxx migrate from old version " + database.getVersion() + ", path " + database.getPath());
            // run raw sql to create Pdf table
            database.execSQL("CREATE TABLE IF NOT EXISTS `Pdf` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `title` TEXT NOT NULL, `pageType` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `path` TEXT NOT NULL, `locked` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        }
    };

    public RemarkDao remarkDao;
    public PictureDao pageDao;
    public SignatureDao signatureDao;
    public DocDao docDao;
    public PdfDao pdfDao;

    public DatabaseProvider(Context ctx) {
        // build() does not open the file; Room opens it on first use, and migration2To3 runs at
        // that point if the stored version is 2.
        AppDatabase db = Room.databaseBuilder(ctx, AppDatabase.class, "scanbox")
                .addMigrations(migration2To3) // specify migrations
                .build();
        // these DAOs are obtained but not kept
        db.getUserDao();
        db.getResultDao();
        docDao = db.getDocDao();
        pageDao = db.getPictureDao();
        signatureDao = db.getSignatureDao();
        remarkDao = db.getRemarkDao();
        pdfDao = db.getPdfDao();
    }
}
