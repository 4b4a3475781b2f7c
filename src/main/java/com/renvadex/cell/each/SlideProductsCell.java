/*
 * Shows JSON items in a swipeable pager with a row of page dots beneath it. The pager adapter
 * takes its data from the pager's CellCreator.CellTag, which updateListCell sets, so the pager
 * shows no pages until the first update. Each page is a horizontal row of one or more child cells;
 * how many depends on the first item's groupName. The selected page is written back into the data
 * as selectedIndex, so a later bind of the same data restores it and redraws the dots.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.pager.WrapContentViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SlideProductsCell {

    /**
     * Returns the first item's groupName; throws when items is missing or empty.
     */
    public static String getGroupName(JSONObject data)
    {
        return getFirstItemGroupName(data);
    }

    public static String getFirstItemGroupName(JSONObject data)
    {
        JSONArray items = data.optJSONArray("items");
        return items.optJSONObject(0).optString("groupName");
    }

    /**
     * Rebuilds the dots from scratch for itemCount pages and highlights selectedIndex. With one
     * page or none the dot area is hidden instead.
     */
    public static void updateDotIndicator(JSONObject data, int itemCount, View view, Context context)
    {
        // A missing selectedIndex reads as 0, so the first dot is lit.
        int selIdx = data.optInt("selectedIndex");
        final View dotLayout = view.findViewById(ViewIds.dotLayout);

        // 1개일때 안보임
        if (itemCount > 1)
        {
            LinearLayout dotContainer = (LinearLayout)view.findViewById(ViewIds.dotContainer);
            // Clearing first stops dots from piling up, since this runs on every bind and page
            // change.
            dotContainer.removeAllViews();
            for(int i = 0; i < itemCount; i++)
            {
                ImageView dotView;
                dotView = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(Mobile11stApplication.dp5, 0, 0, 0);

                if (i == selIdx) {
                    dotView.setImageResource(DrawableIds.paging_on2);
                } else {
                    dotView.setImageResource(DrawableIds.paging_off);
                }

                dotContainer.addView(dotView, lp);
            }

            dotLayout.setVisibility(View.VISIBLE);

            // Color.parseColor throws for an unparseable value; that is caught and logged, and the
            // previous background stays.
            if (!"".equals(data.optString("ctrlBgColor")))
            {
                try {
                    view.findViewById(ViewIds.dotLayout).setBackgroundColor(Color.parseColor(data.optString("ctrlBgColor")));
                }catch(Exception e)
                {
                    AppLog.logException("CellSlideProducts", e);
                }
            }
        }
        else
        {
            dotLayout.setVisibility(View.GONE);
        }
    }

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener cellClickListener)
    {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_slide_products, null, false);

        final WrapContentViewPager pager = (WrapContentViewPager)view.findViewById(ViewIds.viewPager);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager)container).removeView((View)object);
            }

            @Override
            public int getCount() {
                try {
                    // Before updateListCell sets the tag, this is null and the pager reports zero
                    // pages.
                    CellCreator.CellTag pagerCellTag = (CellCreator.CellTag)pager.getTag();

                    if (pagerCellTag != null)
                    {
                        JSONObject jsonObject = pagerCellTag.data;
                        if (jsonObject != null && jsonObject.has("items"))
                        {
                            if (jsonObject.optJSONArray("items").length() > 0)
                            {
                                // 검색결과 상품 리스트
                                String groupName = pagerCellTag.data.optJSONArray("items").optJSONObject(0).optString("groupName");

                                // Pages hold several items here, so the count is the integer
                                // quotient: 7 grid items with 2 per page give 3 pages.
                                if ("searchProductGrid".equals(groupName)) {
                                    int rowCount = Mobile11stApplication.debugEnabled ? 4 : 2;
                                    return jsonObject.optJSONArray("items").length() / rowCount;
                                } else if ("searchProductBanner".equals(groupName)) {
                                    int rowCount = Mobile11stApplication.debugEnabled ? 2 : 1;
                                    return jsonObject.optJSONArray("items").length() / rowCount;
                                } else {
                                    return jsonObject.optJSONArray("items").length();
                                }
                            }
                        }
                    }
                } catch(Exception e)
                {
                    AppLog.logException("CellSlideProducts", e);
                }

                return 0;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                View pageView = null;

                CellCreator.CellTag pagerCellTag = (CellCreator.CellTag)pager.getTag();
                try {

                    pageView = new LinearLayout(context);
                    LinearLayout pageRowView = (LinearLayout)pageView;

                    pageRowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    pageRowView.setOrientation(LinearLayout.HORIZONTAL);

                    // The first item's group decides how many items share a page. Each item's own
                    // group, read below, decides which cell builds it.
                    int rowCount = 1;
                    String groupName = getGroupName(pagerCellTag.data);
                    // 검색결과 상품 리스트
                    if ("searchProductGrid".equals(groupName)) {
                        rowCount = Mobile11stApplication.debugEnabled ? 4 : 2;
                    } else if ("searchProductBanner".equals(groupName)) {
                        rowCount = Mobile11stApplication.debugEnabled ? 2 : 1;
                    }

                    JSONArray items = pagerCellTag.data.optJSONArray("items");
                    for (int i = 0; i < rowCount; i++) {
                        // Page position covers items position*rowCount through
                        // position*rowCount+rowCount-1; page 2 with rowCount 2 uses items 4 and 5.
                        JSONObject item = items.optJSONObject(position * rowCount + i);

                        View childView = null;

                        String cellGroupName = item.optString("groupName");
                        // 검색결과 상품 리스트
                        if ("searchProductGrid".equals(cellGroupName)) {
                            int paddingLeftRight = context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right);

                            // Splits the screen width, minus padding on both sides, evenly: a
                            // 1080px screen with 30px padding and rowCount 2 gives (1080-60)/2 =
                            // 510px per child.
                            int width = (ScreenInfo.shared().getWidthPx() - paddingLeftRight - paddingLeftRight) / rowCount;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                            childView = SearchProductGridCell.createListCell(context, item, cellClickListener);
                            childView.setLayoutParams(lp);

                            SearchProductGridCell.updateListCell(context, item, childView, pagerCellTag.position);
                        } else if ("searchProductBanner".equals(cellGroupName)) {
                            int paddingLeftRight = context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right);

                            int width = (ScreenInfo.shared().getWidthPx() - paddingLeftRight - paddingLeftRight) / rowCount;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                            childView = SearchProductBannerCell.createListCell(context, item, cellClickListener);
                            childView.setLayoutParams(lp);

                            SearchProductBannerCell.updateListCell(context, item, childView, pagerCellTag.position);
                        } else {
                            // Any other group is built by CellActions with its default layout
                            // params, and its bottom divider line is hidden.
                            childView = CellActions.createListCell(context, item, cellClickListener);
                            CellActions.updateListCell(context, item, childView, pagerCellTag.position);
                            childView.findViewById(ViewIds.v_search_product_bottom_line).setVisibility(View.GONE);
                        }

                        new CellCreator.CellTag(childView, pagerCellTag.data, pagerCellTag.position, position * rowCount + i, 0, 0, 0);

                        childView.setPadding(0, 0, 0, 0);

                        pageRowView.addView(childView);
                    }

                    // The page row gets its own tag carrying the outer cell's data and list
                    // position.
                    pageRowView.setTag(new CellCreator.CellTag(pageRowView, pagerCellTag.data, pagerCellTag.position, 0, 0, 0, 0));
                    container.addView(pageRowView);
                }
                catch(Exception e)
                {
                    AppLog.logException("CellSlideProducts", e);
                }
                return pageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so identity
                // comparison matches it.
                return view == object;
            }


        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) pager.getTag();
                    // Writing into the shared data object is what lets updateListCell's
                    // setCurrentItem restore this page when the cell is rebound.
                    tag.data.put("selectedIndex", position);
                    updateDotIndicator(tag.data, pager.getAdapter().getCount(), view, context);
                    ClickTracker.trackPageSelected((CellCreator.CellTag) view.getTag(), position);
                } catch(Exception e)
                {
                    AppLog.logException("CellSlideProducts", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pager.setWrapContentEnabled(true);

        try {
            // Seeds selectedIndex so the first bind starts on page 0; put declares a checked
            // JSONException, hence the try.
            if (!data.has("selectedIndex"))
            {
                data.put("selectedIndex", 0);
            }
        }catch(Exception e)
        {
            AppLog.logException("CellSlideProducts", e);
        }

        return view;
    }

    public static void updateListCell(Context context, JSONObject data, View view, int position)
    {
        ViewPager pager = (ViewPager)view.findViewById(ViewIds.viewPager);

        // Reuses the tag already on the root view, updates its fields, and hands the same tag to
        // the pager. The adapter then reads the new data.
        CellCreator.CellTag newTag = (CellCreator.CellTag)view.getTag();
        newTag.view = view;
        newTag.data = data;
        newTag.position = position;

        pager.setTag(newTag);

        // The adapter is refreshed before setCurrentItem so the page count already reflects the
        // new data when the saved index is applied.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(data.optInt("selectedIndex"), false);

        updateDotIndicator(data, pager.getAdapter().getCount(), view, context);

        String groupName = getFirstItemGroupName(data);

        // adYN "Y" shows the dot divider lines. The left and right side lines are touched only for
        // searchProductGrid groups, and are left as they are otherwise.
        if ("Y".equals(data.optString("adYN"))) {
            view.findViewById(ViewIds.dotLeftLine).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.dotRightLine).setVisibility(View.VISIBLE);

            if("searchProductGrid".equals(groupName)) {
                view.findViewById(ViewIds.leftLine).setVisibility(View.VISIBLE);
                view.findViewById(ViewIds.rightLine).setVisibility(View.VISIBLE);
            }
        } else {
            view.findViewById(ViewIds.dotLeftLine).setVisibility(View.GONE);
            view.findViewById(ViewIds.dotRightLine).setVisibility(View.GONE);

            if("searchProductGrid".equals(groupName)) {
                view.findViewById(ViewIds.leftLine).setVisibility(View.GONE);
                view.findViewById(ViewIds.rightLine).setVisibility(View.GONE);
            }
        }
    }
}
