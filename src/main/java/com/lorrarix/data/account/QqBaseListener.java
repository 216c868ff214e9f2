/*
 * Logging base for QQ UI listeners: errors and cancellations go to the log under the TencentQQ
 * tag. The JSON completion is reduced to a no-argument hook that subclasses override.
 */
package com.lorrarix.data.account;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqBaseListener implements IUiListener {
	final QqLoginManager manager;
	
	QqBaseListener(QqLoginManager manager) {
		this.manager = manager;
	}
	
	protected void onComplete() {
		// nothing to do
	}

	@Override
    public void onError(UiError ex) {
    	Log.i("TencentQQ", 
    			"onError:" + ("code:" + ex.errorCode + ", msg:" + ex.errorMessage + ", detail:" + ex.errorDetail));
    }

	@Override
    public void onCancel() {
    	Log.i("TencentQQ", "onCancel" + "");
    }

	/**
	 * Final, so subclasses never see the response and react only through the no-argument
	 * onComplete.
	 */
	@Override
	public final void onComplete(JSONObject response) {
		onComplete();
	}

}
