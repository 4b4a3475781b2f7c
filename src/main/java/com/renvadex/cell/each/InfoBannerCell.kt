/*
 * Binds a banner header cell from JSON: a background color, a headline shown as a Lottie animation
 * or as text, an optional subtitle that can act as a link, an optional info or ad button, and an
 * optional bottom line. createListCell only inflates CapBoxAdBinding. updateListCell rebinds the
 * same view each time it is reused, so each branch sets visibility and click listeners for both
 * outcomes. Clicks go to private handlers that log through ClickTracker and then open a dialog or
 * an app link.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.BothCellPopupDialog
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapBoxAdBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.hasNonEmptyString
import com.renvadex.util.optNonEmptyString
import org.json.JSONObject
import java.util.Objects

/**
 * Holds only a companion object; createListCell inflates the layout and updateListCell fills it.
 */
abstract class InfoBannerCell {
    companion object {
        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            l: CellCreator.CellClickListener
        ): View {
            // The binding is dropped after inflation; updateListCell recovers it from the view
            // with CapBoxAdBinding.bind.
            val b = CapBoxAdBinding.inflate(LayoutInflater.from(context))
            return b.root
        }


        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int
        ) {
            val b = CapBoxAdBinding.bind(view)

            PuiUtil.bindLayoutMargins(context, view, data)
            // Attaches tracking data, built from the cell and its logData object, to the root
            // view.
            TrackingData.factory.create(data, data.optJSONObject(LOG_DATA_KEY)).attachTo(view)

            // When bgColor is missing or empty, the default white is used.
            b.layoutBlock.setBackgroundColor(Color.parseColor(data.optNonEmptyString(BG_COLOR_KEY) ?: DEFAULT_BG_COLOR))

            // A non-blank lottieUrl takes precedence over title1. The text headline is hidden, and
            // the animation view is shown only once its composition has loaded.
            if (!data.optString(LOTTIE_URL_KEY).isBlank()) {
                b.title1.visibility = View.GONE
                b.lottie.apply {
                    setAnimationFromUrl(data.optString(LOTTIE_URL_KEY))
                    addLottieOnCompositionLoadedListener { result -> showLottieAnimation(b.lottie, result) }
                    // On a load failure the error is logged and the animation view is hidden, so
                    // the cell shows neither headline.
                    setFailureListener { t -> onLottieError(b.lottie, t) }
                }
            } else {
                b.title1.visibility = View.VISIBLE
                // Hides an animation view left from a previous bind that used lottieUrl.
                b.lottie.visibility = View.GONE
                arrayOf(b.title1).run {
                    b.title1.text = data.optString(TITLE1_KEY)
                    DisplayUtil.applyDefaultFontToAll(*this)
                }
            }

            bindSubTitle(data.optString(TITLE2_KEY), b, data, context)

            // The button is chosen in priority order: infoType plus infoText first, then adTitle
            // plus adText; with neither pair the button is hidden.
            if (data.hasNonEmptyString(INFO_TYPE_KEY) && data.hasNonEmptyString(INFO_TEXT_KEY)) {
                b.btnAd.visibility = View.VISIBLE
                // The match ignores case: "ad" or "Ad" gets the ad badge, and any other type gets
                // the question icon.
                val infoType = data.optString(INFO_TYPE_KEY).uppercase()
                if (infoType == AD_TYPE_VALUE) {
                    b.btnAd.setImageResource(DrawableIds.ic_badge_ad_text_info)
                } else {
                    b.btnAd.setImageResource(DrawableIds.ic_question)
                }
                b.btnAd.setOnClickListener { v: View -> onInfoClick(data, v) }
            } else if (data.hasNonEmptyString(AD_TITLE_KEY) && data.hasNonEmptyString(AD_TEXT_KEY)) {
                b.btnAd.visibility = View.VISIBLE
                b.btnAd.setOnClickListener { v: View -> onAdClick(data, v) }
            } else {
                b.btnAd.visibility = View.GONE
            }

            // Only the exact, case-sensitive value "Y" shows the bottom line.
            b.bottomLine.visibility = if (BOTTOM_LINE_YN_VALUE == data.optString(BOTTOM_LINE_YN_KEY)) View.VISIBLE else View.GONE
        }

        private fun onInfoClick(infoData: JSONObject, view: View) {
            // The dialog opens only when infoText is a JSON array; a plain string gives null here,
            // and the click then does nothing.
            val infoTextArr = infoData.optJSONArray(INFO_TEXT_KEY)
            if (infoTextArr != null) {
                // Objects.requireNonNull throws NullPointerException if Intro.instance is null;
                // the tapped view is not used.
                BothCellPopupDialog(Objects.requireNonNull(Intro.instance), infoTextArr)
            }
        }

        private fun onAdClick(adData: JSONObject, view: View) {
            try {
                // The click is logged with logData before the ad dialog is built; an exception
                // from either step is logged.
                ClickTracker.sendClickWithLog(view, TrackingLog(adData, LOG_DATA_KEY))
                CellPopupDialogAd(adData)
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun onLinkClick(linkData: JSONObject, linkUrl: String, view: View) {
            try {
                ClickTracker.sendClickWithLog(view, TrackingLog(linkData, LOG_DATA_KEY))
                // Tracking is sent before the link opens; failures are logged and do not
                // propagate.
                HbComponentManager.getInstance().openAppLink(linkUrl)
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * The subtitle area is shown only for a non-empty title2, and optString yields "" when it
         * is missing. The link icon and click handler are added only when linkUrl1 is also
         * non-empty.
         */
        fun bindSubTitle(title2: String?, b: CapBoxAdBinding, data: JSONObject, context: Context) {
            if (title2 != null && title2.isNotEmpty()) {
                b.subtextArea.visibility = View.VISIBLE
                b.title2.text = title2
                val linkUrl = data.optString(LINK_URL_KEY)
                if (linkUrl != null && linkUrl.isNotEmpty()) {
                    var icMore: Drawable? = ContextCompat.getDrawable(context, DrawableIds.ic_view_more)
                    if (icMore != null) {
                        icMore.setBounds(0, 0, Mobile11stApplication.dp24, Mobile11stApplication.dp24)
                    }
                    b.title2.setCompoundDrawablesWithIntrinsicBounds(null, null, icMore, null)
                    b.subtextArea.setOnClickListener { v: View -> onLinkClick(data, linkUrl, v) }
                } else {
                    // Clearing the icon and listener stops a reused cell from keeping the link of
                    // its previous data.
                    b.title2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    b.subtextArea.setOnClickListener(null)
                }
                arrayOf(b.title2).run {
                    DisplayUtil.applyDefaultFontToAll(*this)
                }
            } else {
                b.subtextArea.visibility = View.GONE
            }
        }

        private fun onLottieError(lottie: LottieAnimationView, t: Throwable) {
            AppLog.e(t)
            lottie.visibility = View.GONE
        }

        private fun showLottieAnimation(lottie: LottieAnimationView, composition: com.airbnb.lottie.LottieComposition) {
            // Plays as soon as the composition is ready; the composition itself is not read.
            lottie.visibility = View.VISIBLE
            lottie.playAnimation()
        }

        /**
         * JSON keys and fixed values read by updateListCell and its click handlers.
         */
        private const val LOG_DATA_KEY = "logData"
        private const val LOTTIE_URL_KEY = "lottieUrl"
        private const val BG_COLOR_KEY = "bgColor"
        private const val DEFAULT_BG_COLOR = "#FFFFFF"
        private const val BOTTOM_LINE_YN_KEY = "bottomLineYn"
        private const val BOTTOM_LINE_YN_VALUE = "Y"
        private const val TITLE1_KEY = "title1"
        private const val TITLE2_KEY = "title2"
        private const val LINK_URL_KEY = "linkUrl1"
        private const val INFO_TYPE_KEY = "infoType"
        private const val AD_TYPE_VALUE = "AD"
        private const val INFO_TEXT_KEY = "infoText"
        private const val AD_TITLE_KEY = "adTitle"
        private const val AD_TEXT_KEY = "adText"
    }
}
