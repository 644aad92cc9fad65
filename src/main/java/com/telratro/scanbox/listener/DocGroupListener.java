package com.telratro.scanbox.listener;

import android.util.Pair;

import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;

import java.util.List;

/**
 * Receives every document together with its pages, once, on the UI thread.
 */
public interface DocGroupListener {

    /**
     * Each Pair holds a Doc as first and its List of Picture pages as second.
     */
    void onGroupsLoaded(List<Pair<Doc, List<Picture>>> list);
}
