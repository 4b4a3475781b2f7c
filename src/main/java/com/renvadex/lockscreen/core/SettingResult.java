/*
 * Holds promotion settings parsed from a server JSON object. Each fromJson call replaces the dates
 * and the click flag. The rewards keep their old values when "p" is absent, and the frequency
 * keeps its old value when "pf" is absent.
 */
package com.renvadex.lockscreen.core;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingResult {
	public Date mPromotionStart = null;
	public Date mPromotionStop = null;
	public int mUnlockPromotionReward = 0;
	public int mClickPromotionReward = 0;
	public int mPromotionFrequency = 0;
	public boolean mAdClickPromoted = false;
	
	public void fromJson(JSONObject object) {
		JSONArray p;
		
		p = object.optJSONArray("p");
		if(p != null) {
			// Index 0 is the click reward and index 1 the unlock reward; a missing entry becomes
			// 0.
			mClickPromotionReward = p.optInt(0);
			mUnlockPromotionReward = p.optInt(1);
		}
		
		mPromotionFrequency = object.optInt("pf", mPromotionFrequency);
		
		long sd = object.optLong("sd");
		if(sd > 0) {
			// The value is in seconds, so it is multiplied by 1000 for Date; 1000 becomes 1000000
			// ms. A zero or absent value clears the date.
			mPromotionStart = new Date(sd * 1000l);
		} else {
			mPromotionStart = null;
		}
		
		long ed = object.optLong("ed");
		if(ed > 0) {
			mPromotionStop = new Date(ed * 1000l);
		} else {
			mPromotionStop = null;
		}
		// Only exactly 1 sets the flag; an absent key or any other number clears it.
		mAdClickPromoted = object.optInt("aap", 0) == 1;
	}
}
