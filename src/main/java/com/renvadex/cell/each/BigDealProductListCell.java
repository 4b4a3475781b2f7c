/*
 * Builds and binds a paged product carousel. The cell's bigDealPrdList array holds one element per
 * page, and each element is an array of up to three product objects. createListCell inflates the
 * cell once and wires three things: a PagerAdapter wrapped in LoopPagerAdapter that builds a
 * three-slot row per page, the arrow buttons, and a page callback that redraws the dot indicator
 * and tracks the page. Page content is read from the CellTag that updateListCell stores on the
 * pager, so that tag must be set before pages are built. fillProductItem fills one product slot
 * and makes it open the product URL on tap.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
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
import com.renvadex.data.DataManager;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BigDealProductListCell {


    /**
     * Entry point for binding one product slot; it only forwards to fillProductItem, which does
     * the work.
     */
    public static  void bindProductItem(final Context context, View view, final JSONObject data, int position) {
        fillProductItem(context, view, data, position);
    }

    /**
     * Reports whether str parses as a double, which decides if discountRate gets the percent
     * label. Example: "30" and "12.5" give true and "30%" gives false. Double.parseDouble also
     * trims surrounding whitespace and accepts forms such as "NaN" or "1e2".
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Fills the views of one slot from a product object and makes the whole slot open its
     * prdDtlUrl on tap. The position argument is only passed to click tracking; the caller
     * computes it as page * 3 + slot.
     */
    public static void fillProductItem(final Context context, View view, final JSONObject data, final int position) {
        String img = data.optString("img");

        GlideImageView glideImageView  = (GlideImageView) view.findViewById(ViewIds.img);
        glideImageView.setDefaultImageResId(DrawableIds.thum_default);
        glideImageView.setImageUrl(DataManager.getInstance().getImageUrl(img));

        TextView tvTitle = (TextView) view.findViewById(ViewIds.tv_title);
        tvTitle.setText(data.optString("prdNm"));

        TextView evtTitle = (TextView) view.findViewById(ViewIds.evtTitle);
        // Badge precedence: discountText wins if present. Otherwise discountRate is shown, with
        // the percent label appended only when it is numeric, so "30" gets the label and "Special"
        // is shown as is. With neither field, the badge is hidden and cleared so a reused view
        // shows no stale text.
        if(!"".equals(data.optString("discountText"))) {
            evtTitle.setVisibility(View.VISIBLE);
            evtTitle.setText(data.optString("discountText"));
        } else if(!"".equals(data.optString("discountRate"))) {
            evtTitle.setVisibility(View.VISIBLE);
            if (isNumeric(data.optString("discountRate"))) {
                evtTitle.setText(data.optString("discountRate") + "% 할인");
            } else {
                evtTitle.setText(data.optString("discountRate"));
            }
        } else {
            evtTitle.setVisibility(View.GONE);
            evtTitle.setText("");
        }

        // The final price view is written only for a non-empty finalPrc; when it is empty the view
        // keeps whatever text it already had.
        String finalPrice = data.optString("finalPrc", "");
        if(!"".equals(finalPrice)) {
            TextView textPrice = (TextView) view.findViewById(ViewIds.tv_price);
            textPrice.setText(finalPrice);
        }

        // optString falls back to the default only when the key is absent, so an explicit empty
        // unitTxt stays empty here.
        String unitTxt = data.optString("unitTxt", "원");

        View llPrice2 = view.findViewById(ViewIds.ll_price2);
        String selPrc = data.optString("selPrc", "");
        if(!"".equals(selPrc)){
            TextView textOrgPrice = view.findViewById(ViewIds.tv_orig_price);
            textOrgPrice.setText(selPrc + unitTxt);

            llPrice2.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the original-price row's space in the layout.
            llPrice2.setVisibility(View.INVISIBLE);
        }

        TextView tvWon =  (TextView) view.findViewById(ViewIds.won);
        tvWon.setText(unitTxt);
        DisplayUtil.setTextById(data.optString("optPrcText", ""), view, ViewIds.priceWonTilt);

        // The listener captures data and position, so it opens the URL of the product bound in
        // this call; exceptions from tracking or navigation are logged rather than propagated.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClickTracker.trackItemClick(view, position);
                    HbComponentManager.getInstance().openUrl(data.optString("prdDtlUrl"));

                } catch (Exception e) {
                    AppLog.logException("CellBigDealProductList", e);
                }
            }
        });
    }

    /**
     * Inflates the carousel cell and wires the pager, arrows and dots once; product content is
     * bound lazily as pages are instantiated. Arrow and dot visibility are decided here from the
     * data passed in, and updateListCell does not change them.
     */
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener cellClickListener) {
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_big_deal_product_list, null, false);

        final AutoSlideViewPager viewPager = (AutoSlideViewPager) convertView.findViewById(ViewIds.viewPager);
        final PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                // One page per element of bigDealPrdList, counted from the data captured at
                // creation; missing data or a missing key gives zero pages.
                if (data != null && data.has("bigDealPrdList")) {
                    return data.optJSONArray("bigDealPrdList").length();
                }
                return 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // Page content comes from the tag that updateListCell puts on the pager, so it
                // reflects the most recently bound data. A missing tag makes the access below
                // throw, and the exception is caught and logged.
                CellCreator.CellTag tag = (CellCreator.CellTag)viewPager.getTag();
                LinearLayout pageView = null;
                try {
                    pageView = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    pageView.setLayoutParams(layoutParams);
                    pageView.setOrientation(LinearLayout.HORIZONTAL);

                    // The element at index position is this page's array of product objects.
                    JSONArray productPageArr = tag.data.optJSONArray("bigDealPrdList").optJSONArray(position);

                    // Three slots are always built. A slot with no product is kept but left
                    // invisible.
                    for(int i = 0; i < 3; i++) {
                        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(LayoutIds.cell_big_deal_product_item, pageView, false);
                        // Global item index for tracking: page 2, slot 1 gives 2 * 3 + 1 = 7.
                        if (productPageArr.optJSONObject(i) != null) {
                            bindProductItem(context, layout, productPageArr.optJSONObject(i), (position * 3) + i);
                        } else {
                            layout.setVisibility(View.INVISIBLE);
                        }
                        layout.setPadding(0,0,0,0);
                        // Slots after the first get a 2dp left gap, which puts two gaps between
                        // the three slots.
                        if(i>0) {
                            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
                            // Inflating with pageView as parent but without attaching gives the
                            // slot LinearLayout params, which is what makes this cast and margin
                            // work.
                            ViewGroup.MarginLayoutParams lp= (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                            lp.leftMargin = margin;
                        }
                        pageView.addView(layout);
                    }

                    // Each page carries its own CellTag holding the cell's data and list position.
                    pageView.setTag(new CellCreator.CellTag(pageView, tag.data, tag.position, 0, 0,0,0));
                    container.addView(pageView);
                } catch (Exception e) {
                    AppLog.logException("CellBigDealProductList", e);
                }
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object view) {
                ((ViewPager) container).removeView((View) view);
            }

        };

        viewPager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {

            @Override
            public void onPageSelected2(int index, boolean manuallyFlipped) {
                try {
                    // centerIndex holds the page count, not a center position; it sizes the dot
                    // row.
                    int centerIndex = data != null && data.has("bigDealPrdList") ? data.optJSONArray("bigDealPrdList").length() : 0;

                    updatePageDots(index, centerIndex, convertView, context);

                    CellCreator.CellTag tag = (CellCreator.CellTag)convertView.getTag();
                    // The modulo maps the selected index into 0..count-1, so index 5 with 3 pages
                    // is tracked as page 2.
                    ClickTracker.trackPageChange(tag , index%pagerAdapter.getCount());
                } catch (Exception e) {
                    AppLog.logException("CellBigDealProductList", e);
                }
            }
        });

        // The pager gets the loop wrapper rather than the raw adapter, and both automatic-slide
        // switches are turned off.
        viewPager.setAdapter(new LoopPagerAdapter(pagerAdapter));
        viewPager.setAutoScrolling(false);
        viewPager.setShouldAutoSlide(false);

        convertView.findViewById(ViewIds.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                // Each arrow logs the click first, then asks the pager to move with smooth
                // scrolling.
                viewPager.setCurrentItem(-1, true);
            }
        });

        convertView.findViewById(ViewIds.right_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                viewPager.setCurrentItem(+1, true);
            }
        });

        // Arrows are shown only when there is more than one page; for zero or one page they are
        // hidden.
        int totalPagerCount = data!= null && data.has("bigDealPrdList") ? data.optJSONArray("bigDealPrdList").length() : 0;

        if(totalPagerCount > 1){
            convertView.findViewById(ViewIds.left_arrow).setVisibility(View.VISIBLE);
            convertView.findViewById(ViewIds.right_arrow).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(ViewIds.left_arrow).setVisibility(View.GONE);
            convertView.findViewById(ViewIds.right_arrow).setVisibility(View.GONE);
        }

        // The dots start with page 0 marked.
        updatePageDots(0, totalPagerCount, convertView, context);
        return convertView;
    }

    /**
     * Rebuilds the indicator on every call, with one dot per page and the dot at itemIndex drawn
     * as on. Example: itemIndex 1 and itemCount 3 give off, on, off, and an itemIndex outside
     * 0..itemCount-1 leaves every dot off. For one page or none, the dots are hidden and the
     * dotLayout height drops from 26dp to 16dp.
     */
    public static void updatePageDots(int itemIndex, int itemCount, View cellView, Context context){

        if(itemCount>1){
            LinearLayout dotContainer = cellView.findViewById(ViewIds.dotContainer);
            // Old dots are removed first; otherwise each page change would append another full row
            // of dots.
            dotContainer.removeAllViews();
            for(int i = 0; i < itemCount; i++){
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(Mobile11stApplication.dp5, 0, 0, 0);
                if(i == itemIndex){
                    imageView.setImageResource(DrawableIds.btn_indicator_on);
                }else{
                    imageView.setImageResource(DrawableIds.btn_indicator_off);
                }
                dotContainer.addView(imageView, params);
            }
            dotContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = cellView.findViewById(ViewIds.dotLayout).getLayoutParams();
            layoutParams.height = (int) LayoutUtil.dpToPx(26, context);
        }else{
            View dotContainer = cellView.findViewById(ViewIds.dotContainer);
            dotContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = cellView.findViewById(ViewIds.dotLayout).getLayoutParams();
            layoutParams.height = (int)LayoutUtil.dpToPx(16, context);
        }

    }

    /**
     * Records the new data and list position in the cell's existing CellTag and shares that same
     * tag object with the pager, where instantiateItem reads it. convertView must already carry a
     * CellTag.
     */
    public static void updateListCell(Context context, JSONObject data, View convertView, int position) {
        AutoSlideViewPager viewPager = (AutoSlideViewPager) convertView.findViewById(ViewIds.viewPager);
        CellCreator.CellTag cellTag = (CellCreator.CellTag) convertView.getTag();
        cellTag.view = convertView;
        cellTag.data = data;
        cellTag.position = position;
        viewPager.setTag(cellTag);
    }

}
