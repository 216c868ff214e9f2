/*
 * On click, starts a ZMHSInfoLoadTask with the key "caicaicai-discuz", the same request
 * CaicaicaiDiscuzClickListener makes.
 */
package com.lorrarix.activity;

import android.view.View;

final class CaicaicaiShareClickListener implements android.view.View.OnClickListener {
	final CAICAICAIActivity activity;

	CaicaicaiShareClickListener(CAICAICAIActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		new ZMHSInfoLoadTask(activity).execute(new String[] { "caicaicai-discuz" });
	}

}
