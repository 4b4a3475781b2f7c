/*
 * Shows a horizontally scrolling row of personalized ad products. openWithKeywords clears the row
 * with reset and asks PersonalizedAdRequester for data. Its success callback, drawView, parses the
 * response, fills PersonalizedAdAdapter, sets the header and ad icon, then makes the view visible
 * and schedules impression checks. Errors go to drawFail, which empties and hides the row.
 * Impression checks also run on horizontal scrolls, and product clicks are reported to
 * ImpressionTracker2 before the link opens and the search view closes.
 */
package com.renvadex.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.PersonalizedAdBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.search.SearchView
import com.renvadex.search.view.personalizedad.AdResult2
import com.renvadex.search.view.personalizedad.ImpressionTracker2
import com.renvadex.search.view.personalizedad.ItemSpacingDecoration
import com.renvadex.search.view.personalizedad.PersonalizedAdAdapter
import com.renvadex.search.view.personalizedad.PersonalizedAdParser
import com.renvadex.search.view.personalizedad.PersonalizedAdRequester
import com.renvadex.util.AppLog
import com.renvadex.view.AnchoredInfoPopup
import org.json.JSONObject

class PersonalizedAdProductView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = PersonalizedAdBinding.inflate(LayoutInflater.from(context), this, true)
    private var touchListener: SearchView.SearchViewCallback? = null

    private val adLoader = PersonalizedAdRequester()
    private val clickTracker = ImpressionTracker2()

    /**
     * Clicks arrive at onProductClick with the item's JSON and its adapter position.
     */
    private val productAdapter = PersonalizedAdAdapter(::onProductClick)

    init{
        setupRecyclerView()
    }

    fun setTouchListener(l : SearchView.SearchViewCallback?) {
        try {
            touchListener = l
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}

    }

    private fun setupRecyclerView() {
        try {
            // Converts dp to pixels and truncates, so 8 dp at density 2.75 gives 22.0 and then 22
            // px.
            val spacing = (itemSpacingDp * resources.displayMetrics.density).toInt()
            with(binding.productScroll) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = productAdapter
                // With no animator, each setItems replacement redraws at once without change
                // animations.
                itemAnimator = null
                isNestedScrollingEnabled = false
                overScrollMode = OVER_SCROLL_NEVER
                addItemDecoration(ItemSpacingDecoration(spacing))
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Only horizontal movement re-checks impressions. A call with dx of 0,
                        // such as the one RecyclerView makes after a layout pass, is skipped.
                        if (dx != 0) {
                            try {
                                trackImpressions()
                            } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
                        }
                    }
                })
                setOnTouchListener { _: View?, _: MotionEvent? ->
                    try {
                        touchListener?.onOpen()
                    } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
                    // Returning false leaves the touch unconsumed, so the list still scrolls and
                    // its items still get clicks after onOpen is reported.
                    false
                }
            }
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
    }

    /**
     * Also serves as the request's onError callback. A null reason clears and hides the row
     * without logging.
     */
    private fun drawFail(reason: String?) {
        try {
            clickTracker.cancelPending()
            hidePopup()
            productAdapter.setItems(emptyList())
            visibility = GONE
            reason?.let { AppLog.logger.logInfo(TAG, it) }
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)
            // Even when cleanup throws, the row is still hidden.
            visibility = GONE
        }
    }

    /**
     * Unlike reset, this cancels an in-flight request, so neither callback redraws the row
     * afterwards.
     */
    fun hideAll() {
        try {
            adLoader.cancel()
            clickTracker.cancelPending()
            hidePopup()
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
    }

    fun hidePopup() {
        try {
            AnchoredInfoPopup.dismissCurrent()
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
    }

    internal fun showAdView(){
        try {
            visibility = VISIBLE
            binding.root.visibility = VISIBLE

            binding.productScroll.apply {
                // Checks now only when the list has a finished layout with none pending, so child
                // positions are current. Otherwise it waits for the next layout.
                if (isLaidOut && !isLayoutRequested) {
                    try {
                        trackImpressions()
                    } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // The listener removes itself first, so it fires once. Without this,
                            // every later layout would schedule another impression check.
                            v.removeOnLayoutChangeListener(this)
                            try {
                                trackImpressions()
                            } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
                        }
                    })
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
            drawFail("draw success error")
        }
    }

    internal fun bindAdInfo(isAd : Boolean, adInfo : JSONObject?){
        try {
            val titleText = adInfo?.optString("adTitle")
            val bodyText = adInfo?.optString("adText")
            // A blank title with body "x" gives true. A null adInfo, or both strings blank, gives
            // false.
            val hasInfo = !titleText.isNullOrBlank() || !bodyText.isNullOrBlank()
            // Visibility depends only on isAd, so an ad icon can be shown whose click opens no
            // popup.
            binding.adIcon.visibility = if (isAd) VISIBLE else GONE

            if (hasInfo) {
                binding.adIcon.setOnClickListener {
                    try {
                        // A blank title is passed as null so the popup shows no title. A null body
                        // becomes an empty string.
                        AnchoredInfoPopup.createAndShow(binding.adIcon, bodyText ?: "", if (titleText.isNullOrBlank()) null else titleText, AnchoredInfoPopup.HorizontalAlignment.END)
                    } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
                }
            } else {
                // Clears the listener from an earlier bind so old popup text can't reappear.
                binding.adIcon.setOnClickListener(null)
            }
        } catch (ex : Exception) {
            AppLog.logger.logException(TAG, ex)
            binding.adIcon.visibility = GONE
        }
    }

    private fun drawView(r: String) {
        var secRet : AdResult2
        try {
            secRet = PersonalizedAdParser.parseResponse(r)
            if (secRet is AdResult2.Error) {
                drawFail(secRet.message); return
            }
            // Any result that is neither Error nor Success throws here, is caught, and ends in
            // drawFail("draw error").
            val section = (secRet as AdResult2.Success).section
            productAdapter.setItems(section.items)
            // A null title leaves the previous header text in place, because reset does not clear
            // it.
            section.title?.let(binding.header::setText)
            bindAdInfo(section.isAd, section.adInfo)
            // Runs after setItems so the impression check sees the new items.
            showAdView()

            // This return skips the fallback below, which is reached only through the catch.
            return
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}

        drawFail("draw error")
    }

    private fun trackImpressions() {
        try {
            clickTracker.scheduleImpressionCheck(binding.productScroll, productAdapter.currentItems())
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
    }

    private fun onProductClick(item: JSONObject, position: Int) {
        try {
            val link = PersonalizedAdParser.getLinkUrl(item)
            // With a blank link nothing happens: no click is tracked and no link is opened.
            if (link.isBlank()) return
            // The click is recorded before the link opens and the search view closes.
            clickTracker.trackProductClick(context, item, position)
            HbComponentManager.getInstance().openAppLink(link)
            Intro.instance.searchView.closeSearchView()
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
    }

    /**
     * Unlike drawFail, this also scrolls back to the first item and logs nothing. It does not
     * cancel the loader.
     */
    fun reset() {
        try {
            clickTracker.cancelPending()
            hidePopup()
            productAdapter.setItems(emptyList())
            binding.productScroll.scrollToPosition(0)
            visibility = GONE
        } catch (ex : Exception) {
            AppLog.logger.logException(TAG, ex)
            visibility = GONE
        }
    }

    fun openWithKeywords(keywords: List<String>) {
        try {
            // Clearing first keeps the previous products from showing while the new request is
            // pending.
            reset()

            startLoad(keywords)
        } catch (ex : Exception) {
            AppLog.logger.logException(TAG, ex)
            drawFail("prepare open error")
        }
    }

    /**
     * Does not reset, so old items stay until drawView or drawFail replaces them.
     */
    internal fun startLoad(keywords: List<String>) {
        try {
            adLoader.request(
                keywords = keywords,
                onSuccess = ::drawView,
                onError = ::drawFail
            )
        } catch (ex : Exception) {
            AppLog.logger.logException(TAG, ex)
            drawFail("load error")
        }
    }

    override fun onDetachedFromWindow() {
        try {
            // Dismisses the popup before detach so it does not outlive the view it is anchored to.
            hidePopup()
        } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}

        super.onDetachedFromWindow()
    }

    public fun close() {
        try {
            hideAll()
            // The listener is dropped so later touches no longer reach the search view callback.
            touchListener = null
            reset()
        } catch (ex : Exception) {
            AppLog.logger.logException(TAG, ex)
            try {
                visibility = GONE
            } catch (ex : Exception) {AppLog.logger.logException(TAG, ex)}
        }
    }


    companion object {
        private const val TAG = "PersonalizedAdProductView"
        /**
         * Stored in dp and converted to pixels once, in setupRecyclerView.
         */
        private const val itemSpacingDp = 8
    }
}
