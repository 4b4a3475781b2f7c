package com.renvadex.productDetail.cell;

import androidx.annotation.Nullable;

import com.renvadex.adapter.holder.CellHolder;
import com.renvadex.productDetail.listener.OnCellClickListener;

import org.json.JSONObject;

/**
 * Review placeholder cell with no data. updateCell changes nothing, so the row keeps the layout as
 * inflated.
 */
public final class ReviewOmNoData {

    public static final Companion Companion = new Companion();

    public static final void updateCell(CellHolder holder, JSONObject cellData, int position, @Nullable OnCellClickListener onCellClickListener) {
        Companion.updateCell(holder, cellData, position, onCellClickListener);
    }

    public static final class Companion {
        private Companion() {}

        public final void updateCell(CellHolder holder, JSONObject cellData, int position, @Nullable OnCellClickListener onCellClickListener) {
            // 갱신할 내용 없음
        }
    }
}
