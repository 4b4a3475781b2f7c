/*
 * Turns JSON descriptions of product point and discount information into Android views and appends
 * them to a LinearLayout the caller supplies. addSections is the entry point: it clears the
 * container, calls the row builders in a fixed order, and inserts fixed-height spacer and divider
 * views between groups. It ends with a link chip from createLinkChip when a button object is
 * present. Item rows, sub-item rows and the chip share one pattern: a debounced click binds a
 * TrackingLog for the clicked object and follows its "link" object. An impression is logged once,
 * either at once or after the view's first layout.
 */
package com.renvadex.subfragment.product.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.DiscountGuidanceItemBinding
import com.renvadex.databinding.PointBoxBinding
import com.renvadex.databinding.PointItemBinding
import com.renvadex.databinding.PointItemChildBinding
import com.renvadex.productDetail.core.ui.util.navigate
import com.renvadex.productDetail.core.ui.util.parseLink
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.toucheffect.TouchEffectLinearLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.review.extention.setDebouncedClickListener
import org.json.JSONArray
import org.json.JSONObject
import unnamed.density
import unnamed.toPx

abstract class ProductInfoViews {
    companion object ProductInfoBuilder {
        /**
         * Gives the clicked view and a TrackingLog built from dd to ClickTracker. It navigates
         * only when dd has a "link" object that parseLink turns into a non-null result, so a click
         * without a link is only tracked.
         */
        private fun trackAndOpenLink(dd: JSONObject, v: View) {
            ClickTracker.bindLogTracker(v, TrackingLog(dd))
            dd.optJSONObject("link")?.let { parseLink(it)?.navigate() }
        }
        /**
         * Builds a full-width horizontal chip on a red rounded background. Left to right it holds
         * the "iconUrl" image at 12dp height, a bold white single-line label from "linkText" that
         * ends in an ellipsis when too long, and an 18dp white chevron.
         */
        fun createLinkChip(context: Context, dd: JSONObject): ViewGroup {
            return TouchEffectLinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#FF0038"))
                    cornerRadius = density * 4f
                }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                setPadding(8.toPx(), 10.toPx(), 8.toPx(), 10.toPx())
                setDebouncedClickListener { trackAndOpenLink(dd, it) }

                addView(ImageView(context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(WRAP_CONTENT, 12.toPx()).apply { marginEnd = 4.toPx() }
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    Glide.with(this).load(dd.optString("iconUrl")).into(this)
                })

                TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    setTypeface(null, Typeface.BOLD)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    setTextColor(Color.parseColor("#FFFFFF"))
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                    text = HighlightTextFormatter.buildSpannable(dd.optJSONObject("linkText"), "#FFFFFF")
                }.run { addView(this) }

                addView(ImageView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(18.toPx(), 18.toPx())
                    setImageResource(DrawableIds.ic_chevron_right_nor_small)
                    imageTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                })

                // Log the impression right away if already laid out, otherwise after the first layout pass
                if (isLaidOut && !isLayoutRequested) {
                    ImpressionLogger.logImpression(this.context, dd)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            // The listener unregisters itself before logging, so later relayouts
                            // such as resizing do not log the same impression again.
                            v.removeOnLayoutChangeListener(this)
                            ImpressionLogger.logImpression(v.context, dd)
                        }
                    })
                }
            }
        }

        /**
         * Rebuilds the container from scratch, so calling it again with new data replaces the old
         * views rather than appending to them. Sections go in this order: item rows with their sub
         * rows, the save-limit box, a divider block, guidance rows, then the link chip. Any
         * section whose key is missing is skipped.
         */
        fun addSections(linearLayout: LinearLayout, dd: JSONObject) {
            linearLayout.removeAllViews()

            val itemArray = dd.optJSONArray("itemArray")
            val guidance = dd.optJSONArray("guidance")
            val saveLimitText = dd.optJSONObject("saveLimitText")
            val buttonInfo = dd.optJSONObject("buttonInfo")

            itemArray?.let { addItemRows(linearLayout, it) }
            saveLimitText?.let { addSaveLimit(linearLayout, it) }
            // The divider block (16dp space, 1dp light grey line, 12dp space) appears only when
            // both raw arrays are non-empty. It counts entries before filtering, so an itemArray
            // whose entries are all dropped by addItemRows still yields a divider. For example, 2
            // items and 0 guidance entries give no divider.
            if ((itemArray?.length() ?: 0) > 0 && (guidance?.length() ?: 0) > 0) {
                linearLayout.addView(Space(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, 16.toPx()) })
                linearLayout.addView(View(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, 1.toPx()); setBackgroundColor(Color.parseColor("#EEEEEE")) })
                linearLayout.addView(Space(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, 12.toPx()) })
            }
            guidance?.let { addGuidanceRows(linearLayout, it) }
            // A 16dp space separates the chip from whatever comes before it, even when nothing
            // does.
            if (buttonInfo != null) {
                linearLayout.addView(Space(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, 16.toPx()) })
                linearLayout.addView(createLinkChip(linearLayout.context, buttonInfo))
            }
        }

        /**
         * Keeps entries that are objects with a non-empty "text" or "iconUrl". Non-object entries
         * become null and fail both checks, so filterNotNull only narrows the type. For example,
         * entries [A, {}, B] give rows A and B with one itemGap spacer between them. Each row's
         * sub rows are appended right after it, so the spacer before the next row comes after
         * those sub rows.
         */
        fun addItemRows(linearLayout: LinearLayout, itemArray: JSONArray) {
            (0 until itemArray.length()).mapTo(mutableListOf<JSONObject?>()) { itemArray.optJSONObject(it) }
                .filter { !it?.optString("text").isNullOrEmpty() || !it?.optString("iconUrl").isNullOrEmpty() }
                .filterNotNull()
                .forEachIndexed { index, pointItem ->
                    if (index > 0)
                        linearLayout.addView(View(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, Mobile11stApplication.itemGap) })

                    PointItemBinding.inflate(LayoutInflater.from(linearLayout.context)).apply {
                        // optString yields an empty string for a missing key, so a row without
                        // "iconUrl" hides its image and a row without link.url hides the chevron.
                        image.visibility = if (pointItem.optString("iconUrl").isNotEmpty()) View.VISIBLE else View.GONE
                        image.setImageUrl(pointItem.optString("iconUrl"))
                        descriptionTextView.text = HighlightTextFormatter.buildSpannable(pointItem, "#333333")
                        imageView.visibility = if (pointItem.optJSONObject("link")?.optString("url").isNullOrEmpty()) View.GONE else View.VISIBLE
                        titleTextView.text = pointItem.optString("point")

                        // The click handler is attached to every row, including rows with no link,
                        // which then only record the click.
                        root.setDebouncedClickListener { trackAndOpenPoint(pointItem, it) }

                        linearLayout.addView(root)
                        // Logs through logImpressionSafely with a second TrackingLog flagged true,
                        // once per row. It uses the same rule as the chip: log at once, or after
                        // the first layout.
                        if (root.isLaidOut && !root.isLayoutRequested)
                            ImpressionLogger.logImpressionSafely(linearLayout.context, pointItem, TrackingLog(pointItem, true))
                        else
                            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                                    // Removing the listener first keeps each row to a single
                                    // impression log, even when the list is laid out many times.
                                    v.removeOnLayoutChangeListener(this)
                                    ImpressionLogger.logImpressionSafely(linearLayout.context, pointItem, TrackingLog(pointItem, true))
                                }
                            })
                    }

                    pointItem.optJSONArray("subTextArray")?.let {
                        addSubItemRows(linearLayout, it)
                    }
                }
        }

        /**
         * Adds every guidance entry without filtering, with a guidanceGap spacer only between
         * rows: n entries give n-1 spacers and none after the last.
         */
        fun addGuidanceRows(linearLayout: LinearLayout, guidanceArray: JSONArray) {
            for (i in 0 until guidanceArray.length()) {
                val breadcrumbDd = guidanceArray.optJSONObject(i)
                linearLayout.addView(DiscountGuidanceItemBinding.inflate(
                    LayoutInflater.from(
                        linearLayout.context
                    )
                ).apply {
                    textView.text = HighlightTextFormatter.buildSpannable(breadcrumbDd, "#777777")
                }.root)
                if (i < guidanceArray.length() - 1) linearLayout.addView(View(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, Mobile11stApplication.guidanceGap) })
            }
        }

        /**
         * Always starts with an itemGap spacer, which is added even when no item rows come before
         * the box.
         */
        fun addSaveLimit(linearLayout: LinearLayout, saveLimitText: JSONObject) {
            linearLayout.addView(View(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, Mobile11stApplication.itemGap) })
            linearLayout.addView(PointBoxBinding.inflate(LayoutInflater.from(linearLayout.context)).apply {
                textView.text = HighlightTextFormatter.buildSpannable(saveLimitText, "#666666")
            }.root)
        }

        /**
         * Keeps only objects with a non-empty "text"; unlike addItemRows, "iconUrl" alone is not
         * enough. A non-empty group gets one subItemTopGap spacer above it and subItemGap spacers
         * between its rows, so 3 sub items add 1 top spacer and 2 inner ones.
         */
        fun addSubItemRows(linearLayout: LinearLayout, subTextArray: JSONArray) {
            val validSubItems = (0 until subTextArray.length()).mapTo(mutableListOf<JSONObject?>()) { subTextArray.optJSONObject(it) }
                .filter { !it?.optString("text").isNullOrEmpty() }
                .filterNotNull()
            if (validSubItems.isNotEmpty()) linearLayout.addView(View(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, Mobile11stApplication.subItemTopGap) })
            validSubItems
                .forEachIndexed { subIndex, subItem ->
                    if (subIndex > 0)
                        linearLayout.addView(View(linearLayout.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, Mobile11stApplication.subItemGap) })

                    PointItemChildBinding.inflate(LayoutInflater.from(linearLayout.context)).apply {
                        // The right icon's visibility follows the load result: it is hidden when
                        // the load fails and shown when it succeeds. Both callbacks return false,
                        // so Glide still updates the target itself.
                        Glide.with(this.iconRight).load(subItem.optString("iconUrl")).listener(object :
                            RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean { iconRight.visibility = View.GONE; return false }
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean { iconRight.visibility = View.VISIBLE; return false }
                        }).into(this.iconRight)
                        subText.text = HighlightTextFormatter.buildSpannable(subItem, "#666666")
                        // The centre icon shows only when the sub item's link has a non-empty
                        // "url"; the title comes from "point".
                        iconCenter.visibility = if (subItem.optJSONObject("link")?.optString("url").isNullOrEmpty()) View.GONE else View.VISIBLE
                        titleText.text = subItem.optString("point")

                        // Sub rows use the same track-then-navigate click and single impression
                        // log as item rows.
                        root.setDebouncedClickListener { trackAndOpenSubLink(subItem, it) }

                        linearLayout.addView(root)
                        if (root.isLaidOut && !root.isLayoutRequested)
                            ImpressionLogger.logImpressionSafely(linearLayout.context, subItem, TrackingLog(subItem, true))
                        else
                            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                                    ImpressionLogger.logImpressionSafely(linearLayout.context, subItem, TrackingLog(subItem, true))
                                }
                            })
                    }
                }
        }

        /**
         * Same steps as trackAndOpenLink, used for sub rows.
         */
        private fun trackAndOpenSubLink(dd: JSONObject, view: View) {
            ClickTracker.bindLogTracker(view, TrackingLog(dd))
            dd.optJSONObject("link")?.let { parseLink(it)?.navigate() }
        }

        /**
         * Same steps as trackAndOpenLink, used for item rows.
         */
        private fun trackAndOpenPoint(dd: JSONObject, view: View) {
            ClickTracker.bindLogTracker(view, TrackingLog(dd))
            dd.optJSONObject("link")?.let { parseLink(it)?.navigate() }
        }
    }
}
