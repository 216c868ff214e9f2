/*
 * Runnable that WebViewBridge posts to its handler to load a script URL into the bridge's WebView.
 */
package com.welrozo.webbridge;

final class ArrayScriptLoader implements Runnable {
	private final String command;
	
	ArrayScriptLoader(WebViewBridge viewBridge, String command_){
		this.viewBridge = viewBridge;
		this.command = command_;
	}
	
	public final void run() {
		viewBridge.webView.loadUrl(command);
	}
	
	final  WebViewBridge viewBridge;
}
