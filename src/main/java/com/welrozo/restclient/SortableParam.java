/*
 * Name-value pair that sorts by name and then by value, and can render itself as an encoded
 * name=value string.
 */
package com.welrozo.restclient;

import android.text.TextUtils;

import org.apache.http.message.BasicNameValuePair;

public final class SortableParam extends BasicNameValuePair implements Comparable{
	public SortableParam(final String name, final String value) {
		super(name, value);
	}
	
	@Override
	public final int compareTo(final Object obj) {
		SortableParam param = (SortableParam)obj;
		int result = this.getName().compareTo(param.getName());
		return (result == 0) ? this.getValue().compareTo(param.getValue()) : result;
	}
	
	public final String toEncodedString(){
		// A null or empty value gives just the encoded name and =, e.g. flag=.
		String pairString = (TextUtils.isEmpty(getValue()))? 
				OAuth.url_encode(getName())+"=" 
				: OAuth.url_encode(getName())+"="+OAuth.url_encode(getValue());
		
		return pairString;
	}
}
