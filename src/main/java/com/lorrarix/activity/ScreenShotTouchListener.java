/*
 * Shows the loading and placeholder images while a finger is down or moving on the view and hides
 * them when it is lifted. Returning false leaves the event to the view's own touch handling, such
 * as clicks.
 */
package com.lorrarix.activity;

import android.view.MotionEvent;
import android.view.View;

final class ScreenShotTouchListener implements View.OnTouchListener {
	
	final ScreenShotActivity activity;
	
	ScreenShotTouchListener(ScreenShotActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.loadingImage.setVisibility(View.VISIBLE);
			activity.placeholderImage.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			activity.loadingImage.setVisibility(View.GONE);
			activity.placeholderImage.setVisibility(View.GONE);
			break;
		case MotionEvent.ACTION_MOVE:
			activity.loadingImage.setVisibility(View.VISIBLE);
			activity.placeholderImage.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}
	
}
