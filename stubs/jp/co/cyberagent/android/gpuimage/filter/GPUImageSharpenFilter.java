// Stand-in for GPUImage's GPUImageSharpenFilter (jp.co.cyberagent.android:gpuimage): computed on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Sharpness -4..4 (0 unchanged): each channel gains sharpness times its difference from the
 * four neighbours; edge pixels reuse themselves for missing neighbours.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness;

    public GPUImageSharpenFilter() {
        this(0f);
    }

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int p = pixels[i];
                int left = pixels[y * width + Math.max(0, x - 1)];
                int right = pixels[y * width + Math.min(width - 1, x + 1)];
                int up = pixels[Math.max(0, y - 1) * width + x];
                int down = pixels[Math.min(height - 1, y + 1) * width + x];
                int result = p & 0xFF000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    float c = ((p >> shift) & 0xFF) / 255f;
                    float n = (((left >> shift) & 0xFF) + ((right >> shift) & 0xFF)
                            + ((up >> shift) & 0xFF) + ((down >> shift) & 0xFF)) / 255f;
                    result |= channel(c * (1 + 4 * sharpness) - n * sharpness) << shift;
                }
                out[i] = result;
            }
        }
        return out;
    }
}
