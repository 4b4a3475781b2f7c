/*
 * Click handler for the answer container, installed only for answers longer than five lines. It
 * flips qnaOpened in the shared item data and redraws through QnaRowCell.refreshToggle, passing
 * the clicked container as the root.
 */
package com.renvadex.subfragment.product.cell;

import android.view.View;

import com.renvadex.util.Logger;

public class QnaToggleClickListener implements View.OnClickListener {

    private final QnaLineCountChecker checker;

    public QnaToggleClickListener(QnaLineCountChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(View v) {
        com.renvadex.tracker.ClickTracker.trackClick(v);
        try {
            // Any value other than "Y", including a missing flag, counts as closed and so opens on
            // this click.
            if ("Y".equals(checker.tag.data.optString("qnaOpened"))) {
                checker.tag.data.put("qnaOpened", "N");
            } else {
                checker.tag.data.put("qnaOpened", "Y");
            }
            QnaRowCell.refreshToggle(v, this.checker.tag);
        } catch (Exception e) {
            Logger.logException("ProductCellQnaRow", e);
        }
    }
}
