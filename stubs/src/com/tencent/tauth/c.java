package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's obfuscated IUiListener (result of login and share).
 */
public interface c {
	/** onError */
	void a(f error);

	/** onCancel */
	void b();

	/** onComplete */
	void a(JSONObject response);
}
