/*
 * Mutable x/y pair tied to a CoinView; y starts at 0 and toString prints it as "Coordinate:
 * [x,y]".
 */
package com.lorrarix.activity;

final class CoinCoordinate {
	public int x;
	public int y;
	final CoinView coinView;

	public CoinCoordinate(final CoinView coinView, final int x) {
		this.coinView = coinView;
		this.x = x;
		this.y = 0;
	}

	@Override
	public final String toString() {
		return "Coordinate: [" + this.x + "," + this.y + "]";
	}
}
