/*
 * Holds one option group parsed from a JSON object: scalar fields plus a list of OptionData
 * choices. The JSON constructor calls the no-arg one first so that the list exists, and then
 * setData fills the fields and appends the choices.
 */
package com.renvadex.product.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionGroupData {
	private int idx;
	private String label;
	private String value;
	private String dispType;
	private String selectedText;
	private String selectedValue;
	/**
	 * Not null after construction unless setOption(null) is called; setData appends to it, so
	 * calling setData twice accumulates entries.
	 */
	private List<OptionData> option;

	public OptionGroupData() {
		option = new ArrayList<OptionData>();
	}
	
	public OptionGroupData(JSONObject jo) {
		this();
		
		setData(jo);
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDispType() {
		return dispType;
	}

	public void setDispType(String dispType) {
		this.dispType = dispType;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public List<OptionData> getOption() {
		return option;
	}

	public void setOption(List<OptionData> option) {
		this.option = option;
	}
	
	public void setData(JSONObject jo) {
		if (jo != null) {
			// Missing keys give 0 for idx and empty strings for the text fields, through the
			// org.json opt methods.
			this.idx = jo.optInt("idx");
			this.label = jo.optString("label");
			this.value = jo.optString("value");
			this.dispType = jo.optString("dispType");
			this.selectedText = jo.optString("selectedText");
			this.selectedValue = jo.optString("selectedValue");
			JSONArray jarrOption = jo.optJSONArray("option");
			if (jarrOption != null) {
				// Example: entries whose values are "", "A", "", "B" keep only A and B; index 0 is
				// dropped even when its value is non-empty.
				for (int i = 0; i < jarrOption.length(); i++) {
					JSONObject joOption = jarrOption.optJSONObject(i);
					OptionData d = new OptionData(joOption);
					// 첫 번째 항목과 값이 비어 있는 항목은 제외
					if (d.getValue() != null && !"".equals(d.getValue())
							&& i > 0) {
						option.add(d);
					}
				}
			}
		}
	}
	
}
