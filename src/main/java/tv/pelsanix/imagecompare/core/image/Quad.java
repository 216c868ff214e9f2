/*
 * Holds the four corner Points of a region; Picture.warp reads them through package access, and
 * toString joins them with " ; ".
 */
package tv.pelsanix.imagecompare.core.image;

public final class Quad {
	Point topLeft;
	Point topRight;
	Point bottomRight;
	Point bottomLeft;

	public int index;
	public int flags = 0;

	public Quad(Point topLeft, Point topRight, Point bottomRight,
			Point bottomLeft) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomRight = bottomRight;
		this.bottomLeft = bottomLeft;
	}

	@Override
	public final String toString() {
		return topLeft + " ; " + topRight + " ; " + bottomRight + " ; "
				+ bottomLeft;
	}
}
