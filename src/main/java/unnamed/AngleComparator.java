package unnamed;

import java.awt.Point;
import java.util.Comparator;

/**
 * Orders points by their angle around an origin, from -pi to pi as given by atan2. The shared
 * scratch point makes one instance unsafe to use from several threads at once.
 */
class AngleComparator implements Comparator {
    private final Point origin;
    Point scratch;

    AngleComparator(Point origin) {
        this.origin = origin;
        this.scratch = new Point();
    }

    public int compare(Object o0, Object o1) {
        return compareAngle((Point)o0, (Point)o1);
    }

    public int compareAngle(Point p0, Point p1) {
        int result = 0;

        // Equal angles compare as 0; the origin itself is taken as angle 0.
        if (p0 == p1) result = 0;
        else result = Double.compare(angle(origin, p0), angle(origin, p1));

        return result;
    }

    private double angle(Point p0, Point p1) {
        /*
         * move p1 to effective origin p0
         */
        scratch.setLocation(p1.getX() - p0.getX(), p1.getY() - p0.getY());
        return Math.atan2(scratch.getY(), scratch.getX());
    }
}
