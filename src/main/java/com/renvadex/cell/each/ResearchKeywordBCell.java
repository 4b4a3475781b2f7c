/*
 * Shows a horizontal strip of keywords from the "items" array and opens an item's "url" as an app
 * link when tapped. The adapter and the click listener both capture the JSON passed at creation
 * and read it directly. Because of this, updateListCell does nothing, and a reused view keeps
 * showing the data it was created with. Every adapter method catches and logs exceptions, falling
 * back to zero items or a null item.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.view.HorizontalListView;

import org.json.JSONObject;

public abstract class ResearchKeywordBCell {

    public static View createListCell(Context context, final JSONObject value, CellCreator.CellClickListener listener) {
        // Declared final so the item click listener can capture it.
        final View root = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_research_keyword_b, null, false);

        HorizontalListView listView = (HorizontalListView) root.findViewById(com.renvadex.ViewIds.hListView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                try {
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) root.getTag();
                    // The list position maps straight to the array index. A missing array or entry
                    // throws, and the catch logs it, so the click is ignored.
                    JSONObject data = value.optJSONArray("items").optJSONObject(position);
                    String url = data.optString("url");

                    HbComponentManager.getInstance().openAppLink(url);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                try {
                    // A missing "items" key makes optJSONArray return null, so length() throws and
                    // the catch below reports zero items.
                    return value.optJSONArray("items").length();
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                try {
                    return value.optJSONArray("items").optJSONObject(position);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id because items carry no id of their own.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    // Recycled item views are reused; only the text is bound again.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_research_keyword_item_b, null);
                    }

                    // Relies on getItem. A null item makes optString throw; the exception is
                    // logged and the view is returned with its old text.
                    final JSONObject item = (JSONObject) getItem(position);
                    TextView text = (TextView) convertView.findViewById(com.renvadex.ViewIds.text);
                    // Only "&amp;" is unescaped; any other entity is shown as sent.
                    text.setText(item.optString("text").replaceAll("&amp;", "&"));
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }

                return convertView;
            }
        });

        return root;
    }

    public static void updateListCell(Context context, final JSONObject value, View child, int position) {
    }
}
