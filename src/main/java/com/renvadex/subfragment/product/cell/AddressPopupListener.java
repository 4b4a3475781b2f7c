/*
 * Opens the delivery-address dropdown for the cell built by ProductBenefitDeliveryCell. On a tap
 * it inflates a popup dialog, sizes it to the tapped view's width and adds one row per entry of
 * dlvAddrList. It marks the row whose position equals SELECTED_ADDR_INDEX in the shared data map,
 * then shows the dialog at the tapped view's window position. Each row gets an AddressItemListener
 * that shares this object's data, root view and click listener.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.intro.Intro;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.global.util.ScreenInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressPopupListener implements View.OnClickListener
{
    public final JSONArray dlvAddrList;
    public final Context context;
    public final JSONObject data ;
    public final View rootView ;
    public final CellCreator.CellClickListener listener;

    public AddressPopupListener(JSONArray dlvAddrList, Context context, JSONObject data, View rootView, CellCreator.CellClickListener listener )
    {
        this.dlvAddrList = dlvAddrList;
        this.context = context;
        this.data = data;
        this.rootView = rootView;
        this.listener = listener;
    }

    public void onClick(View v) {
        ClickTracker.trackClick(v);
        try{
            CellPopupDialog mProcessDialog = new CellPopupDialog(Intro.instance, LayoutIds.pcell_cell_address_popup);
            int[] locations = new int[2];
            // These window coordinates of the tapped view are used at the end to place the dialog
            // over it.
            v.getLocationInWindow(locations);

            View popupContainer = mProcessDialog.findViewById(ViewIds.popContainer);
            ViewGroup.LayoutParams params1 = popupContainer.getLayoutParams();
            // Makes the dropdown exactly as wide as the view that opened it.
            params1.width = v.getWidth();


            LinearLayout popContainer = (LinearLayout)mProcessDialog.findViewById(ViewIds.sorting_popup_item_container);
            LinearLayout sortingListContainer = (LinearLayout)popContainer.findViewById(ViewIds.sorting_popup_item_container);
            TextView tv = (TextView)mProcessDialog.findViewById(ViewIds.selected);

            JSONArray dlvAddrList = this.dlvAddrList;
            // This is the default header; it is replaced below only when some row matches the
            // stored selection.
            tv.setText("배송지 목록");
            for(int i=0; i<dlvAddrList.length(); i++) {
                JSONObject addrData = dlvAddrList.optJSONObject(i);

                final View mAddrView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_address_popup_item, null ,true);
                sortingListContainer.addView(mAddrView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView)mAddrView.findViewById(ViewIds.popupselect1)).setText(addrData.optString("addrNm"));

                // optInt returns 0 when SELECTED_ADDR_INDEX is absent, so with no stored selection
                // the first address is shown as selected.
                if(data.optInt("SELECTED_ADDR_INDEX") == i) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder("배송지 " + addrData.optString("addrNm"));
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv.setText(ssb);
                    mAddrView.findViewById(ViewIds.popupselect1).setSelected(true);
                }

                // Each row's listener captures its own position i and entry, plus this dialog, so
                // it can close the dialog after the choice.
                mAddrView.findViewById(ViewIds.popupselect1).setOnClickListener( new AddressItemListener(this, i, addrData, mProcessDialog) );
            }
            // The y position is reduced by the status bar height before being passed to
            // bindPadding; for example, a view at window y 300 with a 72-pixel status bar gives
            // 228.
            mProcessDialog.bindPadding(locations[0], locations[1] - ScreenInfo.shared().getStatusBarHeight());
            mProcessDialog.show();
        }catch(Exception e) {
            AppLog.logException("ProductCellPrdBenefitDelivery", e);
        }
    }

}
