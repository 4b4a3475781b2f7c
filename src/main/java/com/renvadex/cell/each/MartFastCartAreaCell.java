/*
 * Builds a tabbed cell: a row of up to six title tabs over a ViewPager whose pages each show a
 * grid of up to nine linked image items. createListCell reads the "martFastCartAreaList" array,
 * fills one tab per entry, widens the tabs when titles are long and attaches
 * MartFastCartPagerAdapter with the same count. Tapping a tab moves the pager, and each page
 * change calls back into updateTabSelection, so the tab highlight follows both taps and swipes.
 * Failures in tab sizing, selection and page building are caught and logged rather than thrown.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MartFastCartAreaCell {

    /**
     * Tab container ids in display order; tab i of the JSON list always uses tabIds[i], so the
     * layout can show at most six tabs and callers must keep their counts within this length.
     */
    public static final int[] tabIds = { ViewIds.ll_tab_01, ViewIds.ll_tab_02, ViewIds.ll_tab_03, ViewIds.ll_tab_04, ViewIds.ll_tab_05, ViewIds.ll_tab_06 };
    /**
     * Item slot ids for one pager page; a group shows at most nine items, one per slot, in this
     * order.
     */
    public static final int[] itemIds = { ViewIds.ll_item_01, ViewIds.ll_item_02, ViewIds.ll_item_03, ViewIds.ll_item_04, ViewIds.ll_item_05, ViewIds.ll_item_06, ViewIds.ll_item_07, ViewIds.ll_item_08, ViewIds.ll_item_09 };

    public static int[] getItemIds() {
        return itemIds;
    }

    public static void selectTab(Context context, View cellView, int count, int position) {
        updateTabSelection(context, cellView, count, position);
    }

    /**
     * Tabs keep their layout widths unless some title is wider than an equal share of the screen.
     * Example: 1080px screen, 4 titles gives a 270px share; if one title measures 300px, every tab
     * is resized.
     */
    public static void adjustTabWidths(Context context, View cellView, ArrayList<String> titles) {
        try {
            float screenWidth = ScreenInfo.shared().getWidthPx();
            int defaultWidth = (int) (screenWidth / titles.size());
            Paint p = new Paint();
            p.setTextSize(context.getResources().getDimensionPixelSize(DimenResources.f_16));
            String allTitles = "";
            boolean overflow = false;

            // 제목 길이 체크
            for (int i = 0; i < titles.size(); i++) {
                allTitles += titles.get(i);
                // One title past its equal share is enough to switch all tabs to text-based
                // widths.
                if ((int) p.measureText(titles.get(i)) > defaultWidth) {
                    overflow = true;
                }
            }

            if (overflow) {
                // The screen width left after all title text is split across the gaps between
                // tabs. Example: titles totalling 900px on 1080px with 4 tabs gives (1080 - 900) /
                // 3 = 60px, so a 300px title gets a 360px tab.
                int padding = (int)((screenWidth - p.measureText(allTitles)) / (titles.size() - 1));

                for (int i = 0; i < titles.size(); i++) {
                    View v = cellView.findViewById(tabIds[i]);
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    params.width = (int)(p.measureText(titles.get(i)) + padding);
                    v.setLayoutParams(params);
                }
            }

        } catch (Exception e) {
            AppLog.logException("CellMartFastCartAreaList", e);
        }
        return;
    }

    /**
     * Only the first count tabs are touched. A missing tab or child view throws and is logged,
     * which stops the loop partway.
     */
    public static void updateTabSelection(Context context, View cellView, int count, int selectPosition) {
        try {
            for (int i = 0; i < count; i++) {
                TextView title = (TextView) cellView.findViewById(tabIds[i]).findViewById(ViewIds.tv_title);
                View underline = (LinearLayout) cellView.findViewById(tabIds[i]).findViewById(ViewIds.ll_underline);
                if (selectPosition == i) {
                    title.setSelected(true);
                    underline.setVisibility(View.VISIBLE);
                } else {
                    title.setSelected(false);
                    // INVISIBLE rather than GONE keeps the underline's space, so tab heights do
                    // not change as the selection moves.
                    underline.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            AppLog.logException("CellMartFastCartAreaList", e);
        }
        return;
    }

    /**
     * When the list is absent or empty, the inflated view is returned with no tabs filled and no
     * adapter, so callers get an empty cell rather than null.
     */
    public static View createListCell(final Context context, final JSONObject jsonObject, CellCreator.CellClickListener cellClickListener) {

        View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_mart_fast_cart_area_list, null, false);
        final ViewPager pager = (ViewPager)cellView.findViewById(ViewIds.viewPager);
        JSONArray jsonArray = jsonObject.optJSONArray("martFastCartAreaList");

        if (jsonArray != null && jsonArray.length() > 0) {
            // Extra entries beyond six are dropped, and the pager gets the same count so page i
            // always matches tab i.
            final int count = Math.min(tabIds.length, jsonArray.length());
            final ArrayList<String> titles = new ArrayList<String>();

            for (int i = 0; i < count; i++) {
                final View tabLayer = cellView.findViewById(tabIds[i]);
                tabLayer.setVisibility(View.VISIBLE);

                final int position = i;
                // A missing title becomes an empty string, so the titles list stays aligned with
                // tab positions for adjustTabWidths.
                String title = jsonArray.optJSONObject(position).optString("title", "");
                titles.add(title);
                TextView tvTitle = (TextView)tabLayer.findViewById(ViewIds.tv_title);
                tvTitle.setText(title);
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackClick(view);
                        try {
                            // Only the page is changed here; the tab highlight updates through the
                            // page change listener below.
                            pager.setCurrentItem(position);
                        } catch (Exception e) {
                            AppLog.logException("CellMartFastCartAreaList", e);
                        }

                    }
                });
            }
            // Tab 0 is marked before the adapter is set, matching the pager's starting page.
            updateTabSelection(context, cellView, count, 0);

            adjustTabWidths(context, cellView, titles);

            pager.setAdapter(new MartFastCartPagerAdapter(context, jsonArray, count));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab state in step with swipes as well as tab taps.
                    selectTab(context, cellView, count, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        return cellView;
    }


    static public void updateListCell(final Context context, final JSONObject jsonObject, final View cellView, int position) {

    }


    /**
     * Pages are built from the same JSON array as the tabs. The count field limits pages to the
     * number of tabs, even when the array is longer.
     */
    static public class MartFastCartPagerAdapter extends PagerAdapter {

        public Context context;
        public JSONArray groups;
        public int count;

        public MartFastCartPagerAdapter(Context context, JSONArray groups, int count) {
            this.context = context;
            this.groups = groups;
            this.count = count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View)object);
            } catch (Exception e) {
                AppLog.logException("CellMartFastCartAreaList", e);
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View view = null;
            try {
                view = LayoutInflater.from(context).inflate(LayoutIds.cell_mart_fast_cart_area_list_table, null);

                JSONObject group = groups.optJSONObject(position);

                if (group != null) {
                    // The items are stored under a key whose name is the group's own "groupName"
                    // value. For example, groupName "A" means the list is read from the key "A".
                    JSONArray items = group.optJSONArray(group.optString("groupName", ""));

                    if (items != null && items.length() > 0) {

                        // More than nine items are cut to the nine slots; fewer leave the
                        // remaining slots in their layout state.
                        int count = Math.min(items.length(), getItemIds().length);

                        for (int i = 0; i < count; i++) {

                            final View item = view.findViewById(getItemIds()[i]);
                            final JSONObject entry = items.optJSONObject(i);

                            // A slot without a view or a JSON entry is skipped so the other items
                            // still fill.
                            if (item == null || entry == null)
                                continue;

                            TextView title = (TextView)item.findViewById(ViewIds.tv_title);
                            if (title != null) {
                                title.setText(entry.optString("dispObjNm", ""));
                            }

                            GlideImageView img = (GlideImageView)item.findViewById(ViewIds.iv_img);
                            if (img != null) {
                                img.setImageUrl(entry.optString("lnkBnnrImgUrl"));
                                img.setDefaultImageResId(DrawableIds.thum_default);
                            }


                            item.setVisibility(View.VISIBLE);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ClickTracker.trackClick(view);
                                    try {
                                        String url = entry.optString("dispObjLnkUrl", "");

                                        // An empty or missing link leaves the tap tracked but
                                        // opens nothing.
                                        if ("".equals(url) == false) {
                                            HbComponentManager.getInstance().openUrl(url);
                                        }
                                    } catch (Exception e) {
                                        AppLog.logException("CellMartFastCartAreaList", e);
                                    }
                                }
                            });
                        }
                    }
                }

                // If anything above throws, the view is not added and may be returned null or
                // detached, with the error only logged.
                collection.addView(view);

            } catch (Exception e) {
                AppLog.logException("CellMartFastCartAreaList", e);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough here.
            return view == object;
        }
    }



}
