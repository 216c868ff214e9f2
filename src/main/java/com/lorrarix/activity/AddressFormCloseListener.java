/*
 * A click listener that finishes the AddressFormActivity it was built with; bindBackButton
 * installs it as the header back action.
 */
package com.lorrarix.activity;

import android.view.View;

final class AddressFormCloseListener implements android.view.View.OnClickListener {
	final AddressFormActivity activity;

	AddressFormCloseListener(AddressFormActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
