/*
 * Opens TVFeedActivity for the activity's current program, passing the program id and the
 * background image URL from info.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class CaicaicaiFeedClickListener implements android.view.View.OnClickListener {
	final CAICAICAIActivity activity;

	CaicaicaiFeedClickListener(CAICAICAIActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, TVFeedActivity.class);
		// Appending an empty string turns the numeric id into text, so the extra is stored as a
		// String.
		intent.putExtra("programid", activity.info.getProgram().getId() + "");
		intent.putExtra("background_image_url", activity.info.getBackgroundImageUrl());
		activity.startActivity(intent);
	}

}
