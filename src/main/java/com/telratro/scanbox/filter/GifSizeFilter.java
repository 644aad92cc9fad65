/*
 * Media-picker filter that checks GIF items against a minimum width and height and a maximum file
 * size, and rejects failing ones with a dialog cause.
 */
package com.telratro.scanbox.filter;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 图片尺寸过滤器
 */
public class GifSizeFilter extends Filter {

    private int minWidth;
    private int minHeight;
    private int maxFileSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxFileSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering checks the item's type against constraintTypes, so only GIFs are measured;
        // every other item passes with null.
        if (!needFiltering(context, item))
            return null;

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Rejects when either side is below its minimum or item.size exceeds maxFileSize; with
        // limits 320, 320 and 5242880, a 300x400 GIF is rejected for its width.
        if (size.x < minWidth || size.y < minHeight || item.size > maxFileSize) {
            return new IncapableCause(IncapableCause.DIALOG, "GIF尺寸太大了");
        }
        return null;
    }
}
