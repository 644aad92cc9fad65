// Stand-in for OpenCV's Android helper org.opencv.android.Utils (missing from org.openpnp:opencv): converts pixels between android.graphics.Bitmap and Mat in Java.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * A bitmap becomes an RGBA Mat of type CV_8UC4; a Mat of CV_8UC1 (grey), CV_8UC3 (RGB) or
 * CV_8UC4 (RGBA) of the bitmap's size is written back into the bitmap.
 */
public class Utils {

    /**
     * Only the two-argument form exists here; OpenCV also offers an overload with an
     * unPremultiplyAlpha flag.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
            int p = pixels[i];
            rgba[j] = (byte) (p >> 16);
            rgba[j + 1] = (byte) (p >> 8);
            rgba[j + 2] = (byte) p;
            rgba[j + 3] = (byte) (p >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // A size or type mismatch throws IllegalArgumentException here, whereas OpenCV's Utils
        // reports these from native code as CvException.
        if (mat.cols() != width || mat.rows() != height) {
            throw new IllegalArgumentException("Mat and Bitmap differ in size");
        }
        int type = mat.type();
        int channels;
        if (type == CvType.CV_8UC1) {
            channels = 1;
        } else if (type == CvType.CV_8UC3) {
            channels = 3;
        } else if (type == CvType.CV_8UC4) {
            channels = 4;
        } else {
            throw new IllegalArgumentException("Mat type must be CV_8UC1, CV_8UC3 or CV_8UC4");
        }
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0, j = 0; i < pixels.length; i++, j += channels) {
            int r = data[j] & 0xFF;
            int g = channels == 1 ? r : data[j + 1] & 0xFF;
            int b = channels == 1 ? r : data[j + 2] & 0xFF;
            int a = channels == 4 ? data[j + 3] & 0xFF : 0xFF;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
