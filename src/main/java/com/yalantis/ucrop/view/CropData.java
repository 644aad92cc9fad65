/*
 * A single shared instance holds the crop shape as four points and the image rect they must stay
 * within, and gives the geometry for editing that shape. setImageRectF must run before isInImage
 * or any fixOffset, since they read the stored image bounds. Until the points are filled, isEnable
 * is false and getCropPath is empty, while getCenter, getCropRect and getTouchedControll would
 * throw. getTouchedControll turns a position into a corner, edge-midpoint or centre index;
 * fixOffset shrinks a proposed move so points stay in the image; canUpdatePoint vetoes moves that
 * would make the shape too small or thin; and updateWithMatrix maps the points through a matrix in
 * place. Because this is a singleton, every caller shares this state.
 */
package com.yalantis.ucrop.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.yalantis.ucrop.util.GeometryUtil;

public class CropData {

    /**
     * Created eagerly and returned by get(); the constructor is private, so this is the only
     * instance.
     */
    private static CropData instance = new CropData() ;

    private RectF mImageRect;
    /**
     * The slots are null until a reset fills them, and the points go around the shape in order, so
     * the neighbour helpers wrap from the last index to 0.
     */
    private PointF[] mPoints = new PointF[4];
    /**
     * Base size for hit tests and limits: a touch closer than 64 (twice this) hits a control, and
     * corners must stay 160 (five times this) apart.
     */
    private int mControlWidth = 32;
    private int mControlPadding = 10;

    private CropData(){

    }

    /**
     * Centres a rect with the ratioWidth:ratioHeight aspect inside rect, using 90% of the width
     * for portrait rects and 72% otherwise. Example: a 1000x800 rect with ratio 1:1 gives a
     * 720x720 rect at left 140, top 40. A ratio too tall for that width takes the same share of
     * the height instead: with ratio 1:2 the same rect gives 288x576 at left 356, top 112.
     */
    private RectF calcRectWithRatio(RectF rect, int ratioWidth, int ratioHeight) {
        // A zero or negative ratio returns the input rect object itself, which also keeps the
        // divisions below from dividing by zero.
        if (ratioWidth <= 0 || ratioHeight <= 0) return rect;
        float ratio;
        if (rect.height() > rect.width()) ratio = 0.9f;
        else ratio = 0.72f;
        int width = (int) (rect.width() * ratio);
        // Integer arithmetic truncates: a 3:4 ratio with width 700 gives height 933.
        int height = ratioHeight * width / ratioWidth;
        if (height > rect.height()) {
            height = (int) (rect.height() * ratio);
            width = ratioWidth * height / ratioHeight;
        }
        float left = (rect.width() - width) / 2.0f + rect.left;
        float top = (rect.height() - height) / 2.0f + rect.top;
        rect = new RectF(left, top, width + left, height + top);
        return rect;
    }

    public static CropData get(){
        return instance;
    }

    private PointF nextPoint(int current) {
        return mPoints[nextPointIndex(current)];
    }

    /**
     * Indices wrap: the next of 3 is 0, and the previous of 0 is 3.
     */
    private int nextPointIndex(int current) {
        return current == mPoints.length - 1 ? 0 : current + 1;
    }

    private PointF prevPoint(int current) {
        return mPoints[prevPointIndex(current)];
    }

    private int prevPointIndex(int current) {
        return current == 0 ? mPoints.length - 1 : current - 1;
    }

    /**
     * Tests a proposed move of up to two points: controlCurrent goes to (x, y) and controlPair to
     * (x2, y2), while the others stay. An index outside 0 to 3 replaces nothing, and if both
     * indices match, (x, y) wins. The move passes only if every edge is at least 160 long and
     * every corner is at least 160 from both edges that do not touch it; the first failing check
     * returns false.
     */
    public boolean canUpdatePoint(int controlCurrent, float x, float y, int controlPair, float x2, float y2) {
        float verify[] = new float[mPoints.length*2];
        for (int yy = 0; yy < mPoints.length; yy++) {
            if (yy == controlCurrent){
                verify[yy*2] = x;
                verify[yy*2+1] = y;
            }else if (yy == controlPair){
                verify[yy*2] = x2;
                verify[yy*2+1] = y2;
            }else{
                verify[yy*2] = mPoints[yy].x;
                verify[yy*2+1] = mPoints[yy].y;
            }
        }
        // Edge lengths, including the closing edge from the last point back to the first.
        for (int i = 0; i < mPoints.length; i++) {
            float xx1 = verify[(i*2)];
            float yy1 = verify[i * 2 + 1];
            float xx2 = (i == mPoints.length -1) ? verify[0] : verify[(i * 2)+2];
            float yy2 = (i == (mPoints.length -1) ? verify[1] : verify[i * 2 + 1+2]);
            float d = (float) Math.sqrt(Math.pow(xx1 - xx2, 2) + Math.pow(yy1 - yy2, 2));
            if (d < mControlWidth *5) return false;
        }
        // For corner i, the segments i+1 to i+2 and i-1 to i+2 are the two edges that do not touch
        // it; corner 0, for example, is checked against edges 1 to 2 and 3 to 2.
        for (int i = 0; i < mPoints.length; i++) {
            float xx1 = verify[(i * 2)];
            float yy1 = verify[i * 2 + 1];
            float xx2 = verify[(nextPointIndex(i)) * 2];
            float yy2 = verify[(nextPointIndex(i)) * 2 + 1];
            float xx3 = verify[(nextPointIndex(nextPointIndex(i))) * 2];
            float yy3 = verify[(nextPointIndex(nextPointIndex(i))) * 2 + 1];
            float xx4 = verify[(prevPointIndex(i)) * 2];
            float yy4 = verify[(prevPointIndex(i)) * 2 + 1];
            float dd1 = GeometryUtil.distanceOfPointAndLine(xx1, yy1, xx2, yy2, xx3, yy3);
            if (dd1 < mControlWidth *5) return false;
            float dd2 = GeometryUtil.distanceOfPointAndLine(xx1, yy1, xx4, yy4, xx3, yy3);
            if (dd2 < mControlWidth *5) return false;
        }
        return true;
    }


    /**
     * Limits the offset so that the moved point stays inside the image rect.
     * @param point current point
     * @param offsetX x - direction offset
     * @param offsetY y - direction offset
     * @return PointF of maximum x & y  offset
     */
    public PointF fixOffset(PointF point, float offsetX, float offsetY) {
        // Example: image left 0, point x 10 and offsetX -30 give a new x of -20, clamped to 0, so
        // the returned offset is -10; y is handled the same way.
        PointF pNew = new PointF(point.x + offsetX, point.y + offsetY);
        if (isInImage(pNew.x, pNew.y)) return new PointF(offsetX, offsetY);
        if (pNew.x < mImageRect.left) pNew.x = mImageRect.left;
        if (pNew.x > mImageRect.right) pNew.x = mImageRect.right;
        if (pNew.y > mImageRect.bottom) pNew.y = mImageRect.bottom;
        if (pNew.y < mImageRect.top) pNew.y = mImageRect.top;
        return new PointF(pNew.x - point.x, pNew.y - point.y);
    }

    /**
     * Limits the offset so that both moved points stay inside the image rect.
     * @param p0 current point
     * @param p1 the point related with current point
     * @param offsetX x - direction offset
     * @param offsetY y - direction offset
     * @return PointF of maximum x & y  offset
     */
    public PointF fixOffset(PointF p0, PointF p1, float offsetX, float offsetY) {
        PointF n0 = new PointF(p0.x + offsetX, p0.y + offsetY);
        PointF n1 = new PointF(p1.x + offsetX, p1.y + offsetY);
        if (isInImage(p0.x + offsetX, p0.y + offsetY) && isInImage(p1.x + offsetX, p1.y + offsetY)) {
            return new PointF(offsetX, offsetY);
        }
        // Each axis is limited on its own. When both points cross an edge, the one further out
        // sets the limit; when only one crosses, it alone does. Example: left 0, p0.x 20, p1.x 50
        // and offsetX -30 move p0 to -10, so offsetX becomes -20 and p0 lands on the edge.
        if (offsetX < 0) {
            if (n0.x < mImageRect.left && n1.x < mImageRect.left) {
                offsetX = mImageRect.left - Math.min(p0.x, p1.x);
            } else if (n0.x < mImageRect.left) {
                offsetX = mImageRect.left - p0.x;
            } else if (n1.x < mImageRect.left) {
                offsetX = mImageRect.left - p1.x;
            }
        }
        if (offsetX > 0) {
            if (n0.x > mImageRect.right && n1.x > mImageRect.right) {
                offsetX = mImageRect.right - Math.max(p0.x, p1.x);
            } else if (n0.x > mImageRect.right) {
                offsetX = mImageRect.right - p0.x;
            } else if (n1.x > mImageRect.right) {
                offsetX = mImageRect.right - p1.x;
            }
        }
        if (offsetY < 0) {
            if (n0.y < mImageRect.top && n1.y < mImageRect.top) {
                offsetY = mImageRect.top - Math.min(p0.y, p1.y);
            } else if (n0.y < mImageRect.top) {
                offsetY = mImageRect.top - p0.y;
            } else if (n1.y < mImageRect.top) {
                offsetY = mImageRect.top - p1.y;
            }
        }
        if (offsetY > 0) {
            if (n0.y > mImageRect.bottom && n1.y > mImageRect.bottom) {
                offsetY = mImageRect.bottom - Math.max(p0.y, p1.y);
            } else if (n0.y > mImageRect.bottom) {
                offsetY = mImageRect.bottom - p0.y;
            } else if (n1.y > mImageRect.bottom) {
                offsetY = mImageRect.bottom - p1.y;
            }
        }
        return new PointF(offsetX, offsetY);
    }

    /**
     * Moves all points by one shared offset. Each point that would cross an edge shrinks the
     * offset so that point lands exactly on the edge, and later points are tested with the already
     * reduced offset. Example: left 0, points at x 30 and 10, and offsetX -20: the first point
     * fits, and the second cuts the offset to -10.
     */
    public PointF fixOffset(PointF[] p, float offsetX, float offsetY) {
        for (int i = 0; i < p.length; i++) {
            PointF n0 = new PointF(p[i].x + offsetX, p[i].y + offsetY);
            if (offsetX < 0) {
                if (n0.x < mImageRect.left) {
                    offsetX = mImageRect.left - p[i].x;
                }
            }
            if (offsetX > 0) {
                if (n0.x > mImageRect.right) {
                    offsetX = mImageRect.right - p[i].x;
                }
            }
            if (offsetY < 0) {
                if (n0.y < mImageRect.top) {
                    offsetY = mImageRect.top - p[i].y;
                }
            }
            if (offsetY > 0) {
                if (n0.y > mImageRect.bottom) {
                    offsetY = mImageRect.bottom - p[i].y;
                }
            }
        }
        return new PointF(offsetX, offsetY);
    }

    /**
     * This is the average of the corners, not the area centroid: (0,0), (100,0), (100,50) and
     * (0,50) give (50,25).
     */
    public PointF getCenter() {
        float x = 0;
        float y = 0;
        for (int i = 0; i < mPoints.length; i++) {
            x += mPoints[i].x;
            y += mPoints[i].y;
        }
        return new PointF(x / mPoints.length, y / mPoints.length);
    }

    public float getControlLineWidth() {
        return mControlPadding;
    }

    public float getControlWidth() {
        return mControlWidth;
    }
    public PointF getCropCenter() {
        return getCenter();
    }

    /**
     * Returns the live array, so writes through it change the crop; an empty array means there are
     * no points yet.
     */
    public PointF[] getCropPath() {
        if (mPoints[0] == null) return new PointF[0];
        return mPoints;
    }


    /**
     * Gives the axis-aligned bounding box of the corners: (10,20), (90,5), (100,80) and (0,70)
     * give left 0, top 5, right 100 and bottom 80.
     */
    public RectF getCropRect() {
        RectF rect = new RectF();
        float left = mPoints[0].x;
        float right = mPoints[0].x;
        float top = mPoints[0].y;
        float bottom = mPoints[0].y;
        for (PointF p:mPoints) {
            // The bounds start at the first point, so a coordinate of exactly 0 counts like any
            // other.
            if (left > p.x) left = p.x;
            if (right < p.x) right = p.x;
            if (top > p.y) top = p.y;
            if (bottom < p.y) bottom = p.y;
        }
        rect.set(left, top, right, bottom);
        return rect;
    }

    /**
     * Returns 0 to 3 for a corner, 4 to 7 for the midpoint of the edge from point i to i+1, 8 for
     * the centre, or -1. Corners are tested first, then midpoints, then the centre, and the first
     * target closer than 64 wins, so overlapping targets resolve to the earlier one.
     */
    public int getTouchedControll(float x, float y){
        for (int i = 0; i < mPoints.length; i++) {
            float D = (float) Math.sqrt(Math.pow(x -mPoints[i].x, 2) + Math.pow(y -mPoints[i].y, 2));
            if (D < mControlWidth *2){
                return i;
            }
        }

        for (int i = 0; i < mPoints.length; i++) {
            float x1 = mPoints[i].x;
            float y1 = mPoints[i].y;

            // The next index wraps from the last point to 0; it is held briefly in the float and
            // cast back to index the array.
            float x2 = (i == mPoints.length - 1 ? 0 : i + 1);
            x2 = mPoints[(int) x2].x;
            float y2 = (i == mPoints.length - 1 ? 0 : i + 1);
            y2 = mPoints[(int) y2].y;

            float xx = (x1 + x2) / 2;
            float yy = (y1 + y2) / 2;
            float D = (float) Math.sqrt(Math.pow(x -xx, 2) + Math.pow(y -yy, 2));
            if (D < mControlWidth *2){
                return i + mPoints.length;
            }
        }

        PointF center = getCropCenter();

        if ((float) Math.sqrt(Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2)) < mControlWidth *2){
            // 8 comes after the four corner indices and the four midpoint indices.
            return 8;
        }

        return -1;
    }

    public boolean isEnable() {
        return mPoints[0] != null;
    }

    public boolean isInImage(float x, float y) {
        // RectF.contains leaves out the right and bottom edges, so this check adds back the four
        // exact corners of the image; other points on those two edges still count as outside.
        if (mImageRect.left == x || x == mImageRect.right) {
            if (mImageRect.top == y || y == mImageRect.bottom) {
                return true;
            }
        }
        return mImageRect.contains(x, y);
    }

    public void print() {
        for (int i = 0; i < mPoints.length; i++) {
            String msg = "point[" + i + "]" + mPoints[i];
        }
    }

    /**
     * Fills the existing array with new points in the order top-left, top-right, bottom-right,
     * bottom-left, so an array obtained from getCropPath sees the change.
     */
    public void resetCropPath(float left, float right, float top, float bottom) {
        mPoints[0] = new PointF(left, top);
        mPoints[1] = new PointF(right, top);
        mPoints[2] = new PointF(right, bottom);
        mPoints[3] = new PointF(left, bottom);
    }

    public void setCropRect(RectF rect) {
        resetCropPath(rect.left, rect.right, rect.top, rect.bottom);
    }

    public void setCropRectWithRatio(RectF rect, int ratioWidth, int ratioHeight) {
        rect = calcRectWithRatio(rect, ratioWidth, ratioHeight);
        setCropRect(rect);
    }

    /**
     * Resets the crop to the whole image, then keeps the rect itself without copying, so later
     * changes to that rect move the bounds.
     */
    public void setImageRectF(RectF rect) {
        resetCropPath(rect.left, rect.right, rect.top, rect.bottom);
        mImageRect = rect;
    }

    public void setMyCropRect(RectF rect) {
        // Replaces the array rather than filling it, so an array obtained earlier from getCropPath
        // no longer tracks the crop.
        mPoints = new PointF[4];
        mPoints[0] = new PointF(rect.left, rect.top);
        mPoints[1] = new PointF(rect.right, rect.top);
        mPoints[2] = new PointF(rect.right, rect.bottom);
        mPoints[3] = new PointF(rect.left, rect.bottom);
    }

    /**
     * Handle scale linked CropData
     * @param m crop matrix
     */
    public void updateWithMatrix(Matrix m) {
        // Each point gets its own two-float array, which mapPoints transforms in place, and the
        // results are written back into the same PointF objects. Example: a matrix that scales by
        // 2 about the origin moves (10,20) to (20,40). The image rect is not transformed.
        final float[][] values = new float[mPoints.length][];
        for (int i = 0; i < mPoints.length; i++) {
            values[i] = new float[] {mPoints[i].x, mPoints[i].y};
        }

        for(float[] v : values) {
            m.mapPoints(v);
        }

        for (int i = 0; i < mPoints.length; i++) {
            mPoints[i].x = values[i][0];
            mPoints[i].y = values[i][1];
        }
    }
}
