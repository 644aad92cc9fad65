package com.telratro.scanbox.account;

import android.content.Context;

import com.telratro.scanbox.layer.data.db.DatabaseProvider;
import com.telratro.scanbox.layer.data.db.entity.Signature;
import com.telratro.scanbox.events.SignatureRemovedEvent;

import module.storage.file.StorageDirectory;

import j.b.a.b.f_2;
import j.b.a.b.g_2;
import j.b.a.b.h_2;
import j.b.a.b.i_2;
import j.b.a.e.d;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignRepository {

    private static SignRepository instance;
    private DatabaseProvider database;
    private StorageDirectory fileManager;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private SignRepository() {
    }

    public static SignRepository getInstance() {

        if (instance == null) {
            instance = new SignRepository();
        }
        return instance;
    }

    /**
     * Signatures live in a "sign" folder under the storage root, created on first use; the slash
     * check keeps a single separator between them.
     */
    public File createSignFile() {

        String dir = fileManager.getRootPath();
        String file = dir.endsWith("/") ? (dir + "sign") : (dir + "/sign");
        if (!fileManager.exists(file)) {
            fileManager.createDir(file);
        }
        return new File(file, dateFormat.format(new Date()) + System.currentTimeMillis() + ".jpeg");
    }

    /**
     * Takes the database and file manager from ServerApi, so ServerApi.init2 must have created
     * them first.
     */
    public void init(Context context) {
        database = ServerApi.getInstance().getDatabase();
        fileManager = ServerApi.getInstance().getFileManager();
    }

    public f_2<List<Signature>> loadSigns() {
        return f_2
                .m(new h_2<List<Signature>>() {
                    @Override
                    public void a(g_2<List<Signature>> emitter) {
                        List<Signature> all = database.settingDao.getAll();
                        for (Signature signature : all) {
                            String msg = "sign : " + signature.getPath() + "," + signature.getType();
                        }
                        emitter.c(all);
                        emitter.onComplete();
                    }
                })
                .T(j.b.a.j.a.b());
    }

    /**
     * The files and rows for the given signatures are deleted, not written; SignatureRemovedEvent
     * is posted afterwards and the same list is emitted.
     */
    public f_2<List<Signature>> saveSigns(List<Signature> signatures) {

        return f_2
                .m(new h_2<List<Signature>>() {
                    @Override
                    public void a(g_2<List<Signature>> emitter) {

                        for (Signature signature : signatures) {
                            fileManager.deleteFile(signature.getPath());
                        }
                        // Files are removed before their rows, so a failure between the two leaves
                        // rows whose files are gone.
                        database.settingDao.delete(signatures.toArray(new Signature[0]));

                        org.greenrobot.eventbus.c.c().k(new SignatureRemovedEvent(signatures));

                        emitter.c(signatures);

                        emitter.onComplete();
                    }
                })
                .T(j.b.a.j.a.b());
    }

    /**
     * Loads every stored signature and passes it to saveSigns, so all signature files and rows end
     * up deleted.
     */
    public f_2<List<Signature>> syncSigns() {
        return f_2
                .m(new h_2<List<Signature>>() {
                    @Override
                    public void a(g_2<List<Signature>> emitter) {
                        emitter.c(database.settingDao.getAll());
                        emitter.onComplete();
                    }
                })
                .u(new d<List<Signature>, i_2<List<Signature>>>() {
                    @Override
                    public i_2<List<Signature>> apply(List<Signature> signatures) {
                        return saveSigns(signatures);
                    }
                })
                .T(j.b.a.j.a.b());
    }
}
