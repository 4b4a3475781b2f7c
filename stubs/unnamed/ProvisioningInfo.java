// Stand-in for the OTP vendor library's missing provisioning data reader: the fields of the server's <response> XML (status, aid, displayName, logoUrl, expiry, reset, the card in <cs>).
package unnamed;

public class ProvisioningInfo {
	/** Status "success" (any case). */
	public final boolean success;
	public final String status;
	public final String accountId;
	public final String name;
	public final String logoUrl;
	/** Seconds since 1970. */
	public final String expiry;
	public final String credential;
	/** The last part of the response's xmlns, e.g. "2.0". */
	public final String protocolVersion;
	public final String reset;

	public ProvisioningInfo(String data) {
		status = getParameter(data, "status");
		success = "success".equalsIgnoreCase(status);
		accountId = getParameter(data, "aid");
		name = getParameter(data, "displayName");
		logoUrl = getParameter(data, "logoUrl");
		expiry = getParameter(data, "expiry");
		credential = getParameter(data, "cs");
		reset = getParameter(data, "reset");
		String ns = null;
		int i = data == null ? -1 : data.indexOf("xmlns=\"");
		if (i >= 0 && data.indexOf('"', i + 7) > 0) {
			ns = data.substring(i + 7, data.indexOf('"', i + 7));
			ns = ns.substring(ns.lastIndexOf('/') + 1);
		}
		protocolVersion = ns;
	}

	/** The text of the element (tag in any case); null when it is missing or empty. */
	public static String getParameter(String data, String name) {
		if (data == null || name == null) {
			return null;
		}
		String lower = data.toLowerCase();
		int start = lower.indexOf("<" + name.toLowerCase() + ">");
		int end = lower.indexOf("</" + name.toLowerCase() + ">");
		if (start < 0 || end < start) {
			return null;
		}
		String value = data.substring(start + name.length() + 2, end).trim();
		return value.length() == 0 ? null : value;
	}

	/** PTYP of the card in the data; 0 when it has none. */
	public static int getPinType(String data) {
		try {
			return Integer.parseInt(CardParser.parse(getParameter(data, "cs")).getAttribute("PTYP"));
		} catch (Exception e) {
			return 0;
		}
	}
}
