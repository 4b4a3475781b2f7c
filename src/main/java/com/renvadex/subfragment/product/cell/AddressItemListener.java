/*
 * Handles a tap on one entry of the delivery-address dropdown. It records the entry's position in
 * the JSON map it shares with the cell, rewrites the cell's address header and address line, and
 * closes the dropdown. It then asks ProductBenefitDeliveryCell.loadNearMartStores to look up
 * stores for the newly chosen address.
 */
package com.renvadex.subfragment.product.cell;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public class AddressItemListener implements View.OnClickListener{
    public final AddressPopupListener parent;
    public final int index;
    public final JSONObject address;
    public final CellPopupDialog popup;

    public AddressItemListener(AddressPopupListener parent, int index, JSONObject address, CellPopupDialog popup) {
        this.parent = parent;
        this.index = index;
        this.address = address;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        try{
            // This must be written before loadNearMartStores runs, because that method copies this
            // index into SELECTED_ADDR_INDEX2.
            parent.data.put("SELECTED_ADDR_INDEX", index);
            SpannableStringBuilder ssb = new SpannableStringBuilder("배송지 " + address.optString("addrNm"));
            // The span from 0 to 3 (end exclusive) covers exactly the three-character label "배송지"
            // (delivery address), so the address name after the space stays regular weight.
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)parent.rootView.findViewById(ViewIds.addr_select)).setText(ssb);
            ((TextView)parent.rootView.findViewById(ViewIds.input_address)).setText(address.optString("baseAddr") + " " + address.optString("dtlsAddr"));

            popup.dismiss();
            ProductBenefitDeliveryCell.loadNearMartStores(parent.data, parent.context, parent.rootView, parent.listener );
        }catch(Exception e) {
            AppLog.logException("ProductCellPrdBenefitDelivery", e);
        }
    }
}
