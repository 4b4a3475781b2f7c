/*
 * Parses an option-selection response into scalar fields and six lists of groups and selected
 * entries. The String constructor unescapes HTML entities with filterJSONString, parses the text
 * into a JSONObject and hands it to setData, which is also the path the JSON constructor takes.
 * Every constructor runs the no-arg one first, so all six lists exist before setData appends to
 * them. setData only appends, so running it again on the same instance duplicates list entries
 * while it overwrites the scalars.
 */
package com.renvadex.product.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionRootData {
	private int code;
	private String eMsg;
	private int maxCnt;
	private String prdName;
	private String optionName;
	private String optionType;
	private String isDateType;
	private String isBasketDisableType;
	private String addPrdName;
	private String optionCnt;
	private String totalPrice;
	private String totalCnt;
	private List<OptionGroupData> deliveryTypeOptions;
	private List<OptionGroupData> deliveryChargeOptions;
	private List<OptionGroupData> options;
	private List<OptionGroupData> addPrdOptions;
	private List<SelectedOptionData> selectedOptions;
	private List<SelectedAddPrdOptionData> selectedAddPrdOptions;

	/**
	 * Creating the lists here lets setData and callers use them without null checks.
	 */
	public OptionRootData() {
		deliveryTypeOptions = new ArrayList<OptionGroupData>();
		deliveryChargeOptions = new ArrayList<OptionGroupData>();
		options = new ArrayList<OptionGroupData>();
		addPrdOptions = new ArrayList<OptionGroupData>();
		selectedOptions = new ArrayList<SelectedOptionData>();
		selectedAddPrdOptions = new ArrayList<SelectedAddPrdOptionData>();
	}
	
	/**
	 * Throws JSONException if the filtered text is not a valid JSON object; a null string fails in
	 * filterJSONString with a NullPointerException.
	 */
	public OptionRootData(String jsonString) throws JSONException {
		this();
		String filtsString = filterJSONString(jsonString);
		setData(filtsString);
	}
	
	// 영문 특수문자 치환
	public String filterJSONString(String str) {
		String result = str.replaceAll("&gt;", ">");
		result = result.replaceAll("&lt;", "<");
		result = result.replaceAll("&frasl;", "/");
		// The replacement string is backslash-quote, so &quot; becomes \" and a quote inside a
		// JSON string value stays escaped; for example "A &quot;B&quot;" parses to A "B".
		result = result.replaceAll("&quot;", "\\\\\"");
		// &nbsp; is removed rather than turned into a space.
		result = result.replaceAll("&nbsp;", "");
		// &amp; is decoded last, so escaped text such as &amp;lt; ends up as the literal &lt;
		// rather than <.
		result = result.replaceAll("&amp;", "&");
		return result;
	}

	public OptionRootData(JSONObject jo) {
		this();
		
		setData(jo);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String geteMsg() {
		return eMsg;
	}

	public void seteMsg(String eMsg) {
		this.eMsg = eMsg;
	}

	public int getMaxCnt() {
		return maxCnt;
	}

	public void setMaxCnt(int maxCnt) {
		this.maxCnt = maxCnt;
	}

	public String getPrdName() {
		return prdName;
	}

	public void setPrdName(String prdName) {
		this.prdName = prdName;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getAddPrdName() {
		return addPrdName;
	}

	public void setAddPrdName(String addPrdName) {
		this.addPrdName = addPrdName;
	}

	public String getOptionCnt() {
		return optionCnt;
	}

	public void setOptionCnt(String optionCnt) {
		this.optionCnt = optionCnt;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}

	public List<OptionGroupData> getDeliveryTypeOptions() {
		return deliveryTypeOptions;
	}

	public void setDeliveryTypeOptions(List<OptionGroupData> deliveryTypeOptions) {
		this.deliveryTypeOptions = deliveryTypeOptions;
	}

	public List<OptionGroupData> getDeliveryChargeOptions() {
		return deliveryChargeOptions;
	}

	public void setDeliveryChargeOptions(
			List<OptionGroupData> deliveryChargeOptions) {
		this.deliveryChargeOptions = deliveryChargeOptions;
	}

	public List<OptionGroupData> getOptions() {
		return options;
	}

	public void setOptions(List<OptionGroupData> options) {
		this.options = options;
	}

	public List<OptionGroupData> getAddPrdOptions() {
		return addPrdOptions;
	}

	public void setAddPrdOptions(List<OptionGroupData> addPrdOptions) {
		this.addPrdOptions = addPrdOptions;
	}

	public List<SelectedOptionData> getSelectedOptions() {
		return selectedOptions;
	}

	public void setSelectedOptions(List<SelectedOptionData> selectedOptions) {
		this.selectedOptions = selectedOptions;
	}

	public List<SelectedAddPrdOptionData> getSelectedAddPrdOptions() {
		return selectedAddPrdOptions;
	}

	public void setSelectedAddPrdOptions(
			List<SelectedAddPrdOptionData> selectedAddPrdOptions) {
		this.selectedAddPrdOptions = selectedAddPrdOptions;
	}
	
	public void setData(String jsonString) throws JSONException {
		// Throws JSONException when the text is not a JSON object.
		JSONObject jo = new JSONObject(jsonString);
		setData(jo);
	}

	public String getIsDateType() { return isDateType; }

	public String getIsBasketDisableType() { return isBasketDisableType; }

	public String getOptionType() {
		return optionType;
	}

	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}

	/**
	 * A null object leaves every field and list as it was.
	 */
	public void setData(JSONObject jo) {
		if (jo != null) {
			// For absent keys, code becomes 0 and the text fields become empty strings.
			this.code = jo.optInt("code");
			this.eMsg = jo.optString("eMsg");
			// maxCnt falls back to 100 when the key is absent or not a number.
			this.maxCnt = jo.optInt("maxCnt", 100);
			this.prdName = jo.optString("prdName");
			this.optionName = jo.optString("optionName");
			this.optionType = jo.optString("optionType");
			this.isDateType = jo.optString("isDateType");
			this.isBasketDisableType = jo.optString("isBasketDisableType");
			this.addPrdName = jo.optString("addPrdName");
			// The count and total fields default to the string "0" instead of an empty string.
			this.optionCnt = jo.optString("optionCnt", "0");
			this.totalPrice = jo.optString("totalPrice", "0");
			this.totalCnt = jo.optString("totalCnt", "0");
			// Each array is optional; when a key is missing or not an array, its loop is skipped
			// and the list keeps its current contents.
			JSONArray jarrDeliveryType = jo
					.optJSONArray("deliveryTypeOptions");
			if (jarrDeliveryType != null) {
				for (int i = 0; i < jarrDeliveryType.length(); i++) {
					// optJSONObject gives null for a non-object element, and OptionGroupData then
					// keeps default fields with an empty option list.
					JSONObject joDelivery = jarrDeliveryType.optJSONObject(i);
					deliveryTypeOptions.add(new OptionGroupData(joDelivery));
				}
			}
			JSONArray jarrDeliveryCharge = jo
					.optJSONArray("deliveryChargeOptions");
			if (jarrDeliveryCharge != null) {
				for (int i = 0; i < jarrDeliveryCharge.length(); i++) {
					JSONObject joDelivery = jarrDeliveryCharge
							.optJSONObject(i);
					deliveryChargeOptions.add(new OptionGroupData(joDelivery));
				}
			}
			// Option groups are parsed the same way as the delivery lists, each through
			// OptionGroupData, which drops the first choice of every group.
			JSONArray jarrOptions = jo.optJSONArray("options");
			if (jarrOptions != null) {
				for (int i = 0; i < jarrOptions.length(); i++) {
					JSONObject joOption = jarrOptions.optJSONObject(i);
					options.add(new OptionGroupData(joOption));
				}
			}
			JSONArray jarrAddPrdOptions = jo.optJSONArray("addPrdOptions");
			if (jarrAddPrdOptions != null) {
				for (int i = 0; i < jarrAddPrdOptions.length(); i++) {
					JSONObject joAddPrdOption = jarrAddPrdOptions
							.optJSONObject(i);
					addPrdOptions.add(new OptionGroupData(joAddPrdOption));
				}
			}
			// Selected entries use their own data classes rather than OptionGroupData, and one is
			// built for each array element, in order.
			JSONArray jarrSelectedOptions = jo
					.optJSONArray("selectedOptions");
			if (jarrSelectedOptions != null) {
				for (int i = 0; i < jarrSelectedOptions.length(); i++) {
					JSONObject joSelectedOption = jarrSelectedOptions
							.optJSONObject(i);
					selectedOptions
							.add(new SelectedOptionData(joSelectedOption));
				}
			}
			JSONArray jarrSelectedAddPrdOptions = jo
					.optJSONArray("selectedAddPrdOptions");
			if (jarrSelectedAddPrdOptions != null) {
				for (int i = 0; i < jarrSelectedAddPrdOptions.length(); i++) {
					JSONObject joSelectedAddPrdOption = jarrSelectedAddPrdOptions
							.optJSONObject(i);
					selectedAddPrdOptions
							.add(new SelectedAddPrdOptionData(
									joSelectedAddPrdOption));
				}
			}
		}
	}
	
}
