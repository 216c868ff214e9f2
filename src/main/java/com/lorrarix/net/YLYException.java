package com.lorrarix.net;

public class YLYException extends Exception {
	
	private String message;
	
	/**
	 * Returns only the private message field, not the message held by Exception.
	 */
	@Override
	public String getMessage() {
		return this.message;
	}
}
