// Stand-in for GPUImage's GPUImageSepiaToneFilter (jp.co.cyberagent.android:gpuimage): computed on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Sepia tone, mixed with the original by intensity (0..1). */
public class GPUImageSepiaToneFilter extends GPUImageFilter {

    private float intensity;

    public GPUImageSepiaToneFilter() {
        this(1f);
    }

    public GPUImageSepiaToneFilter(float intensity) {
        this.intensity = intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected void filter(float[] rgb) {
        float r = rgb[0] * 0.3588f + rgb[1] * 0.7044f + rgb[2] * 0.1368f;
        float g = rgb[0] * 0.2990f + rgb[1] * 0.5870f + rgb[2] * 0.1140f;
        float b = rgb[0] * 0.2392f + rgb[1] * 0.4696f + rgb[2] * 0.0912f;
        rgb[0] += (r - rgb[0]) * intensity;
        rgb[1] += (g - rgb[1]) * intensity;
        rgb[2] += (b - rgb[2]) * intensity;
    }
}
