package com.renvadex.lockscreen.core;

import com.lannotra.pointplus.AdInfo;
import com.lannotra.pointplus.Inventory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One lock-screen ad of the polling response ("ads" entry): a PointPlus ad, or a TNK offer, which
 * carries the TNK app_id and is shown from its own JSON (app_nm, actn_id, pnt_amt, corp_desc).
 */
public class Pd {
	public final Inventory.Id inventoryId;
	public final int invId;
	private final JSONObject json;
	private final AdInfo adInfo = new AdInfo();

	/** PointPlus fields: "t" title, "m" message, "d" descriptions, "gt" charge type, "pt" click points. */
	public Pd(Inventory.Id inventoryId, int invId, JSONObject o) {
		this.inventoryId = inventoryId;
		this.invId = invId;
		this.json = o == null ? new JSONObject() : o;
		adInfo.type = AdInfo.AdType.getInstance(json.optInt("gt"));
		adInfo.title = json.optString("t");
		adInfo.message = json.optString("m");
		JSONArray d = json.optJSONArray("d");
		if (d != null) {
			adInfo.descriptions = new String[d.length()];
			for (int i = 0; i < d.length(); i++) {
				adInfo.descriptions[i] = d.optString(i);
			}
		}
		adInfo.clickRewards = json.optInt("pt", 0);
	}

	public boolean isTnk() {
		return json.has("app_id");
	}

	public JSONObject getTnkJson() {
		return json;
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}
}
