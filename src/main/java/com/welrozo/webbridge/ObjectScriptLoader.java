/*
 * Runnable that returnObjectResult posts to the bridge's handler to load a script URL into its
 * WebView.
 */
package com.welrozo.webbridge;

final class ObjectScriptLoader implements Runnable {
	private final String command;
	
	ObjectScriptLoader(WebViewBridge viewBridge, String command_){
		this.viewBridge = viewBridge;
		this.command = command_;
	}
	
	public final void run() { 
		viewBridge.webView.loadUrl(command);
	}
	
	final WebViewBridge viewBridge;
}
