/*
 * Renders a section header that shows either a title image or a text title with an optional
 * subtitle and right-hand text, plus an optional "more" link that makes the whole header
 * clickable. createListCell wires the click handler and an image-load listener once, and
 * updateListCell rebinds on every use. It hides both title layouts before showing the one chosen
 * by titleImgUrl. The JSON object also serves as shared state: it receives the computed
 * carrierTitleUnderLine flag and a cached APP_IMG_WIDTH, so later binds reuse values worked out
 * earlier. The more link reaches the click handler as the content layout's String tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCaptionCarrierBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectLinearLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrNull
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * CellCaptionCarrier
 * 제목 + 캐리어 셀
 * 타이틀 이미지 또는 타이틀, 서브 타이틀, 오른쪽 텍스트 등으로 구성
 */
abstract class CaptionCarrierCell {
    /**
     * Sizes the title image to the loaded picture's aspect ratio once, then caches that width in
     * the cell's data.
     */
    private class CaptionImageLoadListener : GlideImageView.OnCompleteListener {
        override fun onComplete(imageView: GlideImageView, originalWidth: Int, originalHeight: Int) {
            try {
                val imageTag = imageView.getTag(imageView.id) as? CellCreator.CellTag

                // Runs only when no width is cached yet and both heights are positive, which also
                // keeps the division below from dividing by zero.
                if (imageTag != null && imageTag.data.optInt("APP_IMG_WIDTH") <= 0 && originalHeight > 0 && imageView.height > 0) {
                    // The width keeps the original aspect ratio using integer division; for
                    // example, a 48px-high view showing a 200x100 image becomes 48 * 200 / 100 =
                    // 96px wide.
                    val calculatedWidth = imageView.height * originalWidth / originalHeight
                    // Caching the width lets bindTitleImage apply it right away on later binds
                    // instead of waiting for the next load.
                    imageTag.data.put("APP_IMG_WIDTH", calculatedWidth)
                    imageView.layoutParams.width = calculatedWidth
                    imageView.requestLayout()
                }

            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }
    }

    companion object {
        private val TAG = "CellCaptionCarrier"

        /**
         * 머리말을 클릭했을 때 태그에 담긴 더보기 링크로 이동
         *
         * @param view
         * 클릭한 머리말 레이아웃
         */
        private fun onCaptionClick(view: View) {
            try {
                // An empty tag, set when there is no more link, makes the click do nothing, and
                // the click is not tracked; a tag that is not a String is treated the same way.
                val url = view.tag as? String
                if (!url.isNullOrEmpty()) {
                    ClickTracker.trackClick(view)
                    HbComponentManager.getInstance().openAppLink(url)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            cellClickListener: CellCreator.CellClickListener?
        ): View {
            val binding = CellPuiCaptionCarrierBinding.inflate(LayoutInflater.from(context), null, false)
            // Listeners are installed only once here; updateListCell changes only the tag they
            // read.
            binding.contentLayout.setOnClickListener(::onCaptionClick)
            binding.image.setOnCompleteListener(CaptionImageLoadListener())
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, root: View, headerIndex: Int) {
            val binding = CellPuiCaptionCarrierBinding.bind(root)

            // Must run before applyMoreLinkVisibility, which may override the flag to "N" for an
            // empty header.
            updateUnderLineFlag(data)
            PuiUtil.bindLayoutMargins(context, root, data)

            val imgUrl = data.optString("titleImgUrl")
            val title = data.optString("title")

            // Both layouts are hidden first because the view may be recycled; the chosen bind
            // helper then shows exactly one of them.
            binding.imgTitleLayout.visibility = View.GONE
            binding.textTitleLayout.visibility = View.GONE

            // An image URL takes priority over text: when titleImgUrl is non-empty, titleSub and
            // titleRight are not bound.
            if (imgUrl.isNotEmpty()) {
                bindTitleImage(binding, root, data, imgUrl, title)
            } else {
                bindTitleText(binding, data, title)
            }

            bindMoreLink(binding, data)

            applyBackgroundColor(data, binding.contentLayout)

            applyMoreLinkVisibility(data, binding.contentLayout, title, imgUrl)
        }

        private fun bindTitleImage(binding: CellPuiCaptionCarrierBinding, root: View, data: JSONObject, imgUrl: String, title: String) {
            binding.imgTitleText.setText(title)
            DisplayUtil.wrapText(binding.imgTitleText)
            // A width cached by CaptionImageLoadListener from an earlier load is applied before
            // the request, so the image keeps its size. The CellTag set next is what the listener
            // reads to find the data.
            if (data.optInt("APP_IMG_WIDTH") > 0) {
                binding.image.layoutParams.width = data.optInt("APP_IMG_WIDTH")
            }
            binding.image.setTag(binding.image.id, CellCreator.CellTag(root, data, 0, 0, 0, 0, 0))
            binding.image.setImageUrl(imgUrl)
            binding.imgTitleLayout.visibility = View.VISIBLE
        }

        private fun bindMoreLink(binding: CellPuiCaptionCarrierBinding, data: JSONObject) {
            val moreLink = data.optString("moreLink")

            // Without a link, the arrow is hidden, touch feedback is turned off and the tag is
            // emptied so onCaptionClick does nothing. Accessibility also describes the header as a
            // header rather than a button.
            if (moreLink.isEmpty()) {
                binding.arrowRightText.visibility = View.GONE
                binding.arrowRightText.setText(data.optString("moreText"))
                binding.contentLayout.tag = ""
                binding.contentLayout.touchEffect.effectOn = false
                AccessibilityUtil.describeViews(
                    binding.contentLayout,
                    intArrayOf(ViewIds.subTitle, ViewIds.titleRight, ViewIds.title),
                    "머리말"
                )
            } else {
                binding.arrowRightText.visibility = View.VISIBLE
                binding.arrowRightText.setText(data.optString("moreText"))
                binding.contentLayout.tag = moreLink
                binding.contentLayout.touchEffect.effectOn = true
                AccessibilityUtil.describeViews(
                    binding.contentLayout,
                    intArrayOf(ViewIds.subTitle, ViewIds.titleRight, ViewIds.title),
                    "버튼"
                )
            }
        }

        private fun bindTitleText(binding: CellPuiCaptionCarrierBinding, data: JSONObject, title: String) {
            binding.titleText.setText(title)
            DisplayUtil.wrapText(binding.titleText)
            PuiUtil.setHorizontalAlignment(binding.titleLayout, data.optString("titleAlign"))

            val subTitle = data.optString("titleSub")
            // A subtitle raises the minimum height of the text title from dp60 to dp72.
            if (subTitle.isEmpty()) {
                binding.subTitleText.visibility = View.GONE
                binding.textTitleLayout.minimumHeight = Mobile11stApplication.dp60
                binding.textTitleLayout.requestLayout()
            } else {
                binding.subTitleText.visibility = View.VISIBLE
                binding.subTitleText.setText(subTitle)
                binding.textTitleLayout.minimumHeight = Mobile11stApplication.dp72
                binding.textTitleLayout.requestLayout()
            }
            PuiUtil.setHorizontalAlignment(binding.subTitleText, data.optString("titleAlign"))

            val titleRight = data.optString("titleRight")
            if (titleRight.isEmpty()) {
                binding.titleRightText.visibility = View.GONE
            } else {
                binding.titleRightText.visibility = View.VISIBLE
                binding.titleRightText.setText(titleRight)
                // On screens of 240 dpi or lower, the right-hand text is reduced to 12sp.
                if (Mobile11stApplication.densityDpi <= 240) {
                    binding.titleRightText.textSize = 12f
                }
            }
            binding.textTitleLayout.visibility = View.VISIBLE
        }

        private fun updateUnderLineFlag(data: JSONObject) {
            try {
                val underLine = data.optString("captionUnderLine")
                // Any value other than "N", including a missing key, turns the underline on.
                if (underLine == "N") {
                    data.put("carrierTitleUnderLine", "N")
                } else {
                    data.put("carrierTitleUnderLine", "Y")
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        private fun applyMoreLinkVisibility(data: JSONObject, contentLayout: TouchEffectLinearLayout, title: String, imgUrl: String) {
            // The header disappears only when there is no title, no image URL and no more link; in
            // that case the underline is also forced off.
            if (title.isEmpty() && imgUrl.isEmpty() && data.optString("moreLink").isEmpty()) {
                try { data.put("carrierTitleUnderLine", "N") } catch (e: Exception) { AppLog.logger.logException(TAG, e) }
                contentLayout.visibility = View.GONE
            } else {
                contentLayout.visibility = View.VISIBLE
            }
        }

        private fun applyBackgroundColor(data: JSONObject, contentLayout: TouchEffectLinearLayout) {
            // Uses the first of captionBgColor and carrierBgColor that getColorOrNull resolves,
            // and white if neither resolves.
            val bgColor = data.getColorOrNull("captionBgColor")
                ?: data.getColorOrNull("carrierBgColor")
                ?: Color.parseColor("#ffffff")
            contentLayout.setBackgroundColor(bgColor)
        }
    }
}
