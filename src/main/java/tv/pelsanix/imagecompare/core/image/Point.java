package tv.pelsanix.imagecompare.core.image;

/**
 * A pixel position in a picture; x and y are used as array indexes.
 */
public final class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public final String toString() {
		// Prints as "(x,y)", e.g. (3,4).
		return "(" + x + "," + y + ")";
	}
}
