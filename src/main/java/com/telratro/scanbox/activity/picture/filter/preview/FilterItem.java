package com.telratro.scanbox.activity.picture.filter.preview;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One entry of the filter strip: its name, its thumbnail and the filter chain it applies; a null
 * chain stands for the original image.
 */
public class FilterItem {
    public String name;
    public Bitmap thumbnail;
    /**
     * Null for the original entry; otherwise the chain in the order it is applied.
     */
    public List<GPUImageFilter> filters;

    public FilterItem(String name, Bitmap thumbnail, List<GPUImageFilter> filters) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.filters = filters;
    }
}
