/*
 * Renders the review tab's meta banner, made of an icon and a text whose listed substrings are
 * highlighted, all read from the metaBanner object of the cell JSON. updateCell stores the whole
 * cell JSON in the container's tag, draws the banner and logs an impression. The click listener
 * from createCell reads that tag back, so a tap does nothing until updateCell has run. On click,
 * when LockScreenInstance.ensureLoaded() returns true and a link exists, a click log is sent and
 * the link opens in a popup browser; when it returns false, login is requested and the current
 * page is reloaded afterwards.
 */
package com.renvadex.productDetail.cell

import android.text.SpannableString
import android.view.View
import com.renvadex.databinding.AbstractImageCellBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import java.net.URLEncoder
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class ReviewMetaDataBanner {

    companion object {
        private const val TAG: String = "ReviewMetaDataBanner"

        fun onMetaBannerClick(v: View) {
            try {
                // A missing tag or a tag without metaBanner ends the click silently.
                val data : JSONObject? = v.tag as JSONObject?
                val metaBanner = data?.optJSONObject("metaBanner") ?: return
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    val landingUrl = metaBanner.optString("linkUrl")
                    if(landingUrl.isNotEmpty()) {
                        ClickTracker.sendTrackingClickLog(v, TrackingLog("click.reviewtab.my_meta_banner",
                            Log20BodyField.CONTENT_TYPE, "BANNER"
                            , Log20BodyField.label_type, metaBanner.optString("metaCategoryNo")
                            , Log20BodyField.LINK_URL, landingUrl
                            , Log20BodyField.CONTENT_NO, "0")
                        )

                        // The landing URL is wrapped in a JSON option object and URL-encoded with
                        // UTF-8, so the whole object fits as one path segment of the popupBrowser
                        // app link.
                        val leftStr = """{"url":"$landingUrl","title":"","showTitle":false,"controls":""}"""
                        val encodedStr = URLEncoder.encode(leftStr, "utf-8")
                        val appLink = "app://popupBrowser/open/$encodedStr"
                        HbComponentManager.getInstance().openAppLink(appLink)
                    }
                } else {
                    Intro.instance.requireLogin {
                        onLoginResult(it)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionQuietly(e)
            }
        }

        /**
         * The login result is not consulted; the current page is reloaded either way.
         */
        fun onLoginResult(isLogin : Boolean) {
            HbComponentManager.getInstance().reloadCurrent()
        }

        private fun setHeadImage(binding: AbstractImageCellBinding, metaBanner : JSONObject) {
            try {
                binding.glideImage.setImageUrl(metaBanner.optString("iconUrl"))
            } catch (e: Exception) {
                AppLog.logger.logException("ReviewMetaDataBanner", e)
            }
        }

        private fun setMetaDataText(binding: AbstractImageCellBinding, metaBanner : JSONObject) {
            try {
                var highlightedSpannable = SpannableString(metaBanner.optString("text"))

                // Non-object entries are skipped; each applyHighlights result replaces the
                // spannable, so highlights from earlier entries carry into the next call.
                metaBanner.optJSONArray("highlightTexts")?.let { highlightTexts ->
                    for (i in 0 until highlightTexts.length()) {
                        val highlight = highlightTexts.optJSONObject(i) ?: continue
                        highlightedSpannable = SpannableTextManager.applyHighlights(highlightedSpannable, metaBanner.optString("color"), highlight.optString("text"), highlight.optString("text"), highlight.optString("color"))
                    }
                }
                binding.text.text = highlightedSpannable
            } catch (e: Exception) {
                AppLog.logger.logException("ReviewMetaDataBanner", e)
            }
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as AbstractImageCellBinding
                (holder.binding as AbstractImageCellBinding).container.setOnClickListener {
                    onMetaBannerClick(it)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("ReviewMetaDataBanner", e)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as AbstractImageCellBinding
                // The tag is set before the metaBanner check, so the click handler sees the
                // current cell data even when the early return is taken.
                binding.container.tag = cellData
                val metaBanner = cellData.optJSONObject("metaBanner") ?: return
                setHeadImage(binding, metaBanner)
                setMetaDataText(binding, metaBanner)

                // The impression fields mirror the click log, with CONTENT_NO fixed at "0".
                ImpressionLogger.logImpressionSafely(binding.root.context, cellData, TrackingLog("impression.reviewtab.my_meta_banner",
                    Log20BodyField.CONTENT_TYPE, "BANNER"
                    ,Log20BodyField.label_type, metaBanner.optString("metaCategoryNo")
                    ,Log20BodyField.LINK_URL, metaBanner.optString("linkUrl")
                    ,Log20BodyField.CONTENT_NO, "0")
                );
            } catch (e: Exception) {
                AppLog.logger.logException("ReviewMetaDataBanner", e)
            }
        }
    }
}
