/*
 * Caches the five views of one EpgAdapter row, so a recycled row can be rebound without further
 * findViewById lookups.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class EpgHolder {
	ImageView imageView;
	ImageView logoView;
	TextView startView;
	TextView timeView;
	TextView titleView;
	final EpgAdapter owner;

	EpgHolder(EpgAdapter owner) {
		this.owner = owner;
	}
}
