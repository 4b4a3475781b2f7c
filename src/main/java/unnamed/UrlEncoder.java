/*
 * Spaces become "+" and reserved characters become %XX of their UTF-8 bytes, e.g. "a b&c" gives
 * "a+b%26c".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Form-encodes a request value as UTF-8. */
public final class UrlEncoder {
	private UrlEncoder() {
	}

	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
