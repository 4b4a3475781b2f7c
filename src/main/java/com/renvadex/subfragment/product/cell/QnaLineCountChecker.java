/*
 * Decides, after layout, whether an answer is long enough to fold. Posted on a hidden full-length
 * copy of the answer, it reads that copy's line count. It then either enables the expand arrow and
 * toggle click on the container, or shows the whole visible answer with no toggle. It writes
 * fiveLines = "Y" into the shared item data, which QnaRowCell's tap handler checks before
 * toggling.
 */
package com.renvadex.subfragment.product.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.util.Logger;
import com.renvadex.view.text.SelectableTextView;

public class QnaLineCountChecker implements Runnable {
    /**
     * Fields stay package-visible because QnaToggleClickListener reads tag through the checker.
     */
    final View itemView;
    final TextView textView;
    final CellCreator.CellTag tag;
    final SelectableTextView sellerComment;

    public QnaLineCountChecker(View itemView, TextView textView, CellCreator.CellTag tag, SelectableTextView sellerComment) {
        this.itemView = itemView;
        this.textView = textView;
        this.tag = tag;
        this.sellerComment = sellerComment;
    }

    @Override
    public void run() {
        try {
            ImageView mArrow = (ImageView) itemView.findViewById(ViewIds.arrow);
            /** 5줄 이상일때 아이콘 처리 **/
            if (textView.getLineCount() > 5) {
                ((TouchEffectLinearLayout) itemView.findViewById(ViewIds.container)).setClickable(true);
                mArrow.setVisibility(View.VISIBLE);//펼쳐보기 아이콘 표시
                // Marks the item as foldable in its own data, so a later tap on the answer text
                // also toggles.
                tag.data.put("fiveLines", "Y");
                itemView.findViewById(ViewIds.container).setOnClickListener(new QnaToggleClickListener(this));
            } else {
                /** 5줄 이하일때 클릭 처리 **/
                ((TouchEffectLinearLayout) itemView.findViewById(ViewIds.container)).setClickable(false);
                mArrow.setVisibility(View.GONE);//펼쳐보기 아이콘 숨김
                // With five lines or fewer the answer is shown in full and the fold state is never
                // consulted.
                sellerComment.setSingleLine(false);
            }
        } catch (Exception e) {
            Logger.logException("ProductCellQnaRow", e);
        }
    }
}
