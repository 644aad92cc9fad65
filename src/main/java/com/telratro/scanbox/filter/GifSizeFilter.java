package com.telratro.scanbox.filter;

import android.content.Context;
import android.graphics.Point;

import java.util.HashSet;
import java.util.Set;

/**
 * 图片尺寸过滤器
 */
public class GifSizeFilter extends g.x.a.m.a {

    private int minWidth;
    private int minHeight;
    private int maxFileSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxFileSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public Set<g.x.a.b> a() {
        return new HashSet<g.x.a.b>() {{
            add(g.x.a.b.GIF);
        }};
    }

    @Override
    public g.x.a.n.a.c b(Context context, g.x.a.n.a.d item) {
        // Items outside the GIF type set are not checked and pass.
        if (!c(context, item))
            return null;

        Point size = g.x.a.n.d.d.a(context.getContentResolver(), item.a());
        // Only width or height below the minimum, or file size above maxFileSize, rejects the
        // item; returning null accepts it.
        if (size.x < minWidth || size.y < minHeight || item.O5 > maxFileSize) {
            return new g.x.a.n.a.c(1, "GIF尺寸太大了");
        }
        return null;
    }
}
