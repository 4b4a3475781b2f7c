/*
 * Holds one browser's configuration as read from a JSON object: a browser number plus nested
 * "properties" and "policy" objects. The constructor fills the fields, and the setters can replace
 * them afterwards. The other key and value constants are not read in this class.
 */
package skt.tmall.mobile.hybrid.components;

import android.util.Log;

import org.json.JSONObject;

public class BrowserProperties {

	private static final String TAG = "11st-BrowserProperties";

	public static final String KEY_BROWSERNO = "browserNo";
	public static final String KEY_PROPERTIES = "properties";
	public static final String KEY_POLICY = "policy";

	public static final String KEY_TOGGLEMENU = "toggleMenu";
	public static final String KEY_COMPARE = "compare";
	public static final String KEY_ADDRESSBAR = "addressBar";
	public static final String KEY_SEARCHBAR = "searchBar";
	public static final String KEY_SUBTOOLBAR = "subToolBar";

	public static final String KEY_DOMAINS = "domains";
	public static final String KEY_DOMAIN = "domain";
	public static final String KEY_URL = "url";

	public static final String KEY_VISIBILITY = "visibility";
	public static final String KEY_EXCEPTIONALURLS = "exceptionalUrls";
	public static final String VALUE_CONTAINS = "contains";
	public static final String VALUE_START = "start";
	public static final String VALUE_END = "end";
	public static final String VALUE_INVISIBLE = "invisible";
	public static final String VALUE_VISIBLE = "visible";

	/**
	 * -1 marks a number that was absent or could not be parsed. It stays -1 when json is null or
	 * the parse fails.
	 */
	int browserNo = -1;
	JSONObject properties;
	JSONObject policy;

	/**
	 * A null json leaves the defaults (-1, null, null). optJSONObject yields null when the key is
	 * missing or its value is not an object.
	 */
	public BrowserProperties(JSONObject json) {
		if (json != null) {
			String tempBrowserNo = json.optString(KEY_BROWSERNO);
			if (tempBrowserNo != null) {
				try {
					// "12" becomes 12. Text that is not a whole number, such as "abc", is logged,
					// and browserNo keeps -1.
					browserNo = Integer.valueOf(tempBrowserNo);
				} catch (NumberFormatException e) {
					Log.e(TAG, "Fail to parse browserNo.", e);
				}
			}
			properties = json.optJSONObject(KEY_PROPERTIES);
			policy = json.optJSONObject(KEY_POLICY);
		}
	}

	public int getBrowserNo() {
		return browserNo;
	}

	public void setBrowserNo(int browserNo) {
		this.browserNo = browserNo;
	}

	public JSONObject getProperties() {
		return properties;
	}

	public void setProperties(JSONObject properties) {
		this.properties = properties;
	}

	public JSONObject getPolicy() {
		return policy;
	}

	public void setPolicy(JSONObject policy) {
		this.policy = policy;
	}

}
