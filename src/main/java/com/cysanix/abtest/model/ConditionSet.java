/*
 * Holds expected string values by key, read from a JSON array of key/value objects, and tests
 * whether another map agrees on every key with a non-null expected value. Each expected string is
 * converted to the other map's entry type before comparing.
 */
package com.cysanix.abtest.model;

import com.cysanix.abtest.util.AbTestUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionSet {
	public Map entries;

	public ConditionSet(Map map) {
		this.entries = map;
	}

	/**
	 * A null array gives null. An element lacking a string key or value is logged and skipped, and
	 * a repeated key keeps its last value.
	 */
	public static ConditionSet fromJsonArray(JSONArray jsonArray) {
		if (jsonArray == null) return null;
		HashMap values = new HashMap();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String key = jsonObject.getString("key");
				String value = jsonObject.getString("value");
				if (key != null) values.put(key, value);
			} catch (JSONException e) {
				AbTestUtils.logException(e);
			}
		}
		return new ConditionSet(values);
	}

	public String getValue(String key) {
		return (String) this.entries.get(key);
	}

	/**
	 * An empty set matches any map. Example: {age="30"} against {age=30 as Integer} parses "30"
	 * and matches. An unparsable number throws, is logged and yields false.
	 */
	public boolean matches(Map map) {
		Iterator e = this.entries.keySet().iterator();
		try {
			while (true) {
				if (!e.hasNext()) return true;
				String key = (String) e.next();
				String value = getValue(key);
				Object valueFromMap = map.get(key);
				if (value != null) {
					if (valueFromMap == null) {
						return false;
					}
					if (valueFromMap instanceof String) {
						if (!valueFromMap.equals(value)) return false;
					} else if (valueFromMap instanceof Integer) {
						if (!valueFromMap.equals(Integer.parseInt(value))) return false;
					} else if (valueFromMap instanceof Long) {
						if (!valueFromMap.equals(Long.parseLong(value))) return false;
					} else if (valueFromMap instanceof Double) {
						if (!valueFromMap.equals(Double.parseDouble(value))) return false;
					} else {
						continue;
					}
				}
			}
		} catch (Exception ex) {
			AbTestUtils.logException(ex);
		}
		return false;
	}
}
