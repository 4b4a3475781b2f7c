/*
 * Describes one device by its id, model, description and two flags, with conversion to and from
 * JSON. toJSONObject omits null strings but always writes both flags.
 */
package skt.tmall.mobile.push.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDeviceData {
	private String deviceId;
	private String modelNm;
	private String desc;
	private boolean isPushActive;
	private boolean isEnabled;
	
	public PushDeviceData() {

	}
	
	public PushDeviceData(JSONObject jo) {
		this();
		
		setData(jo);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getModelNm() {
		return modelNm;
	}

	public void setModelNm(String modelNm) {
		this.modelNm = modelNm;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isPushActive() {
		return isPushActive;
	}

	public void setPushActive(boolean isPushActive) {
		this.isPushActive = isPushActive;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject jo = new JSONObject();
		if (deviceId != null) {
			jo.put("deviceId", deviceId);
		}
		if (modelNm != null) {
			jo.put("modelNm", modelNm);
		}
		if (desc != null) {
			jo.put("desc", desc);
		}
		jo.put("isPushActive", isPushActive);
		jo.put("isEnabled", isEnabled);
		
		return jo;
	}
	
	/**
	 * isEnabled falls back to true when the key is missing or unreadable, while isPushActive falls
	 * back to false. For example, {} parses to enabled with push inactive and empty strings for
	 * the text fields. A null argument leaves everything unchanged.
	 */
	public void setData(JSONObject jo) {
		if (jo != null) {
			deviceId = jo.optString("deviceId");
			modelNm = jo.optString("modelNm");
			desc = jo.optString("desc");
			isPushActive = jo.optBoolean("isPushActive");
			isEnabled = jo.optBoolean("isEnabled", true);
		}
	}
}
