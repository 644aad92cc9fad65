// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): a small replacement that applies the filter on the CPU, since this host has no OpenGL ES.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * Context ignored; GPUImage's constructor throws without OpenGL ES 2.0 support.
     */
    public GPUImage(Context context) {
    }

    /** The image to filter is passed to getBitmapWithFilterApplied. */
    public void setImage(Bitmap bitmap) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap of the same size; the given one is left as it is. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = filter.apply(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }
}
