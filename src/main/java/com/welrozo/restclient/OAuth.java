package com.welrozo.restclient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** query string helpers used for OAuth signing and for building request urls */
public final class OAuth {
	private OAuth(){}

	/** splits "a=b&c=d" into url-decoded pairs; a key without '=' gets the value "" */
	public static List<SortableParam> parse_query(String query){
		List<SortableParam> params = new ArrayList<SortableParam>();
		if(query == null) return params;
		// split drops trailing empty pieces; empty pieces between "&&" are skipped below.
		for(String pair:query.split("&")){
			if(pair.length() == 0) continue;
			int eq = pair.indexOf('=');
			// Splits at the first '=', so a value may itself hold '='.
			String name  = (eq < 0)? pair : pair.substring(0, eq);
			String value = (eq < 0)? "" : pair.substring(eq + 1);
			params.add(new SortableParam(url_decode(name), url_decode(value)));
		}
		return params;
	}

	/** joins the encoded pairs with the separator; "" for null */
	public static String join_params(List<SortableParam> params, String sep){
		if(params == null) return "";
		StringBuilder sb = new StringBuilder();
		for(SortableParam p:params){
			if(sb.length() > 0) sb.append(sep);
			sb.append(p.toEncodedString());
		}
		return sb.toString();
	}

	/** RFC 3986 percent encoding (unreserved A-Za-z0-9-._~ kept, space as %20); "" for null */
	public static String url_encode(String s){
		if(s == null) return "";
		byte[] bytes;
		try { bytes = s.getBytes("UTF-8"); } catch (UnsupportedEncodingException e) { throw new RuntimeException(e); }
		StringBuilder sb = new StringBuilder();
		for(byte b:bytes){
			// The mask turns signed bytes into 0 to 255: "é" is C3 A9 and becomes "%C3%A9".
			int c = b & 0xff;
			if((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '.' || c == '_' || c == '~') sb.append((char)c);
			else sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
					.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
		}
		return sb.toString();
	}

	private static String url_decode(String s){
		// URLDecoder also turns '+' into a space. A malformed escape such as a lone '%' leaves the
		// text as it was.
		try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
	}
}
