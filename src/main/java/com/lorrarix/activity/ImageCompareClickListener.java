package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import tv.pelsanix.imagecompare.ui.ImageCompareLauncher;

/**
 * Launches the image compare screen.
 */
final class ImageCompareClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;

	ImageCompareClickListener(final RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This intent is never used; the launcher builds its own.
		Intent intent = new Intent();
		ImageCompareLauncher.startVideoCapture(fragment
				.getActivity());
	}
}
