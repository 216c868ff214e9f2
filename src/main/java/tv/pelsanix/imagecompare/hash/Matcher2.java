/*
 * Base for matchers: subclasses load templates and match pictures, and all of them share a
 * one-byte key that decode XORs into codes.
 */
package tv.pelsanix.imagecompare.hash;

import java.security.MessageDigest;

import org.json.JSONArray;

import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.core.image.Picture;
import tv.pelsanix.imagecompare.log.Logger;

public abstract class Matcher2 {
	private int key = 0;

	public abstract void load(JSONArray ta);

	public abstract Template match(Picture picture);

	/**
	 * derive key from passwd
	 */
	public final void deriveKey(String passwd) {
		try {
			if (passwd == null || "".equals(passwd))
				return;

			passwd += "copyright by vendor.example 2013";

			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(passwd.getBytes());
			byte[] b = md5.digest();

			// Key is the XOR of digest bytes 0 and 10, lifted into 0..255; a null or empty
			// password leaves the key unchanged, and failures are swallowed.
			key = (byte) (b[0] ^ b[10]);

			if (key < 0)
				key += 256;

			Logger.log("key derived");
		} catch (Exception e) {
		}
	}

	/**
	 * decode the data in templates
	 */
	public final int decode(int b) {
		// With key 0 the value passes through unchanged; otherwise it is XORed and wrapped to
		// 0..255, so 0x30 with key 0x05 gives 0x35, and a second call undoes the first.
		int w = b;
		if (key != 0) {
			w = (byte) (b ^ key);

			if (w < 0)
				w += 256;
		}
		return w;
	}
}
