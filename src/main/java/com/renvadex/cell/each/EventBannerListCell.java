/*
 * Builds a list cell with a header title and a swipeable strip of event banners from the
 * "fashionEventBannerList" array, plus one indicator dot per banner. createListCell inflates the
 * layout and wraps a PagerAdapter over the array in a LoopPagerAdapter. It then sizes the pager
 * from the screen width and registers a page callback that redraws the dots through drawDots and
 * reports the page to ClickTracker. Auto sliding is switched off, so pages change only when the
 * user swipes. updateListCell does nothing, so a cell keeps the data it was created with.
 */
package com.renvadex.cell.each;

import android.content.Context;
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
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EventBannerListCell {
    /**
     * Rebuilds the dot row from scratch on each call: every dot is recreated, and the one whose
     * index equals position gets the "on" image. For example, position 2 with itemCnt 4 gives off,
     * off, on, off, and a position outside 0..itemCnt-1 leaves every dot off. With zero or one
     * item the dot layout is made INVISIBLE, which hides it but keeps its space.
     */
    public static void drawDots(int position, int itemCnt, View convertView, Context context) {
        View dotLayout = convertView.findViewById(ViewIds.dotLayout);
        if(itemCnt > 1) {
            LinearLayout dotContainer = convertView.findViewById(ViewIds.dotContainer);
            // Cleared first so that repeated calls on the same convertView replace the dots from
            // earlier pages instead of adding to them.
            dotContainer.removeAllViews();

            for(int i = 0; i < itemCnt; i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each dot gets a left margin of dp5 pixels and no other margin.
                lp.setMargins(Mobile11stApplication.dp5,0,0,0);
                if(i == position) {
                    dot.setImageResource(DrawableIds.btn_indicator_on);
                } else {
                    dot.setImageResource(DrawableIds.btn_indicator_off);
                }
                dotContainer.addView(dot, lp);
            }
            dotLayout.setVisibility(View.VISIBLE);
        } else {
            dotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Left empty, so a reused view keeps the banners, title and callbacks bound by createListCell.
     */
    public static void updateListCell(final Context context, JSONObject cellData, View convertView, int position) {

    }
    /**
     * Inflates a new cell with no parent, fills the optional header title and, only when the
     * banner array is non-empty, sets up the pager; listener is not used. Page tracking needs a
     * CellCreator.CellTag as the returned view's tag, because the page callback casts getTag() to
     * that type.
     */
    public static View createListCell(final Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {

        LayoutInflater li = LayoutInflater.from(context);
        final View convertView = li.inflate(LayoutIds.cell_event_banner_list, null, false);

        JSONObject header = cellData.optJSONObject("header");
        // Without a header or with an empty title, the title view keeps its text from the layout.
        if(header != null && !"".equals(header.optString("title"))) {
            TextView tvTitle = convertView.findViewById(ViewIds.title);
            tvTitle.setText(header.optString("title"));
        }

        // Stays 0 when the array is missing or empty, so the drawDots call at the end hides the
        // dots.
        final int itemCnt;

        final JSONArray bannerArr = cellData.optJSONArray("fashionEventBannerList");
        if(bannerArr != null && bannerArr.length() > 0) {
            itemCnt = bannerArr.length();
            PagerAdapter pa = new PagerAdapter() {
                @Override
                public int getCount() {
                    return bannerArr.length();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    LayoutInflater li = LayoutInflater.from(context);
                    // Each call inflates a new page view; destroyItem removes it from the pager
                    // again.
                    View view = li.inflate(LayoutIds.cell_event_banner_item, null);

                    try {
                        final JSONObject banner =  bannerArr.optJSONObject(position);
                        // A null entry yields a view that is returned without being added to the
                        // container.
                        if(banner!=null) {
                            GlideImageView niv_billbanner_item_img = view.findViewById(ViewIds.niv_billbanner_item_img);
                            // The image URL, placeholder and content description all come from the
                            // banner object at this page position.
                            niv_billbanner_item_img.setImageUrl(banner.optString("lnkBnnrImgUrl"));
                            niv_billbanner_item_img.setDefaultImageResId(DrawableIds.thum_default);
                            niv_billbanner_item_img.setContentDescription(banner.optString("dispObjNm"));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickTracker.trackClick(v);
                                    try {
                                        // An empty or missing link still records the click, but no
                                        // URL is opened.
                                        String dispObjLnkUrl = banner.optString("dispObjLnkUrl", "");
                                        if(!"".equals(dispObjLnkUrl)){
                                            HbComponentManager.getInstance().openUrl(dispObjLnkUrl);
                                        }
                                    } catch (Exception e) {
                                        AppLog.logException("CellEventBannerList", e);
                                    }
                                }
                            });

                            // The view is added only after binding, so a page whose binding throws
                            // is logged and returned detached.
                            container.addView(view);
                        }
                    } catch (Exception e) {
                        AppLog.logException("CellEventBannerList", e);
                    }
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int i, Object object) {
                    try {
                        ((ViewPager) container).removeView((View) object);
                    } catch (Exception e) {
                        AppLog.logException("CellEventBannerList", e);
                    }
                }
            };

            LoopPagerAdapter lpa = new LoopPagerAdapter(pa);
            AutoSlideViewPager autoSlideViewPager = convertView.findViewById(ViewIds.autoslide_viewpager);
            autoSlideViewPager.setAdapter(lpa);
            autoSlideViewPager.setAutoScrolling(false);
            autoSlideViewPager.setShouldAutoSlide(false);
            // The pager height keeps a 328:164 ratio, that is 2:1, against the screen width minus
            // 32dp. For example, on a 1080px wide screen at density 3, desiredImgWidth is 1080 -
            // 96 = 984, and the height is 984 * 492 / 984 = 492px.
            float width = LayoutUtil.dpToPx(328.0F, context);
            float height = LayoutUtil.dpToPx(164.0F, context);
            float desiredImgWidth = ScreenInfo.shared().getWidthPx() - LayoutUtil.dpToPx(32.0F, context);
            autoSlideViewPager.getLayoutParams().height = (int) ((desiredImgWidth * height) / width);

            autoSlideViewPager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {
                @Override
                public void onPageSelected2(int i, boolean b) {
                    try {
                        // Pager positions are reduced modulo the banner count first; for example,
                        // position 7 with 3 banners lights dot 1 and reports page 1. An exception
                        // from the tag cast is logged.
                        drawDots(i % bannerArr.length(), bannerArr.length(), convertView, context);
                        ClickTracker.trackPageSelected((CellCreator.CellTag)convertView.getTag(), i % pa.getCount());
                    } catch (Exception ex) {
                        AppLog.logException("CellEventBannerList", ex);
                    }
                }
            });
            // cellRoot is made visible only on this branch, so without banners it keeps the
            // visibility set in the layout.
            convertView.findViewById(ViewIds.cellRoot).setVisibility(View.VISIBLE);
        } else {
            itemCnt = 0;
        }
        // Shows the first dot as selected for the opening page, or hides the row when there are
        // fewer than two banners.
        drawDots(0, itemCnt, convertView, context);

        return convertView;
    }
}
