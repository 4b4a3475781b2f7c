/*
 * Shows a product group's reviews as a paged list inside a parent fragment and keeps its scrolling
 * and shared video playback in step with that parent. Detail data from the parent's view model
 * goes through ReviewEventCollector into the review view model, whose state comes back through
 * ReviewStateCollector to renderState, which builds rows and submits them to the adapter. The
 * scroll listener decides whether the list may nest-scroll, based on an intercepting parent view,
 * and asks for more reviews near the end of the list. The fields scrollLocked and overlayView are
 * shared between the scroll callbacks and setNestedScrolling.
 */
package com.renvadex.productDetail.feature.group.detail.sub.review

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.ProductGroupSubReviewBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.ProductDividerDecoration
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.core.ui.util.canScrollDown
import com.renvadex.productDetail.core.ui.util.canScrollUp
import com.renvadex.productDetail.core.ui.util.launchRepeatWhen
import com.renvadex.productDetail.core.ui.webview.findInterceptParent
import com.renvadex.productDetail.feature.group.detail.ProductGroupDetailMeta
import com.renvadex.productDetail.feature.group.detail.ProductGroupDetailViewModel
import com.renvadex.productDetail.feature.group.detail.sub.review.state.ProductGroupReviewState
import com.renvadex.productDetail.feature.group.detail.sub.review.state.ReviewUiState
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import org.json.JSONObject
import kotlin.math.abs

class ProductGroupSubReviewFragment : Fragment() {
    companion object {
        /**
         * The position is stored in the arguments under the key "ARGS_POSITION".
         */
        fun newInstance(position: Int): ProductGroupSubReviewFragment {
            return ProductGroupSubReviewFragment().apply {
                arguments = bundleOf(
                    "ARGS_POSITION" to position
                )
            }
        }
    }

    private var _binding: ProductGroupSubReviewBinding? = null
    /**
     * Throws if read before onCreateView assigns the binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /**
     * The intercepting parent is looked up on the first scroll state change and cached here; it is
     * cleared with the view, so a new view looks it up again.
     */
    private var overlayView: View? = null

    /**
     * Outside callers can only change nested scrolling while scrollLocked is false; onScrolled
     * sets the lock when the list reaches its top, and the scroll state handler clears it when it
     * changes the flag itself.
     */
    fun setNestedScrolling(enabled: Boolean) {
        if (!scrollLocked) {
            if (binding.reviewList.isNestedScrollingEnabled != enabled) {
                binding.reviewList.isNestedScrollingEnabled = enabled
            }
        }
    }

    private var scrollLocked: Boolean = false

    private val reviewViewModel: ProductGroupReviewViewModel by viewModels {
        ProductGroupReviewViewModel.factory
    }

    /**
     * Scoped to the parent fragment, so this fragment reads the same groupDetailFlow as the
     * parent.
     */
    private val detailViewModel: ProductGroupDetailViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ProductGroupSubReviewBinding.inflate(inflater, container, false)

        binding.reviewList.apply {
            setupReviewList(this)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        overlayView = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.launchRepeatWhen(Lifecycle.State.CREATED) {
            reviewViewModel.state.collect(ReviewStateCollector(this@ProductGroupSubReviewFragment))
        }
        viewLifecycleOwner.launchRepeatWhen(Lifecycle.State.STARTED) {
            detailViewModel.groupDetailFlow.filterNotNull().collect(ReviewEventCollector(this@ProductGroupSubReviewFragment))
        }
    }

    private val itemListener: ItemActionListener = object : ItemActionListener {
        // Every action stops the shared video first. Only REVIEW_HEADER with a non-empty String
        // payload reloads reviews; all other types are ignored.
        override fun onItemAction(type: Item, id: Int, index: Int, data: Any?) {
            context?.let ShareExoPlayerUtil@{
                ShareExoPlayerUtil.stopShareVideo(it)
            }

            when (type) {
                Item.REVIEW_HEADER -> {
                    val s = data as? String
                    if (!s.isNullOrEmpty()) {
                        reviewViewModel.loadReview(s)
                    }
                }
                else -> {}
            }
        }
    }

    private fun setupReviewList(reviewList: RecyclerView) {
        reviewList.isNestedScrollingEnabled = true

        reviewList.addItemDecoration(ProductDividerDecoration(context))
        reviewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var userScrolling = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any state change marks the scroll as user-driven, and only IDLE clears the mark,
                // so dragging and settling both count as user scrolling in onScrolled.
                userScrolling = true

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolling = false

                    ShareExoPlayerUtil.playVideoInRecyclerView(recyclerView)
                }

                if (overlayView == null) {
                    overlayView = findInterceptParent(binding.root)
                }
                // True only when the overlay exists and cannot scroll further down. With no
                // overlay the null becomes true and is negated to false, which turns nested
                // scrolling off.
                val canScrollVertical = !(overlayView?.canScrollDown() ?: true)
                if (canScrollVertical != recyclerView.isNestedScrollingEnabled) {
                    scrollLocked = false
                    recyclerView.isNestedScrollingEnabled = canScrollVertical
                }

                // When nested scrolling is off, a synthetic ACTION_CANCEL at (0,0) is sent so the
                // list drops the gesture it is currently handling.
                if (!recyclerView.isNestedScrollingEnabled) {
                    val cancelEvent = MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                    )
                    recyclerView.dispatchTouchEvent(cancelEvent)
                    // The event goes back to the MotionEvent pool and must not be used after this
                    // call.
                    cancelEvent.recycle()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // At the top of the list, nested scrolling is forced on and locked so that
                // setNestedScrolling cannot turn it off.
                if (!recyclerView.canScrollUp()) {
                    recyclerView.isNestedScrollingEnabled = true
                    scrollLocked = true
                }

                // Scrolls that are not user-driven and move vertically skip paging and video
                // handling. A dy of 0, as from a layout pass, still goes through.
                if (!userScrolling && dy != 0) {
                    // 더 로드하지 않음
                    return
                }

                if (HbComponentManager.getInstance().currentHistoryItem == null) return
                if (recyclerView.getChildAt(0) == null) return

                // The cast throws if the list does not use a LinearLayoutManager.
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // Paging is triggered when the last visible index is at least total minus 2. With
                // 20 items, first 15 and 4 visible gives 19 > 18 and loads; first 14 gives 18 > 18
                // and does not. The check repeats on every scroll event near the end.
                if (visibleItemCount + firstVisible > totalItemCount - 2) {
                    reviewViewModel.loadMoreReview()
                }

                //Pause current video
                if (context != null && abs(dy) > 25) {
                    if (firstVisible != 0) {
                        ShareExoPlayerUtil.pauseAfterDelay(context)
                    } else if (isResumed && !PopupBrowserManager.getInstance().isTopVisible) {
                        ShareExoPlayerUtil.playVideoInRecyclerView(
                            recyclerView
                        )
                    }
                } else {
                    if (isResumed && !PopupBrowserManager.getInstance().isTopVisible) {
                        ShareExoPlayerUtil.playVideoInRecyclerView(recyclerView)
                    }
                }
            }
        })
    }

    /**
     * Only Success changes the list. Uninitialized and Updating leave the current rows in place.
     */
    private fun renderState(state: ProductGroupReviewState) {
        when (state.appDetailJson) {
            is ReviewUiState.Uninitialized -> {
                // Do nothing
            }
            is ReviewUiState.Updating -> {
                // Do nothing
            }
            is ReviewUiState.Success -> {
                // marketType and the detail data are wrapped in one JSON object; Item.addItems
                // expands it into rows, and the same object is handed to the adapter factory.
                val jsonData = JSONObject()
                jsonData.put("marketType", state.marketType)

                jsonData.put("appDetail", state.appDetailJson.data)

                val items = mutableListOf<Item>()
                Item.addItems(items, jsonData)
                binding.reviewList.getOrSetAdapter {
                    ProductGroupReviewAdapter(
                        jsonData,
                        itemListener
                    )
                }.apply {
                    submitList(items)
                    // When isMore is false, every row is forced to rebind after submitList.
                    if(!state.isMore) {
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Each state emitted by the view model is passed straight to renderState on the collecting
     * coroutine.
     */
    private class ReviewStateCollector(
        private val fragment: ProductGroupSubReviewFragment
    ) : FlowCollector<ProductGroupReviewState> {
        override suspend fun emit(value: ProductGroupReviewState) {
            fragment.renderState(value)
        }
    }

    private class ReviewEventCollector(
        private val fragment: ProductGroupSubReviewFragment
    ) : FlowCollector<ProductGroupDetailMeta> {
        override suspend fun emit(value: ProductGroupDetailMeta) {
            // Detail emissions without appDetailJson are ignored. Otherwise the market type and
            // JSON start a review load, whose result comes back through the review state flow.
            value.appDetailJson?.also {
                fragment.reviewViewModel.loadOMReviewData(value.marketType, it)
            }
        }
    }
}
