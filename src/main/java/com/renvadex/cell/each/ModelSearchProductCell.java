/*
 * Shows one model search result: image, model name, lowest price, review count with star rating,
 * product count, an optional original price and up to three tag icons. createListCell inflates the
 * view, sets the default thumbnail once, and gives the cell and its price button one shared click
 * handler and one shared CellTag. updateListCell swaps tag.view and tag.data in that tag and
 * refreshes the fields from the new data. As a result, a click opens the "linkUrl" of the most
 * recently bound item.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellTagStyler;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ModelSearchProductCell {

	/**
	 * Five star views, filled by CellActions.updateStars from "satisfyStar".
	 */
	public static int[] starIds = new int[] { ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5 };

	/**
	 * Three tag icon slots handed to CellTagStyler.bindTagViews.
	 */
	public static int[] tagIconIds = new int[] { ViewIds.tag_icon1, ViewIds.tag_icon2, ViewIds.tag_icon3 };

    public static View createListCell(final Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_model_search_product, null, false);
        
        GlideImageView img = (GlideImageView) view.findViewById(ViewIds.img);
        img.setDefaultImageResId(DrawableIds.thum_default);
        
        View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.sendClick(v);
				try {
					CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
					final String linkUrl = tag.data.optString("linkUrl");
					HbComponentManager.getInstance().openUrl(linkUrl);
				} catch (Exception e) {
					AppLog.logException("CellModelSearchProduct", e);
				}
			}
		};
        
        // Both targets carry the same tag object, so updating tag.data in updateListCell redirects
        // both clicks.
        view.setOnClickListener(clickListener);
        view.findViewById(ViewIds.priceBtn).setOnClickListener(clickListener);
        CellCreator.CellTag tag = new CellCreator.CellTag(view, cellData, 0, 0, 0, 0, 0);
        view.setTag(tag);
        view.findViewById(ViewIds.priceBtn).setTag(tag);
        
        return view;
    }

    public static void updateListCell(final Context context, final JSONObject cellData, View view, int position) {
        CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
        tag.view = view;
        tag.data = cellData;
        String replaceStrCnt = "";
        // Only the size segment of the URL changes; for example, ".../450x450/a.jpg" becomes
        // ".../300x300/a.jpg". URLs without "450x450" pass through unchanged.
        String img_url = cellData.optString("imgUrl").replace("450x450","300x300");
        GlideImageView img = (GlideImageView) view.findViewById(ViewIds.img);
        img.setImageUrl(img_url);

        TextView prdNameText = (TextView) view.findViewById(ViewIds.title);
        prdNameText.setText( cellData.optString("modelNm"));
        TextView priceText = (TextView) view.findViewById(ViewIds.price);
        priceText.setText( cellData.optString("minPrice"));

        // The review count is shown only when it is non-empty and the star rating is non-zero,
        // wrapped in parentheses after CellCreator.addThousandsSeparators. Otherwise the text is
        // cleared so a reused view drops the old count.
        if(cellData.optString("buyerCommentSum") != null && !"".equals(cellData.optString("buyerCommentSum"))
                && cellData.optInt("satisfyStar",0) != 0) {
            TextView starText = (TextView) view.findViewById(ViewIds.star_text);
            replaceStrCnt = "(" + CellCreator.addThousandsSeparators(cellData.optString("buyerCommentSum")) + ")";
            starText.setText(replaceStrCnt);
        }else{
            TextView starText = (TextView) view.findViewById(ViewIds.star_text);
            starText.setText("");
        }

        // Stars are updated in every case, using 0 when "satisfyStar" is missing.
        CellActions.updateStars(view, cellData.optInt("satisfyStar"), starIds);

        if(cellData.optString("prdCount") != null && !"".equals(cellData.optString("prdCount"))) {
            TextView prdCount = (TextView) view.findViewById(ViewIds.prdCount);
            prdCount.setText( cellData.optString("prdCount"));
        }else{
            TextView prdCount = (TextView) view.findViewById(ViewIds.prdCount);
            prdCount.setText("");
        }

        String unitTxt = cellData.optString("unitTxt","원");
        // The original price shows whenever the key exists, even with an empty value. It is the
        // value followed by the unit; for example, "15000" with the default "원" gives "15000원".
        if(!cellData.has("selPrc")) {
            view.findViewById(ViewIds.oprice).setVisibility(View.GONE);
        }else{
            TextView oprice = (TextView) view.findViewById(ViewIds.oprice);
            oprice.setText(cellData.optString("selPrc")+unitTxt);
            view.findViewById(ViewIds.oprice).setVisibility(View.VISIBLE);
        }

        // The container shows only for a non-empty icon array. bindTagViews is still called in
        // every case and receives null when "icons" is missing.
        if(cellData.has("icons") && cellData.optJSONArray("icons").length() > 0){
            view.findViewById(ViewIds.tag_container).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.tag_container).setVisibility(View.GONE);
        }

        CellTagStyler.bindTagViews(context, cellData.optJSONArray("icons"), view, tagIconIds);
    }

}
