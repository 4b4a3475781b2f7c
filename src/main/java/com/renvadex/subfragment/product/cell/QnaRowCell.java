/*
 * Builds and fills one product Q&A row. createView inflates the layout and attaches a CellTag;
 * bindView rebinds that tag to the item's JSON, then renders the title, writer line, secret icon
 * and owner buttons, and calls bindAnswer for the seller reply. bindAnswer shows the reply folded
 * to five lines and posts a QnaLineCountChecker that measures a hidden unfolded copy. Taps then
 * flip the qnaOpened flag in the item data, and updateToggleState redraws the arrow and line
 * limit. Fold state lives in the item's JSON, so it follows the item rather than the reused view.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.intro.Intro;
import com.renvadex.LayoutIds;
import com.renvadex.subfragment.product.QnaSelectorDialog;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.Logger;
import com.renvadex.view.text.SelectableTextView;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 문의하기 아이템 셀
 */
public abstract class QnaRowCell {

    private static final String LOG_TAG = "ProductCellQnaRow";

    /**
     * Public entry used by QnaToggleClickListener; it only forwards to updateToggleState.
     */
    public static void refreshToggle(View rootView, CellCreator.CellTag cellTag) {
        updateToggleState(rootView, cellTag);
    }

    public static View createView(Context context, JSONObject cellTemplate, Object cellData, final CellCreator.CellClickListener listener) {
        // Inflates from Intro.instance rather than the passed context.
        LayoutInflater inflater = LayoutInflater.from(Intro.instance);
        View rootView = inflater.inflate(LayoutIds.pcell_cell_qna_row, null);
        try {
            CellTag tag = new CellTag(rootView, (JSONObject) cellData, 0, 0, 0, 0, 0);
            // qnaOpened is seeded on the creation-time data only; after bindView swaps in new
            // data, a missing flag reads as an empty string and is treated as closed, the same as
            // "N".
            tag.data.put("qnaOpened", "N");
            rootView.setTag(tag);
        } catch (Exception e) {
            Logger.logException(LOG_TAG, e);
        }
        return rootView;
    }

    /**
     * Returns "type / date" with the writer type coloured; type "Seller" and date "D" give "Seller
     * / D" with the span over 0 to 6. A missing or empty answerWriterColor falls back to #999999,
     * and a colour string that Color.parseColor rejects is logged and leaves the text uncoloured.
     */
    public static SpannableStringBuilder buildAnswerWriterText(JSONObject data) {
        String answerType = data.optString("answerWriterType");
        String hexColor = data.optString("answerWriterColor", "#999999");
        if (hexColor.isEmpty()) {
            hexColor = "#999999";
        }

        String answerCreateDt = data.optString("answerCreateDt");
        String text = answerType + " / " + answerCreateDt;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        try {
            // The text begins with answerType, so indexOf finds it at 0 whenever it is present; an
            // empty type gives a zero-length span.
            int qStart = text.indexOf(answerType);
            if (qStart > -1) {
                int qColor = Color.parseColor(hexColor);
                int qEnd = qStart + answerType.length();
                ssb.setSpan(new ForegroundColorSpan(qColor), qStart, qEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            Logger.logException(LOG_TAG, e);
        }
        return ssb;
    }

    /**
     * Reads only qnaOpened: "Y" shows the close arrow and removes the line limit, and anything
     * else shows the open arrow and caps the answer at five lines. Callers pass either the cell
     * root or the answer container, so both views are looked up beneath whichever view is given.
     */
    public static void updateToggleState (View rootView, final CellCreator.CellTag cellTag) {
        /** 뷰 상태(토글 아이콘) 처리 **/
        try {
            //셀러의 답변 문의
            final SelectableTextView mSellerComment = rootView.findViewById(ViewIds.sellerComment);
            //토클 아이콘
            final ImageView mArrow = rootView.findViewById(ViewIds.arrow);
            if ("Y".equals(cellTag.data.optString("qnaOpened"))) {
                mArrow.setImageResource(DrawableIds.bt_detail_arrow_close);
                mSellerComment.setSingleLine(false);
            } else {
                mArrow.setImageResource(DrawableIds.bt_detail_arrow_open);
                mSellerComment.setMaxLines(5);
            }
        } catch (Exception e) {
            Logger.logException(LOG_TAG, e);
        }
    }

    public static void bindAnswer(View rootView, CellCreator.CellTag cellTag) {
        // Rows without an answer hide the whole answer container.
        if ("Y".equals(cellTag.data.optString("answerYn"))) {
            /** 답변문의 처리 **/
            View contentArea = rootView.findViewById(ViewIds.container);
            contentArea.setVisibility(View.VISIBLE);

            //셀러의 답변 문의
            final SelectableTextView mSellerComment = rootView.findViewById(ViewIds.sellerComment);
            // A tap toggles only after the line-count check has marked the item with fiveLines, so
            // taps on short answers are ignored.
            mSellerComment.setOnSingleTapUpListener(() -> {
                /**
                 * 5줄 이상 일 경우만 동작
                 */
                View v = rootView.findViewById(ViewIds.container);
                com.renvadex.tracker.ClickTracker.trackClick(v);
                try {
                    if("Y".equals(cellTag.data.optString("fiveLines"))) {
                        if ("Y".equals(cellTag.data.optString("qnaOpened"))) {
                            cellTag.data.put("qnaOpened", "N");
                        } else {
                            cellTag.data.put("qnaOpened", "Y");
                        }
                        // Passes the container, not the root, so updateToggleState finds the
                        // answer and arrow beneath it.
                        updateToggleState(v, cellTag);
                    }
                }catch(Exception e){
                    Logger.logException(LOG_TAG, e);
                }

                // The listener is a Kotlin function type, so it must return Unit.
                return Unit.INSTANCE;
            });

            //업체명 / 답변일등..
            TextView mAnswerBottom = rootView.findViewById(ViewIds.answer_bottom);

            //보이지 않는 문의. 라인 수 체크를 위해서 사용
            TextView invisibleSellerComment = rootView.findViewById(ViewIds.invisibleSellerComment);

            String AnswerCont = cellTag.data.optString("AnswerCont");
            mSellerComment.setText(AnswerCont);
            SpannableStringBuilder ssb = buildAnswerWriterText(cellTag.data);
            mAnswerBottom.setText(ssb);
            // Applies the five-line cap before measuring; the visible text's line count is then
            // capped, which is why a separate hidden copy is measured.
            updateToggleState(rootView, cellTag);

            // The hidden copy has no line limit, so its line count after layout gives the answer's
            // full length.
            invisibleSellerComment.setText(AnswerCont);
            invisibleSellerComment.setSingleLine(false);

            // post defers the check until after the pending layout pass, when getLineCount
            // reflects the new text.
            invisibleSellerComment.post(new QnaLineCountChecker(rootView, invisibleSellerComment, cellTag, mSellerComment));

        } else {
            /** 미답변 처리 **/
            rootView.findViewById(ViewIds.container).setVisibility(View.GONE);
        }
    }

    public static void bindView(final Context context,  JSONObject cellTemplate, final Object cellData, final View rootView, int position, final CellCreator.CellClickListener listener)
    {
        // The tag from createView is reused. Replacing its data means listeners set on earlier
        // binds, which hold this same tag, read the current item.
        CellTag cellTag = (CellTag)rootView.getTag();
        cellTag.position = position;
        cellTag.data = (JSONObject)cellData;

        /*
         * 타이틀
         */
        String qnaDtlsCd = "[" + cellTag.data.optString("qnaDtlsCdNm") + "] ";

        String brdInfoSbjct = "";

        // A missing or empty subject shows the content alone; otherwise subject and content are
        // joined by a space.
        if (!cellTag.data.has("brdInfoSbjct") || "".equals(cellTag.data.optString("brdInfoSbjct"))) {
            brdInfoSbjct = cellTag.data.optString("brdInfoCont"); /** 내용 **/
        } else {
            brdInfoSbjct = cellTag.data.optString("brdInfoSbjct") + " " + cellTag.data.optString("brdInfoCont");
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(qnaDtlsCd + brdInfoSbjct);
        // The blue span covers exactly the bracketed category prefix; "[Ship] " is seven
        // characters, so the span runs from 0 to 7.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0b83e6")), 0, qnaDtlsCd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((SelectableTextView)rootView.findViewById(ViewIds.title)).setText(ssb);

        /*
         * 작성자 / 날짜 / 구매여부
         */
        String strBuy;
        // Case-insensitive, so "y" also counts as a purchase.
        if ("Y".equalsIgnoreCase(cellTag.data.optString("buyYN"))) {
            strBuy = "구매";
        } else {
            strBuy = "비구매";
        }
        // Joins member id, question date and the purchase label with " / " separators.
        String buyYN = cellTag.data.optString("memId") + " / " + cellTag.data.optString("questionCreateDt") + " / " + strBuy;
        ((TextView)rootView.findViewById(ViewIds.text_bottom)).setText(buyYN);

        /*
         * Q & Secret
         */
        if ("Y".equals(cellTag.data.optString("secretYn"))) {
            ((ImageView)rootView.findViewById(ViewIds.qqqq)).setImageResource(DrawableIds.ic_detail_secretq);
        } else {
            ((ImageView)rootView.findViewById(ViewIds.qqqq)).setImageResource(DrawableIds.ic_detail_q);
        }

        /*
         * 수정/삭제
         */
        if ("Y".equals(cellTag.data.optString("mineYn"))) {
            // Only the writer's own questions show edit and delete.
            rootView.findViewById(ViewIds.ownBtnContainer).setVisibility(View.VISIBLE);
            rootView.findViewById(ViewIds.btnDelete).setVisibility(View.VISIBLE);

            // An answered question can be deleted but not edited.
            if ("Y".equals(cellTag.data.optString("answerYn"))) {
                rootView.findViewById(ViewIds.btnModify).setVisibility(View.GONE);
            } else {
                rootView.findViewById(ViewIds.btnModify).setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.btnModify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        // Index 0 reports an edit request.
                        listener.onCellClick(cellTag, PCellType.QNA_ROW.ordinal(), 0);
                    }
                });
            }

            rootView.findViewById(ViewIds.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The confirmation text depends on whether the question is already
                        // answered.
                        String message = "Y".equals(cellTag.data.optString("answerYn")) ?
                                context.getString(StringResources2.qna_question_answer_delete) :
                                context.getString(StringResources2.qna_question_delete);

                        // Built on Intro.instance rather than the bound context, and made
                        // non-cancelable, so the two buttons are the intended way out.
                        QnaSelectorDialog qnaSelectorDialog = new QnaSelectorDialog(Intro.instance);
                        qnaSelectorDialog.setMessage(message);
                        qnaSelectorDialog.setCancelable(false);
                        qnaSelectorDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                try {
                                    // Tracks the delete button captured from the outer handler;
                                    // index 1 then reports a confirmed delete.
                                    com.renvadex.tracker.ClickTracker.trackClick(v);
                                    //QnaSelector 팝업 확인 탭
                                    listener.onCellClick(cellTag, PCellType.QNA_ROW.ordinal(), 1);
                                } catch (Exception e) {
                                    Logger.logException(LOG_TAG, e);
                                }
                            }
                        });
                        qnaSelectorDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Logger.logException(LOG_TAG, e);
                                }
                            }
                        });
                        qnaSelectorDialog.show();
                    } catch (Exception e) {
                        Logger.logException(LOG_TAG, e);
                    }
                }
            });
        } else {
            // Other writers' questions hide the whole owner button group.
            rootView.findViewById(ViewIds.ownBtnContainer).setVisibility(View.GONE);
        }

        // The answer is bound last, after the tag already holds this item's data, because its tap
        // handler and line check read flags from that data.
        bindAnswer(rootView, cellTag);
    }


}
