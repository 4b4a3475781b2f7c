/*
 * Models one item in a group: an id, a title, a nested description, a typed value, a
 * login-required flag and an optional list of sub-items, with conversion to and from JSON. setData
 * resolves dataType first, and that type decides how the value key is read. toJSONObject writes
 * the value back as whatever type it holds. Sub-items are parsed and written through
 * PushSubItemData, and the description through PushDescriptionData.
 */
package skt.tmall.mobile.push.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushItemData {
    private String itemId;
    private String title;
    private PushDescriptionData desc;
    private DataType dataType;
    private String name;
    private Object value;
    private boolean needLogin;
    private List<PushSubItemData> subItems;

    public PushItemData() {

    }

    public PushItemData(JSONObject jo) {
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

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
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

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Boolean getNeedLogin() {
        return needLogin;
    }

    /**
     * Unboxes into the primitive field, so a null argument throws NullPointerException.
     */
    public void setNeedLogin(Boolean needLogin) {
        this.needLogin = needLogin;
    }

    public List<PushSubItemData> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<PushSubItemData> subItems) {
        this.subItems = subItems;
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
        if (value != null) {
            jo.put("value", value);
        }
        // needLogin is always written, even when false, unlike the optional keys around it.
        jo.put("needLogin", needLogin);
        if (subItems != null) {
            int size = subItems.size();
            if (size > 0) {
                JSONArray jarr = new JSONArray();
                for (int i = 0; i < size; i++) {
                    jarr.put(i, subItems.get(i).toJSONObject());
                }
                jo.put("subItems", jarr);
            }
        }

        return jo;
    }

    public void setData(JSONObject jo) {
        if (jo != null) {
            itemId = jo.optString("itemId");
            title = jo.optString("title");
            JSONObject joDesc = jo.optJSONObject("desc");
            // A description object is always created, even when the desc key is missing. Its
            // fields then stay null, and toJSONObject writes desc as an empty object.
            desc = new PushDescriptionData(joDesc);

            // A missing key gives an empty string, which names no constant, so valueOf throws and
            // the type falls back to bool. Any unknown name takes the same path.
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
            // Only bool and timeRange read the value with a different type. bool gives a Boolean,
            // false if absent. timeRange gives a JSONArray, which is null when the key is absent
            // or not an array. Every other type, including the final branch, stores a string.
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
            needLogin = jo.optBoolean("needLogin");

            JSONArray jarrSubItems = jo.optJSONArray("subItems");
            // Entries that are not JSON objects are skipped, so subItems can be shorter than the
            // array. For example, [{...}, 5, {...}] gives two sub-items.
            if (jarrSubItems != null) {
                subItems = new ArrayList<PushSubItemData>();
                for (int i = 0; i < jarrSubItems.length(); i++) {
                    JSONObject joSubItem = jarrSubItems.optJSONObject(i);
                    if (joSubItem != null) {
                        subItems.add(new PushSubItemData(joSubItem));
                    }
                }
            }
        }
    }
}
