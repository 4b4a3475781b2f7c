/*
 * Shows an ad's video detail in a portrait layout, where the extra information opens in a bottom
 * sheet instead of appearing inline. onViewCreated stores the looked-up views through open
 * setters, and the base class reads them back through the getters. showDetail binds the title,
 * subtitle, title bar, info click, button and video. Tapping the info area converts the ad with
 * toVideoAd, shows AOVideoDetailBottomSheet under a fixed tag, and pauses the player, and the
 * sheet's dismiss callback resumes playback. onDestroyView looks up the same tag to dismiss a
 * sheet that is still open.
 */
package co.vellezo.offerwall.ui.base.videodetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.aoViewModel
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.toVideoAd
import co.vellezo.offerwall.utils.DialogUtils

internal open class PortraitVideoDetailFragment : AOBaseVideoDetailFragment() {
    private val detailViewModel by aoViewModel<VideoDetailViewModel>()
    /**
     * Assigned in onViewCreated, and used later by bindDetailInfoClick.
     */
    private lateinit var detailInfo: LinearLayout
    private var ctaView: View? = null
    private var buttonTextView: AppCompatTextView? = null
    private var remainTimeView: AppCompatTextView? = null
    private var playerView: AOPlayerView? = null
    private var titleView: AppCompatTextView? = null
    private var subtitleView: AppCompatTextView? = null
    // ============================
    // View Lifecycle
    // ============================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            LayoutResources.vellezo_fragment_portrait_video_detail,
            container,
            false
        )
        // This lets the fragment take part in options menu callbacks.
        setHasOptionsMenu(true)


        return view
    }

    /**
     * The tag must match the one passed to showBottomSheet. dismissAllowingStateLoss avoids a
     * failure when the view is destroyed after state has been saved.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (childFragmentManager.findFragmentByTag("AOVideoDetailBottomSheet") as? AOVideoDetailBottomSheet)
            ?.dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setButtonView(view.findViewById(IdResources.ao_portrait_video_cta))
        setButtonTextView(view.findViewById(IdResources.ao_portrait_video_button_text))
        setRemainTimeView(view.findViewById(IdResources.ao_portrait_video_remain_time))
        setTitleView(view.findViewById(IdResources.ao_portrait_video_detail_title))
        setSubtitleView(view.findViewById(IdResources.ao_portrait_video_subtitle))
        detailInfo = view.findViewById(IdResources.ao_portrait_video_detail_info)
        // The player is stored last, after the other views.
        setPlayerView(view.findViewById(IdResources.ao_portrait_video_player))
    }

    // ============================
    // Binding
    // ============================

    override fun getButtonView() = ctaView

    open fun setButtonView(buttonView: View?) {
        this.ctaView = buttonView
    }

    override fun getPlayerView(): AOPlayerView? = playerView

    open fun setPlayerView(playerView: AOPlayerView?) {
        this.playerView = playerView
    }

    override fun getTitleView(): AppCompatTextView? = titleView

    open fun setTitleView(titleView: AppCompatTextView?) {
        this.titleView = titleView
    }

    override fun getSubtitleView(): AppCompatTextView? = subtitleView

    open fun setSubtitleView(subtitleView: AppCompatTextView?) {
        this.subtitleView = subtitleView
    }

    /**
     * The base class uses this to reach the shared VideoDetailViewModel.
     */
    override fun getViewModel(): VideoDetailViewModel = detailViewModel


    open fun setRemainTimeView(remainTimeView: AppCompatTextView?) {
        this.remainTimeView = remainTimeView
    }

    override fun getRemainTimeView(): AppCompatTextView? = remainTimeView

    open fun setButtonTextView(buttonTextView: AppCompatTextView?) {
        this.buttonTextView = buttonTextView
    }

    override fun getButtonTextView(): AppCompatTextView? = buttonTextView

    /**
     * Each call replaces the previous listener, so a click always opens the ad from the latest
     * showDetail.
     */
    fun bindDetailInfoClick(ad: Ad) {
        detailInfo.setOnClickListener { onDetailInfoClick(ad) }
    }

    override fun showDetail(ad: Ad) {
        // Without viewItemsInfo no click listener is set, so tapping the info area does nothing.
        val viewItem = ad.viewItemsInfo ?: return
        setTitleText(viewItem.title)
        setSubTitle(viewItem.subtitle)
        setTitleBar(viewItem.titleBar)

        bindDetailInfoClick(ad)
        bindButton(ad, viewItem)
        bindVideo(ad.adDetailVideo, viewItem.image)
    }

    private fun onDetailInfoClick(ad: Ad) {
        // The child fragment manager cannot show a sheet while the fragment is detached.
        if (!isAdded) return


        val detailAd = ad.toVideoAd()

        // The dismiss callback resumes playback whether or not the video was playing before the
        // sheet opened.
        val sheet = AOVideoDetailBottomSheet.newInstance(detailAd).apply {
            setOnDismissCallback {
                getPlayerView()?.play()
            }
        }
        DialogUtils.showBottomSheet(sheet, childFragmentManager, "AOVideoDetailBottomSheet")
        // Playback is paused after the sheet is requested, so the video does not keep running
        // behind it.
        getPlayerView()?.pause()

    }
}
