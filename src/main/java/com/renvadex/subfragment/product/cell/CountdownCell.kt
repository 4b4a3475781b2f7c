/*
 * Runs a deal countdown cell. createView inflates the layout and starts or schedules a ticking
 * timer from the endTime in sharedData, and bindView fills the icon, title, title colour and
 * selling-count text from the same sharedData. The companion methods forward to one
 * CountdownHelper. A single timer field in the companion is shared by every instance, so a new
 * countdown cancels the previous one. When the time text is not yet in a window,
 * CountdownAttachListener defers creating the timer until the view is attached.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.DealTopCellBinding
import com.renvadex.productDetail.utils.DealUtils
import org.json.JSONObject

abstract class CountdownCell {
    companion object {
        val helper: CountdownHelper = CountdownHelper()
        /**
         * Holds at most one live countdown for all cells; both places that build a
         * SaleCountdownTimer cancel this one first, so only the newest keeps ticking.
         */
        private var timer: CountDownTimer? = null

        @JvmStatic
        fun createView(
            context: Context,
            cellJson: JSONObject,
            sharedData: Any,
            clickListener: CellCreator.CellClickListener
        ): View {
            return helper.createView(context, cellJson, sharedData, clickListener)
        }

        @JvmStatic
        fun bindView(context: Context, cellJson: JSONObject, sharedData: Any, view: View, position: Int,
            onCellClickListener: CellCreator.CellClickListener
        ) {
            helper.bindView(context, cellJson, sharedData, view, position, onCellClickListener)
        }

        @JvmStatic
        fun cancelTimer() {
            helper.cancelTimer()
        }

        @JvmStatic
        fun startTimer() {
            helper.startTimer()
        }
    }

    class CountdownHelper {
        // 카운트다운 취소 함수
        fun cancelTimer() {
            timer?.cancel()
        }

        fun createView(
            context: Context, cellJson: JSONObject, sharedData: Any, clickListener: CellCreator.CellClickListener
        ): View {
            val binding = DealTopCellBinding.inflate(LayoutInflater.from(context))

            val sharedDataInfo = sharedData as? JSONObject
            if (sharedDataInfo != null) {
                // Cancelled before the attach check, so an older countdown stops even when the new
                // one is only scheduled.
                timer?.cancel()

                // A view not yet in a window gets its timer from the attach listener, which
                // computes the remaining time at attach rather than now.
                if (binding.leftTimeText.isAttachedToWindow) {
                    val endMillis = DealUtils.parseEndTime(sharedDataInfo.optString("endTime"))
                    val initialRemainingTime = DealUtils.remainingMillis(endMillis)

                    // 새로운 타이머를 생성
                    timer = SaleCountdownTimer(initialRemainingTime, 1000, endMillis, binding, sharedDataInfo).start()
                } else {
                    binding.leftTimeText.addOnAttachStateChangeListener(CountdownAttachListener(binding.leftTimeText, sharedDataInfo, binding))
                }
            }
            return binding.root

        }

        // 카운트다운 타이머 활성화 함수
        fun startTimer() {
            // CountDownTimer.start runs again from the duration the timer was built with; the
            // shown text still matches because onTick recomputes from endTimeMillis.
            timer?.start()
        }

        fun bindView(context: Context, cellJson: JSONObject, sharedData: Any, view: View, position: Int, onCellClickListener: CellCreator.CellClickListener) {
            val binding = DealTopCellBinding.bind(view)

            val jo = sharedData as? JSONObject ?: return

            // Width stays at the image's own size while height is fixed to 20dp.
            Glide.with(binding.root.context).load(jo.optString("icon")).override(Target.SIZE_ORIGINAL, PuiUtil.dpToPx(20)).into(binding.icon)
            val bodyText = jo.optString("text")
            binding.titleText.visibility = if (bodyText.isNotEmpty()) View.VISIBLE else View.GONE
            binding.titleText.text = bodyText
            val textColorStr = jo.optString("textColor", "#ff0038")
            // A missing key and an unparsable value both end up as #ff0038; for example "#12"
            // makes Color.parseColor throw IllegalArgumentException.
            val textColor = try {
                android.graphics.Color.parseColor(textColorStr)
            } catch (e: Throwable) {
                android.graphics.Color.parseColor("#ff0038")
            }
            binding.titleText.setTextColor(textColor)
            binding.subText.text = jo.optString("sellingCountMessage")
        }

        class SaleCountdownTimer(
            millis: Long,
            interval: Long,
            private val endTimeMillis: Long,
            private val binding: DealTopCellBinding,
            private val json: JSONObject
        ) : CountDownTimer(millis, interval) {
            /**
             * millisUntilFinished is ignored; the text comes from the time left until
             * endTimeMillis, so it follows the real end time even after a restart.
             */
            override fun onTick(millisUntilFinished: Long) {
                val left = DealUtils.remainingMillis(endTimeMillis)
                val timeText = DealUtils.formatRemaining(left)
                binding.leftTimeText.setText(timeText)
            }

            override fun onFinish() {
                // The "종료" text replaces the last tick's text, then the end popup is shown.
                binding.leftTimeText.text = "종료"
                DealUtils.showEndPopup(json.optString("endAlertText"), false)
            }
        }

        class CountdownAttachListener(
            private val attachedView: View,
            private val json: JSONObject,
            private val binding: DealTopCellBinding
        ) : View.OnAttachStateChangeListener {
            /**
             * Removes itself first so a later re-attach cannot start another timer, then measures
             * the time left at this moment so the delay before attach is already taken off.
             */
            override fun onViewAttachedToWindow(v: View) {
                // 윈도우에 붙었을 때만 시간 다시 계산하여 타이머 시작
                attachedView.removeOnAttachStateChangeListener(this)
                val endMillis = DealUtils.parseEndTime(json.optString("endTime"))
                val initialMillis = DealUtils.remainingMillis(endMillis)
                timer?.cancel()
                timer = SaleCountdownTimer(initialMillis, 1000, endMillis, binding, json).start()
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        }
    }
}
