package com.lorrarix.api;

import org.json.JSONObject;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class JsonUtils {
	private JsonUtils() {}

	/** true when the key is present with a value other than JSON null */
	public static boolean has(JSONObject json, String key) {
		return json.has(key) && !json.isNull(key);
	}
}
