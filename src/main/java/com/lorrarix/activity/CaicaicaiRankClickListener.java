/*
 * Opens CAICAICAIRankActivity and hands over the whole info object as a Parcelable under
 * "caicaicai". The receiver gets a parceled copy, not the same instance.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CaicaicaiRankClickListener implements android.view.View.OnClickListener {
	final CAICAICAIActivity activity;

	CaicaicaiRankClickListener(CAICAICAIActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, CAICAICAIRankActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("caicaicai", activity.info);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
