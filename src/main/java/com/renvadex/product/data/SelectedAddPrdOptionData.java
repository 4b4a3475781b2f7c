/*
 * Holds one selected entry read from JSON: idx and cnt as ints, title and price as strings, all
 * changeable through setters. Missing keys give 0 or an empty string, and a null object leaves the
 * ints at 0 and the strings null.
 */
package com.renvadex.product.data;

import org.json.JSONObject;

public class SelectedAddPrdOptionData implements ISelectedOptionData {
	private int idx;
	private String title;
	private String price;
	private int cnt;

	public SelectedAddPrdOptionData(JSONObject jo) {
		if (jo != null) {
			this.idx = jo.optInt("idx");
			this.title = jo.optString("title");
			this.price = jo.optString("price");
			this.cnt = jo.optInt("cnt");
		}
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
}
