package com.telratro.scanbox.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Static helpers for scanned page processing, rotation and PNG saving.
 */
public class ImageProcessor {

    /**
     * Image enhancement
     * 图像增强
     */
    private static Mat enhance(Mat inputMat, int strength) {
        Mat outputMat = new Mat();

        Mat tempMat = new Mat();
        Imgproc.GaussianBlur(inputMat, tempMat, new Size(7,7),3, 3, 4);
        Mat lapMat = new Mat();
        Core.subtract(inputMat, tempMat, lapMat);
        Core.addWeighted(inputMat, 1, lapMat, strength / 100.0F, (double) 0, outputMat);

        return outputMat;
    }

    /**
     * Finds a crop box that covers all large contours, builds a cleaned mask image and crops it to
     * that box.
     */
    public static Bitmap cropDocument(String filePath){
        Bitmap bmpSrc = BitmapFactory.decodeFile(filePath);
        Mat src = new Mat(bmpSrc.getHeight(), bmpSrc.getWidth(), org.opencv.core.CvType.CV_8UC4);
        Utils.bitmapToMat(bmpSrc, src);

        Mat dst2 = new Mat();
        Imgproc.cvtColor(src, dst2, 10, 1);

        Imgproc.boundingRect(dst2);
        Imgproc.GaussianBlur(dst2, dst2, new Size(3, 3), 0);           // 高斯平滑
        Imgproc.adaptiveThreshold(dst2, dst2, 255, 0, 0, 31, 30);

        // 阈值掩码与原图合并
        Mat mask = new Mat();
        Imgproc.threshold(dst2, mask, 0.0, 255.0, 8);
        Core.bitwise_and(dst2, mask, dst2);

        List<org.opencv.core.MatOfPoint> contours = new ArrayList<>();
        Mat ROI = new Mat();
        double canny_threshold1 = 10, canny_threshold2 = 10;
        Imgproc.Canny(dst2, ROI, canny_threshold1, canny_threshold2);          // Canny 边缘提取
        Imgproc.findContours(ROI, contours, new Mat(), 0, 2);

        List<org.opencv.core.Rect> boundRect = new ArrayList<>();

        // The minimum corner starts at the image size and the maximum corner at zero, so each
        // qualifying rectangle can only widen the box.
        int cropwidth1 = ROI.width();
        int cropwidth2 = ROI.height();
        int cropwidthmin1 = 0;
        int cropwidthmin2 = 0;

        // 合并所有足够大的轮廓外接矩形，得到裁剪区域
        for(int i = 0; i < contours.size(); i++){
            org.opencv.core.MatOfPoint contours_poly = contours.get(i);
            org.opencv.core.Rect rect = Imgproc.boundingRect(contours_poly);
            int _w = rect.width, _h = rect.height;
            // Rectangles that span the full width or full height are skipped, along with tiny
            // ones.
            if((_w * _h > 100)&&(_w > 10)&&(_h > 10)&&(_w!=ROI.width())&&(_h!=ROI.height())) {
                int x1 = rect.x, y1 = rect.y;
                int x2 = x1 + rect.width, y2 = y1 + rect.height;
                if (x1 < cropwidth1) cropwidth1 = x1;
                if (y1 < cropwidth2) cropwidth2 = y1;
                if (x2 > cropwidthmin1) cropwidthmin1 = x2;
                if (y2 > cropwidthmin2) cropwidthmin2 = y2;
            }
        }

        Mat maskWithDoc = createMask(dst2, 0);
        Bitmap bitmap2 = Bitmap.createBitmap(maskWithDoc.cols(), maskWithDoc.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(maskWithDoc, bitmap2);

        // If no contour qualifies, the box is empty and the whole cleaned image is returned.
        if (cropwidthmin1 <= cropwidth1) return cleanBitmap(bitmap2);
        return Bitmap.createBitmap(cleanBitmap(bitmap2), cropwidth1, cropwidth2, cropwidthmin1 - cropwidth1, cropwidthmin2 - cropwidth2);
    }

    private static Mat createMask(Mat inMat, int kernelSize){
        Mat matErode = new Mat();
        Mat matGaussian = new Mat();
        Mat matMask = new Mat();
        // Only kernelSize 1 takes the first branch; cropDocument passes 0, so it takes the 101x101
        // branch.
        if (kernelSize == 1)
            Imgproc.GaussianBlur(inMat, matErode, new Size(31, 31),0, 0, 4);
        else
            Imgproc.blur(inMat, matErode, new Size(101, 101));
        Core.divide(inMat, matErode, matGaussian);
        enhance(matGaussian, 101).convertTo(matMask, org.opencv.core.CvType.CV_8UC1, 255);

        return matMask;
    }

    public static Bitmap cleanBitmap(Bitmap bitmap){
        Mat originMat = new Mat();
        Utils.bitmapToMat(bitmap, originMat);

        int wi = originMat.cols();
        int hi = originMat.rows();

        // using a rectangle
        // 设置一个矩形
        int border = 100;
        // The starting rectangle is inset by 1% of each side; for a 1000x800 image it runs from
        // (10,8) to (990,792).
        org.opencv.core.Point p1 = new org.opencv.core.Point((int)(wi/border),(int)( hi/border));
        org.opencv.core.Point p2 = new org.opencv.core.Point ((int)(wi-wi/border), (int) (hi-hi/border));

        // 一个矩形框
        org.opencv.core.Rect rectangle = new org.opencv.core.Rect(p1 ,p2 );

        Mat mask = new Mat();

        Mat bgModel = new Mat();
        Mat fgModel = new Mat();
        Mat convertedMat = new Mat();

        // 算法开始
        Imgproc.cvtColor(originMat, convertedMat, 1);
        Imgproc.grabCut(convertedMat, mask, rectangle, bgModel, fgModel, 5, 0);

        // 只保留掩码值为 3 的区域
        Mat kernel = new Mat(1, 1, 0, new org.opencv.core.Scalar(3));
        // Keeps only mask pixels equal to 3 and clears the rest, so only those pixels are copied
        // onto the white canvas.
        Core.compare(mask, kernel, mask, 0);
        Mat tmp = new Mat(originMat.size(), org.opencv.core.CvType.CV_8UC3, new org.opencv.core.Scalar(255, 255, 255, 255));
        originMat.copyTo(tmp, mask);

        int wf = (int) tmp.size().width;
        int hf = (int) tmp.size().height;

        Bitmap resultBitmap = Bitmap.createBitmap(wf, hf, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(tmp, resultBitmap);
        // 算法完成

        return resultBitmap;
    }

    /**
     * 旋转图片
     *
     * @param rotate 旋转角度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);

        // If rotation runs out of memory, the input is returned unrotated.
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        } catch (OutOfMemoryError e) {
        }
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        // The input is recycled only when a new bitmap replaced it, so callers must not use the
        // input afterwards in that case.
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

    /**
     * Writes PNG, so the quality value 100 has no effect; returns false on any exception.
     */
    public static boolean saveBitmap(Bitmap bmp, String filePath) {
        try {
            File file = new File(filePath);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
