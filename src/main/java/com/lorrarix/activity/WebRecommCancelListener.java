/*
 * When the dialog is cancelled, answers the pending JavaScript callback identified by jsCallbackId
 * with the map {"cancelled": 1} through the activity's web bridge.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

final class WebRecommCancelListener implements DialogInterface.OnCancelListener {

	final WebRecommActivity activity;

	WebRecommCancelListener(final WebRecommActivity webRecommActivity) {
		this.activity = webRecommActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("cancelled", 1);
		activity.webBridge.returnMapResult(activity.jsCallbackId, json);
	}

}
