/*
 * Renders a titled, swipeable carousel of image cards with dot indicators and prev/next arrows.
 * createListCell only inflates the layout. On each call, updateListCell builds a fresh
 * PagerAdapter over the nowTrend items, wraps it in LoopPagerAdapter and attaches it to an
 * AutoSlideViewPager with auto-scrolling turned off. Page changes drive click tracking and
 * updateDotIndicators, and arrow taps log a tracking entry before moving the pager. Tracking reads
 * a CellTag from the cell's root view tag, which is read here but set elsewhere.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NowTrendCell {

    /**
     * Ten dot views in all; an item beyond the tenth has no dot of its own.
     */
    public static int[] dotIndicatorIds = new int[]{
            ViewIds.iv_dot_01,
            ViewIds.iv_dot_02,
            ViewIds.iv_dot_03,
            ViewIds.iv_dot_04,
            ViewIds.iv_dot_05,
            ViewIds.iv_dot_06,
            ViewIds.iv_dot_07,
            ViewIds.iv_dot_08,
            ViewIds.iv_dot_09,
            ViewIds.iv_dot_10
    };

    /**
     * remainder is the index of the lit dot. For itemLength 3 and remainder 1, dots 0 and 2 are
     * off, dot 1 is on and dots 3 to 9 are hidden. With itemLength 0 or 1 every dot is hidden,
     * since a single page gets no indicator.
     */
    public static void updateDotIndicators(View view, int remainder, int itemLength) {
        for (int j = 0; j < dotIndicatorIds.length; j++) {
            if (!(j >= itemLength) && itemLength > 1) {
                if (remainder == j) {
                    ((ImageView) view.findViewById(dotIndicatorIds[j])).setImageResource(DrawableIds.btn_indicator_on);
                } else {
                    ((ImageView) view.findViewById(dotIndicatorIds[j])).setImageResource(DrawableIds.btn_indicator_off);
                }
                view.findViewById(dotIndicatorIds[j]).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(dotIndicatorIds[j]).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflation only; the pager, dots and arrows stay unbound until updateListCell runs.
     */
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener cellClickListener) {
        View cell;

        cell = LayoutInflater.from(context).inflate(LayoutIds.cell_now_trend, null, false);

        return cell;
    }

    public static void updateListCell(final Context context, final JSONObject data, final View view, final int position) {
        // Expects a nowTrend object. The "" default turns a missing title into an empty string,
        // which is exactly what the icon check below compares against.
        final JSONObject nowTrend = data.optJSONObject("nowTrend");
        final String title = nowTrend.optString("title", "");
        ((TextView)view.findViewById(ViewIds.tv_top_title)).setText(title);
        ImageView scrollHelpIcon = (ImageView) view.findViewById(ViewIds.iv_finger);
        // The finger icon is hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // header.
        if ("".equals(title))
            scrollHelpIcon.setVisibility(View.INVISIBLE);
        else
            scrollHelpIcon.setVisibility(View.VISIBLE);
        final JSONArray items = nowTrend.optJSONArray("items");
        // With no items, the pager, dots and arrow listeners from any earlier bind are left as
        // they were; only the arrow visibility further down is updated.
        if (items != null && items.length() > 0){
            PagerAdapter mPagerAdapter = new PagerAdapter() {

                public int getCount() {
                    return items.length();
                }

                // Pages are matched by identity because instantiateItem returns the child view
                // itself as the page key.
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {

                    // A failed removal is logged instead of propagating out of the pager's
                    // teardown.
                    try {
                        ((ViewPager) container).removeView((View) object);
                    } catch(Exception e) {
                        AppLog.logException("CellNowTrend", e);
                    }

                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // A new child view is inflated for every page instantiation; nothing is reused
                    // between pages.
                    View child = LayoutInflater.from(context).inflate(LayoutIds.cell_now_trend_item, null);
                    try {
                        final JSONObject item = items.optJSONObject(position);
                        // A null item returns the inflated child without adding it to the
                        // container, so no view is displayed for that page.
                        if(item != null) {
                            GlideImageView imageView = (GlideImageView) child.findViewById(ViewIds.niv_billbanner_item_img);
                            imageView.setImageUrl(item.optString("img"));
                            imageView.setDefaultImageResId(DrawableIds.thum_default);

                            TextView textView = (TextView) child.findViewById(ViewIds.tv_bottom_text);
                            String itemText = item.optString("text", "");
                            textView.setText(itemText);

                            child.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickTracker.trackClick(v);
                                    try {
                                        String linkUrl = item.optString("url", "");
                                        // A missing or empty url leaves the tap as tracking only.
                                        if (!"".equals(linkUrl)) {
                                            String clickTrcCd = item.optString("clickTrcCd");
                                            HbComponentManager.getInstance().openUrl(linkUrl);
                                        }
                                    } catch (Exception e) {
                                        AppLog.logException("CellNowTrend", e);
                                    }
                                }
                            });
                            container.addView(child);
                            return child;
                        }
                    } catch (Exception e) {
                        AppLog.logException("CellNowTrend", e);
                    }

                    return child;
                }
            };

            // The raw adapter is wrapped, and adapter.getCount() below is the wrapper's count,
            // used as the modulus for the tracked page position.
            final LoopPagerAdapter adapter = new LoopPagerAdapter(mPagerAdapter);

            final AutoSlideViewPager viewPager = (AutoSlideViewPager)view.findViewById(ViewIds.autoslide_viewpager);
            viewPager.setAdapter(adapter);
            viewPager.setAutoScrolling(false);

            // Both reference sizes are in dp and scaled by the same display density, so only their
            // 1:2 ratio affects the result.
            final float REF_CARD_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360,
                    context.getResources().getDisplayMetrics());
            final float REF_CARD_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
                    context.getResources().getDisplayMetrics());

            // The pager height is half the screen width; on a 1080 px wide screen the pager is 540
            // px tall.
            viewPager.getLayoutParams().height = (int)((REF_CARD_HEIGHT * ScreenInfo.shared().getWidthPx()) / REF_CARD_WIDTH);

            viewPager.setOnPageChangeCb( new AutoSlideViewPager.PageSelectedCallback() {
                @Override
                public void onPageSelected2(int position, boolean userTouched) {
                    try {
                        ClickTracker.trackPageSelected((CellTag) view.getTag(), position % adapter.getCount());

                        // The raw pager position is passed as remainder, so a dot lights only when
                        // that position equals one of the dot indices.
                        updateDotIndicators(view, position, items.length());
                    } catch(Exception e) {
                        AppLog.logException("CellNowTrend", e);
                    }
                }
            });

            // Lights dot 0 before any page change has been reported.
            updateDotIndicators(view, 0, items.length());

            // cellRoot is made visible only when there is at least one item.
            view.findViewById(ViewIds.cellRoot).setVisibility(View.VISIBLE);

            // 좌측 화살표
            view.findViewById(ViewIds.left_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View prev) {

                    // 버튼 클릭 시 클릭 로그 전송
                    CellTag cellTag = (CellTag)view.getTag();
                    // The click log carries the suffix "_prev" and the cell position from the
                    // CellTag; the right-arrow handler does the same with "_next".
                    final TrackingLog trackingLog = new TrackingLog(cellTag.data, "_prev", cellTag.position, -1);
                    ClickTracker.trackClickLog(prev, trackingLog);

                    viewPager.setCurrentItem(-1, true);
                }
            });

            // 우측 화살표
            view.findViewById(ViewIds.right_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View next) {

                    // 버튼 클릭 시 클릭 로그 전송
                    CellTag cellTag = (CellTag)view.getTag();
                    final TrackingLog trackingLog = new TrackingLog(cellTag.data, "_next", cellTag.position, -1);
                    ClickTracker.trackClickLog(next, trackingLog);

                    viewPager.setCurrentItem(1, true);
                }
            });

        }

        // Arrows appear only for two or more items; a single item, an empty list or a missing list
        // hides both.
        if(items != null && items.length() > 1) {
            view.findViewById(ViewIds.left_arrow).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.right_arrow).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.left_arrow).setVisibility(View.GONE);
            view.findViewById(ViewIds.right_arrow).setVisibility(View.GONE);
        }

    }

}
