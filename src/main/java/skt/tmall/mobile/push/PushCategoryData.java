/*
 * Holds one push category parsed from JSON: its display name, code and a list of item entries. The
 * name and code come from the dtlsComNm and dtlsCd keys, and each object in the items array
 * becomes a PushCategoryItemData. parse turns a raw string into an instance, or null.
 */
package skt.tmall.mobile.push;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class PushCategoryData {
	private String name;
	private String code;
	private List<PushCategoryItemData> items;

	public PushCategoryData() {
		super();
	}

	public PushCategoryData(JSONObject jo) {
		super();
		setDataFromJSON(jo);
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

	public List<PushCategoryItemData> getItems() {
		return items;
	}

	public void setItems(List<PushCategoryItemData> items) {
		this.items = items;
	}

	/**
	 * A null object changes nothing. Missing name or code keys give empty strings. items is
	 * replaced only when an items array is present, and array entries that are not objects are
	 * skipped.
	 */
	public void setDataFromJSON(JSONObject jo) {
		if (jo != null) {
			name = jo.optString("dtlsComNm");
			code = jo.optString("dtlsCd");

			JSONArray jarrItems = jo.optJSONArray("items");
			if (jarrItems != null) {
				items = new ArrayList<PushCategoryItemData>();
				for (int i = 0; i < jarrItems.length(); i++) {
					JSONObject joItem = jarrItems.optJSONObject(i);
					if (joItem != null) {
						items.add(new PushCategoryItemData(joItem));
					}
				}
			}
		}
	}

	/**
	 * Returns null both for a null string and for text that is not a valid JSON object, so callers
	 * must check for null.
	 */
	public static PushCategoryData parse(String jsonString) {
		PushCategoryData result = null;

		if (jsonString != null) {
			try {
				JSONObject jo = new JSONObject(jsonString);
				result = new PushCategoryData(jo);
			} catch(JSONException e) {
				Trace.e("11st-" + PushCategoryData.class.getSimpleName(), e.toString(), e);
				result = null;	// init for error
			}
		}

		return result;
	}
}
