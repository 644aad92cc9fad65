// Stand-in for GPUImage's base filter (jp.co.cyberagent.android:gpuimage): leaves the image as it is; subclasses compute their effect on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    /** ARGB pixels in, ARGB pixels out. Per-pixel filters override {@link #filter(float[])}. */
    public int[] apply(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[0] = ((p >> 16) & 0xFF) / 255f;
            rgb[1] = ((p >> 8) & 0xFF) / 255f;
            rgb[2] = (p & 0xFF) / 255f;
            filter(rgb);
            out[i] = (p & 0xFF000000) | (channel(rgb[0]) << 16) | (channel(rgb[1]) << 8) | channel(rgb[2]);
        }
        return out;
    }

    /** Changes one pixel's r, g, b (0..1) in place. */
    protected void filter(float[] rgb) {
    }

    protected static float luminance(float[] rgb) {
        return rgb[0] * 0.2125f + rgb[1] * 0.7154f + rgb[2] * 0.0721f;
    }

    protected static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
