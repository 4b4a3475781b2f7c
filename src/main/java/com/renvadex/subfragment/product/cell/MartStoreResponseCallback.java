/*
 * Receives the store-search reply started by AddressSettingClickListener and updates that
 * listener's cell view from the mdaList array. A single store is shown as plain text and stored at
 * once. Several stores show the first one as tappable text that opens showMartPopup, where each
 * row gets a MartStoreItemClickListener. An empty list, or a first entry without strNm, shows a
 * no-store message and hides near_mart_btn. The chosen store's strNo is kept in the shared
 * addressJson under SELECTED_MART_STR_NO, which the popup and the row listeners read and write.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MartStoreResponseCallback implements Callback {

    /**
     * Supplies root, addressJson and context for every view update in this class.
     */
    public final AddressSettingClickListener listener;

    public MartStoreResponseCallback(AddressSettingClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the select text set up in onResponse, with that text as v; each call builds a
     * new popup filled from mdaList.
     */
    public final void showMartPopup(JSONArray mdaList, JSONObject addressJson, Context context, View root, View v) {
        ClickTracker.trackClick(v);
        try {
            final CellPopupDialog popup = new CellPopupDialog(Intro.instance, LayoutIds.pcell_cell_dum_popup_b);
            final int[] leftTopCoord = new int[2];
            v.getLocationInWindow(leftTopCoord);
            ViewGroup popupContainer = (LinearLayout) popup.findViewById(ViewIds.sorting_popup_item_container)
                    .findViewById(ViewIds.sorting_popup_item_container);
            String martNo = null;
            if(addressJson.has("SELECTED_MART_STR_NO")) {
                martNo = addressJson.optString("SELECTED_MART_STR_NO");
            }
            for (int i = 0; i < mdaList.length(); i++) {
                JSONObject mart = mdaList.optJSONObject(i);
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_sorting_popup_item, null, true);
                popupContainer.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textView = ((TextView) itemView.findViewById(ViewIds.popupselect1));
                textView.setText(mart.optString("martNm")+" "+mart.optString("strNm")+"에서 배송됩니다.");

                // A row is marked when nothing is stored and it is the first, or when its strNo
                // equals the stored number. For example, stored B with stores [A, B] marks B and
                // puts B's names in the header. A stored number that matches no row marks nothing
                // and keeps its value.
                if((martNo == null && i == 0) || mart.optString("strNo").equals(martNo)) {
                    ((TextView) popup.findViewById(ViewIds.selected)).setText(mart.optString("martNm")+" "+mart.optString("strNm")+"에서 배송됩니다.");
                    itemView.findViewById(ViewIds.popupselect1).setSelected(true);
                    addressJson.put("SELECTED_MART_STR_NO", mart.optString("strNo"));
                }

                // Row listeners share addressJson and this popup, so a pick updates the cell and
                // closes the popup.
                itemView.findViewById(ViewIds.popupselect1).setOnClickListener(new MartStoreItemClickListener(this, addressJson, mart, root, popup));
            }

            // The popup is placed at v's window coordinates, with the status bar height taken off
            // the y value.
            popup.bindPadding(leftTopCoord[0], leftTopCoord[1] - ScreenInfo.shared().getStatusBarHeight());
            popup.show();
        } catch (Exception e) {
            AppLog.logException("ProductCellPrdDelivery", e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is cast to String. A null body or a missing mdaList throws here and is
            // logged, and the view is left unchanged.
            JSONObject json = new JSONObject((String) response.body());
            JSONArray mdaList = json.optJSONArray("mdaList");
            // Only the first entry's strNm is checked; a non-empty list whose first entry has an
            // empty strNm is treated as having no stores.
            if(mdaList.length() != 0 && mdaList.optJSONObject(0).has("strNm") && !"".equals(mdaList.optJSONObject(0).optString("strNm"))) {
                //배송 가능 지점 목록이 하나일 경우 해당 내역 바로 표시
                if(mdaList.length() == 1) {
                    JSONObject mart = mdaList.optJSONObject(0);
                    ((TextView) listener.root.findViewById(ViewIds.near_mart_text)).setText(mart.optString("martNm")+" "+mart.optString("strNm")+"에서 배송됩니다.");

                    listener.root.findViewById(ViewIds.near_mart_btn).setVisibility(View.VISIBLE);
                    listener.root.findViewById(ViewIds.near_mart_text).setVisibility(View.VISIBLE);
                    listener.root.findViewById(ViewIds.near_mart_text_select).setVisibility(View.GONE);

                    // Stored at once because there is no popup to pick from.
                    listener.addressJson.put("SELECTED_MART_STR_NO", mart.optString("strNo"));
                } else {
                    // The first store is shown, but SELECTED_MART_STR_NO is set only when the
                    // popup opens, by the preselect rule in showMartPopup.
                    JSONObject mart = mdaList.optJSONObject(0);
                    listener.root.findViewById(ViewIds.near_mart_btn).setVisibility(View.VISIBLE);
                    listener.root.findViewById(ViewIds.near_mart_text).setVisibility(View.GONE);
                    ((TextView)listener.root.findViewById(ViewIds.near_mart_text_select)).setText(mart.optString("martNm")+" "+mart.optString("strNm")+"에서 배송됩니다.");
                    listener.root.findViewById(ViewIds.near_mart_text_select).setVisibility(View.VISIBLE);
                    listener.root.findViewById(ViewIds.near_mart_text_select).setOnClickListener((v) -> {
                        showMartPopup(mdaList, listener.addressJson, listener.context, listener.root, v);
                    });
                }

            } else {
                ((TextView) listener.root.findViewById(ViewIds.near_mart_text)).setText("해당 배송지 주소로 이용 가능한 지점이 없습니다. 배송지를 설정 후 주문이 가능합니다.");
                listener.root.findViewById(ViewIds.near_mart_btn).setVisibility(View.GONE);
                listener.root.findViewById(ViewIds.near_mart_text).setVisibility(View.VISIBLE);
                listener.root.findViewById(ViewIds.near_mart_text_select).setVisibility(View.GONE);
            }

            // Every successful outcome ends here: the result area becomes visible and
            // mart_popup_layout is morphed with mode 2 and 200, the same call the cell uses when
            // opening or closing that layout.
            listener.root.findViewById(ViewIds.near_mart_layout).setVisibility(View.VISIBLE);
            MorphAnimation.startMorphWithModeAndDuration(listener.root.findViewById(ViewIds.mart_popup_layout), 2, 200);
        } catch (Exception e) {
            AppLog.logException("ProductCellPrdDelivery", e);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {

    }
}
