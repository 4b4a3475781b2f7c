package com.quateren.aotp.lib.network;

import java.util.Hashtable;

/**
 * The Class OTPXmlParser.
 */
final class OTPXmlParser {

	/** The default mpl. */
	private static int defaultMpl = 4;

	/**
	 * Parses the ptyp.
	 * 
	 * @param cardData
	 *            the card data
	 * 
	 * @return the int
	 */
	public static int parsePtyp(final String cardData) {
		// Returns 0 for null input, a missing or unterminated tag, or a non-numeric value;
		// "::PTYP=3::" gives 3.
		int ptyp = 0;
		if (cardData == null) {
			QuaterenOTPCommClient.log("Null xml");
			return 0;
		}

		try {
			String tag = "::PTYP=";
			int offset = tag.length();
			int start = cardData.indexOf(tag);
			int end = cardData.indexOf("::", start + offset);
			if ((start < 0) || (end < 0)) {
				QuaterenOTPCommClient.log("No PTYP found in card string, reverting to default");
				throw new Exception("No PTYP found in card string");
			}

			String pty = cardData.substring(start + offset, end);
			ptyp = Integer.parseInt(pty);
		} catch (Exception e) {
			return 0;
		}
		return ptyp;
	}

	/**
	 * Gets the xml element.
	 * 
	 * @param xmlData
	 *            the cardData
	 * @param node
	 *            the node
	 * 
	 * @return the xml element
	 */
	public static String getXmlElement(String xmlData, String node) {
		if (xmlData == null) {
			QuaterenOTPCommClient.log("Null xml");
			return null;

		}
		if (node == null) {
			QuaterenOTPCommClient.log("Null node");
			return null;
		}
		// Tags are matched case-insensitively; the content keeps its case.
		String lowerXml = xmlData.toLowerCase();
		node = node.toLowerCase();
		String openTag = "<" + node + ">";
		String closeTag = "</" + node + ">";

		try {
			// Content runs up to the first closing tag anywhere; a missing one makes substring
			// throw and yields "". Null is returned only for null arguments.
			int start = lowerXml.indexOf(openTag);
			if (start >= 0) {
				int end = lowerXml.indexOf(closeTag);
				return xmlData.substring(start + openTag.length(), end);
			}

		} catch (Exception e) {
			return "";
		}
		return "";

	}

	/**
	 * Get text between attribute name in a tag.
	 * 
	 * @param text
	 *            the text
	 * @param tagName
	 *            the tag name
	 * @param attrName
	 *            the attr name
	 * 
	 * @return the xml attribute
	 */
	public static String getXmlAttribute(final String text,
			final String tagName, final String attrName) {
		if (text == null) {
			QuaterenOTPCommClient.log("Null data");
			return null;
		}

		try {
			int tagStart = text.indexOf("<" + tagName);
			int tagEnd = text.indexOf(">", tagStart);
			// Takes the text after "<tagName" up to the next '>'; the value starts two chars past
			// the name, so name="value" is assumed. For <response xmlns="a2.0"> it returns a2.0.
			String tag = text.substring(
					(tagStart + tagName.length()) + 1, tagEnd);
			int attrStart = tag.indexOf(attrName);
			if (attrStart == -1) {
				return null;
			}
			attrStart += attrName.length() + 2;
			int attrEnd = tag.indexOf("\"", attrStart);
			return tag.substring(attrStart, attrEnd);

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Parse mpl.
	 * 
	 * @param responseXml
	 *            the response xml
	 * 
	 * @return the int
	 */
	public static int parseMpl(String responseXml) {
		if (responseXml == null) {
			QuaterenOTPCommClient.log("Null xml");
			return 0;
		}

		int inoperable = -1;
		String mpl;
		try {
			// A missing roam element gives "", not null. Roaming returns 0, a missing MPL_ tag -1,
			// an extraction error the default of 4, and a non-numeric value 0.
			String isRoaming = getXmlElement(responseXml, "roam");
			if (isRoaming.equalsIgnoreCase("true")) {
				return 0;
			}
			String tag = "::MPL_=";
			int offset = tag.length();
			int start = responseXml.indexOf(tag);
			int end = responseXml.indexOf("::", start + offset);
			if ((start < 0) || (end < 0)) {
				return inoperable;
			}
			mpl = responseXml.substring(start + offset, end);
		} catch (Exception e) {
			return defaultMpl;
		}
		try {
			return Integer.parseInt(mpl);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Adds the xml element.
	 * 
	 * @param xmlData
	 *            the xml data
	 * @param nodeName
	 *            the node name
	 * @param value
	 *            the value
	 * 
	 * @return the string
	 */
	public static String addXmlElement(final String xmlData,
			final String nodeName, final String value) {
		try {
			// Everything after the first "</response>" is dropped; without that tag, or with null
			// input, null is returned.
			int stopPoint = xmlData.indexOf("</response>");
			String prefix = xmlData.substring(0, stopPoint);
			return prefix + "<" + nodeName + ">" + value + "</" + nodeName
					+ ">" + "</response>";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses the given url and decided the syntax and server name and returns a
	 * URL with appropriate provisioning call back servlet name.
	 * 
	 * @param rawUrl
	 *            the raw url
	 * 
	 * @return the string
	 */
	public static String buildBaseUrl(final String rawUrl) {
		String scheme = "https";
		String host = null;
		String port = "";
		String path = null;
		boolean tempScheme = false;
		String[] topLevelDomainsList = { "biz", "com", "edu", "gov", "info",
				"mil", "mobi", "net", "org" };
		Hashtable topLevelDomains = new Hashtable();
		Integer one = new Integer(1);
		for (int i = 0; i < topLevelDomainsList.length; i++) {
			topLevelDomains.put(topLevelDomainsList[i], one);
		}
		String url = rawUrl;
		int x = url.indexOf("://");
		if (x > 0) {
			scheme = url.substring(0, x);
			url = url.substring(x + 3);
			tempScheme = true;
		}
		x = url.indexOf('/');
		if (x > 0) {
			host = url.substring(0, x).toLowerCase();
			path = url.substring(x);
			if (path.equals("/")) {
				// An empty or bare "/" path falls back to the default provisioning path.
				path = "/otp/cprov";
			}
		} else {
			host = url.toLowerCase();
			path = "/otp/cprov";
		}
		if (host.length() == 0) {
			host = "otp.server.example";
		}
		x = host.indexOf(':');
		if (x > 0) {
			port = host.substring(x);
			host = host.substring(0, x);
			if ((tempScheme == false) && port.endsWith("80")) {
				scheme = "http";
			}
		} else {
			port = "";
		}
		x = host.lastIndexOf('.');
		if (x > 0) {
			String tld = host.substring(x + 1);
			for (int i = 0, len = tld.length(); i < len; i++) {
				char c = tld.charAt(i);
				if ((c < '0') || (c > '9')) {
					break;
				}
			}
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(scheme).append("://").append(host).append(port).append(
				path);
		return buffer.toString();
	}
}
