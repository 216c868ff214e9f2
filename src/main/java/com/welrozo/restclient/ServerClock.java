package com.welrozo.restclient;

/** the server's clock as seen through the skew recorded by the requests of one class */
public final class ServerClock {
	private ServerClock(){}

	public static long currentTimeMillis(Class key){
		// The key selects whose recorded skew applies.
		return RestRequest.adjustedTime(key);
	}
}
