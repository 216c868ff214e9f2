package com.lorrarix.data.account;

import android.util.Log;

import org.json.JSONObject;

/**
 * Default listener that only logs; subclasses override onComplete to act on success.
 */
class QqBaseListener implements com.tencent.tauth.c {
	final QqLoginManager manager;
	
	QqBaseListener(QqLoginManager manager) {
		this.manager = manager;
	}
	
	protected void onComplete() {
		// nothing to do
	}

	@Override
    public void a(com.tencent.tauth.f ex) {
    	Log.i("TencentQQ", 
    			"onError:" + ("code:" + ex.a + ", msg:" + ex.b + ", detail:" + ex.c));
    }

	@Override
    public void b() {
    	Log.i("TencentQQ", "onCancel" + "");
    }

	/**
	 * Final, so subclasses see success without the response body.
	 */
	@Override
	public final void a(JSONObject response) {
		onComplete();
	}

}
