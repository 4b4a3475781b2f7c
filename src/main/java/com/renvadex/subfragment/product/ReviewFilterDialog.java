/*
 * Shows a titled list of review filter choices and hands the chosen JSON object back, with the
 * caller's tag, through ResultListener before closing. The constructor does all the setup: it sets
 * the title from the filter type, wires the close button and passes optionJson to a
 * ReviewFilterAdapter, whose picks come back through onFilterSelected.
 */
package com.renvadex.subfragment.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public class ReviewFilterDialog extends Dialog {
    /**
     * Opaque value from the caller, returned unchanged with each result.
     */
    public Object tag;
    public ListView listView;
    public ReviewFilterAdapter adapter;
    public ResultListener callback;
    /**
     * Filter type codes that ReviewFilterAdapter also reads to choose its JSON key and row layout.
     */
    public static int TYPE_REVIEW = 0;
    public static int TYPE_RATING = 1;
    public static int TYPE_QA = 2;
    public static int TYPE_THEME = 3;

    public interface ResultListener {
        void onResult(JSONObject obj, Object tag);
    }

    public ReviewFilterDialog(final Context context, JSONObject optionJson, Object tag, int type, ResultListener callback) {
        super(context);

        this.callback = callback;
        this.tag = tag;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));

        setContentView(LayoutIds.dialog_product_review_filter);
        setCancelable(true);

        // Any type other than review, rating or theme gets the inquiry-type title.
        if (type == ReviewFilterDialog.TYPE_REVIEW) {
            ((TextView) findViewById(ViewIds.title)).setText("리뷰");
        } else if (type == ReviewFilterDialog.TYPE_RATING) {
            ((TextView) findViewById(ViewIds.title)).setText("평점");
        } else if (type == ReviewFilterDialog.TYPE_THEME) {
            ((TextView) findViewById(ViewIds.title)).setText("주제");
        } else {
            ((TextView) findViewById(ViewIds.title)).setText("문의유형");
        }

        findViewById(ViewIds.dlg_close).setOnClickListener(ev -> onCloseClick(ev));

        listView = (ListView) findViewById(ViewIds.listview);
        adapter = new ReviewFilterAdapter(context, selected -> onFilterSelected(selected));
        adapter.setData(optionJson, type);
        listView.setAdapter(adapter);
    }

    public final void onCloseClick(View view) {
        ClickTracker.trackClick(view);
        try {
            dismiss();
        } catch (Exception e) {
            AppLog.logException("ProductReviewFilterDialog", e);
        }
    }

    /**
     * The callback runs before dismiss; with a null callback the dialog just closes.
     */
    public final void onFilterSelected(JSONObject selected) {
        try {
            if (callback != null) {
                callback.onResult(selected, tag);
            }
            dismiss();
        } catch (Exception e) {
            AppLog.logException("ProductReviewFilterDialog", e);
        }
    }
}
