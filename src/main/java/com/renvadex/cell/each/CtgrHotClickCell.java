/*
 * Builds and refreshes a list cell of up to six product tiles in two rows. Tapping a tile opens
 * the product link and sends the ad click tracking URLs. createListCell inflates the layout once,
 * puts one shared click listener on every tile and stores a CellTag on the root. updateListCell
 * reuses that tag, fills the tiles from the data's items array and stores each item JSON as its
 * tile's tag, which is what the listener reads on click. The ad caption text gets its listener
 * from SearchCaptionCell2 and, when present, the adInfo string as its tag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CtgrHotClickCell {
    /**
     * Tile view ids in display order; item i of the data fills tile i, and row2 is shown only when
     * more than three items are bound.
     */
    public static int[] productIds = {
            ViewIds.product1, ViewIds.product2, ViewIds.product3, ViewIds.product4,
            ViewIds.product5, ViewIds.product6};
    public static View createListCell(final Context context, final JSONObject data,
                               final CellCreator.CellClickListener listener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_hot_click, null, false);

        // One listener serves all six tiles and learns which product was tapped only from the item
        // JSON that updateListCell stored as the tile's tag; any exception while reading it or
        // opening the link is logged, not thrown.
        final View.OnClickListener onItemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    final JSONObject item = (JSONObject) v.getTag();
                    HbComponentManager.getInstance().openAppLink(item.optString("prdDtlUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, item.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.logError("CellCtgrHotClick", e);
                }
            }
        };
        // The tag starts with position 0 and -1 for the other indexes; updateListCell later
        // replaces only its view and data.
        cell.setTag(new CellCreator.CellTag(cell, data, 0, -1, -1, -1, -1));
        // 상품 목록



        for (int i = 0; i < productIds.length; i++) {
            View product = cell.findViewById(productIds[i]);
            ((GlideImageView)product.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
            product.setOnClickListener(onItemClickListener);
        }

        // 검색광고 텍스트 클릭 처리
        cell.findViewById(ViewIds.adText).setOnClickListener(SearchCaptionCell2.captionClickListener);


        return cell;
    }

    public static void updateListCell(Context context, JSONObject data, View cell, int position) {

        // Relies on the CellTag set by createListCell, so the view passed in must come from that
        // method.
        CellCreator.CellTag ct = (CellCreator.CellTag) cell.getTag();
        ct.view = cell;
        ct.data = data;

        JSONArray itemArray = data.optJSONArray("items");

        int i = 0;
        // i is declared outside the loop because its final value, the number of items bound,
        // decides row2 visibility and where the hiding loop below starts.
        for (i = 0; i < itemArray.length(); i++) {
            View product = cell.findViewById(productIds[i]);

            JSONObject item = itemArray.optJSONObject(i);
            
            product.setVisibility(View.VISIBLE);
            // 성인 상품에 대한 분기 처리
            String adultProduct = item.optString("adultProduct");
            // Adult products show the img19 view and hide the product image, and no image URL is
            // loaded for them.
            if ("Y".equals(adultProduct)) {
                product.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
                product.findViewById(ViewIds.img).setVisibility(View.GONE);
            } else {
                ((GlideImageView) product.findViewById(ViewIds.img)).setImageUrl(item.optString("img1"));
                product.findViewById(ViewIds.img19).setVisibility(View.GONE);
                product.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
            }
            ((TextView)product.findViewById(ViewIds.title)).setText(item.optString("prdNm"));
            ((TextView)product.findViewById(ViewIds.price)).setText(item.optString("finalPrc"));

            // The tile's tag is what the shared click listener reads for prdDtlUrl and
            // adClickTrcUrl.
            product.setTag(item);
        }

        // 검색광고 표기
        if (data.has("adInfo")) {
            cell.findViewById(ViewIds.adText).setTag(ct.data.optString("adInfo"));
        }

        // 상품 목록 길이에 따라 레이아웃 RowView visibility 변경
        if (i <= 3) {
            cell.findViewById(ViewIds.row2).setVisibility(View.GONE);
        } else {
            cell.findViewById(ViewIds.row2).setVisibility(View.VISIBLE);
        }

        // Unused tiles are INVISIBLE rather than GONE, so the remaining tiles in a visible row
        // keep their positions.
        for (; i < productIds.length; i++) {
            View product = cell.findViewById(productIds[i]);
            product.setVisibility(View.INVISIBLE);
        }

    }

}
