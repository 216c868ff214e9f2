package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's obfuscated WeiboAuthListener.
 */
public interface d {
	/** onCancel */
	void a();

	/** onComplete */
	void a(Bundle values);

	/** onError */
	void a(WeiboDialogError e);

	/** onWeiboException */
	void a(WeiboException e);
}
