package com.telratro.scanbox.task.load;

import android.util.Pair;

import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.listener.DocGroupListener;
import com.telratro.scanbox.task.LoadTask;

import j.b.a.a.b.b;
import j.b.a.b.f_2;
import j.b.a.b.i_2;
import j.b.a.e.c;
import j.b.a.e.d;

import java.util.List;

/**
 * Loads every document with its pages and delivers the grouped list to the listener on the UI
 * thread.
 */
public class PageLoadTask implements LoadTask {

    private DocGroupListener pageView;

    public PageLoadTask(DocGroupListener pageView) {
        this.pageView = pageView;
    }

    @Override
    public void load() {
        // Per-document page lookups are flattened, then collected back into one list, so the
        // listener gets a single callback with all documents.
        DocumentManager.getInstance().getAllDocuments()
                .u(new d<List<Doc>, i_2<List<Pair<Doc, List<Picture>>>>>() {

                    @Override
                    public i_2<List<Pair<Doc, List<Picture>>>> apply(final List<Doc> list) {
                        return f_2
                                .A(list)
                                .u(new d<Doc, i_2<Pair<Doc,List<Picture>>>>() {
                                    @Override
                                    public i_2<Pair<Doc, List<Picture>>> apply(Doc doc) {
                                        return DocumentManager.getInstance().getDocumentWithPages(doc.getId());
                                    }
                                })
                                .Z()
                                .d();
                    }

                })
                .F(b.b())           // 指定回调处理在UI线程
                .Q(new c<List<Pair<Doc, List<Picture>>>>() {

                    @Override
                    public void accept(List<Pair<Doc, List<Picture>>> pairList) {
                        // Runs once with the whole list; an empty document list yields an empty
                        // list here.
                        pageView.onGroupsLoaded(pairList);
                    }

                });
    }

}
