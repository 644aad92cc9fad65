// Stand-in for GPUImage's GPUImageGammaFilter (jp.co.cyberagent.android:gpuimage): computed on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Raises each channel to the power gamma (0..3). */
public class GPUImageGammaFilter extends GPUImageFilter {

    private float gamma;

    public GPUImageGammaFilter() {
        this(1.2f);
    }

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    @Override
    protected void filter(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = (float) Math.pow(rgb[i], gamma);
        }
    }
}
