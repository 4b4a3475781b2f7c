/*
 * Shows one review row. createView inflates an empty row, and bindView swaps the tag's data for
 * the review JSON passed as holder. bindView then fills the satisfaction icon, label and colour,
 * plus the subject, option and creation-date texts, from that JSON.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;

import org.json.JSONObject;

public abstract class ProductCellReviewAfter {

    public static View createView(Context context, JSONObject prdInfo, Object reviewInfo, CellCreator.CellClickListener cellClickListener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_after_row, null);
        cell.setTag(new CellCreator.CellTag(cell, (JSONObject) reviewInfo, 0, 0, 0 ,0 ,0));
        return cell;
    }

    public static void bindView(Context context, JSONObject prdInfo, Object holder, View cell, int position, CellCreator.CellClickListener cellClickListener) {
        CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
        tag.position = position;
        tag.data = (JSONObject) holder;

        TextView iconText = (TextView) cell.findViewById(ViewIds.iconText);
        ImageView iconImg = (ImageView) cell.findViewById(ViewIds.img);

        // "evlPnt" is compared as a string: "3", "2" and "1" each pick their own label, colour and
        // drawable. Any other or missing value sets none of them, so a reused row keeps the icon
        // and label of the review it showed before.
        if("3".equals(tag.data.optString("evlPnt"))) {
            iconText.setText("만족");
            iconText.setTextColor(Color.parseColor("#ff1119"));
            iconImg.setImageResource(DrawableIds.ic_detail_satisfaction_1);
        }else if("2".equals(tag.data.optString("evlPnt"))) {
            iconText.setText("보통");
            iconText.setTextColor(Color.parseColor("#627ee4"));
            iconImg.setImageResource(DrawableIds.ic_detail_satisfaction_2);
        }else if("1".equals(tag.data.optString("evlPnt"))) {
            iconText.setText("불만족");
            iconText.setTextColor(Color.parseColor("#7b7b7b"));
            iconImg.setImageResource(DrawableIds.ic_detail_satisfaction_3);
        }

        ((TextView)cell.findViewById(ViewIds.text1)).setText(tag.data.optString("subject"));
        ((TextView)cell.findViewById(ViewIds.text2)).setText(tag.data.optString("option"));
        ((TextView)cell.findViewById(ViewIds.text3)).setText(tag.data.optString("createDate"));
    }

}
