/*
 * Binds a hotel search result card: background color, either one image or a strip of three images,
 * the title, hotel info, the price and the booking grade. createListCell attaches one click
 * handler that reads the current CellTag at click time. updateListCell updates that tag on every
 * bind, so a recycled cell opens the link and sends the tracking URLs of its latest data. Layout
 * sizes are computed from the screen width reported by ScreenInfo.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SearchHotelProductGridCell {

    /**
     * The click handler reads the CellTag from the view when clicked, not from the data captured
     * at creation, so it follows whatever updateListCell last bound.
     */
    public static View createListCell(final Context context, final JSONObject data, CellClickListener cellClickListener) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_hotel_product_grid, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                ClickTracker.sendClickLog(itemView);
                try{
                    CellTag cellTag = (CellTag) view.getTag();
                    HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl"));
                    // Ad click tracking URLs from "adClickTrcUrl" are sent after the link is
                    // opened; both steps share one try block, so a failure in openUrl skips the
                    // tracking.
                    AccessLogger.getInstance().sendTrackingUrls(context, cellTag.data.optJSONArray("adClickTrcUrl"));
                } catch (Exception e){
                    AppLog.logException("CellSearchHotelProductGrid", e);
                }
            }
        });
        // The -1 values fill the last four CellTag slots at creation; only the data, view and
        // position are updated on bind.
        view.setTag(new CellTag(view, data, 0, -1, -1, -1, -1));
        return view;
    }

    /**
     * This method needs the CellTag set by createListCell; the tag's position is updated here for
     * later use.
     */
    public static void updateListCell(final Context context, JSONObject data, View cell, int position) {

        CellTag tag = (CellTag) cell.getTag();
        tag.view = cell;
        tag.data = data;
        tag.position = position;

        int bgColor = Color.WHITE;
        View myViewLayout = cell.findViewById(ViewIds.layout);
        String bgColorStr = data.optString("bgColor");
        // A non-empty "bgColor" is parsed with Color.parseColor, which throws
        // IllegalArgumentException on an unparseable string. When the value is absent or empty,
        // the background is reset to white, so a recycled cell does not keep the previous item's
        // color.
        if(!"".equals(bgColorStr) && myViewLayout != null)  {
            bgColor = Color.parseColor(bgColorStr);
            myViewLayout.setBackgroundColor(bgColor);
        } else if(myViewLayout != null) {
            myViewLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // 이미지
        String img1 = data.optString("img1");
        String img2 = data.optString("img2");
        String img3 = data.optString("img3");

        GlideImageView img0View = (GlideImageView) cell.findViewById(ViewIds.img0);
        View imageContainer = cell.findViewById(ViewIds.ll_images);

        // The height scales 136 by the whole number of 360-pixel units in the screen width, using
        // integer division: a width of 1080 gives 3 × 136 = 408, and a width of 1000 gives 2 × 136
        // = 272.
        imageContainer.getLayoutParams().height = (136 * (ScreenInfo.shared().getWidthPx() / 360));

        // Without a second image, the card shows only img0 with "img1". With one, it shows the
        // three-image strip, and an empty "img3" loads a blank URL into the third view, which has
        // the same default image set.
        if(TextUtils.isEmpty(img2)) {
            imageContainer.setVisibility(View.GONE);
            img0View.setVisibility(View.VISIBLE);
            img0View.setDefaultImageResId(DrawableIds.noimg);
            img0View.setImageUrl(img1);
        } else {
            img0View.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            GlideImageView img1View = (GlideImageView) cell.findViewById(ViewIds.img1);
            GlideImageView img2View = (GlideImageView) cell.findViewById(ViewIds.img2);
            GlideImageView img3View = (GlideImageView) cell.findViewById(ViewIds.img3);

            img1View.setDefaultImageResId(DrawableIds.noimg);
            img2View.setDefaultImageResId(DrawableIds.noimg);
            img3View.setDefaultImageResId(DrawableIds.noimg);

            img1View.setImageUrl(img1);
            img2View.setImageUrl(img2);
            img3View.setImageUrl(img3);
        }

        // The text width is the screen width minus a dp16 margin on each side; it is passed to
        // wrapText for the title.
        int width = ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp16 * 2);

        // 제목
        TextView titleTextView = cell.findViewById(ViewIds.tv_prdnm);
        titleTextView.setText(data.optString("prdNm"));
        DisplayUtil.wrapText(titleTextView, width);

        DisplayUtil.bindHotelInfo(cell, data);

        // 가격
        View priceContainer = cell.findViewById(ViewIds.ll_search_product_price_area);
        TextView nonePriceTxt = cell.findViewById(ViewIds.tv_none_price);

        String finalPrc = data.optString("finalPrc");

        // An empty or "0" price hides the price area and shows "nonePriceTxt" instead.
        if(TextUtils.isEmpty(finalPrc) || "0".equals(finalPrc)) {
            priceContainer.setVisibility(View.GONE);
            nonePriceTxt.setVisibility(View.VISIBLE);
            nonePriceTxt.setText(data.optString("nonePriceTxt"));
        } else {
            nonePriceTxt.setVisibility(View.GONE);
            priceContainer.setVisibility(View.VISIBLE);

            ((TextView) cell.findViewById(ViewIds.finalPrc)).setText(finalPrc);

            // optString falls back to the default only when the key is missing. A key present with
            // an empty value is caught by the isEmpty check below and also gets the default.
            String wonDefaultText = data.optString("unitTxt","원");
            if(StringUtil.isEmpty(wonDefaultText)) {
                wonDefaultText = "원";
            }
            ((TextView) cell.findViewById(ViewIds.won)).setText(wonDefaultText);

            String optPrcTxt = data.optString("optPrcText");
            DisplayUtil.setTextById(optPrcTxt, cell, ViewIds.priceWonTilt);

            String lodgementUniText = data.optString("lodgementUnitText");
            ((TextView) cell.findViewById(ViewIds.lodgementUnitText)).setText(lodgementUniText);
        }

        // Booking grade binding runs for every item, whether or not a price is shown.
        DisplayUtil.bindBookingGrade(data, cell);

    }
}
