package com.tencent.open;

/**
 * Stand-in for the QQ open SDK's NetworkUnavailableException (the open API can't be reached).
 */
public class NetworkUnavailableException extends Exception {
	public NetworkUnavailableException(String message) {
		super(message);
	}
}
