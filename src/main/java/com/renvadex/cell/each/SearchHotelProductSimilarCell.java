/*
 * Binds a hotel search result cell with these parts: background color, a caption banner, either
 * one image or a three-image strip, the product name, hotel details, a price area or a no-price
 * text, and a booking grade. createListCell installs a click listener that reads the CellTag at
 * tap time. updateListCell replaces that tag's data on each bind, so a tap acts on the most
 * recently bound item. A tap opens linkUrl and sends the adClickTrcUrl tracking URLs.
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
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchHotelProductSimilarCell {

    /**
     * caption is required: getJSONObject throws JSONException when it is missing, which is logged
     * and leaves the caption views as they were. Only a color starting with '#' is parsed;
     * anything else, including an empty string, falls back to the fixed default color.
     */
    public static void bindCaption(JSONObject data, View convertView) {
        try {
            JSONObject caption = data.getJSONObject("caption");
            TextView captionText1Bold = convertView.findViewById(ViewIds.caption_text1_bold);
            TextView captionText1 = convertView.findViewById(ViewIds.caption_text1);
            TextView captionText2Bold = convertView.findViewById(ViewIds.caption_text2_bold);
            TextView captionText2 = convertView.findViewById(ViewIds.caption_text2);
            captionText1Bold.setText(caption.optString("boldText1"));
            captionText1.setText(caption.optString("text1"));
            captionText2Bold.setText(caption.optString("boldText2"));
            captionText2.setText(caption.optString("text2"));
            View captionBg = convertView.findViewById(ViewIds.caption_bg);
            String color = caption.optString("color");
            if(color.startsWith("#")){
                captionBg.setBackgroundColor(Color.parseColor(color));
            }else{
                captionBg.setBackgroundColor(Color.parseColor("#ad9d88"));
            }
        } catch (JSONException e) {
            AppLog.logException("CellSearchHotelProductSimilar", e);
        }
    }

    public static View createListCell(final Context context, JSONObject data, CellCreator.CellClickListener cellClickListener) {
        final View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_hotel_product_similar, null, false);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClickTracker.trackClick(view);
                try {
                    // The tag is read at tap time rather than captured, so rebinding a recycled
                    // view redirects the tap to the new item.
                    CellCreator.CellTag tag = (CellCreator.CellTag) convertView.getTag();

                    HbComponentManager.getInstance().openUrl(tag.data.optString("linkUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.logException("CellSearchHotelProductSimilar", e);
                }

            }
        });
        convertView.setTag(new CellCreator.CellTag(convertView, data, 0, -1, -1, -1,-1));
        return convertView;
    }

    public static void updateListCell(final Context context, JSONObject data, View convertView, int position) {
        final CellCreator.CellTag tag = (CellCreator.CellTag) convertView.getTag();
        tag.view = convertView;
        tag.data = data;
        tag.position = position;

        final View layout = convertView.findViewById(ViewIds.layout);
        String bgColor = data.optString("bgColor");
        // An empty or missing bgColor resets the background to white, so a recycled cell does not
        // keep its previous color.
        if(!"".equals(bgColor) && layout != null){
            layout.setBackgroundColor(Color.parseColor(bgColor));
        }else if(layout != null){
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        bindCaption(data, convertView);

        String img1 = data.optString("img1");
        String img2 = data.optString("img2");
        String img3 = data.optString("img3");

        GlideImageView img0Im = (GlideImageView) convertView.findViewById(ViewIds.img0);
        View imagesLayout = convertView.findViewById(ViewIds.ll_images);
        // img2 decides the mode: without it, img1 is shown alone in img0; with it, all three slots
        // are filled, even when img3 is empty.
        if(TextUtils.isEmpty(img2)){
            imagesLayout.setVisibility(View.GONE);
            img0Im.setVisibility(View.VISIBLE);
            img0Im.setDefaultImageResId(DrawableIds.noimg);
            img0Im.setImageUrl(img1);
        }else{
            img0Im.setVisibility(View.GONE);
            imagesLayout.setVisibility(View.VISIBLE);
            GlideImageView img1Im = (GlideImageView) convertView.findViewById(ViewIds.img1);
            GlideImageView img2Im = (GlideImageView) convertView.findViewById(ViewIds.img2);
            GlideImageView img3Im = (GlideImageView) convertView.findViewById(ViewIds.img3);
            img1Im.setDefaultImageResId(DrawableIds.noimg);
            img2Im.setDefaultImageResId(DrawableIds.noimg);
            img3Im.setDefaultImageResId(DrawableIds.noimg);
            img1Im.setImageUrl(img1);
            img2Im.setImageUrl(img2);
            img3Im.setImageUrl(img3);
        }

        //width 계산은 컨텐츠 폭 - 이미지와 컨텐츠 사이 여백(16 * 2)
        int contentsWidth = ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp16 * 2);

        ((TextView) convertView.findViewById(ViewIds.tv_prdnm)).setText(data.optString("prdNm"));
        DisplayUtil.wrapText(((TextView) convertView.findViewById(ViewIds.tv_prdnm)),contentsWidth);

        //bind hotel areas
        DisplayUtil.bindHotelInfo(convertView, data);

        //가격 정보
        View pricePanel = convertView.findViewById(ViewIds.ll_search_product_price_area);
        TextView nonePriceTxt = (TextView) convertView.findViewById(ViewIds.tv_none_price);

        String finalPrc = data.optString("finalPrc");
        // A price of "0" is treated like a missing price, so nonePriceTxt is shown instead of a
        // zero amount.
        if(!TextUtils.isEmpty(finalPrc) && !"0".equals(finalPrc)){
            //가격 정보가 있는 경우
            nonePriceTxt.setVisibility(View.GONE);
            pricePanel.setVisibility(View.VISIBLE);
            TextView finalPrcText =((TextView) convertView.findViewById(ViewIds.finalPrc));
            finalPrcText.setText(finalPrc);

            String unitTxt = data.optString("unitTxt", "원");
            // This also covers an explicit empty unitTxt, which the optString default alone would
            // keep empty.
            if (StringUtil.isEmpty(unitTxt)) {
                unitTxt = "원";
            }
            ((TextView) convertView.findViewById(ViewIds.won)).setText(unitTxt);

            DisplayUtil.setTextById(data.optString("optPrcText"), convertView, ViewIds.priceWonTilt);
            ((TextView) convertView.findViewById(ViewIds.lodgementUnitText)).setText(data.optString("lodgementUnitText"));
        }else{
            //무가격
            pricePanel.setVisibility(View.GONE);
            nonePriceTxt.setVisibility(View.VISIBLE);
            nonePriceTxt.setText(data.optString("nonePriceTxt"));
        }
        // The booking grade is bound whether or not a price was shown.
        DisplayUtil.bindBookingGrade(data, convertView);
    }

}
