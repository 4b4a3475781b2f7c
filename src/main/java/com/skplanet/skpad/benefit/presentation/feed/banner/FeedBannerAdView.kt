package com.skplanet.skpad.benefit.presentation.feed.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.skplanet.adnadloader.AdnBannerViewBinder
import com.skplanet.adnadloader.SdkBannerProvider
import com.skplanet.skpad.benefit.presentation.feed.R

/**
 * 피드형 배너 광고 뷰
 */
class FeedBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FeedBannerAdContract.View {
    /**
     * The presenter tracks impressions on this view itself.
     */
    override val view: View get() = this

    private val presenter: FeedBannerAdPresenter

    init {
        // The presenter keeps this view for its whole lifetime, and all public calls delegate to
        // it.
        presenter = FeedBannerAdPresenter(this)
    }

    /**
     * 광고를 로드하고 화면에 노출한다.
     * @param unitId - 광고 유닛 ID
     * @param listener - 이벤트 처리를 위한 리스너
     * @param sessionId - 광고 로드를 시작한 지면의 Session ID
     */
    @JvmOverloads
    fun load(unitId: String, listener: FeedBannerAdEventListener? = null, sessionId: String? = null) {
        presenter.load(unitId, sessionId, listener)
    }

    /**
     * 광고를 제거한다.
     */
    fun onDestroy() {
        // Lifecycle calls go to the presenter, which passes them to the cached banner provider if
        // one was loaded.
        presenter.destroy()
    }

    /**
     * 광고 View 의 재생 상태를 일시정지 상태로 변경한다.
     */
    fun onPause() {
        presenter.pause()
    }

    /**
     * 광고 View 의 재생 상태를 재생중 상태로 변경한다.
     */
    fun onResume() {
        presenter.resume()
    }

    override fun getBannerViewBinder(eventListener: SdkBannerProvider.BannerAdEventListener): AdnBannerViewBinder =
        (LayoutInflater.from(context).inflate(R.layout.skpad_view_feed_adn_banner_rect, this) as FrameLayout).run {
            val mediaViewContainer: ViewGroup = findViewById(R.id.mediaViewContainer)

            AdnBannerViewBinder.Builder(this, mediaViewContainer)
                .setTitleTextView(findViewById(R.id.textTitle))
                .setBodyTextView(findViewById(R.id.textDescription))
                .setIconView(findViewById(R.id.imageIcon))
                .setCtaView(findViewById(R.id.ctaTextView))
                .setBannerAdEventListener(eventListener)
                .build()
        }
}
