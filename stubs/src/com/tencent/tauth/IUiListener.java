package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's IUiListener (result of login and share).
 */
public interface IUiListener {
	void onError(UiError error);

	void onCancel();

	void onComplete(JSONObject response);
}
