// Stand-in for GPUImage's GPUImageGrayscaleFilter (jp.co.cyberagent.android:gpuimage): computed on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Each pixel becomes its luminance. */
public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    protected void filter(float[] rgb) {
        float grey = luminance(rgb);
        rgb[0] = grey;
        rgb[1] = grey;
        rgb[2] = grey;
    }
}
