package com.lorrarix.api;

import com.welrozo.restclient.OAuth;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs screenshot and image URLs before they are loaded or sent to the server: appends sign=, an HMAC-SHA1 of the
 * URL as given, in hex.
 */
public final class UrlAuthorizer {
	private static final String KEY = "yly-screenshot";

	private UrlAuthorizer() {}

	public static String signUrl(String url) {
		if (url == null) return null;
		// The HMAC covers the URL exactly as passed, including any existing query; a null URL
		// returns null.
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "sign=" + OAuth.url_encode(hmac(url));
	}

	private static String hmac(String value) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(KEY.getBytes("UTF-8"), "HmacSHA1"));
			StringBuilder sb = new StringBuilder();
			// Two lowercase hex digits per byte, so SHA-1's 20 bytes give 40 characters.
			for (byte b : mac.doFinal(value.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
