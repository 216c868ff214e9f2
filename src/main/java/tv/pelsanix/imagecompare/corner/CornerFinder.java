/*
 * Detects corner marks in a picture as small connected regions of unmasked pixels, then joins them
 * into quadrilaterals that are warped into separate pictures. detect builds a mask twice with
 * different brightness thresholds. After each build, findCorners calls findNextCorner repeatedly;
 * each call flood-fills the next unvisited region, filters it by size, asymmetry and shape, and
 * turns it into a CornerInfo with a direction code and a color group. Corners from both passes
 * collect in the shared corners list. findCandidates combines one corner per direction with
 * matching gid into Quads, which detect warps and brightens. The visited grid, mask, width and
 * height are instance state set by detect and read by the other methods.
 */
package tv.pelsanix.imagecompare.corner;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import tv.pelsanix.imagecompare.core.ImageUtil;
import tv.pelsanix.imagecompare.core.image.Picture;
import tv.pelsanix.imagecompare.core.image.Point;
import tv.pelsanix.imagecompare.core.image.Quad;

/**
 * This class finds the squares in an image.
 *
 */
public class CornerFinder extends ShapeDetector {
	/**
	 * Holds CornerInfo objects from both threshold passes of one detect call; findCorners keeps
	 * out entries equal to one already present under CornerInfo.equals.
	 */
	protected List corners;
	private Stack regionStack = new Stack();
	/**
	 * Incremented once per flood-filled region and reset to 2 by findCorners.
	 */
	private byte regionId = 2;

	/**
	 * Marks pixels that already belong to a region.
	 */
	private boolean[][] visited;

    // if a pixel is brighter than this, it is considered the background
    private int brightnessThreshold = 90;

	/**
	 * Returns the direction of p1 minus p2 in whole degrees from 0 to 359, using atan of dy/dx in
	 * raw pixel coordinates. For example, p1=(0,0) and p2=(5,-5) give dx=-5 and dy=5, so atan(-1)
	 * is -45, plus 180 gives 135; identical points give 0.
	 */
	private static int angleBetween(Point p1, Point p2) {
		int intSlope = 0;

		if (p1.x == p2.x) {
			if (p1.y == p2.y)
				intSlope = 0;
			else if (p1.y > p2.y)
				intSlope = 90;
			else
				intSlope = 270;
		} else {
			float floatSlope = ((float) (p1.y - p2.y) / (float) (p1.x - p2.x));
			// The int cast truncates toward zero, so -44.9 degrees becomes -44 before the quadrant
			// shifts are applied.
			intSlope = (int) (Math.atan(floatSlope) / Math.PI * 180);

			// 象限处理
			if (p1.x - p2.x < 0) { // 2,3象限
				// A negative dx means the vector points left, so atan's -90..90 result is turned
				// half a circle.
				intSlope += 180;
			}

			// Only negative angles from the right half reach this point, and adding 360 moves them
			// into 270..359.
			if (intSlope < 0) {// 4 象限
				intSlope += 360;
			}
		}

		return intSlope;
	}

	/**
	 * Replaces bright, blue-dominant pixels whose channel spread is below the
	 * threshold with opaque gray of the same brightness.
	 */
	private static Picture brightenNearWhite(Picture bitmap, int threshold) {
		int width = bitmap.bitmap.getWidth();
		int height = bitmap.bitmap.getHeight();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int pixel = bitmap.getPixel(x, y);

				int r = (pixel >> 16) & 0xff;
				int g = (pixel >> 8) & 0xff;
				int b = pixel & 0xff;

				int max = Math.max(Math.max(r, g), b);
				int min = Math.min(Math.min(r, g), b);

				// Blue only has to equal the largest channel, so a tie with red or green also
				// qualifies. For example, (235,238,240) with threshold 30 has spread 5 and becomes
				// (240,240,240).
				if (max == b && max > 230 && max - min < threshold) {
					// Copies max into all three color bytes and sets alpha to 255 in the top byte.
					int max1 = max << 16 | max << 8 | max | (255 << 24);
					bitmap.setPixel(x, y, max1);
				}
			}
		}
		// The same Picture passed in is returned after setPixel was called on it.
		return bitmap;
	}

	/**
	 * Marks p visited in every case, but adds it to the stats only while fewer than 310 points are
	 * counted. Pixels past that cap are consumed without changing the bounds, the sums or the
	 * point list.
	 */
	private void addToRegion(RegionStats regionStats, Point p) {

		visited[p.x][p.y] = true;

		if (regionStats.count < 310) {
			if (regionStats.minX > p.x) {
				regionStats.minX = p.x;
			}
			if (regionStats.minY > p.y) {
				regionStats.minY = p.y;
			}
			if (regionStats.maxX < p.x) {
				regionStats.maxX = p.x;
			}
			if (regionStats.maxY < p.y) {
				regionStats.maxY = p.y;
			}
			regionStats.count++;
			regionStats.sumX += p.x;
			regionStats.sumY += p.y;
			regionStats.points.add(p);
		}
	}

	/**
	 * Clears visited, then takes corners from findNextCorner until it returns null. A corner equal
	 * to one already listed (within 4 pixels, same direction and gid) is dropped, which merges
	 * hits from the two passes of detect.
	 */
	private void findCorners() {
		regionId = 2;
		// initialize visited pixels
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				visited[x][y] = false; // 不被访问
			}
		}
		for (;;) {
			CornerInfo cornerInfo = findNextCorner();
			if (cornerInfo == null) {
				break;
			} else {
				if (!corners.contains(cornerInfo)) {
					ImageUtil.Logger.log(" ========================= find corner! " + cornerInfo);
					corners.add(cornerInfo);
				}
			}
		}
	}

	/**
	 * Returns the next region that passes every filter as a CornerInfo, or null once no unmasked,
	 * unvisited pixel remains. Rejected regions stay marked visited, so each retry of searchloop
	 * starts from a new seed.
	 */
	private CornerInfo findNextCorner() {
		RegionStats regionStats;
		// keep flood-filling regions until one passes the corner filters
		searchloop: while (true) {
			Point firstPixel = null;
			// Rows start at 1, so no region is seeded in row 0, although a fill can still spread
			// into that row.
			nextloop: for (int y = 1; y < height; ++y) {
				for (int x = 0; x < width; ++x) {
					if (!mask[x][y] && !visited[x][y]) {
						// not masked and not visited
						firstPixel = new Point(x, y);
						break nextloop;
					}
				}
			}

			if (firstPixel == null) {
				return null; // 搜索完成
			}
			int x = firstPixel.x;
			int y = firstPixel.y;
			int i, j;

			// the next region is seeded from the first unmasked, unvisited
			// pixel in reading order

			regionStats = new RegionStats();

			regionStack.clear();
			regionId++;
			// regionId is a byte, so incrementing past 127 makes it negative; it then restarts at
			// 3.
			if (regionId < 0) {
				regionId = 3;
			}
			Point pixel = new Point(x, y);
			addToRegion(regionStats, pixel);
			regionStack.push(pixel);
			Point apixel = null;
			// Depth-first fill over 4-connected neighbours. addToRegion marks each neighbour
			// visited before it is pushed, so no pixel is pushed twice.
			while (regionStack.size() > 0) {
				// Once more than 302 pixels are counted, repeated full-image sweeps spread the
				// visited mark from every visited unmasked pixel to its unmasked 4-neighbours,
				// stopping when a sweep changes nothing. The count stays above 300, so the size
				// check after this loop rejects the region.
				if (regionStats.count > 302) {
					// region too large: mark its whole connected area as visited
					regionStats.points.clear();
					regionStack.clear();
					boolean changed = true;
					while (changed) {
						changed = false;
						for (int i1 = 0; i1 < width; i1++) {
							for (int j1 = 0; j1 < height; j1++) {
								if (visited[i1][j1] && !mask[i1][j1]) {
									if (i1 > 0 && !visited[i1 - 1][j1] && !mask[i1 - 1][j1]) {
										changed = true;
										visited[i1 - 1][j1] = true;
									}
									if (j1 > 0 && !visited[i1][j1 - 1] && !mask[i1][j1 - 1]) {
										changed = true;
										visited[i1][j1 - 1] = true;
									}
									if (i1 < width - 1 && !visited[i1 + 1][j1] && !mask[i1 + 1][j1]) {
										changed = true;
										visited[i1 + 1][j1] = true;
									}
									if (j1 < height - 1 && !visited[i1][j1 + 1] && !mask[i1][j1 + 1]) {
										changed = true;
										visited[i1][j1 + 1] = true;
									}
								}
							}
						}
					}
					break;
				}
				apixel = (Point) regionStack.pop();
				for (i = 0; i < 4; i++) {
					x = apixel.x;
					y = apixel.y;
					pixel = null;
					switch (i) {
					case 0:
						x++;
						break;
					case 1:
						x--;
						break;
					case 2:
						y++;
						break;
					case 3:
						y--;
						break;
					}
					if (x >= 0 && y >= 0 && x < width && y < height) {
						pixel = new Point(x, y);
					}
					if (pixel != null && !mask[pixel.x][pixel.y] && !visited[pixel.x][pixel.y]) {
						addToRegion(regionStats, pixel);
						regionStack.push(pixel);
					}
				}
			}
			// Regions with fewer than 10 or more than 300 counted pixels are rejected, and the
			// scan looks for the next seed.
			if (regionStats.count > 300 || regionStats.count < 10) {
				continue;
			}
			int intSlope = 0;

			pixel = new Point(regionStats.getCenterX(), regionStats.getCenterY());
			apixel = new Point(regionStats.getAvgX(), regionStats.getAvgY());
			// A squared distance below 2 means the bounding box center and the integer centroid
			// coincide or differ by 1 on a single axis, e.g. (10,10) against (11,10).
			if ((pixel.x - apixel.x) * (pixel.x - apixel.x) + (pixel.y - apixel.y) * (pixel.y - apixel.y) < 2) {
				// the centroid lies too close to the bounding box center,
				// so the region has no clear direction
				continue;
			}

			// 过滤中点凹进去
			j = angleBetween(pixel, apixel);
			// The region is rejected if any point's direction from the bounding box center differs
			// from the center-to-centroid direction by more than 150 degrees. The difference is
			// first folded into 0..180, so 10 and 350 give 340, folded to 20.
			for (Object regionPoint : regionStats.points) {
				i = angleBetween(pixel, (Point) regionPoint);
				intSlope = Math.abs(i - j);
				if (intSlope > 180) {
					intSlope = 360 - intSlope;
				}
				if (intSlope > 150) {
					continue searchloop;
				}
			}
			break;
		}
		Point boundboxCenter = new Point(regionStats.getCenterX(), regionStats.getCenterY());
		int dir = angleBetween(new Point(regionStats.getCenterX(), regionStats.getCenterY()),
				new Point(regionStats.getAvgX(), regionStats.getAvgY()));
		// Maps the angle to a direction code by quadrant: [0,90) gives 0, [90,180) gives 2,
		// [180,270) gives 3 and [270,360) gives 1. findCandidates relies on this numbering.
		dir = dir < 90 ? 0 : dir < 180 ? 2 : dir < 270 ? 3 : 1;
		int[] gid = getGidByResult(regionStats.points);
		return new CornerInfo(boundboxCenter, dir, gid[0], gid[1]);
	}

	/**
	 * Tries every combination of one corner per direction code that shares one gid. A Quad is kept
	 * only when both corner1 and corner3 exceed corner0 and corner2 in y by more than minSpanY,
	 * and corner3 and corner2 exceed corner1 and corner0 in x by more than minSpanX. Returns null
	 * when direction 1 or 2 has no corner; an empty direction 0 or 3 yields an empty list.
	 */
	@Override
	protected List findCandidates() {
		List tList0 = new ArrayList();
		List tList1 = new ArrayList();
		List tList2 = new ArrayList();
		List tList3 = new ArrayList();
		for (Object corner1 : corners) {
			CornerInfo corner = (CornerInfo) corner1;
			if (corner.direction == 0) {
				tList0.add(corner);
			} else if (corner.direction == 1) {
				tList1.add(corner);
			} else if (corner.direction == 2) {
				tList2.add(corner);
			} else if (corner.direction == 3) {
				tList3.add(corner);
			}
		}

		if (tList2.size() == 0 || tList1.size() == 0) {
			return null;
		}

		List resultList = new ArrayList();
		for (Object aTList0 : tList0) {
			CornerInfo corner0 = (CornerInfo) aTList0;
			for (Object aTList1 : tList1) {
				CornerInfo corner1 = (CornerInfo) aTList1;
				for (Object aTList2 : tList2) {
					CornerInfo corner2 = (CornerInfo) aTList2;
					for (Object aTList3 : tList3) {
						CornerInfo corner3 = (CornerInfo) aTList3;
						Quad candidate = new Quad(corner0.point, corner1.point, corner2.point, corner3.point);
						if (corner1.gid == corner2.gid && corner1.gid == corner0.gid && corner1.gid == corner3.gid) {
							candidate.index = corner1.gid;
							// flags becomes 10 plus corner1's color spread, which detect passes to
							// brightenNearWhite as the threshold; a spread of 20 gives 30.
							candidate.flags = 10 + corner1.color; // 用flag记录高亮色
							if ((corner1.point.y - corner0.point.y) > minSpanY
									&& (corner3.point.y - corner2.point.y) > minSpanY) {

								if ((corner3.point.x - corner1.point.x) > minSpanX
										&& (corner2.point.x - corner0.point.x) > minSpanX) {
									resultList.add(candidate);
								}
							}
						}
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * Classifies the average color of a region.
	 *
	 * @param regionPointList
	 *            the points of the region
	 * @return gid (1 for red, 2 for green, otherwise 0) and the channel spread
	 *         when no gid was assigned
	 */
	private int[] getGidByResult(List regionPointList) {
		int gid = 0;
		int color = 0;

		// An empty list returns {0, 0}.
		if (regionPointList.size() != 0) {
			int[] colors = new int[3];
			for (Object aRegionPointList : regionPointList) {
				Point point = (Point) (aRegionPointList);
				int pixel = image.getPixel(point.x, point.y);

				colors[0] += (pixel >> 16) & 0xff;
				colors[1] += (pixel >> 8) & 0xff;
				colors[2] += (pixel & 0xff);

			}

			// Averages use integer division of the channel sums. For example, (200,80,60) has
			// spread 140 with red largest, giving gid 1 and color 0, while (120,110,100) has
			// spread 20, giving gid 0 and color 20.
			int r = colors[0] / regionPointList.size();
			int g = colors[1] / regionPointList.size();
			int b = colors[2] / regionPointList.size();
			int max = Math.max(Math.max(r, g), b);
			int min = Math.min(Math.min(r, g), b);

			int spread = max - min;

			ImageUtil.Logger.log("getGidByResult:" + r + "-" + g + "-" + b + " | " + (spread) + " | x,y:");

			if (spread >= 50) {
				// When channels tie for the maximum, red wins first, then green.
				if (max == r) {
					gid = 1;
				} else if (max == g) {
					gid = 2;
				} else if (max == b) { // blue
					color = spread;
				}
			} else {
				color = spread;
			}
		}
		ImageUtil.Logger.log("getGidByResult:" + gid + "," + color);
		return new int[] { gid, color };
	}

	/**
	 * Resets per-call state and runs two mask-and-search passes, with brightnessThreshold 70 and
	 * then 150, into the same corners list. Each candidate Quad is warped into a new Picture whose
	 * signature is the quad's gid. A quad whose warp or brightening throws is skipped after its
	 * stack trace is printed; null is returned only when findCandidates returns null.
	 */
	@Override
	public final List detect(Picture picture) {
		image = picture;
		List detectedShapes = new ArrayList();

		width = picture.bitmap.getWidth();
		height = picture.bitmap.getHeight();

		corners = new ArrayList();
		// findCorners clears visited again at the start of each pass, so the second pass
		// re-examines every pixel against the new mask.
		visited = new boolean[width][height];

		brightnessThreshold = 70;
		mask = buildMask(picture);
		findCorners();

		brightnessThreshold = 150;
		mask = buildMask(picture);
		findCorners();

		List quads = findCandidates();
		if (quads != null) {
			for (Object quad1 : quads) {
				Quad quad = (Quad) quad1;
				try {
					Picture correctedBitmap = Picture.warp(picture, quad);
					if (quad.flags != 0) {
						correctedBitmap = brightenNearWhite(correctedBitmap, quad.flags);
					}
					correctedBitmap.signature = quad.index;

					detectedShapes.add(correctedBitmap);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return detectedShapes;
		}
		return null;
	}

    /**
     * Brightness is a weighted sum with weights 77, 151 and 28, which total 256, shifted right by
     * 8. For example, (120,60,60) gives brightness 78 and spread 60, so it is foreground at
     * threshold 150 but not at 70.
     */
    @Override
    protected final boolean isForeground(int pixel) {
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = (pixel & 0xff);
        int brightness = (r * 77 + g * 151 + b * 28) >> 8;

        int max = Math.max(Math.max(r, g), b);
        int min = Math.min(Math.min(r, g), b);
        int sat = max - min;
        return brightness < brightnessThreshold || sat < 40 && brightness < 90;
    }
}
