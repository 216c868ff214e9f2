/*
 * Accumulates one pixel region filled by ContourDetector: bounding box, pixel count, coordinate
 * sums and point list, from which it derives both the box center and the centroid.
 */
package tv.pelsanix.imagecompare.corner;

import java.util.ArrayList;
import java.util.List;

final class Blob {
	int maxX;
	int maxY;
	int count;
	int sumX;
	int sumY;
	int minX;
	int minY;
	List points;
	
	Blob() {
		this.maxX = 0;
	    this.maxY = 0;
	    this.count = 0;
	    this.sumX = 0;
	    this.sumY = 0;
	    // Both minimums start at 999 so the first added pixel replaces them; addPixel stores the
	    // smallest x in minY and the smallest y in minX, which is why getCenterX pairs minY with
	    // maxX.
	    this.minX = 0x3E7;
	    this.minY = 0x3E7;
	    this.points = new ArrayList();
	}
	
	final int getAvgX() {
		return this.sumX / this.count;
	}
	final int getAvgY() {
		return this.sumY / this.count;
	}
	final int getCenterX() {
		if(this.count == 0) {
			return 0;
		}
		return (this.minY + this.maxX) / 2;
	}
	final int getCenterY() {
		if(this.count == 0) {
			return 0;
		}
		return (this.minX + this.maxY) / 2;
	}
	
	@Override
	public final String toString() {
		return "getCenterX:" + this.getCenterX() + " , getCenterY:" + this.getCenterY() + " , getAvgX:" + this.getAvgX() + " , getAvgY:" + this.getAvgY() + ", size : " + this.count;
	}
}
