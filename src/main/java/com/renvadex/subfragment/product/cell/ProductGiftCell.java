/*
 * Builds the gift section of a product page from prdInfo's giftArea: an optional title with a
 * divider, then only the first entry of itemArray. That entry supplies an optional image, a
 * highlighted main text and an optional sub text. The main text is wrapped to the screen width
 * minus a margin that grows when the image is shown. When giftArea is absent, the inflated layout
 * is returned unchanged.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.subfragment.product.HighlightTextFormatter;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 상품 사은품 영역 청크
 */
public abstract class ProductGiftCell {
    public static View createGiftCellView(Context context, JSONObject prdInfo, Object obj, CellCreator.CellClickListener cellClickListener) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_gift, null);
        // bindGiftCellView reads this CellTag back to store the bound data and the position.
        view.setTag(new CellCreator.CellTag(view, (JSONObject) obj, 0, 0, 0, 0, 0));
        try {
            JSONObject giftArea = prdInfo.optJSONObject("giftArea");
            if (giftArea != null) {
                TextView giftTitle = (TextView) view.findViewById(ViewIds.gift_title);
                GlideImageView giftImg = view.findViewById(ViewIds.gift_contents_img);
                TextView giftMainText = view.findViewById(ViewIds.gift_contents_main_text);
                TextView giftSubText = view.findViewById(ViewIds.gift_contents_sub_text);

                // 사은품 타이틀
                String strTitle = giftArea.optString("title");
                // Title and divider share visibility, so a divider never shows without a title.
                if (StringUtil.isNotEmpty(strTitle)) {
                    giftTitle.setVisibility(View.VISIBLE);
                    giftTitle.setText(strTitle);
                    view.findViewById(ViewIds.gift_divider).setVisibility(View.VISIBLE);
                } else {
                    giftTitle.setVisibility(View.GONE);
                    view.findViewById(ViewIds.gift_divider).setVisibility(View.GONE);
                }

                // 사은품 리스트
                JSONArray giftItemArray = giftArea.optJSONArray("itemArray");
                // An empty or missing itemArray leaves the image and both texts as inflated.
                if (giftItemArray != null && giftItemArray.length() > 0) {
                    // getJSONObject throws if entry 0 is not an object. The catch logs it, and the
                    // rest of the item is left unbuilt.
                    JSONObject giftItem = giftItemArray.getJSONObject(0);

                    // 이미지
                    String strImgUrl = giftItem.optString("imageUrl");
                    if(StringUtil.isNotEmpty(strImgUrl) ) {
                        giftImg.setVisibility(View.VISIBLE);
                        giftImg.setImageUrl(strImgUrl);
                    } else {
                        giftImg.setVisibility(View.GONE);
                    }

                    // 이미지 유무에 따라 여백 조절
                    int extraMarginSize = Mobile11stApplication.dp32;
                    if(giftImg.getVisibility() == View.VISIBLE) extraMarginSize += Mobile11stApplication.dp96;

                    // MainText
                    String giftMainTxt = giftItem.optString("text");
                    if(StringUtil.isNotEmpty(giftMainTxt)) {
                        // The raw text can be non-empty while the formatted result is empty, so
                        // both are checked; either empty case hides the view.
                        SpannableStringBuilder mainTxtStr = HighlightTextFormatter.buildSpannable(giftItem, "#333333");
                        if(StringUtil.isNotEmpty(mainTxtStr)) {
                            giftMainText.setText(mainTxtStr);
                            DisplayUtil.wrapText(giftMainText, ScreenInfo.shared().getWidthPx() - extraMarginSize);
                        } else {
                            giftMainText.setVisibility(View.GONE);
                        }
                    } else {
                        giftMainText.setVisibility(View.GONE);
                    }

                    // The sub text is hidden when subItem is missing, when its text is empty, or
                    // when its formatted result is empty. It uses a lighter grey than the main
                    // text.
                    JSONObject giftSubItem = giftItem.optJSONObject("subItem");
                    if(giftSubItem != null) {
                        String subText = giftSubItem.optString("text");
                        if(StringUtil.isNotEmpty(subText)) {
                            SpannableStringBuilder subTextStr = HighlightTextFormatter.buildSpannable(giftSubItem, "#999999");
                            if(StringUtil.isNotEmpty(subTextStr)) {
                                giftSubText.setText(subTextStr);
                            } else {
                                giftSubText.setVisibility(View.GONE);
                            }
                        } else {
                            giftSubText.setVisibility(View.GONE);
                        }
                    } else {
                        giftSubText.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return view;
    }

    public static void bindGiftCellView(Context context, JSONObject jsonObject, Object obj, View gift, int position, CellCreator.CellClickListener cellClickListener) {
        CellCreator.CellTag cellTag = (CellCreator.CellTag) gift.getTag();
        // Stores the JSON passed as jsonObject, not obj, as the tag data.
        cellTag.data = jsonObject;
        cellTag.position = position;
    }
}
