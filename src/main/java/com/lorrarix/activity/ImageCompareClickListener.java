package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import tv.pelsanix.imagecompare.ui.ImageCompareLauncher;

/**
 * Launches the image compare screen; a long press opens the QR scan, whose text RecommendListFragment
 * shows under request code 1.
 */
final class ImageCompareClickListener implements View.OnClickListener, View.OnLongClickListener {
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

	@Override
	public boolean onLongClick(View v) {
		fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), MipcaActivityCapture.class), 1);
		return true;
	}
}
