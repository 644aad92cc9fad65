// Stand-in for Matisse (com.zhihu.android:matisse): one media item of the picker, read from MediaStore.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

public class Item {

    public final String mimeType;
    public final Uri uri;
    public final long size;

    public Item(long id, String mimeType, long size) {
        this.mimeType = mimeType;
        // Always an Images URI, whatever the MIME type.
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }
}
