/*
 * Holds one corner mark: the bounding box center of its region, a direction code from 0 to 3, the
 * color group gid, and the channel spread for ungrouped or blue regions.
 */
package tv.pelsanix.imagecompare.corner;

import tv.pelsanix.imagecompare.core.image.Point;

/**
 * A corner candidate found in the image.
 *
 */
final class CornerInfo {

    Point point;
    int direction;
    int gid;
    int color = 0;

    CornerInfo(Point boundboxCenter, int d, int gid, int color) {
        this.point = boundboxCenter;
        this.direction = d;
        this.gid = gid;
        this.color = color;
    }

    /**
     * Marks count as the same when they lie within 4 pixels on both axes and have equal direction
     * and gid, ignoring color; (100,50) matches (104,53) but not (105,50).
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof CornerInfo)) {
            CornerInfo oCorner = (CornerInfo) obj;
            if (Math.abs(this.point.x - oCorner.point.x) < 5 && Math.abs(this.point.y - oCorner.point.y) < 5
                    && this.direction == oCorner.direction && this.gid == oCorner.gid)
                return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return point + ", direction:" + direction + ",gid:" + gid + ",color:" + color;
    }
}
