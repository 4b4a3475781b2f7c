/*
 * Models a sub-item of an item: an id, a title, a nested description and a typed value, with
 * conversion to and from JSON. Parsing follows the same type rules as PushItemData but has no
 * login flag and no nested list. toJSONObject emits only the keys whose fields are not null.
 */
package skt.tmall.mobile.push.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSubItemData {
	private String itemId;
	private String title;
	private PushDescriptionData desc;
	private DataType dataType;
	private String name;
	private Object value;
	
	public PushSubItemData() {

	}

	public PushSubItemData(JSONObject jo) {
		this();

		setData(jo);
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public PushDescriptionData getDesc() {
		return desc;
	}

	public void setDesc(PushDescriptionData desc) {
		this.desc = desc;
	}
	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject jo = new JSONObject();
		if (itemId != null) {
			jo.put("itemId", itemId);
		}
		if (title != null) {
			jo.put("title", title);
		}
		if (desc != null) {
			jo.put("desc", desc.toJSONObject());
		}
		if (dataType != null) {
			jo.put("dataType", dataType.toString());
		}
		if (name != null) {
			jo.put("name", name);
		}
		// value holds a Boolean, a JSONArray or a String, depending on how setData read it, and is
		// written as that type.
		if (value != null) {
			jo.put("value", value);
		}
		return jo;
	}

	public void setData(JSONObject jo) {
		if (jo != null) {
			itemId = jo.optString("itemId");
			title = jo.optString("title");
			JSONObject joDesc = jo.optJSONObject("desc");
			// desc is always replaced by a new object, even when the key is absent, so the
			// serialized form then carries an empty desc object.
			desc = new PushDescriptionData(joDesc);

			// A missing or unknown type name makes valueOf throw. The stack trace is printed and
			// the type becomes bool, so the value is then read as a boolean, false if absent.
			String strDataType = jo.optString("dataType");
			if (strDataType != null) {
				try {
					dataType = DataType.valueOf(strDataType);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					dataType = DataType.bool;
				}
			}
			name = jo.optString("name");
			if (DataType.bool.equals(dataType)) {
				value = jo.optBoolean("value");
			} else if (DataType.timeRange.equals(dataType)) {
				value = jo.optJSONArray("value");
			} else if (DataType.list.equals(dataType)) {
				value = jo.optString("value");
			} else if (DataType.url.equals(dataType)) {
				value = jo.optString("value");
			} else if (DataType.time.equals(dataType)) {
				value = jo.optString("value");
			} else {
				value = jo.optString("value");
			}
		}
	}
}
