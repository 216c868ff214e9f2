package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's obfuscated UiError.
 */
public class f {
	/** error code */
	public int a;

	/** error message */
	public String b;

	/** error detail */
	public String c;

	public f(int code, String message, String detail) {
		a = code;
		b = message;
		c = detail;
	}
}
