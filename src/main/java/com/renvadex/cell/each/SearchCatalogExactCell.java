/*
 * Builds and binds a search-result row for one catalog entry from a JSON object. createListCell
 * inflates the row once, wires its click handlers and stores a single CellTag on the row and on
 * its lowest-price button. updateListCell then rewrites that same CellTag and fills the title,
 * image, sales count, coming-soon block or rating and minimum price, specifications, seller list,
 * sold-out mark, like button and lowest-price button. The handlers read their data from the
 * CellTag at click time, so updateListCell must run after createListCell on the same view, and
 * rebinding a recycled row points every tagged handler at the new data. Seller rows share one
 * static listener that reads each row's JSON and index from view tags.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SearchCatalogExactCell {

    /**
     * Shows the sales-count layout with the given text, or hides it for an empty string. Callers
     * pass optString output, so a missing key arrives as "" and hides the layout.
     */
    public static void setCatalogCount(View cellView, String data) {
        if (!"".equals(data)) {
            cellView.findViewById(ViewIds.catalogCountLayout).setVisibility(View.VISIBLE);
            ((TextView) cellView.findViewById(ViewIds.catalogCountText)).setText(data);
        } else {
            cellView.findViewById(ViewIds.catalogCountLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the release date and price of a coming-soon catalog and shows a fixed placeholder text
     * for either value when it is empty. Each value is wrapped to the width left after subtracting
     * the fixed dp sizes from the screen width. The comingsoon object must be present;
     * updateListCell only calls this after checking that key, and without it the date lookup would
     * throw.
     */
    public static void bindComingSoon(final View cellView, final JSONObject cellData) {

        // 날짜/가격 텍스트의 최대 너비
        int width = ScreenInfo.shared().getWidthPx() -
                Mobile11stApplication.dp136 -
                Mobile11stApplication.dp8 * 2 -
                Mobile11stApplication.dp52 -
                Mobile11stApplication.dp6 -
                Mobile11stApplication.dp25 -
                Mobile11stApplication.dp8;

        int dateWidth = width;

        JSONObject comingsoon = cellData.optJSONObject("comingsoon");
        String date = comingsoon.optString("date");
        String price = comingsoon.optString("price");

        if (StringUtil.isEmpty(date)) {
            ((TextView) cellView.findViewById(ViewIds.dateText)).setText("미정");
        } else {
            TextView ctv = (TextView) cellView.findViewById(ViewIds.dateText);

            ctv.setText(date);
            // Date and price are wrapped to the same computed width, so both lines share one
            // limit.
            DisplayUtil.wrapText(ctv, dateWidth);
        }

        if (StringUtil.isEmpty(price)) {
            ((TextView) cellView.findViewById(ViewIds.priceText)).setText("미정");
        } else {
            ((TextView) cellView.findViewById(ViewIds.priceText)).setText(price);

            TextView tv = (TextView) cellView.findViewById(ViewIds.priceText);
            tv.setText(price);

            DisplayUtil.wrapText(tv, dateWidth);
        }
    }

    /**
     * Inflates the row without a parent and attaches three handlers. Each handler reads its data
     * from view tags rather than from the captured cellData, so it stays correct after the row is
     * rebound. The like layer gets its tag only in updateListCell, which is why its handler checks
     * for a null tag.
     */
    public static View createListCell(final Context context, final JSONObject cellData, CellCreator.CellClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View cell = inflater.inflate(LayoutIds.cell_search_catalog_exact, null, false);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    CellTag cellTag = (CellTag) v.getTag();
                    JSONObject cellData = cellTag.data;
                    // The catalog page opens first; the optional tracking request follows only
                    // when catalogClickTrackUrl exists, and its response body or failure message
                    // is only logged.
                    HbComponentManager.getInstance().openUrl(cellData.optString("catalogUrl"));
                    if(cellData.has("catalogClickTrackUrl")) {
                        ApiCalls.requestUrl(cellData.optString("catalogClickTrackUrl"), 1, true,
                                new Callback<String>() {
                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        AppLog.warn("CellSearchCatalogExact", t.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        AppLog.debug("CellSearchCatalogExact", response.body());
                                    }
                                });
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchCatalogExact", e);
                }
            }
        });

        cell.findViewById(ViewIds.goMinPriceProduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CellTag catalogTag = (CellTag) v.getTag();
                    // Logs the buy click with the row's CellTag, then opens the lowest-priced
                    // product and passes its adClickTrcUrl array to the ad click logger.
                    ClickTracker.trackClickWithLog(v, new TrackingLog(catalogTag, "*product_buy"));

                    JSONObject data = catalogTag.data;
                    HbComponentManager.getInstance().openUrl(data.optString("lowestProductUrl"));

                    JSONArray list = data.optJSONArray("adClickTrcUrl");
                    AccessLogger.getInstance().sendAdClickLogs(context, list);
                } catch (Exception e) {
                    AppLog.logException("CellSearchCatalogExact", e);
                }

            }
        });

        cell.findViewById(ViewIds.likeLayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CellTag catalogTag = (CellTag) v.getTag();

                    if (catalogTag != null) {
                        JSONObject data = catalogTag.data;
                        if (data != null && data.has("likeBtn")) {
                            JSONObject likeObj = catalogTag.data.optJSONObject("likeBtn");
                            // The layer's selected state decides the direction. Unselected sends
                            // addLikeUrl with "Y" and selected sends removeLikeUrl with "N". The
                            // state flips right after the request is started, without waiting for
                            // its result.
                            if (!v.isSelected()) {
                                SearchProductCellHelper.requestLikeToggle(catalogTag, likeObj.optString("addLikeUrl"), "Y");
                                v.setSelected(true);
                                ClickTracker.trackClickWithLog(v, new TrackingLog(catalogTag, "*likeadd"));
                            } else {
                                SearchProductCellHelper.requestLikeToggle(catalogTag, likeObj.optString("removeLikeUrl"), "N");
                                v.setSelected(false);
                                ClickTracker.trackClickWithLog(v, new TrackingLog(catalogTag, "*likecancel"));
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchCatalogExact", e);
                }

            }
        });


        ((GlideImageView) cell.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);

        // One CellTag is shared by the row and the lowest-price button, so the field updates in
        // updateListCell reach both handlers at once. Of its numeric fields, updateListCell later
        // sets only position.
        CellTag cellTag = new CellTag(cell, cellData, 0, 0, 0, 0, 0);
        cell.setTag(cellTag);
        cell.findViewById(ViewIds.goMinPriceProduct).setTag(cellTag);
        return cell;
    }

    /**
     * Shows the minimum price and its labels only when minPrice is non-empty. The unit text is set
     * in every case and falls back to a fixed unit string when the key is absent.
     */
    public static void bindMinPrice(View cellView, JSONObject cellData) {
        String minPrice = cellData.optString("minPrice", "");
        String unitTxt = cellData.optString("unitTxt", "원");
        if (!"".equals(minPrice)) {
            ((TextView) cellView.findViewById(ViewIds.minPrice)).setText(minPrice);
            cellView.findViewById(ViewIds.minText).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.minLayout).setVisibility(View.VISIBLE);
        } else {
            cellView.findViewById(ViewIds.minText).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.minLayout).setVisibility(View.GONE);
        }

        ((TextView) cellView.findViewById(ViewIds.minUnitText)).setText(unitTxt);
    }

    /**
     * Rebuilds the seller list from the sellers array with one inflated row per entry, or hides
     * the whole seller section when the array is missing or empty. Each row is tagged with its
     * seller JSON and with its index under ViewIds.subIndex, and adClickListener reads both back.
     */
    public static void bindSellers(final Context context, final View cellView, JSONObject cellData) {
        JSONArray sellers = cellData.optJSONArray("sellers");

        if(sellers != null && sellers.length() > 0) {
            //항목 있음
            View wrapLayout = cellView.findViewById(ViewIds.sellerWrap);
            wrapLayout.setVisibility(View.VISIBLE);

            ViewGroup container = (ViewGroup) cellView.findViewById(ViewIds.sellerContainer);
            // Clearing first keeps a recycled row from stacking new seller rows on top of those
            // from its previous data.
            container.removeAllViews();//레이아웃 초기화

            for(int i = 0 ; i < sellers.length() ; i++) {
                JSONObject seller = sellers.optJSONObject(i);
                String lowestYn = seller.optString("lowestYn");
                String name = seller.optString("name");
                String delivery = seller.optString("deliveryDescription");
                String minprice = seller.optString("minPrice");
                String unittxt = seller.optString("unitTxt");

                View sellerCell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_catalog_exact_seller, container, false);
                View sellerHead = sellerCell.findViewById(ViewIds.sellerLowest);
                TextView sellerName = (TextView) sellerCell.findViewById(ViewIds.sellerName);
                TextView sellerDelivery = (TextView) sellerCell.findViewById(ViewIds.sellerDeliveryDescription);
                TextView sellerMinPrice = (TextView) sellerCell.findViewById(ViewIds.sellerMinPrice);
                TextView sellerUnitText = (TextView) sellerCell.findViewById(ViewIds.sellerUnitText);

                GlideImageView badge_icon = sellerCell.findViewById(ViewIds.badge_icon);
                TextView shopInfoText = sellerCell.findViewById(ViewIds.shop_info);

                // Badge and shop title start hidden, and each is shown only when shopInfo has a
                // non-empty value for it.
                shopInfoText.setVisibility(View.GONE);
                badge_icon.setVisibility(View.GONE);


                if(seller.has("shopInfo")){
                    JSONObject shopInfo = seller.optJSONObject("shopInfo");
                    String badge_icon_url = shopInfo.optString("badgeIcon");
                    if(StringUtil.isNotEmpty(badge_icon_url)){
                        badge_icon.setVisibility(View.VISIBLE);
                        badge_icon.setImageUrl(badge_icon_url);
                    }

                    String shop_info = shopInfo.optString("shopTitle");
                    if(StringUtil.isNotEmpty(shop_info)){
                        shopInfoText.setVisibility(View.VISIBLE);
                        shopInfoText.setText(shop_info);
                    }

                }


                int normalColor = Color.parseColor("#111111");
                int lowestColor = Color.parseColor("#FF0038");

                // A seller flagged lowestYn "Y" gets its price and unit in the highlight color,
                // but the lowest-price header appears only when that seller also has no shopInfo.
                // Any other flag, including a missing one, uses the normal color and hides the
                // header.
                if("Y".equals(lowestYn)) {
                    if(seller.has("shopInfo")){
                        sellerHead.setVisibility(View.GONE);
                    }else{
                        sellerHead.setVisibility(View.VISIBLE);
                    }

                    sellerMinPrice.setTextColor(lowestColor);
                    sellerUnitText.setTextColor(lowestColor);
                } else{
                    sellerMinPrice.setTextColor(normalColor);
                    sellerUnitText.setTextColor(normalColor);
                    sellerHead.setVisibility(View.GONE);
                }

                sellerName.setText(name);
                sellerDelivery.setText(delivery);
                sellerMinPrice.setText(minprice);
                sellerUnitText.setText(unittxt);

                // Every row uses the shared static adClickListener; the two tags set next are what
                // it reads.
                sellerCell.setOnClickListener(adClickListener);
                sellerCell.setTag(seller);
                sellerCell.setTag(ViewIds.subIndex,i);

                container.addView(sellerCell);
            }
        } else {
            //항목 없음
            View wrapLayout = cellView.findViewById(ViewIds.sellerWrap);
            wrapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared click handler for seller rows. It records the click with the row's index tag, then
     * opens the seller's url and sends its adClickTrcUrl logs only when url is non-empty. A row
     * with no url is still tracked but opens nothing.
     */
    public static View.OnClickListener adClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                ClickTracker.trackClickWithIndex(v, (Integer) v.getTag(ViewIds.subIndex));
                JSONObject adInfo = (JSONObject)v.getTag();
                if(null == adInfo)
                    return;

                String url = adInfo.optString("url");

                if(StringUtil.isNotEmpty(url)) {
                    HbComponentManager.getInstance().openUrl(url);
                    JSONArray list = adInfo.optJSONArray("adClickTrcUrl");
                    AccessLogger.getInstance().sendAdClickLogs(v.getContext(), list);
                }
            } catch (Exception e) {
                AppLog.printStackTrace(e);
            }
        }
    };

    /**
     * Colors every non-overlapping occurrence of keyword in string with a light grey span and
     * returns the styled copy. An empty string or keyword returns the copy unstyled; the
     * empty-keyword check also keeps the search loop from matching index 0 forever.
     */
    public static SpannableString highlightKeyword(String string, String keyword) {
        SpannableString spannableString = new SpannableString(string);
        if ( "".equals(string) || "".equals(keyword) ){
            return spannableString;
        }
        try {
            List<Integer> strLoc = new ArrayList<>();
            strLoc.add(string.indexOf(keyword, 0));
            // Each search resumes right after the previous match, and the list always ends with
            // the -1 that stopped the loop, which the span loop skips. For "A  ⎪  B  ⎪  C" and
            // keyword "⎪", the list is [3, 9, -1], giving spans [3,4) and [9,10).
            do {
                strLoc.add(string.indexOf(keyword, (strLoc.get(strLoc.size() - 1)) + keyword.length()));
            } while(strLoc.get(strLoc.size() - 1) != -1);
            for (int idx = 0; idx < strLoc.size(); idx++) {
                if (strLoc.get(idx) != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f0f0f0")), strLoc.get(idx), strLoc.get(idx) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            AppLog.logException("CellSearchCatalogExact", e);
            return spannableString;
        }
        return spannableString;
    }

    /**
     * Joins the specifications array into one line separated by "  ⎪  " and dims the separators
     * through highlightKeyword. For example, ["A","B","C"] becomes "A  ⎪  B  ⎪  C". The attribute
     * layout is hidden when the array is missing or empty, and nothing happens when the row has no
     * attribute layout.
     */
    public static void bindSpecifications(final Context context, View cellView, JSONObject cellData) {
        JSONArray arrSpecifications = cellData.optJSONArray("specifications");
        View attrLayout = cellView.findViewById(ViewIds.attrLayout);

        if( null == arrSpecifications || null == attrLayout ) {
            if( null != attrLayout ) {
                attrLayout.setVisibility(View.GONE);
            }
            return;
        }

        TextView attrTextView = (TextView)attrLayout.findViewById(ViewIds.attrText);
        // The text view is tagged with the whole cellData, and this happens even when the layout
        // is then hidden for an empty array.
        attrTextView.setTag(cellData);

        boolean  hasTag = arrSpecifications.length() > 0;
        if (hasTag) {
            attrLayout.setVisibility(View.VISIBLE);
        } else {
            attrLayout.setVisibility(View.GONE);
            return;
        }
        StringBuilder tagStr = new StringBuilder();
        int length = arrSpecifications.length();

        for (int i = 0; i < length; i++) {
            if (i == 0) {
                tagStr.append(arrSpecifications.optString(i));
            } else {
                tagStr.append("  ⎪  ").append(arrSpecifications.optString(i));
            }
        }

        // The joined text is empty only for a single empty item, because any two items produce at
        // least the separator.
        if (!"".equals(tagStr.toString())) {
            attrTextView.setText(tagStr);
            // 구분자 색상 적용
            String strSrc = attrTextView.getText().toString();
            String setKeyword = "⎪";
            SpannableString styledSrc = highlightKeyword(strSrc, setKeyword);
            attrTextView.setText(styledSrc);
        } else {
            attrTextView.setText("");
        }
    }

    /**
     * Rebinds a row made by createListCell. The stored CellTag is updated in place before any view
     * is touched, so the tag shared by the row and the lowest-price button now points to this
     * data. Coming-soon entries show the date and price block and hide review and minimum price;
     * other entries show satisfaction and minimum price instead.
     */
    public static void updateListCell(final Context context, JSONObject cellData, View cellView, int pos) {
        CellTag cellTag = (CellTag) cellView.getTag();
        cellTag.view = cellView;
        cellTag.data = cellData;
        cellTag.position = pos;

        // Adult entries show the fixed adult image and skip loading the product image URL.
        if("Y".equals(cellData.optString("adultProduct"))) {
            cellView.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
            ((ImageView) cellView.findViewById(ViewIds.img19)).setImageResource(DrawableIds.img_li_19_m);
        } else {
            cellView.findViewById(ViewIds.img19).setVisibility(View.GONE);
            // 450x450 이미지를 300x300 으로 교체
            String img = cellData.optString("img");
            // Swaps every 450x450 token in the URL for 300x300 before the URL goes through
            // DataManager.getImageUrl. For example, .../450x450/a.jpg becomes .../300x300/a.jpg.
            img = img.replace("450x450","300x300");
            ((GlideImageView) cellView.findViewById(ViewIds.img)).setImageUrl(DataManager.getInstance().getImageUrl(img));
        }

        ((TextView) cellView.findViewById(ViewIds.title)).setText(cellData.optString("catalogNm"));


        int padding = context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right);
        // Title width is the screen width minus ten dp1 units and the left and right cell padding,
        // and wrapText gets one pixel less than that.
        int maxWidth = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp1 * 10 - padding * 2;
        TextView tv = (TextView) cellView.findViewById(ViewIds.title);
        DisplayUtil.wrapText(tv, maxWidth-1);

        // 상품 판매건수
        String catalogCount = cellData.optString("catalogCountText");
        setCatalogCount(cellView, catalogCount);

        if (cellData.has("comingsoon")) {
            //coming soon catalog
            cellView.findViewById(ViewIds.comingsoonText).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.comingsoonLayout).setVisibility(View.VISIBLE);
            bindComingSoon(cellView, cellData);
            cellView.findViewById(ViewIds.reviewLayout).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.minLayout).setVisibility(View.GONE);
        } else {
            //상품평점
            cellView.findViewById(ViewIds.comingsoonText).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.comingsoonLayout).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.reviewLayout).setVisibility(View.VISIBLE);
            SearchProductCellHelper.bindSatisfaction(cellView, cellData);

            // 최저가 표시
            bindMinPrice(cellView, cellData);
        }

        // 검색 옵션
        bindSpecifications(context, cellView, cellData);

        // 판매자 별 가격 표시
        bindSellers(context, cellView, cellData);

        // 품절
        ProductGridCell3.applySoldOutVisibility(cellView, ViewIds.img_sold_out, cellData);

        ViewGroup likeLayout = (ViewGroup) cellView.findViewById(ViewIds.likeLayer);
        // The like layer is tagged here rather than in createListCell, so its handler acts only on
        // rows whose data has a likeBtn; otherwise the layer is hidden.
        if(cellData.has("likeBtn") && likeLayout != null) {
            likeLayout.setVisibility(View.VISIBLE);
            SearchProductCellHelper.setLikeState(likeLayout, (ImageView)likeLayout.findViewById(ViewIds.likeIcon), cellData.optJSONObject("likeBtn").optString("likeYn"), false);
            likeLayout.setTag(cellTag);
        } else {
            cellView.findViewById(ViewIds.likeLayer).setVisibility(View.GONE);
        }

        // The lowest-price button is shown only when lowestProductUrl is non-empty, which is the
        // URL its handler opens.
        if(StringUtil.isEmpty(cellData.optString("lowestProductUrl"))) {
            cellView.findViewById(ViewIds.goMinPriceProduct).setVisibility(View.GONE);
        } else {
            cellView.findViewById(ViewIds.goMinPriceProduct).setVisibility(View.VISIBLE);
        }
    }
}
