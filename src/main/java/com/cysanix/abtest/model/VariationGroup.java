/*
 * Groups an experiment step's variations, keeping the ordered list and a key lookup map in step.
 * Every group made through the two-argument constructor, including every group from fromJson,
 * contains a NONE variation with zero traffic, appended last when the input lacks one.
 */
package com.cysanix.abtest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only step and variations are parceled. The creator rebuilds variationsByKey from the parceled
 * list.
 */
public class VariationGroup implements Parcelable {
	public static final Parcelable.Creator<VariationGroup> CREATOR
			= new Parcelable.Creator<VariationGroup>() {
		public VariationGroup createFromParcel(Parcel in) {
			VariationGroup obj = new VariationGroup();
			obj.step = (Integer) in.readValue((Integer.class.getClassLoader()));
			obj.variations = new ArrayList<Variation>();
			in.readList(obj.variations, Variation.class.getClassLoader());
			obj.variationsByKey = new HashMap<String, Variation>();
			for (Variation v : obj.variations) {
				obj.variationsByKey.put(v.getKey(), v);
			}
			return obj;
		}

		public VariationGroup[] newArray(int size) {
			return new VariationGroup[size];
		}
	};
	private Integer step;
	private List<Variation> variations;
	public HashMap<String, Variation> variationsByKey = null;

	public VariationGroup() {
		variations = null;
		variationsByKey = null;
	}

	/**
	 * Appends the NONE entry to the caller's own list, so that list must be mutable. With
	 * duplicate keys the list keeps every entry but the map keeps the last.
	 */
	public VariationGroup(Integer step, List<Variation> variations) {
		this.step = step;
		this.variations = variations;
		boolean hasNoneKey = false;
		this.variationsByKey = new HashMap<String, Variation>();
		for (Variation v : variations) {
			if (v.isNone()) hasNoneKey = true;
			variationsByKey.put(v.getKey(), v);
		}
		if (!hasNoneKey) {
			Variation var = new Variation("NONE", 0, 0, "");
			this.variations.add(var);
			variationsByKey.put(var.getKey(), var);
		}

	}

	/**
	 * One invalid variation makes the whole group null, as does a missing variations array; a
	 * missing step becomes -1. Example: two valid variations with traffic 50 and 50 yield a
	 * three-entry list ending in NONE.
	 */
	public static VariationGroup fromJson(JSONObject obj) {
		if (obj == null) {
			return null;
		}

		try {
			int step = obj.optInt("step", -1);
			JSONArray variationsJson = obj.getJSONArray("variations");
			List<Variation> variations = new ArrayList<Variation>();
			for (int i = 0; i < variationsJson.length(); i++) {
				Variation v = Variation.fromJson(variationsJson.getJSONObject(i));
				if (v == null) {
					return null;
				}
				variations.add(v);
			}
			return new VariationGroup(step, variations);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null for an unknown key. Requires variationsByKey to be set; the no-argument
	 * constructor leaves it null.
	 */
	public Variation getVariation(String key) {
		return variationsByKey.get(key);
	}

	public List<Variation> getVariations() {
		return this.variations;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(step);
		out.writeList(variations);
	}

	@Override
	public String toString() {
		return "VariationGroup{" + "step=" + step + ", variations=" + variations + '}';
	}
}
