/*
 * Builds a product area cell with a row of main tabs, a scrollable row of sub tabs and a ViewPager
 * whose pages each list products. Pages match the "items" array one to one. Each main tab covers a
 * contiguous run of items, whose length comes from its "attrValues", or else from the next
 * header's "firstItemIndex" or the item count. selectTab walks those runs to find the tab that
 * holds the current page and rebuilds the sub tabs for it, while drawPageDots redraws the page
 * dots and the "more" link. Tab clicks move the pager, and the pager's page callback calls both
 * methods.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.pager.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductsAreaCell {
    /**
     * Highlights the main tab containing page position and rebuilds the sub tabs for that tab's
     * items. Tabs are walked in order with a running start index. Example: two headers with 3 and
     * 2 attrValues, and position 4. Tab 0 spans items 0..2, and 4 is not below 3, so the start
     * becomes 3. Tab 1 spans 3..4, and 4 < 5, so tab 1 is selected and sub tabs are built for
     * items 3 and 4, with item 4 selected.
     */
    public static void selectTab(final Context context, final JSONObject cellData, final View convertView, int position) {
        // Expects one child per header in header order, as createListCell adds them, because index
        // i addresses both the header and the child.
        LinearLayout tab1Container = convertView.findViewById(ViewIds.tab1Container);

        JSONArray tabHeaders = cellData.optJSONArray("tabHeaders");

        // Every main tab is reset to unselected and normal weight before the matching one is
        // marked.
        for(int i = 0; i < tab1Container.getChildCount(); i++) {
            tab1Container.getChildAt(i).setSelected(false);
            ((TextView)tab1Container.getChildAt(i).findViewById(ViewIds.text)).setTypeface(Typeface.DEFAULT);
        }
        String mainProductTabIndex = "";

        JSONArray items = cellData.optJSONArray("items");
        final LinearLayout tab2Container = convertView.findViewById(ViewIds.tab2Container);
        // The sub tabs are rebuilt from nothing on each call.
        tab2Container.removeAllViews();

        int firstItemIndex;
        int lastItemIndex = 0;
        final List<View> tabViews = new ArrayList<View>();
        int last_main_product_tabIndex = 0;
        for(int i = 0; i < tabHeaders.length(); i++) {
            firstItemIndex = last_main_product_tabIndex;

            JSONArray attrValues = tabHeaders.optJSONObject(i).optJSONArray("attrValues");
            // This tab's item count: a header without attrValues takes the next header's
            // firstItemIndex, or, for the last header, the full items length. Otherwise the count
            // is the number of attrValues.
            if(attrValues == null && i + 1 < tabHeaders.length()) {
                lastItemIndex = firstItemIndex + tabHeaders.optJSONObject(i+1).optInt("firstItemIndex");
            }else if(attrValues == null && i + 1 >= tabHeaders.length()) {
                lastItemIndex = firstItemIndex + items.length();
            } else {
                lastItemIndex = firstItemIndex + attrValues.length();

                // Writes each attribute value as the "title" of its item, which changes the items
                // array held in cellData and shared with the pager and later calls. An index
                // without an item throws, and the exception is logged.
                for(int k = 0 ; k < attrValues.length(); k++) {
                    try {
                        int itemIndex = firstItemIndex + k;
                        items.optJSONObject(itemIndex).put("title", attrValues.optString(k));
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            }

            // The first tab whose end exceeds position wins. Breaking here leaves
            // last_main_product_tabIndex at that tab's start and lastItemIndex at its end, which
            // bound the loop below.
            if (position < lastItemIndex){
                tab1Container.getChildAt(i).setSelected(true);
                ((TextView)tab1Container.getChildAt(i).findViewById(ViewIds.text)).setTypeface(null, Typeface.BOLD);
                mainProductTabIndex = tabHeaders.optJSONObject(i).optString("title").trim();
                break;
            }

            // Not reached for the selected tab. If no tab contains position, start and end end up
            // equal, so the sub tab loop runs zero times and no main tab is selected.
            last_main_product_tabIndex = lastItemIndex;
        }

        for(int i = last_main_product_tabIndex; i < lastItemIndex; i++) {
            // In the "popular products" tab only the selected sub tab is shown
            boolean is_insik_product = "\uc778\uae30\uc0c1\ud488".equals(mainProductTabIndex);
            // For that tab the row holds only the sub tab for position itself.
            if(is_insik_product && i != position) {
                continue;
            }
            JSONObject item = items.optJSONObject(i);
            View view = LayoutInflater.from(context).inflate(LayoutIds.cell_products_area_tab2, null, false);
            String title = item.optString("title");
            // When the title contains the fixed phrase, the text before its first occurrence gets
            // one color and the rest, up to the end, grey. For example, "AB" followed by the
            // phrase gets the first color on [0, 2) and grey on [2, end).
            if( title.contains("\uc774 \ub9ce\uc774 \uc120\ud0dd\ud55c \uc0c1\ud488")) {
                String[] split1 = title.split("\uc774 \ub9ce\uc774 \uc120\ud0dd\ud55c \uc0c1\ud488");
                SpannableString spanString = new SpannableString(title);
                ForegroundColorSpan spanColor1 = new ForegroundColorSpan(Color.parseColor("#6782dc"));
                spanString.setSpan(spanColor1, 0, split1[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan spanColor2 = new ForegroundColorSpan(Color.parseColor("#888888"));
                spanString.setSpan(spanColor2, split1[0].length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)view.findViewById(ViewIds.text)).setText(spanString);
            } else {
                ((TextView)view.findViewById(ViewIds.text)).setText(item.optString("title"));
            }
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(llp);

            // The sub tab for the current page is marked selected and scrolled into view.
            if(i == position) {
                view.setSelected(true);
                final View tab2View = view;
                final FixedHorizontalScrollView hscrollView = convertView.findViewById(ViewIds.hScrollView);
                hscrollView.setHorizontalScrollBarEnabled(false);
                // Delayed by 30ms so the row has been laid out and getLeft and getRight return
                // real positions. If the tab's right edge lies past the scroller's right, or its
                // left edge before the scroller's left, the row scrolls smoothly to the tab's left
                // edge.
                tab2Container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int itemLeft = tab2View.getLeft();
                            int itemRight = tab2View.getRight();
                            int scrollerLeft = hscrollView.getLeft();
                            int scrollerRight = hscrollView.getRight();

                            if(scrollerRight < itemRight) {
                                hscrollView.smoothScrollTo(itemLeft, 0);
                            } else if(scrollerLeft > itemLeft){
                                hscrollView.smoothScrollTo(itemLeft, 0);
                            }
                        } catch (Exception e) {
                            AppLog.logException("CellPopProductsArea", e);
                        }
                    }
                }, 30);
            }

            // The divider is hidden on the last sub tab of the run, and on every sub tab under the
            // fixed tab title, where only one is shown.
            if(i + 1 == lastItemIndex || ( "\uc778\uae30\uc0c1\ud488".equals(mainProductTabIndex))) {
                view.findViewById(ViewIds.line).setVisibility(View.GONE);
            }
            // tabViews holds only the sub tabs built in this call, so a click clears the selection
            // on exactly these views.
            tabViews.add(view);
            final int pageIndex = i;
            // A click moves the pager to this item with animation; the page callback then calls
            // selectTab again, which rebuilds this row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    try {
                        for(View tabView: tabViews) {
                            tabView.setSelected(false);
                        }
                        v.setSelected(true);
                        ViewPager vp = convertView.findViewById(ViewIds.cellPager);
                        vp.setCurrentItem(pageIndex, true);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
            tab2Container.addView(view);
        }
    }

    /**
     * Draws one dot per item, with the dot at position turned on, then shows the "more" link of
     * the item at position. When items.optJSONObject(position) returns null, the optJSONObject
     * call made on it throws.
     */
    public static void drawPageDots(int position, final JSONArray items, View convertView, Context context) {
        int itemSize = items.length();
        LinearLayout dotContainer = convertView.findViewById(ViewIds.dotContainer);
        dotContainer.removeAllViews();
        for(int i = 0; i < itemSize; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(Mobile11stApplication.dp5,0,0,0);
            if(i == position) {
                dot.setImageResource(DrawableIds.paging_on);
            } else {
                dot.setImageResource(DrawableIds.paging_off);
            }
            dotContainer.addView(dot, lp);
        }

        final JSONObject more = items.optJSONObject(position).optJSONObject("more");
        TextView more_text = convertView.findViewById(ViewIds.more_text);
        // The link is hidden unless the item has a "more" object with both a non-empty title and a
        // non-empty moreUrl.
        if(more == null || "".equals(more.optString("title")) || "".equals(more.optString("moreUrl"))) {
            more_text.setVisibility(View.GONE);
        } else {
            more_text.setText(more.optString("title"));
            more_text.setVisibility(View.VISIBLE);
            more_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    try {
                        HbComponentManager.getInstance().openUrl(more.optString("moreUrl"));
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
        }

        View bottomLayout = convertView.findViewById(ViewIds.bottomLayout);
        // The bottom bar shows when there are at least two pages or the link is visible; for
        // example, a single item without a link hides it.
        if(itemSize > 1 || more_text.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing, so a reused view keeps the tabs, pages and callbacks bound in createListCell.
     */
    public static void updateListCell(final Context context, JSONObject cellData, View convertView, int position) {
    }
    /**
     * Creates the main tabs from "tabHeaders", selects the page given by "SELECTED_PAGE_INDEX" and
     * then sets up the pager with its callback and draws the first dots. Both "tabHeaders" and
     * "items" must be present, because their lengths are read directly. listener is not used.
     */
    public static View createListCell(final Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        final View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_products_area, null, false);

        JSONArray tabHeaders = cellData.optJSONArray("tabHeaders");
        JSONArray items = cellData.optJSONArray("items");

        LinearLayout tab1Container = convertView.findViewById(ViewIds.tab1Container);
        final List<View> tabViews = new ArrayList<>();

        // With a single header the main tab row is hidden, leaving only the sub tabs and pages.
        if(tabHeaders.length() == 1) {
            tab1Container.setVisibility(View.GONE);
        }

        int last_main_product_tabIndex = 0;
        for(int i = 0; i < tabHeaders.length(); i++) {
            JSONObject tabHeader = tabHeaders.optJSONObject(i);
            View view = LayoutInflater.from(context).inflate(LayoutIds.cell_products_area_tab, null, false);
            ((TextView)view.findViewById(ViewIds.text)).setText(tabHeader.optString("title"));
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
            view.setLayoutParams(llp);

            JSONArray attrValues = tabHeader.optJSONArray("attrValues");
            // The first tab starts out selected; the selectTab call below resets this to the tab
            // that holds the selected page.
            if(i == 0) {
                view.setSelected(true);
                ((TextView)view.findViewById(ViewIds.text)).setTypeface(null, Typeface.BOLD);
            }

            if(i + 1 == tabHeaders.length()) {
                view.findViewById(ViewIds.line).setVisibility(View.GONE);
            }

            tabViews.add(view);

            // The tab opens the first page of its own items
            final int pageIndex = last_main_product_tabIndex;
            // Uses the same length rule as selectTab, so the start index each tab click jumps to
            // matches the runs selectTab uses. Example: attrValues lengths 3 and 2 give page
            // indexes 0 and 3.
            if(attrValues == null && i + 1 < tabHeaders.length()) {
                last_main_product_tabIndex += tabHeaders.optJSONObject(i+1).optInt("firstItemIndex");
            }else if(attrValues == null && i + 1 >= tabHeaders.length()) {
                last_main_product_tabIndex += items.length();
            } else {
                last_main_product_tabIndex += attrValues.length();
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    try {
                        ViewPager vp = convertView.findViewById(ViewIds.cellPager);
                        vp.setCurrentItem(pageIndex, true);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });

            tab1Container.addView(view);
        }

        // optInt gives 0 when the key is absent, so the first page is used.
        int position = cellData.optInt("SELECTED_PAGE_INDEX");
        selectTab(context, cellData, convertView, position);

        ViewPager cellPager = convertView.findViewById(ViewIds.cellPager);
        PagerAdapter pa = new PagerAdapter() {
            @Override
            public int getCount() {
                try {
                    return items.length();
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
                return 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return  view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(context).inflate(LayoutIds.cell_products_area_page, null, false);

                try {
                    // Each page lists the products in its item's "prds". CellUtil.buildFromArray
                    // turns them into cell data, and each entry is flagged "innerLayoutDivider"
                    // "Y" before CellCreator creates and updates it like any other cell. Its left
                    // and right padding is then set to zero.
                    JSONObject item = items.optJSONObject(position);
                    JSONArray prds = item.optJSONArray("prds");
                    LinearLayout childView = ((LinearLayout) view);
                    JSONArray buildItems = CellUtil.buildFromArray(prds);
                    for (int i = 0; i < buildItems.length(); i++) {
                        buildItems.optJSONObject(i).put("innerLayoutDivider", "Y");
                        View cellView = CellCreator.createListCell(null, context, buildItems.optJSONObject(i), null);
                        CellCreator.updateListCell(context, buildItems.optJSONObject(i), cellView, i);
                        cellView.setPadding(0, cellView.getPaddingTop(), 0, cellView.getPaddingBottom());
                        childView.addView(cellView);
                    }
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The page is added only when building succeeds; after an exception it is
                    // logged and returned detached.
                    container.addView(view);
                } catch (Exception e) {
                    AppLog.logException("CellPopProductsArea", e);
                }

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }
        };

        // The adapter is wrapped in LoopPagerAdapter, and the pager opens the selected page
        // without animation.
        cellPager.setAdapter(new LoopPagerAdapter(pa));
        cellPager.setCurrentItem(position, false);
        cellPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Reduces the pager position by the real item count before the sub tabs and
                    // dots are refreshed. For example, position 7 with 5 items becomes 2.
                    // Exceptions are logged.
                    position %= ((LoopPagerAdapter) cellPager.getAdapter()).getRealCount();
                    selectTab(context, cellData, convertView, position);
                    drawPageDots(position, items, convertView, context);
                } catch (Exception e) {
                    AppLog.logException("CellPopProductsArea", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Dots and the "more" link start at the selected page, which must exist.
        drawPageDots(position, items, convertView, context);
        return convertView;
    }
}
