package com.lorrarix.data.account;

import android.util.Log;

/**
 * Logs share results only; no QqAuthCallback is called for a share.
 */
final class QqShareListener extends QqBaseListener {
	QqShareListener(QqLoginManager loginManager) {
		super(loginManager);
	}

	@Override
	protected final void onComplete() {
		Log.i("TencentQQ", "shareToQQ:" + "onComplete");
	}
	
    @Override
    public final void a(com.tencent.tauth.f ex) {
    	// Error code, message and detail are logged but not forwarded.
    	Log.i("TencentQQ", "shareToQQ:" + ("onError code:" + ex.a + ", msg:" + ex.b + ", detail:" + ex.c));
    }
    
    @Override
    public final void b() {
    	Log.i("TencentQQ", "shareToQQ" + "onCancel");
    }
    
}
