/*
 * Builds and binds a banner list cell that shows a title with an optional bold part, an optional
 * background color, an optional image and two tappable areas. createListCell inflates the layout
 * and wires the taps on the link and the search icon. updateListCell binds a view from JSON and
 * stores a CellCreator.CellTag holding that data on the view's tag. The tap handlers read their
 * URLs from that tag, not from captured data, so a tap opens nothing until updateListCell has run
 * on the same view.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.SearchLogoTextBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class BannerLogoTextSearchCell {

    companion object {

        /**
         * Inflates the cell with no parent and wires both click handlers; all content is filled in
         * later by updateListCell.
         */
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = SearchLogoTextBinding.inflate(LayoutInflater.from(context), null, false)

            binding.link.setOnClickListener { view ->
                onLinkClick(binding, view)
            }

            binding.icon.setOnClickListener { view ->
                onSearchClick(binding, view)
            }

            return binding.root
        }

        /**
         * Binding runs in three guarded stages. A failure in margins or binding, or in tag, title
         * and color setup, hides the view and returns. A failure while loading the image also
         * hides the view.
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            val binding: SearchLogoTextBinding
            try {
                view.visibility = View.VISIBLE
                PuiUtil.bindLayoutMargins(context, view, data)
                binding = SearchLogoTextBinding.bind(view)
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsLogoTextSearch", e)
                view.visibility = View.GONE
                return
            }

            val imageUrl: String

            try {
                // The tag holds the data that onLinkClick and onSearchClick read, so it is set
                // first in this block.
                view.tag = CellCreator.CellTag(view, data, position, -1, -1, -1, -1)

                bindTitle(binding, data)

                // 배경색 : optional
                val bgColor = data.getColorOrNull("bgColor") ?: -0x1
                // -0x1 is the color int 0xFFFFFFFF, opaque white, used when getColorOrNull gives
                // null.
                binding.layout.setBackgroundColor(bgColor)
                imageUrl = data.optString("imageUrl1")

            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsLogoTextSearch", e)
                view.visibility = View.GONE
                return
            }

            val imageView = binding.image
            // imageUrl is definitely assigned here, because the block above returns on any failure
            // before the assignment could be skipped.
            try {
                // 이미지 : optional
                if (imageUrl.isNotEmpty()) {
                    imageView.visibility = View.VISIBLE
                    loadImage(imageView, imageUrl)
                } else {
                    imageView.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsLogoTextSearch", e)
                view.visibility = View.GONE
            }

        }

        /**
         * Bolds only the first place boldText appears in title1. For title1 "Summer Sale Now" and
         * boldText "Sale", indexOf gives 7, so the span covers 7 until 11. If boldText does not
         * appear, the title shows without a span. An empty boldText skips the spannable entirely.
         */
        fun bindTitle(binding: SearchLogoTextBinding, data: JSONObject) {
            val title1 = data.optString("title1")
            val boldText = data.optString("boldText")
            if (boldText.isNotEmpty()) {
                val spannableString = SpannableStringBuilder(title1)
                try {
                    val boldTextStartIndexOf = title1.indexOf(boldText)
                    if (boldTextStartIndexOf > -1) {
                        val boldTextEndIndexOf = boldTextStartIndexOf + boldText.length
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            boldTextStartIndexOf,
                            boldTextEndIndexOf,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: Exception) {
                    AppLog.e("CellPuiBannerContentsLogoTextSearch", e)
                }
                binding.title.text = spannableString
            } else {
                binding.title.text = title1
            }
        }

        /**
         * Shows the default thumbnail until the image loads, then resizes the view's width from
         * the loaded size through applyAspectRatio.
         */
        fun loadImage(imageView: GlideImageView, imageUrl: String) {
            imageView.setDefaultImageResId(R.drawable.thum_default)
            imageView.setFlexibleWidthView(imageUrl)
            imageView.setOnCompleteListener {image, width, height -> applyAspectRatio(image, width, height) }
        }

        /**
         * Keeps the view's height and scales its width to the image's ratio: a 300x100 image in a
         * view 60 pixels tall gives 60 * 300 / 100 = 180. Multiplying before dividing keeps
         * integer precision. A height of 0 throws ArithmeticException, which is logged.
         */
        private fun applyAspectRatio(image: GlideImageView, width: Int, height: Int) {
            try {
                val params = image.layoutParams
                params.width = (image.height) * width / height
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsLogoTextSearch", e)
            }
        }

        internal fun onLinkClick(binding: SearchLogoTextBinding, v: View) {
            try {
                ClickTracker.logViewClick(v)
                val tag = binding.root.tag
                val cellTag = if (tag is CellCreator.CellTag) tag else null
                if (cellTag != null) {
                    val linkUrl2: String = cellTag.data.optString("linkUrl2")
                    if (linkUrl2.isNotEmpty() && linkUrl2 != "http://") {
                        HbComponentManager.getInstance().openUrl(linkUrl2)
                        return
                    }
                    val linkUrl1: String = cellTag.data.optString("linkUrl1")
                    if (linkUrl1.isNotEmpty()) {
                        HbComponentManager.getInstance().openUrl(linkUrl1)
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsLogoTextSearch", e)
            }
        }

        /**
         * A non-empty searchUrl wins and is logged with the "*search_btn" label. Only without it
         * does the icon act like the link, logging a plain view click and trying linkUrl2 first.
         */
        private fun onSearchClick(binding: SearchLogoTextBinding, v: View) {
            try {
                val tag = binding.root.tag
                val cellTag = if (tag is CellCreator.CellTag) tag else null
                if (cellTag != null) {
                    val searchUrl = cellTag.data.optString("searchUrl")
                    if (searchUrl.isNotEmpty()) {
                        ClickTracker.logClick(v, TrackingLog(cellTag, "*search_btn"))
                        HbComponentManager.getInstance().openUrl(searchUrl)
                        return
                    }

                    ClickTracker.logViewClick(v)
                    val linkUrl2: String = cellTag.data.optString("linkUrl2")
                    if (linkUrl2.isNotEmpty() && linkUrl2 != "http://") {
                        HbComponentManager.getInstance().openUrl(linkUrl2)
                        return
                    }
                    HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsLogoTextSearch", e)
            }
        }

    }
}
