/*
 * Opens GuessGameActivity with the current and last activity ids and the end text. They are read
 * from info at click time, so they reflect whatever info holds then.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CaicaicaiGuessClickListener implements android.view.View.OnClickListener {
	final CAICAICAIActivity activity;

	CaicaicaiGuessClickListener(CAICAICAIActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, GuessGameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("activity_id", activity.info.getActivityId());
		bundle.putInt("last_activity_id", activity.info.getLastActivityId());
		bundle.putString("endtext", activity.info.getEndText());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
