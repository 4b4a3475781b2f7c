/*
 * Builds and fills a curated title cell. createListCell inflates the layout once, sets the title
 * font and points the ad badge and question mark at one shared tap handler. updateListCell rebinds
 * a recycled view from a JSON object on every call. The tap handler reads its popup data from the
 * tapped view's tag, so it relies on updateListCell having stored the matching JSON object there
 * first. The title is drawn with a GradientSpan over the highlight text when both gradient colors
 * are given and the highlight is found in the title, and with a hex color span from
 * SpannableTextManager in every other case.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ReplacementSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.renvadex.FontResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CuratedCapTitleBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrParsedDefault
import org.json.JSONObject

abstract class CapTitleCuratedCell private constructor() {

    companion object {

        /* 셀 팩토리 메서드 */
        @JvmStatic
        fun createListCell(
            context: Context,
            jsonObject: JSONObject,
            clickListener: CellCreator.CellClickListener
        ): View {
            val binding = CuratedCapTitleBinding.inflate(LayoutInflater.from(context))
            binding.title1.typeface = ResourcesCompat.getFont(context, FontResources.renvadex_gothic)
            // One listener serves both icons. It decides what to show from the tapped view's tag,
            // which updateListCell refreshes on every bind.
            val layerButtonClickListener = View.OnClickListener { view -> showLayerInfo(view) }
            binding.adBadge.setOnClickListener(layerButtonClickListener)
            binding.questionMark.setOnClickListener(layerButtonClickListener)
            return binding.root
        }

        /* 데이터 바인딩 메서드 */
        @JvmStatic
        fun updateListCell(
            context: Context,
            jsonObject: JSONObject,
            convertView: View,
            position: Int
        ) {
            // Any exception while binding is logged and swallowed, so one bad item leaves this
            // cell partly bound instead of breaking the list.
            try {
                PuiUtil.bindLayoutMargins(context, convertView, jsonObject)
                // The impression is requested on every bind, including when a recycled view is
                // rebound.
                TrackingData.create(jsonObject, jsonObject.optJSONObject("logData")).trackImpression()

                val binding = CuratedCapTitleBinding.bind(convertView)

                // 타이틀 + 그라디언트 span (파싱/조회 실패 시 기존 hex span으로 fallback)
                val title1StartColor = jsonObject.optString("title1HighlightGradientStartColor")
                val title1EndColor = jsonObject.optString("title1HighlightGradientEndColor")
                // The gradient path needs both colors to be non-blank after trimming. For example,
                // a start color of "#ff0000" with an empty end color goes straight to the hex
                // span. With title1 "Best deals today" and highlight "deals", indexOf returns 5,
                // so the gradient covers characters 5 to 10.
                val title1Text: CharSequence =
                    if (title1StartColor.trim().isNotBlank() && title1EndColor.trim().isNotBlank()) {
                        try {
                            val fullTitle = jsonObject.optString("title1")
                            val highlightText = jsonObject.optString("title1HighlightText")
                            // Only the first occurrence of the highlight is styled. If the
                            // highlight is not in the title, start is -1 and the hex-span path is
                            // used instead.
                            val start = fullTitle.indexOf(highlightText)
                            if (start >= 0) {
                                // A color that Color.parseColor rejects is replaced by
                                // DEFAULT_HIGHLIGHT_COLOR for that end only. One valid and one
                                // invalid color therefore still produce a gradient, running to or
                                // from the default.
                                val startColor = runCatching { Color.parseColor(title1StartColor.trim()) }
                                    .getOrElse { Color.parseColor(DEFAULT_HIGHLIGHT_COLOR) }
                                val endColor = runCatching { Color.parseColor(title1EndColor.trim()) }
                                    .getOrElse { Color.parseColor(DEFAULT_HIGHLIGHT_COLOR) }
                                val spannable = SpannableString(fullTitle)
                                spannable.setSpan(
                                    GradientSpan(startColor, endColor),
                                    start,
                                    start + highlightText.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannable
                            } else {
                                SpannableTextManager.applyColorSpanByHex(
                                    jsonObject.optString("title1"),
                                    jsonObject.optString("title1HighlightText"),
                                    jsonObject.optString("title1HighlightColor")
                                )
                            }
                        } catch (e: Exception) {
                            // Any failure while building the gradient span is logged, and the
                            // title is rebuilt with the hex-span path, so title1 is always
                            // assigned a value.
                            AppLog.logException(TAG, e)
                            SpannableTextManager.applyColorSpanByHex(
                                jsonObject.optString("title1"),
                                jsonObject.optString("title1HighlightText"),
                                jsonObject.optString("title1HighlightColor")
                            )
                        }
                    } else {
                        SpannableTextManager.applyColorSpanByHex(
                            jsonObject.optString("title1"),
                            jsonObject.optString("title1HighlightText"),
                            jsonObject.optString("title1HighlightColor")
                        )
                    }
                binding.title1.text = title1Text

                // 오른쪽 icon button
                val adInfo = jsonObject.optJSONObject("adInfo")
                val questionMark = jsonObject.optJSONObject("questionMark")
                val linkUrl = jsonObject.optString("linkUrl")

                // At most one icon shows, in this priority order. adInfo with useBadge true wins.
                // Otherwise any questionMark object wins. The chevron appears only when neither is
                // shown and linkUrl is non-blank. For example, useBadge false, no questionMark and
                // a link set gives the chevron alone.
                val useBadge = adInfo != null && adInfo.optBoolean("useBadge")
                val useQuestionMark = !useBadge && questionMark != null
                val useChevron = !useBadge && !useQuestionMark && linkUrl.isNotBlank()

                binding.adBadge.visibility = if (useBadge) View.VISIBLE else View.GONE
                // The tag is stored even when the icon is hidden, and it may be null.
                // showLayerInfo treats a null tag as nothing to show.
                binding.adBadge.tag = adInfo

                binding.questionMark.visibility = if (useQuestionMark) View.VISIBLE else View.GONE
                binding.questionMark.tag = questionMark

                binding.chevron.visibility = if (useChevron) View.VISIBLE else View.GONE

                // The row listener is replaced on every bind, so a recycled view never keeps an
                // earlier item's link. Setting a listener also makes the view clickable, so the
                // else branch clears both the listener and isClickable.
                if (linkUrl.isNotBlank()) {
                    convertView.setOnClickListener { view -> openLink(linkUrl, view) }
                } else {
                    convertView.setOnClickListener(null)
                    convertView.isClickable = false
                }

                // 썸네일
                val imageUrl = jsonObject.optString("imageUrl")
                val hasImage = imageUrl.isNotBlank()
                // title2
                val title2 = jsonObject.optString("title2")
                // title3
                val title3 = jsonObject.optString("title3")
                val hasTitle3 = title3.isNotBlank()

                val titleLayoutParams = binding.title1.layoutParams
                if (titleLayoutParams is ViewGroup.MarginLayoutParams) {
                    // The title gets a dp4 top margin only when the thumbnail is shown. Otherwise
                    // the margin is reset to 0, because a recycled view may still carry the old
                    // value.
                    titleLayoutParams.setMargins(0, if (hasImage) Mobile11stApplication.dp4 else 0, 0, 0)
                    binding.title1.layoutParams = titleLayoutParams
                }

                binding.thumbnailLayout.visibility = if (hasImage) View.VISIBLE else View.GONE
                if (hasImage) {
                    binding.thumbnail.setImageUrl(imageUrl)
                }

                // title2
                binding.title2.text = title2
                // The bullet appears only when both title2 and title3 have non-blank text.
                binding.icBullet.visibility =
                    if (title2.isNotBlank() && hasTitle3) View.VISIBLE else View.GONE

                // title3
                if (hasTitle3) {
                    binding.title3.visibility = View.VISIBLE
                    // getColorOrParsedDefault is given the title3TextColor key and
                    // DEFAULT_TITLE3_COLOR as the fallback.
                    val title3TextColor = jsonObject.getColorOrParsedDefault("title3TextColor", DEFAULT_TITLE3_COLOR)
                    binding.title3.text = title3
                    binding.title3.setTextColor(title3TextColor)
                } else {
                    binding.title3.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /** 말풍선(레이어) 정보 표시 */
        private fun showLayerInfo(view: View) {
            // Returns without action when the tag is not a JSONObject (null included) or has
            // neither layerTitle nor layerDesc. When only one key exists, optString passes an
            // empty string for the other.
            val layerData = view.tag as? JSONObject ?: return
            if (!layerData.has("layerTitle") && !layerData.has("layerDesc")) {
                return
            }
            CellPopupDialogAd(
                layerData.optString("layerTitle"),
                layerData.optString("layerDesc")
            )
        }

        /** 카드 전체 클릭 시 링크 이동 */
        private fun openLink(linkUrl: String, view: View) {
            // Opens the linkUrl that was captured when the listener was set during the last bind.
            HbComponentManager.getInstance().openAppLink(linkUrl)
        }

        private const val TAG = "CellPuiCapTitleCurated"

        private const val DEFAULT_TITLE3_COLOR = "#6d96c0"
        private const val DEFAULT_HIGHLIGHT_COLOR = "#333333"
    }
}

/** title1의 title1HighlightText 구간에 좌→우 그라디언트 적용 */
class GradientSpan(private val startColor: Int, private val endColor: Int) : ReplacementSpan() {
    /**
     * Translates the canvas to x, so a gradient defined from 0 to the measured width starts at the
     * span's left edge. For example, a 120px highlight drawn at x=40 runs from startColor at 40 to
     * endColor at 160. CLAMP holds the end colors beyond that range. The finally block restores
     * the shader and the canvas state, so the gradient does not carry over to text drawn later
     * with the same Paint.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val originalShader = paint.shader
        canvas.save()
        try {
            val width = paint.measureText(text, start, end)
            canvas.translate(x, 0f)
            paint.shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                0f,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
            canvas.drawText(text, start, end, 0f, y.toFloat(), paint)
        } catch (e: Exception) {
            AppLog.logException("CellPuiCapTitleCurated", e)
        } finally {
            paint.shader = originalShader
            canvas.restore()
        }
    }

    /**
     * Returns the measured width rounded to the nearest pixel, the same measurement draw uses.
     * When fm is given, it is filled with the paint's font metrics so the line keeps its normal
     * height.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val width = paint.measureText(text, start, end)
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        return Math.round(width)
    }
}
