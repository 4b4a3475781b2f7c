/*
 * Binds a review summary cell from the "reviewSummary" JSON. It fills a star rating from a score
 * string, and up to five point bars scaled against the largest value, where only the top bar is
 * highlighted and shows a count balloon. It also builds a list of labelled sections that can be
 * expanded. createCell wires the view-more button once per holder. updateCell fills the views and
 * tags that button with the same reviewSummary object, so the click handler flips its "isOpen"
 * flag in place and a later rebind restores the state. Expanded sections get their sub-rows lazily
 * from drawItems, which skips layouts that are already populated.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.PdReviewOmSummaryBarItemBinding
import com.renvadex.databinding.PdReviewSummaryBarItemSubBinding
import com.renvadex.databinding.ReviewOmSummaryBinding
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogHelper
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.Logger
import com.skydoves.progressview.ProgressView
import org.json.JSONObject

class ReviewOmSummary {
    companion object {

        /**
         * Star view ids in display order, handed to DisplayUtil.updateStarRating together with
         * largeStarRes.
         */
        private val contentStarId = intArrayOf(ViewIds.content_star1, ViewIds.content_star2, ViewIds.content_star3, ViewIds.content_star4, ViewIds.content_star5)
        /**
         * Index i of baloonResId, progressResId and textResId all address the same bar row, so the
         * three arrays must keep the same order and hold at least barCount entries.
         */
        private val baloonResId = intArrayOf(ViewIds.baloon0, ViewIds.baloon1, ViewIds.baloon2, ViewIds.baloon3, ViewIds.baloon4)
        private val progressResId = intArrayOf(ViewIds.progress0, ViewIds.progress1, ViewIds.progress2, ViewIds.progress3, ViewIds.progress4)
        private val textResId = intArrayOf(ViewIds.point_text0, ViewIds.point_text1, ViewIds.point_text2, ViewIds.point_text3, ViewIds.point_text4)
        /**
         * Passed to updateStarRating in on, off, half order; that is the order the call receives.
         */
        private val largeStarRes = intArrayOf(
                DrawableIds.tiny_star_on,
                DrawableIds.tiny_star_off,
                DrawableIds.tiny_star_half)

        /**
         * Both passes over pointList run exactly this many times; an index past the array's end
         * gives null from optJSONObject, and that row is hidden.
         */
        private const val barCount = 5
        private const val TAG = "ReviewOmSummary"

        /**
         * Reads the reviewSummary JSON from the button tag that updateCell sets only when barList
         * is non-empty; with no tag the click does nothing.
         */
        private fun onViewMoreClick(holder: BindingViewHolder, view: View?) {
            val itemJson = view?.tag as JSONObject?
            if (itemJson != null) {
                // Only the literal "Y" counts as open; a missing key reads as an empty string and
                // means closed.
                var isOpen = itemJson.optString("isOpen") == "Y"
                val binding = holder.binding as ReviewOmSummaryBinding

                if (isOpen) {//접기
                    // The click is logged with "off" only for the four listed market types; the
                    // other types change state silently.
                    val method = MarketType.fromJson(holder.delegate.detailJson)
                    when (method) {
                        MarketType.RETAIL, MarketType.WINNER, MarketType.OOTD, MarketType.INTEGRATION_OM -> {
                            ClickTracker.track(view, TrackingLog("click.reviewtab.view_more", Log20BodyField.CHECK_VALUE, "off"))
                        }
                        MarketType.UNSUPPORTED, MarketType.OM, MarketType.ACME -> {
                        }
                    }.exhaustive
                    // Writing back into the same JSONObject that updateCell reads keeps the
                    // collapsed state across rebinds of this data.
                    itemJson.put("isOpen", "N")
                    binding.expandText.text = "자세히보기"
                    binding.expandIcon.setImageResource(DrawableIds.navi_checkmark_ic_expand_more_open)

                    //아이템 레이아웃 숨기기
                    if (binding.barList.childCount > 0) {
                        // Collapsing only hides each row's item layout; sub-rows already drawn
                        // stay attached, so reopening does not rebuild them.
                        for (i in 0 until binding.barList.childCount) {
                            val child = binding.barList.getChildAt(i)
                            if (child != null) {
                                // Every child of barList is bound as a bar item, which holds
                                // because updateCell adds only roots inflated from that layout.
                                val barLayout = PdReviewOmSummaryBarItemBinding.bind(child).itemLayout
                                barLayout.visibility = View.GONE
                            }
                        }
                    }

                } else {//펼치기
                    val method = MarketType.fromJson(holder.delegate.detailJson)
                    when (method) {
                        MarketType.RETAIL, MarketType.WINNER, MarketType.OOTD, MarketType.INTEGRATION_OM -> {
                            ClickTracker.track(view, TrackingLog("click.reviewtab.view_more", Log20BodyField.CHECK_VALUE, "on"))
                        }
                        MarketType.UNSUPPORTED, MarketType.OM, MarketType.ACME -> {
                        }
                    }.exhaustive
                    itemJson.put("isOpen", "Y")
                    binding.expandText.text = "접기"
                    binding.expandIcon.setImageResource(DrawableIds.navi_checkmark_ic_expand_more_close)

                    //아이템 레이아웃 보이기
                    if (binding.barList.childCount > 0) {
                        for (i in 0 until binding.barList.childCount) {
                            val child = binding.barList.getChildAt(i)
                            if (child != null) {
                                val barLayout = PdReviewOmSummaryBarItemBinding.bind(child).itemLayout
                                barLayout.visibility = View.VISIBLE

                                val context = holder.parent.context
                                // On the first open, drawItems fills the layout from its tag;
                                // later opens find children already present and leave them.
                                drawItems(context, barLayout)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Inflates one sub-row per entry in the tagged item JSON's "list". For example, with
         * maxPoint 40 and points 40, 35 and 25, the first row shows "40%" in the accent colors and
         * the other two in grey, each with a bar at its point value.
         */
        private fun drawItems(context: Context,
                              barLayout: LinearLayout) {
            try {
                // A non-empty layout means the rows were already drawn; returning here keeps
                // repeated expands from duplicating them.
                if (barLayout.childCount > 0) {

                } else {
                    val itemJson = barLayout.tag as JSONObject?
                    if (itemJson != null) {
                        val listJson = itemJson.optJSONArray("list")

                        if (listJson != null) {
                            barLayout.removeAllViews()
                            // optInt gives 0 when the key is missing, so then only entries whose
                            // point is 0 are highlighted.
                            val maxPoint = itemJson.optInt("maxPoint")
                            for (i in 0 until listJson.length()) {

                                val json = listJson.optJSONObject(i)
                                if (json != null) {

                                    val subBinding = PdReviewSummaryBarItemSubBinding.inflate(LayoutInflater.from(context))
                                    val point = json.optInt("point")
                                    // Every entry equal to maxPoint, ties included, gets the
                                    // accent color; the bar color below is chosen by comparing
                                    // this string.
                                    val color = if (point == maxPoint) "#0b83e6" else "#999999"

                                    subBinding.pointText.text = "$point%"
                                    subBinding.pointText.setTextColor(Color.parseColor(color))

                                    subBinding.textTitle.text = json.optString("text")
                                    subBinding.textTitle.setTextColor(Color.parseColor(color))

                                    val progressView = subBinding.pointProgress

                                    progressView.highlightView.color = Color.parseColor(if (color == "#0b83e6") {
                                        "#4ca4ec"
                                    } else {
                                        "#dddddd"
                                    })
                                    progressView.progress = point.toFloat()

                                    // When the reported progress equals this row's point exactly,
                                    // clampProgressMinInt sets min to it and turns autoAnimate
                                    // off.
                                    progressView.setOnProgressChangeListener {
                                        clampProgressMinInt(point, progressView, it)
                                    }

                                    //addItem 창
                                    barLayout.addView(subBinding.root)
                                }
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                // Any failure is only logged, so rows added before it stay in the layout.
                Logger.logException(TAG, exception)
            }

        }

        /**
         * The check is exact float equality, so it acts only when the reported progress lands
         * exactly on the target.
         */
        private fun clampProgressMin(point: Float, progressView: ProgressView, currentProgress: Float) {
            try {
                if (currentProgress == point) {
                    progressView.min = point
                    progressView.autoAnimate = false
                }
            } catch (exception: java.lang.Exception) {
                Logger.logException(TAG, exception)
            }
        }

        /**
         * Does the same as clampProgressMin, but for the integer points used by drawItems.
         */
        private fun clampProgressMinInt(point: Int, progressView: ProgressView, currentProgress: Float) {
            try {
                if (currentProgress == point.toFloat()) {
                    progressView.min = point.toFloat()
                    progressView.autoAnimate = false
                }
            } catch (exception: java.lang.Exception) {
                Logger.logException(TAG, exception)
            }
        }

        /**
         * Only registers the view-more listener; all content is set in updateCell.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as ReviewOmSummaryBinding
                binding.viewMoreButton.setOnClickListener {
                    onViewMoreClick(holder, it)
                }
            } catch (exception: Exception) {
                Logger.logException(TAG, exception)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as ReviewOmSummaryBinding
                // The whole cell data goes to the layout binding before the manual view updates
                // below.
                binding.setJsonObject(cellData)

                val root = binding.root

                val reviewSummary = cellData.optJSONObject("reviewSummary")
                if (reviewSummary != null) {
                    /*별*/
                    val satisfyEvaluationString = reviewSummary.optString("satisfyEvaluationString", "0.0")
                    // The score is scaled by 20 and truncated, so "4.5" becomes 90; an unparsable
                    // string is logged and becomes 0.
                    val satisfyScore = try {
                        satisfyEvaluationString.toDouble().times(20).toInt()
                    } catch (e: Exception) {
                        Logger.logException(TAG, e)
                        0
                    }
                    DisplayUtil.updateStarRating(root, satisfyScore, contentStarId, largeStarRes)
                    // The label shows the raw string, not the scaled integer.
                    binding.satisfyScoreText.text = satisfyEvaluationString


                    /*리뷰그래프*/

                    //리뷰비율 표시
                    val pointList = reviewSummary.optJSONArray("pointList")
                    if (pointList != null) {
                        // Only strictly larger values replace the maximum, so ties keep the first
                        // index; if no value is above 0, maxIndex stays 0 and every bar gets max
                        // 0.
                        var maxPoint = 0
                        var maxIndex = 0

                        //가장 긴 막대그래프 찾기
                        for (i in 0 until barCount) {
                            val pointJson = pointList.optJSONObject(i)

                            //막대 1개 point값 가져오기
                            pointJson?.let {
                                val point = it.optInt("value")
                                if (point > maxPoint) {
                                    maxPoint = point
                                    maxIndex = i
                                }
                            }
                        }

                        //높이 Progress 표시하기(기준:가장 높은 값)
                        for (i in 0 until barCount) {
                            val pointJson = pointList.optJSONObject(i)
                            pointJson?.let {
                                // The name gets a fixed suffix appended before it is shown as the
                                // row title.
                                val name = it.optString("name") + "점"
                                val titleView = root.findViewById<TextView>(textResId[i])
                                titleView.visibility = View.VISIBLE
                                titleView.text = name

                                val progressView = root.findViewById<View>(progressResId[i])
                                progressView?.let {
                                    val progressView = progressView as ProgressView
                                    progressView.visibility = View.VISIBLE

                                    val point = pointJson.optInt("value").toFloat()
                                    progressView.progress = point
                                    // With values 120 and 60, maxPoint is 120, so the first bar is
                                    // full and the second half full.
                                    progressView.max = maxPoint.toFloat()

                                    val view = progressView.highlightView

                                    val colorString: String
                                    // Only the top bar shows a balloon, holding its "count" with
                                    // thousands separators; the others are hidden explicitly
                                    // because holders are reused and may still show one from an
                                    // earlier bind.
                                    if (i == maxIndex) { // 가장 높은 값
                                        val pointView = root.findViewById<TextView>(baloonResId[i])
                                        pointView.visibility = View.VISIBLE
                                        pointView.text = CellCreator.addThousandsSeparators(pointJson.optString("count"))
                                        colorString = "#ffa700"
                                    } else {
                                        root.findViewById<TextView>(baloonResId[i]).visibility = View.GONE
                                        colorString = "#dddddd"
                                    }

                                    val color = Color.parseColor(colorString)
                                    view.color = color

                                    progressView.setOnProgressChangeListener {
                                        clampProgressMin(point, progressView, it)
                                    }

                                    // This returns Unit from the inner let, so the outer let is
                                    // non-null and the ?: run branch is skipped; if the progress
                                    // view lookup gave null, the outer let yields null and the row
                                    // is hidden instead.
                                    return@let
                                }
                            } ?: run {
                                root.findViewById<TextView>(textResId[i]).visibility = View.GONE
                                root.findViewById<ProgressView>(progressResId[i]).visibility = View.GONE
                            }
                        }
                    }

                    // Logged on every bind that has a reviewSummary, whether or not pointList
                    // exists.
                    ImpressionLogHelper.logImpression(holder, TrackingLog("impression.reviewtab.review_grade"), null)

                    /*bar list*/
                    val barList = reviewSummary.optJSONArray("barList")
                    // A missing or empty barList hides the whole section.
                    if (barList != null) {
                        if (barList.length() == 0) {
                            binding.barSection.visibility = View.GONE
                        } else {
                            // The tag lets onViewMoreClick toggle "isOpen" on this same object.
                            binding.viewMoreButton.tag = reviewSummary
                            binding.barSection.visibility = View.VISIBLE

                            val isOpen = reviewSummary.optString("isOpen") == "Y"
                            if (isOpen) {
                                binding.expandText.text = "접기"
                                binding.expandIcon.setImageResource(DrawableIds.navi_checkmark_ic_expand_more_close)
                            } else {
                                binding.expandText.text = "자세히보기"
                                binding.expandIcon.setImageResource(DrawableIds.navi_checkmark_ic_expand_more_open)
                            }

                            // Rows from an earlier bind are removed first, since the holder is
                            // reused.
                            binding.barList.removeAllViews()
                            for (i in 0 until barList.length()) {
                                val subBinding = PdReviewOmSummaryBarItemBinding.inflate(LayoutInflater.from(holder.parent.context))
                                val itemData = barList.optJSONObject(i)
                                subBinding.labelText.text = itemData.optString("label")
                                subBinding.maxLabelText.text = itemData.optString("maxLabel")
                                subBinding.maxPointText.text = itemData.optString("maxPoint") + "%"

                                val itemLayout = subBinding.itemLayout
                                // drawItems reads its "list" and "maxPoint" from this tag.
                                itemLayout.tag = itemData

                                // An open section is drawn at once; a closed one is added without
                                // sub-rows until it is first expanded.
                                if (isOpen) {
                                    itemLayout.visibility = View.VISIBLE
                                    val context = holder.parent.context
                                    drawItems(context, itemLayout)

                                } else {
                                    itemLayout.visibility = View.GONE
                                }

                                binding.barList.addView(subBinding.root)
                            }
                        }
                    } else {
                        binding.barSection.visibility = View.GONE
                    }
                }
            } catch (exception: Exception) {
                Logger.logException(TAG, exception)
            }
        }
    }
}
