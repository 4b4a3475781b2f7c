/*
 * Renders recommended search terms as one comma-separated line in which each term is its own
 * clickable span. updateListCell builds the text in one pass over "items" and records each term's
 * start and end offsets. A second pass attaches a SearchTextClickSpan per term, which logs the
 * term's text and opens its "url" as an app link. The title gets LinkMovementMethod so the spans
 * respond to taps.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.databinding.CellRecommendSearchTextBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.URLSpanNoUnderline
import java.util.ArrayList
import org.json.JSONObject

/**
 * 추천 검색어
 */
abstract class RecommendSearchTextCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, gridOption: JSONObject, cellClickListener: CellClickListener): View {
            // The binding object is dropped here, and updateListCell binds it again from the root
            // view.
            val binding = CellRecommendSearchTextBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, gridOption: JSONObject, cellRoot: View, index: Int) {
            try {
                // cell layout 설정
                val binding = CellRecommendSearchTextBinding.bind(cellRoot)
                // 검색어 입력시작 또는 끝 index(SpanableString setSpan에 쓰임)
                var tv = ""
                // These get one entry per object item, appended in order, with end offsets
                // exclusive.
                val textStart = ArrayList<Int>()
                val textEnd = ArrayList<Int>()
                val itemJSONArray = gridOption.optJSONArray("items")
                if (itemJSONArray != null) {
                    for (i in 0 until itemJSONArray.length()) {
                        val subItem = itemJSONArray.optJSONObject(i)
                        if (subItem != null) {
                            // Example: items "a" and "bc" produce "a, bc", with starts [0, 3] and
                            // ends [1, 5].
                            if (i > 0) {
                                tv += ", "
                            }
                            textStart.add(tv.length)
                            tv += subItem.optString("text")
                            textEnd.add(tv.length)
                        }
                    }

                    //set spanable ClickableSpan
                    val spanText = SpannableString(tv)


                    run {
                        for (i in 0 until itemJSONArray.length()) {
                            val subItem = itemJSONArray.optJSONObject(i)
                            if (subItem != null) {
                                val selectItemLink = subItem.optString("url")
                                // Each span covers only its own term, so a tap on a comma
                                // separator opens nothing.
                                spanText.setSpan(SearchTextClickSpan(subItem, selectItemLink), textStart[i], textEnd[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    //link 색상 제거
                    spanText.setSpan(URLSpanNoUnderline(tv), 0, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Applied over the whole text, so the terms and the separators share this
                    // colour.
                    spanText.setSpan(ForegroundColorSpan(Color.parseColor("#6374cc")), 0, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.title.run {
                        text = spanText
                        // Without this movement method, taps never reach the ClickableSpans.
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                }
            } catch (e: Exception) {
                AppLog.logError("CellRecommendSearchText", e)
            }
        }

        /**
         * Keeps the item JSON only to log its "text", and the link is passed in separately.
         */
        internal class SearchTextClickSpan(private val gridOption: JSONObject, private val mUrl: String) : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    // The tap is logged before the link is opened, so it is recorded even if
                    // opening fails.
                    ClickTracker.logTextClick(widget, gridOption.optString("text"))
                    HbComponentManager.getInstance().openAppLink(mUrl)
                } catch (e: Exception) {
                    AppLog.logError("CellRecommendSearchText", e)
                }
            }

        }
    }
}
