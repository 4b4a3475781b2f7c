/*
 * Shows a pager of service cells built from the "items" array, each item drawn by
 * RecommendSearchTextCell, SearchBrandCell or JbpCommonCell according to its groupName.
 * createListCell only sets up the adapter and listener. The adapter reads its data from the
 * CellTag that updateListCell puts on the pager, so there are no pages until updateListCell runs.
 * updateListCell first drops items of any other groupName, then rebuilds the pages and restores
 * the page saved as "selectedIndex", which onPageSelected writes back into the same JSON on every
 * swipe.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellServiceGate {

    /**
     * Rebuilds the dots from scratch on each call; count 4 and position 2 give four dots with the
     * third on, while a count of 0 or 1 hides the whole dot row.
     */
    public static void updatePagingDots(int position, int count, View view, Context context) {
        View layoutDot = view.findViewById(ViewIds.dotLayout);

        if (count > 1) {
            LinearLayout dotLayout = view.findViewById(ViewIds.dotContainer);
            dotLayout.removeAllViews();
            for (int i = 0; i < count; ++i) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(Mobile11stApplication.dp5, 0, 0, 0);
                if (i == position) {
                    dot.setImageResource(DrawableIds.paging_on2);
                }
                else {
                    dot.setImageResource(DrawableIds.paging_off);
                }
                dotLayout.addView(dot, layoutParams);
            }
            layoutDot.setVisibility(View.VISIBLE);
        }
        else {
            layoutDot.setVisibility(View.GONE);
        }
    }

    public static View createListCell(final Context context, JSONObject data, CellClickListener cellClickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_service_gate, null, false);

        final ViewPager pager = view.findViewById(ViewIds.viewPager);

        pager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // A missing CellTag, missing data or absent "items" key gives 0 pages, the state
                // before updateListCell has bound the pager.
                int ret = 0;
                try {
                    CellTag tag = (CellTag)pager.getTag();
                    boolean isValidData = tag != null && tag.data != null && tag.data.has("items");
                    if (isValidData) {
                        JSONArray array = tag.data.optJSONArray("items");
                        ret = array.length();
                    }
                }
                catch (Exception e) {
                    AppLog.logException("CellServiceGate", e);
                }
                return ret;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CellTag tag = (CellTag)pager.getTag();
                JSONObject data = tag.data;
                View cell = null;
                try {
                    // Each child cell gets its own CellTag holding its item together with the
                    // outer cell's position taken from the pager tag.
                    JSONObject thisGroupData = data.optJSONArray("items").optJSONObject(position);
                    if ("recommendSearchText".equals(thisGroupData.optString("groupName"))) {
                        cell = RecommendSearchTextCell.createListCell(context, thisGroupData, cellClickListener);
                        cell.setTag(new CellTag(cell, thisGroupData, tag.position, 0, 0, 0, 0));
                        RecommendSearchTextCell.updateListCell(context, thisGroupData, cell, position);
                    }
                    else if ("brandSlot".equals(thisGroupData.optString("groupName"))) {
                        cell = SearchBrandCell.createListCell(context, thisGroupData, cellClickListener);
                        cell.setTag(new CellTag(cell, thisGroupData, tag.position, 0, 0, 0, 0));
                        SearchBrandCell.updateListCell(context, thisGroupData, cell, position);
                    }
                    else if ("jbpCommon".equals(thisGroupData.optString("groupName"))) {
                        cell = JbpCommonCell.createListCell(context, thisGroupData, cellClickListener);
                        cell.setTag(new CellTag(cell, thisGroupData, tag.position, 0, 0, 0, 0));
                        JbpCommonCell.updateListCell(context, thisGroupData, cell, position);
                    }

                    // Any other groupName leaves cell null; updateListCell removes such items
                    // before it binds the pager.
                    if (cell != null) {
                        cell.setPadding(0, 0, 0, 0);
                    }
                    container.addView(cell);
                }
                catch (Exception e) {
                    AppLog.logException("CellServiceGate", e);
                }

                return cell;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager)container).removeView((View) object);
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    CellTag tag = (CellTag)pager.getTag();
                    // Writing the index into tag.data changes the caller's JSON, so the page
                    // survives a rebind: updateListCell reads it back and jumps there.
                    tag.data.put("selectedIndex", position);
                    updatePagingDots(position, pager.getAdapter().getCount(), view, context);
                    ClickTracker.logPageSelected((CellTag)view.getTag(), position);
                }
                catch (Exception e) {
                    AppLog.logException("CellServiceGate", e);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        try {
            // Seeds the saved page so a fresh payload starts on page 0.
            if (!data.has("selectedIndex")) {
                data.put("selectedIndex", 0);
            }
        }
        catch(Exception e) {
            AppLog.logThrowable(e);
        }

        return view;
    }

    public static void updateListCell(Context context, JSONObject data, View view, int position) {

        if (data.has("items")) {
            // Walks backwards so a removal does not shift entries still to be checked; items [A,
            // brandSlot, C] with A and C unknown lose C, then A, leaving one item. The array is
            // changed in place in the caller's data.
            for (int i=data.optJSONArray("items").length()-1; i>=0; i--) {
                JSONObject thisGroupData = data.optJSONArray("items").optJSONObject(i);

                if (!"recommendSearchText".equals(thisGroupData.optString("groupName"))
                        && !"brandSlot".equals(thisGroupData.optString("groupName"))
                        && !"jbpCommon".equals(thisGroupData.optString("groupName"))) {
                    data.optJSONArray("items").remove(i);
                }
            }
        }
        ViewPager pager = view.findViewById(ViewIds.viewPager);

        // The root view must already carry a CellTag; it is updated and shared with the pager so
        // the adapter and page listener read this binding's data.
        CellTag tag = (CellTag) view.getTag();
        tag.view = view;
        tag.data = data;
        tag.position = position;
        pager.setTag(tag);

        // Notifying and then setting the same adapter again makes the ViewPager drop its pages and
        // build them anew from the new tag data.
        pager.getAdapter().notifyDataSetChanged();
        pager.setAdapter(pager.getAdapter());
        // Jumps without animation to the saved page, then redraws the dots to match.
        pager.setCurrentItem(data.optInt("selectedIndex"), false);
        updatePagingDots(data.optInt("selectedIndex"), pager.getAdapter().getCount(), view, context);
    }
}
