/**
 * 矩形
 */
public class ERect {
    public EPoint topLeft;

    public EPoint bottomRight;

    public ERect() {
        topLeft = new EPoint(0, 0);
        bottomRight = new EPoint(0, 0);
    }

    public ERect(int left, int top, int right, int bottom) {
        topLeft = new EPoint(left, top);
        bottomRight = new EPoint(right, bottom);
    }

    public void SetRect(int left, int top, int right, int bottom) {
        // Changes the existing corner points in place, so any code holding them sees the new
        // values.
        topLeft.x = left;
        topLeft.y = top;
        bottomRight.x = right;
        bottomRight.y = bottom;
    }

    public int getWidth() {
        // No corner order is enforced: ERect(2,3,10,8) gives width 8 and height 5, and swapped
        // corners give negative sizes.
        return bottomRight.x - topLeft.x;
    }

    public int getHeight() {
        return bottomRight.y - topLeft.y;
    }

    /**
     * 检测坐标点是否在矩形之内
     * @param point 坐标
     * @return 如果坐标点在矩形内则返回真，否则返回假
     */
    public boolean isPointIn(EPoint point) {
        // Both edges are inclusive, so (10,8) lies inside ERect(2,3,10,8).
        if ((point.x >= topLeft.x) && (point.x <= bottomRight.x) &&
            (point.y >= topLeft.y) && (point.y <= bottomRight.y)) {
            return true;
        }
        return false;
    }

    /**
     * 检测两个矩形是否相交
     * @param rect ERect
     * @return boolean
     */
    public boolean isIntersect(ERect rect) {
        // Touching edges count as overlap: (0,0,5,5) and (5,0,9,5) intersect because 5 >= 5 on the
        // x test.
        if ((rect.bottomRight.y >= topLeft.y) && (rect.topLeft.y <= bottomRight.y) &&
            (rect.bottomRight.x >= topLeft.x) && (rect.topLeft.x <= bottomRight.x)) {
          return true;
        }
        return false;
    }
}
