/*
 * Builds a two-tab category cell: up to two tab headers from "topCategoryLifeTabList" sit above a
 * ViewPager, and each page shows one tab's "topCategoryLifeList" icons in rows of getColumnCount()
 * columns. createListCell wires the headers, sizes the pager from the first tab's item count and
 * installs CategoryTabPagerAdapter. That adapter inflates each page and fills it through
 * bindCategoryRows, fillCategoryRows and bindCategoryItem. Each filled page carries a TabTag with
 * its row count; on a page change the listener restyles the headers through selectTab and animates
 * the pager height to that page's rows. Header styling goes through updateTabStates, with position
 * 0 at creation and the new position on each page change.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.anim.SizeAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryTabCell {

    /**
     * Column count shared by the row fill, the icon gap and every row-count and height
     * calculation, so they all change together: 6 on tablets, 5 elsewhere.
     */
    public static int getColumnCount() {
        if (Mobile11stApplication.isTablet) {
            return 6;
        } else {
            return 5;
        }
    }

    /**
     * Pager adapter with one page per shown tab; pageCount is the tab count passed from
     * createListCell, not a row count, and position indexes straight into categories.
     */
    public static class CategoryTabPagerAdapter extends PagerAdapter {
        public Context context;
        public JSONArray categories;
        public int pageCount;

        public CategoryTabPagerAdapter(Context context, JSONArray categories, int pageCount) {
            this.context = context;
            this.categories = categories;
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is its own key object: instantiateItem returns the page itself and
            // destroyItem removes that same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // On any failure the exception is logged and the page is returned as it stands, which
            // is null if inflation failed, or a view that was never added to the container.
            View page = null;
            try {
                page = LayoutInflater.from(this.context).inflate(LayoutIds.cell_life_top_category_tab_list, null);

                // position picks this tab's object from the same array the headers were built
                // from.
                JSONObject extra = categories.optJSONObject(position);

                bindCategoryRows(this.context, page, position, extra);

                container.addView(page);
            } catch (Exception e) {
                AppLog.logException("CellLifeTopCategoryTab", e);
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            try {
                View view = (View) object;
                container.removeView(view);
            } catch (Exception e) {
                AppLog.logException("CellLifeTopCategoryTab", e);
            }
        }
    }

    /**
     * Tag set on each filled page so the page-change listener can read that page's height;
     * pageCount here is the number of icon rows, the item count divided by the columns and rounded
     * up.
     */
    public static class TabTag {
        public int position;
        public int pageCount;

        public TabTag(int position, int pageCount) {
            this.position = position;
            this.pageCount = pageCount;
        }
    }

    /**
     * Header views for the first and second tab; the length of this array caps how many tabs are
     * shown.
     */
    public static final int[] tabIds = {ViewIds.tab01, ViewIds.tab02};

    public static View createListCell(Context context, JSONObject extra, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_life_top_category_tab, null, false);

        final ViewPager pager = (ViewPager) view.findViewById(ViewIds.viewPager);

        JSONArray tab = extra.optJSONArray("topCategoryLifeTabList");
        if (tab != null && tab.length() > 0) {
            // Only the first two tabs are used even if more arrive; for example, three entries
            // give count 2.
            final int count = Math.min(tabIds.length, tab.length());
            ArrayList titles = new ArrayList();
            for (int i = 0; i < count; i++) {
                final int index = i;
                View tabView = view.findViewById(tabIds[i]);
                tabView.setVisibility(View.VISIBLE);
                String title = tab.optJSONObject(i).optString("title");
                titles.add(title);
                View view1 = tabView.findViewById(ViewIds.newDot);
                if ("Y".equals(tab.optJSONObject(i).optString("isNew"))) {
                    view1.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.GONE);
                }
                ((TextView) tabView.findViewById(ViewIds.tv_title)).setText(title);
                // index is copied into a final local so each header's listener switches the pager
                // to its own page.
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);

                        try {
                            pager.setCurrentItem(index);
                        } catch (Exception e) {
                            AppLog.logException("CellLifeTopCategoryTab", e);
                        }
                    }
                });
            }

            // Marks the first tab as selected to match the pager's initial page 0.
            updateTabStates(context, view, count, 0);

            JSONObject extra1 = tab.optJSONObject(0);
            JSONArray tabItems = extra1.optJSONArray("topCategoryLifeList");
            // Rows needed for the first tab, rounded up: 12 items on a phone give 12 / 5 = 2, plus
            // 1 for the remainder, so 3 rows.
            int pageCount = tabItems.length() / getColumnCount() + (tabItems.length() % getColumnCount() > 0 ? 1 : 0);
            // Height in screenPadding units, 7 per row plus 3; with 3 rows that is 24 units, set
            // as the pager's starting height.
            int rowCount = pageCount * 7 + 3;

            int screenPadding = Mobile11stApplication.screenPadding;
            pager.getLayoutParams().height = screenPadding * rowCount;

            // One page per shown tab, so the pager never offers more pages than there are headers.
            CategoryTabPagerAdapter adapter = new CategoryTabPagerAdapter(context, tab, count);
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(context, view, count, position);

                    // Looks the page up by child index, so this relies on the pager's children
                    // being in page order; the TabTag on it comes from fillCategoryRows.
                    View pageView = pager.getChildAt(position);
                    TabTag tabTag = (TabTag) pageView.getTag();

                    int pageCount = tabTag.pageCount;
                    int rowCount = pageCount * 7 + 3;

                    int screenPadding = Mobile11stApplication.screenPadding;

                    // Animates only the height and keeps the current width, using the same
                    // 7-per-row-plus-3 formula as the initial size.
                    SizeAnimation.animateSize(pager, pager.getWidth(), screenPadding * rowCount);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        return view;
    }

    /**
     * Entry point used by the adapter; all of the work happens in fillCategoryRows.
     */
    public static void bindCategoryRows(Context context, View page, int position, JSONObject extra) {
        fillCategoryRows(context, page, position, extra);
    }

    /**
     * Fills one pager page in three steps: the optional subtitle, then the icons placed row by
     * row, then a TabTag plus full-width, wrap-content layout params so the pager can measure the
     * page.
     */
    public static void fillCategoryRows(Context context, View page, int position, JSONObject extra) {
        String subTitle = extra.optString("subTitle");
        if (!"".equals(subTitle)) {
            ((TextView) page.findViewById(ViewIds.subTitle)).setText(subTitle);
            page.findViewById(ViewIds.subTitle).setVisibility(View.VISIBLE);
        } else {
            page.findViewById(ViewIds.subTitle).setVisibility(View.GONE);
        }

        JSONArray itemList = extra.optJSONArray("topCategoryLifeList");

        // All four rows are emptied before filling, so a reused page never keeps icons from an
        // earlier binding.
        ViewGroup row1 = (ViewGroup) page.findViewById(ViewIds.row1);
        row1.removeAllViews();
        ViewGroup row2 = (ViewGroup) page.findViewById(ViewIds.row2);
        row2.removeAllViews();
        ViewGroup row3 = (ViewGroup) page.findViewById(ViewIds.row3);
        row3.removeAllViews();
        ViewGroup row4 = (ViewGroup) page.findViewById(ViewIds.row4);
        row4.removeAllViews();
        // At most three rows of icons are drawn, which is 15 items on a phone and 18 on a tablet;
        // items beyond that are not shown but still count toward the row total tagged below.
        int count = Math.min(getColumnCount() * 3, itemList.length());

        for (int i = 0; i < count; i++) {
            JSONObject item = itemList.optJSONObject(i);
            ViewGroup row = null;
            // Item i goes to row i / columns; on a phone, items 0-4 go to row1, 5-9 to row2 and
            // 10-14 to row3.
            if (i < getColumnCount()) {
                row = row1;
            } else if (i < getColumnCount() * 2) {
                row = row2;
            } else if (i < getColumnCount() * 3) {
                row = row3;
            } else {
                row = row4;
            }

            ViewGroup cellInRow = (ViewGroup) LayoutInflater.from(context).inflate(LayoutIds.cell_life_top_category_tab_row, row, false);

            // Spread the 56dp cells evenly across the screen width
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) cellInRow.getLayoutParams();
            // Gap = (screen width - columns × 56dp) / (columns + 1); for example, 1080px wide at
            // 3x density gives (1080 - 5 × 168) / 6 = 40px of left margin per icon.
            int gap = (int) (ScreenInfo.shared().getWidthPx() - getColumnCount() * LayoutUtil.dpToPx(56f, context)) / (getColumnCount() + 1);
            mp.leftMargin = gap;

            bindCategoryItem(cellInRow, item);
            row.addView(cellInRow);
        }

        // Row count is rounded up from the full list length and is read back by the page-change
        // listener to resize the pager.
        int pageCount = itemList.length() / getColumnCount();
        pageCount += itemList.length() % getColumnCount() > 0 ? 1 : 0;
        page.setTag(new TabTag(position, pageCount));

        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void selectTab(Context context, View view, int count, int position) {
        updateTabStates(context, view, count, position);
    }

    public static void updateTabStates(Context context, View view, int count, int position) {
        try {
            // A single tab gets its own background, stays selected with no focus view, and the
            // second header is hidden.
            if (count == 1) {
                view.findViewById(ViewIds.oneItemBg).setVisibility(View.VISIBLE);
                view.findViewById(tabIds[0]).setVisibility(View.VISIBLE);
                view.findViewById(tabIds[0]).findViewById(ViewIds.tv_title).setSelected(true);
                view.findViewById(tabIds[0]).findViewById(ViewIds.focusView).setVisibility(View.GONE);
                view.findViewById(tabIds[1]).setVisibility(View.GONE);
                return;
            }
            // With two tabs, the tab at position is selected, shows its focus view and gets the
            // white new-dot background. The other is deselected, gets the grey background, and its
            // focus view is set INVISIBLE so its layout space is kept.
            for (int i = 0; i < count; i++) {
                TextView titleView = (TextView) view.findViewById(tabIds[i]).findViewById(ViewIds.tv_title);
                View focusView = view.findViewById(tabIds[i]).findViewById(ViewIds.focusView);
                View newDotView = view.findViewById(tabIds[i]).findViewById(ViewIds.newDot);
                if (position == i) {
                    titleView.setSelected(true);
                    focusView.setVisibility(View.VISIBLE);
                    newDotView.setBackgroundResource(DrawableIds.icon_new_bg_ffffff);
                } else {
                    titleView.setSelected(false);
                    focusView.setVisibility(View.INVISIBLE);
                    newDotView.setBackgroundResource(DrawableIds.icon_new_bg_bbbbbb);
                }
            }
        } catch (Exception e) {
            AppLog.logException("CellLifeTopCategoryTab", e);
        }
    }

    public static void bindCategoryItem(ViewGroup item, JSONObject data) {
        GlideImageView img = (GlideImageView) item.findViewById(ViewIds.iconImg);
        TextView text = (TextView) item.findViewById(ViewIds.iconText);
        img.setDefaultImageResId(DrawableIds.thum_default);
        img.setImageUrl(data.optString("lnkBnnrImgUrl"));
        text.setText(data.optString("dispObjNm"));
        // Only items with a non-empty link become clickable; the data object is stored as the view
        // tag and read back on click to open the link.
        if (data.optString("dispObjLnkUrl") != null && !"".equals(data.optString("dispObjLnkUrl"))) {
            item.setTag(data);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.trackClick(v);

                        JSONObject extra = (JSONObject) v.getTag();
                        HbComponentManager.getInstance().openAppLink(extra.optString("dispObjLnkUrl"));
                    } catch (Exception e) {
                        AppLog.logException("CellLifeTopCategoryTab", e);
                    }
                }
            });
        }
        // The new badge shows only for the exact value "Y".
        if ("Y".equals(data.optString("isNew"))) {
            item.findViewById(ViewIds.new_tag).setVisibility(View.VISIBLE);
        } else {
            item.findViewById(ViewIds.new_tag).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing on update, so the cell keeps the content bound when it was created.
     */
    public static void updateListCell(Context context, JSONObject extra, View view, int relayoutTag) {

    }
}
