/*
 * Binds the AI review summary cell on the product detail screen and turns its JSON into a header,
 * a gradient footer, a looping animation and a list of summary texts. createCell sets up the inner
 * list once, and updateCell picks the data source. When data is already stored under DATA_KEY it
 * is rendered at once. Otherwise the summary URL is fetched and the result goes back through
 * holder.delegate.callback, not rendered here. Missing data, a failed fetch or a summary that will
 * not decode or has no texts hides the whole container. Impression and click logs go through the
 * hosting ProductDetailFragment's trackers when that fragment can be found.
 */
package com.renvadex.productDetail.cell.aireviewsummary

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.findFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.renvadex.DrawableIds
import com.renvadex.StringResources
import com.renvadex.databinding.LottieLayoutBinding
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.data.model.AiReviewSummaryMapper
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.data.model.NetworkAiReviewSummary
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.core.ui.util.navigate
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.JsonConfigPretty
import com.renvadex.util.setOnClickWithDebounce
import kotlinx.serialization.json.Json
import org.json.JSONObject

class AIReviewSummaryCell {

    companion object {
        /** update에서 바인딩할 때 사용할 contextData 키 */
        const val DATA_KEY = "aiReviewSummaryData"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // Returns without doing anything if the holder carries some other binding type.
            val binding = holder.binding as? LottieLayoutBinding ?: return

            binding.topLaunchsRecyclerview.apply {
                // Guards against a second createCell call on the same list, which would stack
                // another divider and double the spacing between items.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        OnlyBetweenItemsDividerDecoration(
                            dividerDrawable = ContextCompat.getDrawable(context, DrawableIds.product_detail_divider_line),
                            marginDp = 12
                        )
                    )
                }
                // render later submits items only if this adapter is a SummaryAdapter, because it
                // uses a safe cast and skips otherwise.
                getOrSetAdapter { SummaryAdapter() }
            }
        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            val summaryData = cellData.optJSONObject(DATA_KEY)
            val referenceUrls = cellData.optJSONObject(JSON_KEY_REFERENCE)
            val summaryEndPoint = referenceUrls?.optString(
                JSON_KEY_AI_REVIEW_SUMMARY_URL
            )
            // Stored data wins over the URL: with both present no request is made, and with
            // neither the cell is hidden.
            if (summaryData != null) {
                render(holder, summaryData)
            } else if (!summaryEndPoint.isNullOrBlank()) {
                // On success only the response's "data" object is passed on under DATA_KEY. If
                // that object is absent, the cell is neither rendered nor hidden here, while a
                // request error hides it.
                ProductUtils.fetchJson(
                    url = summaryEndPoint,
                    onSuccess = { response ->
                        response.optJSONObject(JSON_KEY_DATA)
                            ?.let { holder.delegate.callback?.onResult(position, DATA_KEY, it) }
                    },
                    onError = { hide(holder) }
                )
            } else {
                hide(holder)
            }

            // braze 전송
            runCatching {
                // findFragment throws when the view is not inside a fragment, so runCatching turns
                // that into null and the impression event is skipped.
                holder.parent.findFragment<ProductDetailFragment>()
            }.getOrNull()?.analyticsDataCollector?.trackImpressionOnce(
                info = holder.delegate.detailJson,
                checkedKey = KEY_AI_INTERNAL_REVIEW_BRAZE_SENT,
                eventName = "impression.ai_internal_review.ai_review"
            )
        }

        /**
         * Before layout the width is 0 and a zero-width gradient is useless, so the call re-posts
         * itself to the view's queue and retries after a layout pass.
         */
        private fun applyTextGradient(textView: TextView) {
            if (textView.width == 0) {
                textView.post { applyTextGradient(textView) }
                return
            }

            val colors = intArrayOf(
                Color.parseColor(TEXT_GRADIENT_START),
                Color.parseColor(TEXT_GRADIENT_END)
            )

            // The gradient runs horizontally across the full view width; with width 300 it goes
            // from x 0 to x 300, and CLAMP holds the end colors beyond that range.
            val shader = LinearGradient(
                0f, 0f, textView.width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP
            )

            // The shader stays on this paint for all later text drawing, which is why render
            // clears it when the footer is hidden.
            textView.paint.shader = shader
            textView.invalidate()
        }

        /**
         * Any failure while loading or starting the animation hides the view instead of letting
         * the exception escape the bind.
         */
        private fun bindLottie(lottieView: LottieAnimationView?) {
            lottieView ?: return

            runCatching {
                lottieView.setAnimation(StringResources.ai_character)
                lottieView.repeatCount = LottieDrawable.INFINITE
                lottieView.playAnimation()
                lottieView.visibility = View.VISIBLE
            }.onFailure {
                lottieView.cancelAnimation()
                lottieView.visibility = View.GONE
            }
        }

        /**
         * The animation is cancelled as well as hidden so an infinite loop does not keep running
         * behind a gone view.
         */
        private fun hide(holder: BindingViewHolder) {
            val binding = holder.binding as? LottieLayoutBinding ?: return
            binding.apply {
                topLaunchsView.visibility = View.GONE
                animationView.cancelAnimation()
                animationView.visibility = View.GONE
            }
        }

        private fun render(holder: BindingViewHolder, json: JSONObject) {
            val binding = holder.binding as? LottieLayoutBinding ?: return

            val jsonFormat = Json { JsonConfigPretty.instance.configure(this) }
            // The org.json object is written back to a string and decoded with
            // kotlinx.serialization; a decode failure is logged and then treated as "no summary".
            val modelResult = kotlin.runCatching {
                jsonFormat.decodeFromString(
                    NetworkAiReviewSummary.serializer(),
                    json.toString()
                )
            }

            modelResult.onFailure { e ->
                AppLog.logError("toModelResult", e.stackTraceToString())
            }

            val aiReviewSummary = modelResult.getOrNull()?.let { AiReviewSummaryMapper.toDomain(it) }
            val items = aiReviewSummary?.texts

            val hasAiReviewSummary = aiReviewSummary != null
            val hasModel = modelResult.isSuccess
            val hasValidModel = hasModel && !items.isNullOrEmpty()
            // Hides in three cases: decoding failed, the mapper gave null, or the texts are null
            // or empty. For example, a valid payload with an empty texts list still hides the
            // cell.
            if (!hasAiReviewSummary || !hasValidModel) {
                hide(holder)
                return
            }

            // Stays null outside a fragment; every log call below uses ?. and is then skipped.
            val logger = runCatching {
                binding.root.findFragment<ProductDetailFragment>()
            }.getOrNull()?.analyticsTracker

            // 로그 전송 영역 값 주입
            val logArea = json.optJSONObject(JSON_KEY_LOG_DATA)?.optString(LOG_KEY_AREA)
            // With area "pdp" the key is "impression.pdp.ai_review". Without logData the
            // concatenation yields "impression.null.ai_review", and with logData but no area it
            // yields "impression..ai_review".
            TrackingLog(LOG_KEY_IMPRSSION + LOG_DELIMITER + logArea + LOG_KEY_AI_REVIEW).apply {
                putStringField(
                    Log20BodyField.SEND_IMPRESSION,
                    LOG_VALUE_TRUE
                )
            }.also {
                logger?.logImpression(it, key = LOG_KEY_IMPRSSION + LOG_DELIMITER + logArea + LOG_KEY_AI_REVIEW)
            }

            binding.apply {
                // 컨테이너
                topLaunchsView.visibility = View.VISIBLE

                // 푸터
                viewAll.visibility =
                    if (aiReviewSummary.title.isEmpty()) View.GONE else View.VISIBLE
                // The title is assigned even when empty, so a recycled view never shows a previous
                // product's footer text.
                viewAll.text = aiReviewSummary.title

                // 그라디언트 적용
                when (viewAll.visibility) {
                    // The else branch removes any gradient left on a recycled view whose footer is
                    // now hidden.
                    View.VISIBLE -> viewAll.let { applyTextGradient(it) }
                    else -> viewAll.apply { paint.shader = null }
                }

                // 헤더
                linearLayout.visibility =
                    if (aiReviewSummary.information.text.isNullOrEmpty()) View.GONE else View.VISIBLE

                linearLayout.let { layout ->
                    when (layout.visibility) {
                        View.VISIBLE -> {
                            // This info impression is sent on every render that shows the header,
                            // and unlike the summary impression it is sent without an explicit
                            // key.
                            TrackingLog(LOG_KEY_IMPRSSION + LOG_DELIMITER + logArea + LOG_KEY_INFO).apply {
                                putStringField(
                                    Log20BodyField.SEND_IMPRESSION,
                                    LOG_VALUE_TRUE
                                )
                            }.also {
                                logger?.logImpression(it)
                            }
                            text.text = aiReviewSummary.information.text
                            // The click is logged first and then the link is opened only if it is
                            // non-null, so a header without a link still logs clicks.
                            layout.setOnClickWithDebounce {
                                TrackingLog(LOG_KEY_CLICK + LOG_DELIMITER + logArea + LOG_KEY_INFO).apply {
                                    putStringField(Log20BodyField.SEND_IMPRESSION, LOG_VALUE_TRUE)
                                }.also {
                                    logger?.logClick(layout, it)
                                }

                                aiReviewSummary.information.link?.navigate()
                            }
                        }

                        else -> {
                            // Clears a listener that a recycled holder may still carry from an
                            // earlier product that had a header.
                            layout.setOnClickListener(null)
                        }
                    }
                }

                // Lottie
                bindLottie(animationView)

                // 연산된 데이터모델 담기
                (topLaunchsRecyclerview.adapter as? SummaryAdapter)?.let { adapter ->
                    adapter.updateLogContext(logger, logArea)
                    // updateLogContext runs first because submitList triggers a full rebind, so
                    // the rebound items pick up the current logger and area.
                    adapter.submitList(aiReviewSummary.texts)
                }
            }
        }

        /**
         * Keys read from the cell JSON and from the fetched response.
         */
        private const val JSON_KEY_DATA = "data"
        private const val JSON_KEY_REFERENCE = "referenceUrls"
        private const val JSON_KEY_AI_REVIEW_SUMMARY_URL = "aiReviewSummaryUrl"
        private const val JSON_KEY_LOG_DATA = "logData"

        /**
         * Parts joined into tracking keys such as click.<area>.info; "Y" is the value of the
         * impression flag.
         */
        private const val LOG_KEY_CLICK = "click"
        private const val LOG_KEY_IMPRSSION = "impression"
        private const val LOG_KEY_AREA = "area"
        private const val LOG_KEY_AI_REVIEW = ".ai_review"
        private const val LOG_KEY_INFO = ".info"
        private const val LOG_VALUE_TRUE = "Y"
        private const val LOG_DELIMITER = "."

        /**
         * Start and end colors of the footer text gradient.
         */
        private const val TEXT_GRADIENT_START = "#3E4DF5"
        private const val TEXT_GRADIENT_END = "#C525FF"
        /**
         * Passed as checkedKey to trackImpressionOnce for the impression event.
         */
        private const val KEY_AI_INTERNAL_REVIEW_BRAZE_SENT = "KEY_AI_INTERNAL_REVIEW_BRAZE_SENT"

    }
}
