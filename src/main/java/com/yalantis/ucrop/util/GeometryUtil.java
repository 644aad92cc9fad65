/*
 * Distance helpers in the plane: between two points, and from a point to a line segment, measured
 * to the nearer endpoint when the perpendicular misses the segment and otherwise as the triangle's
 * height.
 */
package com.yalantis.ucrop.util;

public class GeometryUtil {
    public static float distanceOfPointAndLine(float ox, float oy, float a1x, float a1y, float a2x, float a2y) {
        float slength = distanceOfPoints(a1x, a1y, a2x, a2y);
        float olength = distanceOfPoints(a1x, a1y, ox, oy);
        float olength2 = distanceOfPoints(a2x, a2y, ox, oy);
        if (olength2 <= 1e-06 || olength <= 1e-06) return 0;
        if (slength <= 1e-06) return olength;
        // By the law of cosines, the angle at a1 is right or obtuse, so a1 is nearest: o=(-3,4)
        // with segment (0,0) to (10,0) gives 185 >= 125 and returns 5.
        if (olength2 * olength2 >= slength * slength + olength * olength) return olength;
        if (olength * olength >= slength * slength + olength2 * olength2) return olength2;
        // Heron's formula: height over the segment from the triangle area
        float p = (slength + olength + olength2) / 2;
        float s = (float) Math.sqrt(p *(p - slength)* (p - olength) * (p - olength2));
        return 2 * s / slength;
    }

    public static float distanceOfPoints(float ax, float ay, float bx, float by) {
        float dx = ax - bx;
        float dy = ay - by;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
