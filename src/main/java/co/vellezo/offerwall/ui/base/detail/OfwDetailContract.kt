/*
 * Defines the view side of the ad detail screen: the calls a presenter makes to show content,
 * loading states, errors, dialogs and landings, plus isActive, which lets it drop late results.
 */
package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.CustomDialog
import co.vellezo.offerwall.ui.base.DataHolder

interface OfwDetailContract {

    interface View : DataHolder {

        /**
         * Reasons participation stops before any request, one per presenter guard.
         */
        enum class MessageType {
            ALREADY_DONE, ALREADY_INSTALLED, NOT_FOUND_PLAYSTORE, EXCEED_TIME_CAP
        }

        fun showChildAd(adId: Int)

        fun showDialog(dialog: CustomDialog)

        fun showMessage(type: MessageType)

        fun showErrorMessage(message: String)

        fun setLoading(active: Boolean)

        fun showContent()

        fun showErrorView()

        fun showAd(ad: Ad)

        fun showVideoAd(ad: AOVideoAd, from: String)

        fun showVellezoError(vellezoError: VellezoError)

        /**
         * Checked before applying asynchronous results.
         */
        fun isActive(): Boolean

        fun landing(url: String)

        fun showInAppBrowser(url: String, title: String)

        fun setProgressVisible(visible: Boolean)

        fun showAdSuggestion(url: String)
    }

}
