/*
 * Returns four entries in a fixed order. The first is the unfiltered thumbnail with a null chain;
 * it is followed by grayscale, contrast at 1.8 and a luminance threshold at 0.5. Each filtered
 * entry is rendered from the same small bitmap.
 */
package com.telratro.scanbox.activity.picture.filter.preview;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;

/**
 * Builds the filter strip: each entry's thumbnail is the given small bitmap run through its chain.
 */
public class FilterPreviewGenerator {

    public static List<FilterItem> generate(Context context, Bitmap thumbnail) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem("原图", thumbnail, null));
        items.add(create(context, thumbnail, "灰度", Arrays.asList(new GPUImageGrayscaleFilter())));
        items.add(create(context, thumbnail, "增强", Arrays.asList(new GPUImageContrastFilter(1.8f))));
        items.add(create(context, thumbnail, "黑白", Arrays.asList(new GPUImageLuminanceThresholdFilter(0.5f))));
        return items;
    }

    private static FilterItem create(Context context, Bitmap thumbnail, String name, List<GPUImageFilter> filters) {
        Bitmap bitmap = thumbnail;
        // Filters in a chain run in list order, each on the previous result; every chain built
        // here holds one filter.
        for (GPUImageFilter filter : filters) {
            // A new GPUImage is made for each filter and renders that filter alone.
            GPUImage gpuImage = new GPUImage(context);
            gpuImage.setImage(bitmap);
            gpuImage.setFilter(filter);
            bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
        }
        return new FilterItem(name, bitmap, filters);
    }
}
