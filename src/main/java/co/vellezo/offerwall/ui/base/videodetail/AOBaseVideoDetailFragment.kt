/*
 * Holds the video detail screen logic shared by both layouts; subclasses supply the views and the
 * view model and render the ad in showDetail. When the view is created, it collects ad state,
 * remaining wait seconds and one-shot events for the view's lifetime, then asks the view model to
 * load the ad. The player and the wait timer run only between onResume and onPause, and the player
 * is released along with the view. bindButton, bindVideo and the text setters wire the call to
 * action, the video and the texts of a loaded ad.
 */
package co.vellezo.offerwall.ui.base.videodetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import co.vellezo.offerwall.StringResources
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.AOAdDetailVideo
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Common part of the landscape and portrait video detail: loads the ad (arguments "adId", "from",
 * "videoAdData"), binds it through the subclass's views, plays its video, counts down until the
 * call to action may be pressed and carries out the view model's events.
 */
internal abstract class AOBaseVideoDetailFragment : Fragment() {
    abstract fun getButtonView(): View?
    abstract fun getButtonTextView(): AppCompatTextView?
    abstract fun getRemainTimeView(): AppCompatTextView?
    abstract fun getPlayerView(): AOPlayerView?
    abstract fun getTitleView(): AppCompatTextView?
    abstract fun getSubtitleView(): AppCompatTextView?
    abstract fun getViewModel(): VideoDetailViewModel
    abstract fun showDetail(ad: Ad)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getViewModel()
        // Collection is tied to viewLifecycleOwner, so it stops in onDestroyView. Each flow gets
        // its own child coroutine because each collect suspends the coroutine that calls it;
        // eventFlow is collected in the parent itself.
        viewLifecycleOwner.lifecycleScope.launch {
            // filterNotNull skips the state before an ad exists, and showDetail runs again on each
            // new ad value.
            launch { viewModel.adStateFlow.filterNotNull().collect { showDetail(it) } }
            launch { viewModel.remainingSecondsFlow.collect { showRemainTime(it) } }
            viewModel.eventFlow.collect { onEvent(it) }
        }
        viewModel.loadAd()
    }

    override fun onResume() {
        super.onResume()
        getPlayerView()?.play()
        // cancelTimer in onPause stops the wait, and startTimerIfNeeded starts it again here, so
        // the countdown only runs while the screen is in front.
        getViewModel().startTimerIfNeeded()
    }

    override fun onPause() {
        getPlayerView()?.pause()
        getViewModel().cancelTimer()
        super.onPause()
    }

    override fun onDestroyView() {
        // stopPlayback frees the VideoView's playback along with the view.
        getPlayerView()?.release()
        super.onDestroyView()
    }

    fun setTitleText(title: String?) {
        getTitleView()?.text = title.toHtmlText()
    }

    fun setSubTitle(subtitle: String?) {
        getSubtitleView()?.text = subtitle.toHtmlText()
    }

    /**
     * Takes effect only when hosted by an OfwVideoDetailActivity; a null titleBar falls back to
     * the offerwall's title.
     */
    fun setTitleBar(titleBar: String?) {
        (activity as? OfwVideoDetailActivity)?.setActionBarTitle(titleBar ?: VellezoInternal.offerwallState.title)
    }

    /** The button takes part in the ad; it waits callToActionEnableWaitTime seconds first. */
    fun bindButton(ad: Ad, viewItem: ViewItemsInfo) {
        getButtonTextView()?.text = viewItem.callToAction.toHtmlText()
        getButtonView()?.setOnClickListener { getViewModel().requestParticipate() }
        // The server flag sets the starting state, and showRemainTime overrides it while the wait
        // runs and when it ends.
        getButtonView()?.isEnabled = viewItem.callToActionEnabled
        val waitTime = ad.adDetailVideo?.callToActionEnableWaitTime ?: 0
        // No video, or a wait of 0 or less, starts no timer. isTimerStarted keeps a repeated bind,
        // since showDetail runs on each new ad state, from restarting the countdown. Example: a
        // waitTime of 5 starts one five-second wait.
        if (waitTime > 0 && !getViewModel().isTimerStarted) getViewModel().startTimer(waitTime)
    }

    fun bindVideo(video: AOAdDetailVideo?, image: String?) {
        // A missing video passes a null url, which leaves only the thumbnail shown.
        getPlayerView()?.start(video?.url, image)
    }

    private fun showRemainTime(seconds: Int) {
        val waiting = seconds > 0
        getRemainTimeView()?.visibility = if (waiting) View.VISIBLE else View.GONE
        if (waiting) getRemainTimeView()?.text = "$seconds${getString(StringResources.vellezo_ofw_video_detail_remain_time_suffix)}"
        val enabled = getViewModel().adStateFlow.value?.viewItemsInfo?.callToActionEnabled ?: true
        // The button is enabled only when no wait remains and the server allows it; with no ad
        // state, the server flag counts as true. Example: 3 shows "3" plus the suffix and disables
        // the button, while 0 hides the label and enables the button unless callToActionEnabled is
        // false.
        getButtonView()?.isEnabled = !waiting && enabled
    }

    private fun onEvent(event: DetailEvent) {
        // Events that arrive while the fragment has no context are dropped.
        val context = context ?: return
        when (event) {
            is DetailEvent.ShowError -> Toast.makeText(context, event.message.orEmpty(), Toast.LENGTH_SHORT).show()
            is DetailEvent.ParticipateError -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            is DetailEvent.Redirect -> event.url?.let { VellezoInternal.openDetailPage(it, getViewModel().from) }
            is DetailEvent.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            is DetailEvent.OpenChildAd -> VellezoInternal.openDetailPage("vellezo://offerwall/ads/${event.adId}", getViewModel().from)
            is DetailEvent.OpenInAppBrowser -> startActivity(VellezoOfwWebActivity.createIntent(context, event.url, event.title))
            // Unavailable closes the host activity.
            DetailEvent.Unavailable -> activity?.finish()
            // The loading events and AdLoaded need no action in this fragment.
            DetailEvent.ShowLoading, DetailEvent.HideLoading, DetailEvent.AdLoaded -> Unit
        }
    }
}

/** The server's HTML text (<mark>, <br>, ...) for a TextView; null gives an empty text. */
internal fun String?.toHtmlText(): CharSequence = HtmlCompat.fromHtml(orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
