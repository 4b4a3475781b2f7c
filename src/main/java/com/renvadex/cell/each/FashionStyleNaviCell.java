/*
 * Builds a horizontal strip of text chips from the "items" array under "fashionStyleNavi". Tapping
 * a chip opens that item's dispObjLnkUrl. Everything is wired once at creation: the click listener
 * and the inline adapter both capture that items array. updateListCell does nothing, so a view
 * keeps the data it was created with. Chip backgrounds cycle through five drawables by position.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FashionStyleNaviCell {
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener cellClickListener)
    {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_fashion_style_navi, null, false);
        HorizontalListView listView = (HorizontalListView)view.findViewById(ViewIds.hListView);
        // The array is read once here and captured by both the listener and the adapter below.
        final JSONArray items = data.optJSONObject("fashionStyleNavi").optJSONArray("items");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try
                {
                    // Positions at or past the end of items open nothing.
                    if (position < items.length()) {
                        String link = items.optJSONObject(position).optString("dispObjLnkUrl");
                        HbComponentManager.getInstance().openUrl(link);
                    }
                } catch(Exception e)
                {
                    AppLog.logThrowable(e);
                }
            }
        });

        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                try
                {
                    // An exception here, such as items being null, is logged and the list reports
                    // zero chips.
                    return items.length();
                } catch(Exception e)
                {
                    AppLog.logThrowable(e);
                }

                return 0;
            }

            @Override
            public Object getItem(int position) {
                try
                {
                    return items.optJSONObject(position);
                } catch(Exception e)
                {
                    AppLog.logThrowable(e);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;

                // A recycled convertView is reused as is; only a missing one is inflated.
                if (v == null)
                {
                    v = LayoutInflater.from(context).inflate(LayoutIds.cell_fashion_style_navi_item, null);
                }

                try
                {
                    JSONObject item = (JSONObject)getItem(position);
                    TextView textView = (TextView)v.findViewById(ViewIds.text);
                    // Turns the HTML entity "&amp;" into "&" before display.
                    textView.setText(item.optString("dispObjNm").replaceAll("&amp;", "&"));
                    textView.setTag(item);
                    textView.setVisibility(View.VISIBLE);

                    int bgId = 0;
                    // Chip styles repeat every five positions: position 7 gives 7 % 5 = 2 and gets
                    // bg_touch_text_3, and position 10 wraps back to bg_touch_text_1.
                    if (position % 5 == 0)
                    {
                        bgId = DrawableIds.bg_touch_text_1;
                    }
                    else if (position % 5 == 1)
                    {
                        bgId = DrawableIds.bg_touch_text_2;
                    }
                    else if (position % 5 == 2)
                    {
                        bgId = DrawableIds.bg_touch_text_3;
                    }
                    else if (position % 5 == 3)
                    {
                        bgId = DrawableIds.bg_touch_text_4;
                    }
                    else
                    {
                        bgId = DrawableIds.bg_touch_text_5;
                    }

                    textView.setBackgroundResource(bgId);

                } catch(Exception e)
                {
                    AppLog.logThrowable(e);
                }

                return v;
            }
        });

        return view;
    }

    /**
     * Left empty, because creation already binds all the data this cell shows.
     */
    public static void updateListCell(Context context, JSONObject data, View view, int position)
    {

    }
}
