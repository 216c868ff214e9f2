/*
 * Receives the outcome of QQ requests as an error code or a result Bundle.
 */
package com.lorrarix.data.account;

import android.os.Bundle;

public interface QqAuthCallback {
	void onError(int code);
	
	void onComplete(Bundle data);
}
