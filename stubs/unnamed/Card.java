// Stand-in for the OTP vendor library's missing credential card: a table of named attributes with a text form.
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

public class Card {
	final Hashtable<String, String> attributes = new Hashtable<String, String>();

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	/** Gives "::NAME=value::NAME=value::" (the form the provisioning XML carries), values URL-encoded; CardParser.parse reads it back. */
	public String encode() {
		StringBuilder sb = new StringBuilder("::");
		try {
			for (Enumeration<String> e = attributes.keys(); e.hasMoreElements();) {
				String name = e.nextElement();
				sb.append(name).append('=').append(URLEncoder.encode(attributes.get(name), "UTF-8")).append("::");
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
