/*
 * One selectable entry of a push category, filled from JSON: a use flag from "useYn", plus name
 * and code from dtlsComNm and dtlsCd.
 */
package skt.tmall.mobile.push;

import org.json.JSONObject;

public class PushCategoryItemData {
	private boolean isUse;
	private String name;
	private String code;

	public PushCategoryItemData() {
		super();
	}

	public PushCategoryItemData(JSONObject jo) {
		super();
		setDataFromJSON(jo);
	}

	public boolean isUse() {
		return isUse;
	}

	public void setUse(boolean isUse) {
		this.isUse = isUse;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDataFromJSON(JSONObject jo) {
		if (jo != null) {
			// Only "Y" or "N" change the flag. Any other or missing value leaves isUse as it was,
			// which is false for a new instance.
			String useYn = jo.optString("useYn");
			if ("Y".equals(useYn)) {
				isUse = true;
			} else if ("N".equals(useYn)) {
				isUse = false;
			}
			name = jo.optString("dtlsComNm");
			code = jo.optString("dtlsCd");
		}
	}
}
