/*
 * Finds compact regions of non-foreground pixels and gives each a direction code from where its
 * bounding-box center lies relative to its centroid. Regions with code 1 are then paired with
 * regions with code 2 to form axis-aligned rectangles. findCandidates resets the visited grid and
 * calls nextRegion until it returns null. Each call flood-fills one region with the pending stack
 * and marks its pixels visited. It relies on mask, width and height already being set by
 * ShapeDetector.detect.
 */
package tv.pelsanix.imagecompare.corner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import tv.pelsanix.imagecompare.core.image.Point;
import tv.pelsanix.imagecompare.core.image.Quad;

public final class ContourDetector extends ShapeDetector {
	private byte CheckedPoint = 2;
	private Stack<Point> pending = new Stack<Point>();
	private boolean[][] visited;

	/**
	 * Returns the angle of the vector from p2 to p1 in whole degrees from 0 to 359, with +x at 0
	 * and +y at 90. atan covers only half a turn, so 180 is added when p1 lies left of p2.
	 * Example: p1 (0,0) and p2 (10,10) give atan(1) = 45, plus 180 = 225.
	 */
	private static int angleBetween(final Point p1, final Point p2) {
		int angle;
		if (p1.x == p2.x) {
			if (p1.y == p2.y) {
				angle = 0;
			} else if (p1.y > p2.y) {
				angle = 90;
			} else {
				angle = 270;
			}
		} else {
			angle = (int) (Math.atan((float) (p1.y - p2.y) / (p1.x - p2.x)) / 3.141592653589793 * 180.0);
			if (p1.x - p2.x < 0) {
				angle += 180;
			}
			if (angle < 0) {
				angle += 360;
			}
		}
		return angle;
	}

	/**
	 * The point is marked visited even once the blob is full, but only the first 310 pixels update
	 * the bounds, sums and point list, so count stops at 310.
	 */
	private void addPixel(final Blob blob, final Point point) {
		this.visited[point.x][point.y] = true;
		if(blob.count < 0x136) {
			if (blob.minY > point.x) {
				blob.minY = point.x;
			}
			if (blob.minX > point.y) {
				blob.minX = point.y;
			}
			if (blob.maxX < point.x) {
				blob.maxX = point.x;
			}
			if (blob.maxY < point.y) {
				blob.maxY = point.y;
			}
			blob.count = blob.count + 1;
			blob.sumX = blob.sumX + point.x;
			blob.sumY = blob.sumY + point.y;
			blob.points.add(point);
		}
	}

	/**
	 * Scans row by row, starting at row 1, for the first unvisited non-foreground pixel and fills
	 * its 4-connected region. A rejected region stays visited, so the outer loop then moves on to
	 * the next one.
	 */
	private DirectedPoint nextRegion() {
		while(true) {
			Point checkPoint = null;
			Blob blob = null;
			for(int i = 1; i < this.height; ++i) {
				boolean flag = false;
				for(int j = 0; j < this.width; ++j) {
					if(this.mask[j][i]) {
						continue;
					}
					if(this.visited[j][i]) {
						continue;
					}
					checkPoint = new Point(j, i);
					flag = true;
					break;
				}
				if(flag) {
					break;
				}
			}
			if(checkPoint == null) {
				return null;
			}
			int d = 0;
			int x = checkPoint.x;
			int y = checkPoint.y;
			blob = new Blob();
			this.pending.clear();
			this.CheckedPoint = (byte)(this.CheckedPoint + 1);
			if(this.CheckedPoint < 0) {
				this.CheckedPoint = 3;
			}
			Point newPoint = new Point(x, y);
			this.addPixel(blob, newPoint);
			this.pending.push(newPoint);
			while(pending.size() > 0) {
				// The 302 cutoff lies above the 300 size limit checked below, so an abandoned
				// region always fails that check.
				if(blob.count > 0x12E) {
					// 区域过大：放弃该区域，并把与之相连的背景全部标记为已访问
					blob.points.clear();
					this.pending.clear();
					boolean flag = true;
					// Full-grid passes run until one changes nothing. Without them, the unfilled
					// rest of the oversized region would later be found again as new, smaller
					// regions.
					while(flag) {
						flag = false;
						for(int i4 = 0; i4 < this.width; ++i4) {
							for(int i5 = 0; i5 < this.height; ++i5) {
								if (this.visited[i4][i5] && !this.mask[i4][i5]) {
									if (i4 > 0 && !this.visited[i4 - 1][i5] && !this.mask[i4 - 1][i5]) {
										this.visited[i4 - 1][i5] = true;
										flag = true;
									}
									if (i5 > 0 && !this.visited[i4][i5 - 1] && !this.mask[i4][i5 - 1]) {
										this.visited[i4][i5 - 1] = true;
										flag = true;
									}
									if (i4 < this.width - 1 && !this.visited[i4 + 1][i5] && !this.mask[i4 + 1][i5]) {
										this.visited[i4 + 1][i5] = true;
										flag = true;
									}
									if (i5 < this.height - 1 && !this.visited[i4][i5 + 1] && !this.mask[i4][i5 + 1]) {
										this.visited[i4][i5 + 1] = true;
										flag = true;
									}
								}
							}
						}
					}
					break;
				}
				final Point point = (Point) pending.pop();
				// Cases 0 to 3 step to +x, -x, +y and -y. Neighbours that are out of range,
				// foreground or already visited are skipped, so each pixel is pushed at most once.
				for(int i3 = 0; i3 < 4; ++i3) {
					x = point.x;
					y = point.y;
					switch(i3) {
					case 0:
						++x;
						break;
					case 1:
						--x;
						break;
					case 2:
						++y;
						break;
					case 3:
						--y;
						break;
					default:
						break;
					}
					if((x < 0) || (y < 0) || (x >= this.width) || (y >= this.height)) {
						continue;
					}
					if (this.mask[x][y]) {
						continue;
					}
					if (this.visited[x][y]) {
						continue;
					}
					newPoint = new Point(x, y);
					this.addPixel(blob, newPoint);
					this.pending.push(newPoint);
				}
			}
			boolean flag = true;
			// A region is kept only if it has 10 to 300 pixels, its centroid is at squared
			// distance 2 or more from the box center, and no pixel's bearing around the center
			// differs by more than 150 degrees from the centroid's bearing. Differences are folded
			// into 0..180.
			if(blob.count > 300) {
				flag = false;
			}
			if(blob.count < 10) {
				flag = false;
			}
			final Point p2 = new Point(blob.getCenterX(), blob.getCenterY());
			final Point p3 = new Point(blob.getAvgX(), blob.getAvgY());
			if((p2.x - p3.x) * (p2.x - p3.x) + (p2.y - p3.y) * (p2.y - p3.y) < 2) {
				flag = false;
			}
			if(flag) {
				final int angle = angleBetween(p2, p3);
				final Iterator<Point> iterator = blob.points.iterator();
				while(iterator.hasNext()) {
					int abs = Math.abs(angle - angleBetween(p2, iterator.next()));
					if(abs > 180) {
						abs = 360 - abs;
					}
					if(abs > 150) {
						flag = false;
						break;
					}
				}
			}
			if(flag) {
				final Point p5 = new Point(blob.getCenterX(), blob.getCenterY());
				final Point p6 = new Point(blob.getAvgX(), blob.getAvgY());
				final int an = angleBetween(p5, p6);
				d = 0;
				// The code comes from the quadrant of the centroid-to-center angle: 0-89 gives 0,
				// 90-179 gives 2, 180-269 gives 3 and 270-359 gives 1. Example: centroid (12,8)
				// and center (10,10) give the vector (-2,2); atan(-1) = -45, plus 180 = 135, so
				// the code is 2.
				if (an >= 90) {
					if(an < 180) {
						d = 2;
					}
					else if(an < 270) {
						d = 3;
					}
					else {
						d = 1;
					}
				}
				return new DirectedPoint(new Point(blob.getCenterX(), blob.getCenterY()), d);
			}
		}
	}

	@Override
	protected final List findCandidates() {
		this.CheckedPoint = (byte)2;
		this.visited = new boolean[this.width][this.height];
		for(int i = 0; i < this.width; ++i) {
			for(int j = 0; j < this.height; ++j) {
				this.visited[i][j] = false;
			}
		}
		final List<DirectedPoint> vPoint = new ArrayList<DirectedPoint>();
		final List<DirectedPoint> hPoint = new ArrayList<DirectedPoint>();
		while(true) {
			final DirectedPoint point = this.nextRegion();
			if(point == null) {
				break;
			}
			// Only codes 1 and 2 are used; regions with code 0 or 3 are dropped.
			switch(point.direction) {
			default:
				break;
			case 1:
				hPoint.add(point);
				break;
			case 2:
				vPoint.add(point);
				break;
			}
		}
		// Null rather than an empty list is returned when either group is empty, and detect passes
		// that null on.
		if(vPoint.size() == 0) {
			return null;
		}
		if(hPoint.size() == 0) {
			return null;
		}
		final List quads = new ArrayList();
		// Each code-1 point s and code-2 point t span a rectangle with corners (s.x, t.y) and
		// (t.x, s.y). The four checks reduce to s.y - t.y > minSpanY and t.x - s.x > minSpanX.
		// Example with the defaults 20 and 40: s (10,100) and t (80,50) give 50 and 70, so the
		// rectangle is kept.
		for(final DirectedPoint sPoint : hPoint) {
			for(final DirectedPoint tPoint : vPoint) {
				final Point corner1 = new Point(sPoint.point.x, tPoint.point.y);
				final Point corner2 = new Point(tPoint.point.x, sPoint.point.y);
				final Quad quad = new Quad(corner1, sPoint.point, tPoint.point, corner2);
				boolean result = true;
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
		return quads;
	}

	@Override
	protected final boolean isForeground(final int n) {
		// Foreground here means a weighted brightness (weights summing to 256, so 0 to 255) under
		// 50, or under 90 when the largest and smallest channels differ by less than 40.
		final int n2 = n >> 16 & 0xFF;
		final int n3 = n >> 8 & 0xFF;
		final int n4 = n & 0xFF;
		final int n5 = n2 * 77 + n3 * 151 + n4 * 28 >> 8;
		final int n6 = Math.max(Math.max(n2, n3), n4) - Math.min(Math.min(n2, n3), n4);
		return n5 < 50 || (n6 < 40 && n5 < 90);
	}
}
