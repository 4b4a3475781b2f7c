/*
 * Renders a subtitle row whose title may carry a highlighted phrase and which ends in either a
 * link arrow or an info icon. createListCell only inflates the layout; updateListCell does all
 * binding: background colour, title text, the new badge, and the icon and click wiring. The title
 * gets a gradient over the first occurrence of highlightText when both gradient colours are given
 * and the phrase is found, and otherwise a single colour through SpannableTextManager. The new
 * badge is decided in a posted runnable after layout, because it depends on whether the title is
 * ellipsized.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsSubTitleNoticeBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.hasNonEmptyString
import kotlin.math.roundToInt
import org.json.JSONObject

abstract class SubTitleNoticeCell {

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            json: JSONObject,
            listener: CellCreator.CellClickListener
        ): View = CellPuiContentsSubTitleNoticeBinding.inflate(LayoutInflater.from(context)).root

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                // bind attaches to the existing layout instead of inflating, so this method can
                // run repeatedly on a reused view.
                val binding = CellPuiContentsSubTitleNoticeBinding.bind(view)

                TrackingData.factory.create(json, json.optJSONObject("logData")).attach(view)
                PuiUtil.bindLayoutMargins(context, view, json)

                try {
                    // Defaults to white when bgColor is absent; an unparsable value makes
                    // Color.parseColor throw IllegalArgumentException and also falls back to
                    // white.
                    binding.container.setBackgroundColor(Color.parseColor(json.optString("bgColor", "#FFFFFF")))
                } catch (e: Exception) {
                    AppLog.logger.logWithTag("CellPuiContentsSubTitleNotice", e)
                    binding.container.setBackgroundColor(Color.WHITE)
                }

                // Title choice: without highlightText it is plain title1; with both gradient
                // colours it is a gradient when the phrase occurs in title1; every other path,
                // errors included, colours the phrase with highlightColor, default #333333.
                val title: CharSequence = if (json.hasNonEmptyString("highlightText")) {
                    val startHex = json.optString("highlightGradientStartColor")
                    val endHex = json.optString("highlightGradientEndColor")
                    if (startHex.isNotBlank() && endHex.isNotBlank()) {
                        try {
                            val clean = json.optString("title1")
                            val highlight = json.optString("highlightText")
                            // Only the first occurrence is spanned; e.g. title1 "Best deals today"
                            // with highlightText "deals" gives idx 5 and a span over 5 to 10.
                            val idx = clean.indexOf(highlight)
                            if (idx >= 0) {
                                // A malformed start or end colour falls back to a fixed default
                                // instead of dropping the gradient.
                                val startColor = runCatching { Color.parseColor(startHex.trim()) }.getOrElse { Color.parseColor("#E935FF") }
                                val endColor = runCatching { Color.parseColor(endHex.trim()) }.getOrElse { Color.parseColor("#3E20FF") }
                                val span = android.text.SpannableString(clean)
                                span.setSpan(
                                    GradientSpan(startColor, endColor),
                                    idx,
                                    idx + highlight.length,
                                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                span
                            } else {
                                SpannableTextManager.applyColorSpanByHex(
                                    json.optString("title1"),
                                    json.optString("highlightText"),
                                    json.optString("highlightColor", "#333333")
                                )
                            }
                        } catch (e: Exception) {
                            AppLog.logger.logWithTag("CellPuiContentsSubTitleNotice", e)
                            SpannableTextManager.applyColorSpanByHex(
                                json.optString("title1"),
                                json.optString("highlightText"),
                                json.optString("highlightColor", "#333333")
                            )
                        }
                    } else {
                        SpannableTextManager.applyColorSpanByHex(
                            json.optString("title1"),
                            json.optString("highlightText"),
                            json.optString("highlightColor", "#333333")
                        )
                    }
                } else {
                    json.optString("title1")
                }
                binding.title1.text = title
                // Both targets are made non-clickable first so a reused view does not keep
                // clickability from an earlier bind.
                binding.container.isClickable = false
                binding.icon.isClickable = false

                // Posted so it runs after the new title has been laid out; before that the layout
                // can be null or stale and isEllipsized would not reflect the new text.
                binding.root.post { updateNewBadge(binding, json) }

                // linkUrl1 takes precedence over infoTitle: with a link the whole container is
                // clickable and shows the more icon, otherwise the icon alone opens the info
                // popup, and with neither the icon is hidden.
                if (json.hasNonEmptyString("linkUrl1")) {
                    binding.icon.visibility = View.VISIBLE
                    binding.icon.setImageResource(DrawableIds.ic_view_more)
                    binding.container.isClickable = true
                    binding.container.setOnClickListener { onLinkClick(json, it) }
                } else {
                    if (json.hasNonEmptyString("infoTitle")) {
                        binding.icon.visibility = View.VISIBLE
                        binding.icon.isClickable = true
                        binding.icon.setImageResource(DrawableIds.ic_question_outline)
                        binding.icon.setOnClickListener { showInfoPopup(json, it) }
                    } else {
                        binding.icon.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logThrowable(e)
            }
        }

        private fun onLinkClick(json: JSONObject, v: View) {
            try {
                // The tracking log is built from the whole json and attached before the URL is
                // opened.
                ClickTracker.attachClick(v, TrackingLog(json))
                HbComponentManager.getInstance().openUrl(json.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logger.logThrowable(e)
            }
        }

        private fun showInfoPopup(json: JSONObject, v: View) {
            try {
                CellPopupDialogAd(json.optString("infoTitle"), json.optString("infoText"))
            } catch (e: Exception) {
                AppLog.logger.logThrowable(e)
            }
        }

        private fun updateNewBadge(binding: CellPuiContentsSubTitleNoticeBinding, json: JSONObject) {
            // The badge shows only when isNew is exactly "Y" and the last title line is not cut
            // off, so a truncated title hides it.
            val shouldShow = json.optString("isNew") == "Y" && !isEllipsized(binding.title1)
            binding.newIcon.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }

        /**
         * Checks only the last line's ellipsis count; with no layout yet or zero lines it returns
         * false.
         */
        fun isEllipsized(tv: TextView): Boolean =
            tv.layout?.let { it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false

        // Draws the highlighted range with a horizontal gradient from startColor to endColor
        private class GradientSpan(private val startColor: Int, private val endColor: Int) : android.text.style.ReplacementSpan() {
            /**
             * Reports the plain text width so the line reserves exactly the space drawn, and fills
             * fm from the paint so the line height matches unspanned text.
             */
            override fun getSize(paint: android.graphics.Paint, text: CharSequence, start: Int, end: Int, fm: android.graphics.Paint.FontMetricsInt?): Int {
                val width = paint.measureText(text, start, end)
                fm?.let { paint.getFontMetricsInt(it) }
                return width.roundToInt()
            }
            override fun draw(canvas: android.graphics.Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: android.graphics.Paint) {
                // Shader and canvas state are restored in finally because the paint is shared with
                // the rest of the line; a leftover gradient shader would tint text drawn after
                // this span.
                val oldShader = paint.shader
                canvas.save()
                try {
                    val width = paint.measureText(text, start, end)
                    // Translating to x lets the gradient run from 0 to width in local coordinates,
                    // so startColor sits at the phrase's first character and endColor at its last,
                    // with CLAMP holding the end colours beyond those bounds.
                    canvas.translate(x, 0f)
                    paint.shader = android.graphics.LinearGradient(0f, 0f, width, 0f, startColor, endColor, android.graphics.Shader.TileMode.CLAMP)
                    canvas.drawText(text, start, end, 0f, y.toFloat(), paint)
                } catch (e: Exception) {
                    AppLog.logger.logWithTag("CellPuiContentsSubTitleNotice", e)
                } finally {
                    paint.shader = oldShader
                    canvas.restore()
                }
            }
        }
    }
}
