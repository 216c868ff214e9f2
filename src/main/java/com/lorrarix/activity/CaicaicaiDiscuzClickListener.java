/*
 * On click, starts a ZMHSInfoLoadTask for the activity with the single key "caicaicai-discuz".
 */
package com.lorrarix.activity;

import android.view.View;

final class CaicaicaiDiscuzClickListener implements android.view.View.OnClickListener {
	final CAICAICAIActivity activity;

	CaicaicaiDiscuzClickListener(CAICAICAIActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		new ZMHSInfoLoadTask(activity).execute(new String[] { "caicaicai-discuz" });
	}

}
