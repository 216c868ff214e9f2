/*
 * Stores the "weibo_uid" value of a Weibo binding through BindInfo's setValue; without that key
 * the value is never set.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaBindInfo extends BindInfo {
	
	public static SinaBindInfo parse(JSONObject json) throws JSONException {
		SinaBindInfo info = new SinaBindInfo();
		
		if(JsonUtils.has(json, "weibo_uid")) {
			info.setValue(json.getString("weibo_uid"));
		}
		return info;
		
	}
}
