/*
 * Binds the rows of a review filter list from a JSON array and reports the tapped item's JSON
 * object to ItemSelectListener. setData picks the array by filter type and stores that type.
 * getView then uses the type to choose the row layout, the count field and whether a rating bar is
 * drawn. Rows whose unserviceYn is not "N" are greyed out and their touch area is disabled, except
 * for Q&A filters, where every row is selectable.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.text.CustomProgress;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewFilterAdapter extends BaseAdapter {
    public Context context;
    public ItemSelectListener listener;

    public interface ItemSelectListener {
        void onItemSelected(JSONObject obj);
    }

    public ReviewFilterAdapter(Context context, ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null until setData gets an object that has the chosen key; getCount and getItem treat null
     * as an empty list.
     */
    public JSONArray items;
    /**
     * One of the ReviewFilterDialog TYPE_ constants; defaults to the review type.
     */
    public int type = ReviewFilterDialog.TYPE_REVIEW;

    /**
     * Q&A reads qaKindFilter and every other type reads list; a null optionJson keeps the previous
     * items but still updates the type.
     */
    public void setData(JSONObject optionJson, int type) {
        if (optionJson != null) {
            if (type == ReviewFilterDialog.TYPE_QA) {
                items = optionJson.optJSONArray("qaKindFilter");
            } else {
                items = optionJson.optJSONArray("list");
            }
        }
        this.type = type;
    }

    @Override
    public int getCount() {
        return items != null ? items.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.optJSONObject(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are identified by position instead, which getView stores as
        // view tags.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            JSONObject obj = (JSONObject) getItem(position);

            // Review, theme and Q&A rows use the plain layout; any other type uses the rate-bar
            // layout only for items with a non-empty pntRate.
            if (type == ReviewFilterDialog.TYPE_REVIEW || type == ReviewFilterDialog.TYPE_THEME || type == ReviewFilterDialog.TYPE_QA) {
                    convertView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_filter_view_item, null);
            } else {
                if (!"".equals(obj.optString("pntRate"))) {
                    convertView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_filter_pnt_item, null);
                } else {
                    convertView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_filter_view_item, null);
                }
            }

            // Items are selectable when still in service; Q&A filter items always are
            boolean unserviceYn = "N".equals(obj.optString("unserviceYn"))
                    || type == ReviewFilterDialog.TYPE_QA;

            if (type == ReviewFilterDialog.TYPE_REVIEW || type == ReviewFilterDialog.TYPE_THEME || type == ReviewFilterDialog.TYPE_QA) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_filter_view_item, null);
                    }
                    convertView.setTag(position);

                ((TextView) convertView.findViewById(ViewIds.text)).setText(obj.optString("name"));

                    final TextView count = ((TextView) convertView.findViewById(ViewIds.count));
                    String cnt = "";
                    // Only review and theme rows fill the count, from reviewCnt or themeCnt, and
                    // hide it when the value is empty; Q&A rows leave it as inflated.
                    if(type == ReviewFilterDialog.TYPE_REVIEW) {
                        cnt = obj.optString("reviewCnt");
                        if(!"".equals(cnt)) {
                            count.setText(cnt);
                            count.setVisibility(View.VISIBLE);
                        } else{
                            count.setVisibility(View.GONE);
                        }
                    }else  if(type == ReviewFilterDialog.TYPE_THEME){
                        cnt = obj.optString("themeCnt");
                        if(!"".equals(cnt)) {
                            count.setText(cnt);
                            count.setVisibility(View.VISIBLE);
                        } else{
                            count.setVisibility(View.GONE);
                        }
                    }

                // Three looks: selected when selectedYn is "Y", normal otherwise, and a disabled
                // look for rows that cannot be picked.
                if (unserviceYn) {
                    if ("Y".equals(obj.optString("selectedYn"))) {
                        ((ImageView) convertView.findViewById(ViewIds.select_btn)).setImageResource(DrawableIds.bt_radio_s);
                        ((TextView) convertView.findViewById(ViewIds.text)).setTextColor(Color.parseColor("#6782dc"));
                        } else {
                        ((ImageView) convertView.findViewById(ViewIds.select_btn)).setImageResource(DrawableIds.bt_radio_n);
                        ((TextView) convertView.findViewById(ViewIds.text)).setTextColor(Color.parseColor("#333333"));
                        }
                    } else {
                    ((ImageView) convertView.findViewById(ViewIds.select_btn)).setImageResource(DrawableIds.bt_radio_d);
                    ((TextView) convertView.findViewById(ViewIds.text)).setTextColor(Color.parseColor("#bbbbbb"));
                    }
            } else {
                ((TextView) convertView.findViewById(ViewIds.text)).setText(obj.optString("name"));

                if (unserviceYn) {
                    if ("Y".equals(obj.optString("selectedYn"))) {
                        ((ImageView) convertView.findViewById(ViewIds.select_btn)).setImageResource(DrawableIds.bt_radio_s);
                        ((TextView) convertView.findViewById(ViewIds.text)).setTextColor(Color.parseColor("#6782dc"));
                    } else {
                        ((ImageView) convertView.findViewById(ViewIds.select_btn)).setImageResource(DrawableIds.bt_radio_n);
                        ((TextView) convertView.findViewById(ViewIds.text)).setTextColor(Color.parseColor("#333333"));
                    }
                } else {
                    ((ImageView) convertView.findViewById(ViewIds.select_btn)).setImageResource(DrawableIds.bt_radio_d);
                    ((TextView) convertView.findViewById(ViewIds.text)).setTextColor(Color.parseColor("#bbbbbb"));
                }

                // pntRate is a percent string, e.g. "35%" becomes 35 and fills the bar to 0.35. A
                // value that is not a number once % is removed throws and ends binding. The star
                // is lit only when the rate is above 0 and the row can be picked.
                if (!"".equals(obj.optString("pntRate"))) {
                    int rate = Integer.parseInt(obj.optString("pntRate", "0").replace("%", ""));
                    CustomProgress progress = (CustomProgress) convertView.findViewById(ViewIds.pnt_progress);
                    progress.setMaximumPercentage(rate * 0.01f);
                    progress.setProgressColor(Color.parseColor("#f8b907"));
                    progress.setProgressBackgroundColor(Color.parseColor("#f0f0f0"));
                    if (rate > 0 && unserviceYn) {
                        ((ImageView) convertView.findViewById(ViewIds.pnt_star)).setImageResource(DrawableIds.star_brand_on);
                    } else {
                        ((ImageView) convertView.findViewById(ViewIds.pnt_star)).setImageResource(DrawableIds.star_brand_off);
                    }
                    ((TextView) convertView.findViewById(ViewIds.pnt_value)).setText(obj.optString("pntRate"));
                    if (unserviceYn) {
                        ((TextView) convertView.findViewById(ViewIds.pnt_value)).setTextColor(Color.parseColor("#888888"));
                    } else {
                        ((TextView) convertView.findViewById(ViewIds.pnt_value)).setTextColor(Color.parseColor("#bbbbbb"));
                    }
                }
            }


            // Hides the divider on the last row only, e.g. position 4 when there are 5 items.
            if (position + 1 == getCount()) {
                convertView.findViewById(ViewIds.divider).setVisibility(View.GONE);
            } else {
                convertView.findViewById(ViewIds.divider).setVisibility(View.VISIBLE);
            }

                // The position tag lets the click handler look the item up again at tap time;
                // disabled rows also switch off the touch effect.
                TouchEffectRelativeLayout lay = (TouchEffectRelativeLayout) convertView.findViewById(ViewIds.select1Touch);
                lay.setTag(position);
                if (unserviceYn) {
                    lay.touchEffect.effectOn = true;
                    lay.setEnabled(true);
                    lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                int pos = (Integer) view.getTag();
                                JSONObject item = (JSONObject) getItem(pos);
                                ClickTracker.trackClick(view);
                                listener.onItemSelected(item);
                            } catch (Exception e) {
                                AppLog.logException("ProductReviewFilterAdapter", e);
                            }
                        }
                    });
                } else {
                    lay.touchEffect.effectOn = false;
                    lay.setEnabled(false);
                }


            // The accessibility text is the label plus the Korean word for button, with the Korean
            // word for selected in front when selectedYn is "Y".
            final TextView tv = (TextView) convertView.findViewById(ViewIds.text);
            if ("Y".equals(obj.optString("selectedYn"))) {
                tv.setContentDescription("선택됨, " + tv.getText().toString() + " 버튼");
            } else {
                tv.setContentDescription(tv.getText().toString() + " 버튼");
            }
        } catch (Exception e) {
            AppLog.logException("ProductReviewFilterAdapter", e);
        }
        // After any failure the error is logged and the view bound so far is returned.
        return convertView;
    }
}
