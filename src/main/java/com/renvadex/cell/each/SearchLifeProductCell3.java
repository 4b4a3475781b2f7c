/*
 * Inflates and binds a search-result product cell that shows image, title, discount, prices and
 * sold-out state from a product JSON object. createListCell attaches a CellTag and a click
 * listener once. updateListCell replaces the tag's view, data and position on each bind, so the
 * listener always acts on the product bound last. A click logs tracking, opens "prdDtlUrl" and
 * sends any ad click tracking URLs.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.LikeManager;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SearchLifeProductCell3 {
    /**
     * Set by createListCell and read by updateListCell to resolve the padding dimension, so a cell
     * must be created before any update.
     */
    public static Context appContext;

    public static View createListCell(final Context context, JSONObject orgin, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_search_life_product_item, null, false);
        // Every created cell overwrites this shared static with its application context; the last
        // one wins.
        appContext = context.getApplicationContext();
        view.setTag(new CellCreator.CellTag(view, orgin, 0, 0, 0, 0, 0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tag is read at click time rather than capturing origin, so the product
                    // from the latest updateListCell is the one opened.
                    CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();

                    if (tag.sectionIndex >= 0) {
                        ClickTracker.sendClickWithIndex(view, tag.sectionIndex);
                    } else {
                        ClickTracker.sendClick(view);
                    }

                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));

                    //광고시 트랙킹
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.error("CellSearchLifeProductItem", e);
                }
            }
        });
        return view;
    }

    public static void updateListCell(Context context, JSONObject data, View view, int p) {
        // Works only on views made by createListCell; nothing here catches exceptions, so a
        // missing or wrong tag throws to the caller.
        CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
        tag.view = view;
        tag.data = data;
        tag.position = p;

        final String adultproductYn = data.optString("adultProduct");
        // For adult products only the badge is shown and setImageUrl is not called, so the image
        // view keeps whatever it last held.
        if("Y".equals(adultproductYn)) {
            view.findViewById(R.id.img19).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.img19).setVisibility(View.GONE);

            String img1Url = data.optString("img1");
            // Requests the 300x300 variant when the URL carries the 450x450 size text; other URLs
            // pass unchanged.
            img1Url = img1Url.replace("450x450", "300x300");

            String adYN = data.optString("adYN");
            if("Y".equals(adYN)) {
                ((GlideImageView) view.findViewById(R.id.img)).setDefaultImageResId(R.drawable.thum_default_ad);
            } else {
                ((GlideImageView) view.findViewById(R.id.img)).setDefaultImageResId(R.drawable.thum_default);
            }

            ((GlideImageView) view.findViewById(R.id.img)).setImageUrl(img1Url);
        }

        CellActions.setDealIcon(view, data.optString("dealPrdYN"));

        ((TextView) view.findViewById(R.id.title)).setText(data.optString("prdNm"));

        int padding = appContext.getResources().getDimensionPixelSize(R.dimen.cell_search_padding_left_right);//양쪽 padding
        // Half of the width left after three paddings and three dp6 gaps. For example, 1080 px
        // with padding 30 and dp6 18 gives (1080 - 90 - 54) / 2 = 468 px for wrapping the title.
        int gridWidth = (ScreenInfo.shared().getWidthPx() - (padding * 3) - (Mobile11stApplication.dp6 * 3)) / 2;
        DisplayUtil.wrapText(((TextView) view.findViewById(R.id.title)), gridWidth);

        DiscountUtil.setDiscount(view, data.optString("discountText"), data.optString("discountRate"));

        String unitTxt = data.optString("unitTxt", "원");

        CellActions.setOriginalPrice(view, data.optString("selPrc"), unitTxt);

        ((TextView) view.findViewById(R.id.price)).setText(data.optString("finalPrc"));

        CellActions.setProductBackground(view, data.optString("bgColor"));

        ProductGridCell3.applySoldOutVisibility(view, R.id.img_sold_out, data);

        // Falls back to the won text only when the key is absent; a present but empty value is
        // shown as empty.
        if(data.has("unitTxt")){
            ((TextView) view.findViewById(R.id.won)).setText(data.optString("unitTxt"));
        } else {
            ((TextView) view.findViewById(R.id.won)).setText("원");
        }

        DisplayUtil.setTextById(data.optString("optPrcText"), view, R.id.priceWonTilt);
    }
}
