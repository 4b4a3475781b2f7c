/*
 * Renders a timeline tab block with exactly three fixed slots, each with a title, a start time, a
 * balloon, an arrow and a dot. createListCell inflates the layout and attaches one click handler
 * to each slot group. updateListCell then fills the slots from the "timeLine" array, picks a color
 * set from "blockTheme", styles each slot as selected or normal, and stores that item's JSON on
 * its group. The stored tag links the two steps: a click reads it, sends a click log and, when the
 * item has a "replaceUrl", reloads the block through PuiUtil.bindAjaxBlock. Clicks do nothing
 * until a bind has set the tags, and the reload also needs a CellTag on the root view.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiTabsTimelineBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault

import org.json.JSONObject

/**
 * Static Java-callable entry points that delegate to a single shared helper; the gradient colors
 * below are shared by every selected balloon.
 */
object TabsTimeLineCell {
    // Gradient of the selected tab's balloon
    private val colors = intArrayOf(
        Color.parseColor("#FF5A2E"),
        Color.parseColor("#FF0038"),
        Color.parseColor("#FF00EF")
    )
    @JvmStatic
    fun createListCell(
        context: Context,
        json: JSONObject,
        listener: CellCreator.CellClickListener,
    ): View {
        return helper.createListCell(context, json, listener)
    }

    @JvmStatic
    fun updateListCell(
        context: Context,
        json: JSONObject,
        view: View,
        position: Int,
    ) {
        helper.updateListCell(context, json, view, position)
    }

    private val helper = TabsTimeLineHelper()

    private class TabsTimeLineHelper {
        // Five colors picked per theme by getBlockStyle and applied to the unselected slots and
        // the timer line.
        data class BlockStyle(
            val timerLineColor: Int,
            val timeTextColor: Int,
            val ballonTint: Int,
            val arrowTint: Int,
            val dotTint: Int
        )
        // The click handlers receive the binding so handleClick can reach the root view's CellTag;
        // the JSON and item data come later from the group tags set in updateListCell.
        fun createListCell(
            context: Context,
            json: JSONObject,
            listener: CellCreator.CellClickListener,
        ): View {
            val binding = CellPuiTabsTimelineBinding
                .inflate(LayoutInflater.from(context))

            listOf(binding.group1, binding.group2, binding.group3).forEach { group ->
                group.setOnClickListener { v ->
                    handleClick(binding, context, v)
                }
            }

            return binding.root
        }
        fun updateListCell(
            context: Context,
            json: JSONObject,
            view: View,
            position: Int,
        ) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                // The list is handed to setChildren before the loop fills it, and it gets one
                // tracking entry for each slot that is bound.
                val mHfList = mutableListOf<Any?>()

                TrackingData
                    .create(json, json.optJSONObject("logData"))
                    .setBlockLevel(true)
                    .setChildren(mHfList)
                    .attachTo(view)

                // Rebinding assumes the view was inflated from the same layout by createListCell.
                val binding = CellPuiTabsTimelineBinding.bind(view)
                // When "bgColor" is missing or unusable, the color resource g01 is used instead.
                val backgroundColor = json.getColorOrDefault(
                    "bgColor",
                    context.getColor(ColorResources.g01)
                )
                val blockTheme = json.optString("blockTheme")
                // Only the exact string "light" selects the light set; any other value, including
                // an empty one, selects the other set.
                val style = getBlockStyle(context,blockTheme == "light")

                binding.rootLayout.setBackgroundColor(backgroundColor)
                binding.timerLine.setBackgroundColor(style.timerLineColor)

                // A missing array returns after the background and timer line are set, leaving the
                // slot texts from any earlier bind unchanged.
                val timeLine = json.optJSONArray("timeLine") ?: return

                val balloons = listOf(binding.ballon1, binding.ballon2, binding.ballon3)
                val arrows = listOf(binding.arrow1, binding.arrow2, binding.arrow3)
                val titles = listOf(binding.text1, binding.text2, binding.text3)
                val timeBackgrounds = listOf(binding.timeLayer1, binding.timeLayer2, binding.timeLayer3)
                val dots = listOf(binding.dot1, binding.dot2, binding.dot3)
                val times = listOf(binding.time1, binding.time2, binding.time3)
                val groups = listOf(binding.group1, binding.group2, binding.group3)

                // Only the first three entries are used; extra entries are ignored. An entry that
                // is missing or not an object leaves its slot untouched and adds no tracking
                // child.
                for (index in 0 until 3) {
                    val item = timeLine.optJSONObject(index) ?: continue

                    titles[index].text = item.optString("title")
                    times[index].text = item.optString("startTime")
                    // Each time label's layer is painted with the block background so it matches
                    // the block color.
                    timeBackgrounds[index].setBackgroundColor(backgroundColor)

                    // A missing "selected" flag reads as false, so the slot gets the normal style.
                    if (item.optBoolean("selected")) {
                        helper.applySelectedStyle(
                            context,
                            titles[index],
                            times[index],
                            balloons[index],
                            arrows[index],
                            dots[index]
                        )
                    } else {
                        helper.applyNormalStyle(
                            context,
                            titles[index],
                            times[index],
                            balloons[index],
                            arrows[index],
                            dots[index],
                            style
                        )
                    }

                    // handleClick reads this tag; a slot skipped above keeps whatever tag it had
                    // before, or none.
                    groups[index].tag = item

                    mHfList.add(
                        TrackingData
                            .create(
                                item,
                                item.optJSONObject("logData")
                            )
                            .build()
                    )
                }

            } catch (e: Exception) {
                AppLog.logException("CellPuiTabsTimeLine", e)
            }
        }

        // Light theme uses g11 for the line, balloon and arrow and g04 for the time text and dot.
        // Otherwise g04 is used for the line, g08 for the time text and dot, and g14 for the
        // balloon and arrow.
        private fun getBlockStyle(context: Context,isLight: Boolean): BlockStyle = if (isLight) BlockStyle(
            timerLineColor = context.getColor(ColorResources.g11),
            timeTextColor = ContextCompat.getColor(context, ColorResources.g04),
            ballonTint = context.getColor(ColorResources.g11),
            arrowTint = context.getColor(ColorResources.g11),
            dotTint = context.getColor(ColorResources.g04)
        ) else {
            BlockStyle(
                timerLineColor = context.getColor(ColorResources.g04),
                timeTextColor = ContextCompat.getColor(context, ColorResources.g08),
                ballonTint = context.getColor(ColorResources.g14),
                arrowTint = context.getColor(ColorResources.g14),
                dotTint = context.getColor(ColorResources.g08)
            )
        }

        private fun handleClick(binding: CellPuiTabsTimelineBinding, context: Context, view: View) {
            try {
                // A non-JSONObject tag throws a ClassCastException here, which the catch below
                // logs. A null tag returns quietly.
                val tagJson = (view.tag ?: return) as JSONObject

                // The click is logged even when the item has no replaceUrl and nothing else
                // happens.
                ClickTracker.sendClickLog(view, TrackingLog(tagJson))

                val replaceUrl = tagJson.optString("replaceUrl")
                if (replaceUrl.isBlank()) return

                // Without a CellTag on the root there is no gridOption, so the reload is skipped.
                val cellTag = binding.root.tag as? CellCreator.CellTag ?: return

                PuiUtil.bindAjaxBlock(context, cellTag.gridOption, binding.root, tagJson, false)
            } catch (e: Exception) {
                AppLog.logException("CellPuiTabsTimeLine", e)
            }
        }

        // Marks the selected slot with bold text, a red time, a gradient balloon, and a
        // gradient-colored arrow and dot.
        private fun applySelectedStyle(
            context: Context,
            title: TextView,
            time: TextView,
            balloon: View,
            arrow: View,
            dot: View
        ) {
            try {
                title.typeface = Typeface.DEFAULT_BOLD
                title.setTextColor(ContextCompat.getColor(context, ColorResources.g14))

                time.typeface = Typeface.DEFAULT_BOLD
                time.setTextColor(ContextCompat.getColor(context, ColorResources.renvadex_red))

                // The tint left by applyNormalStyle must be cleared first; otherwise it would
                // color over the gradient set on the next line.
                ViewCompat.setBackgroundTintList(balloon, null)
                balloon.background = createRoundBackground()

                // Uses the same value as the last color of the gradient.
                setTint(arrow, Color.parseColor("#FF00EF"))
                setTint(dot, context.getColor(ColorResources.renvadex_red))

            } catch (e: Exception) {
                AppLog.logException("CellPuiTabsTimeLine", e)
            }
        }

        // Resets the typeface and colors explicitly, so a slot that was selected on an earlier
        // bind does not stay bold or red.
        private fun applyNormalStyle(
            context: Context,
            title: TextView,
            time: TextView,
            balloon: View,
            arrow: View,
            dot: View,
            style: BlockStyle,
        ) {
            try {
                title.typeface = Typeface.DEFAULT
                title.setTextColor(ContextCompat.getColor(context, ColorResources.g02))

                time.typeface = Typeface.DEFAULT
                time.setTextColor(style.timeTextColor)

                // Replaces any gradient from a previous selected state with the round resource
                // drawable, then tints it.
                applyRoundBackground(balloon, style.ballonTint)
                setTint(arrow, style.arrowTint)
                setTint(dot, style.dotTint)

            } catch (e: Exception) {
                AppLog.logException("CellPuiTabsTimeLine", e)
            }
        }

        // Tints the view's existing background rather than replacing it, so the drawable's shape
        // is kept.
        private fun setTint(view: View, color: Int) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
        }

        private fun applyRoundBackground(view: View, color: Int) {
            view.setBackgroundResource(DrawableIds.bg_round_ffffff_r18)
            setTint(view, color)
        }

        // Builds a new top-to-bottom gradient on each call with an 18 dp corner radius converted
        // to pixels.
        private fun createRoundBackground(): GradientDrawable {
            return GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
            ).apply {
                cornerRadius = PuiUtil.dpToPx(18).toFloat()
            }
        }
    }
}
