/*
 * Shows a vertically paged list of review details, loaded from a URL passed in the arguments, in a
 * ViewPager2 whose adapter and view model outlive the fragment's view. onCreate reads the URL and
 * dialog flag. onViewCreated registers LiveData observers and, on the first view only, builds the
 * adapter and asks the view model to load. Full lists, prepended responses and appended responses
 * then come back through the companion's handlers into the adapter. Page changes reset the
 * selected page's holder and, at either end of the list, request neighbouring pages through the
 * item's nextApi or prevApi. Most per-page actions reach the current
 * ReviewDetailVerticalViewHolder through the pager's inner RecyclerView, and log and swallow any
 * exception.
 */
package com.renvadex.subfragment.review.ui.fragment

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.StringResources2
import com.renvadex.databinding.FragmentReviewDetailBinding
import com.renvadex.databinding.ReviewControllerBinding
import com.renvadex.subfragment.ActiveFragmentHolder
import com.renvadex.subfragment.review.adapter.ReviewDetailVerticalAdapter
import com.renvadex.subfragment.review.holder.ReviewDetailVerticalViewHolder
import com.renvadex.subfragment.review.model.ProgressInfo
import com.renvadex.subfragment.review.model.ReviewDetailResponse
import com.renvadex.subfragment.review.ui.transformer.ScalePageTransformer
import com.renvadex.subfragment.review.ui.view.ReviewProgressBar
import com.renvadex.subfragment.review.viewmodel.ReviewDetailViewModel
import com.renvadex.util.EdgeArea
import com.renvadex.util.IntroUtil
import com.renvadex.util.StatusBarArea
import com.renvadex.util.ViewModelFactory
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import io.reactivex.disposables.Disposable
import java.net.URL
import com.renvadex.manager.AppManager
import com.renvadex.util.AlertHelper
import com.renvadex.util.Logger

/**
 * The adapter, the pager reference and isFirstView are kept across view recreation, so a returning
 * view reuses the pages already loaded instead of loading again.
 */
class ReviewDetailFragment : ActiveFragmentHolder() {

    /**
     * Set to null in onDestroyView, so getBinding() throws if it is used outside the span from
     * onCreateView to onDestroyView.
     */
    private var binding: FragmentReviewDetailBinding? = null

    /**
     * Created once in setupAdapter on the first view. onCreateView reads it on later views, which
     * works only because isFirstView is cleared after setupAdapter has run.
     */
    private lateinit var verticalAdapter: ReviewDetailVerticalAdapter

    private lateinit var verticalPager: ViewPager2

    /**
     * The elapsed-time suffix makes the tag differ per instance, so restoreForTag in onPause
     * undoes only the system bar states that this fragment set in onResume.
     */
    private val uniqueTag: String = "ReviewDetailFragment" + SystemClock.elapsedRealtime()

    /**
     * Loading overlay, inflated on the first showLoading and afterwards only attached to or
     * detached from rootView.
     */
    private var overlayBinding: ReviewControllerBinding? = null

    /**
     * Scoped to the fragment rather than its view, so loaded data survives onDestroyView. The
     * factory builds a plain ReviewDetailViewModel.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this, ViewModelFactory {
            ReviewDetailViewModel()
        }).get(ReviewDetailViewModel::class.java)
    }

    /**
     * True until the first onViewCreated finishes. It decides between building the adapter and
     * loading, or reusing what exists.
     */
    private var isFirstView = true
    /**
     * Mapping number of the last selected page. While it is empty, resolveContentsMappingNo falls
     * back to parsing the URL.
     */
    private var contentsMappingNo = ""
    /**
     * Comes from ARGS_IS_DIALOG, false when the argument is missing, and is handed to the adapter.
     */
    private var dialogMode = false
    /**
     * Last list passed to showReviewList, compared by reference. LiveData redelivers its latest
     * value to observers registered on a recreated view, and this check stops that redelivery from
     * resetting the pager.
     */
    private var shownList: List<ReviewDetailResponse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageInfo.pagePath = "/review_detail"
        pageInfo.url = arguments?.getString("ARG_STRING")

        // True only when the URL matches a path with "/top-reviews/" under "/products/v1/". A null
        // URL compares as false, and the result is stored as 1 or 0.
        val isTopReview = pageInfo.url?.matches(".*\\/products\\/v1\\/acme\\/.*\\/top-reviews\\/.*".toRegex()) == true
        pageInfo.isTopReview = if(isTopReview) 1 else 0

        dialogMode = arguments?.getBoolean("ARGS_IS_DIALOG") ?: false

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a later view with a container, the previous root is returned unchanged if it has no
        // parent, keeping its pager, transformer, adapter and page callback. Otherwise a fresh
        // binding is inflated.
        if (!isFirstView && container != null && rootView != null && rootView?.parent == null) {
            return rootView
        }
        // Inflated with the fragment's own layoutInflater and not attached to the container.
        binding = FragmentReviewDetailBinding.inflate(layoutInflater)
        rootView = getBinding().root
        verticalPager = getBinding().pager
        verticalPager.setPageTransformer(ScalePageTransformer())
        // On a recreated view the existing adapter and its loaded items are attached again instead
        // of building a new adapter.
        if (!isFirstView) {
            verticalPager.adapter = verticalAdapter
            verticalPager.offscreenPageLimit = 1
        }
        // Each selection stores the page's contentsMappingNo, left unchanged when the item or its
        // number is null, and then runs onPageChanged.
        verticalPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                try {
                    verticalAdapter.getItemAt(position)?.contentsMappingNo?.let {
                        contentsMappingNo = it
                    }
                    onPageChanged(position)
                } catch (e: Exception) {
                    Logger.instance.logError("ReviewDetailFragment", e)
                }
            }
        })
        return rootView
    }

    /**
     * Only the binding is cleared. rootView, verticalPager and the adapter stay for reuse in
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so each recreated view registers a fresh set
        // and the old set goes away with the old view.
        observeViewModel()

        if (isFirstView) {
            setupAdapter()
            loadInitialData()
        }
        isFirstView = false
    }

    private fun setupAdapter() {
        verticalAdapter = ReviewDetailVerticalAdapter(callback, pageInfo.isTopReview, dialogMode)
        verticalPager.adapter = verticalAdapter
        verticalPager.offscreenPageLimit = 1
    }

    private fun loadInitialData() {
        pageInfo.url?.let { viewModelLazy.loadReviewDetail(it) }
    }

    override fun onPause() {
        super.onPause()
        // Stops the shared video and restores system bar state under uniqueTag, mirroring what
        // onResume set.
        ShareExoPlayerUtil.stopShareVideo(context)
        IntroUtil.systemBarCompat.restoreForTag(uniqueTag)
    }

    override fun onResume() {
        super.onResume()

        // Posted so it runs after layout, when the holder for currentItem can be found.
        // requestTransform reapplies ScalePageTransformer to the visible pages.
        verticalPager.post {
            verticalPager.requestTransform()
            resetHolderProgress(verticalPager.currentItem)
        }

        val introStyle =
            EdgeArea.NotExpandColorEdge(-0x1000000, true)
        val introOption =
            StatusBarArea.ExpandEdge(true)
        IntroUtil.systemBarCompat.setAllStates(introOption, uniqueTag, introStyle, uniqueTag)
    }

    /**
     * At the last position the item's nextApi is requested with false, and at position 0 its
     * prevApi is requested with true. Middle positions request nothing. With one item, position 0
     * is also the last, so only nextApi is requested.
     */
    private fun prefetchAdjacentPages(position: Int) {
        if (position == verticalAdapter.itemCount - 1) {
            verticalAdapter.getItemAt(position)?.nextApi?.let {
                viewModelLazy.increaseMovieCount(it, false)
            }
        } else if (position == 0) {
            verticalAdapter.getItemAt(position)?.prevApi?.let {
                viewModelLazy.increaseMovieCount(it, true)
            }
        }
    }

    /**
     * Does nothing when the page's holder is not laid out yet. Otherwise the holder refreshes its
     * player controller and replays its own page change for its inner pager's current item.
     */
    private fun resetHolderProgress(position: Int) {
        val recyclerView = verticalPager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (holder is ReviewDetailVerticalViewHolder) {
                holder.updatePlayerController()
                val index = holder.viewBinding().pagerView.currentItem
                holder.onPageChanged(index)
            }
        }
    }

    private fun onPageChanged(position: Int) {
        resetHolderProgress(position)
        prefetchAdjacentPages(position)
    }

    /**
     * 현재 선택된 값 또는 URL에서 contentsMappingNo 값을 구한다.
     */
    private fun resolveContentsMappingNo(): String {
        // Lookup order is: the selected value, then the contMapNo query parameter, then the first
        // bestPickReviewContentsMappingNos entry found in the path, then the all-digit segment
        // after the last "/reviews/". A null or malformed URL throws, is logged and gives "".
        try {
            if (contentsMappingNo.isNotEmpty()) return contentsMappingNo

            val uri = URL(pageInfo.url)
            uri.query?.split("&".toRegex())?.forEach { pair ->
                val idx = pair.indexOf("=")
                // idx > 0 skips pairs that have no "=" or have an empty key.
                if (idx > 0) {
                    when (pair.substring(0, idx)) {
                        "contMapNo" -> {
                            return pair.substring(idx + 1)
                        }
                        "bestPickReviewContentsMappingNos" -> {
                            val list = pair.substring(idx + 1).split(",")
                            for(mapNo in list) {
                                // This is a substring check on the whole path, not a match on a
                                // single path segment.
                                if (uri.path.contains(mapNo)) return mapNo
                            }
                        }
                    }
                }
            }

            // Example: ".../reviews/12345/detail" gives "12345/detail" and then "12345", which is
            // all digits and is returned. A URL without "/reviews/" keeps the whole string, whose
            // text before the first "/" is not all digits.
            pageInfo.url!!.substringAfterLast("/reviews/").substringBefore("/").run {
                if (isNotEmpty() && TextUtils.isDigitsOnly(this))
                    return this
            }

        } catch (e: Exception) {
            Logger.instance.logError("ReviewDetailFragment", e)
        }
        return ""
    }

    /**
     * 리뷰 목록을 어댑터에 설정하고 보여줄 위치를 정한다.
     */
    private fun showReviewList(response: List<ReviewDetailResponse>) {
        // Same list object as last time: skip it, so the pager position is not reset.
        if (response === shownList) return
        shownList = response
        verticalAdapter.setItems(response)
        // With a known number, every matching index moves the pager, so the last match wins.
        // Otherwise three items select the middle one, two items select the second only when the
        // first has a non-null prevApi, and any other size keeps the current page.
        resolveContentsMappingNo().let {
            if (it.isNotEmpty()) {
                response.forEachIndexed { index, resp ->
                    if (resp.contentsMappingNo == it) {
                        verticalPager.setCurrentItem(index, false)
                    }
                }
            } else {
                if(response.size == 3) {
                    verticalPager.setCurrentItem(1, false)
                } else if(response.size == 2) {
                    response[0].prevApi?.let {
                        verticalPager.setCurrentItem(1, false)
                    }
                }
            }
        }
        // Full refresh after both setItems and the position change.
        verticalAdapter.notifyDataSetChanged()
    }

    /**
     * No-op when the view is already visible. Otherwise it shows the view and fades it from 0 to 1
     * over 500 ms. A null view does nothing.
     */
    private fun fadeIn(view: View?) {
        if(view?.visibility == View.VISIBLE)  return

        view?.visibility = View.VISIBLE
        view?.clearAnimation()
        AlphaAnimation(0f, 1f).apply {
            duration = 500
            view?.startAnimation(this)
        }
    }

    /**
     * Not skipped for INVISIBLE views. The view becomes GONE at the end only if the liked value is
     * still true, so switching it back during the 500 ms leaves the view visible.
     */
    private fun fadeOut(view: View?) {
        if(view?.visibility == View.GONE) return

        view?.clearAnimation()
        AlphaAnimation(1f, 0f).apply {
            duration = 500
            setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationEnd(animation: Animation?) {
                    if(viewModelLazy.getLikedLiveData().value == true) {
                        view?.visibility = View.GONE
                    }
                }
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })

            view?.startAnimation(this)
        }
    }

    /**
     * Bridges the adapter and its holders to this fragment; each override forwards as written.
     * clearItems sends the current item's count request. hasMore and setRefreshing read and write
     * the view model's liked value, and hasMore returns false while that value is unset.
     */
    private val callback = object : ReviewListView {
        override fun clearItems() = increaseMovieCount()
        override fun fetchReviews(url: String) = viewModelLazy.requestPage(url)
        override fun hasMore(): Boolean = viewModelLazy.getLikedLiveData().value ?: false
        override fun setRefreshing(checked: Boolean) { viewModelLazy.setLiked(checked) }
        override fun scrollToPosition(index: Int) = updateProgressBars(index)
        override fun showProgress(info: ProgressInfo) = updateProgressInfo(info)
        override fun setEmptyVisible(isVisibleController: Boolean) = hideControllerNow()
        override fun notifyDataChanged() = pauseCurrentVideo()
        override fun addDisposable(disposable: Disposable) { viewModelLazy.addDisposable(disposable) }
    }

    /**
     * Driven by the liked LiveData: true fades the current page's controllerView out and false
     * fades it in.
     */
    private fun updateControllerVisibility(isChecked: Boolean) {
        try {
            val recyclerView = verticalPager.getChildAt(0)
            if (recyclerView is RecyclerView) {
                (recyclerView.findViewHolderForAdapterPosition(verticalPager.currentItem) as? ReviewDetailVerticalViewHolder)?.let {
                    if (isChecked) {
                        fadeOut(it.viewBinding().controllerView)
                    } else {
                        fadeIn(it.viewBinding().controllerView)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.instance.logError(e)
        }
    }

    /**
     * Bars before index fill to max and bars after it go to 0. At index, a "mov" item starts at 0
     * and any other item gets a fixed ProgressInfo. Example: index 2 over four bars gives max,
     * max, type-dependent, 0. Children that are not ReviewProgressBar are skipped.
     */
    private fun updateProgressBars(index: Int) {
        try {
            val recyclerView = verticalPager.getChildAt(0)
            if (recyclerView is RecyclerView) {
                val holder = recyclerView.findViewHolderForAdapterPosition(verticalPager.currentItem)
                if (holder != null) {
                    (holder as? ReviewDetailVerticalViewHolder)?.let {
                        for (i in 0 until it.viewBinding().actionLayout.childCount) {
                            val bar = it.viewBinding().actionLayout.getChildAt(i)
                            if (bar is ReviewProgressBar) {
                                bar.clearAnimation()
                                val vh = it.currentHolder()
                                if (i < index) {
                                    bar.progress = bar.max
                                } else if (i == index) {
                                    if (vh?.itemData?.viewType == "mov") {
                                        bar.progress = 0
                                    } else {
                                        it.updateProgress(ProgressInfo(200L, 200L, 100, 200L))
                                    }
                                } else {
                                    bar.progress = 0
                                }
                            }
                        }
                    }
                } else {
                    // 뷰홀더가 아직 붙지 않았으면 다음 프레임에 다시 시도한다.
                    recyclerView.post {
                        updateProgressBars(index)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.instance.logError("ReviewDetailFragment", e)
        }
    }

    /**
     * Forwards info to the current page's holder. Nothing happens while that holder is not laid
     * out.
     */
    private fun updateProgressInfo(info: ProgressInfo) {
        try {
            verticalPager.getChildAt(0)?.let {
                (it as? RecyclerView)?.findViewHolderForAdapterPosition(verticalPager.currentItem)?.let { holder ->
                    (holder as? ReviewDetailVerticalViewHolder)?.updateProgress(info)
                }
            }
        } catch (e: Exception) {
            Logger.instance.logError(e)
        }
    }

    /**
     * Calls goToNextPage on the current page's holder.
     */
    private fun pauseCurrentVideo() {
        try {
            verticalPager.getChildAt(0)?.let { view ->
                (view as? RecyclerView)?.findViewHolderForAdapterPosition(verticalPager.currentItem)?.let { holder ->
                    (holder as? ReviewDetailVerticalViewHolder)?.goToNextPage()
                }
            }
        } catch (e: Exception) {
            Logger.instance.logError(e)
        }
    }

    /**
     * Sends the count request at most once per item: the URL is set to null after sending, so
     * later calls skip it. A blank URL is kept but never sent.
     */
    private fun increaseMovieCount() {
        try {
             verticalPager.getChildAt(0)?.let {
                 (it as? RecyclerView)?.findViewHolderForAdapterPosition(verticalPager.currentItem)?.let { holder ->
                     (holder as? ReviewDetailVerticalViewHolder)?.let { vh ->
                         vh.currentHolder()?.itemData?.let { image ->
                             image.increaseMovieCountUrl?.let { url ->
                                 if (url.isNotBlank()) {
                                     getViewModel().requestIncreaseMovieCount(url)
                                     image.increaseMovieCountUrl = null
                                 }
                             }
                         }
                     }
                 }
             }
        } catch (e: Exception) {
            Logger.instance.logError(e)
        }
    }

    /**
     * Calls toggleSpeaker on the current holder, ignoring the visibility flag passed through the
     * callback.
     */
    private fun hideControllerNow() {
        try {
            verticalPager.getChildAt(0)?.let { view ->
                (view as? RecyclerView)?.findViewHolderForAdapterPosition(verticalPager.currentItem)?.let { holder ->
                    (holder as? ReviewDetailVerticalViewHolder)?.toggleSpeaker()
                }
            }
        } catch (e: Exception) {
            Logger.instance.logError("ReviewDetailFragment", e)
        }
    }

    /**
     * Shows the error alert, then opens the back URL through AppManager, which leaves this screen.
     */
    private fun showServiceError() {
        AlertHelper(activity, getString(StringResources2.message_service_error)).show(activity)
        AppManager.getInstance().openUrl("app://history/back")
    }

    private fun getBinding() = binding!!

    private fun getViewModel() = viewModelLazy

    /**
     * Each observer passes this fragment explicitly to a companion handler.
     */
    private fun observeViewModel() {
        viewModelLazy.getReviewListLiveData().observe(viewLifecycleOwner) { list -> handleListResult(this, list) }
        viewModelLazy.getSelectedReviewLiveData().observe(viewLifecycleOwner) { response -> prependResponse(this, response) }
        viewModelLazy.getRelatedReviewLiveData().observe(viewLifecycleOwner) { response -> appendResponse(this, response) }
        viewModelLazy.getLoadingLiveData().observe(viewLifecycleOwner) { isLoading -> onLoadingEvent(this, isLoading) }
        viewModelLazy.getErrorLiveData().observe(viewLifecycleOwner) { isError -> onErrorEvent(this, isError) }
        viewModelLazy.getLikedLiveData().observe(viewLifecycleOwner) { isChecked -> onControllerVisibleEvent(this, isChecked) }
    }

    /**
     * The overlay is inflated once and reused. It is added to rootView only while detached, so
     * repeated calls do not stack overlays.
     */
    override fun showLoading() {
        isLoadingShown = true
        if (overlayBinding == null) {
            overlayBinding = ReviewControllerBinding.inflate(layoutInflater).apply {
                overlayView.visibility = View.VISIBLE
            }
        }

        if(overlayBinding?.root?.parent == null) {
            rootView?.addView(overlayBinding?.root, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Detaches the overlay only if it is attached. The inflated binding is kept for the next
     * showLoading.
     */
    override fun hideLoading() {
        isLoadingShown = false
        overlayBinding?.root?.parent?.let {
            (it as ViewGroup).removeView(overlayBinding?.root)
        }
    }

    /**
     * Hides the overlay and rebinds every page without asking the view model for data again.
     */
    override fun onReload(surl: String?, kind: Int) {
        hideLoading()
        verticalAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Exceptions from showReviewList are logged here instead of escaping the observer.
         */
        private fun handleListResult(ref: ReviewDetailFragment, list: List<ReviewDetailResponse>) {
            try {
                ref.showReviewList(list)
            } catch (e: Exception) {
                Logger.instance.logError("ReviewDetailFragment", e)
            }
        }

        /**
         * Skipped when the response equals the current first item. Otherwise it is inserted at 0,
         * which shifts every existing position up by one.
         */
        private fun prependResponse(ref: ReviewDetailFragment, response: ReviewDetailResponse) {
            try {
                if (ref.verticalAdapter.getItemAt(0) == response) return
                ref.verticalAdapter.addResponse(response, true)
                ref.verticalAdapter.notifyItemRangeInserted(0, 1)
            } catch (e: Exception) {
                Logger.instance.logError("ReviewDetailFragment", e)
            }
        }

        /**
         * Skipped when the response equals the current last item. The notify index is read after
         * adding, so it points at the new last item: 3 items become 4, and index 3 is notified.
         */
        private fun appendResponse(ref: ReviewDetailFragment, response: ReviewDetailResponse) {
            try {
                val lastData = ref.verticalAdapter.getItemAt(ref.verticalAdapter.itemCount - 1)
                if (lastData == response) return
                ref.verticalAdapter.addResponse(response, false)
                ref.verticalAdapter.notifyItemRangeInserted(ref.verticalAdapter.itemCount - 1, 1)
            } catch (e: Exception) {
                Logger.instance.logError("ReviewDetailFragment", e)
            }
        }
        /**
         * isLoadingShown stops repeated true events from calling showLoading again. Every false
         * event hides the overlay.
         */
        private fun onLoadingEvent(fragment: ReviewDetailFragment, isLoading: Boolean) {
            if (isLoading) {
                if (!fragment.isLoadingShown) fragment.showLoading()
            } else {
                fragment.hideLoading()
            }
        }

        /**
         * False events are ignored. True hides the overlay before showing the error and leaving
         * the screen.
         */
        private fun onErrorEvent(fragment: ReviewDetailFragment, isError: Boolean) {
            if (isError) {
                fragment.hideLoading()
                fragment.showServiceError()
            }
        }

        private fun onControllerVisibleEvent(fragment: ReviewDetailFragment, isChecked: Boolean) {
            fragment.updateControllerVisibility(isChecked)
        }
    }
}
