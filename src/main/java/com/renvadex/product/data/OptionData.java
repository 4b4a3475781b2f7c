/*
 * Holds one option's "value" string: empty if the key is missing, null if jo is null.
 */
package com.renvadex.product.data;

import org.json.JSONObject;

public class OptionData {
	private String value;

	public OptionData(JSONObject jo) {
		if (jo != null) {
			this.value = jo.optString("value");
		}
	}

	public String getValue() {
		return value;
	}
}
