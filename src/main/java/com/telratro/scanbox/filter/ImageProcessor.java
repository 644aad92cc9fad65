/*
 * Cleans and crops photographed documents with OpenCV, and rotates or saves bitmaps. cropDocument
 * binarizes a grayscale copy, collects external edge contours and unions their bounding boxes into
 * one crop box. It then passes the binarized image through createMask, which divides out lighting
 * and sharpens, and through cleanBitmap, which keeps GrabCut foreground. All intermediate images
 * keep the source's pixel size, so the crop box applies directly to the cleaned bitmap.
 */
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

public class ImageProcessor {

    /**
     * Image enhancement
     * 图像增强
     */
    private static Mat enhance(Mat inputMat, int strength) {
        // Unsharp masking: output = input + strength/100 * (input - 7x7 Gaussian blur), so
        // strength 101 adds the detail layer at weight 1.01 and 0 returns the input unchanged.
        Mat outputMat = new Mat();

        Mat tempMat = new Mat();
        Imgproc.GaussianBlur(inputMat, tempMat, new Size(7,7),3, 3, Core.BORDER_DEFAULT);
        Mat lapMat = new Mat();
        Core.subtract(inputMat, tempMat, lapMat);
        Core.addWeighted(inputMat, 1, lapMat, strength / 100.0F, 0, outputMat);

        return outputMat;
    }

    public static Bitmap cropDocument(String filePath){
        Bitmap bmpSrc = BitmapFactory.decodeFile(filePath);
        Mat src = new Mat(bmpSrc.getHeight(), bmpSrc.getWidth(), org.opencv.core.CvType.CV_8UC4);
        Utils.bitmapToMat(bmpSrc, src);

        Mat gray = new Mat();
        Imgproc.cvtColor(src, gray, Imgproc.COLOR_BGRA2GRAY, 1);

        Imgproc.GaussianBlur(gray, gray, new Size(3, 3), 0);           // 高斯平滑
        // Mean threshold over 31x31 neighbourhoods with offset 30: a pixel turns white only if it
        // exceeds its local mean minus 30, so paper goes white and dark strokes go black.
        Imgproc.adaptiveThreshold(gray, gray, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 31, 30);

        // 阈值掩码与原图合并
        Mat mask = new Mat();
        Imgproc.threshold(gray, mask, 0.0, 255.0, Imgproc.THRESH_OTSU);
        Core.bitwise_and(gray, mask, gray);

        List<org.opencv.core.MatOfPoint> contours = new ArrayList<>();
        Mat edges = new Mat();
        double canny_threshold1 = 10, canny_threshold2 = 10;
        Imgproc.Canny(gray, edges, canny_threshold1, canny_threshold2);          // Canny 边缘提取
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        List<org.opencv.core.Rect> boundRect = new ArrayList<>();

        // The union starts inverted, with the minimums at the image size and the maximums at zero,
        // so the first qualifying box sets all four bounds.
        int minX = edges.width();
        int minY = edges.height();
        int maxX = 0;
        int maxY = 0;

        // 合并所有足够大的轮廓外接矩形，得到裁剪区域
        for(int i = 0; i < contours.size(); i++){
            org.opencv.core.MatOfPoint contour = contours.get(i);
            org.opencv.core.Rect rect = Imgproc.boundingRect(contour);
            int _w = rect.width, _h = rect.height;
            // A box counts only if its area exceeds 100 px, both sides exceed 10 px, and it is not
            // as wide or as tall as the whole image.
            if((_w * _h > 100)&&(_w > 10)&&(_h > 10)&&(_w!=edges.width())&&(_h!=edges.height())) {
                int x1 = rect.x, y1 = rect.y;
                int x2 = x1 + rect.width, y2 = y1 + rect.height;
                if (x1 < minX) minX = x1;
                if (y1 < minY) minY = y1;
                if (x2 > maxX) maxX = x2;
                if (y2 > maxY) maxY = y2;
            }
        }

        Mat maskWithDoc = createMask(gray, 0);
        Bitmap maskBitmap = Bitmap.createBitmap(maskWithDoc.cols(), maskWithDoc.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(maskWithDoc, maskBitmap);

        // If no contour qualifies, the box is empty and the whole cleaned image is returned.
        if (maxX <= minX) return cleanBitmap(maskBitmap);
        // Boxes (50,40)-(300,200) and (100,120)-(500,600) merge into a crop at x 50, y 40 with
        // width 450 and height 560.
        return Bitmap.createBitmap(cleanBitmap(maskBitmap), minX, minY, maxX - minX, maxY - minY);
    }

    private static Mat createMask(Mat inMat, int blurMode){
        Mat matBlurred = new Mat();
        Mat matDivided = new Mat();
        Mat matMask = new Mat();
        // Only blurMode 1 takes the first branch; cropDocument passes 0, so it takes the 101x101
        // branch.
        if (blurMode == 1)
            Imgproc.GaussianBlur(inMat, matBlurred, new Size(31, 31),0, 0, Core.BORDER_DEFAULT);
        else
            Imgproc.blur(inMat, matBlurred, new Size(101, 101));
        // Dividing by the 101x101 local mean flattens uneven lighting; both images are 8-bit, so
        // the quotient is rounded (200 over a mean of 210 gives 1, 100 over 210 gives 0), and the
        // 255 scale afterwards pushes values towards white or black.
        Core.divide(inMat, matBlurred, matDivided);
        enhance(matDivided, 101).convertTo(matMask, org.opencv.core.CvType.CV_8UC1, 255);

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
        // GrabCut's start rectangle is inset by 1% of each side; for 1000x800 it runs from (10,8)
        // to (990,792), and everything outside starts as background.
        org.opencv.core.Point p1 = new org.opencv.core.Point(wi/border, hi/border);
        org.opencv.core.Point p2 = new org.opencv.core.Point (wi-wi/border, hi-hi/border);

        // 一个矩形框
        org.opencv.core.Rect rectangle = new org.opencv.core.Rect(p1 ,p2 );

        Mat mask = new Mat();

        Mat bgModel = new Mat();
        Mat fgModel = new Mat();
        Mat convertedMat = new Mat();

        // 算法开始
        Imgproc.cvtColor(originMat, convertedMat, Imgproc.COLOR_RGBA2RGB);
        Imgproc.grabCut(convertedMat, mask, rectangle, bgModel, fgModel, 5, Imgproc.GC_INIT_WITH_RECT);

        // 只保留掩码值为 3 的区域
        Mat kernel = new Mat(1, 1, org.opencv.core.CvType.CV_8UC1, new org.opencv.core.Scalar(Imgproc.GC_PR_FGD));
        // The mask becomes 255 where GrabCut's label equals GC_PR_FGD and 0 elsewhere, and copyTo
        // then copies only those pixels of the original into tmp.
        Core.compare(mask, kernel, mask, Core.CMP_EQ);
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
        // Returns a new rotated bitmap and recycles the input, so callers must keep only the
        // returned one; if allocation runs out of memory, the input comes back unrotated and not
        // recycled.
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);

        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        } catch (OutOfMemoryError e) {
        }
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

    public static boolean saveBitmap(Bitmap bmp, String filePath) {
        try {
            File file = new File(filePath);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect; any exception is printed and
            // reported as false.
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
