/*
 * Receives the outcome of Weibo login as an error code or profile Bundle.
 */
package com.lorrarix.data.config;

import android.os.Bundle;

public interface WeiboAuthCallback {
	void onError(int code);
	
	void onComplete(Bundle data);
}
