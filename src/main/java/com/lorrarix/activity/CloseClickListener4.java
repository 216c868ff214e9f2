/*
 * Click handler that closes the service item screen by finishing its activity.
 */
package com.lorrarix.activity;

import android.view.View;

final class CloseClickListener4 implements View.OnClickListener {
	final ServiceItemActivity activity;

	CloseClickListener4(final ServiceItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
