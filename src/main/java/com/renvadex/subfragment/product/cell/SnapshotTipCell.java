/*
 * Shows a fixed one-line tip. createView builds the text once, with its first two characters
 * coloured #FF0038 and its last two #333333. bindView leaves the view as is, because nothing in it
 * depends on the item.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;

import org.json.JSONObject;

/**
 * 확대하면 더 자세히 볼 수 있어요.
 */
public abstract class SnapshotTipCell {

    private static final String messageForTip = "확대하면 더 자세히 볼 수 있어요.";
    public static View createView(final Context context, JSONObject cellTemplate, Object cellData, final CellCreator.CellClickListener listener)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(LayoutIds.pcell_cell_snaphot_tip, null);
        TextView textView = rootView.findViewById(ViewIds.text);
        SpannableStringBuilder ssb = new SpannableStringBuilder(messageForTip);
        // Both spans are counted on the fixed message, so editing its text shifts which characters
        // get each colour.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0038")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), messageForTip.length()-2, messageForTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        return rootView;
    }

    /**
     * Left empty because the tip text is set completely in createView.
     */
    public static void bindView(Context context, JSONObject cellTemplate, Object cellData, View cellView, int position, CellCreator.CellClickListener listener)
    {

    }

}
