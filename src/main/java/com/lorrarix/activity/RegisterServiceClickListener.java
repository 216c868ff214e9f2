/*
 * Opens ServiceItemActivity from the registration screen when the view this listener is attached
 * to is tapped.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class RegisterServiceClickListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	RegisterServiceClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ServiceItemActivity.class);
		activity.startActivity(intent);
	}
}
