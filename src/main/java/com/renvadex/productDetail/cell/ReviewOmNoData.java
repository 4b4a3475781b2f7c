/*
 * Binder for this review row, with the same forwarding shape as the other cell binders.
 * Companion.updateCell changes nothing, so the holder keeps its inflated layout as it is.
 */
package com.renvadex.productDetail.cell;

import androidx.annotation.Nullable;

import com.renvadex.productDetail.adapter.BindingViewHolder;
import com.renvadex.productDetail.listener.ItemActionListener;

import org.json.JSONObject;

public final class ReviewOmNoData {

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
