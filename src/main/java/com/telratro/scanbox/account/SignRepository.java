/*
 * Singleton that saves signature images in a sign folder under the storage root and loads or
 * removes their database rows. init must run after ServerApi.init, because it takes that object's
 * database and storage directory. The loading and deleting methods return cold Observables that do
 * their work on the io scheduler once subscribed. Deleting removes each file first, then the rows,
 * then posts a SignatureRemovedEvent and emits the deleted list.
 */
package com.telratro.scanbox.account;

import android.content.Context;

import com.telratro.scanbox.layer.data.db.DatabaseProvider;
import com.telratro.scanbox.layer.data.db.entity.Signature;
import com.telratro.scanbox.events.SignatureRemovedEvent;

import module.storage.file.StorageDirectory;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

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

    public File createSignFile() {

        String dir = fileManager.getRootPath();
        // Adds a slash only when the root lacks one, so roots of /data/x and /data/x/ both give
        // /data/x/sign.
        String file = dir.endsWith("/") ? (dir + "sign") : (dir + "/sign");
        // The folder is created on first use; later calls find it and skip creation.
        if (!fileManager.exists(file)) {
            fileManager.createDir(file);
        }
        // The name follows the same pattern as ServerApi.createImageFile: the formatted day, then
        // the current milliseconds.
        return new File(file, dateFormat.format(new Date()) + System.currentTimeMillis() + ".jpeg");
    }

    /**
     * Takes the database and file manager from ServerApi, so ServerApi.init must have created
     * them first.
     */
    public void init(Context context) {
        database = ServerApi.getInstance().getDatabase();
        fileManager = ServerApi.getInstance().getFileManager();
    }

    public Observable<List<Signature>> loadSigns() {
        return Observable
                .create(new ObservableOnSubscribe<List<Signature>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<Signature>> emitter) {
                        // The whole table is emitted as a single list, then the stream completes.
                        List<Signature> all = database.signatureDao.getAll();
                        emitter.onNext(all);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<Signature>> deleteSigns(List<Signature> signatures) {

        return Observable
                .create(new ObservableOnSubscribe<List<Signature>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<Signature>> emitter) {

                        // Files are deleted before rows. If a file deletion throws,
                        // Observable.create routes the exception to onError, and the rows, the
                        // event and the emission that follow never happen.
                        for (Signature signature : signatures) {
                            fileManager.deleteFile(signature.getPath());
                        }
                        // All rows are removed in one DAO call. An empty input list still posts an
                        // event and emits an empty list.
                        database.signatureDao.delete(signatures.toArray(new Signature[0]));

                        // The event is posted from the io thread, so subscribers that use
                        // EventBus's default posting mode run on that thread.
                        EventBus.getDefault().post(new SignatureRemovedEvent(signatures));

                        emitter.onNext(signatures);

                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Loads every stored signature and passes it to deleteSigns, so all signature files and rows end
     * up deleted.
     */
    public Observable<List<Signature>> deleteAllSigns() {
        return Observable
                .create(new ObservableOnSubscribe<List<Signature>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<Signature>> emitter) {
                        emitter.onNext(database.signatureDao.getAll());
                        emitter.onComplete();
                    }
                })
                .flatMap(new Function<List<Signature>, ObservableSource<List<Signature>>>() {
                    @Override
                    public ObservableSource<List<Signature>> apply(List<Signature> signatures) {
                        // Passes the loaded list to deleteSigns, whose own subscribeOn also
                        // targets the io scheduler.
                        return deleteSigns(signatures);
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
