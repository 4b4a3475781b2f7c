/*
 * Shows a looping banner carousel with left and right arrows. createListCell inflates the layout
 * and, when there are items, installs an adapter wrapped in LoopPagerAdapter. That adapter reads
 * its count and pages from the CellTag stored on the pager, not from the data passed in.
 * updateListCell copies the cell's tag onto the pager, refreshes the adapter and restarts auto
 * sliding, so the carousel shows whatever data the last update placed on the pager.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TourSearchBannerCell {

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_tour_search_banner, null, false);

        final JSONArray array = data.optJSONObject("tourSearchBanner").optJSONArray("items");

        // With a null or empty items array, no adapter or arrow listeners are set and the arrows
        // are hidden below.
        if (array != null && array.length() > 0) {

            final AutoSlideViewPager pager = (AutoSlideViewPager) view.findViewById(ViewIds.autoslide_viewpager);

            PagerAdapter adapter = new PagerAdapter() {

                @Override
                public Object instantiateItem(ViewGroup container, int position) {

                    View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_tour_search_banner_item, null);

                    try {
                        CellCreator.CellTag cellTag = (CellCreator.CellTag) pager.getTag();
                        // Each page looks up its item by position in the pager tag's data at the
                        // time the page is created.
                        final JSONObject item = cellTag.data.optJSONObject("tourSearchBanner").optJSONArray("items").optJSONObject(position);

                        if (item != null) {
                            GlideImageView img = (GlideImageView) cellView.findViewById(ViewIds.img);

                            img.setImageUrl(item.optString("lnkBnnrImgUrl"));

                            img.setContentDescription(item.optString("text"));

                            cellView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ClickTracker.trackClick(v);

                                    try {

                                        String linkUrl = item.optString("linkUrl", "");

                                        HbComponentManager.getInstance().openAppLink(linkUrl);

                                    } catch (Exception e) {
                                        AppLog.logException("CellTourSearchBanner", e);
                                    }
                                }
                            });

                            // The page background is extraText parsed as a color; if parsing
                            // throws, the exception is logged and the page is returned without
                            // being added to the container.
                            cellView.setBackgroundColor(Color.parseColor(item.optString("extraText")));

                            container.addView(cellView);
                        }

                    } catch (Exception e) {
                        AppLog.logException("CellTourSearchBanner", e);
                    }

                    return cellView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the page view that instantiateItem returned; isViewFromObject
                    // matches pages by identity because that view is also the page object.
                    try {
                        ((ViewPager) container).removeView((View) object);
                    } catch (Exception e) {
                        AppLog.logException("CellTourSearchBanner", e);
                    }
                }

                @Override
                public int getCount() {

                    // If reading the items from the pager tag throws, the error is logged and a
                    // count of 1 is reported.
                    try {
                        CellCreator.CellTag cellTag = (CellCreator.CellTag) pager.getTag();
                        JSONArray array = cellTag.data.optJSONObject("tourSearchBanner").optJSONArray("items");
                        return array.length();
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                        return 1;
                    }
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };

            pager.setAdapter(new LoopPagerAdapter(adapter));
            // Auto scrolling stays off at creation and is switched on in updateListCell.
            pager.setAutoScrolling(false);

            // 가로 360dp : 세로 64dp 비율을 유지하며 화면 가로 길이에 따라 높이를 정한다.
            float refWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
            float refHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());

            // The height keeps the 64:360 ratio to screen width, and the density factors cancel.
            // Example: a 1080px wide screen gives 64 * 1080 / 360 = 192px.
            pager.getLayoutParams().height = (int) (refHeight * ScreenInfo.shared().getWidthPx() / refWidth);

            View.OnClickListener arrowListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClickTracker.trackClick(v);

                    if (v.getId() == ViewIds.left_arrow) {
                        // The left arrow passes -1 and the right arrow 1 to the pager's
                        // setCurrentItem, with smooth scrolling.
                        pager.setCurrentItem(-1, true);
                    } else {
                        pager.setCurrentItem(1, true);
                    }
                }
            };

            view.findViewById(ViewIds.left_arrow).setOnClickListener(arrowListener);
            view.findViewById(ViewIds.right_arrow).setOnClickListener(arrowListener);
        }

        // The arrows appear only when there is more than one banner.
        if (array != null && array.length() > 1) {

            view.findViewById(ViewIds.left_arrow).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.right_arrow).setVisibility(View.VISIBLE);
        } else {

            view.findViewById(ViewIds.left_arrow).setVisibility(View.GONE);
            view.findViewById(ViewIds.right_arrow).setVisibility(View.GONE);
        }

        return view;
    }

    public static void updateListCell(Context context, JSONObject data, View view, int position) {

        AutoSlideViewPager autoslide_viewpager = (AutoSlideViewPager) view.findViewById(ViewIds.autoslide_viewpager);

        // The tag is set before notifyDataSetChanged because getCount and instantiateItem read
        // their items from it.
        autoslide_viewpager.setTag(view.getTag());
        autoslide_viewpager.getAdapter().notifyDataSetChanged();
        // Each bind stops any running auto slide, then enables auto scrolling and starts it again
        // with 500.
        autoslide_viewpager.stopAutoSlide();
        autoslide_viewpager.setAutoScrolling(true);
        autoslide_viewpager.startAutoSlide(500);
    }
}
