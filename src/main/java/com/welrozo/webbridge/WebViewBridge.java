package com.welrozo.webbridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Links page script, exposed as "Injection", with native code. Results go back through
 * NativeBridge.resultForCallback in the page.
 */
public final class WebViewBridge {
	WebView        webView;
	private NativeCallback listener;
	private Handler handler;
	private Thread ownerThread;
	
	public WebViewBridge(NativeCallback listener){this.listener = listener;}
	
	public final void returnMapResult(int nativeHandle, Map result){
		returnObjectResult(nativeHandle, new JSONObject(result));
	}
	
	/**
	 * @param nativeHandle argument received in invokeNative
	 * @param result the result of the native operation 
	 */
	public final void returnArrayResult(int nativeHandle, JSONArray result){
		// Results sent before a WebView is attached are dropped.
		if(webView == null) return;
		
		// A null result is sent as the literal null. Example: handle 7 with [1] gives
		// "javascript:NativeBridge.resultForCallback(7, [1]);".
		String method  = "resultForCallback(" + nativeHandle + ", " + ((result != null)?result.toString(): null)+ ");";
		String command = "javascript:NativeBridge." + method;
		// The WebView is only touched on the thread that attached it; calls from other threads go
		// through the handler.
		if(ownerThread == Thread.currentThread()) webView.loadUrl(command);
		else handler.post(new ArrayScriptLoader(this, command)); 
	}
	
	/**
	 * @param nativeHandle argument received in invokeNative
	 * @param result The result of native operation
	 */
	public final void returnObjectResult(int nativeHandle, JSONObject result){
		if(webView == null) return;
		
		String method  = "resultForCallback(" + nativeHandle + ", " + ((result != null)?result.toString(): null)+ ");";
		String command = "javascript:NativeBridge." + method;
		if(ownerThread == Thread.currentThread()) webView.loadUrl(command);
		else handler.post(new ObjectScriptLoader(this, command)); 
	}
	
	public final void attachWebView(WebView webView){
		// The owner thread is recorded even for null, but the handler is created only for a real
		// view.
		this.ownerThread = Thread.currentThread();	
		this.webView = webView;
		if(webView == null) return;
		
		this.webView.addJavascriptInterface(this, "Injection");
		// Handler binds to the current thread's Looper, so attach must run on a Looper thread.
		handler = new Handler();
	}
	
	/**
	 * @param functionName name of the native function to call
	 * @param params serialised JSONObject with the call parameters
	 * @param callbackHandle unique identifier for this request on the JS context
	 */
	@JavascriptInterface
	public final void invokeNative(String functionName, String params, int callbackHandle){
		try {
			// only checks that the parameters are well-formed JSON
			new JSONObject(params);
			if(listener == null) return;
			if(ownerThread == Thread.currentThread()) listener.onNativeCall(functionName, callbackHandle);
			else handler.post(new NativeCallRunner(listener, functionName, callbackHandle));
		} catch (JSONException e) { 
			// Malformed JSON surfaces as a RuntimeException on the calling thread.
			throw new RuntimeException(e.getMessage());
		}
	}
}
