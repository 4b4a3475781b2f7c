/*
 * Shows a header title with an optional arrow above up to six image tiles, laid out as two rows of
 * three, all read from one JSON item. updateListCell stores the whole item as the tag of the
 * header layout, then binds the header and the "items" array. A header tap goes through
 * onTagClick, which reads that tag, while each tile gets its own listener that captures its item
 * and calls openLink. Failures are caught with runCatching and logged after being converted to an
 * Exception.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renvadex.DrawableIds
import com.renvadex.FontResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridImgOverTextCol3Binding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectRelativeLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductGridCell4 {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, listener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val binding = ProductGridImgOverTextCol3Binding.inflate(inflater, null, false)
            // The listener reads the tag on each tap, so it follows whatever item updateListCell
            // stored last.
            binding.layout.setOnClickListener { v ->
                onTagClick(v)
            }
            return binding.root
        }

        /**
         * Tracking runs even when linkUrl1 is empty; only opening the link is skipped.
         */
        fun openLink(item: JSONObject, v: View) {
            ClickTracker.track(v, TrackingLog(item))
            item.optString("linkUrl1").takeIf { it.isNotEmpty() }?.let {
                HbComponentManager.getInstance().openAppLink(it)
            }
        }

        /**
         * A tag that is not a JSONObject, as before the first bind, makes the tap a no-op.
         */
        fun onTagClick(v: View) = runCatching {
            (v.tag as? JSONObject)?.also { json ->
                ClickTracker.track(v, TrackingLog(json))
                json.optString("linkUrl1").takeIf { it.isNotEmpty() }?.let {
                    HbComponentManager.getInstance().openAppLink(it)
                }
            }
        }.onFailure { t ->
            AppLog.e("CellPuiProductGridImgOverTextCol3", t.toException())
        }

        /**
         * Passes an Exception through unchanged and wraps any other Throwable, such as an Error,
         * so it can be logged.
         */
        private fun Throwable.toException() = this as? Exception ?: Exception(this)

        private fun bindItem(context: Context, item: JSONObject, layout: TouchEffectRelativeLayout, imageView: ImageView, titleView: TextView, backView: View) {
            Glide.with(context)
                    .load(item.optString("imageUrl1"))
                    .apply(RequestOptions().placeholder(DrawableIds.thum_default))
                    .into(imageView)

            titleView.text = item.optString("title1").also {
                // The gradient behind the caption is set only for a non-empty caption and cleared
                // otherwise, so a reused tile does not keep an old gradient.
                backView.background = if (it.isEmpty()) null else ContextCompat.getDrawable(context, DrawableIds.gradation)
            }

            layout.setOnClickListener { v ->
                openLink(item, v)
            }

            // three square items per row
            val width = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp36) / 3

            // Integer division truncates: with widthPx 1080 and dp36 at 108, each image is 324 by
            // 324 px and the tile is 324 px wide.
            imageView.layoutParams.width = width
            imageView.layoutParams.height = width
            layout.layoutParams.width = width
        }

        /**
         * Tiles 0 to 2 belong to the first row layout and tiles 3 to 5 to the second, which is why
         * i / 3 picks the row.
         */
        private fun bindItems(context: Context, array: JSONArray, binding: ProductGridImgOverTextCol3Binding) {
            val layouts = listOf(
                    binding.layoutFirst,
                    binding.layoutSecond
            )
            val rowLayouts = listOf(
                    binding.layout1,
                    binding.layout2,
                    binding.layout3,
                    binding.layout4,
                    binding.layout5,
                    binding.layout6
            )
            val images = listOf(
                    binding.image1,
                    binding.image2,
                    binding.image3,
                    binding.image4,
                    binding.image5,
                    binding.image6
            )
            val texts = listOf(
                    binding.text1,
                    binding.text2,
                    binding.text3,
                    binding.text4,
                    binding.text5,
                    binding.text6
            )
            val back = listOf(
                    binding.back1,
                    binding.back2,
                    binding.back3,
                    binding.back4,
                    binding.back5,
                    binding.back6
            )
            // Only the first six entries are shown. With 4 entries both rows are visible and tiles
            // 4 and 5 are hidden; with 2 the second row is removed at i = 3; with 0 both rows are
            // removed.
            for (i in rowLayouts.indices) {
                if (i >= array.length()) {
                    if (i % 3 == 0) {
                        layouts[i / 3].visibility = View.GONE
                    }
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining
                    // tiles stay in their columns.
                    rowLayouts[i].visibility = View.INVISIBLE
                    continue
                }
                if (i % 3 == 0) {
                    layouts[i / 3].visibility = View.VISIBLE
                }
                rowLayouts[i].visibility = View.VISIBLE
                // A null or non-object entry binds as an empty object, giving an empty image URL,
                // no caption and no gradient.
                bindItem(context, array.optJSONObject(i) ?: JSONObject(), rowLayouts[i], images[i], texts[i], back[i])
            }
        }

        private fun bindHeader(context: Context, item: JSONObject, binding: ProductGridImgOverTextCol3Binding) {
            binding.arrowImg.visibility = if (item.optString("linkUrl1").isEmpty()) View.GONE else View.VISIBLE

            binding.title.text = item.optString("title1").also {
                if (it.isNotEmpty()) {
                    // The custom font is applied only for a non-empty title; if loading it throws,
                    // the error is logged and the title keeps its current typeface.
                    runCatching { ResourcesCompat.getFont(context, FontResources.renvadex_gothic) }
                        .onSuccess {
                            binding.title.setTypeface(it, Typeface.NORMAL)
                        }.onFailure { t ->
                            AppLog.e("CellPuiProductGridImgOverTextCol3", t.toException())
                        }
                }
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            runCatching {
                PuiUtil.bindLayoutMargins(context, view, item)
                val binding = ProductGridImgOverTextCol3Binding.bind(view)
                binding.layout.tag = item
                bindHeader(context, item, binding)
                // A missing "items" array binds as empty, which removes both rows.
                bindItems(context, item.optJSONArray("items") ?: JSONArray(), binding)
            }.onFailure { t ->
                AppLog.e("CellPuiProductGridImgOverTextCol3", t.toException())
            }
        }
    }
}
