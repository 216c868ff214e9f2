package com.welrozo.webbridge;

/**
 * Receives calls from page script. Reply through WebViewBridge using the same callbackHandle.
 */
public interface NativeCallback {
	/**
	 * Calls a native function from an JS context
	 * @param functionName function name
	 * @param callbackHandle unique identifier of the JS callback function
	 */
	public void onNativeCall(String functionName, int callbackHandle);
}
