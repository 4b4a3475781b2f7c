/*
 * Shows a horizontally scrolling row of deal banners in random order, plus a title and a "more"
 * link taken from the cell's JSON. createListCell shuffles "bigDealBannerList" once and writes the
 * shuffled array back into the data. It then wires an adapter and an item-click listener that both
 * read from that same shuffled array, so the banner shown at a position is the one opened on
 * click. updateListCell only redraws the adapter, so its view must come from createListCell.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BigDealBannerCell {
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_big_deal_banner_list, null, false);
        JSONArray array = data.optJSONArray("bigDealBannerList");
        List<JSONObject> desserts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            desserts.add(array.optJSONObject(i));
        }
        // Move the banners into a new array in random order
        final JSONArray shuffled = new JSONArray();
        while (!desserts.isEmpty()) {
            // Math.random() * 1000 gives an int from 0 to 999, and the modulo turns it into an
            // index into the remaining banners. For example, with 3 banners left and a random
            // value of 0.4567, the result is 456 % 3 = 0.
            int rand = (int) (Math.random() * 1000) % desserts.size();
            shuffled.put(desserts.get(rand));
            desserts.remove(rand);
        }
        try {
            // Putting the shuffled array back into data replaces the original list. Anything that
            // later reads "bigDealBannerList" from this data sees the shuffled order, and another
            // createListCell call shuffles it again.
            data.put("bigDealBannerList", shuffled);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        // The count is taken once, so the adapter's size stays fixed for this view even if data
        // changes later.
        final int count = shuffled.length();
        HorizontalListView hListView = (HorizontalListView) view.findViewById(ViewIds.hListView);
        hListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int i) {
                // This returns the position rather than the JSON. The click handler reads the
                // banner from the shuffled array by position instead.
                return i;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                try {
                    JSONObject obj = shuffled.optJSONObject(pos);
                    // Recycled item views are reused, so only the image URL is rebound for each
                    // position.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_big_deal_banner_list_item, null, false);
                    }
                    GlideImageView img = (GlideImageView) convertView.findViewById(ViewIds.img);
                    img.setImageUrl(obj.optString("lnkBnnrImgUrl"));
                } catch (Exception e) {
                    AppLog.logException("CellBigDealBannerList", e);
                }
                return convertView;
            }
        });

        TextView text = (TextView) view.findViewById(ViewIds.text);
        text.setText(data.optJSONObject("morePrd").optString("title"));

        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject obj = shuffled.optJSONObject(position);
                    // The position indexes the same shuffled array the adapter drew from, so the
                    // link matches the banner that was tapped.
                    HbComponentManager.getInstance().openAppLink(obj.optString("dispObjLnkUrl"));
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        view.findViewById(ViewIds.more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.sendClick(v);
                    HbComponentManager.getInstance().openAppLink(data.optJSONObject("morePrd").optString("linkUrl"));
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        return view;
    }

    /**
     * This ignores data and position. It assumes the adapter set in createListCell is still
     * attached and just redraws it.
     */
    public static void updateListCell(Context context, JSONObject data, View view, int position) {
        ((BaseAdapter) ((HorizontalListView) view.findViewById(ViewIds.hListView)).getAdapter()).notifyDataSetChanged();
    }
}
