/*
 * Singleton that stores scanned PDFs as files under a pdf folder and as Pdf rows in the database.
 * init must run first, because it takes both the database and the storage handle from ServerApi,
 * and every other method uses them. Each public operation returns an Observable built with
 * Observable.create and subscribed on the io scheduler. Nothing runs until a subscriber arrives,
 * and each subscription repeats the work. Database writes are followed by an EventBus event
 * (created, updated or removed) and then by onNext and onComplete.
 */
package com.telratro.scanbox.account;

import android.content.Context;

import com.telratro.scanbox.events.PdfCreatedEvent;
import com.telratro.scanbox.events.PdfRemovedEvent;
import com.telratro.scanbox.events.PdfUpdatedEvent;
import com.telratro.scanbox.layer.data.db.DatabaseProvider;
import com.telratro.scanbox.layer.data.db.entity.Pdf;

import module.storage.file.StorageDirectory;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 文档库
 */
public class DocumentRepository {
    /**
     * Predicate that saveMatching uses to choose which records are written back.
     */
    public interface RecordFilter {
        boolean accept(Pdf pdf);
    }

    private static DocumentRepository instance;
    /**
     * Null until init runs; every DAO call depends on it.
     */
    private DatabaseProvider database;
    private StorageDirectory storage;
    /**
     * SimpleDateFormat is not thread-safe, so saveScanAsPdf and getPdfFile, which run in background
     * work, each make their own from this pattern.
     */
    private final String dateFormat = "yyyy-MM-dd HH:mm:ss";

    private DocumentRepository() {
    }

    public static DocumentRepository getInstance() {
        if (instance == null) {
            instance = new DocumentRepository();
        }

        return instance;
    }

    /**
     * Adds exactly one separator whichever way the root ends: "/root/" and "/root" both become
     * "/root/pdf". The folder is created on demand, so each call may touch storage.
     */
    private String getPdfDirectory() {
        String pdfDir = storage.getRootPath();
        if (pdfDir.endsWith("/")) {
            pdfDir += "pdf";
        } else {
            pdfDir += "/pdf";
        }

        if (!storage.exists(pdfDir)) {
            storage.createDir(pdfDir);
        }

        return pdfDir;
    }

    public void init(Context ctx) {
        this.database = ServerApi.getInstance().getDatabase();
        this.storage = ServerApi.getInstance().getFileManager();
    }

    // 在PDF目录下生成以当前时间命名的图片文件
    public File getPdfFile() {
        String timeStr = new SimpleDateFormat(dateFormat).format(new Date());
        return new File(getPdfDirectory(), timeStr + ".png");
    }

    // 保存为PDF文档: PREFIX_yyyy-MM-dd HH:mm:ss.pdf
    public Observable<Pdf> saveScanAsPdf(final String prefix, final String pageType, final String imageFile) {
        return Observable.create(new ObservableOnSubscribe<Pdf>() {
            @Override
            public void subscribe(ObservableEmitter<Pdf> e) {
                // 生成文件名
                String timeStr = prefix + "_" + new SimpleDateFormat(dateFormat).format(new Date());
                File saveThumbnail = new File(getPdfDirectory(), timeStr + ".png");
                File savePdf = new File(getPdfDirectory(), timeStr + ".pdf");

                // 复制缩略图文件
                FileUtils.copyFile(imageFile, saveThumbnail.getPath());

                // 复制PDF文件
                File pdfFile = FileUtils.getPdfFile();
                FileUtils.copyFile(pdfFile.getPath(), savePdf.getPath());

                // 将PDF文档写入文档库
                java.sql.Date saveDate = new java.sql.Date(System.currentTimeMillis());
                Pdf rec = database.pdfDao.findByPath(savePdf.getPath());
                if (rec != null) {
                    rec.setTitle(savePdf.getName());
                    rec.setPageType(pageType);
                    rec.setThumbnail(saveThumbnail.getPath());
                    rec.setPath(savePdf.getPath());
                    rec.setUpdateTime(saveDate);
                } else {
                    rec = new Pdf(0, -1, savePdf.getName(), pageType, saveThumbnail.getPath(), savePdf.getPath(), 0, saveDate, saveDate);
                }
                // The id from insertPdf is narrowed to int and set on rec before the event, so
                // listeners and the subscriber both see it.
                rec.setId((int) database.pdfDao.insertPdf(rec));
                EventBus.getDefault().post(new PdfCreatedEvent(rec));

                // 通知结果
                e.onNext(rec);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits whatever pdfDao.get returns. If that is null, RxJava's create emitter reports an error
     * instead of a value.
     */
    public Observable<Pdf> getRecord(final int id) {
        return Observable.create(new ObservableOnSubscribe<Pdf>() {
            @Override
            public void subscribe(ObservableEmitter<Pdf> e) {
                Pdf rec = database.pdfDao.get(id);
                e.onNext(rec);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 获得文档列表
    public Observable<List<Pdf>> getAllRecords() {
        return Observable.create(new ObservableOnSubscribe<List<Pdf>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Pdf>> e) {
                List<Pdf> pdfs = database.pdfDao.getAll();
                e.onNext(pdfs);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 保存满足条件的PDF对象
    public Observable<List<Pdf>> saveMatching(final List<Pdf> pdfRecords, final RecordFilter filter) {
        return Observable.create(new ObservableOnSubscribe<List<Pdf>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Pdf>> e) {
                for (Pdf pdf : pdfRecords) {
                    if (filter.accept(pdf)) {
                        database.pdfDao.insertPdf(pdf);
                        EventBus.getDefault().post(new PdfUpdatedEvent(pdf));
                    }
                }

                e.onNext(pdfRecords);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 删除指定的文档库对象
    public Observable<List<Pdf>> deleteRecords(final List<Pdf> pdfRecords) {
        return Observable.create(new ObservableOnSubscribe<List<Pdf>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Pdf>> e) {
                for (Pdf pdf : pdfRecords) {
                    storage.deleteFile(pdf.getThumbnailAlt());
                    storage.deleteFile(pdf.getPathAlt());
                }

                database.pdfDao.deletePdfs(pdfRecords.toArray(new Pdf[0]));
                EventBus.getDefault().post(new PdfRemovedEvent(pdfRecords));
                e.onNext(pdfRecords);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 清空PDF文档库
    public Observable<List<Pdf>> deleteAll() {
        return Observable.create(new ObservableOnSubscribe<List<Pdf>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Pdf>> e) {
                List<Pdf> pdfRecords = database.pdfDao.getAll();
                e.onNext(pdfRecords);
                e.onComplete();
            }
        }).flatMap(new Function<List<Pdf>, ObservableSource<List<Pdf>>>() {
            @Override
            public ObservableSource<List<Pdf>> apply(List<Pdf> pdfRecords) {
                return deleteRecords(pdfRecords);
            }
        }).subscribeOn(Schedulers.io());
    }

    // 保存指定的PDF对象
    public Observable<Boolean> saveRecord(final Pdf pdf) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                database.pdfDao.insertPdf(pdf);
                EventBus.getDefault().post(new PdfUpdatedEvent(pdf));
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
