/*
 * Builds and refreshes a list cell with a promotional title banner above a horizontally swiping
 * pager of product cards, all driven by the JSON object under "bannerProductTypeB". createListCell
 * inflates the layout once, wraps a BannerPagerAdapter in a LoopPagerAdapter, sizes the pager and
 * hooks page-selection tracking. updateListCell must come after it on the same view, because it
 * fetches that adapter pair back from the pager, hands it the "items" array and jumps to page 50.
 * BannerPagerAdapter then inflates one card per page and binds it from the item at the page
 * position modulo the item count.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.NumberFormatUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.LoopPagerAdapter;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 프로모션 배너 + 상품리스트 Cell
 *
 */
public abstract class BannerProductTypeBCell {

    public static List cachedCells = new ArrayList();
    public static final SecureRandom secureRandom = new SecureRandom();

    public static void clearCachedCells() {
        cachedCells.clear();
    }

    /**
     * Returns the inflated view even when setup throws, so the caller always gets a view, possibly
     * with no pager adapter attached.
     */
    public static View createListCell(final Context context, final JSONObject jo, final CellCreator.CellClickListener listener) {

        final View rootView = LayoutInflater.from(context).inflate(LayoutIds.cell_banner_product_type_b, null, false);

        try {

            // The real adapter starts with no items (zero pages); updateListCell supplies them
            // later through the same instance.
            final BannerPagerAdapter adapter = new BannerPagerAdapter(context);

            LoopPagerAdapter pagerAdapter = new LoopPagerAdapter(adapter);
            final ViewPager viewPager = rootView.findViewById(ViewIds.swipe_banner_product_list);
            viewPager.setAdapter(pagerAdapter);
            // With 34dp side padding and clipToPadding off, the neighbouring pages stay visible in
            // the padding on both sides of the current page.
            final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, rootView.getResources().getDisplayMetrics());
            viewPager.setClipToPadding(false);
            viewPager.setPadding(pageMargin, 0, pageMargin, 0);
            // Pager height is the thumbnail height from bindItemView plus 62dp for the text rows.
            // For example, a thumbnail width of 600px gives 600 / 2 = 300px plus 62dp.
            viewPager.getLayoutParams().height = ((ScreenInfo.shared()
                    .getWidthPx() - Mobile11stApplication.dp72 + Mobile11stApplication.dp8) / 2) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, context.getResources().getDisplayMetrics());

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Reduces the pager position modulo the real item count before tracking, so
                    // position 53 with 5 items is reported as index 3; the count check avoids a
                    // division by zero while no items are set.
                    try {
                        if (adapter.getCount() > 0) {
                            ClickTracker.trackPageSelected((CellCreator.CellTag) rootView.getTag(), position % adapter.getCount());
                        }
                    } catch (Exception e) {
                        AppLog.logException("CellBannerProductTypeB", e);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            return rootView;

        }catch(Exception e) {
            AppLog.logException("CellBannerProductTypeB", e);
        }

        return rootView;
    }

    public static void updateListCell(final Context context, final JSONObject jo, final View rootView, final int position) {

        try {
            // If the key is missing this is null and the next call throws; the outer catch logs it
            // and the whole update is skipped.
            final JSONObject bannerObject = jo.optJSONObject("bannerProductTypeB");

            //배경색
            final String bgColor = bannerObject.optString("bgColor");
            final View bannerProductLayout = rootView.findViewById(ViewIds.banner_product_layout);
            // Color.parseColor throws on a malformed colour string, which also lands in the outer
            // catch and leaves the rest of the cell unbound.
            if(StringUtil.isNotEmpty(bgColor)) {
                bannerProductLayout.setBackgroundColor( Color.parseColor(bgColor) );
            } else {
                bannerProductLayout.setBackgroundColor( Color.parseColor("#e3f5f6"));
            }


            //배너
            GlideImageView titleBanner = (GlideImageView) rootView.findViewById(ViewIds.title_banner);
            titleBanner.setImageUrl(bannerObject.optString("lnkBnnrImgUrl"));

            // The banner defaults to 300dp by 80dp. When half the screen width is at least 300dp,
            // it widens to the screen width minus 160dp and keeps the 300:80 ratio. For example,
            // at 1px per dp on a 720px screen, 360 >= 300, so the width is 560 and the height is
            // 560 * 80 / 300 = 149 after the int cast.
            float dimenMaxRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, rootView.getResources().getDisplayMetrics());
            float dimenImgMinRightPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, rootView.getResources().getDisplayMetrics());
            float dimenTitleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, rootView.getResources().getDisplayMetrics());

            int viewWidth;
            int viewHeigt;

            viewWidth = (int) dimenMaxRight;
            viewHeigt = (int) dimenTitleHeight;

            if (ScreenInfo.shared().getWidthPx() / 2 >= dimenMaxRight) {
                viewWidth = (int) (ScreenInfo.shared().getWidthPx() - dimenImgMinRightPadding);
                viewHeigt = (int) ((viewWidth * dimenTitleHeight) / dimenMaxRight);
            }

            titleBanner.getLayoutParams().width = viewWidth;
            titleBanner.getLayoutParams().height = viewHeigt;

            //타이틀 배너 링크
            if(StringUtil.isNotEmpty(bannerObject.optString("linkUrl"))) {

                rootView.findViewById(ViewIds.img_title_landing).setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.banner_product_title_area).setClickable(true);
                rootView.findViewById(ViewIds.banner_product_title_area).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try {
                            String url = bannerObject.optString("linkUrl", "");
                            HbComponentManager.getInstance().openAppLink(url);
                        } catch (Exception e) {
                            AppLog.logException("CellBannerProductTypeB", e);
                        }
                    }
                });

            } else {

                rootView.findViewById(ViewIds.banner_product_title_area).setClickable(false);
                rootView.findViewById(ViewIds.banner_product_title_area).setOnClickListener(null);
                rootView.findViewById(ViewIds.img_title_landing).setVisibility(View.GONE);

            }
            rootView.findViewById(ViewIds.banner_product_title_area).setContentDescription(bannerObject.optString("title"));

            ViewPager viewPager = rootView.findViewById(ViewIds.swipe_banner_product_list);

            // These casts rely on rootView having been built by createListCell; any other view
            // fails here and is only logged.
            LoopPagerAdapter loopAdapter = (LoopPagerAdapter)viewPager.getAdapter();
            BannerPagerAdapter adapter = (BannerPagerAdapter)loopAdapter.getRealAdapter();
            // Setting the same adapter again makes the ViewPager drop the pages it already built
            // before the new items are bound.
            viewPager.setAdapter(loopAdapter);
            adapter.setItems(bannerObject.optJSONArray("items"));
            adapter.notifyDataSetChanged();
            // Starts at page 50 without animation; the page tracker reduces it to 50 % count, for
            // example 0 with 5 items or 2 with 3 items.
            viewPager.setCurrentItem(50, false);

        } catch (Exception e) {
            AppLog.logException("CellBannerProductTypeB", e);
        }

    }


    /**
     * Holds the raw JSON array of product items and turns each pager position into one inflated
     * card view.
     */
    public static class BannerPagerAdapter extends PagerAdapter {
        public Context context;
        public JSONArray items;

        public BannerPagerAdapter(Context context) {
            this.context = context;
        }

        public void setItems(JSONArray items) {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            // Before setItems is called, or when "items" is absent, the pager has no pages.
            if(items == null) return 0;

            return items.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {

                // Inflated without a parent and then added to the container by hand, because
                // ViewPager expects instantiateItem to attach the view it returns.
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.cell_banner_product_type_b_item, null);
                container.addView(itemView);
                bindItemView(itemView, position);
                return itemView;

            }catch(Exception e) {
                AppLog.logException("CellBannerProductTypeB", e);
                // On failure null is returned as the page object, so no view matches it in
                // isViewFromObject.
                return null;
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            try {
                // The container is cast to ViewPager; any other container type is only logged and
                // the view stays attached.
                ViewPager viewPager = (ViewPager) container;
                View view = (View) object;
                viewPager.removeView(view);
            } catch (Exception e) {
                AppLog.logException("CellBannerProductTypeB", e);
            }

        }


        public void bindItemView(View itemView, final int viewpagerPosition) {
            try {


                if (items != null) {
                    // The modulo maps any page position back into the array range, for example
                    // position 7 with 3 items binds item 1. An empty array makes this a division
                    // by zero, which the outer catch logs, leaving the card blank.
                    final int position = viewpagerPosition % items.length();
                    final JSONObject item = items.optJSONObject(position);

                    if(item != null) {

                        //썸네일
                        GlideImageView thumbnail = (GlideImageView) itemView.findViewById(ViewIds.iv_thumbnail);
                        final String imgUrl = item.optString("imgUrl");
                        thumbnail.setImageUrl(imgUrl);
                        thumbnail.setDefaultImageResId(DrawableIds.thum_default);

                        // The thumbnail is a 2:1 box sized from the screen width, the same width
                        // that createListCell uses for the pager height.
                        int thumbWidth = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp72 + Mobile11stApplication.dp8;
                        int thumbHeight = thumbWidth / 2;

                        thumbnail.getLayoutParams().width = thumbWidth;
                        thumbnail.getLayoutParams().height = thumbHeight;

                        //상품명
                        final TextView tvTitle = itemView.findViewById(ViewIds.tv_title);

                        // A non-empty extraText replaces the product name both on screen and in
                        // the accessibility description.
                        String extraText = item.optString("extraText", "");
                        if (StringUtil.isNotEmpty(extraText)) {
                            tvTitle.setText(extraText);
                            itemView.setContentDescription(extraText);
                        } else {
                            tvTitle.setText(item.optString("prdNm", ""));
                            itemView.setContentDescription(item.optString("prdNm", ""));
                        }

                        //할인율
                        final String discountTxt = item.optString("discountText", "");
                        if (StringUtil.isNotEmpty(discountTxt)) {
                            ((TextView) itemView.findViewById(ViewIds.tv_discount)).setText(discountTxt);
                            // The percent sign is shown only when the discount text is numeric, so
                            // free-form text such as a label appears without it.
                            if (NumberFormatUtil.isNumeric(discountTxt)) {
                                itemView.findViewById(ViewIds.tv_percent).setVisibility(View.VISIBLE);
                            } else {
                                itemView.findViewById(ViewIds.tv_percent).setVisibility(View.GONE);
                            }
                            itemView.findViewById(ViewIds.tv_discount_layout).setVisibility(View.VISIBLE);
                        } else {
                            itemView.findViewById(ViewIds.tv_discount_layout).setVisibility(View.GONE);
                        }

                        //구매가
                        String finalDscPrc = item.optString("finalDscPrc", "");
                        // Separators are added only to plain numeric strings; a value that already
                        // contains a comma, such as "12,900", is shown as it arrives.
                        if (!finalDscPrc.contains(",")) {
                            if (NumberFormatUtil.isNumeric(finalDscPrc)) {
                                finalDscPrc = CellCreator.addThousandsSeparators(finalDscPrc);
                            }
                        }
                        ((TextView) itemView.findViewById(ViewIds.tv_price)).setText(finalDscPrc);
                        ((TextView) itemView.findViewById(ViewIds.tv_price_won)).setText(item.optString("unitTxt", ""));

                        //원가
                        String selPrc = item.optString("selPrc", "");
                        if (!selPrc.contains(",")) {
                            if (NumberFormatUtil.isNumeric(selPrc)) {
                                selPrc = CellCreator.addThousandsSeparators(selPrc);
                            }
                        }

                        // Both prices went through the same formatting, so an original price equal
                        // to the final price is hidden instead of being shown as a strike-through
                        // duplicate.
                        if (!finalDscPrc.equals(selPrc)) {
                            ((TextView) itemView.findViewById(ViewIds.tv_discount_price)).setText(selPrc);
                            ((TextView) itemView.findViewById(ViewIds.tv_discount_price)).setContentDescription("원가 " + selPrc);
                            ((TextView) itemView.findViewById(ViewIds.tv_discount_price_won)).setText(item.optString("unitTxt", ""));
                            itemView.findViewById(ViewIds.tv_discount_price).setVisibility(View.VISIBLE);
                            itemView.findViewById(ViewIds.tv_discount_price_won).setVisibility(View.VISIBLE);
                        } else {
                            itemView.findViewById(ViewIds.tv_discount_price).setVisibility(View.GONE);
                            itemView.findViewById(ViewIds.tv_discount_price_won).setVisibility(View.GONE);
                        }

                        //옵션가격 표시
                        String optPriceStr = item.optString("optPrcText", "");
                        DisplayUtil.setTextById(optPriceStr, itemView, ViewIds.priceWonTilt);

                        //판매량
                        String selQty = item.optString("selQty", "0");
                        if (!selQty.contains(",")) {
                            if (NumberFormatUtil.isNumeric(selQty)) {
                                selQty = CellCreator.addThousandsSeparators(selQty);
                            }
                        }

                        String sales_count;
                        // The comparison with "0" runs after the separator step. A missing
                        // dealPrdYn counts as "Y", so only an explicit "N" forces the label.
                        if ("0".equals(selQty) || "N".equals(item.optString("dealPrdYn", "Y"))) {
                            sales_count = "추천상품";
                            ((TextView) itemView.findViewById(ViewIds.tv_sales_count)).setText(sales_count);
                        } else {
                            if (NumberFormatUtil.isNumeric(selQty)) {
                                selQty = NumberFormatUtil.formatNumber(selQty);
                            }
                            // Rental items read as applications and all others as purchases,
                            // appended directly to the formatted quantity.
                            sales_count = "Y".equals(item.optString("rentalPrdYn")) ? "개 신청" : "개 구매";
                            ((TextView) itemView.findViewById(ViewIds.tv_sales_count)).setText(selQty + sales_count);
                        }

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tracks the real item index, not the pager position; an empty or
                                // missing linkUrl tracks the click but opens nothing.
                                ClickTracker.trackItemClick(v, position);
                                try {
                                    String linkUrl = item.optString("linkUrl", "");
                                    if (StringUtil.isNotEmpty(linkUrl)) {
                                        HbComponentManager.getInstance().openUrl(linkUrl);
                                    }
                                } catch (Exception e) {
                                    AppLog.logException("CellBannerProductTypeB", e);
                                }
                            }
                        });

                    }
                }


            }catch(Exception e) {
                AppLog.logException("CellBannerProductTypeB", e);
            }
        }

    }


}
