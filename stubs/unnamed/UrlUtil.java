// Stand-in for the OTP vendor library's missing URL helper: the host of a URL or of a bare "host[:port][/path]" label.
package unnamed;

public final class UrlUtil {
	private UrlUtil() {
	}

	/** Null for null or a text with no host. */
	public static String getHost(String url) {
		if (url == null) {
			return null;
		}
		int start = url.indexOf("://");
		String s = start < 0 ? url : url.substring(start + 3);
		int end = s.length();
		for (char c : new char[] {':', '/', '?', ';'}) {
			int i = s.indexOf(c);
			if (i >= 0 && i < end) {
				end = i;
			}
		}
		s = s.substring(0, end).trim();
		return s.length() == 0 ? null : s.toLowerCase();
	}
}
