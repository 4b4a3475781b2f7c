/*
 * Applies an option confirmed in ReviewOptionDialog. The item's apiUrl goes into tag.sectionName,
 * the index becomes the shared selectedOptionPos used for later highlighting, and the cell
 * listener is notified with the REVIEW_OPTION type.
 */
package com.renvadex.subfragment.product.cell;

import com.renvadex.subfragment.product.ReviewOptionDialog;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

/**
 * 옵션 선택 완료 콜백. 선택된 옵션 API URL을 태그에 저장하고 리스너에 전달.
 */
public class OptionSelectCallback implements ReviewOptionDialog.OptionConfirmListener {

    public final OptionSearchClickListener parent;

    public OptionSelectCallback(OptionSearchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOptionConfirmed(JSONObject js, int pos) {
        try {
            // sectionName carries the request URL to onCellClick; an item without apiUrl yields an
            // empty string.
            parent.tag.sectionName = js.optString("apiUrl");
            ReviewFilterBinder.selectedOptionPos = pos;
            parent.listener.onCellClick(parent.tag, PCellType.REVIEW_OPTION.ordinal(), 0);
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }
}
