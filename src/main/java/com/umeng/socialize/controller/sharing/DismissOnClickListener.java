/*
 * Click handler that closes the given popup window. ShareController sets it as the close listener
 * of its social panel, so pressing close dismisses the popup.
 */
package com.umeng.socialize.controller.sharing;

import android.view.View;

import com.umeng.socialize.view.SocialPopupWindow;

final class DismissOnClickListener implements View.OnClickListener {

	final ShareController outer;
	private final SocialPopupWindow dialog;

	DismissOnClickListener(ShareController outer, SocialPopupWindow dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
