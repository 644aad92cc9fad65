/*
 * Keeps scanned documents and their pages in the local database and image folder, wrapping most
 * operations in an RxJava Observable that runs only once subscribed, on the io scheduler, and
 * repeats its work for every subscription. Documents and pages each form a doubly linked list
 * through prev and next ids, with -1 marking either end. The ordering reads rebuild that order by
 * following prev links from the item whose prev is -1, while the delete and relink methods rewrite
 * the links of the neighbours they affect. Many writes then post an EventBus event describing the
 * change. init must run before any other method, since it supplies the database, the file store
 * and the event subscription that feeds OCR results into updateOcrText.
 */
package com.telratro.scanbox.account;

import android.content.Context;
import android.util.Pair;

import com.telratro.scanbox.events.DocCreatedEvent;
import com.telratro.scanbox.events.DocRemovedEvent;
import com.telratro.scanbox.events.DocUpdatedEvent;
import com.telratro.scanbox.events.OcrResultEvent;
import com.telratro.scanbox.events.PictureCreatedEvent;
import com.telratro.scanbox.events.PictureRemovedEvent;
import com.telratro.scanbox.events.PictureUpdatedEvent;
import com.telratro.scanbox.events.OcrParseErrorEvent;
import com.telratro.scanbox.layer.data.db.DatabaseProvider;
import com.telratro.scanbox.layer.data.db.dao.PictureDao;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.layer.data.db.entity.Remark;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.telratro.scanbox.lib.ocr.OcrData;
import com.telratro.scanbox.lib.ocr.OcrInfo;
import com.telratro.scanbox.ocr.mapper.OcrInfoHelper;

import module.storage.file.StorageDirectory;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shared through getInstance; its database and imageStore fields stay null until init runs, so
 * every method that touches storage depends on that call having happened first.
 */
public class DocumentManager {

    /**
     * Filter for saveDocuments: only docs for which test returns true are written and announced.
     */
    public interface DocumentPredicate {
        boolean test(Doc doc);
    }
    /**
     * Generic filter used by savePages in the same way, deciding per page whether it is written.
     */
    public interface ItemPredicate<T> {
        boolean test(T item);
    }
    /**
     * Created lazily by the first getInstance call and then handed to every later caller.
     */
    private static DocumentManager instance;

    /**
     * Taken from ServerApi in init and read by every database operation below.
     */
    private DatabaseProvider database;
    /**
     * File store for page images, thumbnails and the paths made by newImageFile and newTableFile;
     * also set in init.
     */
    private StorageDirectory imageStore;
    // Patterns: SimpleDateFormat is not thread-safe, so each use makes its own formatter.
    private String minuteFormat = "yyyy-MM-dd HH:mm";
    /**
     * Day-only pattern used as the prefix of generated file names, while minuteFormat goes into
     * new doc names.
     */
    private String dayFormat = "yyyy-MM-dd";


    /**
     * Private, so instances come only from getInstance.
     */
    private DocumentManager(){

    }

    public static DocumentManager getInstance() {
        if (instance == null) {
            instance = new DocumentManager();
        }
        return instance;
    }
    /**
     * Must run once before the other methods: it fills database and imageStore and registers this
     * object with the default EventBus so onOcrResultEvent receives events; greenrobot EventBus
     * throws if the same subscriber is registered twice.
     */
    public void init(final Context context){
        database = ServerApi.getInstance().getDatabase();
        imageStore = ServerApi.getInstance().getFileManager();
        EventBus.getDefault().register(this);
    }
    /**
     * Stores a remark for a picture of a doc, stamped with the current time, and emits it carrying
     * the id the insert produced.
     */
    public Observable<Remark> addRemark(final int docId, final int pictureId, final String text){
        return  Observable.create(new ObservableOnSubscribe<Remark>() {
            @Override
            public void subscribe(ObservableEmitter<Remark> e) {

                Remark remark = new Remark(0, docId, pictureId, text, new Date(System.currentTimeMillis()));
                // The insert returns the new row id as a long, narrowed here to the int id that
                // Remark uses.
                int remarkId = (int)database.remarkDao.insert(remark);
                remark.setId(remarkId);
                e.onNext(remark);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Deletes the given remark row and emits true; no event is posted for remark changes.
     */
    public Observable<Boolean> deleteRemark(final Remark remark){
        return  Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {

                database.remarkDao.delete(remark);
                e.onNext(Boolean.TRUE);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Adds one page for the image at path, either to an existing doc or to a new doc when docId is
     * negative, and emits that doc with the new page. Events are posted for each doc and page
     * whose row was created or changed.
     */
    public Observable<Pair<Doc, Picture>> savePicture(final int docId, final EScanPictureType type, String path, String ocrResult) {
        return  Observable.create(new ObservableOnSubscribe<Pair<Doc, Picture>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Doc, Picture>> e){

                Date now = new Date(System.currentTimeMillis());
                // Holds the id the page is attached to: the given docId, or the id of the doc
                // inserted below.
                long _docId = docId;
                Doc doc;
                // Any negative docId, not only -1, asks for a new doc.
                if(docId < 0){
                    // The new doc becomes the head of the list, in front of the current root doc
                    Doc rootDoc = database.docDao.getRootDoc();
                    int rootId = -1;
                    if(rootDoc != null)
                        rootId = rootDoc.getId();
                    // The name joins the scan type's category description and the current minute
                    // with an underscore.
                    doc = new Doc(0, path, type.getCategory().getDescription() + "_" + new SimpleDateFormat(minuteFormat).format(now), -1, DocType.SimpleDoc.getName(), "", 1, -1, rootId, 0, now);
                    _docId = database.docDao.insertDoc(doc);
                    doc.setId((int)_docId);
                    if(rootDoc != null) {
                        // The old head now points back to the new doc, so the prev walk in
                        // getAllDocuments starts from the new doc; without this write two docs
                        // would both look like heads.
                        rootDoc.setPrev((int)_docId);
                        database.docDao.insertDoc(rootDoc);
                        EventBus.getDefault().post(new DocUpdatedEvent(rootDoc));
                    }
                    EventBus.getDefault().post(new DocCreatedEvent(doc));
                }
                else{
                    // For an existing doc only its stored count is raised by one before it is
                    // written back.
                    doc = database.docDao.get((int)_docId);
                    if(doc != null){
                        doc.setCount(doc.getCount() + 1);
                        database.docDao.insertDoc(doc);
                        EventBus.getDefault().post(new DocUpdatedEvent(doc));
                    }
                }
                PictureDao pages = database.pageDao;
                // The new page is appended after the current last page
                Picture lastPage = pages.getLastByDocId((int)_docId);
                // Stays -1 when the doc has no pages yet, so the new page then has no page before
                // it.
                int lastId = -1;
                if(lastPage!=null)
                    lastId = lastPage.getId();
                Picture page = new Picture(0, -1, (int)_docId, path, "", type.getValue(), ocrResult, null, null, "", lastId, -1, now);
                // The page is inserted first so its generated id exists before the old last page's
                // next link is pointed at it.
                int pageId = (int)pages.insert(page);
                page.setId(pageId);
                // Links the old last page forward to the new page and saves it; a doc without
                // pages skips this, leaving the new page as its only one.
                if(lastPage!=null){
                    lastPage.setNext(pageId);
                    database.pageDao.insert(lastPage);
                    EventBus.getDefault().post(new PictureUpdatedEvent(lastPage));
                }
                EventBus.getDefault().post(new PictureCreatedEvent(page));
                e.onNext(new Pair<Doc, Picture>(doc, page));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Returns a path for a new JPEG in a doc folder under the store root, creating the folder when
     * missing; the file itself is not created here. The name is the current day in yyyy-MM-dd
     * followed directly by the epoch milliseconds.
     */
    public File newImageFile(){
        String rootPath = imageStore.getRootPath();
        // Adds the folder name with or without a separator depending on whether the root already
        // ends in a slash, so no double slash appears.
        if(rootPath.endsWith("/"))
            rootPath += "doc";
        else
            rootPath += "/doc";
        if(!imageStore.exists(rootPath)) {
            imageStore.createDir(rootPath);
        }
        return new File(rootPath, new SimpleDateFormat(dayFormat).format(new java.util.Date()) + System.currentTimeMillis() + ".jpeg");
    }
    /**
     * Works like newImageFile, but under a doc_table folder and with an .xls extension.
     */
    public File newTableFile(){
        String rootPath = imageStore.getRootPath();
        if(rootPath.endsWith("/"))
            rootPath += "doc_table";
        else
            rootPath += "/doc_table";
        if(!imageStore.exists(rootPath)) {
            imageStore.createDir(rootPath);
        }
        return new File(rootPath, new SimpleDateFormat(dayFormat).format(new java.util.Date()) + System.currentTimeMillis() + ".xls");
    }
    /**
     * Writes only the docs accepted by predicate, posting one DocUpdatedEvent per doc written, and
     * emits true even when none matched or the list was empty.
     */
    public Observable<Boolean> saveDocuments(final List<Doc> docs, final DocumentPredicate predicate){
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                for (Doc doc : docs) {
                    if(predicate.test(doc)) {
                        database.docDao.insertDoc(doc);
                        EventBus.getDefault().post(new DocUpdatedEvent(doc));
                    }
                }
                e.onNext(Boolean.TRUE);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Page counterpart of saveDocuments: accepted pages are written and announced with
     * PictureUpdatedEvent, then true is emitted once the whole list is processed.
     */
    public Observable<Boolean> savePages(final List<Picture> pages, final ItemPredicate<Picture> predicate){
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                for (Picture page : pages) {
                    if(predicate.test(page)) {
                        database.pageDao.insert(page);
                        EventBus.getDefault().post(new PictureUpdatedEvent(page));
                    }
                }
                e.onNext(Boolean.TRUE);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Emits all docs in list order. Each pass of the outer loop appends the first doc whose prev
     * equals the id of the last doc appended, so n docs take up to n squared checks.
     */
    public Observable<List<Doc>> getAllDocuments(){
        return Observable.create(new ObservableOnSubscribe<List<Doc>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Doc>> e) {

                List<Doc> srcList = database.docDao.getAll();
                List<Doc> docList = new ArrayList<>();
                // Follow the prev links starting from the head doc
                for (int i = 0; i < srcList.size(); i++) {
                    // On the first pass -1 selects the head; later the last appended id selects
                    // its successor. Example: docs 5 (prev -1), 9 (prev 5) and 2 (prev 9) come out
                    // as 5, 9, 2. A doc that no chain from the head reaches is never matched and
                    // is left out.
                    int oldId = -1;
                    if(docList.size() != 0)
                        oldId = docList.get(docList.size() - 1).getId();
                    for (Doc doc: srcList) {
                        if(doc.getPrev() == oldId){
                            docList.add(doc);
                            break;
                        }
                    }
                }
                e.onNext(docList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Emits the doc together with its pages in page order, rebuilt with the same prev-link walk
     * that getAllDocuments uses.
     */
    public Observable<Pair<Doc, List<Picture>>> getDocumentWithPages(final int docId){
        return Observable.create(new ObservableOnSubscribe<Pair<Doc, List<Picture>>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Doc, List<Picture>>> e) {

                Doc doc = database.docDao.get(docId);
                List<Picture> srcList = database.pageDao.getByDocId(docId);
                List<Picture> pages = new ArrayList<>();
                // Follow the prev links starting from the first page
                for (int i = 0; i < srcList.size(); i++) {
                    int oldId = -1;
                    if(pages.size() != 0)
                        oldId = pages.get(pages.size() - 1).getId();
                    for (Picture page: srcList) {
                        if(page.getPrev() == oldId){
                            pages.add(page);
                            break;
                        }
                    }
                }
                e.onNext(new Pair<Doc, List<Picture>>(doc, pages));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Loads a doc and a page in one step; the two lookups are independent, and the page is found
     * by its own id alone.
     */
    public Observable<Pair<Doc, Picture>> getDocumentAndPage(final int docId, final int pageId){
        return Observable.create(new ObservableOnSubscribe<Pair<Doc, Picture>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Doc, Picture>> e) {
                Doc doc = database.docDao.get(docId);
                Picture page = database.pageDao.getById(pageId);
                e.onNext(new Pair<>(doc, page));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * ThreadMode.BACKGROUND moves delivery off the main thread when the event is posted from it,
     * so the synchronous database work in updateOcrText stays off the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onOcrResultEvent(OcrResultEvent e) {
        updateOcrText(e.getPictureId(), e.getOcrResult());
    }
    /**
     * Emits the number of pages in the doc's chain and the zero-based position of pictureId in it,
     * or -1 when that picture is not in the chain. Example: pages linked 4, 7, 3 with pictureId 7
     * emit (3, 1).
     */
    public Observable<Pair<Integer, Integer>> findPagePosition(final int docId, final int pictureId){
        return Observable.create(new ObservableOnSubscribe<Pair<Integer, Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Integer, Integer>> e) {

                List<Picture> srcList = database.pageDao.getByDocId(docId);
                List<Picture> pages = new ArrayList<>();
                int pageIndex = -1;
                for (int i = 0; i < srcList.size(); i++) {
                    int oldId = -1;
                    if(pages.size() != 0)
                        oldId = pages.get(pages.size() - 1).getId();
                    for (Picture page: srcList) {
                        // Unlike the other walks, any negative prev counts as a head and the inner
                        // loop does not stop at a match. pageIndex takes the outer pass number,
                        // which equals the position while each pass adds exactly one page.
                        if((oldId < 0 && page.getPrev() < 0) || oldId == page.getPrev()){
                            pages.add(page);
                            if(page.getId() == pictureId)
                                pageIndex = i;
                        }
                    }
                }
                e.onNext(new Pair<>(pages.size(), pageIndex));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Emits the remarks stored for one picture in the order the DAO returns them.
     */
    public Observable<List<Remark>> getRemarks(final int pictureId){
        return Observable.create(new ObservableOnSubscribe<List<Remark>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Remark>> e) {
                List<Remark> remarks = database.remarkDao.getRemarksByPictureId(pictureId);
                e.onNext(remarks);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Removes every doc with all of its page rows and image files, then posts one DocRemovedEvent
     * listing all removed ids with an empty list of changed docs, since no survivor needs
     * relinking.
     */
    public Observable<Boolean> deleteAllDocuments(){
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                List<Integer> ids = new ArrayList<>();
                List<Doc> docs = database.docDao.getAll();
                for (Doc doc : docs) {
                    ids.add(doc.getId());
                    // Pages are deleted one at a time so each page's image file goes together with
                    // its row.
                    List<Picture> pages = database.pageDao.getByDocId(doc.getId());
                    for (Picture page : pages) {
                        database.pageDao.delete(page);
                        imageStore.deleteFile(page.getPath());
                    }
                    database.docDao.deleteDocs(doc);
                    imageStore.deleteFile(doc.getThumbnail());
                }

                EventBus.getDefault().post(new DocRemovedEvent(ids, new ArrayList<Doc>()));
                e.onNext(Boolean.TRUE);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Deletes one doc with its pages and files, then joins its former neighbours so the chain
     * stays continuous. Example: in 5, 9, 2, removing 9 sets the next of 5 to 2 and the prev of 2
     * to 5.
     */
    public Observable<Boolean> deleteDocumentById(final int docId){
        return  Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                Doc doc = database.docDao.get(docId);
                // The page paths are read before the bulk deleteByDocId so their image files can
                // still be removed once the rows are gone.
                List<Picture> pages = database.pageDao.getByDocId(doc.getId());
                database.pageDao.deleteByDocId(doc.getId());
                for (Picture page : pages) {
                    imageStore.deleteFile(page.getPath());
                }
                imageStore.deleteFile(doc.getThumbnail());
                database.docDao.deleteDocs(doc);
                // Link the neighbours of the removed doc to each other
                List<Doc> docs = new ArrayList<>();
                // The removed doc object still holds its prev and next ids, so its neighbours can
                // be found after its row is deleted; the null checks skip any side where no doc is
                // found, as at either end of the chain.
                Doc prevDoc = database.docDao.get(doc.getPrev());
                Doc nextDoc = database.docDao.get(doc.getNext());
                if(prevDoc !=null) {
                    prevDoc.setNext(doc.getNext());
                    database.docDao.insertDoc(prevDoc);
                    docs.add(prevDoc);
                }
                if(nextDoc !=null) {
                    nextDoc.setPrev(doc.getPrev());
                    database.docDao.insertDoc(nextDoc);
                    docs.add(nextDoc);
                }
                // Listeners receive the removed id together with the neighbours whose links were
                // rewritten.
                EventBus.getDefault().post(new DocRemovedEvent(Arrays.asList(docId), docs));
                e.onNext(Boolean.TRUE);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Removes the given docs and relinks the survivors in their current order, emitting the
     * removed docs with the docs whose links changed. The order is rebuilt first, the removed docs
     * are taken out of it, and then prev and next are recomputed for each remaining doc.
     */
    public Observable<Pair<List<Doc>, List<Doc>>> reorderDocuments(final List<Doc> removedDocs){
        return  Observable.create(new ObservableOnSubscribe<Pair<List<Doc>, List<Doc>>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<List<Doc>, List<Doc>>> e) {

                List<Doc> srcList = database.docDao.getAll();
                List<Doc> docList = new ArrayList<>();
                for (int i = 0; i < srcList.size(); i++) {
                    int oldId = -1;
                    if(docList.size() != 0)
                        oldId = docList.get(docList.size() - 1).getId();
                    for (Doc doc: srcList) {
                        if(doc.getPrev() == oldId){
                            docList.add(doc);
                            break;
                        }
                    }
                }
                // List.removeAll matches by Doc.equals, so a given doc is dropped from the order
                // only if it compares equal to the one loaded here.
                docList.removeAll(removedDocs);
                // Relink the remaining docs and remember the ones whose links changed
                List<Doc> changedDocs = new ArrayList<>();
                // Each doc's prev must be the previous doc's id and its next the following doc's
                // id, with -1 at either end; only docs whose stored links differ are written and
                // reported. Example: removing 9 from 5, 9, 2, 8 rewrites 5 (next 2) and 2 (prev
                // 5), while 8 stays untouched.
                for (int i = 0; i < docList.size(); i++) {
                    int p = -1;
                    if (i != 0) {
                        p = docList.get(i - 1).getId();
                    }
                    int n = -1;
                    if (i != docList.size() - 1) {
                        n = docList.get(i + 1).getId();
                    }
                    Doc doc = docList.get(i);
                    if (doc.getPrev() != p || doc.getNext() != n) {
                        doc.setPrev(p);
                        doc.setNext(n);
                        database.docDao.insertDoc(doc);
                        changedDocs.add(doc);
                    }
                }

                List<Integer> docIds = new ArrayList<>();
                // Collects the removed ids for the event while deleting each doc's page rows,
                // image files, doc row and thumbnail.
                for (Doc doc : removedDocs) {
                    docIds.add(doc.getId());
                    List<Picture> pages = database.pageDao.getByDocId(doc.getId());
                    for (Picture page : pages) {
                        database.pageDao.delete(page);
                        imageStore.deleteFile(page.getPath());
                    }
                    database.docDao.deleteDocs(doc);
                    imageStore.deleteFile(doc.getThumbnail());
                }
                EventBus.getDefault().post(new DocRemovedEvent(docIds, changedDocs));

                e.onNext(new Pair<List<Doc>, List<Doc>>(removedDocs, changedDocs));
                e.onComplete();

            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Removes the given pages of one doc, relinks the remaining pages with the same rule as
     * reorderDocuments, and then brings the doc's thumbnail and count into line with what remains.
     * Emits the removed pages with the pages whose links changed.
     */
    public Observable<Pair<List<Picture>, List<Picture>>> removePages(final int docId, final List<Picture> pages) {
        return Observable.create(new ObservableOnSubscribe<Pair<List<Picture>, List<Picture>>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<List<Picture>, List<Picture>>> e) {

                List<Picture> srcList = database.pageDao.getByDocId(docId);
                List<Picture> pageList = new ArrayList<>();
                for (int i = 0; i < srcList.size(); i++) {
                    int oldId = -1;
                    if(pageList.size() != 0)
                        oldId = pageList.get(pageList.size() - 1).getId();
                    for (Picture page: srcList) {
                        if(page.getPrev() == oldId){
                            pageList.add(page);
                            break;
                        }
                    }
                }
                // List.removeAll relies on Picture.equals to match the given pages against the
                // ones loaded here.
                pageList.removeAll(pages);
                // Relink the remaining pages and remember the ones whose links changed
                List<Picture> changedPages = new ArrayList<>();
                for (int i = 0; i < pageList.size(); i++) {
                    int p = -1;
                    if (i != 0) {
                        p = pageList.get(i - 1).getId();
                    }
                    int n = -1;
                    if (i != pageList.size() - 1) {
                        n = pageList.get(i + 1).getId();
                    }
                    Picture page = pageList.get(i);
                    if (page.getPrev() != p || page.getNext() != n) {
                        page.setPrev(p);
                        page.setNext(n);
                        database.pageDao.insert(page);
                        changedPages.add(page);
                    }
                }

                List<Integer> pageIds = new ArrayList<>();
                for (Picture page : pages) {
                    pageIds.add(page.getId());
                    database.pageDao.delete(page);
                    imageStore.deleteFile(page.getPath());
                }
                // docDao.get has to find the doc here, because its thumbnail and count are set on
                // the result straight away.
                Doc doc = database.docDao.get(docId);
                // The thumbnail and count follow the remaining pages. If every page of the doc was
                // removed, the doc keeps no thumbnail and a count of 0.
                doc.setThumbnail(pageList.isEmpty() ? "" : pageList.get(0).getPath());
                doc.setCount(pageList.size());
                database.docDao.insertDoc(doc);
                // The page event comes first and carries the doc id, the removed page ids and the
                // relinked pages; the doc event follows with the new thumbnail and count.
                EventBus.getDefault().post(new PictureRemovedEvent(doc.getId(), pageIds, changedPages));
                EventBus.getDefault().post(new DocUpdatedEvent(doc));

                e.onNext(new Pair<>(pages, changedPages));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Writes one doc as given and announces it with DocUpdatedEvent; its links and count are not
     * recomputed.
     */
    public Observable<Boolean> saveDocument(final Doc doc){
        return  Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                database.docDao.insertDoc(doc);
                EventBus.getDefault().post(new DocUpdatedEvent(doc));
                e.onNext(Boolean.TRUE);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Rewrites prev and next so the docs follow the order of the given list, writing only docs
     * whose links change and posting no event. Docs outside the list keep their old links, so a
     * partial list leaves those links pointing into it.
     */
    public Observable<Boolean> relinkDocuments(final List<Doc> docs){
        return  Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                for (int i = 0; i < docs.size(); i++) {
                    int p = -1;
                    if (i != 0) {
                        p = docs.get(i - 1).getId();
                    }
                    int n = -1;
                    if (i != docs.size() - 1) {
                        n = docs.get(i + 1).getId();
                    }
                    Doc doc = docs.get(i);
                    if (doc.getPrev() != p || doc.getNext() != n) {
                        doc.setPrev(p);
                        doc.setNext(n);
                        database.docDao.insertDoc(doc);
                    }
                }
                e.onNext(Boolean.TRUE);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * A missing picture or any parse failure ends up in the catch block. In that case the page is
     * not saved and an OcrParseErrorEvent is posted instead of PictureUpdatedEvent.
     */
    public void updateOcrText(int pictureId, String ocrResult) {
        // Runs synchronously on the caller's thread, unlike the Observable methods;
        // onOcrResultEvent reaches it on an EventBus background thread.
        try {
            PictureDao pages = database.pageDao;
            Picture page = pages.getById(pictureId);
            page.setOcrResult(ocrResult);
            // The OCR type stored on the page, not anything from the caller, decides how the text
            // is parsed.
            EScanPictureType type = EScanPictureType.fromValue(page.getOcrType());
            OcrData ocrData = new OcrData(type, ocrResult, null, null);
            OcrInfo ocrInfo = OcrInfoHelper.INSTANCE.parseOcrInfo(ocrData);
            // The page keeps the raw text, the parsed info type and the info as JSON, and all
            // three are saved by the single insert below.
            page.setOcrInfoType(ocrInfo.getOcrInfoType().getValue());
            page.setOcrInfo(OcrInfoHelper.INSTANCE.toJson(ocrInfo));
            pages.insert(page);
            EventBus.getDefault().post(new PictureUpdatedEvent(page));
        } catch (Throwable e) {
            e.printStackTrace();
            EventBus.getDefault().post(new OcrParseErrorEvent());
        }
    }
    /**
     * Puts the given pages of one doc in list order, then sets the doc's thumbnail to the first
     * page's path and its count to the list size. The list must not be empty: get(0) on an empty
     * list throws, which Observable.create delivers as onError.
     */
    public Observable<Boolean> relinkPages(final List<Picture> pages){
        return  Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                for (int i = 0; i < pages.size(); i++) {
                    int p = -1;
                    if (i != 0) {
                        p = pages.get(i - 1).getId();
                    }
                    int n = -1;
                    if (i != pages.size() - 1) {
                        n = pages.get(i + 1).getId();
                    }
                    Picture page = pages.get(i);
                    if (page.getPrev() != p || page.getNext() != n) {
                        page.setPrev(p);
                        page.setNext(n);
                        database.pageDao.insert(page);
                    }
                }
                // The doc is taken from the first page alone, and its count becomes the list size
                // rather than a value read back from the database.
                Doc doc = database.docDao.get(pages.get(0).getDocId());
                doc.setThumbnail(pages.get(0).getPath());
                doc.setCount(pages.size());
                database.docDao.insertDoc(doc);
                EventBus.getDefault().post(new DocUpdatedEvent(doc));
                e.onNext(Boolean.TRUE);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

}
