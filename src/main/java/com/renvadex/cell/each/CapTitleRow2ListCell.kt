/*
 * Fills a two-line title cell in which each line is three text views laid side by side: a prefix,
 * a middle part that may be cut short, and a postfix. updateListCell reads the first entry of the
 * JSON "list" array and passes its "title" and "subTitle" arrays to bindTexts. bindTexts uses
 * buildStyledTexts to split each array into three styled strings. It then measures each string on
 * a separate measuring view, works out three pixel widths that fit the container, and applies them
 * in a posted runnable before showing the views.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCapTitleRow2Binding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.dpToPixels
import com.renvadex.view.text.EllipsizeNoneTextView
import org.json.JSONArray
import org.json.JSONObject

/**
 * 타이틀 2줄 셀
 */
abstract class CapTitleRow2ListCell {

    companion object {
        
        /**
         * Walks the items in order: non-blank texts go into the prefix until the first item
         * carrying an "ellipsize" attribute, that single item goes into the middle builder, and
         * every later non-blank item goes into the postfix. For example, texts A, B (ellipsize), C
         * and D give "A", "B" and "CD". The result always holds exactly three builders, empty
         * where no item landed.
         */
        fun buildStyledTexts(array: JSONArray?): List<SpannableStringBuilder> {
            val prefix = SpannableStringBuilder()
            val dynamic = SpannableStringBuilder()
            val postfix = SpannableStringBuilder()

            // A null array yields three empty builders, so callers can index 0 to 2 directly.
            if (array == null) return listOf(prefix,dynamic,postfix)
            val count = array.length()

            // State of the walk: 0 means still filling the prefix, 1 means the ellipsized item was
            // just placed, and 2 means every further item goes to the postfix.
            var type = 0
            for (j in 0 until count) {
                val itemObject = array.optJSONObject(j)
                try {
                    val valueText = itemObject?.optString("text") ?: ""
                    val colorStr = itemObject?.optString("color") ?: ""
                    val attributes = itemObject?.optJSONArray("attributes")
                    // Blank texts are skipped before the state changes, so they neither take the
                    // middle slot nor end it.
                    if ( valueText.isBlank()) continue
                    // Moving from 1 to 2 before the attribute check keeps the middle part to a
                    // single item; an ellipsize attribute on a later item has no effect.
                    if (type == 1) type = 2
                    if (type == 0) {
                        for (k in 0 until (attributes?.length() ?: 0)) {
                            if (attributes?.optString(k) == "ellipsize") {
                                type = 1
                            }
                        }
                    }
                    val textBuilder = when(type) {
                        0 -> prefix
                        1 -> dynamic
                        else -> postfix
                    }
                    // Span bounds come from the builder's length before the append, so each span
                    // covers only this item's text within the accumulated string.
                    val textStart = textBuilder.length
                    val textEnd = textStart + valueText.length
                    textBuilder.append(valueText)
                    // Color.parseColor throws on a string it cannot parse; the catch below then
                    // drops this item's remaining spans, but its text has already been appended.
                    if ( colorStr.isNotEmpty() )   textBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor(colorStr)),
                        textStart, textEnd,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Unknown attribute names, including "ellipsize", map to no span.
                    for (k in 0 until (attributes?.length() ?: 0)) {
                        val attrSpan: CharacterStyle? = when( attributes?.optString(k) ){
                            "bold" ->   StyleSpan(Typeface.BOLD)
                            "italic" -> StyleSpan(Typeface.ITALIC)
                            "underline" -> UnderlineSpan()
                            else ->  null
                        }
                        if (attrSpan != null) textBuilder.setSpan(
                            attrSpan,
                            textStart, textEnd, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }catch (e: Throwable){}
            }
                return listOf(prefix,dynamic,postfix)
        }

        // UI 레이아웃 관련 상수
        const val TITLE1_ORI_MIN_WIDTH = 47
        /**
         * Minimum widths in dp for the middle part, converted to pixels in updateListCell; 47 is
         * used for the title line and 45 for the subtitle line.
         */
        const val TITLE2_ORI_MIN_WIDTH = 45
        
        /**
         * Binds one line: container is the parent whose width is shared out, prefix, dynamic and
         * postfix are the shown views, and measured is a separate view used only to measure each
         * string without limits.
         */
        fun bindTexts(
            array: JSONArray?,
            container: FrameLayout,
            prefix: EllipsizeNoneTextView,
            dynamic: AppCompatTextView,
            postfix: EllipsizeNoneTextView,
            measured: AppCompatTextView,
            minWidth: Int,
        ) {
            // invisible 처리 먼저
            prefix.visibility =  View.INVISIBLE
            // Hiding first means the new text is never drawn at the old widths; the views are
            // shown again only in the posted runnable, after all widths are set.
            dynamic.visibility =  View.INVISIBLE
            postfix.visibility =  View.INVISIBLE
            
            val styledTexts = buildStyledTexts(array)

            // Text is set now so the line has content for the coming layout pass; the same
            // builders are set again in the runnable together with the widths.
            prefix.text = styledTexts[0]
            dynamic.text = styledTexts[1]
            postfix.text = styledTexts[2]
            
            // 강제로 레이아웃 재계산 예약
            container.requestLayout()
            container.invalidate()
            
            // 일단 레이아웃이 완료되기 전까지는 대기한다.
            if (!container.isLaidOut || container.isLayoutRequested) {
                // The listener removes itself on its first call, so the measurement runs once,
                // after the next layout gives the container a width.
                container.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        
                        val containerWidth = container.getWidth()
                        
                        // styledTexts의 각 부분 측정 (인덱스별로 처리)
                        measured.text = styledTexts[0]
                        // measure(0, 0) passes a MeasureSpec of UNSPECIFIED for both axes, so
                        // measuredWidth is the width the text wants with no limit.
                        measured.measure(0, 0)
                        var measuredFirstWidth = measured.measuredWidth 
                        
                        measured.text = styledTexts[1]
                        measured.measure(0, 0)
                        val measuredSecondWidth = measured.measuredWidth
                        // secondWidth is the floor for the middle part: minWidth, or the text's
                        // own width when that is narrower.
                        val secondWidth = measuredSecondWidth.coerceAtMost(minWidth)
                        
                        measured.text = styledTexts[2]
                        measured.measure(0, 0)
                        val measuredLastWidth = measured.measuredWidth 
                        
                        // The middle part first gets whatever the prefix and postfix leave, then
                        // is clamped between secondWidth and its own measured width.
                        var lastWidth = containerWidth - measuredFirstWidth - measuredLastWidth

                        if (lastWidth < 0) lastWidth = 0
                        // For example, with container 300, prefix 120, middle 200, postfix 60 and
                        // minWidth 141: 300 - 120 - 60 = 120, which is below the floor min(200,
                        // 141) = 141, so the middle gets 141.
                        if (lastWidth > measuredSecondWidth) lastWidth = measuredSecondWidth
                        else if(lastWidth < secondWidth) lastWidth = secondWidth
                        
                        // If the prefix and the clamped middle overflow, the prefix gives way;
                        // with container 300, prefix 250 and middle 100, the prefix shrinks to
                        // 200.
                        if (measuredFirstWidth + lastWidth > containerWidth) {
                            measuredFirstWidth = containerWidth - lastWidth
                            if (measuredFirstWidth < 0) measuredFirstWidth = 0
                        }
                        
                        val firstWidth = measuredFirstWidth
                        
                        // The postfix takes the remainder rather than its measured width; in the
                        // first example it gets 300 - 120 - 141 = 39 of its 60.
                        var thirdWidth = containerWidth - firstWidth - lastWidth
                        if (thirdWidth < 0) {
                            thirdWidth = 0
                        }
                        
                        // Widths are applied in a posted runnable, so setLayoutParams is not
                        // called from inside the layout callback itself.
                        container.post(object : Runnable {
                            override fun run() {
                                var lp = prefix.layoutParams
                                lp.width = firstWidth
                                prefix.text = styledTexts[0]
                                prefix.setLayoutParams(lp)

                                lp = dynamic.layoutParams
                                lp.width = lastWidth
                                dynamic.text = styledTexts[1]
                                dynamic.setLayoutParams(lp)
                                
                                lp = postfix.layoutParams
                                lp.width = thirdWidth
                                postfix.text = styledTexts[2]
                                postfix.setLayoutParams(lp)
                                
                                prefix.visibility =  View.VISIBLE
                                dynamic.visibility =  View.VISIBLE
                                postfix.visibility =  View.VISIBLE
                            }
                        })
                    }
                })
                // The code below runs only when the container is already laid out with no pending
                // layout request.
                return
            }
            
            // 레이아웃이 이미 완료된 경우에도 post를 사용하여 나중에 처리
            val containerWidth = container.width
            // styledTexts의 각 부분 측정 (인덱스별로 처리)
            measured.text = styledTexts[0]
            measured.measure(0, 0)
            var measuredFirstWidth = measured.measuredWidth

            measured.text = styledTexts[1]
            measured.measure(0, 0)
            val measuredSecondWidth = measured.measuredWidth
            val secondWidth = measuredSecondWidth.coerceAtMost(minWidth)

            measured.text = styledTexts[2]
            measured.measure(0, 0)
            val measuredLastWidth = measured.measuredWidth

            // Same width rules as in the listener branch above; see the worked numbers there.
            var lastWidth = containerWidth - measuredFirstWidth - measuredLastWidth

            if (lastWidth < 0) lastWidth = 0
            if (lastWidth > measuredSecondWidth) lastWidth = measuredSecondWidth
            else if(lastWidth < secondWidth) lastWidth = secondWidth

            if (measuredFirstWidth + lastWidth > containerWidth) {
                measuredFirstWidth = containerWidth - lastWidth
                if (measuredFirstWidth < 0) measuredFirstWidth = 0
            }

            val firstWidth = measuredFirstWidth

            var thirdWidth = containerWidth - firstWidth - lastWidth
            if (thirdWidth < 0) {
                thirdWidth = 0
            }

            // Posted here too, so both branches update the views the same way, from a later
            // message on the container's queue.
            container.post(object : Runnable {
                override fun run() {
                    var lp = prefix.layoutParams
                    lp.width = firstWidth
                    prefix.text = styledTexts[0]
                    prefix.setLayoutParams(lp)

                    lp = dynamic.layoutParams
                    lp.width = lastWidth
                    dynamic.text = styledTexts[1]
                    dynamic.setLayoutParams(lp)

                    lp = postfix.layoutParams
                    lp.width = thirdWidth
                    postfix.text = styledTexts[2]
                    postfix.setLayoutParams(lp)

                    prefix.visibility =  View.VISIBLE
                    dynamic.visibility =  View.VISIBLE
                    postfix.visibility =  View.VISIBLE
                }
            })
        }

        /**
         * Only inflates the layout; json and clickListener are not used, and all content is filled
         * by updateListCell.
         */
        @JvmStatic
        fun createListCell(
            context: Context,
            json: JSONObject, //ignore
            clickListener: CellCreator.CellClickListener? //ignore
        ): View {
            return CellPuiCapTitleRow2Binding.inflate(LayoutInflater.from(context)).run { root }
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                // Margins and tracking are applied before the text binding, so they stay in place
                // even if the binding throws and the exception is logged.
                PuiUtil.bindLayoutMargins(context, view, json)
                TrackingData.factory.build(json, json.optJSONObject("logData")).attachTo(view)
                CellPuiCapTitleRow2Binding.bind(view).run {
                    // Only the first element of "list" is read; if "list" or that element is
                    // missing, both arrays are null and both lines get empty text.
                    val item = json.optJSONArray("list")?.optJSONObject(0)
                    var array = item?.optJSONArray("title")
                    // dpToPixels converts the dp constant for the screen's density; the title line
                    // uses 47 dp as the floor of its middle part.
                    var minWidth = context.dpToPixels(TITLE1_ORI_MIN_WIDTH.toFloat()).toInt()
                    bindTexts(
                        array,
                        titleContainer,
                        titlePrefix,
                        titleDynamic,
                        titlePostfix,
                        titleMeasured,
                        minWidth
                    )

                    array = item?.optJSONArray("subTitle")
                    minWidth = context.dpToPixels(TITLE2_ORI_MIN_WIDTH.toFloat()).toInt()
                    bindTexts(
                        array,
                        subtitleContainer,
                        subtitlePrefix,
                        subtitleDynamic,
                        subtitlePostfix,
                        subtitleMeasured,
                        minWidth
                    )
                }
            } catch (e:Exception){
                // Any exception while binding is logged as a warning, and the cell keeps whatever
                // was bound before the failure.
                AppLog.logger.logWarning("CellPuiCapTitleRow2",e)
            }
        }
    }

}
