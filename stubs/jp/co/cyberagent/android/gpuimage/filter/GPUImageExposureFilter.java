// Stand-in for GPUImage's GPUImageExposureFilter (jp.co.cyberagent.android:gpuimage): computed on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Multiplies each channel by 2 to the power of exposure (-10..10). */
public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure;

    public GPUImageExposureFilter() {
        this(0f);
    }

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    @Override
    protected void filter(float[] rgb) {
        float factor = (float) Math.pow(2.0, exposure);
        for (int i = 0; i < 3; i++) {
            rgb[i] *= factor;
        }
    }
}
