/*
 * Holds one motion gesture's settings parsed from JSON: success and fail action strings, an
 * enabled flag, count, timeout and sensitivity, plus optional vibration and sound sub-settings.
 * The constructor passes the JSON to setData, which fills the outer fields and builds HBVibration
 * and HBSound only when their objects are present, so getVibration and getSound can return null.
 */
package skt.tmall.mobile.hybrid.components;

import org.json.JSONObject;

public class HBMotion {
	
	private String actionSuccess;
	private String actionFail;
	private boolean enabled = false;
	/**
	 * Count, timeout and sensitive start at 1, 3 and 2, and setData keeps these defaults unless
	 * the JSON gives a positive value.
	 */
	private int count = 1;
	private int timeout = 3;
	private int sensitive = 2;
	private HBVibration vibration;
	private HBSound sound;
	
	/**
	 * Inner non-static class, so each instance needs an enclosing HBMotion; setData below creates
	 * it.
	 */
	public class HBVibration {
		private boolean enabled = false;
		private int time = 0;
		private int count = 0;
		
		public boolean isEnabled() {
			return enabled;
		}
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
		public int getTime() {
			return time;
		}
		public void setTime(int time) {
			this.time = time;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
		/**
		 * A missing or non-positive time or count leaves the current value (0 at first) unchanged,
		 * while enabled is reset to false whenever the key is absent.
		 */
		public void setData(JSONObject jo)
		{
			if(jo != null)
			{
				enabled = jo.optBoolean("enabled", false);
				int time = jo.optInt("time", 0);
				if(time > 0){
					this.time = time;
				}
				int count = jo.optInt("count", 0);
				if(count > 0){
					this.count = count;
				}
			}
		}
	}
	
	public class HBSound {
		private boolean enabled = false;
		private int time = 0;
		private int count = 0;
		private String url = null;
		
		public boolean isEnabled() {
			return enabled;
		}
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
		public int getTime() {
			return time;
		}
		public void setTime(int time) {
			this.time = time;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setData(JSONObject jo)
		{
			if(jo != null)
			{
				enabled = jo.optBoolean("enabled", false);
				int time = jo.optInt("time", 0);
				if(time > 0){
					this.time = time;
				}
				int count = jo.optInt("count", 0);
				if(count > 0){
					this.count = count;
				}
				// optString gives an empty string, not null, when url is absent.
				url = jo.optString("url");
			}
		}
	}
	
	public HBMotion(JSONObject jo){
		setData(jo);
	}
	public String getActionSuccess() {
		return actionSuccess;
	}
	public void setActionSuccess(String actionSuccess) {
		this.actionSuccess = actionSuccess;
	}
	public String getActionFail() {
		return actionFail;
	}
	public void setActionFail(String actionFail) {
		this.actionFail = actionFail;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getTimeout() {
		return timeout;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	public int getSensitive() {
		return sensitive;
	}
	public void setSensitive(int sensitive) {
		this.sensitive = sensitive;
	}
	public HBVibration getVibration() {
		return vibration;
	}
	public void setVibration(HBVibration vibration) {
		this.vibration = vibration;
	}
	public HBSound getSound() {
		return sound;
	}
	public void setSound(HBSound sound) {
		this.sound = sound;
	}
	
	public void setData(JSONObject jo)
	{
		// A null argument leaves every field as it was.
		if(jo != null){
			// actionSuccess and actionFail stay null when there is no action object; inside it, a
			// missing key gives an empty string.
			JSONObject joAction = jo.optJSONObject("action");
			if(joAction != null)
			{
				actionSuccess = joAction.optString("success");
				actionFail = joAction.optString("fail");
			}
			// For example timeout 0 or -5 keeps the default 3, while 10 replaces it; sensitive and
			// count follow the same rule.
			int timeout = jo.optInt("timeout", 0);
			if(timeout > 0){
				this.timeout = timeout;
			}
			
			int sensitive = jo.optInt("sensitive",0);
			if(sensitive > 0){
				this.sensitive = sensitive;
			}
			
			int count = jo.optInt("count",0);
			if(count > 0){
				this.count = count;
			}
			// Overwritten on every call, falling back to false when the key is absent.
			enabled = jo.optBoolean("enabled",false);
			
			// A new sub-object replaces the earlier one only when present; otherwise the previous
			// value (null at first) is kept.
			JSONObject joVibration = jo.optJSONObject("vibration");
			if(joVibration != null)
			{
				vibration = new HBVibration();
				vibration.setData(joVibration);
			}
			JSONObject joSound = jo.optJSONObject("sound");
			if(joSound != null)
			{
				sound = new HBSound();
				sound.setData(joSound);
			}
		}
	}
}
