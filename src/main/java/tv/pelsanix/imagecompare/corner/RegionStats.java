/*
 * Accumulates one flood-filled region: its bounding box, pixel count, coordinate sums and point
 * list, all filled by CornerFinder.addToRegion. The bounding box center is compared with the
 * integer-truncated centroid to find the corner's direction; the center getters return 0 for an
 * empty region.
 */
package tv.pelsanix.imagecompare.corner;

import java.util.ArrayList;
import java.util.List;

final class RegionStats {
	int minY = 999;
	int minX = 999;
	int maxX = 0;
	int maxY = 0;
	int count = 0;
	int sumX = 0;
	int sumY = 0;
    List points = new ArrayList();

	final int getAvgX() {
		return sumX / count;
	}

	final int getAvgY() {
		return sumY / count;
	}

	final int getCenterX() {
		return count == 0 ? 0 : (minX + maxX) / 2;
	}

	final int getCenterY() {
		return count == 0 ? 0 : (minY + maxY) / 2;
	}

	@Override
    public final String toString() {
		return "getCenterX:" + getCenterX() + " , getCenterY:" + getCenterY() + " , getAvgX:"
				+ getAvgX() + " , getAvgY:" + getAvgY() + ", size : " + count;
	}
}
