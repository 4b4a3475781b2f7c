/*
 * Describes one experiment variation: its key, traffic share, winner flag and free-form metas
 * text, built from JSON or restored from a Parcel. The active and tracked flags are runtime state
 * set by callers and are not parceled, so an unparceled copy starts with both false.
 */
package com.cysanix.abtest.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Variation implements Parcelable {
	public static final Parcelable.Creator<Variation> CREATOR
			= new Parcelable.Creator<Variation>() {
		// Reads the four fields in the order writeToParcel writes them; changing one order without
		// the other mixes up the values.
		public Variation createFromParcel(Parcel in) {
			Variation obj = new Variation();
			obj.key = (String) in.readValue((String.class.getClassLoader()));
			obj.traffic = (Integer) in.readValue((Integer.class.getClassLoader()));
			obj.winner = (Integer) in.readValue((Integer.class.getClassLoader()));
			obj.metas = (String) in.readValue((String.class.getClassLoader()));
			return obj;
		}

		public Variation[] newArray(int size) {
			return new Variation[size];
		}
	};
	private String key;
	private Integer traffic;
	private Integer winner;
	private String metas;
	public boolean active = false;
	public boolean tracked = false;

	public Variation() {
	}

	/**
	 * Gives zero traffic, no winner and empty metas.
	 */
	public Variation(String key) {
		this.key = key;
		this.traffic = 0;
		this.winner = 0;
		this.metas = "";
	}

	public Variation(String key, Integer traffic, Integer winner, String metas) {
		this.key = key;
		this.traffic = traffic;
		this.winner = winner;
		this.metas = metas;
	}

	/**
	 * Returns null unless key is present and traffic and isWinner are both non-negative; a missing
	 * number defaults to -1 and so rejects the object. Example: {key:"A", traffic:50} lacks
	 * isWinner and gives null.
	 */
	public static Variation fromJson(JSONObject obj) {
		Variation variation = null;
		if (obj == null) return null;
		String key = obj.optString("key", null);
		int trafficPercentage = obj.optInt("traffic", -1);
		int isWinner = obj.optInt("isWinner", -1);
		String metas = obj.optString("metas", "");
		if (key != null && trafficPercentage >= 0 && isWinner >= 0) {
			variation = new Variation(key, trafficPercentage, isWinner, metas);
		}
		return variation;
	}

	public Integer getWinner() {
		return this.winner;
	}

	public String getKey() {
		return this.key;
	}

	public String getMetas() {
		return this.metas;
	}

	public Integer getTraffic() {
		return this.traffic;
	}

	public boolean isNone() {
		return "NONE".equals(key);
	}

	public boolean isTracked() {
		return tracked;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Any non-zero winner counts. Winner must be non-null, which holds for objects from the keyed
	 * constructors or fromJson.
	 */
	public boolean hasWinner() {
		return !winner.equals(0);
	}

	public void setTracked(boolean tracked) {
		this.tracked = tracked;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(key);
		out.writeValue(traffic);
		out.writeValue(winner);
		out.writeValue(metas);
	}

	@Override
	public String toString() {
		return "Variation{" + "key='" + key + '\'' + ", traffic=" + traffic + ", isWinner=" + winner + ", metas='" + metas + '\'' + '}';
	}


}
