/*
 * Binder for the review loading row: updateCell has the same signature as the other cell binders,
 * forwards to a Companion instance and changes nothing. The holder keeps whatever its inflated
 * layout shows.
 */
package com.renvadex.productDetail.cell;

import androidx.annotation.Nullable;

import com.renvadex.productDetail.adapter.BindingViewHolder;
import com.renvadex.productDetail.listener.ItemActionListener;

import org.json.JSONObject;

public final class ReviewLoading {

    private static final String TAG = "ReviewLoading";
    public static final Companion Companion = new Companion();

    public static final void updateCell(BindingViewHolder holder, JSONObject cellData, int position, @Nullable ItemActionListener onCellClickListener) {
        Companion.updateCell(holder, cellData, position, onCellClickListener);
    }

    public static final class Companion {
        private Companion() {}

        public final void updateCell(BindingViewHolder holder, JSONObject cellData, int position, @Nullable ItemActionListener onCellClickListener) {
            // 갱신할 내용 없음
        }

    }
}
