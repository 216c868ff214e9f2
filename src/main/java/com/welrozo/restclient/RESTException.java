/*
 * Checked exception carrying an integer status and an optional payload; getErrorCode returns the
 * same status as getStatusCode.
 */
package com.welrozo.restclient;

public class RESTException extends Exception{
	private int statusCode;
	private Object payload;
	
	public RESTException(int statusCode){
		this.statusCode = statusCode;
	}
	
	public RESTException(int statusCode, Object oic){
		this.statusCode = statusCode;
		this.payload = oic;
	}
	
	public final Object getPayload() {
		return payload;
	}

	public final int getStatusCode() {
		return statusCode;
	}

	public final int getErrorCode() {
		return statusCode;
	}
}
