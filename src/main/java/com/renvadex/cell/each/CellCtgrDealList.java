/*
 * Builds a swiping deal strip for a category list: createListCell inflates the layout and sets up
 * a looping ViewPager whose pages are banner-product cells, and updateListCell fills the title bar
 * and its link. countPages sets the page count, and instantiateItem fills pages by the same rule,
 * so the two must change together. That rule is two items per page when
 * Mobile11stApplication.debugEnabled is set and one item per page otherwise. On each page change
 * the looped position is reduced by the real count, the fixed dot row is redrawn and the index is
 * reported to ClickTracker with the root view's CellTag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.pager.LoopPagerAdapter;
import com.renvadex.view.pager.WrapContentViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellCtgrDealList {

    /**
     * Ten fixed dot views in the layout; updateDotIndicator walks exactly these, so pages past the
     * tenth get no dot.
     */
    public static int[] dotIds = {
            ViewIds.iv_dot_01, ViewIds.iv_dot_02, ViewIds.iv_dot_03, ViewIds.iv_dot_04, ViewIds.iv_dot_05
            , ViewIds.iv_dot_06, ViewIds.iv_dot_07, ViewIds.iv_dot_08, ViewIds.iv_dot_09, ViewIds.iv_dot_10};

    /**
     * Wraps one item as a "bannerProduct" group so BannerProductCell can render it with no click
     * listener, then trims it for the pager: no padding, no bottom line, title held to one line.
     * Returns null when the item is null or creation throws; an exception in a later step still
     * returns the partly adjusted view.
     */
    public static View createBannerProductCell(Context context, JSONObject thisGroupItem, int position) {
        View view = null;
        if(thisGroupItem != null) {
            try {
                JSONObject thisGroupData = new JSONObject();
                thisGroupData.put("groupName", "bannerProduct");
                thisGroupData.put("bannerProduct", thisGroupItem);

                view = BannerProductCell.createListCell(context, thisGroupData, null);
                view.setPadding(0, 0, 0, 0);
                view.findViewById(ViewIds.bottom_line).setVisibility(View.GONE);
                ((TextView)view.findViewById(ViewIds.title)).setMaxLines(1);
                ((TextView)view.findViewById(ViewIds.title)).setMinLines(1);
                BannerProductCell.updateListCell(context, thisGroupData, view, position);
            } catch (Exception e) {
                AppLog.logException("CellCtgrDealList", e);
            }
        }
        return view;
    }

    /**
     * Paired mode needs ceil(size / 2) pages, so 5 items give 3 and 4 give 2; otherwise one page
     * per item. A null or empty array gives 0.
     */
    public static int countPages(final JSONArray items) {
        int ret = 0;
        int size = 0;
        if(items != null) {
            size = items.length();
        }
        if(size > 0) {
            try {
                if (Mobile11stApplication.debugEnabled) {
                    ret = (int) Math.ceil(1.0 * size / 2.0);
                }
                else {
                    ret = size;
                }
            } catch (Exception e) {
                AppLog.logException("CellCtgrDealList", e);
            }
        }
        return ret;
    }

    /**
     * Dots show only with two or more pages; count 3 on page 1 shows dots 0 to 2 with dot 1 on and
     * hides dots 3 to 9, while count 1 hides them all.
     */
    public static void updateDotIndicator(View view, int currentPageIndex, int count) {
        try {
            for(int i=0; i<dotIds.length; i++) {
                if (i < count && count > 1) {
                    if (currentPageIndex == i) {
                        ((ImageView) view.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_on);
                    } else {
                        ((ImageView) view.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_off);
                    }
                    view.findViewById(dotIds[i]).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(dotIds[i]).setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e) {
            AppLog.logException("CellCtgrDealList", e);
        }
    }

    public static View createListCell(final Context context, final JSONObject thisGroupData, CellClickListener listener) {

        // Inflated without a parent; the whole setup is guarded, so a bad payload still returns
        // this bare layout.
        final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_category_shockingdeal_list, null, false);
        try {
            final JSONArray items = thisGroupData.optJSONArray("items");
            final int count = countPages(items);

            if (items != null && items.length() > 0) {

                // The dot row follows the raw item count, not the page count: in paired mode two
                // items make one page, so the row stays visible while updateDotIndicator hides all
                // its dots.
                if (items.length() == 1){
                    view.findViewById(ViewIds.ll_ctg_promo_bnr_dot_root).setVisibility(View.GONE);
                }
                else {
                    view.findViewById(ViewIds.ll_ctg_promo_bnr_dot_root).setVisibility(View.VISIBLE);
                }
                // Adapter seting
                final WrapContentViewPager pager = view.findViewById(ViewIds.deal_viewpager);
                // The inner adapter holds the real pages and LoopPagerAdapter wraps it for
                // wrap-around paging; its getRealCount maps a looped position back to a page.
                pager.setAdapter(new LoopPagerAdapter(new PagerAdapter() {

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return (view == object);
                    }

                    @Override
                    public int getCount() {
                        // Fixed from the items captured at creation; later changes to the JSON do
                        // not resize the pager.
                        return count;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        View cell = null;
                        try {

                            if (!Mobile11stApplication.debugEnabled) {
                                cell = createBannerProductCell(context, items.optJSONObject(position), position);
                            }
                            else {
                                // Paired mode: page p holds items 2p and 2p+1. With 5 items, page
                                // 2 gets item 4 first and nothing at index 5, so no second banner
                                // is made and that slot is set INVISIBLE, keeping its space.
                                cell = LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_deal_list_item_tab, null, false);
                                LinearLayout firstContainer = cell.findViewById(ViewIds.container1);
                                int i = position * 2;
                                View first = createBannerProductCell(context, items.optJSONObject(i), i);
                                if (first != null) {
                                    firstContainer.setVisibility(View.VISIBLE);
                                    firstContainer.addView(first);
                                } else {
                                    firstContainer.setVisibility(View.INVISIBLE);
                                }

                                LinearLayout secondContainer = cell.findViewById(ViewIds.container2);
                                View second = createBannerProductCell(context, items.optJSONObject(i + 1), i + 1);
                                if (second != null) {
                                    secondContainer.setVisibility(View.VISIBLE);
                                    secondContainer.addView(second);
                                } else {
                                    secondContainer.setVisibility(View.INVISIBLE);
                                }
                            }
                            // The page view is added here because destroyItem removes the same
                            // object returned below and isViewFromObject compares by identity.
                            container.addView(cell);
                        } catch (Exception e) {
                            AppLog.logException("CellCtgrDealList", e);
                        }
                        return cell;
                    }

                    @Override
                    public void destroyItem(View container, int position, Object view) {
                        ((ViewPager) container).removeView((View) view);
                    }
                }));
                pager.setClipToPadding(false);
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            int currentPageIndex = 0;

                            // Both the dot and the tracked index are taken modulo the real count;
                            // with real count 3, looped position 7 maps to page 1. The dots use
                            // pager.getCurrentItem() while tracking uses the callback's position.
                            CellCtgrDealList.updateDotIndicator(view, pager.getCurrentItem() % ((LoopPagerAdapter) pager.getAdapter()).getRealCount(), count);

                            currentPageIndex = position % ((LoopPagerAdapter) pager.getAdapter()).getRealCount();

                            // The CellTag is read from the root view when a page is selected, so
                            // it must already be set on that view by the binding code.
                            ClickTracker.logPageSelected((CellTag) view.getTag(), currentPageIndex);
                        }
                        catch(Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // Marks the first page's dot, since the pager has not reported a selection yet.
                updateDotIndicator(view, 0, count);
            }
        } catch (Exception e) {
            AppLog.logException("CellCtgrDealList", e);
        }

        return view;
    }

    /**
     * Sets a fixed category icon and the "title" text; a non-empty "linkUrl" also enables a more
     * button and a click target over the whole bar, both opening that link.
     */
    public static void updateListCell(final Context context, JSONObject data, final View view, int position) {

        try {
            RelativeLayout titleBarLine = view.findViewById(ViewIds.title_bar_line);
            ImageView title_icon = titleBarLine.findViewById(ViewIds.ic_title);
            title_icon.setVisibility(View.VISIBLE);
            title_icon.setImageResource(DrawableIds.img_cate_shocking);
            // Sizes are given in dp and converted for this screen; at density 2.0, 62 by 26 dp
            // become 124 by 52 px. The params are changed in place and apply on the next layout
            // pass.
            title_icon.getLayoutParams().width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, context.getResources().getDisplayMetrics());
            title_icon.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, context.getResources().getDisplayMetrics());

            ((TextView)titleBarLine.findViewById(ViewIds.tv_title)).setText(data.optString("title"));
            titleBarLine.findViewById(ViewIds.tv_title).setPadding(0, 0, 0, 0);

            ImageView titleMore = view.findViewById(ViewIds.title_more);
            final String linkUrl = data.optString("linkUrl", "");
            if (!"".equals(linkUrl)) {
                titleMore.setVisibility(View.VISIBLE);
                titleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ClickTracker.logClick(v);

                            if (linkUrl.startsWith("app://")) {
                                SchemeManager.getInstance().openUrl(v, linkUrl, Intro.instance);
                            }
                            else {
                                HbComponentManager.getInstance().openAppLink(linkUrl);
                            }
                        }
                        catch (Exception e) {
                            AppLog.logException("CellCtgrDealList", e);
                        }
                    }
                });

                // Same routing as the more button, so a tap anywhere on the title bar behaves
                // alike.
                TouchEffectRelativeLayout titleBarLayout = view.findViewById(ViewIds.title_bar_layout);
                titleBarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ClickTracker.logClick(v);

                            if (linkUrl.startsWith("app://")) {
                                SchemeManager.getInstance().openUrl(v, linkUrl, Intro.instance);
                            }
                            else {
                                HbComponentManager.getInstance().openAppLink(linkUrl);
                            }
                        }
                        catch (Exception e) {
                            AppLog.logException("CellCtgrDealList", e);
                        }
                    }
                });
            }
            else {
                // INVISIBLE keeps the button's space so the title does not shift; no click
                // listeners are attached in this branch.
                titleMore.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e){
            AppLog.logException("CellCtgrDealList", e);
        }
    }
}
