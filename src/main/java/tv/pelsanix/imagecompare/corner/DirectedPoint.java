/*
 * Pairs a region's bounding-box center with the direction code 0 to 3 that
 * ContourDetector.nextRegion assigns to it.
 */
package tv.pelsanix.imagecompare.corner;

import tv.pelsanix.imagecompare.core.image.Point;

final class DirectedPoint {
    Point point;
    int direction;

    DirectedPoint(final Point point, final int direction) {
        this.point = point;
        this.direction = direction;
    }

    @Override
    public final String toString() {
        return this.point + ", direction:" + this.direction;
    }
}
