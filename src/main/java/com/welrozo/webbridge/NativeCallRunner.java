package com.welrozo.webbridge;

/**
 * Runs a call from the page's script on the thread that attached the web view.
 */
final class NativeCallRunner implements Runnable {
	private final NativeCallback listener;
	private final String functionName;
	private final int callbackHandle;
	
	NativeCallRunner(NativeCallback listener, String functionName, int callbackHandle){
		this.listener = listener;
		this.functionName = functionName;
		this.callbackHandle = callbackHandle;
	}
	
	public final void run() { 
		// Only forwards the call. The thread is chosen by whoever posts this runnable, not here.
		listener.onNativeCall(functionName, callbackHandle);
	}
}
