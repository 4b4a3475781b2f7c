/*
 * Carries up to four description strings and converts them to and from JSON. setData reads all
 * four keys, and toJSONObject writes back only the fields that are not null. A value built from a
 * null JSON object therefore serializes to an empty object.
 */
package skt.tmall.mobile.push.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDescriptionData {
	private String originDesc;
	private String expandedDesc;
	private String logoffDesc;
	private String autoLoginDesc;

	public PushDescriptionData() {

	}
	public PushDescriptionData(JSONObject jo) {
		this();
		setData(jo);
	}
	public String getOriginDesc() {
		return originDesc;
	}
	public void setOriginDesc(String originDesc) {
		this.originDesc = originDesc;
	}
	public String getExpandedDesc() {
		return expandedDesc;
	}
	public void setExpandedDesc(String expandedDesc) {
		this.expandedDesc = expandedDesc;
	}
	public String getLogoffDesc() {
		return logoffDesc;
	}
	public void setLogoffDesc(String logoffDesc) {
		this.logoffDesc = logoffDesc;
	}
	public String getAutoLoginDesc() {
		return autoLoginDesc;
	}
	public void setAutoLoginDesc(String autoLoginDesc) {
		this.autoLoginDesc = autoLoginDesc;
	}
	/**
	 * Sets only originDesc. The other three stay null and are left out of the toJSONObject output.
	 */
	public PushDescriptionData(String originDisc) {
		this.originDesc = originDisc;
	}
	public PushDescriptionData(String originDisc, String expandedDisc,
			String logoffDisc, String autoLoginDesc) {
		this.originDesc = originDisc;
		this.expandedDesc = expandedDisc;
		this.logoffDesc = logoffDisc;
		this.autoLoginDesc = autoLoginDesc;
	}
	/**
	 * Returns the JSON text built by toJSONObject, falling back to the default Object form if
	 * building it throws JSONException.
	 */
	@Override
	public String toString() {
		String s = null;
		try {
			s = toJSONObject().toString();
		} catch (JSONException e) {
			s = super.toString();
		}
		
		return s;
	}
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jo = new JSONObject();
		if (originDesc != null) {
			jo.put("originDesc", originDesc);
		}
		if (expandedDesc != null) {
			jo.put("expandedDesc", expandedDesc);
		}
		if (logoffDesc != null) {
			jo.put("logoffDesc", logoffDesc);
		}
		if (autoLoginDesc != null) {
			jo.put("autoLoginDesc", autoLoginDesc);
		}
		return jo;
	}
	/**
	 * Each missing key becomes an empty string. After a call with a non-null object, all four
	 * fields are non-null, and all four appear in the toJSONObject output.
	 */
	public void setData(JSONObject jo){
		if (jo != null) {
			originDesc = jo.optString("originDesc");
			expandedDesc = jo.optString("expandedDesc");
			logoffDesc = jo.optString("logoffDesc");
			autoLoginDesc = jo.optString("autoLoginDesc");
		}
	}
}
