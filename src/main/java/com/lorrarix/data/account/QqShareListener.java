/*
 * Listener for share-to-QQ results that only logs completion, errors and cancellation with a
 * shareToQQ prefix; unlike login, nothing is passed to the manager's callback.
 */
package com.lorrarix.data.account;

import android.util.Log;

import com.tencent.tauth.UiError;

final class QqShareListener extends QqBaseListener {
	QqShareListener(QqLoginManager loginManager) {
		super(loginManager);
	}

	@Override
	protected final void onComplete() {
		Log.i("TencentQQ", "shareToQQ:" + "onComplete");
	}
	
    /**
     * Overrides the base logging so the message carries the share prefix.
     */
    @Override
    public final void onError(UiError ex) {
    	Log.i("TencentQQ", "shareToQQ:" + ("onError code:" + ex.errorCode + ", msg:" + ex.errorMessage + ", detail:" + ex.errorDetail));
    }
    
    @Override
    public final void onCancel() {
    	Log.i("TencentQQ", "shareToQQ" + "onCancel");
    }
    
}
