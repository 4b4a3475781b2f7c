/*
 * Shows a product-detail cell with a horizontal list of review cards followed by one trailing
 * "more" card, under a title that changes as the list scrolls. createCell puts a TrackerAdapter
 * wrapping a page-scoped DedupLogger on the RecyclerView's tag, and createAdapter casts that tag
 * back, so createCell must run before the first render. updateCell picks one source: inline JSON
 * under DATA_KEY is rendered directly, a reference URL is fetched and its "data" object is passed
 * to the holder's callback, and otherwise the cell is hidden. render decodes the JSON, fills the
 * adapter, seeds the TextSwitcher and installs a scroll listener; that listener keeps its state in
 * Ref.IntRef holders that persist across calls to onReviewScrolled.
 */
package com.renvadex.productDetail.cell

import android.text.SpannedString
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvadex.ColorResources
import com.renvadex.LayoutIds
import com.renvadex.databinding.RecyclerLayoutBinding2
import com.renvadex.databinding.ReviewCardBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.analytics.DedupLogger
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.data.model.ReviewResponseMapper
import com.renvadex.productDetail.core.data.model.SimpleReviewResponse
import com.renvadex.productDetail.core.ui.simplereview.model.SimpleReviewItem
import com.renvadex.productDetail.core.ui.simplereview.model.SimpleReviewItemMore
import com.renvadex.productDetail.core.ui.simplereview.model.SimpleReviewMapper
import com.renvadex.productDetail.core.ui.typedlist.TypedItem
import com.renvadex.productDetail.core.ui.typedlist.TypedListAdapter
import com.renvadex.productDetail.core.ui.typedlist.TypedViewHolder
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.core.ui.util.toSpannedText
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.utils.getPageIdFromLogData
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.JsonConfigPretty
import com.renvadex.util.Logger
import com.renvadex.util.setOnClickWithDebounce
import kotlin.jvm.internal.Ref
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class HorizontalReviewCell {
    /**
     * Worked out on each scroll callback by onReviewScrolled. LEFT_TO_RIGHT means the list moved
     * toward later items, either because the first visible index went up or because scrollX grew.
     * NONE means neither value changed.
     */
    enum class ScrollDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT,
        NONE,
    }

    /**
     * Binds one review card: thumbnail, video badge, rating and text. It logs a click and then an
     * impression with the item's own log data.
     */
    class SimpleReviewViewHolder(
        itemView: View,
        private val logger: TrackerAdapter
    ) :
        TypedViewHolder(itemView) {
        private val binding = ReviewCardBinding.bind(itemView)

        override fun bind(obj: Any) {
            val item = obj as SimpleReviewItem
            // The thumbnail load is skipped unless the context is a live FragmentActivity, because
            // Glide refuses to start a load for a destroyed activity. clearOnDetach lets the
            // request be released when the card's view detaches.
            itemView.context
                ?.takeIf { it is FragmentActivity && !it.isDestroyed }
                ?.let {
                    Glide.with(it)
                        ?.load(item.thumbnailUrl)
                        ?.into(binding.thumbnailImageView)
                        ?.clearOnDetach()
                }

            binding.playImageView.visibility =
                if (item.isVideo) VISIBLE else GONE

            binding.ratingText.text = item.reviewRating

            binding.reviewText.text = item.reviewText

            // The click is logged before the item's callback runs. For reviews, render supplies
            // openReviewLink as that callback.
            itemView.setOnClickWithDebounce(onClick = { view ->
                logger.logClick(
                    view,
                    TrackingLog(
                        item.logData.wrapLogData(),
                        false
                    ),
                )
                item.onItemClick.invoke(item)
            })

            // An impression is sent on every bind, including rebinds of recycled views. Any
            // suppression of repeats is left to the TrackerAdapter passed in.
            logger.logImpression(
                TrackingLog(
                    item.logData.wrapLogData(),
                    true
                ),
            )
        }
    }

    /**
     * Binds the trailing "more" card. It uses fixed click and impression event names and reads
     * nothing from the item except its click callback.
     */
    class MoreViewHolder(
        itemView: View,
        private val logger: TrackerAdapter
    ) : TypedViewHolder(
        itemView,
    ) {

        override fun bind(obj: Any) {
            val item = obj as SimpleReviewItemMore
            itemView.setOnClickWithDebounce(onClick = { view ->
                logger.logClick(
                    view,
                    TrackingLog(
                        "click.review_top.review_more",
                        Log20BodyField.SEND_IMPRESSION,
                        "Y",
                    ),
                )
                item.onItemClick.invoke()
            })

            logger.logImpression(
                TrackingLog(
                    "impression.review_top.review_more",
                    Log20BodyField.SEND_IMPRESSION,
                    "Y",
                )
            )
        }
    }

    class SimpleReviewAdapter(private val logger: TrackerAdapter) :
        TypedListAdapter() {
        /**
         * Each layout id maps to exactly one holder type, and any other id throws. A new kind of
         * TypedItem in this list therefore needs its own branch here.
         */
        override fun getViewHolder(itemView: View, layoutResourceId: Int): TypedViewHolder? {
            return when (layoutResourceId) {
                LayoutIds.pd_horizontal_review_item_more -> MoreViewHolder(itemView, logger)
                LayoutIds.pd_horizontal_review_item -> SimpleReviewViewHolder(itemView, logger)
                else -> throw IllegalArgumentException("Unknown layout resource ID: $layoutResourceId")
            }
        }
    }

    companion object {
        /**
         * Used both to read inline data in updateCell and as the key under which onDataLoaded
         * hands fetched data back to the holder's callback.
         */
        const val DATA_KEY = "simpleBestReviewsData"
        /**
         * The checked key passed to trackImpressionOnce in updateCell.
         */
        private const val KEY_REVIEW_TOP_BRAZE_SENT = "KEY_REVIEW_TOP_BRAZE_SENT"

        /**
         * Runs once per holder. The page id comes from detailJson's "appDetail" and is null when
         * either is missing. The resulting TrackerAdapter is kept on the RecyclerView's tag for
         * createAdapter to read.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as RecyclerLayoutBinding2
            val currentLogData = holder.delegate.detailJson
            val appDetail = currentLogData?.optJSONObject("appDetail")
            val pageId = appDetail?.getPageIdFromLogData()
            val dedupLogger = DedupLogger(pageId)
            binding.recyclerView.tag = TrackerAdapter(dedupLogger)
        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener,
        ) {
            val data = cellData.optJSONObject(DATA_KEY)

            val refUrl = cellData.optJSONObject("referenceUrls")
            // optString returns an empty string when the key is absent, which is why the check
            // below uses isNullOrBlank rather than a null check.
            val apiUrl = refUrl?.optString("simpleBestReviewsApiUrl")

            // Inline data takes priority over the URL. When neither is usable the cell is hidden.
            when {
                data != null -> {
                    render(holder, onCellClickListener, data)
                }
                !apiUrl.isNullOrBlank() -> {
                    // On success, only the position and the response reach onDataLoaded. On
                    // failure the cell is hidden.
                    ProductUtils.fetchJson(
                        apiUrl,
                        { responseJson ->
                            onDataLoaded(
                                holder = holder,
                                cellIndex = position,
                                responseJson = responseJson
                            )
                        },
                        { e ->
                            onLoadFailed(
                                holder = holder,
                                exception = e
                            )
                        }
                    )
                }
                else -> {
                    hide(holder)
                }
            }
            // This tracking runs whichever branch above was taken, including the hidden one.
            // runCatching is needed because findFragment throws when the view is not inside a
            // fragment.
            val parent = holder.parent
            val reviewFragment = runCatching { parent.findFragment<ProductDetailFragment>() }.getOrNull()
            reviewFragment?.analyticsDataCollector?.let { collector ->
                val json = holder.delegate.detailJson
                collector.trackImpressionOnce(
                    info = json,
                    checkedKey = KEY_REVIEW_TOP_BRAZE_SENT,
                    eventName = "impression.review_top.review_more"
                )
            }
        }

        /**
         * Turns decoded review data into list items, the title switcher and the scroll-driven
         * title changes. It returns early, with the cell hidden, when there are no reviews to
         * show.
         */
        private fun render(
            holder: BindingViewHolder,
            onCellClickListener: ItemActionListener,
            data: JSONObject,
        ) {
            val binding = holder.binding as RecyclerLayoutBinding2
            val jsonString = data.toString()

            val jsonConfig = Json { JsonConfigPretty.instance.configure(this) }
            // A decoding failure is logged and becomes null. That null then hides the cell in the
            // check below.
            val toModelResult = runCatching {
                return@runCatching jsonConfig.decodeFromString<SimpleReviewResponse>(jsonString)
            }.onFailure {
                Logger.logger.logError("toModelResult", it.stackTraceToString())
            }
            val toModelResultModel = toModelResult.getOrNull()?.let { ReviewResponseMapper.toReviewModel(it) }

            // A failed decode, null reviews or an empty review list all hide the cell.
            if (toModelResultModel?.reviews.isNullOrEmpty()) {
                hide(holder)
                return
            }

            // Visibility is restored explicitly, since an earlier hide on this recycled holder may
            // have left the layout GONE.
            binding.contentLayout.visibility = VISIBLE

            // Each review opens its own link when tapped, and the "more" card is always appended
            // last. With 3 reviews, positions 0 to 2 are reviews and position 3 is the "more"
            // card, which opens the review tab.
            val list = toModelResultModel
                ?.reviews
                ?.map { item -> SimpleReviewMapper.create(item, ::openReviewLink) }
                ?.plus(
                    SimpleReviewItemMore {
                        openReviewTab(onCellClickListener)
                    }
                )
            val recyclerItems = list.orEmpty()

            // When an adapter has to be created, createAdapter supplies it and casts the tag set
            // in createCell.
            val adapter = binding.recyclerView.getOrSetAdapter {
                createAdapter(binding)
            }

            adapter.submitList(recyclerItems)

            // Titles whose conversion returns null are dropped by mapNotNull.
            val titles = toModelResultModel
                ?.titles
                ?.mapNotNull { title ->
                    title.toSpannedText("#111111")
                }.orEmpty()

            val switcher = binding.titleSwitcher

            val textFactory = {
                createSwitcherText(binding)
            }
            // setFactory adds the switcher's two child views, and a ViewSwitcher refuses more than
            // two children. So the factory is set only on the first render of this view.
            if (switcher.childCount == 0) {
                switcher.setFactory(textFactory)
            }
            // The first title is shown without animation, or null when there are no titles.
            switcher.setCurrentText(titles.firstOrNull())

            // The TranslateAnimation arguments run X-from, X-to, Y-from, Y-to. This one keeps X at
            // 0 and moves Y from one parent height below to 0 over 300 ms. The title therefore
            // rises into place.
            val slideInFromRight = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f,
            ).apply {
                duration = 300
                interpolator = LinearInterpolator()
            }

            // Moves the outgoing title from Y 0 to one parent height up and fades it from opaque
            // to transparent over the same 300 ms. It is paired with slideInFromRight for forward
            // scrolls.
            val slideOutToLeft = AnimationSet(true).apply {
                addAnimation(
                    TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, -1f,
                    ).apply {
                        duration = 300
                        interpolator = LinearInterpolator()
                    }
                )
                addAnimation(
                    AlphaAnimation(
                        /* fromAlpha= */ 1f,
                        /* toAlpha= */ 0f,
                    ).apply {
                        duration = 300
                        interpolator = LinearInterpolator()
                    },
                )
            }

            // Moves Y from one parent height above down to 0, so the new title drops into place.
            // It is used for backward scrolls.
            val slideInFromLeft = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f,
            ).apply {
                duration = 300
                interpolator = LinearInterpolator()
            }

            // Moves the outgoing title from Y 0 to one parent height down while fading it out. It
            // is paired with slideInFromLeft.
            val slideOutToRight = AnimationSet(true).apply {
                addAnimation(
                    TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 1f,
                    ).apply {
                        duration = 300
                        interpolator = LinearInterpolator()
                    }
                )
                addAnimation(
                    AlphaAnimation(
                        /* fromAlpha= */ 1f,
                        /* toAlpha= */ 0f,
                    ).apply {
                        duration = 300
                        interpolator = LinearInterpolator()
                    },
                )
            }

            // The listener's state lives in these IntRefs, which the lambda captures so each
            // scroll callback can update them. The three position refs start from the layout as it
            // is now. lastPosition starts at 0, so a review whose titleIndex is 0 never triggers a
            // switch until another title has been shown.
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            val lastPosition = Ref.IntRef()
            val lastFirstPosition = Ref.IntRef().apply {
                element = layoutManager.findFirstVisibleItemPosition()
            }
            val lastFirstCompletelyVisiblePosition = Ref.IntRef().apply {
                element = layoutManager.findFirstCompletelyVisibleItemPosition()
            }
            val lastLastCompletelyVisiblePosition = Ref.IntRef().apply {
                element = layoutManager.findLastCompletelyVisibleItemPosition()
            }
            // Every scroll change is forwarded, together with the shared refs, so the title can
            // follow the list.
            val onScrolled = View.OnScrollChangeListener { _, scrollX, _, oldScrollX, _ ->
                onReviewScrolled(
                    layoutManager,
                    lastFirstPosition,
                    lastLastCompletelyVisiblePosition,
                    recyclerItems,
                    lastPosition,
                    switcher,
                    slideInFromRight,
                    slideOutToLeft,
                    titles,
                    lastFirstCompletelyVisiblePosition,
                    slideInFromLeft,
                    slideOutToRight,
                    scrollX,
                    oldScrollX
                )
            }
            // A View holds only one OnScrollChangeListener, so this replaces any listener left
            // from an earlier render instead of adding another one.
            binding.recyclerView.setOnScrollChangeListener(onScrolled)
        }

        /**
         * Hides only contentLayout; nothing else in the binding is changed.
         */
        private fun hide(holder: BindingViewHolder) {
            val binding = holder.binding as RecyclerLayoutBinding2
            binding.contentLayout.visibility = GONE
        }

        private fun openReviewLink(simpleReviewItem: SimpleReviewItem) {
            // Opens the tapped review's detailUrl as an app link.
            HbComponentManager.getInstance().openAppLink(simpleReviewItem.detailUrl)
        }

        /**
         * The cast requires the TrackerAdapter that createCell stored on the tag.
         */
        private fun createAdapter(binding: RecyclerLayoutBinding2) = SimpleReviewAdapter(binding.recyclerView.tag as TrackerAdapter)

        private fun openReviewTab(onCellClickListener: ItemActionListener) {
            // Asks the listener to show the review tab, with "scrollToTab" set to true.
            onCellClickListener.onItemAction(
                Item.HORIZONTAL_REVIEW,
                0,
                TabsTitle.TAB_TYPE.REVIEW.ordinal,
                JSONObject().put("scrollToTab", true),
            )
        }

        private fun onDataLoaded(
            holder: BindingViewHolder,
            cellIndex: Int,
            responseJson: JSONObject
        ) {
            // Only the response's "data" object is passed on. If it is missing, or the holder has
            // no callback, nothing happens and the cell stays as it was.
            responseJson.optJSONObject("data")?.let { dataJson ->
                holder.delegate.callback?.onResult(
                    cellIndex,
                    DATA_KEY,
                    dataJson,
                )
            }
        }

        private fun onLoadFailed(
            holder: BindingViewHolder,
            exception: Throwable
        ) {
            // The exception is not logged; the cell is simply hidden.
            hide(holder)
        }

        /**
         * Builds each child view of the TextSwitcher. Its width matches the parent and its height
         * wraps the text. The 17 size is given in dip, so it does not follow the user's font
         * scale.
         */
        private fun createSwitcherText(binding: RecyclerLayoutBinding2): View {
            return TextView(binding.root.context).apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    17f,
                )
                setTextColor(ContextCompat.getColor(context, ColorResources.g02))
            }
        }

        // Switches the title text to the one of the review that scrolled fully into view.
        private fun onReviewScrolled(
            layoutManager: LinearLayoutManager,
            lastFirstPosition: Ref.IntRef,
            lastLastCompletelyVisiblePosition: Ref.IntRef,
            recyclerItems: List<TypedItem>,
            lastPosition: Ref.IntRef,
            switcher: TextSwitcher,
            slideInFromRight: TranslateAnimation?,
            slideOutToLeft: AnimationSet?,
            titles: List<SpannedString>,
            lastFirstCompletelyVisiblePosition: Ref.IntRef,
            slideInFromLeft: TranslateAnimation?,
            slideOutToRight: AnimationSet?,
            scrollX: Int,
            oldScrollX: Int
        ) {
            // These three positions are compared against the values stored from the previous
            // callback and are written back into them at the end.
            val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val findFirstCompletelyVisibleItemPosition =
                layoutManager.findFirstCompletelyVisibleItemPosition()
            val findLastCompletelyVisibleItemPosition =
                layoutManager.findLastCompletelyVisibleItemPosition()

            // The change in first-visible index decides the direction first, and scrollX is
            // consulted only when that index did not change. For example, a first visible index
            // going from 2 to 3 gives LEFT_TO_RIGHT.
            val scrollDirection = when {
                findFirstVisibleItemPosition > lastFirstPosition.element ->
                    ScrollDirection.LEFT_TO_RIGHT

                findFirstVisibleItemPosition < lastFirstPosition.element ->
                    ScrollDirection.RIGHT_TO_LEFT

                else -> when {
                    scrollX > oldScrollX ->
                        ScrollDirection.LEFT_TO_RIGHT

                    scrollX < oldScrollX ->
                        ScrollDirection.RIGHT_TO_LEFT

                    else -> ScrollDirection.NONE
                }
            }

            when (scrollDirection) {
                ScrollDirection.LEFT_TO_RIGHT -> {
                    // Going forward, the newest card to come fully into view is the last
                    // completely visible one. It is acted on only when its position differs from
                    // the previous callback. Example: cards 0 to 2 fully visible, then card 3
                    // becomes fully visible, so position 3 is looked up.
                    if (findLastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION && findLastCompletelyVisibleItemPosition != lastLastCompletelyVisiblePosition.element) {
                        val titleIndex =
                            (recyclerItems.getOrNull(findLastCompletelyVisibleItemPosition) as? SimpleReviewItem)?.titleIndex
                        // Reaching a card that shares the current titleIndex causes no animation.
                        if (titleIndex != null && titleIndex != lastPosition.element) {
                            switcher.inAnimation = slideInFromRight
                            switcher.outAnimation = slideOutToLeft
                            // An index with no matching title leaves the text alone, but it is
                            // still recorded as the current index.
                            titles.getOrNull(titleIndex)?.let {
                                switcher.setText(it)
                            }
                            lastPosition.element = titleIndex
                        }
                    }
                }

                ScrollDirection.RIGHT_TO_LEFT -> {
                    // Going backward, the first completely visible card is the one that just came
                    // fully into view. The same lookup and guards apply as in the forward case.
                    if (findFirstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION && findFirstCompletelyVisibleItemPosition != lastFirstCompletelyVisiblePosition.element) {
                        val titleIndex =
                            (recyclerItems.getOrNull(findFirstCompletelyVisibleItemPosition) as? SimpleReviewItem)?.titleIndex
                        if (titleIndex != null && titleIndex != lastPosition.element) {
                            switcher.inAnimation = slideInFromLeft
                            switcher.outAnimation = slideOutToRight
                            titles.getOrNull(titleIndex)?.let {
                                switcher.setText(it)
                            }
                            lastPosition.element = titleIndex
                        }
                    }
                }

                ScrollDirection.NONE -> {
                    if (findFirstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
                        lastFirstCompletelyVisiblePosition.element
                    }
                    if (findLastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
                        lastLastCompletelyVisiblePosition.element
                    }
                }
            }

            // The stored positions are updated on every callback, including NONE, so the next
            // comparison is always against the latest layout.
            lastFirstPosition.element = findFirstVisibleItemPosition
            lastFirstCompletelyVisiblePosition.element = findFirstCompletelyVisibleItemPosition
            lastLastCompletelyVisiblePosition.element = findLastCompletelyVisibleItemPosition
        }
    }
}
