/*
 * Contract for adding credentials to a RestRequest; AuthInsertionType names header or query
 * placement.
 */
package com.welrozo.restclient;

public interface Authorizer {
	public enum AuthInsertionType {
		HEADER, QUERY;
	};
	
	public abstract void authorize(RestRequest request);
}
