/*
 * Static hit tests between circles, rectangles, points and coordinate spans, all read from public
 * x, y, width, height, center and radius fields. Edges are inclusive in some tests and strict in
 * others, so shapes that only touch can count as overlapping in one method and not in another.
 */
package com.elriren.framework.math;

public class OverlapTester {
    
    public static boolean overlapCircles(Circle c1, Circle c2) {
        float distance = c1.center.distSquared(c2.center);
        float radiusSum = c1.radius + c2.radius;
        return distance <= radiusSum * radiusSum;
    }
    
    /**
     * The second vector is an extent added to the first, not an end point: with start (10,10), end
     * (5,5) and point (14,12), 10<=14<=15 and 10<=12<=15 give true.
     */
    public static boolean overlapVectors(Vector2 centerStart, Vector2 centerEnd, Vector2 point) {
        return centerStart.x <= point.x && centerStart.x + centerEnd.x >= point.x &&
                centerStart.y <= point.y && centerStart.y + centerEnd.y >= point.y;
    }
    
    /**
     * endCenter is likewise an extent added to startCenter; the rectangle's left and bottom
     * comparisons are inclusive and its right and top strict.
     */
    public static boolean overlapRectangleVectors(Rectangle r1, Vector2 startCenter, Vector2 endCenter) {
        return r1.x <= endCenter.x + startCenter.x && r1.x + r1.width > startCenter.x &&
                r1.y <= endCenter.y + startCenter.y && r1.y + r1.height > startCenter.y;
    }    

    /**
     * Touching counts when r2's right or top edge meets r1, but not when r1's right or top edge
     * only meets r2.
     */
    public static boolean overlapRectangles(Rectangle r1, Rectangle r2) {
        return r1.x <= r2.x + r2.width && r1.x + r1.width > r2.x && r1.y <= r2.y
                + r2.height && r1.y + r1.height > r2.y;
    }

    /**
     * Tests r1 as if shifted vertically by shiftY without changing it; every comparison is strict,
     * so shapes that only touch do not overlap.
     */
    public static boolean overlapShiftYRectangles(Rectangle r1, Rectangle r2, float shiftY) {
        return r1.x < r2.x + r2.width && r1.x + r1.width > r2.x && r1.y + shiftY < r2.y + r2.height
                && r1.y + r1.height + shiftY > r2.y;
    }

    /**
     * Clamps the center into the rectangle to find its nearest point; a center inside leaves that
     * point unchanged, giving distance zero.
     */
    public static boolean overlapCircleRectangle(Circle c, Rectangle r) {
        float closestX = c.center.x;
        float closestY = c.center.y;

        if (c.center.x < r.x) {
            closestX = r.x;
        } else if (c.center.x > r.x + r.width) {
            closestX = r.x + r.width;
        }

        if (c.center.y < r.y) {
            closestY = r.y;
        } else if (c.center.y > r.y + r.height) {
            closestY = r.y + r.height;
        }

        // Strict, so a circle that is exactly tangent does not overlap. Circle (0,0) radius 2
        // against x 1..3, y -1..1 clamps to (1,0), and 1 < 4 gives true.
        return c.center.distSquared(closestX, closestY) < c.radius * c.radius;
    }

    public static boolean pointInCircle(Circle c, final Vector2 p) {
        return c.center.distSquared(p) < c.radius * c.radius;
    }

    public static boolean pointInCircle(Circle c, float x, float y) {
        return c.center.distSquared(x, y) < c.radius * c.radius;
    }

    public static boolean pointInRectangle(Rectangle r, final Vector2 p) {
        return r.x <= p.x && r.x + r.width >= p.x && r.y <= p.y && r.y
                + r.height >= p.y;
    }

    /**
     * Returns the index of the first containing rectangle, so earlier entries win where rectangles
     * overlap; -1 when none match or the array is empty.
     */
    public static int pointInRectangle(Rectangle[] r, final Vector2 p) {
        for (int i = 0; i < r.length; i++) {
            if (r[i].x <= p.x && r[i].x + r[i].width >= p.x && r[i].y <= p.y && r[i].y
                    + r[i].height >= p.y) {
                return i;
            }
        }
        return -1;
    }

    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
    }    
    
    /**
     * True when x2 lies in [A, A+x1] and B lies in [y1, y1+y2]: A=2, x1=5, x2=4 and B=3, y1=1,
     * y2=3 pass.
     */
    public static boolean overlapPerpSegments(float A, float B, float x1, float x2, float y1, float y2) {        
        return (x1 + A) >= x2 && A <= x2 && B >= y1 && B <= y1 + y2;
    }
}
