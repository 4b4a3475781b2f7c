/*
 * Handles a tap on the mart address-setting control. It copies the current SELECTED_ADDR_INDEX to
 * a second key and builds a store-search request from the selected address and the mart number.
 * The reply goes to MartStoreResponseCallback, which reads this listener's fields to update the
 * cell.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.View;

import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public class AddressSettingClickListener implements View.OnClickListener {

    public final JSONObject addressJson;
    public final View root;
    public final Context context;
    public AddressSettingClickListener(JSONObject addressJson, View root, Context context) {
        this.addressJson = addressJson;
        this.root = root;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        try {

            // 변경 전 선택된 배송지 인덱스를 백업
            JSONObject selectedAddress = addressJson;
            // selectedAddress is the same object as addressJson, so the old index is written into
            // the cell data itself; optInt gives 0 when no index was stored.
            selectedAddress.put("SELECTED_ADDR_INDEX2", selectedAddress.optInt("SELECTED_ADDR_INDEX"));

            String url = "https://m.shop.example/MW/Product/Detail/martDeliveryStoreSearchAjax.tmall?";
            JSONObject address = ProductFragment.findSelectedAddress(addressJson);
            url += "&addrSeq="+address.optString("addrSeq");
            // martInfo is added by ProductCellPrdDelivery.createView when missing; a null here
            // would throw, and the catch logs it, so no request is sent.
            url += "&martNo="+addressJson.optJSONObject("martInfo").optString("martNo");
            url += "&multiMartYn=N";
            ApiCalls.startCall(url, 0, false, new MartStoreResponseCallback(AddressSettingClickListener.this));
        } catch (Exception e) {
            AppLog.logException("ProductCellPrdDelivery", e);
        }
    }
}
