// Stand-in for SmartCropper (com.github.pqpo:SmartCropper): a small replacement that finds a document's four corners and crops to them with OpenCV's Java API (org.openpnp:opencv).
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * Corners are ordered left-top, right-top, right-bottom, left-bottom, in bitmap pixels.
 */
public class SmartCropper {

    private static final int SCAN_SIZE = 500;

    /**
     * The corners of the largest convex four-sided outline covering at least a tenth of the
     * image; the whole image when there is none.
     */
    public static Point[] scan(Bitmap srcBmp) {
        // A null bitmap fails here with NullPointerException, whereas the library's scan rejects
        // null with IllegalArgumentException.
        Point[] full = fullImagePoints(srcBmp);
        Mat rgba = new Mat();
        Utils.bitmapToMat(srcBmp, rgba);
        double scale = Math.min(1.0, SCAN_SIZE / (double) Math.max(rgba.cols(), rgba.rows()));
        Mat small = new Mat();
        Imgproc.resize(rgba, small, new Size(rgba.cols() * scale, rgba.rows() * scale));
        Mat gray = new Mat();
        Imgproc.cvtColor(small, gray, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        Mat edges = new Mat();
        Imgproc.Canny(gray, edges, 50, 150);
        Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        double minArea = small.cols() * small.rows() * 0.1;
        double bestArea = 0;
        org.opencv.core.Point[] best = null;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(curve, approx, Imgproc.arcLength(curve, true) * 0.02, true);
            org.opencv.core.Point[] corners = approx.toArray();
            if (corners.length != 4 || !Imgproc.isContourConvex(new MatOfPoint(corners))) {
                continue;
            }
            double area = Math.abs(Imgproc.contourArea(approx));
            if (area >= minArea && area > bestArea) {
                bestArea = area;
                best = corners;
            }
        }
        if (best == null) {
            return full;
        }
        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new Point((int) Math.round(best[i].x / scale), (int) Math.round(best[i].y / scale));
        }
        return order(points);
    }

    /**
     * The quadrilateral straightened into a rectangle as wide and high as its longer sides.
     */
    public static Bitmap crop(Bitmap srcBmp, Point[] cropPoints) {
        // The points are not checked: null or fewer than four points fail at this line, and extra
        // points are ignored, whereas the library's crop throws IllegalArgumentException for a
        // null bitmap, null points or a length other than four.
        Point lt = cropPoints[0], rt = cropPoints[1], rb = cropPoints[2], lb = cropPoints[3];
        int width = (int) Math.max(distance(lt, rt), distance(lb, rb));
        int height = (int) Math.max(distance(lt, lb), distance(rt, rb));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Mat src = new Mat();
        Utils.bitmapToMat(srcBmp, src);
        MatOfPoint2f from = new MatOfPoint2f(cv(lt), cv(rt), cv(rb), cv(lb));
        MatOfPoint2f to = new MatOfPoint2f(new org.opencv.core.Point(0, 0),
                new org.opencv.core.Point(width, 0), new org.opencv.core.Point(width, height),
                new org.opencv.core.Point(0, height));
        Mat transform = Imgproc.getPerspectiveTransform(from, to);
        Mat dst = new Mat();
        Imgproc.warpPerspective(src, dst, transform, new Size(width, height));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dst, result);
        return result;
    }

    static Point[] fullImagePoints(Bitmap bitmap) {
        int right = bitmap.getWidth() - 1;
        int bottom = bitmap.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(right, 0), new Point(right, bottom), new Point(0, bottom)};
    }

    /** Left-top has the smallest x+y, right-bottom the largest; right-top the largest x-y. */
    private static Point[] order(Point[] p) {
        Point lt = p[0], rb = p[0], rt = p[0], lb = p[0];
        for (Point q : p) {
            if (q.x + q.y < lt.x + lt.y) lt = q;
            if (q.x + q.y > rb.x + rb.y) rb = q;
            if (q.x - q.y > rt.x - rt.y) rt = q;
            if (q.x - q.y < lb.x - lb.y) lb = q;
        }
        return new Point[]{lt, rt, rb, lb};
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static org.opencv.core.Point cv(Point p) {
        return new org.opencv.core.Point(p.x, p.y);
    }
}
