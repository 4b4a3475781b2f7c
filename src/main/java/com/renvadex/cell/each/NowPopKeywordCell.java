/*
 * Renders a "now popular" keyword strip: a two-part title and one tappable row per item, with
 * image and text. On each bind the items are shuffled and the shuffled order is written back into
 * the JSON, so what is stored matches what is shown. createListCell and updateListCell share the
 * same binding; creation also stops the horizontal scroller from letting parents intercept
 * touches.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NowPopKeywordCell {
    public static void bindNowPopKeywords(Context context, final JSONObject obj, View cellItem){

        // Reads the nested nowPopKeyword object; the bold title gets a leading space so the two
        // title views read as one phrase.
        JSONObject nowPopKeywordObj = obj.optJSONObject("nowPopKeyword");
        ((TextView)cellItem.findViewById(com.renvadex.ViewIds.tv_title1)).setText(nowPopKeywordObj.optString("title", "") );
        ((TextView)cellItem.findViewById(com.renvadex.ViewIds.tv_title2)).setText( " "+nowPopKeywordObj.optString("boldTitle", "") );

        JSONArray itemArr = nowPopKeywordObj.optJSONArray("items");

        LinearLayout containerLayout = (LinearLayout)cellItem.findViewById(com.renvadex.ViewIds.containerLayout);
        // Removes rows from a previous bind first, so a recycled view does not pile up duplicates.
        containerLayout.removeAllViews();

        if(itemArr != null && itemArr.length() > 0) {

            List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
            for (int i = 0; i < itemArr.length(); i++) {
                jsonObjectList.add(itemArr.optJSONObject(i));
            }
            // The shuffle yields a new order on every bind; saving it back into nowPopKeywordObj
            // replaces the original array, so later reads of the JSON see this order.
            Collections.shuffle(jsonObjectList);
            try {
                nowPopKeywordObj.put("items", new JSONArray(jsonObjectList));
            }catch (Exception e){
                AppLog.logException(e);
            }

            for (JSONObject item : jsonObjectList) {
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_now_pop_keyword_item,null);
                containerLayout.addView(itemLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));

                TextView textView = ((TextView) itemLayout.findViewById(com.renvadex.ViewIds.text));
                // An empty text leaves whatever text the item layout already has.
                if(!"".equals(item.optString("text", "") )) {
                    textView.setText(item.optString("text", ""));
                }

                GlideImageView itemIcon = ((GlideImageView) itemLayout.findViewById(com.renvadex.ViewIds.img));
                itemIcon.setImageUrl( item.optString("img", "") );
                itemIcon.setDefaultImageResId( com.renvadex.DrawableIds.thum_default );

                // url is captured per item, so each row opens its own link after the click is
                // tracked.
                final String url = item.optString("url", "");
                final String clickTrcCd = item.optString("clickTrcCd");
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try{
                            HbComponentManager.getInstance().openUrl(url);
                        }catch (Exception e){
                            AppLog.logError("CellNowPopKeyword", e);
                        }
                    }
                });
            }
        }
    }

    public static View createListCell(Context context, final JSONObject obj, CellClickListener cellClickListener) {
        View view = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_now_pop_keyword, null, false);

        bindNowPopKeywords(context, obj, view);

        ((FixedHorizontalScrollView)view.findViewById(com.renvadex.ViewIds.fhScrollView)).setDisallowIntercept(true);

        return view;
    }

    public static void updateListCell(Context context, final JSONObject obj, View convertView, int position) {
        bindNowPopKeywords(context, obj, convertView);
    }
}
