/*
 * Shows an overlay over a native ad with back, ad-choices and block-ad buttons, and reports each
 * tap to an EventListener. The buttons do nothing until setEventListener binds their click
 * handlers. setNativeAd must be called before the ad-choices or block-ad button is tapped, because
 * both read the lateinit nativeAd. An ad-choices tap builds a URL carrying the ad's and device's
 * identifiers and opens it with an ACTION_VIEW intent. A block-ad tap sends a BlockAdRequest
 * through the core's campaign event dispatcher. In both cases the listener is notified after the
 * action.
 */
package com.skplanet.skpad.benefit.presentation.guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore
import com.skplanet.skpad.benefit.core.ad.domain.model.BlockAdRequest
import com.skplanet.skpad.benefit.nativead.R
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

class AdInfoOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val rootView: View

    private val backButton: Button

    private val adChoicesButton: Button

    private val blockAdButton: Button

    private var eventListener: EventListener? = null

    /**
     * Reading this before setNativeAd throws UninitializedPropertyAccessException, so both button
     * actions depend on it having been set.
     */
    private lateinit var nativeAd: NativeAd

    init {
        // Inflating with this as root attaches the layout's children to this view, so the
        // following findViewById calls search the inflated layout.
        rootView = View.inflate(context, R.layout.skpad_view_ad_info_overlay, this)
        backButton = rootView.findViewById(R.id.skpad_ad_info_overlay_back)
        adChoicesButton = rootView.findViewById<Button>(R.id.skpad_ad_info_overlay_adchoices)
        blockAdButton = rootView.findViewById<Button>(R.id.skpad_ad_info_overlay_block_ad)
        setVisibility(VISIBLE)
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }

    fun setEventListener(eventListener: EventListener) {
        this.eventListener = eventListener
        // The handlers capture the eventListener parameter, not the field, so calling this method
        // again replaces all three click handlers with the new listener.
        backButton.setOnClickListener { v: View? -> eventListener.onCloseButtonClick() }
        // The web page is opened before the listener is told, so the listener can react after the
        // intent has been started.
        adChoicesButton.setOnClickListener { v: View? ->
            startAdInfoWeb()
            eventListener.onAdChoiceButtonClick()
        }
        // The listener is called even when requestBlockAd returns early without sending anything.
        blockAdButton.setOnClickListener { v: View? ->
            requestBlockAd()
            eventListener.onStopWatchingButtonClick()
        }
    }

    private fun requestBlockAd() {
        val unitId: String = nativeAd.unitId
        val reqId = nativeAd.ad.id
        // A missing creative or title becomes an empty name rather than null.
        val reqName = nativeAd.ad.creative?.title ?: ""
        val serverSyncId = SKPAdBenefitBase.getInstance().core.userProfile.userDeviceId
        // Without a VDID or an ad id no request is sent; the listener is still called.
        val vdid: String = SKPAdBenefitBase.getInstance().core.authManager.getVDID() ?: return
        val idfa: String = SKPAdBenefitBase.getInstance().core.userProfile.adId ?: return
        val appId: String = SKPAdBenefitBase.getInstance().core.appId
        val blockAdRequest =
            BlockAdRequest(reqId, reqName, serverSyncId, vdid, idfa, appId, unitId)

        SKPAdLog.d("AdInfoOverlayView", "requestBlockAd() request:$blockAdRequest")
        // The core dispatcher sends the request; this view does not wait for or inspect any
        // result.
        SKPAdBenefitBase.getInstance().core
            .campaignEventDispatcher
            .requestBlockAds(blockAdRequest)
    }

    private fun startAdInfoWeb() {
        val webUrl = adInfoWebURL
        SKPAdLog.d("AdInfoOverlayView", "startAdInfoWeb() webUrl:$webUrl")
        // The ad-choices base URL gets the same ad, device, app and unit identifiers that a block
        // request carries, added as query parameters.
        val adInfoWebUri = Uri.parse(webUrl)
            .buildUpon()
            .appendQueryParameter("campaign_id", nativeAd.ad.id.toString())
            .appendQueryParameter("campaign_name", nativeAd.ad.creative?.title ?: "")
            .appendQueryParameter(
                "device_id",
                SKPAdBenefitBase.getInstance().core.userProfile.userDeviceId.toString()
            )
            .appendQueryParameter(
                "vd_id",
                SKPAdBenefitBase.getInstance().core.authManager.getVDID()
            )
            .appendQueryParameter(
                "ifa",
                SKPAdBenefitBase.getInstance().core.userProfile.adId
            )
            .appendQueryParameter("app_id", SKPAdBenefitBase.getInstance().core.appId)
            .appendQueryParameter("unit_id", nativeAd.unitId)
            .build()
        SKPAdLog.d("AdInfoOverlayView", "startAdInfoWeb() adInfoWebUri:$adInfoWebUri")

        val intent = Intent(Intent.ACTION_VIEW, adInfoWebUri)
        // The view's context may not be an Activity, and starting an activity from a non-Activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private val adInfoWebURL: String
        get() {
            val serverUrl = SKPAdBenefitCore.getBaseUrl()
            if (TextUtils.isEmpty(serverUrl)) return SKPAdBenefitCore.getAdChoiceUrl()

            val baseUrl: String = SKPAdBenefitCore.getAdChoiceUrl()
            // ".dev." is checked first, so a base URL containing both markers gets the dev host.
            if (serverUrl.contains(".dev.")) {
                return baseUrl.replace("web.", "web.dev.")
            } else if (serverUrl.contains(".alp.")) {
                return baseUrl.replace("web.", "web.alp.")
            }
            return SKPAdBenefitCore.getAdChoiceUrl()
        }

    /**
     * Each callback runs after its button's own action, so an implementation can close or hide the
     * overlay.
     */
    interface EventListener {
        fun onCloseButtonClick()
        fun onAdChoiceButtonClick()
        fun onStopWatchingButtonClick()
    }

    companion object
}
