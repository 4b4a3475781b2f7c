/*
 * Opens the option-picker dialog from the search button. It logs the click, reads the option
 * filter cached in tag.serverData under REVIEW_OPTION_FILTER, and shows a ReviewOptionDialog
 * preselected at the shared ReviewFilterBinder.selectedOptionPos. The confirmation returns through
 * an OptionSelectCallback, which reuses the tag and cell listener held here.
 */
package com.renvadex.subfragment.product.cell;

import android.view.View;

import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.subfragment.product.ReviewOptionDialog;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

/**
 * 옵션 검색 버튼 클릭 리스너. 다이얼로그를 열어 옵션을 선택하게 한다.
 */
public class OptionSearchClickListener implements View.OnClickListener {

    public final CellCreator.CellTag tag;
    public final CellCreator.CellClickListener listener;

    public OptionSearchClickListener(CellCreator.CellTag tag, CellCreator.CellClickListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        try {
            ClickTracker.sendClickLog(view, new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.review_per_option")));
            // This key is written by OptionFilterCallback, or may already exist in the response
            // given to createReviewFilterView; when absent, the tap only sends the click log.
            JSONObject optionFilter = tag.serverData.optJSONObject("REVIEW_OPTION_FILTER");
            if (optionFilter == null) {
                return;
            }

            // Intro.instance serves as the dialog's context rather than the clicked view's
            // context.
            ReviewOptionDialog dialog = new ReviewOptionDialog(
                    Intro.instance,
                    optionFilter,
                    ReviewFilterBinder.selectedOptionPos,
                    new OptionSelectCallback(OptionSearchClickListener.this)
            );
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
}
