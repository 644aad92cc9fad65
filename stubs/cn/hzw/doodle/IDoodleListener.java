// Stand-in for Doodle (cn.hzw.doodle): told when the board is ready and when save() has drawn the result.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {

    /** doodleBitmap is the picture with every item; run callback once it has been stored. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    void onReady(IDoodle doodle);
}
