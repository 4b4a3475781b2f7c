/*
 * Handles a tap on one store row of the mart popup. It stores the row's strNo under
 * SELECTED_MART_STR_NO, shows the row's mart and store names in the cell's select text, and closes
 * the popup.
 */
package com.renvadex.subfragment.product.cell;

import android.view.View;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public class MartStoreItemClickListener implements View.OnClickListener {
    public final MartStoreResponseCallback callback;
    public final JSONObject addressJson;
    public final JSONObject martItem;
    public final View root;
    public final CellPopupDialog popup;

    public MartStoreItemClickListener(MartStoreResponseCallback callback, JSONObject addressJson, JSONObject martItem, View root, CellPopupDialog popup) {
        this.callback = callback;
        this.addressJson = addressJson;
        this.martItem = martItem;
        this.root = root;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        try {
            // showMartPopup reads this key the next time it opens, so this row is marked as chosen
            // there.
            addressJson.put("SELECTED_MART_STR_NO", martItem.optString("strNo"));
            ((TextView)root.findViewById(ViewIds.near_mart_text_select)).setText(martItem.optString("martNm")+" "+martItem.optString("strNm")+"에서 배송됩니다.");
            // Dismissing after the text update means a failure above leaves the popup open, and
            // the catch logs the error.
            popup.dismiss();
        } catch (Exception e) {
            AppLog.logException("ProductCellPrdDelivery", e);
        }
    }
}
