/*
 * Bottom sheet that asks the user to confirm leaving an unfinished review, with an exit button, a
 * configurable right-hand action button and a close icon. The log area comes from the message's
 * logData and forms part of every event name it sends, so one dialog's impression and click logs
 * share a prefix. bindContent renders the highlighted description and sends the button impression
 * log once during binding. It then wires each button to dismiss and run its callback.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.photoreviewlibrary.databinding.DialogReviewExitConfirmBottomSheetBinding
import com.renvadex.review.data.ReviewExitConfirmMessage
import com.renvadex.review.log.JsonLogger
import com.renvadex.review.log.ReviewLogBuilder
import com.renvadex.review.util.ProductHighlightTextUtil
import org.json.JSONObject

class ReviewExitConfirmBottomSheetDialog(
    context: Context,
    val message: ReviewExitConfirmMessage.Message,
    val onConfirm: () -> Unit,
    val onActionClick: (() -> Unit)?, // 'action' 버튼 클릭시
    val buttonText: String?
) : BaseBottomSheetDialog(
    context
) {

    override val layoutRes: Int = ColorIds.g14
    override val cornerRadius: Float = 12f
    override val bindingInflater: (LayoutInflater) -> ViewBinding =
        DialogReviewExitConfirmBottomSheetBinding::inflate
    /**
     * Falls back to tester_incomplete when logData is null, has no area, or has an empty area,
     * since optString returns an empty string for a missing key. For an area x, a close click logs
     * click.x.close.
     */
    private val logArea = message.logData?.optString("area")?.takeIf { it.isNotEmpty() } ?: "tester_incomplete";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast holds only while bindingInflater stays
        // DialogReviewExitConfirmBottomSheetBinding::inflate.
        val binding = bindingInflater(LayoutInflater.from(context)) as DialogReviewExitConfirmBottomSheetBinding
        setContentView(binding.root)
        bindContent(binding)
    }

    fun bindContent(binding: DialogReviewExitConfirmBottomSheetBinding) {
        binding.tvTitle.text = message.title
        // 설명 부분
        val charSeq = ProductHighlightTextUtil.buildHighlight(message.description ?: JSONObject(), "#777777")
        binding.tvDescription.apply {
            visibility = if (charSeq.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = charSeq
            // 5 times density turns 5dp of extra line spacing into pixels; at density 3.0 that is
            // 15px. The qualified context is the dialog's, not the TextView's.
            setLineSpacing(5 * this@ReviewExitConfirmBottomSheetDialog.context.resources.displayMetrics.density, 1f)
        }

        // 닫기 버튼 클릭시
        binding.btnClose.setOnClickListener {
            JsonLogger.logEvent("click.${logArea}.close", ReviewLogBuilder.buildDefault())
            dismiss()
        }
        // 클릭시 닫고 onConfirm 호출
        binding.btnExit.setOnClickListener {
            // onConfirm runs after dismiss has been requested, and no log is sent for this button.
            dismiss()
            onConfirm()
        }
        // 오른쪽 버튼: 노출 로그 전송 후 클릭시 onActionClick 호출
        val buttonText = buttonText ?: context.getString(PhotoReviewStringIds.photoreview_epg_confirm_exit)
        // Sent from bindContent, so it fires when the dialog is created, whether or not the button
        // is later clicked.
        JsonLogger.logEvent("impression.$logArea.btn", ReviewLogBuilder.build {
            withDefaults()
            withText(buttonText)
        })
        binding.btnRight.text = buttonText
        binding.btnRight.setOnClickListener {
            JsonLogger.logEvent("click.${logArea}.btn", ReviewLogBuilder.build {
                withDefaults()
                withText(buttonText)
            })
            dismiss()
            // The action callback is optional; when it is null, the button only logs and
            // dismisses.
            onActionClick?.invoke()
        }
    }
}
