// Stand-in for GPUImage's GPUImageLuminanceThresholdFilter (jp.co.cyberagent.android:gpuimage): computed on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Black or white: white where the luminance reaches the threshold. */
public class GPUImageLuminanceThresholdFilter extends GPUImageFilter {

    private float threshold;

    public GPUImageLuminanceThresholdFilter(float threshold) {
        this.threshold = threshold;
    }

    @Override
    protected void filter(float[] rgb) {
        float value = luminance(rgb) >= threshold ? 1f : 0f;
        rgb[0] = value;
        rgb[1] = value;
        rgb[2] = value;
    }
}
