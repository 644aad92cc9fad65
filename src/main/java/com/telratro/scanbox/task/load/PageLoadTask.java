/*
 * Loads every document together with its pages and passes the document-pages pairs to a
 * DocGroupListener on the main thread.
 */
package com.telratro.scanbox.task.load;

import android.util.Pair;

import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.listener.DocGroupListener;
import com.telratro.scanbox.task.LoadTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class PageLoadTask implements LoadTask {

    private DocGroupListener pageView;

    public PageLoadTask(DocGroupListener pageView) {
        this.pageView = pageView;
    }

    @Override
    public void load() {
        // Each document list emitted by getAllDocuments becomes one page query per document, and
        // toList waits for all of them before emitting. flatMap merges results in completion
        // order, so pairs can arrive in a different order than the documents. An empty document
        // list reaches the listener as an empty list.
        DocumentManager.getInstance().getAllDocuments()
                .flatMap(new Function<List<Doc>, ObservableSource<List<Pair<Doc, List<Picture>>>>>() {

                    @Override
                    public ObservableSource<List<Pair<Doc, List<Picture>>>> apply(final List<Doc> list) {
                        return Observable
                                .fromIterable(list)
                                .flatMap(new Function<Doc, ObservableSource<Pair<Doc,List<Picture>>>>() {
                                    @Override
                                    public ObservableSource<Pair<Doc, List<Picture>>> apply(Doc doc) {
                                        return DocumentManager.getInstance().getDocumentWithPages(doc.getId());
                                    }
                                })
                                .toList()
                                .toObservable();
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())           // 指定回调处理在UI线程
                .subscribe(new Consumer<List<Pair<Doc, List<Picture>>>>() {

                    @Override
                    public void accept(List<Pair<Doc, List<Picture>>> pairList) {
                        // subscribe is given no error consumer, so a failure in any query goes to
                        // RxJava's global error handler and never reaches the listener.
                        pageView.onGroupsLoaded(pairList);
                    }

                });
    }

}
