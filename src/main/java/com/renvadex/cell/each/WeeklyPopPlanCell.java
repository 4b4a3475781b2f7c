/*
 * Shows a weekly popular-plan cell: up to three tabs above a ViewPager with three pages, each page
 * holding up to five linked entries. createListCell builds the pager from popularContents.items.
 * It keeps the tab highlight in step with the page through onPageSelected and updateTabStates, and
 * it wires the "more" button. updateListCell fills the titles and the "more" link tag, and it
 * gives each tab a listener that moves the pager. The pager pages keep the items given to the
 * adapter at creation; later updates change only the titles, the tabs and the more link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WeeklyPopPlanCell {

    /**
     * Three tab slots, matching the adapter's three pages; tab i drives page i.
     */
    public static final int[] tabIds = { ViewIds.weekly_pop_plan_tab_1, ViewIds.weekly_pop_plan_tab_2, ViewIds.weekly_pop_plan_tab_3  };
    /**
     * Five entry slots per page; the adapter fills them in order from a page's "contents".
     */
    public static final int[] itemIds = { ViewIds.ll_weekly_pop_plan_item_1, ViewIds.ll_weekly_pop_plan_item_2,
            ViewIds.ll_weekly_pop_plan_item_3, ViewIds.ll_weekly_pop_plan_item_4,
            ViewIds.ll_weekly_pop_plan_item_5 };


    public static int[] getTabIds() {
        return tabIds;
    }

    public static int[] getItemIds() {
        return itemIds;
    }

    /**
     * Called when a page is selected; it simply highlights the tab with the same index.
     */
    public static void selectTab(Context context, final View cellView, int itemCnt, int index) {
        updateTabStates(context, cellView, itemCnt, index);
    }

    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener listener) {

        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_weekly_pop_plan, null, false);
        JSONObject popularContent = data.optJSONObject("popularContents");

        ViewPager viewPager = (ViewPager) cellView.findViewById(ViewIds.vp_weekly_pop_plan);

        // When popularContents is missing, the adapter gets null and builds pages with no entries.
        JSONArray items = popularContent != null ? popularContent.optJSONArray("items") : null;
        viewPager.setAdapter(new WeeklyPlanPagerAdapter(context, items));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Always passes all three tabs, so the highlight moves even when fewer items
                // exist.
                selectTab(context, cellView, tabIds.length, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab 0 is highlighted at creation to match the pager's starting page.
        updateTabStates(context, cellView, tabIds.length, 0);



        // The link comes from the tag set in updateListCell; before that the tag is null and the
        // click only logs. The empty string "" set for a missing moreUrl still reaches
        // openAppLink.
        cellView.findViewById(ViewIds.tv_week_pop_plan_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    String url = (String)v.getTag();
                    if(url!=null) {
                        HbComponentManager.getInstance().openAppLink(url);
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        return cellView;
    }


    /**
     * itemCnt must not exceed tabIds.length. For example, index 1 selects the second tab's title
     * and shows its underline, while the others are deselected. Unselected underlines are
     * INVISIBLE rather than GONE, so every tab keeps its height.
     */
    public static void updateTabStates(Context context, View cellView, int itemCnt, int index){

        try {
            for (int i = 0; i < itemCnt; i++) {
                TextView textView = cellView.findViewById(tabIds[i]).findViewById(ViewIds.tv_title);
                View underLine = (LinearLayout) cellView.findViewById(tabIds[i]).findViewById(ViewIds.ll_underline);

                // An index outside 0 to itemCnt - 1 leaves every tab unselected.
                if (index == i) {
                    textView.setSelected(true);
                    underLine.setVisibility(View.VISIBLE);
                } else {
                    textView.setSelected(false);
                    underLine.setVisibility(View.INVISIBLE);
                }
            }
        }catch(Exception ex){
            AppLog.logThrowable(ex);
        }
    }

    /**
     * Does nothing when popularContents is missing, so the views keep their earlier content.
     */
    public static void updateListCell(Context context, final JSONObject data, final View cellView, int ix) {
        final JSONObject popularContent = data.optJSONObject("popularContents");

        if(popularContent != null){

            TextView tvWeeklyTitleNormal = (TextView)cellView.findViewById(ViewIds.tv_weekly_pop_plan_title_normal);
            tvWeeklyTitleNormal.setText(popularContent.optString("title", ""));

            TextView tvWeeklyTitleBold = (TextView)cellView.findViewById(ViewIds.tv_weekly_pop_plan_title_bold);
            tvWeeklyTitleBold.setText(popularContent.optString("boldTitle", ""));

            TextView tvWeeklyPlanMore =  (TextView)cellView.findViewById(ViewIds.tv_week_pop_plan_more);
            // The "more" button reads this tag on click; a missing moreUrl is stored as "".
            tvWeeklyPlanMore.setTag(popularContent.optString("moreUrl", ""));

            final ViewPager pager = (ViewPager) cellView.findViewById(ViewIds.vp_weekly_pop_plan);

            JSONArray items = popularContent.optJSONArray("items");

            if(items!=null) {
                for (int i = 0; i < items.length(); i++) {

                    JSONObject jo = items.optJSONObject(i);
                    if(jo!=null) {
                        // Item i maps to tab slot i, so the item array must have no more than
                        // three entries.
                        RelativeLayout rl_tab_ = (RelativeLayout) cellView.findViewById(tabIds[i]);
                        // The tab's index is stored as its tag so the shared click code can tell
                        // which page to show.
                        rl_tab_.setTag(i);
                        rl_tab_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.trackClick(v);

                                try {

                                    int index = (int) v.getTag();
                                    // The bound check keeps setCurrentItem within the three pages.
                                    if(index>=0 && index<WeeklyPopPlanCell.getTabIds().length) {
                                        pager.setCurrentItem(index);
                                    }
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });

                        TextView tvTitle = (TextView) rl_tab_.findViewById(ViewIds.tv_title);
                        tvTitle.setText(jo.optString("title", ""));
                    }

                }
            }

        }

    }

    /**
     * Supplies the pager's pages from the JSON item array given at construction, one page per
     * array index.
     */
    public static class WeeklyPlanPagerAdapter extends PagerAdapter {

        public Context context;
        public JSONArray items;
        /**
         * The page count stays 3 whatever the number of items; pages without data come up with
         * empty rows.
         */
        public final int pageCount = 3;

        public WeeklyPlanPagerAdapter(Context context, JSONArray items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return pageCount; //최대 페이지 수 3
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned from instantiateItem, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {

            View view = null;

            try{
                view = LayoutInflater.from(context).inflate(LayoutIds.cell_weekly_pop_plan_list, null, false);

                // With no items, no item for this page, or no contents, the page keeps its layout
                // defaults and is still added.
                if(items!=null) {
                    JSONObject jo = items.optJSONObject(position);

                    if(jo!=null){
                       JSONArray contentsArr = jo.optJSONArray("contents");
                        if(contentsArr!=null){
                            for(int j=0; j<5; j++){
                                View ll_view = (LinearLayout) view.findViewById(WeeklyPopPlanCell.getItemIds()[j]);

                                if(j < contentsArr.length()) {

                                    JSONObject json = contentsArr.optJSONObject(j);

                                    // A null entry leaves its row visible but without text or a
                                    // click handler.
                                    if(json!=null) {
                                        // The whole entry JSON is stored on the row, and its click
                                        // handler reads the url back from it.
                                        ll_view.setTag(json);
                                        TextView tvCategory = ((TextView) ll_view.findViewById(ViewIds.tv_plan_list_item_category));
                                        tvCategory.setText(json.optString("title", ""));

                                        TextView tvText = ((TextView) ll_view.findViewById(ViewIds.tv_plan_list_item_txt));
                                        tvText.setText(json.optString("text", ""));

                                        ll_view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ClickTracker.trackClick(v);

                                                try {

                                                    JSONObject json = (JSONObject) v.getTag();
                                                    String url = json.optString("url");
                                                    final String clickTrcCd = json.optString("clickTrcCd");
                                                    // An entry without a "url" ignores the click.
                                                    if (!"".equals(url)) {
                                                        HbComponentManager.getInstance().openAppLink(url);
                                                    }
                                                } catch (Exception e) {
                                                    AppLog.logThrowable(e);
                                                }
                                            }
                                        });
                                    }
                                }else{
                                    ll_view.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                    }

                }
                // The page must be added to the container before it is returned, or the pager
                // shows nothing for that position.
                viewGroup.addView(view);

            }catch(Exception e){
                AppLog.logThrowable(e);
            }
            // If inflation throws, null is returned.
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try{
                // Removes the page view that instantiateItem returned as the key.
                container.removeView((View)object);
            }catch(Exception e){
                AppLog.logThrowable(e);
            }
        }
    }


}
