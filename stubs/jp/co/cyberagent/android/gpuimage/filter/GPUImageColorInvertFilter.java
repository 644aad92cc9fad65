// Stand-in for GPUImage's GPUImageColorInvertFilter (jp.co.cyberagent.android:gpuimage): computed on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Each channel becomes 1 minus itself. */
public class GPUImageColorInvertFilter extends GPUImageFilter {

    @Override
    protected void filter(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = 1f - rgb[i];
        }
    }
}
