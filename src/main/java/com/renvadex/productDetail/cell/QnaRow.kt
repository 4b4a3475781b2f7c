/*
 * Binds one question-and-answer row. updateCell fills the question and answer areas from the row
 * JSON, and createCell wires the modify, delete and expand controls once per holder. The controls
 * carry their data in view tags set while binding: touchText holds the row JSON, touchTextSecond
 * holds the modify URL, and contentView holds the row JSON for expanding. The answer is clipped to
 * MAX_LINE lines, and the arrow appears only when a posted line count shows the answer is longer.
 * The expanded state is kept as isOpen inside the row JSON, so it survives rebinding. Deleting
 * asks for confirmation, calls the delete API, and then shows an alert whose button notifies the
 * listener with Item.QNA_ROW and sub-index 1.
 */
package com.renvadex.productDetail.cell

import android.content.DialogInterface
import android.view.View
import com.renvadex.R
import com.renvadex.StringResources2
import com.renvadex.databinding.LayoutBindingBase
import com.renvadex.intro.Intro
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.TextStyler
import com.renvadex.view.text.SelectableTextView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QnaRow {
    companion object {
        private const val TAG = "QnaRow"
        /**
         * This is the number of lines shown for a collapsed answer, and the arrow appears only
         * when the answer has more lines than this.
         */
        private const val MAX_LINE = 5

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {

                val binding = (holder.binding as LayoutBindingBase).apply {

                    this.touchTextSecond.setOnClickListener {
                        onQnaRowClick(onCellClickListener, it)
                    }

                    this.touchText.setOnClickListener {
                        onDeleteClick(onCellClickListener, it)
                    }

                    // The toggle does nothing until toggleMoreButton has stored the row JSON in
                    // contentView's tag.
                    this.contentView.setOnClickListener {
                        onToggleOpenClick(holder, it)
                    }
                }
            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }
        }
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as LayoutBindingBase
                setQuestionArea(binding, cellData)
                setAnswerArea(binding, cellData)
            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }

        }


        private fun setQuestionArea(binding: LayoutBindingBase, cellData: JSONObject) {
            try {
                val category = "[" + cellData.optString("qnaDtlsCdNm") + "] "
                val title = cellData.optString("brdInfoSbjct")
                // The subject is joined to the content with a space when it is present; otherwise
                // the content is shown alone.
                val displayText = if (title.length > 0) {
                    cellData.optString("brdInfoSbjct") + " " + cellData.optString("brdInfoCont")
                } else {
                    cellData.optString("brdInfoCont")
                }




                binding.textThird.text = TextStyler.applyColorSpanByHex(category + displayText, category, "#0b83e6")


                val buyText = if ("Y" == cellData.optString("buyYN")) "구매" else "비구매"
                // Gives "memId / questionCreateDt / " followed by one of two purchase labels
                // chosen by whether buyYN is "Y".
                val subTitle = cellData.optString("memId") + " / " + cellData.optString("questionCreateDt") + " / " + buyText


                binding.textSecond.text = subTitle

                // When secretYn is "Y", the question gets the secret icon instead of the plain
                // one.
                val question = if ("Y" == cellData.optString("secretYn")) {

                    R.drawable.ic_detail_secretq
                } else {
                    R.drawable.ic_detail_q
                }
                binding.imageSecond.setImageResource(question)

                // Both controls appear only when mineYn is "Y"; every other row hides both of
                // them.
                if ("Y" == cellData.optString("mineYn")) {
                    (binding.touchText).apply {
                        visibility = View.VISIBLE
                        tag = cellData
                    }
                    // An answered question shows only the delete control. An unanswered one also
                    // shows touchTextSecond, whose tag holds the modify URL that onQnaRowClick
                    // passes on.
                    if ("Y" == cellData.optString("answerYn")) {
                        binding.touchTextSecond.visibility = View.GONE
                    }
                    else {
                        binding.touchTextSecond.apply {
                            visibility = View.VISIBLE
                            tag = cellData.optString("qnaModifyLinkUrl")
                        }
                    }
                }
                else {
                    binding.touchText.visibility = View.GONE
                    binding.touchTextSecond.visibility = View.GONE
                }
            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }

        }

        private fun setAnswerArea(binding: LayoutBindingBase, cellData: JSONObject) {
            try {
                if ("Y" == cellData.optString("answerYn")) {
                    binding.run {
                        group.visibility = View.VISIBLE
                        selectableText.apply {
                            text = cellData.optString("AnswerCont")
                            // The arrow check needs the measured lineCount, so it is posted to run
                            // after layout.
                            post {
                                toggleMoreButton(this, binding, cellData)
                            }
                            }
                        textLabel.text = TextStyler.applyStyles(cellData.optString("answerWriterType") + " / " + cellData.optString("answerCreateDt"),
                                cellData.optString("answerWriterColor").let { if (it.length == 0) "#999999" else it })

                    }
                    binding.image.apply {
                        // Restores the last toggle from isOpen, so a recycled view matches this
                        // row's expanded or collapsed state.
                        if ("Y" == cellData.optString("isOpen")) {
                            this.setImageResource(R.drawable.bt_detail_arrow_close)
                            binding.selectableText.maxLines = Integer.MAX_VALUE
                        }
                        else {
                            this.setImageResource(R.drawable.bt_detail_arrow_open)
                            binding.selectableText.maxLines = MAX_LINE
                        }
                    }


                }
                else {
                    // Unanswered rows hide both the answer group and the arrow.
                    binding.group.visibility = View.GONE
                    binding.image.visibility = View.GONE

                }
            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }

        }

        /**
         * Example: a seven-line answer is more than 5, so the arrow is shown and cellData goes
         * into contentView's tag; a five-line answer hides the arrow.
         */
        fun toggleMoreButton(target: SelectableTextView, binding: LayoutBindingBase, cellData: JSONObject) {

            if (target.lineCount > MAX_LINE) {

                binding.image.visibility = View.VISIBLE
                binding.run {
                    contentView.apply {
                        tag = cellData
                    }
                }
            } else {
                binding.image.visibility = View.GONE
            }

        }

        /**
         * Flips isOpen in the stored JSON and sets the matching icon and maxLines directly, so the
         * change shows without a rebind.
         */
        private fun onToggleOpenClick(holder: BindingViewHolder, view: View) {
            try {
                view.tag?.also {
                    (it as JSONObject).also {

                        if ("Y" == it.optString("isOpen")) {
                            it.put("isOpen", "N")
                            (holder.binding as LayoutBindingBase).image.setImageResource(R.drawable.bt_detail_arrow_open)
                            (holder.binding as LayoutBindingBase).selectableText.maxLines = MAX_LINE
                        }
                        else {
                            it.put("isOpen", "Y")
                            (holder.binding as LayoutBindingBase).image.setImageResource(R.drawable.bt_detail_arrow_close)
                            (holder.binding as LayoutBindingBase).selectableText.maxLines = Integer.MAX_VALUE
                        }
                    }
                }


            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }
        }

        /**
         * The negative button's action dismisses the dialog and logs any error.
         */
        fun dismissDialog(di: DialogInterface, i: Int) {
            try {
                di.dismiss()
            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }

        }
        /**
         * o must be the row JSON. Its qnaDeleteApiUrl is requested through ApiCalls.requestCached
         * with the arguments -1 and true.
         */
        private fun deleteQna(o:Any, a1: ItemActionListener, di: DialogInterface, i: Int) {

            try {
                val url =  (o as JSONObject).optString("qnaDeleteApiUrl")


                ApiCalls.requestCached(url, -1, true, object: Callback<String> {
                    // A failed request is only logged; no alert is shown and the listener is not
                    // called.
                    override fun onFailure(call: Call<String>, error: Throwable) {
                        AppLog.writeLogError(TAG, error.message)
                    }

                    override fun onResponse(
                        call: Call<String>,
                        response: Response<String>
                    ) {
                        try {
                            // Any response opens an alert on Intro.instance, and the listener is
                            // called only when its OK button is pressed, with sub-index 1 and a
                            // null view.
                            AlertHelper(Intro.instance, StringResources2.qna_delete).apply {
                                setNeutralButton(StringResources2.message_ok, DialogInterface.OnClickListener { dialog, id ->
                                    a1.onItemAction(Item.QNA_ROW, 0, 1, null)

                                    dialog.dismiss()
                                })
                                show(Intro.instance)
                            }
                        }
                        catch (ex: Exception) {
                            AppLog.writeLogException(TAG, ex)
                        }
                    }

                })




                // The confirmation dialog is dismissed right after the request call returns,
                // independent of the callback.
                di.dismiss()
            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }
        }


        private fun onDeleteClick(a1: ItemActionListener, view: View) {
            try {
                view.tag?.also {
                    ClickTracker.markClicked(view)
                    // Answered rows get the qna_question_answer_delete message and unanswered rows
                    // get qna_question_delete.
                    val message = if ("Y" == (it as JSONObject).optString("answerYn")) {
                        StringResources2.qna_question_answer_delete
                    }
                    else {
                        StringResources2.qna_question_delete
                    }
                    AlertHelper(Intro.instance, message).apply {
                        setNeutralButton(StringResources2.message_ok, DialogInterface.OnClickListener{ di: DialogInterface, i: Int ->
                            deleteQna(it, a1, di, i)
                        })
                        setNegativeButton(StringResources2.message_cancel, DialogInterface.OnClickListener{ di: DialogInterface, i: Int ->
                            dismissDialog(di, i)
                        })
                        show(Intro.instance)
                    }
                }

            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }
        }

        private fun onQnaRowClick(a1: ItemActionListener, view: View) {
            try {
                view.tag?.also {
                    ClickTracker.markClicked(view)
                    // The tag here is the qnaModifyLinkUrl string set in setQuestionArea, and it
                    // is passed on with sub-index 0.
                    a1.onItemAction(Item.QNA_ROW, 0, 0, it as String)
                }
            }
            catch (ex: Exception) {
                AppLog.writeLogException(TAG, ex)
            }
        }



    }


}
