/*
 * Turns the inherited corners list into rectangles. Points with direction 1 and direction 2 are
 * split into two groups, and each cross pair that shares a gid becomes a Quad whose index is that
 * gid. The same minimum-span checks as in ContourDetector then apply.
 */
package tv.pelsanix.imagecompare.corner;

import java.util.ArrayList;
import java.util.List;

import tv.pelsanix.imagecompare.core.image.Point;
import tv.pelsanix.imagecompare.core.image.Quad;

public final class CornerDetector extends CornerFinder {
    @Override
    protected final List findCandidates() {
        final List<CornerInfo> vPoint = new ArrayList<CornerInfo>();
        final List<CornerInfo> hPoint = new ArrayList<CornerInfo>();
        for(final CornerInfo cPoint : (List<CornerInfo>) this.corners) {
            switch(cPoint.direction) {
            default:
                break;
            case 1:
                hPoint.add(cPoint);
                break;
            case 2:
                vPoint.add(cPoint);
                break;
            }
        }
        if(vPoint.size() == 0) {
            return null;
        }
        if(hPoint.size() == 0) {
            return null;
        }
        final List quads = new ArrayList();
        for(final CornerInfo sPoint : hPoint) {
            for(final CornerInfo tPoint : vPoint) {
                final Point corner1 = new Point(sPoint.point.x, tPoint.point.y);
                final Point corner2 = new Point(tPoint.point.x, sPoint.point.y);
                final Quad quad = new Quad(corner1, sPoint.point, tPoint.point, corner2);
                // Points from different gid groups are never combined. The quad is built before
                // this test and dropped when the test fails.
                if(sPoint.gid == tPoint.gid) {
                    quad.index = sPoint.gid;
                    boolean result = true;
                    // As in ContourDetector, these reduce to s.y - t.y > minSpanY and t.x - s.x >
                    // minSpanX.
                    if(sPoint.point.y - corner1.y <= minSpanY) {
                    	result = false;
                    }
                    if(corner2.y - tPoint.point.y <= minSpanY) {
                    	result = false;
                    }
                    if(corner2.x - sPoint.point.x <= minSpanX) {
                    	result = false;
                    }
                    if(tPoint.point.x - corner1.x <= minSpanX) {
                    	result = false;
                    }
                    if(!result) {
                    	continue;
                    }
                    quads.add(quad);
                }
            }
        }
        return quads;
    }
}
