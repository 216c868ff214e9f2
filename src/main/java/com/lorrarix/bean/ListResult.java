/*
 * Holds one page of list data. The public items list and hasMore flag are written directly, while
 * the message goes through its setter.
 */
package com.lorrarix.bean;

import java.io.Serializable;
import java.util.List;

public class ListResult implements Serializable {

    public List items;

    public boolean hasMore;

    private String message;

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
