/*
 * Wraps one string value: setValue replaces it, and getValue and getUid both return it.
 */
package com.lorrarix.bean;

import java.io.Serializable;

public class BindInfo implements Serializable {
	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}	
	
	private String value;
	

	public final String getUid() {
		return value;
	}
}
