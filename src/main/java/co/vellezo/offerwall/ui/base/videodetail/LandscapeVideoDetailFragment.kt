/*
 * Shows an ad's video detail in a landscape layout, with the notice text, bullet list and event
 * image inline in a scroll view. onViewCreated looks up the layout's views and stores each one
 * through an open setter, and the base class reads them back through the overridden getters.
 * showDetail fills the text parts from the ad's viewItemsInfo, hands the button and video to the
 * base class's binders, and then starts watching the scroll position. While the user scrolls, the
 * player is paused once less than 70% of it is on screen and resumed when it comes back.
 * onViewCreated must run before showDetail, because the lateinit views are first assigned there.
 */
package co.vellezo.offerwall.ui.base.videodetail

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import co.vellezo.offerwall.DimenResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.aoViewModel
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.utils.ImageLoader2

/**
 * The setters are open, so a subclass can override them to change which views the base class
 * receives.
 */
internal open class LandscapeVideoDetailFragment : AOBaseVideoDetailFragment() {
    /**
     * Returned from getViewModel, so the base class works on this same instance.
     */
    private val detailViewModel by aoViewModel<VideoDetailViewModel>()

    /**
     * These fields are nullable because findViewById returns null when the layout lacks an id, and
     * the getters pass that null on.
     */
    private var buttonTextView: AppCompatTextView? = null
    private var subtitleView: AppCompatTextView? = null
    private var remainTimeView: AppCompatTextView? = null
    private var playerView: AOPlayerView? = null
    private var titleView: AppCompatTextView? = null
    private var ctaView: View? = null

    /**
     * These are assigned only in onViewCreated, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scrollView:ScrollView
    private lateinit var info: AppCompatTextView
    private lateinit var infoSubTitle: AppCompatTextView
    private lateinit var viewEventHead: AppCompatTextView
    private lateinit var viewEventImage: AppCompatImageView
    private lateinit var bulletList: LinearLayout

    private fun createBulletItem(item: String): View {
        // The row is inflated with no parent, so no layout params come from a container, and they
        // are set explicitly below.
        val view =
            View.inflate(requireContext(), LayoutResources.vellezo_ofw_bullet_list,null)
        // Leading and trailing whitespace is trimmed and inner newlines are removed, so " Earn
        // points\n" shows as "Earn points".
        view.findViewById<AppCompatTextView>(IdResources.lbl_title).text = item.trim().replace("\n", "")
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            // Each row gets only a bottom margin, and the dimension is truncated to whole pixels
            // by toInt.
            setMargins(0,0,0,resources.getDimension(DimenResources.vellezo_ofw_bullet_list_bottom_margin).toInt())
        }

        return view
    }

    // ============================
    // View Lifecycle
    // ============================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(
            LayoutResources.vellezo_fragment_landscape_video_detail,
            container,
            false
        )
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views that the base class reads go through the setters rather than direct assignment, so
        // an overriding subclass sees each one.
        scrollView = view.findViewById(IdResources.ao_landscape_video_scroll_view)
        setButtonView(view.findViewById(IdResources.ao_landscape_video_cta))
        setButtonTextView(view.findViewById(IdResources.ao_landscape_video_button_text))
        setRemainTimeView(view.findViewById(IdResources.ao_landscape_video_remain_time))
        info = view.findViewById(IdResources.ao_landscape_video_info)
        setTitleView(view.findViewById(IdResources.ao_landscape_video_title))
        setSubtitleView(view.findViewById(IdResources.ao_landscape_video_subtitle))
        infoSubTitle = view.findViewById(IdResources.ao_landscape_video_info_sub_title)
        viewEventHead = view.findViewById(IdResources.ao_landscape_video_event_head)
        viewEventImage = view.findViewById(IdResources.ao_landscape_video_view_event_image)
        bulletList = view.findViewById(IdResources.ao_landscape_video_bulletList)
        setPlayerView(view.findViewById(IdResources.ao_landscape_video_player_view))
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

    private fun bindEventImage(eventNoticeImage: String?) {
        // The head follows whether an image exists. The image view is only made visible and loaded
        // when there is one, and is otherwise left as the layout set it.
        viewEventHead.visibility = if (eventNoticeImage.isNullOrBlank()) { View.GONE } else View.VISIBLE
        if (!eventNoticeImage.isNullOrBlank()) {
            viewEventImage.visibility = View.VISIBLE
            ImageLoader2.load(eventNoticeImage, viewEventImage)
        }
    }

    private fun bindEventNotice(eventNoticeText: String?) {
        info.text = eventNoticeText.toHtmlText()
    }

    private fun bindNoticeDetail(noticeDetail: String?) {
        // The sub-title is cleared and hidden on every call, including when noticeDetail is null.
        infoSubTitle.visibility = View.GONE
        infoSubTitle.text = ""

        // Returning here before removeAllViews means a null detail leaves any earlier bullets in
        // place.
        if (noticeDetail == null) return
        bulletList.removeAllViews()

        val contentList = mutableListOf<Int>()
        var splitStart = 0
        // At each position "・ " is tried before "・", so a marker's trailing space is consumed. For
        // example, "・ A・B" splits to "", "A", "B", and the leading empty piece is skipped.
        noticeDetail.split("・ ", "・").forEach { item ->
            if (item.isNotEmpty()) {
                contentList.add(splitStart)
                splitStart += item.length
                contentList.add(splitStart - 1)

                "<li>${item.replace("\n","")}</li>"
                // Newlines are stripped here and again inside createBulletItem, which also trims
                // the item.
                bulletList.addView(createBulletItem(item.replace("\n", "")))
            }
        }
    }

    override fun showDetail(ad: Ad) {
        // The scroll view is shown before the null check, so it stays visible even when the ad has
        // no viewItemsInfo.
        scrollView.visibility = View.VISIBLE
        // Without viewItemsInfo nothing is bound and no scroll listener is added.
        val viewItem = ad.viewItemsInfo ?: return
        setTitleText(viewItem.title)
        setSubTitle(viewItem.subtitle)
        bindEventNotice(viewItem.eventNotice)
        bindNoticeDetail(viewItem.noticeDetail)
        bindEventImage(viewItem.eventNoticeImage)
        setTitleBar(viewItem.titleBar)

        // The button and video are bound after the text views are filled.
        bindButton(ad, viewItem)
        bindVideo(ad.adDetailVideo, viewItem.image)
        observeScroll()
    }

    fun observeScroll() {
        // This flag is captured by the listener below, so each listener keeps its own paused
        // state.
        var playerPaused = false // 스크롤로 인한 일시중지 상태를 기억

        scrollView.viewTreeObserver.addOnScrollChangedListener {
            // The player is fetched again on each scroll event, so a view changed through
            // setPlayerView is picked up.
            val view = getPlayerView() ?: return@addOnScrollChangedListener
            val rect = Rect()
            // getGlobalVisibleRect returns false when none of the player is on screen, and then
            // the player is neither paused nor resumed.
            if (view.getGlobalVisibleRect(rect)) {
                // Visible height over full height. For a 400px player showing 240px, the ratio is
                // 0.6 and playback pauses, and at 300px it is 0.75 and playback resumes.
                val ratio = rect.height().toFloat() / view.height.toFloat()

                // 화면에서 70% 미만으로 벗어난 경우 -> 자동 일시중지 (한 번만)
                if (ratio < 0.7f && !playerPaused) {
                    view.pause()
                    playerPaused = true
                }
                // 다시 70% 이상 들어오면 -> 재생 재개
                else if (ratio >= 0.7f && playerPaused) {
                    // Playback resumes only if this listener did the pausing, so a pause made
                    // elsewhere is not undone by scrolling.
                    view.play()
                    playerPaused = false
                }
            }
        }
    }
}
