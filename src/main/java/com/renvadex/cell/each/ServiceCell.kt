/*
 * Builds and fills a grid cell for a service or category shortcut, showing an image, an optional
 * badge and a title. createListCell inflates the binding and stores a CellTag on the root holding
 * the data given at creation. A tap logs the click and opens linkUrl from that tag's data.
 * updateListCell rebinds the view, attaches tracking data and chooses which image view, image
 * source and badge to show.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.GridListNarrowBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class ServiceCell {

    companion object {
        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            onClick: CellCreator.CellClickListener?,
        ): View {
            return impl.createListCell(context, data, onClick)
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int,
        ) {
            impl.updateListCell(context, data, view, position)
        }

        private val tag: String = ServiceCell::class.java.simpleName
        private val impl = ServiceCellImpl
    }

    private object ServiceCellImpl {

        @JvmStatic
        fun createListCell(
            context: Context,
            d: JSONObject,
            onClick: CellCreator.CellClickListener?,
        ): View {
            // Inflated without a parent view.
            val q = GridListNarrowBinding.inflate(LayoutInflater.from(context))
            q.root.setOnClickListener { v: View? -> onCellClick(q, v!!) }
            q.root.apply {
                // The numeric arguments are passed as zeros, and minHeight is set to 20 before the
                // tag is attached.
                CellCreator.CellTag(this, d, 0, 0, 0, 0, 0).also {
                    it.minHeight = 20
                    tag = it
                }
            }
            return q.root
        }

        private fun onCellClick(q: GridListNarrowBinding, v: View) {
            try {
                // The click is logged before the tag cast, so it is tracked even if opening the
                // link then fails. Any error is logged, not rethrown.
                ClickTracker.trackClickByTag(v)
                val cellTag = v.tag as CellCreator.CellTag
                HbComponentManager.getInstance()
                    .openAppLink(cellTag.data.optString("linkUrl"))
            } catch (t: Throwable) {
                AppLog.logger.errorWithThrowable(tag, t.message, t)
            }
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            d: JSONObject,
            v: View,
            position: Int,
        ) {
            // bind only looks up child views in the existing hierarchy, so v must be a root
            // inflated from this layout.
            val q = GridListNarrowBinding.bind(v)

            try {
                // Tracking data is built from the whole item plus its logData object.
                TrackingData.factory.create(d, d.optJSONObject("logData")).bindView(v)

                // service/category
                val g3: GlideImageView = when (d.optString("type").compareTo("service", ignoreCase = true)) {
                    0 -> {
                        q.imageService.visibility = View.VISIBLE
                        q.imageCategory.visibility = View.GONE
                        q.imageService
                    }
                    else -> {
                        // INVISIBLE rather than GONE keeps the service image's space in the layout
                        // while the category image shows.
                        q.imageService.visibility = View.INVISIBLE
                        q.imageCategory.visibility = View.VISIBLE
                        q.imageCategory
                    }
                }

                // gif/image
                d.optString("gifUrl").ifBlank { null }?.let { g3.setImageGifUrl(it)} ?: g3.setImageUrl(d.optString("imageUrl"))

                // badge
                q.imageBadge.apply {
                    // A blank or missing badge URL hides the badge, so a view rebound from another
                    // item does not keep the old badge.
                    d.optString("badgeImgUrl").ifBlank { null }?.let { badgeImgUrl ->
                        visibility = View.VISIBLE
                        setImageUrl(badgeImgUrl)
                    } ?: run {
                        visibility = View.GONE
                    }
                }

                // title
                q.title.apply {
                    text = d.optString("title")
                    // contentDescription is the title followed by a word for screen readers.
                    contentDescription = "$text 버튼"
                }
            } catch (t: Throwable) {
                // Any failure skips the remaining steps of this bind and is logged.
                AppLog.logger.errorWithThrowable(tag, t.message, t)
            }
        }

        private fun getColumnCount(): Int {
            return ScreenInfo.shared().widthDp.let {
                when {
                    it >= 1 && it < 430 -> 3
                    it >= 430 && it < 560 -> 4
                    it >= 560 && it < 768 -> 5
                    it >= 768 -> 8
                    else -> -1
                }
            }
        }
    }
}
