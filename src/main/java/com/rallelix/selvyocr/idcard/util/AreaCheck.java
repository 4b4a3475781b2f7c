/*
 * Decides whether two quadrilaterals, each given as eight ints x0,y0 through x3,y3, overlap
 * closely enough. check builds the overlap polygon from edge crossings plus each shape's corners
 * that lie inside the other. It sorts those points by angle around their average and compares the
 * shoelace area of that polygon with the area of each input. Both ratios must exceed 0.85. The
 * helpers share no state, and the intermediate figures go to RalleLixLog.
 */
package com.rallelix.selvyocr.idcard.util;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class AreaCheck {
    private static final String TAG = "AREA_CHECK";
    /**
     * line segment intersection epsilon.
     */
    private static final double intersection_epsilon = 1e-30;

    /**
     * 다각형 면적을 계산한다.
     */
    private static int calcPolygonArea(ArrayList<Point> points) {
        // Shoelace formula over consecutive points, with j trailing i so that the last point
        // closes onto the first. For (0,0),(10,0),(10,10),(0,10) the sum is -200, which gives 100
        // after halving and abs. The points must already be in boundary order, and an odd sum
        // loses its half in the integer division.
        int sum = 0;
        int n = points.size();
        for (int i = 0, j = n - 1; i < n; j = i, i++) {
            sum += (points.get(j).x + points.get(i).x) * (points.get(j).y - points.get(i).y);
        }

        return Math.abs(sum / 2);
    }

    /**
     * 두 선분의 교차점을 계산한다.
     *
     * @return 교차점이 없으면 null 을 리턴
     */
    private static int[] calc_intersection(int x1, int y1, int x2, int y2, int x3,
                                           int y3, int x4, int y4) {
        // Segment one starts at (x1,y1) with direction (bx,by); segment two starts at (x3,y3) with
        // direction (dx,dy).
        int bx = x2 - x1;
        int by = y2 - y1;
        int dx = x4 - x3;
        int dy = y4 - y3;

        // 2D cross product of the two directions. Zero means the segments are parallel or
        // collinear, and they then get no crossing point.
        int b_dot_d_perp = bx * dy - by * dx;

        // The cross product is an int, so only an exact zero passes this test.
        if (Math.abs(b_dot_d_perp) < intersection_epsilon) {
            return null;
        }

        int cx = x3 - x1;
        int cy = y3 - y1;

        // t is the fraction along segment one. For (0,0)-(10,10) against (0,10)-(10,0), the cross
        // product is -200 and t = -100 / -200 = 0.5, which gives (5,5).
        float t = (float) (cx * dy - cy * dx) / b_dot_d_perp;

        int[] result = new int[2];
        // The casts truncate toward zero, so the stored crossing can differ from the exact one by
        // less than one unit.
        result[0] = (int) (x1 + bx * t);
        result[1] = (int) (y1 + by * t);

        // The point lies on both infinite lines, so an inclusive bounding-box test per segment
        // keeps only crossings on both segments.
        boolean l1 = checkInLine(result[0], result[1], x1, y1, x2, y2);
        boolean l2 = checkInLine(result[0], result[1], x3, y3, x4, y4);
        return l1 && l2 ? result : null;
    }

    public static boolean check(int[] old, int[] now) {
        // Null input logs an error and returns false instead of throwing.
        if (old == null || now == null) {
            RalleLixLog.e(TAG, "Point info is null");
            return false;
        }
        boolean result = false;

        // 1.교차하는 점 정리
        ArrayList<Point> tmp = getIntersectionPoints(old, now);
        // At least four points are required; fewer return false.
        if (tmp == null || tmp.size() <= 3) {
            return false;
        }

        // 2. 겹쳐진 영역 계산
        int nArea = calcPolygonArea(tmp);
        RalleLixLog.d(TAG, String.format("IntersectionSize : %d", nArea));

        int nArea1 = calcPolygonArea(old);
        int nArea2 = calcPolygonArea(now);

        // Overlap is divided by each area. With an overlap of 9000 and areas of 10000 and 9500,
        // the ratios 0.90 and about 0.95 both pass 0.85. Float division by a zero area gives
        // Infinity or NaN rather than throwing.
        float fArea1 = (float) nArea / (float) nArea1;
        float fArea2 = (float) nArea / (float) nArea2;
        RalleLixLog.d(TAG, "Intersection 1 : " + fArea1 + ", 2 : " + fArea2);
        if (fArea1 > 0.85f && fArea2 > 0.85f) {
            result = true;
        }
        // On rejection, the first eight values of each array are logged, so both arrays need at
        // least eight entries here.
        if (!result){
            StringBuilder old_tmp = new StringBuilder("Old : ");
            StringBuilder now_tmp = new StringBuilder(" Cur : ");
            for (int i = 0; i<8;i++){
                old_tmp.append(old[i]);
                old_tmp.append(", ");
                now_tmp.append(now[i]);
                now_tmp.append(", ");
            }
            RalleLixLog.d(TAG, old_tmp.toString() + now_tmp.toString());
        }
        return result;
    }

    /**
     * 입력좌표가 선분위에 존재하는지 체크한다.
     */
    private static boolean checkInLine(int x, int y, int x1, int y1, int x2,
                                       int y2) {
        int xmin = Math.min(x1, x2);
        int xmax = Math.max(x1, x2);
        int ymin = Math.min(y1, y2);
        int ymax = Math.max(y1, y2);

        return xmin <= x && x <= xmax && ymin <= y && y <= ymax;
    }

    /**
     * 교차점을 정렬해서 돌려준다.
     */
    private static ArrayList<Point> getIntersectionPoints(int[] old, int[] cur) {
        ArrayList<Point> tmp = new ArrayList<>();
        Point center = new Point(0, 0);
        // 1. 두 선분의 교차점 추가
        for (int i = 0; i < old.length / 2; i++) {
            for (int j = 0; j < cur.length / 2; j++) {
                // Each edge of old is tested against each edge of cur. The modulo wraps the last
                // corner back to the first to close each shape.
                int[] inter = calc_intersection(old[i * 2], old[i * 2 + 1],
                        old[((i + 1) * 2) % old.length], old[((i + 1) * 2) % old.length + 1],
                        cur[j * 2], cur[j * 2 + 1],
                        cur[((j + 1) * 2) % cur.length], cur[((j + 1) * 2) % cur.length + 1]);
                if (inter != null) {
                    Point point = new Point(inter[0], inter[1]);
                    tmp.add(point);

                    // center accumulates the sum of all added points and becomes their integer
                    // average below.
                    center.x += point.x;
                    center.y += point.y;
                }
            }
        }
        // 2. OLD point 가 CUR 안에 들어 있는지 체크하여 추가
        for (int i = 0; i < old.length / 2; i++) {
            Point point = new Point(old[i * 2], old[i * 2 + 1]);

            // A corner of one shape that lies inside the other belongs to the overlap polygon.
            if (isInPolygon(point.x, point.y, cur)) {
                tmp.add(point);

                center.x += point.x;
                center.y += point.y;
            }
        }

        // 3. CUR point 가 OLD 안에 들어 있는지 체크하여 추가
        for (int i = 0; i < cur.length / 2; i++) {
            Point point = new Point(cur[i * 2], cur[i * 2 + 1]);
            if (isInPolygon(point.x, point.y, old)) {
                tmp.add(point);

                center.x += point.x;
                center.y += point.y;
            }
        }

        // 4. 정렬
        if (tmp.size() > 0) {
            // Sorting by angle about this average traces the boundary when every point is visible
            // from it, as in a convex overlap. calcPolygonArea relies on that order.
            center.x /= tmp.size();
            center.y /= tmp.size();

            VectorComparator comparator = new VectorComparator(center);
            Collections.sort(tmp, comparator);
        }

        return tmp;
    }

    /**
     * x 좌표에서 임의의 무한대 벡터를 잡고 주어진 좌표와의 교차점 개수로 폴리곤 안쪽 여부를 체크한다.
     */
    private static boolean isInPolygon(int x, int y, int[] poly) {

        // The ray runs left from (x,y) to x = -1000 at the same height, and only crossings on that
        // stretch are counted.
        Point first = new Point(-1000, y);
        Point second = new Point(x, y);
        ArrayList<Point> intersaction = new ArrayList<Point>();
        for (int i = 0; i < poly.length / 2; i++) {
            // 좌표와 같을경우 바로 교차점으로 체크
            int[] inter = null;
            // A point equal to a corner counts itself as one crossing, and the duplicate check
            // below keeps the two edges that share that corner from adding it twice.
            if (x == poly[i * 2] && y == poly[i * 2 + 1]) {
                inter = new int[]{x, y};
            } else if (poly[((i + 1) * 2) % poly.length] == x && poly[((i + 1) * 2) % poly.length + 1] == y) {
                inter = new int[]{x, y};
            } else {
                inter = calc_intersection(first.x, first.y,
                        second.x, second.y, poly[i * 2],
                        poly[i * 2 + 1], poly[((i + 1) * 2) % poly.length],
                        poly[((i + 1) * 2) % poly.length + 1]);
                // 교차점이 입력 좌표 자체인 경우는 교차점이 아니다.

                if (inter != null && inter[0] == x && inter[1] == y) {
                    // Otherwise, a crossing exactly at the tested point, such as a point lying on
                    // an edge, is not counted.
                    inter = null;
                }
            }

            if (inter != null) {
                Point point = new Point(inter[0], inter[1]);
                // Duplicate crossings, such as those from a ray passing through a shared corner,
                // are counted once.
                boolean found = false;
                for (Point exist : intersaction) {
                    if (point.equals(exist)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    intersaction.add(point);
                }
            }
        }

        return intersaction.size() % 2 != 0;
    }

    /**
     * 포인트에 대한 헬퍼클래스
     */
    public static class VectorComparator implements Comparator<Point> {
        private Point center;

        /**
         * Only AreaCheck can create comparators, and it passes the average point as center.
         */
        private VectorComparator(Point center) {
            this.center = center;
        }

        @Override
        public int compare(Point v1, Point v2) {
            double a1 = Math.atan2(v1.y - center.y, v1.x - center.x);
            double a2 = Math.atan2(v2.y - center.y, v2.x - center.x);
            // A larger angle sorts first, so points come out in descending atan2 order; equal
            // angles compare as 0.
            if (a1 < a2) {
                return 1;
            } else if (a2 < a1) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * The same shoelace sum, over an interleaved x,y array, taking the corners in their given
     * order.
     */
    private static int calcPolygonArea(int[] points) {
        int sum = 0;
        int n = points.length / 2;
        for (int i = 0, j = n - 1; i < n; j = i, i++) {
            sum += (points[j * 2] + points[i * 2])
                    * (points[j * 2 + 1] - points[i * 2 + 1]);
        }

        return Math.abs(sum / 2);
    }
}
