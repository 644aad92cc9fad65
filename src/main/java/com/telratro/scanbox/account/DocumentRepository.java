package com.telratro.scanbox.account;

import android.content.Context;

import com.telratro.scanbox.events.PdfCreatedEvent;
import com.telratro.scanbox.events.PdfRemovedEvent;
import com.telratro.scanbox.events.PdfUpdatedEvent;
import com.telratro.scanbox.layer.data.db.DatabaseProvider;
import com.telratro.scanbox.layer.data.db.entity.Pdf;

import g.q.a.a;

import j.b.a.b.f_2;
import j.b.a.b.g_2;
import j.b.a.b.h_2;
import j.b.a.b.i_2;
import j.b.a.e.d;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 文档库
 */
public class DocumentRepository {
    public interface RecordFilter {
        boolean accept(Pdf pdf);
    }

    private static DocumentRepository instance;
    private DatabaseProvider database;
    private a storage;
    /**
     * SimpleDateFormat is not thread-safe, and this one instance is used from background work in
     * saveScanAsPdf and getPdfFile.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private DocumentRepository() {
    }

    public static DocumentRepository getInstance() {
        if (instance == null) {
            instance = new DocumentRepository();
        }

        return instance;
    }

    /**
     * Builds <storage root>/pdf whether or not the root ends in a slash, and creates the directory
     * when it is missing.
     */
    private String getPdfDirectory() {
        String pdfDir = storage.d();
        if (pdfDir.endsWith("/")) {
            pdfDir += "pdf";
        } else {
            pdfDir += "/pdf";
        }

        if (!storage.e(pdfDir)) {
            storage.a(pdfDir);
        }

        return pdfDir;
    }

    /**
     * Must run before any other method; storage and database are null until then.
     */
    public void init(Context ctx) {
        this.database = ServerApi.getInstance().getDatabase();
        this.storage = ServerApi.getInstance().getFileManager();
    }

    // 在PDF目录下生成以当前时间命名的图片文件
    public File getPdfFile() {
        String timeStr = dateFormat.format(new Date());
        return new File(getPdfDirectory(), timeStr + ".png");
    }

    // 保存为PDF文档: PREFIX_yyyy-MM-dd HH:mm:ss.pdf
    public f_2<Pdf> saveScanAsPdf(final String prefix, final String pageType, final String imageFile) {
        // Work runs when subscribed, on the scheduler passed to T.
        f_2<Pdf> rst = f_2.m(new h_2<Pdf>() {
            @Override
            public void a(g_2<Pdf> e) {
                // 生成文件名
                String timeStr = prefix + "_" + dateFormat.format(new Date());
                File saveThumbnail = new File(getPdfDirectory(), timeStr + ".png");
                File savePdf = new File(getPdfDirectory(), timeStr + ".pdf");

                // 复制缩略图文件
                FileUtils.copyFile(imageFile, saveThumbnail.getPath());

                // 复制PDF文件
                File pdfFile = FileUtils.getPdfFile();
                FileUtils.copyFile(pdfFile.getPath(), savePdf.getPath());

                // 将PDF文档写入文档库
                java.sql.Date saveDate = new java.sql.Date(System.currentTimeMillis());
                Pdf rec = null;
                // When a record with this path already exists it is updated instead of added, so a
                // second save within the same second reuses it.
                rec = database.pdfDao.findByPath(savePdf.getPath());
                if (rec != null) {
                    rec.setTitle(savePdf.getName());
                    rec.setPageType(pageType);
                    rec.setThumbnail(saveThumbnail.getPath());
                    rec.setPath(savePdf.getPath());
                    rec.setUpdateTime(saveDate);
                } else {
                    // Id 0 lets the DAO assign one; the id it returns is written back onto the
                    // record.
                    rec = new Pdf(0, -1, savePdf.getName(), pageType, saveThumbnail.getPath(), savePdf.getPath(), 0, saveDate, saveDate);
                }
                rec.setId((int) database.pdfDao.insert(rec));
                EventBus.getDefault().post(new PdfCreatedEvent(rec));

                // 通知结果
                e.c(rec);
                e.onComplete();
            }
        }).T(j.b.a.j.a.b());

        return rst;
    }

    public f_2<Pdf> getRecord(final int id) {
        f_2<Pdf> rst = f_2.m(new h_2<Pdf>() {
            @Override
            public void a(g_2<Pdf> e) {
                Pdf rec = database.pdfDao.get(id);
                e.c(rec);
                e.onComplete();
            }
        }).T(j.b.a.j.a.b());

        return rst;
    }

    // 获得文档列表
    public f_2<List<Pdf>> getAllRecords() {
        f_2<List<Pdf>> rst = f_2.m(new h_2<List<Pdf>>() {
            @Override
            public void a(g_2<List<Pdf>> e) {
                List<Pdf> pdfs = database.pdfDao.getAll();
                for (Pdf pdf : pdfs) {
                    String msg = "xxx pdf : " + pdf.getPathAlt() + "," + pdf.getTitleAlt();
                }

                e.c(pdfs);
                e.onComplete();
            }
        }).T(j.b.a.j.a.b());

        return rst;
    }

    // 保存满足条件的PDF对象
    public f_2<List<Pdf>> deleteMatching(final List<Pdf> pdfRecords, final RecordFilter filter) {
        f_2<List<Pdf>> rst = f_2.m(new h_2<List<Pdf>>() {
            @Override
            public void a(g_2<List<Pdf>> e) {
                for (Pdf pdf : pdfRecords) {
                    if (filter.accept(pdf)) {
                        database.pdfDao.insert(pdf);
                        EventBus.getDefault().post(new PdfUpdatedEvent(pdf));
                    }
                }

                e.c(pdfRecords);
                e.onComplete();
            }
        }).T(j.b.a.j.a.b());

        return rst;
    }

    // 删除指定的文档库对象
    public f_2<List<Pdf>> deleteRecords(final List<Pdf> pdfRecords) {
        f_2<List<Pdf>> rst = f_2.m(new h_2<List<Pdf>>() {
            @Override
            public void a(g_2<List<Pdf>> e) {
                // Files are removed before the rows, so a failure part way can leave rows whose
                // files are gone.
                for (Pdf pdf : pdfRecords) {
                    storage.b(pdf.getThumbnailAlt());
                    storage.b(pdf.getPathAlt());
                }

                database.pdfDao.delete(pdfRecords.toArray(new Pdf[0]));
                EventBus.getDefault().post(new PdfRemovedEvent(pdfRecords));
                e.c(pdfRecords);
                e.onComplete();
            }
        }).T(j.b.a.j.a.b());

        return rst;
    }

    // 清空PDF文档库
    public f_2<List<Pdf>> deleteAll() {
        f_2<List<Pdf>> rst = f_2.m(new h_2<List<Pdf>>() {
            @Override
            public void a(g_2<List<Pdf>> e) {
                List<Pdf> pdfRecords = database.pdfDao.getAll();
                e.c(pdfRecords);
                e.onComplete();
            }
        }).u(new d<List<Pdf>, i_2<List<Pdf>>>() {
            @Override
            public i_2<List<Pdf>> apply(List<Pdf> pdfRecords) {
                return deleteRecords(pdfRecords);
            }
        }).T(j.b.a.j.a.b());

        return rst;
    }

    // 保存指定的PDF对象
    public f_2<Boolean> deleteRecord(final Pdf pdf) {
        f_2<Boolean> rst = f_2.m(new h_2<Boolean>() {
            @Override
            public void a(g_2<Boolean> e) {
                database.pdfDao.insert(pdf);
                EventBus.getDefault().post(new PdfUpdatedEvent(pdf));
                e.c(true);
                e.onComplete();
            }
        }).T(j.b.a.j.a.b());

        return rst;
    }
}
