/*
 * Holds one string set through setValue; getValue and getType both return that same string.
 */
package com.lorrarix.bean;

import java.io.Serializable;

public class Meta implements Serializable {
    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

	public final String getType() {
		return value;
	}
}
