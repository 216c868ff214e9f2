/*
 * Selects the tapped screenshot thumbnail while the activity is active. The matching entry in
 * thumbViews becomes selectedIndex, loads its image and gets the selected look. Every other
 * thumbnail gets the plain background with its foreground cover shown.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.R;

final class ScreenShotSelectListener implements View.OnClickListener {
	
	final ScreenShotActivity activity;
	
	ScreenShotSelectListener(ScreenShotActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.active) {
			// highlight the tapped thumbnail and dim all others
			for (int i = 0; i < activity.thumbViews.size(); i++) {
				// Thumbnails are matched by the identity of their layout child view, not by
				// position.
				if (view.findViewById(R.id.screen_shot_thumbnail_layout) == activity.thumbViews.get(i)
						.findViewById(R.id.screen_shot_thumbnail_layout)) {
					// Tapping the thumbnail that is already selected neither reloads nor restyles
					// it.
					if (activity.selectedIndex != i) {
						activity.selectedIndex = i;
						activity.loadCurrentImage();
						activity.thumbViews.get(i)
								.findViewById(R.id.screen_shot_thumbnail_layout)
								.setBackgroundResource(R.drawable.message_center_img_cover_selected);
						activity.thumbViews.get(i)
								.findViewById(R.id.screen_shot_thumbnail_foreground)
								.setVisibility(View.GONE);
					}
				} else {
					activity.thumbViews.get(i)
							.findViewById(R.id.screen_shot_thumbnail_layout)
							.setBackgroundResource(R.drawable.shape_image_bg);
					activity.thumbViews.get(i)
							.findViewById(R.id.screen_shot_thumbnail_foreground)
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
}
