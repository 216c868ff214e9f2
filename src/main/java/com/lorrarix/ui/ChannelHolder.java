/*
 * Caches the logo view and program button of one ChannelEpgAdapter row, kept as that row's tag.
 */
package com.lorrarix.ui;

import android.widget.Button;
import android.widget.ImageView;

final class ChannelHolder {
	Button actionButton;
	ImageView logoView;
	final ChannelEpgAdapter owner;

	ChannelHolder(ChannelEpgAdapter owner) {
		this.owner = owner;
	}
}
