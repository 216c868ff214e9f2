package com.tencent.open;

/**
 * Stand-in for the QQ open SDK's HttpStatusException (a request answered with an HTTP error).
 */
public class HttpStatusException extends Exception {
	public HttpStatusException(String message) {
		super(message);
	}
}
