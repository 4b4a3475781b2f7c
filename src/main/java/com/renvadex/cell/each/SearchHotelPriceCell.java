/*
 * Builds a list cell that shows a hotel price title and, when tapped, opens a dialog with that
 * row's price description. createListCell inflates the view and stores a CellTag holding the row's
 * JSON. updateListCell rebinds that tag and the title text when the view is reused, so it must
 * only receive views made by createListCell. The click handler reads the tag at tap time and
 * passes the description's title and text to PriceInfoDialog through fragment arguments.
 */
package com.renvadex.cell.each;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.payment.PaymentStyleIds;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

abstract public class SearchHotelPriceCell {
    public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_hotel_price_info, null, false);
        // The tag starts with position 0 and its other four indexes at -1; updateListCell
        // overwrites the view, data and position when the cell is rebound.
        CellCreator.CellTag tag = new CellCreator.CellTag(view, data, 0, -1, -1, -1, -1);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    Intro context = Intro.instance;
                    // Reads the tag rather than the captured data, so a reused cell opens the row
                    // it currently shows. A missing description key or a null Intro.instance
                    // throws, and the exception is only logged below, so no dialog appears.
                    JSONObject description = ((CellCreator.CellTag) view.getTag()).data.getJSONObject("description");
                    PriceInfoDialog newFragment = PriceInfoDialog.newInstance(description);
                    newFragment.show(context.getSupportFragmentManager(), "dialog");
                } catch (Exception e) {
                    AppLog.logException("CellSearchHotelPriceInfo", e);
                }
            }
        });
        view.setTag(tag);
        return view;
    }

    public static void updateListCell(final Context context, final JSONObject data, final View view, int position) {
        CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
        tag.view = view;
        tag.data = data;
        tag.position = position;

        TextView tvTitle = view.findViewById(ViewIds.tv_more_title_common);

        // A row without a title shows empty text.
        tvTitle.setText(data.optString("title", ""));
    }

    public static class PriceInfoDialog extends DialogFragment {

        public static PriceInfoDialog newInstance(JSONObject data) {
            PriceInfoDialog fragment = new PriceInfoDialog();
            Bundle args = new Bundle();
            // Title and text go into the arguments bundle so the dialog can rebuild them after the
            // fragment is recreated; optString gives an empty string for a missing key.
            args.putString("title", data.optString("title"));
            args.putString("text", data.optString("text"));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dlg = new Dialog(getActivity(), PaymentStyleIds.CustomDialogTheme);
            dlg.setContentView(LayoutIds.search_hotel_price_info_dialog);
            // Touches outside the dialog do not close it; the close button wired below dismisses
            // it.
            dlg.setCanceledOnTouchOutside(false);

            Bundle args = getArguments();
            TextView tvTitle = (TextView) dlg.findViewById(ViewIds.dlg_textview_title);
            tvTitle.setText(args.getString("title"));
            TextView tvText = (TextView) dlg.findViewById(ViewIds.dlg_textview_text);
            tvText.setText(args.getString("text"));
            dlg.findViewById(ViewIds.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            return dlg;
        }
    }
}
