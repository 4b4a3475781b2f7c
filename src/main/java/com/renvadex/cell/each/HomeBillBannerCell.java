/*
 * Builds and binds the home billboard cell from the "homeBillBannerGroup" JSON array: a looping,
 * auto-sliding banner pager with a page counter and arrows, an optional top line banner, and a
 * recommend-service area of icon grids. createListCell picks the standard or tablet builder. Each
 * builder inflates its layout, calls bindTopLineBanner and wires the pager and its click handlers;
 * the tablet builder also binds the type-A service area. updateListCell later stores a
 * CellCreator.CellTag on the all-view layout and calls bindBannerLayout, which fills the type-B
 * icon grid and the top line image. Several click handlers read a CellTag from the cell root or
 * that layout, so they only forward or record sections once such a tag is present. The bottom icon
 * row can be refilled asynchronously: RecommendTabClickListener requests data, and
 * RecommendCategoryCallback passes the result to bindRecommendCategoryItems, which also writes it
 * into the cell's data.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.FontResources;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * [HOME] 빌보드 BANNER GROUP 셀
 */
public abstract class HomeBillBannerCell {
    /**
     * Ten slot view ids for the top icon grid, indexed by item position; the array length caps how
     * many top icons any bind loop fills.
     */
    public static int[] billBannerIconIdsTop = {
            ViewIds.niv_home_billbanner_icon_1_1, ViewIds.niv_home_billbanner_icon_1_2, ViewIds.niv_home_billbanner_icon_1_3, ViewIds.niv_home_billbanner_icon_1_4, ViewIds.niv_home_billbanner_icon_1_5,
            ViewIds.niv_home_billbanner_icon_2_1, ViewIds.niv_home_billbanner_icon_2_2, ViewIds.niv_home_billbanner_icon_2_3, ViewIds.niv_home_billbanner_icon_2_4, ViewIds.niv_home_billbanner_icon_2_5
    };

    /**
     * Eight slot view ids for the bottom icon grid used by bindRecommendCategoryItems; the array
     * length caps the bound items at eight.
     */
    public static int[] billBannerIconIdsBottom = {
            ViewIds.niv_home_billbanner_icon_3_1, ViewIds.niv_home_billbanner_icon_3_2, ViewIds.niv_home_billbanner_icon_3_3, ViewIds.niv_home_billbanner_icon_3_4,
            ViewIds.niv_home_billbanner_icon_4_1, ViewIds.niv_home_billbanner_icon_4_2, ViewIds.niv_home_billbanner_icon_4_3, ViewIds.niv_home_billbanner_icon_4_4
    };

    static public View createListCell(final Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
        View ret = null;
        // The application's debugEnabled flag picks the builder: when set, the tablet variant with
        // its recommend-service area is used; otherwise createBillBanner, which adds a
        // viewRate-weighted start slide.
        if (Mobile11stApplication.debugEnabled)
            ret = HomeBillBannerCell.createTabletBillBanner(context, data, clickListener);
        else
            ret = HomeBillBannerCell.createBillBanner(context, data, clickListener);

        return ret;
    }

    /**
     * Standard builder: inflates the group layout, sizes the pager to half the screen width, binds
     * the top line banner, then wires a looping auto-slide pager whose start slide is chosen by
     * viewRate weights or at random.
     */
    static public View createBillBanner(final Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.cell_home_billbanner_group, null, false);
        ViewGroup.LayoutParams viewPagerParams = view.findViewById(ViewIds.autoslide_viewpager_home_frame).getLayoutParams();

        // The frame height is half the screen width (360/720); a 1080 px wide screen gives 540 px.
        // The pager inside gets the same height so it fills the frame.
        viewPagerParams.height = (int)((360 * ScreenInfo.shared().getWidthPx()) / 720f);
        ViewGroup.LayoutParams viewPagerParams2 = view.findViewById(ViewIds.autoslide_viewpager_home).getLayoutParams();
        viewPagerParams2.height = viewPagerParams.height;

        // Without this array no pager, arrows or counter are wired, and the inflated view is
        // returned with its layout defaults.
        final JSONArray groups = data.optJSONArray("homeBillBannerGroup");
        if (groups != null) {
            bindTopLineBanner(context, view, groups);

            // Slides come from the first group's homeBillBannerList. An absent list is replaced by
            // an empty array, so getCount returns 0 and the start-slide logic below is skipped.
            final JSONArray bannerListData = groups.optJSONObject(0).optJSONArray("homeBillBannerList");
            final JSONArray bannerList = bannerListData != null ? bannerListData : new JSONArray();
            // Inner adapter over the raw slide list; the positions it receives index bannerList
            // directly, and the pager sees it only through the LoopPagerAdapter wrapper below.
            final PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return bannerList.length();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // The identity check works because instantiateItem returns the very view it
                    // inflated as the page key.
                    return view == object;
                }

                // Removes the page view that instantiateItem added; the cast assumes the container
                // is a ViewPager.
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    ((ViewPager) container).removeView((View) object);
                }

                @Override
                public Object instantiateItem(final ViewGroup container, int position) {
                    View view = inflater.inflate(LayoutIds.layout_billbanner_item, null);

                    JSONObject bannerHolder = bannerList.optJSONObject(position);
                    final JSONObject banner = bannerHolder.optJSONObject("homeBillBanner");
                    // An entry without homeBillBanner gets no image, click handler or addView; the
                    // bare inflated view is still returned as its key.
                    if (banner != null) {
                        GlideImageView image = (GlideImageView) view.findViewById(ViewIds.niv_billbanner_item_img);
                        image.setImageUrl(banner.optString("lnkBnnrImgUrl"));
                        image.setTag(image.getId(), banner.optString("dispObjLnkUrl"));

                        float templateWidth = 360; // dp 단위
                        float templateHeight = 180; // dp 단위
                        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, templateWidth, context.getResources().getDisplayMetrics());
                        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, templateHeight, context.getResources().getDisplayMetrics());
                        // Both dp values scale by the same density, so the ratio stays 180/360 =
                        // 0.5: a 1080 px screen gives an image height of 540 px, which matches the
                        // frame height set above.
                        int calcHeight = (int)(ScreenInfo.shared().getWidthPx() * height / width);
                        ViewGroup.LayoutParams params = image.getLayoutParams();
                        params.height = calcHeight;

                        view.setContentDescription(banner.optString("dispObjNm"));
                        // Tapping a slide logs the click first, then opens the trimmed link
                        // through HbComponentManager; an exception while opening is logged instead
                        // of reaching the click dispatcher.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickTracker.trackClick(view);
                                try {
                                    String dispObjLnkUrl = banner.optString("dispObjLnkUrl");
                                    if (dispObjLnkUrl != null) {
                                        dispObjLnkUrl = dispObjLnkUrl.trim();
                                        HbComponentManager.getInstance().openUrl(dispObjLnkUrl);
                                    }
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });

                        // Adding the view here is what lets destroyItem remove it again later.
                        container.addView(view);
                    }

                    return view;
                }
            };

            groups.optJSONObject(0).optJSONObject("clickCodeInfo");
            final JSONArray viewRate = groups.optJSONObject(0).optJSONArray("viewRate");
            // The pager talks only to the wrapper; the random fallback below is taken modulo the
            // wrapper's count, while viewRate indexes follow bannerList.
            final PagerAdapter adapter = new LoopPagerAdapter(pagerAdapter);
            final AutoSlideViewPager pager = (AutoSlideViewPager) view.findViewById(ViewIds.autoslide_viewpager_home);
            // setCurrentItem further down needs the adapter in place, so this call must come
            // before it.
            pager.setAdapter(adapter);
            pager.setScrollTime(4000);
            pager.startAutoSlide(4000);
            int startPos = -1;
            // With no pages no start position is set, and the pager stays where it starts.
            if ( adapter.getCount() > 0) {
                int vRateCnt = 0;
                if (viewRate != null) {
                    vRateCnt = viewRate.length();

                }

                int bannerListCnt = bannerList.length();

                // viewRate 비율에 따라 시작 배너 선택, 없으면 임의 위치
                if (viewRate != null && vRateCnt == bannerListCnt &&
                     vRateCnt > 0 ) {

                    // Weighted pick: baseNumber is a value from 0.0 to 99.9 in steps of 0.1, and
                    // the loop adds rates until the running total reaches it. With rates 50, 30,
                    // 20 and baseNumber 62.3 the totals are 50 and then 80, so startPos becomes 1.
                    // Rates apply only when their count equals the banner count, and a missing
                    // rate string counts as 0.
                    float totalViewRate = 0f;
                    float baseNumber = random.nextInt(1000) / 10f;

                    for (int i = 0; i < vRateCnt; i++ ) {
                        totalViewRate += Float.parseFloat(viewRate.optString(i, "0"));
                        // If the rates add up to less than baseNumber, no index is picked and
                        // startPos stays -1 for the fallback below.
                        if ( totalViewRate >= baseNumber) {
                            startPos = i;
                            break;
                        }
                    }
                }
                // The fallback takes nextInt(100) modulo the page count, e.g. 57 % 3 = 2, so the
                // index falls within 0 to count-1.
                if(startPos == -1) startPos = (random.nextInt(100) % adapter.getCount());

                // false jumps without animation, so the first slide shown is the chosen one.
                pager.setCurrentItem(startPos, false);
            }

            // Each arrow writes its tracking log before moving the pager, then passes -1 or 1 to
            // the pager's setCurrentItem with animation.
            view.findViewById(ViewIds.iv_home_billbanner_left_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.trackClickLog(view, new TrackingLog(
                            "click.homebillboard.banner_prev",
                            Log20BodyField.BTN_NAME,
                            "\uc774\uc804"));
                    pager.setCurrentItem(-1, true);
                }
            });
            view.findViewById(ViewIds.iv_home_billbanner_right_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.trackClickLog(view, new TrackingLog(
                            "click.homebillboard.banner_next",
                            Log20BodyField.BTN_NAME,
                            "\ub2e4\uc74c"));
                    pager.setCurrentItem(1, true);
                }
            });
            // Runs on each page selection. It rebuilds the counter as "n / total", e.g. position 2
            // of 5 gives "3 / 5", updates the pager's accessibility text from that slide's
            // dispObjNm and logs a page view with the cell root's tag. The try also covers a slide
            // without homeBillBanner, whose lookup then fails.
            pager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {
                @Override
                public void onPageSelected2(int position, boolean verticalScroll) {
                    try {
                        TextView pageTV = (TextView) view.findViewById(ViewIds.tv_home_billbanner_page);
                        String curPage = Integer.toString(position + 1);
                        String viewCount = curPage + " / " + bannerList.length();
                        SpannableStringBuilder str = new SpannableStringBuilder(viewCount);
                        // The span over the first curPage.length() characters bolds only the
                        // current number, e.g. "12" in "12 / 15".
                        str.setSpan(new StyleSpan(Typeface.BOLD), 0, curPage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pageTV.setText(str);
                        pager.setContentDescription(bannerList.optJSONObject(position).optJSONObject("homeBillBanner").optString("dispObjNm"));
                        ClickTracker.trackPageView((CellCreator.CellTag) view.getTag(),position);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });

            // Sets the counter at build time from the pager's current item, in the same
            // bold-number format as the selection callback.
            TextView pageTV = (TextView) view.findViewById(ViewIds.tv_home_billbanner_page);
            // getCurrentItem divides by the real page count, so an empty list shows 0.
            String curPage = String.valueOf(bannerList.length() > 0 ? pager.getCurrentItem() + 1 : 0);
            String viewCount = curPage + " / " + bannerList.length();
            SpannableStringBuilder str = new SpannableStringBuilder(viewCount);
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, curPage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageTV.setText(str);

            // The all-view tap logs first, then forwards to clickListener.
            view.findViewById(ViewIds.tv_home_billbanner_all_view_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.trackClickLog(v, new TrackingLog(
                                "click.homebillboard.banner_more",
                                Log20BodyField.BTN_NAME,
                                "\uc804\uccb4\ubcf4\uae30"));
                        // The tag is the one updateListCell stores on this layout; without it the
                        // tap is only logged. clickListener receives index 0 and this view's id.
                        CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                        if (tag != null) {
                            clickListener.onCellClick(tag, 0, v.getId());
                        }
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
        }



        return view;
    }

    /**
     * One shared generator feeds both the weighted pick and the fallback start slide in
     * createBillBanner.
     */
    public static final SecureRandom random = new SecureRandom();

    /**
     * Tablet variant: it uses the same slide adapter, but each image is half the screen width
     * minus a 12 dp margin. No start slide is chosen, the counter starts at "1", the arrows log
     * with position codes, and the recommend-service area is bound at the end.
     */
    static public View createTabletBillBanner(final Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.cell_home_billbanner_group_tablet, null, false);

        final JSONArray groups = data.optJSONArray("homeBillBannerGroup");
        if (groups != null) {
            bindTopLineBanner(context, view, groups);

            // Unlike createBillBanner, a missing list stays null; getCount guards against it, and
            // the pager block below is skipped entirely.
            final JSONArray bannerList = groups.optJSONObject(0).optJSONArray("homeBillBannerList");
            PagerAdapter pagerAdapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    // Guard for the missing list, which this variant keeps as null.
                    if (bannerList == null) {
                        return 0;
                    }

                    return bannerList.length();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    ((ViewPager) container).removeView((View) object);
                }

                @Override
                public Object instantiateItem(final ViewGroup container, int position) {
                    View view = inflater.inflate(LayoutIds.layout_billbanner_item, null);

                    JSONObject bannerHolder = bannerList.optJSONObject(position);
                    final JSONObject banner = bannerHolder.optJSONObject("homeBillBanner");
                    if (banner != null) {
                        GlideImageView image = (GlideImageView) view.findViewById(ViewIds.niv_billbanner_item_img);
                        image.setImageUrl(banner.optString("lnkBnnrImgUrl"));
                        image.setTag(image.getId(), banner.optString("dispObjLnkUrl"));

                        float margin = 12;

                        margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, context.getResources().getDisplayMetrics());
                        // Example: a 1600 px screen at density 2 gives a margin of 24 px, a width
                        // of 800 - 24 = 776 px and a height of 388 px, which keeps the image at
                        // 2:1.
                        int width = (int)(ScreenInfo.shared().getWidthPx() / 2 - margin);
                        int height = (int)((float)width / 2);

                        ViewGroup.LayoutParams params = image.getLayoutParams();
                        params.width = width;
                        params.height = height;

                        view.setContentDescription(banner.optString("dispObjNm"));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickTracker.trackClick(view);
                                try {
                                    String dispObjLnkUrl = banner.optString("dispObjLnkUrl");
                                    if (dispObjLnkUrl != null) {
                                        dispObjLnkUrl = dispObjLnkUrl.trim();
                                        HbComponentManager.getInstance().openUrl(dispObjLnkUrl);
                                    }
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });

                        container.addView(view);
                    }

                    return view;
                }
            };

            // Without a slide list the pager gets no adapter, the arrows get no handlers and the
            // counter keeps its layout text.
            if (bannerList != null) {
                PagerAdapter adapter = new LoopPagerAdapter(pagerAdapter);
                final AutoSlideViewPager pager = (AutoSlideViewPager) view.findViewById(ViewIds.autoslide_viewpager_home);
                pager.setAdapter(adapter);
                pager.setScrollTime(4000);
                pager.startAutoSlide(4000);

                groups.optJSONObject(0).optJSONObject("clickCodeInfo");

                // The tablet arrows log through trackClickPosition with fixed position codes
                // instead of named tracking logs, then move the pager as in the standard variant.
                view.findViewById(ViewIds.iv_home_billbanner_left_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackClickPosition(view, -4);
                        pager.setCurrentItem(-1, true);
                    }
                });
                view.findViewById(ViewIds.iv_home_billbanner_right_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackClickPosition(view, -5);
                        pager.setCurrentItem(1, true);
                    }
                });
                // Same counter format as createBillBanner. Here the accessibility text is set only
                // when the slide has homeBillBanner, and no page view is logged.
                pager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {
                    @Override
                    public void onPageSelected2(int position, boolean verticalScroll) {
                        TextView pageTV = (TextView) view.findViewById(ViewIds.tv_home_billbanner_page);
                        String curPage = Integer.toString(position + 1);
                        String viewCount = curPage + " / " + bannerList.length();
                        SpannableStringBuilder str = new SpannableStringBuilder(viewCount);
                        str.setSpan(new StyleSpan(Typeface.BOLD), 0, curPage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pageTV.setText(str);
                        JSONObject selectedBanner = bannerList.optJSONObject(position).optJSONObject("homeBillBanner");
                        if (selectedBanner != null) pager.setContentDescription(selectedBanner.optString("dispObjNm"));
                    }
                });

                // The first counter value is fixed at "1" because this variant picks no start
                // slide.
                TextView pageTV = (TextView) view.findViewById(ViewIds.tv_home_billbanner_page);
                String curPage = "1";
                String viewCount = curPage + " / " + bannerList.length();
                SpannableStringBuilder str = new SpannableStringBuilder(viewCount);
                str.setSpan(new StyleSpan(Typeface.BOLD), 0, curPage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pageTV.setText(str);

                // Logs with the generic click tracker, then forwards as the standard variant does
                // when a CellTag is present.
                view.findViewById(ViewIds.tv_home_billbanner_all_view_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try {
                            CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                            if (tag != null) {
                                clickListener.onCellClick(tag, 0, v.getId());
                            }
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }
                });
            }
        }


        // Runs whether or not groups was present, after the pager setup.
        bindRecommendService(context, view, groups);

        return view;
    }

    /**
     * Rebinding step for an existing cell. It stores a CellTag built from the cell and its data,
     * with every index -1, on the all-view layout so that its tap can forward. It then binds the
     * type-B service area and the top line banner.
     */
    static public void updateListCell(Context context, JSONObject data, View cell, int position) {
        cell.findViewById(ViewIds.tv_home_billbanner_all_view_layout).setTag(new CellCreator.CellTag(cell, data, -1, -1, -1, -1, -1));
        bindBannerLayout(context, data, cell);
    }



    /**
     * Binds the type-A recommend area: shows that layout and hides type-B, finds the
     * recommendServiceArea list, and sets the two tab titles. It wires the left tab inline and the
     * right tab through RecommendTabClickListener. It fills up to ten top icons from the first
     * entry's items and the bottom icons from the second entry's gender-specific list. Everything
     * runs in one try, so a failure partway leaves earlier bindings in place and is logged.
     */
    static public void bindRecommendService(Context context, View view, JSONArray groups) {
        try {
            final int serviceGroupIndex = 4;
            final JSONArray groupName = groups;
            final Context localcontext = context;

            view.findViewById(ViewIds.cell_home_dynamic_service_layout).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.cell_home_dynamic_service_layout_type_b).setVisibility(View.GONE);
            JSONArray recommendServiceGroup = null;
            int len = groupName.length();
            // Scans the groups for the name recommendServiceArea and stops at the first match.
            for(int i=0;i<len;i++) {
                if("recommendServiceArea".equals(groupName.optJSONObject(i).optString("groupName"))) {
                    recommendServiceGroup = groupName.optJSONObject(serviceGroupIndex).optJSONArray("recommendServiceArea");
                    break;
                }
            }
            final JSONArray recommendService = recommendServiceGroup;
            // The icon menu is shown up front and hidden again only when no list is found and
            // debug mode is off.
            view.findViewById(ViewIds.ll_home_billbanner_icon_menu).setVisibility(View.VISIBLE);
            if (recommendService != null) {
                View dynamicServiceLeft = view.findViewById(ViewIds.dynamicServiceLeft);
                View dynamicServiceRight = view.findViewById(ViewIds.dynamicServiceRight);
                TextView dynamicTextLeft = dynamicServiceLeft.findViewById(ViewIds.dynamicServiceLeftText);
                TextView dynamicTextRight = dynamicServiceRight.findViewById(ViewIds.dynamicServiceRightText);

                try {
                    // 고딕font 설정
                    Typeface gothic = ResourcesCompat.getFont(context, FontResources.renvadex_gothic);
                    dynamicTextLeft.setTypeface(gothic, Typeface.NORMAL);
                    dynamicTextRight.setTypeface(gothic, Typeface.NORMAL);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }

                // Two list entries are used: entry 0 gives the left tab title and top icons, and
                // entry 1 gives the right tab title, its API URL and the bottom icons.
                dynamicTextLeft.setText(recommendService.optJSONObject(0).optString("title"));
                dynamicTextRight.setText(recommendService.optJSONObject(1).optString("title"));

                // The left-tab tap mirrors RecommendTabClickListener: the left tab turns white
                // with dark text, the right turns grey, and panel 1 is shown while panel 2 is
                // hidden. It makes no network request.
                dynamicServiceLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ClickTracker.trackClickLog(v, new TrackingLog(
                                    "click.recommend_tab.tab",
                                    Log20BodyField.BTN_NAME,
                                    "\ucd94\ucc9c\uc11c\ube44\uc2a4"));

                            dynamicServiceLeft.setBackgroundColor(Color.parseColor("#ffffff"));
                            TextView dynamicTextLeft = dynamicServiceLeft.findViewById(ViewIds.dynamicServiceLeftText);
                            dynamicTextLeft.setTextColor(Color.parseColor("#333333"));
                            dynamicServiceRight.setBackgroundColor(Color.parseColor("#fafafafa"));
                            TextView dynamicTextRight = dynamicServiceRight.findViewById(ViewIds.dynamicServiceRightText);
                            dynamicTextRight.setTextColor(Color.parseColor("#999999"));
                            view.findViewById(ViewIds.recommendService_1).setVisibility(View.VISIBLE);
                            view.findViewById(ViewIds.recommendService_2).setVisibility(View.GONE);
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }
                });
                String apiurl = recommendService.optJSONObject(1).optString("apiUrl");
                // The listener keeps both tabs, the cell root, the URL and the context, so that
                // its callback can later rebind the bottom icons into this same view.
                RecommendTabClickListener recommendTabClickListener = new RecommendTabClickListener(dynamicServiceLeft, dynamicServiceRight, view, apiurl, localcontext);
                dynamicServiceRight.setOnClickListener(recommendTabClickListener);

                JSONArray subCategory = recommendService.optJSONObject(0).optJSONArray("items");
                // The loop stops at whichever is smaller, the item count or the ten top slots.
                // With 12 items only the first 10 are bound; with 3 items slots 4 to 10 keep their
                // layout state. Null items are skipped but still use up their slot index.
                int max = billBannerIconIdsTop.length;
                int cnt = subCategory.length();
                for (int i = 0; i < cnt && i < max; i++) {
                    JSONObject holder = subCategory.optJSONObject(i);
                    if (holder != null) {
                        int id = billBannerIconIdsTop[i];
                        View recommendServiceLayout = view.findViewById(ViewIds.cell_home_dynamic_service_layout);
                        View v = recommendServiceLayout.findViewById(id);
                        GlideImageView niv = (GlideImageView) v.findViewById(ViewIds.niv_home_billbanner_icon);
                        niv.setDefaultImageResId(DrawableIds.thum_default_small);
                        niv.setImageUrl(holder.optString("lnkBnnrImgUrl"));
                        niv.setContentDescription(holder.optString("dispObjNm"));
                        TextView textView = v.findViewById(ViewIds.niv_home_billbanner_text);
                        textView.setText(holder.optString("dispObjNm"));
                        // The item JSON is stored under the view's own id, so the click handler
                        // can read it back through getTag(getId()).
                        v.setTag(v.getId(), holder);

                        // Copy of the loop index for the listener, recorded as the tapped icon's
                        // section index.
                        final int finalI = i;
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                try {
                                    // Records which icon was tapped in the cell root's CellTag
                                    // before tracking. This try is separate, so a missing tag does
                                    // not stop the navigation in the second one.
                                    CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                                    cellTag.sectionIndex = finalI;
                                    ClickTracker.trackClickPosition(clickedView, -8);
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                                try {
                                    JSONObject tag = (JSONObject) clickedView.getTag(clickedView.getId());
                                    if (tag != null) {
                                        String dispObjLnkUrl = tag.optString("dispObjLnkUrl");
                                        // Only a non-empty link is opened.
                                        if(StringUtil.isNotEmpty(dispObjLnkUrl)) {
                                            HbComponentManager.getInstance().openUrl(dispObjLnkUrl);
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });
                    }

                }

                // getDeviceType picks the bottom list: "M" gives maleItems, "F" gives femaleItems,
                // and anything else, null included, gives totalItems.
                String gender = LockScreenInstance.getInstance().getDeviceType();
                String itemsName = "totalItems";
                if("M".equals(gender)){
                    itemsName = "maleItems";
                }
                else if("F".equals(gender)){
                    itemsName = "femaleItems";
                }

                subCategory = recommendService.optJSONObject(1).optJSONArray(itemsName);

                // The first bottom icons come from this cached list; a later right-tab tap can
                // replace them with API results through the same method.
                bindRecommendCategoryItems(context, view, subCategory);
            } else {
                // In debug mode the icon menu stays visible even when there is no recommend list.
                if(!Mobile11stApplication.debugEnabled) {
                    view.findViewById(ViewIds.ll_home_billbanner_icon_menu).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Type-B variant used by bindBannerLayout: it shows the type-B layout, hides type-A and binds
     * only the top icon grid from the first entry's items. There are no tabs, no bottom icons and
     * no API request.
     */
    static public void bindRecommendServiceTypeB(Context context, View view, JSONArray groups) {
        try {
            final int serviceGroupIndex = 4;
            final JSONArray groupName = groups;

            view.findViewById(ViewIds.cell_home_dynamic_service_layout).setVisibility(View.GONE);
            view.findViewById(ViewIds.cell_home_dynamic_service_layout_type_b).setVisibility(View.VISIBLE);
            JSONArray recommendServiceGroup = null;
            int len = groupName.length();
            for (int i = 0; i < len; i++) {
                if ("recommendServiceArea".equals(groupName.optJSONObject(i).optString("groupName"))) {
                    recommendServiceGroup = groupName.optJSONObject(serviceGroupIndex).optJSONArray("recommendServiceArea");
                    break;
                }
            }
            final JSONArray recommendService = recommendServiceGroup;

            // As in bindRecommendService, the menu is hidden again only when no list is found and
            // debug mode is off.
            view.findViewById(ViewIds.ll_home_billbanner_icon_menu).setVisibility(View.VISIBLE);
            if (recommendService != null) {

                JSONArray subCategory = recommendService.optJSONObject(0).optJSONArray("items");
                int max = billBannerIconIdsTop.length;
                int cnt = subCategory.length();
                for (int i = 0; i < cnt && i < max; i++) {
                    JSONObject holder = subCategory.optJSONObject(i);
                    if (holder != null) {
                        int id = billBannerIconIdsTop[i];
                        // Slots are looked up inside the type-B layout, so the shared slot ids
                        // resolve to that layout's copies rather than the type-A ones.
                        View recommendServiceLayout = view.findViewById(ViewIds.cell_home_dynamic_service_layout_type_b);
                        View v = recommendServiceLayout.findViewById(id);

                        GlideImageView niv = (GlideImageView) v.findViewById(ViewIds.niv_home_billbanner_icon);
                        niv.setDefaultImageResId(DrawableIds.thum_default_small);
                        niv.setImageUrl(holder.optString("lnkBnnrImgUrl"));
                        niv.setContentDescription(holder.optString("dispObjNm"));
                        TextView textView = v.findViewById(ViewIds.niv_home_billbanner_text);
                        textView.setText(holder.optString("dispObjNm"));

                        v.setTag(v.getId(), holder);

                        final int finalI = i;
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                try {
                                    CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                                    cellTag.sectionIndex = finalI;
                                    ClickTracker.trackClickPosition(clickedView, -8);
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                                try {
                                    JSONObject tag = (JSONObject) clickedView.getTag(clickedView.getId());
                                    if (tag != null) {
                                        String dispObjLnkUrl = tag.optString("dispObjLnkUrl");
                                        if(StringUtil.isNotEmpty(dispObjLnkUrl)) {
                                            HbComponentManager.getInstance().openUrl(dispObjLnkUrl);
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });
                    }

                }

            } else {
                if(!Mobile11stApplication.debugEnabled) {
                    view.findViewById(ViewIds.ll_home_billbanner_icon_menu).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Entry point that RecommendCategoryCallback uses to push API results into the cell.
     */
    public static void applyRecommendItems(Context context, View view, JSONArray mabItem) {
        bindRecommendCategoryItems(context, view, mabItem);
    }

    /**
     * Binds up to eight bottom icons. It first stores the array in the cell data at
     * homeBillBannerGroup[4].recommendServiceArea[1].mabItems, so the root view's CellTag carries
     * the latest items. The root must carry a CellTag and that path must exist; otherwise the
     * exception is caught and no icons are bound. A null array does nothing.
     */
    public static void bindRecommendCategoryItems(Context context, View view, JSONArray mabItem) {
        try {
            if (mabItem != null) {
                // putOpt below changes tag.data in place, and the same tag object is then set back
                // on the root.
                CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                JSONObject data = tag.data;
                // 받은 항목을 셀 데이터에 저장
                data.optJSONArray("homeBillBannerGroup").optJSONObject(4).optJSONArray("recommendServiceArea").optJSONObject(1).putOpt("mabItems", mabItem);
                tag.data = data;
                view.setTag(tag);
                int max = billBannerIconIdsBottom.length;
                int cnt = mabItem.length();
                for (int i = 0; i < cnt && i < max; i++) {
                    JSONObject holder = mabItem.optJSONObject(i);
                    if (holder != null) {
                        int id = billBannerIconIdsBottom[i];
                        // Slots are searched anywhere under the given view, so it must be the cell
                        // root that holds the bottom slots.
                        View v = view.findViewById(id);
                        GlideImageView niv = (GlideImageView) v.findViewById(ViewIds.niv_home_billbanner_icon);
                        niv.setDefaultImageResId(DrawableIds.thum_default_small);
                        niv.setImageUrl(holder.optString("lnkBnnrImgUrl"));
                        niv.setContentDescription(holder.optString("dispObjNm"));
                        TextView textView = v.findViewById(ViewIds.niv_home_billbanner_text);
                        textView.setText(holder.optString("dispObjNm"));
                        v.setTag(v.getId(), holder);

                        final int finalI = i;
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                try {
                                    CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                                    cellTag.sectionIndex = finalI;
                                    // The named click is logged first. Then the tracker's base
                                    // params are copied from its current log, and the log body's
                                    // tracking code is set to recommendCategory.
                                    ClickTracker.trackNamedClick("recommend_category", clickedView, -9);

                                    TrackerManager.getInstance().setBaseParams(TrackerManager.getInstance().getCurrentLog().getParams());
                                    TrackerManager.getInstance().getLogBody().setTrackingCode("recommendCategory");
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                                try {
                                    JSONObject tag = (JSONObject) clickedView.getTag(clickedView.getId());
                                    if (tag != null) {
                                        String dispObjLnkUrl = tag.optString("dispObjLnkUrl");
                                        if (StringUtil.isNotEmpty(dispObjLnkUrl)) {
                                            HbComponentManager.getInstance().openUrl(dispObjLnkUrl);
                                        }
                                        // After the link is opened, a non-empty clickLogUrl is
                                        // reported through AccessLogger. Both steps share one try,
                                        // so an exception while opening also skips the access log.
                                        String clickLogUrl = tag.optString("clickLogUrl");
                                        if (StringUtil.isNotEmpty(clickLogUrl)){
                                            AccessLogger.getInstance().logUrl(context, clickLogUrl);
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Binds the type-B services, then the top line banner image and background from the
     * homeTopLineBanner group. The parent layout is hidden outside debug mode; it is set visible
     * only in debug mode when the group exists.
     */
    static public void bindBannerLayout(Context context, JSONObject data, View view) {
        JSONArray groups = data.optJSONArray("homeBillBannerGroup");
        try {
            bindRecommendServiceTypeB(context, view, groups);

            final String GROUPNAME_TOP_LINE_BANNER = "homeTopLineBanner";
            JSONObject topLineInfo = null;
            int len = groups.length();
            for(int i=0;i<len;i++) {
                String groupName = groups.optJSONObject(i).optString("groupName");
                if(GROUPNAME_TOP_LINE_BANNER.equals(groupName)) {
                    topLineInfo = groups.optJSONObject(i).optJSONObject("homeTopLineBanner");
                    break;
                }
            }

            // Without the group the method returns early and leaves the image and background
            // untouched.
            if (topLineInfo == null) {
                if(!Mobile11stApplication.debugEnabled) {
                    view.findViewById(ViewIds.homeLinebannerParentLayout).setVisibility(View.GONE);
                }
                return;
            } else {
                if (!Mobile11stApplication.debugEnabled) {
                    view.findViewById(ViewIds.homeLinebannerParentLayout).setVisibility(View.GONE);
                } else {
                    view.findViewById(ViewIds.homeLinebannerParentLayout).setVisibility(View.VISIBLE);
                }
                // The image is looked up inside homeLinebannerLayout under the generic img id.
                final View topLineLayout = (view.findViewById(ViewIds.homeLinebannerLayout)).findViewById(ViewIds.img);
                GlideImageView niv = (GlideImageView) topLineLayout;
                niv.setImageUrl(topLineInfo.optString("lnkBnnrImgUrl"));

                try {
                    // The background comes from extraText: "#ff5500" is parsed and applied, and a
                    // value without "#", such as "red", gives white. A value with "#" that
                    // parseColor rejects throws and falls back to white in the catch.
                    String color = topLineInfo.optString("extraText");
                    if(color != null) {
                        if(color.contains("#"))
                            view.findViewById(ViewIds.homeLinebannerLayout).setBackgroundColor(Color.parseColor(color));
                        else
                            view.findViewById(ViewIds.homeLinebannerLayout).setBackgroundColor(Color.WHITE);
                    } else {
                        view.findViewById(ViewIds.homeLinebannerLayout).setBackgroundColor(Color.WHITE);
                    }

                } catch (Exception e) {
                    AppLog.logThrowable(e);
                    view.findViewById(ViewIds.homeLinebannerLayout).setBackgroundColor(Color.WHITE);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Called from both builders. It wires the top line banner's tap to open its link as an app
     * link and sets the banner background once the image finishes loading. It needs a group named
     * homeTopLineBanner.
     */
    public static void bindTopLineBanner(final Context context, final View view, final JSONArray groups) {
        try {
            final String GROUPNAME_TOP_LINE_BANNER = "homeTopLineBanner";
            JSONObject topLineInfo = null;
            int len = groups.length();
            for(int i=0;i<len;i++) {
                String groupName = groups.optJSONObject(i).optString("groupName");
                if(GROUPNAME_TOP_LINE_BANNER.equals(groupName)) {
                    topLineInfo = groups.optJSONObject(i).optJSONObject("homeTopLineBanner");
                    break;
                }
            }
            final JSONObject topLineBanner = topLineInfo;
            // Without the group the method returns early, so the banner gets no tap handler and no
            // colour callback.
            if (topLineInfo == null) return ;
            // Opens dispObjLnkUrl through openAppLink, unlike the slides and icons, which use
            // openUrl; failures are logged under a fixed tag.
            view.findViewById(ViewIds.homeLinebannerLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.trackClick(view);
                    try {
                        String webUrl = topLineBanner.optString("dispObjLnkUrl");
                        HbComponentManager.getInstance().openAppLink(webUrl);
                    } catch (Exception e) {
                        AppLog.logException("CellHomeBillBannerGroup",e);
                    }
                }
            });

            final View topLineLayout = view.findViewById(ViewIds.img);
            GlideImageView niv = (GlideImageView) topLineLayout;

            // The colour is applied in the load-complete callback, with the same extraText rule as
            // bindBannerLayout.
            niv.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
                @Override
                public void onComplete(GlideImageView imageView, int originalWidth, int originalHeight) {
                    try {
                        String color = topLineBanner.optString("extraText");
                        if(color != null) {
                            if(color.contains("#"))
                                view.findViewById(ViewIds.homeLinebannerLayout).setBackgroundColor(Color.parseColor(color));
                            else
                                view.findViewById(ViewIds.homeLinebannerLayout).setBackgroundColor(Color.WHITE);
                        } else {
                            view.findViewById(ViewIds.homeLinebannerLayout).setBackgroundColor(Color.WHITE);
                        }

                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                        view.findViewById(ViewIds.homeLinebannerLayout).setBackgroundColor(Color.WHITE);
                    }
                }
            });

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

} // class
