/*
 * Models a titled group of items with header and footer text, and converts it to and from JSON.
 * setData builds one PushItemData per entry of the items array. toJSONObject nests each item's own
 * JSON in list order, so a group's items pass through the item class in both directions.
 */
package skt.tmall.mobile.push.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushGroupData {
    private String groupId;
    private String title;
    private String header;
    private String footer;
    private List<PushItemData> items;

    public PushGroupData() {

    }

    public PushGroupData(JSONObject jo) {
        this();

        setData(jo);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<PushItemData> getItems() {
        return items;
    }

    public void setItems(List<PushItemData> items) {
        this.items = items;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        if (groupId != null) {
            jo.put("groupId", groupId);
        }
        if (title != null) {
            jo.put("title", title);
        }
        if (header != null) {
            jo.put("header", header);
        }
        if (footer != null) {
            jo.put("footer", footer);
        }
        // A null or empty list leaves the items key out entirely. Parsing that output into a new
        // group therefore gives items as null, not an empty list.
        if (items != null) {
            int size = items.size();
            if (size > 0) {
                JSONArray jarr = new JSONArray();
                for (int i = 0; i < size; i++) {
                    // Each list element must be non-null, since calling toJSONObject on a null
                    // element throws NullPointerException.
                    jarr.put(i, items.get(i).toJSONObject());
                }
                jo.put("items", jarr);
            }
        }

        return jo;
    }

    public void setData(JSONObject jo){
        if (jo != null) {
            groupId = jo.optString("groupId");
            title = jo.optString("title");
            header = jo.optString("header");
            footer = jo.optString("footer");

            // The list is replaced only when an items array is present; otherwise the earlier list
            // stays.
            JSONArray jarrItems = jo.optJSONArray("items");
            if (jarrItems != null) {
                items = new ArrayList<PushItemData>();
                for (int i = 0; i < jarrItems.length(); i++) {
                    PushItemData itemData = new PushItemData();
                    // An entry that is not a JSON object yields null here, which setData ignores.
                    // The list still gains an item with all fields null, so list indexes stay
                    // aligned with the array.
                    itemData.setData(jarrItems.optJSONObject(i));
                    items.add(itemData);
                }
            }
        }
    }
}
