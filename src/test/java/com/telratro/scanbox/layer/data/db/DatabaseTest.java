package com.telratro.scanbox.layer.data.db;

import static com.telratro.scanbox.TestApp.io;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Pdf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Date;
import java.util.Arrays;

/**
 * The "scanbox" database as the app opens it, through DatabaseProvider. Room refuses queries on
 * the main thread, so every DAO call runs on a worker, as the app's io scheduler does.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The fixed instant keeps entity equality comparisons deterministic.
     */
    private final Date now = new Date(1_600_000_000_000L);

    /** A version 2 file (before the Pdf table) is upgraded in place; PDFs list newest first. */
    @Test
    public void upgradesVersion2FileAndListsPdfsNewestFirst() throws Exception {
        DatabaseProvider old = new DatabaseProvider(context);
        Doc doc = new Doc(0, "a.jpg", "Kept", -1, "SimpleDoc", "", 1, -1, -1, 0, now);
        // Insert returns the new row id as a long; setting it on the entity lets it equal the row
        // read back.
        doc.setId((int) (long) io(() -> old.docDao.insertDoc(doc)));
        SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("scanbox").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Dropping Pdf and setting version 2 makes the file look like a version 2 database.
        file.execSQL("DROP TABLE `Pdf`");
        file.setVersion(2);
        // Closing releases the file so the next provider opens it and runs the upgrade.
        file.close();

        DatabaseProvider db = new DatabaseProvider(context);
        Pdf older = new Pdf(0, 1, "Old", "A4", "o.jpg", "o.pdf", 0, now, new Date(1000L));
        Pdf newer = new Pdf(0, 1, "New", "A4", "n.jpg", "n.pdf", 0, now, new Date(2000L));
        older.setId((int) (long) io(() -> db.pdfDao.insertPdf(older)));
        // The newer PDF is inserted last, so the order checked below cannot come from insertion
        // order.
        newer.setId((int) (long) io(() -> db.pdfDao.insertPdf(newer)));

        // This shows the Doc row survives the upgrade.
        assertEquals(Arrays.asList(doc), io(() -> db.docDao.getAll()));
        assertEquals(Arrays.asList(newer, older), io(() -> db.pdfDao.getAll()));
    }
}
