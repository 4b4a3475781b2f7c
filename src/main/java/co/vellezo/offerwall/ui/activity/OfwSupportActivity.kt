/*
 * Replaces the web view's loading callback with an indicator overlay on the whole window. The
 * indicator class comes from offerwallState, is built reflectively through a constructor that
 * takes a Context, and is added to the window's root view. Only one overlay is kept at a time:
 * showing first removes any current one, and hiding stops its animation, detaches it and clears
 * the field.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Context
import android.view.ViewGroup
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ui.HelpWebViewActivity
import co.vellezo.offerwall.ui.indicator.VellezoOfwIndicatorView
import co.vellezo.offerwall.utils.Logger

/**
 * 이용문의용 HelpWebViewActivity 확장: 페이지 로딩 중 인디케이터 오버레이 표시 담당.
 */
open class OfwSupportActivity : HelpWebViewActivity() {

    var indicatorView: VellezoOfwIndicatorView? = null

    override fun setLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            showLoadingIndicator()
        } else {
            hideLoadingIndicator()
        }
    }

    fun getDecorViewGroup(): ViewGroup {
        return window.decorView.rootView as ViewGroup
    }

    fun hideLoadingIndicator() {
        indicatorView?.also { indicator ->
            indicator.stopAnimation()
            getDecorViewGroup().removeView(indicator)
            indicatorView = null
        }
    }

    fun showLoadingIndicator() {
        try {
            hideLoadingIndicator()
            // If building or attaching the indicator fails, the error is logged and the page loads
            // with no indicator.
            indicatorView = VellezoInternal.getInstance().offerwallState.indicatorViewClass
                .getDeclaredConstructor(Context::class.java)
                .newInstance(this) as VellezoOfwIndicatorView
            getDecorViewGroup().addView(indicatorView)
            indicatorView?.startAnimation()
        } catch (t: Throwable) {
            Logger.logError("showLoadingIndicator : ${t.message}")
        }
    }
}
