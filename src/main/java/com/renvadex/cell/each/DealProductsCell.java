/*
 * Builds and fills a list cell that shows deal products in a horizontal pager, with an optional
 * "more" link and page indicator dots. createListCell inflates the layout and writes the column
 * count, image size and text width into shared static fields, then grows the pager height to fit.
 * updateListCell binds a JSON record to the cell and calls setupPager, whose adapter builds one
 * page for each group of columnCount items and reads those static fields. createListCell must
 * therefore run before any pager setup. The current page is saved into the data as PAGER_POSITION
 * and restored on the next bind.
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

import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCaptionBinder;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.util.AppLog;
import com.renvadex.util.CellBinder;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.data.DataManager;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DealProductsCell {

    /**
     * Shared by every cell of this kind: 4 when the debug flag is set, otherwise 2. It must be set
     * by createListCell before setupPager runs, because the page-count formulas divide by it and
     * updateListCell uses it to cut the item list.
     */
    public static int columnCount;
    /**
     * Side length in pixels of each square product image. The adapter applies it to every image
     * frame.
     */
    public static int imageSize;
    /**
     * Width in pixels passed to DisplayUtil.wrapText for each product title.
     */
    public static int textWidth;
    /**
     * Child view ids of one page, in column order. The adapter indexes this array by column, so it
     * covers at most four columns.
     */
    public static final int[] productViewIds = {ViewIds.product01, ViewIds.product02, ViewIds.product03, ViewIds.product04};

    public static int getImageSize() {
        return imageSize;
    }

    public static int getColumnCount() {
        return columnCount;
    }

    /**
     * Inflates the cell, recomputes the shared sizes from the screen width and wires the "more"
     * click. The data passed here is captured by that listener and is also put in the initial tag.
     */
    public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener listener) {
        // Pager height in the layout is built around a 152dp image. Only the amount by which
        // imageSize exceeds this is added below.
        int defaultHeight = PuiUtil.dpToPx(152);
        View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_deal_products, null, false);

        if(Mobile11stApplication.debugEnabled){
            columnCount = 4;
        }
        else{
            columnCount = 2;
        }
        // Each column's share of the screen, minus dp14 on both sides.
        imageSize = (ScreenInfo.shared().getWidthPx() / columnCount) - (Mobile11stApplication.dp14 * 2);
        textWidth = (ScreenInfo.shared().getWidthPx() / columnCount) - Mobile11stApplication.dp56;
        View pagerFrame = cell.findViewById(ViewIds.viewPager);
        // Example: on a 1440px-wide screen with 2 columns and dp14 = 42px, imageSize = 720 - 84 =
        // 636px. If 152dp is 456px, the pager grows by 180px.
        if(imageSize > defaultHeight){
            // This changes the inflated layout params in place, so the growth happens once for
            // each newly created cell.
            pagerFrame.getLayoutParams().height += imageSize - defaultHeight;
        }

        // Reserves room for the option row when at least one item carries optionInfo.
        if(hasOptionInfo(data)){
            pagerFrame.getLayoutParams().height += Mobile11stApplication.dp2 + Mobile11stApplication.dp13;
        }

        View.OnClickListener moreButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateListCell stores the cell's CellTag on moreLayout, so this tag holds the
                // currently bound data.
                CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();

                if (cellTag == null || cellTag.data == null) return;

                JSONObject more = cellTag.data.optJSONObject("more");

                String linkUrl = more.optString("linkUrl");

                if (StringUtil.isNotEmpty(linkUrl) == true) {
                    try {
                        // PL1 is read from the data captured in createListCell and added to the
                        // tracking payload before the click is logged.
                        more.put("PL1", data.optInt("PL1"));
                        ClickTracker.trackClick(v, new TrackingLog(more));
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }

                    // Runs even when tracking throws, because that exception is caught and logged
                    // just above.
                    HbComponentManager.getInstance().openAppLink(linkUrl);
                }
            }
        };

        View moreLayout = cell.findViewById(ViewIds.moreLayout);
        moreLayout.setOnClickListener(moreButtonListener);

        // updateListCell later overwrites this tag's view, data and position instead of creating a
        // new tag.
        cell.setTag(new CellCreator.CellTag(cell, data, 0, 0, 0, 0, 0));

        return cell;
    }

    public static int[] getProductViewIds() {
        return productViewIds;
    }

    public static int getTextWidth() {
        return textWidth;
    }

    public static void bindDealIcon(View itemView, JSONObject product) {
        // bind deal icon
        setDealIconVisible(itemView, product);
    }

    /**
     * Returns true as soon as one item has an optionInfo key. It returns false for an empty array.
     * If items is missing or an entry is not an object, the exception is logged and the method
     * returns false.
     */
    public static boolean hasOptionInfo(JSONObject data) {
        JSONArray items = null;

        try{
            items = data.getJSONArray("items");
            for(int i=0; i< items.length(); i++){
                JSONObject item = items.getJSONObject(i);
                if(item.has("optionInfo"))
                    return true;
            }
        }
        catch(Exception e){
            AppLog.logThrowable(e);
        }

        return false;
    }

    /**
     * Matches "Y" case-insensitively. Any other value, or a missing key, hides the icon.
     */
    public static void setDealIconVisible(View productView, JSONObject data) {
        String isDeal = data.optString("dealPrdYN");
        if("Y".equalsIgnoreCase(isDeal)){
            productView.findViewById(ViewIds.deal_icon).setVisibility(View.VISIBLE);
        }
        else{
            productView.findViewById(ViewIds.deal_icon).setVisibility(View.GONE);
        }
    }

    /**
     * With null or empty items the pager is hidden and the method returns before setting an
     * adapter or indicator. Otherwise the adapter and listeners close over the given items, data
     * and cell.
     */
    public static void setupPager(final Context context, final View cell, final JSONObject data, final JSONArray items) {
        ViewPager pager = cell.findViewById(ViewIds.viewPager);

        if (items == null || items.length() <= 0) {
            pager.setVisibility(View.GONE);

            return;
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object obj) {
                // Each page object is the LinearLayout returned by instantiateItem, so identity
                // comparison is enough.
                return view == obj;
            }

            @Override
            public int getCount() {
                // Rounded up, so a partial last page is shown, e.g. 3 items at 2 columns give 2
                // pages. onPageSelected and the final indicator call repeat this formula, so they
                // must change with it.
                return Math.max((items.length() + DealProductsCell.getColumnCount() - 1) / DealProductsCell.getColumnCount(), 1);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The tablet content layout pairs with the 4-column setting chosen under the same
                // debug flag.
                LinearLayout contentParent;
                if(Mobile11stApplication.debugEnabled){
                    contentParent = (LinearLayout) LayoutInflater.from(context).
                            inflate(LayoutIds.cell_search_deal_products_content_tablet, null);
                }
                else {
                    contentParent = (LinearLayout) LayoutInflater.from(context).
                            inflate(LayoutIds.cell_search_deal_products_content, null);
                }

                try {
                    // Fills slot i of this page from item columnCount * position + i. Example:
                    // with 2 columns, page 1 shows items 2 and 3. With only 3 items, slot 1 of
                    // that page stays invisible.
                    for (int i = 0; i < DealProductsCell.getColumnCount(); i++) {
                        View product = contentParent.findViewById(DealProductsCell.getProductViewIds()[i]);

                        int index = (DealProductsCell.getColumnCount() * position + i);
                        if (items.length() > index) {
                            JSONObject obj = items.optJSONObject(index);

                            product.setVisibility(View.VISIBLE);
                            // The product's JSON object is stored on its view so the click
                            // listener below can read it back.
                            product.setTag(obj);

                            TextView textView = product.findViewById(ViewIds.prdNm);
                            TextView priceView = product.findViewById(ViewIds.price);
                            View imageFrame = product.findViewById(ViewIds.imgFrame);
                            GlideImageView imageView = product.findViewById(ViewIds.img);

                            textView.setVisibility(View.VISIBLE);
                            textView.setText(obj.optString("title"));
                            // Fits the title to the width computed in createListCell.
                            DisplayUtil.wrapText(textView, DealProductsCell.getTextWidth());
                            priceView.setText(obj.optString("finalPrc"));
                            DisplayUtil.setTextById(obj.optString("optPrcText"), product, ViewIds.priceWonTilt);

                            // Uses unitTxt when the item has it, otherwise a fixed default unit
                            // label.
                            if(obj.has("unitTxt")){
                                TextView wonTextView = product.findViewById(ViewIds.won);
                                wonTextView.setText(obj.optString("unitTxt"));
                            }
                            else{
                                TextView wonTextView = product.findViewById(ViewIds.won);
                                wonTextView.setText("원");
                            }

                            if ("Y".equals(obj.optString("adultProduct"))) {
                                // exclude adult product images
                                product.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);

                            } else {
                                product.findViewById(ViewIds.img19).setVisibility(View.GONE);

                                // Rewrites the size token in the image URL before DataManager
                                // resolves it.
                                String imageUrl = obj.optString("imageUrl").replace("450x450", "300x300");
                                imageView.setDefaultImageResId(DrawableIds.thum_default);
                                imageView.setImageUrl(DataManager.shared().resolveImageUrl(imageUrl));
                            }

                            // 할인 가격 표시
                            int screenWidthPx = ScreenInfo.shared().getWidthPx();
                            // Width given to the discount-price binder: half the screen minus
                            // 21dp, or a quarter in the 4-column debug case. Example: 1080px at 3x
                            // density gives 540 - 63 = 477px.
                            screenWidthPx = screenWidthPx/2 - PuiUtil.dpToPx(21);
                            if(Mobile11stApplication.debugEnabled){
                                screenWidthPx = ScreenInfo.shared().getWidthPx();
                                screenWidthPx = screenWidthPx/4 - PuiUtil.dpToPx(21);
                            }

                            CellBinder.bindDiscountPriceStatic(product, obj, screenWidthPx);

                            // 마켓딜 아이콘 표시
                            DealProductsCell.bindDealIcon(product, obj);

                            // 판매종료 표시
                            ProductGridCell3.applySoldOutVisibility(product, ViewIds.img_sold_out, data);

                            CellBinder.bindOptionInfoStatic(obj, product);

                            // 좋아요 설정
                            if(obj.has("likeBtn")) {
                                ViewGroup likeLayer = product.findViewById(ViewIds.likeLayer);
                                ImageView likeIcon = likeLayer.findViewById(ViewIds.likeIcon);
                                JSONObject likeInfo = obj.optJSONObject("likeBtn");
                                SearchProductCellHelper.setLikeState(likeLayer, likeIcon, likeInfo.optString("likeYn"), false);
                                // The tag carries this product's JSON so the click handler checks
                                // likeBtn on the data bound to the view.
                                likeLayer.setTag(new CellCreator.CellTag(product, obj, 0, 0, 0, 0, 0));
                                likeLayer.setVisibility(View.VISIBLE);

                                likeLayer.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View aView) {
                                        try {
                                            CellCreator.CellTag tag = (CellCreator.CellTag) aView.getTag();
                                            if (tag == null || tag.data == null || tag.data.has("likeBtn") == false) {
                                                return;
                                            }

                                            JSONObject likeInfo = tag.data.optJSONObject("likeBtn");
                                            // The layer's selected state picks add or remove. The
                                            // state is flipped at once, without waiting for the
                                            // toggle request to return.
                                            if (aView.isSelected() == false) {
                                                SearchProductCellHelper.requestLikeToggle(tag, likeInfo.optString("addLikeUrl"), "Y");

                                                aView.setSelected(true);

                                                // The event name is click.<area>.likeadd, with the
                                                // area taken from the item's logData.
                                                TrackingLog trackingLog = new TrackingLog("click." + tag.data.optJSONObject("logData").optString("area") + ".likeadd", tag.data, -1, -1);
                                                ClickTracker.trackClick(aView, trackingLog);

                                            } else {
                                                SearchProductCellHelper.requestLikeToggle(tag, likeInfo.optString("removeLikeUrl"), "N");

                                                aView.setSelected(false);

                                                TrackingLog trackingLog = new TrackingLog("click." + tag.data.optJSONObject("logData").optString("area") + ".likecancel", tag.data, -1, -1);
                                                ClickTracker.trackClick(aView, trackingLog);
                                            }

                                        } catch (Exception e) {
                                            AppLog.logException("CellSearchDealProducts", e);
                                        }
                                    }
                                });

                            } else{
                                ViewGroup likeLayer = product.findViewById(ViewIds.likeLayer);
                                likeLayer.setVisibility(View.GONE);
                            }

                            product.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject obj = (JSONObject) view.getTag();
                                        ClickTracker.trackClick(view, new TrackingLog(obj));
                                        String linkUrl = obj.optString("linkUrl");

                                        // Opens the product link first, then sends any ad click
                                        // tracking URLs for the item.
                                        HbComponentManager.getInstance().openUrl(linkUrl);

                                        JSONArray trcUrl = obj.optJSONArray("adClickTrcUrl");
                                        AccessLogger.getInstance().sendTrackingUrls(context, trcUrl);

                                    } catch (Exception e) {
                                        AppLog.logThrowable(e);
                                    }
                                }
                            });

                            // Forces the image frame to a square of the shared image size.
                            int imgSize = DealProductsCell.getImageSize();
                            imageFrame.getLayoutParams().width = imgSize;
                            imageFrame.getLayoutParams().height = imgSize;
                        } else {
                            // INVISIBLE rather than GONE keeps the empty slot's width, so items on
                            // a partial last page stay in their columns.
                            product.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The page is added to the container before it is returned, as PagerAdapter
                    // requires.
                    container.addView(contentParent);
                } catch (Exception e) {
                    AppLog.logException("CellSearchDealProducts", e);
                }

                return contentParent;
            }

            // Removes the page view that instantiateItem returned for this position.
            @Override
            public void destroyItem(ViewGroup container, int position, Object obj) {
                ((ViewPager) container).removeView((View)obj);
            }
        });

        // This setter keeps one listener, so binding again replaces the old listener instead of
        // adding another.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    ClickTracker.trackPageSelected((CellCreator.CellTag) cell.getTag(), position);

                    // Repeats getCount's rounded-up page count so the dot count matches the
                    // adapter.
                    updatePageIndicator(position, Math.max((items.length() + DealProductsCell.getColumnCount() - 1) / DealProductsCell.getColumnCount(), 1), cell, context);

                    // Stores the page in the data so updateListCell can restore it when the cell
                    // is rebound.
                    data.put("PAGER_POSITION", position);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Draws the first indicator with page 0 selected.
        updatePageIndicator(0, Math.max((items.length() + columnCount - 1) / columnCount, 1), cell, context);
    }

    /**
     * Removes and rebuilds every dot on each call. A count of 1 or less hides the container.
     * Example: count 3 with selectedItem 1 gives off, on, off.
     */
    public static void updatePageIndicator(int selectedItem, int count, View cell, Context context) {
        LinearLayout dotContainer = cell.findViewById(ViewIds.dotContainer);
        dotContainer.removeAllViews();
        if (count <= 1) {
            dotContainer.setVisibility(View.GONE);
            return;

        } else {
            dotContainer.setVisibility(View.VISIBLE);
        }

        ViewGroup.MarginLayoutParams params;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot gets only a left margin, including the first.
            params.setMargins(Mobile11stApplication.pageDotMargin, 0, 0, 0);
            if (i == selectedItem) {
                dot.setImageResource(DrawableIds.ic_page_f_on);
            } else {
                dot.setImageResource(DrawableIds.ic_page_f_off);
            }
            dotContainer.addView(dot, params);
        }
    }

    /**
     * Rebinds a created cell to new data: it refreshes the tag, the caption and the pager, then
     * restores the saved page.
     */
    public static void updateListCell(final Context context, final JSONObject data, final View cell, int position) {
        CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
        tag.view = cell;
        tag.data = data;
        tag.position = position;

        JSONObject caption = data.optJSONObject("caption");
        CellCaptionBinder.bindCaption(cell, caption, true);

        JSONObject more = null;
        try{
            more = data.optJSONObject("more");
            if(more != null){
                JSONArray items = data.getJSONArray("items");

                // With a "more" link, only the first columnCount items are paged, so the pager
                // holds a single page. Example: 5 items at 2 columns keeps 2 items, and the
                // indicator is hidden.
                int cnt = items.length() > DealProductsCell.columnCount ? DealProductsCell.columnCount : items.length();

                JSONArray subItems = new JSONArray();

                for(int i = 0; i < cnt; i++){
                    subItems.put(items.get(i));
                }

                setupPager(context, cell, data, subItems);

                View moreLayout = cell.findViewById(ViewIds.moreLayout);
                moreLayout.setVisibility(View.VISIBLE);
                // Gives the "more" listener the refreshed CellTag.
                moreLayout.setTag(tag);

                TextView moreTextView = cell.findViewById(ViewIds.moreText);
                CellBinder.bindHighlightTitleStatic(moreTextView, more);
            }
            else{
                View moreLayout = cell.findViewById(ViewIds.moreLayout);
                moreLayout.setVisibility(View.GONE);

                // Without a "more" link, every item is paged.
                setupPager(context, cell, data, data.getJSONArray("items"));
            }
        }
        catch(Exception e){
            AppLog.logThrowable(e);
        }

        // Runs after setupPager so the adapter is in place when the saved page is selected.
        if ((data.has("PAGER_POSITION") == true)) {
            int pagerPosition = data.optInt("PAGER_POSITION", 0);

            ViewPager pager = cell.findViewById(ViewIds.viewPager);

            pager.setCurrentItem(pagerPosition);
        }
    }
}
