/*
 * Shows a bottom sheet after an add-to-cart result: a header and two recommendation sections drawn
 * from CartResultViewModel state, with the view model's one-shot effects turned into navigation or
 * shared UI effects. The sheet borrows ProductDetailViewModel from the nearest
 * ProductDetailFragment ancestor. It feeds that model's selected option and recommendation data,
 * the parent's UI-effect component and a QuaviFen gate into CartResultViewModel through creation
 * extras. Item and header callbacks log through one tracker and dispatch CartResultAction values.
 * The view model answers with state updates and effects, which are collected only while the view
 * exists.
 */
package com.renvadex.productDetail.feature.cartresult.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.bumptech.glide.Glide
import com.renvadex.StyleResources
import com.renvadex.data.DataManager
import com.renvadex.databinding.CartRecommendationItemBinding
import com.renvadex.databinding.CartResultBottomSheetBinding
import com.renvadex.databinding.ProductTitleListBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.ProductDetailViewModel
import com.renvadex.productDetail.ProductDetailViewModelKeys
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.core.analytics.DedupLogger
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.common.quavifen.QuaviFenGateImpl
import com.renvadex.productDetail.core.ui.ContentWidthHelper
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase
import com.renvadex.productDetail.core.ui.uieffect.UiEffectHandler
import com.renvadex.productDetail.core.ui.util.StateObserverScope
import com.renvadex.productDetail.core.ui.util.disableChangeAnimations
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.core.ui.util.launchRepeatWhen
import com.renvadex.productDetail.core.ui.util.observeInState
import com.renvadex.productDetail.feature.cartresult.CartResultAction
import com.renvadex.productDetail.feature.cartresult.CartResultEffect
import com.renvadex.productDetail.feature.cartresult.CartResultUiState
import com.renvadex.productDetail.feature.cartresult.CartResultViewModel
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.model.CartRecommendationItem
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.model.CartRecommendationSection
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.ui.CartRecommendationAdapter
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.ui.CartRecommendationListener
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerListener
import com.renvadex.productDetail.feature.orderdrawer.OrderQuaviFen
import com.renvadex.util.setOnClickWithDebounce
import unnamed.CountFormatter
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.util.setVisibleIfNotEmptyWithBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Implements UiEffectProvider by forwarding to its parent fragment, so it must be shown as a child
 * fragment whose parent also implements UiEffectProvider.
 */
class CartResultBottomSheet : BottomSheetDialogFragment(), UiEffectProvider {

    companion object {
        /**
         * Takes no arguments, because every input reaches the view model through creation extras
         * built from the parent's view model.
         */
        fun newInstance() = CartResultBottomSheet()

        /**
         * The lazy field below calls this once, so every log from one sheet goes through the same
         * tracker and DedupLogger instance.
         */
        private fun createAnalyticsTracker(): TrackerAdapter {
            return TrackerAdapter(DedupLogger())
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the sheet does not keep a destroyed
     * view tree.
     */
    private var binding: CartResultBottomSheetBinding? = null
    private val heightCalculator = ContentWidthHelper()
    private val analyticsTracker by lazy { createAnalyticsTracker() }

    // 상위 ProductDetailFragment가 소유한 ProductDetailViewModel을 공유한다.
    private val productDetailViewModel: ProductDetailViewModel by viewModels(
        ownerProducer = { findProductDetailStoreOwner() }
    )

    /**
     * The extras are built on first access and read productDetailViewModel at that moment. If the
     * store already holds a CartResultViewModel, the existing instance is returned and these
     * extras are not used again.
     */
    private val cartResultViewModel: CartResultViewModel by viewModels(
        extrasProducer = { buildCreationExtras() },
        factoryProducer = { CartResultViewModel.VIEW_MODEL_FACTORY }
    )

    /**
     * Each callback casts logMeta.value to CartRecommendationItem.LogMeta and logs before any
     * dispatch. The impression key joins event name and product number, so eventName "imp" with
     * productNo 42 gives "imp-42", which keeps the same event for different products apart.
     */
    private val recommendationListener = object : CartRecommendationListener {
        override fun onImpression(item: CartRecommendationItem) {
            val logMeta = item.logMeta.value as CartRecommendationItem.LogMeta
            analyticsTracker.logImpression(
                logMeta.impressionLog20,
                key = "${logMeta.impressionLog20.eventName}-${item.productNo}"
            )
        }

        override fun onButtonClick(item: CartRecommendationItem, view: View) {
            val logMeta = item.logMeta.value as CartRecommendationItem.LogMeta
            analyticsTracker.logClick(view, logMeta.cartClickLog20)
            cartResultViewModel.dispatchAction(
                CartResultAction.AddToCartClicked(stockNo = item.stockNo, productNo = item.productNo)
            )
        }

        // Passes the current like state together with both URLs, leaving the choice between them
        // to the view model.
        override fun onLikeClick(item: CartRecommendationItem, view: View) {
            val logMeta = item.logMeta.value as CartRecommendationItem.LogMeta
            analyticsTracker.logClick(view, logMeta.likeClickLog20)
            cartResultViewModel.dispatchAction(
                CartResultAction.LikeClicked(
                    productNo = item.productNo,
                    isLike = item.isLike,
                    likeUrl = item.likeUrl,
                    unlikeUrl = item.unlikeUrl
                )
            )
        }

        override fun onLinkClick(item: CartRecommendationItem, view: View) {
            val logMeta = item.logMeta.value as CartRecommendationItem.LogMeta
            analyticsTracker.logClick(view, logMeta.clickLog20)
            cartResultViewModel.dispatchAction(
                CartResultAction.ItemClicked(linkUrl = item.linkUrl)
            )
        }
    }

    /**
     * requireParentFragment throws if the sheet has no parent fragment, and the cast fails if that
     * parent is not a UiEffectProvider.
     */
    override fun getUiEffect(): ProductDetailComponent {
        return (requireParentFragment() as UiEffectProvider).getUiEffect()
    }

    /**
     * Walks up from the direct parent through parentFragment links. With a chain [child,
     * ProductDetailFragment], the second entry is returned. If there is no ProductDetailFragment
     * ancestor, first throws NoSuchElementException.
     */
    private fun findProductDetailStoreOwner(): ViewModelStoreOwner {
        return generateSequence(requireParentFragment()) { parent -> parent.parentFragment }
            .first { it is ProductDetailFragment } as ViewModelStoreOwner
    }

    private fun buildCreationExtras(): CreationExtras {
        // Copies the default extras so the standard entries stay. Reading productDetailViewModel
        // here also resolves it from the ancestor's store.
        return MutableCreationExtras(defaultViewModelCreationExtras).apply {
            set(ProductDetailViewModelKeys.productDetailKey, getUiEffect())

            val selectedOption = productDetailViewModel.selectedOption
            // Optional keys are left out when their value is null, so the factory has to cope with
            // absent entries.
            if (selectedOption != null) {
                set(CartResultViewModel.INITIAL_RESULT_KEY, selectedOption)
            }

            val cartRecommendation = productDetailViewModel.cartRecommendation
            if (cartRecommendation != null) {
                set(CartResultViewModel.RECOMMENDATION_KEY, cartRecommendation)
            }

            // QuaviFen 함수
            set(
                ProductDetailViewModelKeys.productDetailEventKey,
                QuaviFenGateImpl { quaviFenName, eventId, onSuccess, onStop ->
                    launchQuaviFen(quaviFenName, eventId, onSuccess, onStop)
                }
            )
        }
    }

    /**
     * Adapts the listener-based OrderQuaviFen to the gate's lambdas: onStop runs cancel and
     * onSuccess runs success. requireActivity throws if the sheet is detached when the gate fires.
     */
    private fun launchQuaviFen(
        quaviFenName: String,
        eventId: String,
        success: () -> Unit,
        cancel: () -> Unit
    ) {
        OrderQuaviFen(
            requireActivity(),
            object : OrderDrawerListener {
                override fun onStop() {
                    cancel()
                }

                override fun onSuccess() {
                    success()
                }
            }
        ).startQuaviFen(quaviFenName, eventId)
    }

    /**
     * Shared by both sections. The title is always set, and the subtitle goes through the
     * visibility helper. The adapter lambda disables change animations and gives the adapter one
     * fixed item height, measured from this section's items. submitList then hands the items to
     * whichever adapter getOrSetAdapter returns.
     */
    private fun renderSection(sectionBinding: ProductTitleListBinding, section: CartRecommendationSection) {
        sectionBinding.titleTextView.text = section.titleText
        sectionBinding.subtitleTextView.setVisibleIfNotEmpty(section.subtitleText) { v, t ->
            v.text = t
        }

        sectionBinding.recyclerView.getOrSetAdapter {
            sectionBinding.recyclerView.disableChangeAnimations()
            CartRecommendationAdapter(
                listener = recommendationListener,
                itemHeight = measureMaxItemHeight(requireContext(), section.items)
            )
        }.submitList(section.items)
    }

    /**
     * UiEffect goes to the shared handler and CartResultEffect is handled locally. Any other
     * UiEffectBase subtype is ignored.
     */
    private fun resolveUiEffect(effect: UiEffectBase) {
        when (effect) {
            is UiEffect -> UiEffectHandler.showEffect(this, effect)
            is CartResultEffect -> handleCartEffect(effect)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            StyleResources.DrawerBottomSheetDialog
        )

        // 상태 복원 시에는 다시 보여주지 않고 닫는다.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        // skipCollapsed makes a downward drag skip the collapsed state, and the sheet opens
        // expanded.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            skipCollapsed = true
            // Caps the sheet height at the value from computeMaxHeight, computed from the density
            // that CountFormatter.getDensity returns for this fragment.
            maxHeight = computeMaxHeight(CountFormatter.getDensity(this@CartResultBottomSheet))
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog attaches the root view itself.
        binding = CartResultBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the view is released once the view lifecycle has ended.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore, onCreate has already requested dismissal, so no subscriptions are started
        // for a sheet that is closing.
        if (savedInstanceState != null) return

        // 상태구독
        viewLifecycleOwner.observeInState(cartResultViewModel.uiState) {
            observeUiState(this)
        }

        // 이벤트 구독
        viewLifecycleOwner.launchRepeatWhen {
            // Effects are collected in a coroutine tied to viewLifecycleOwner. This keeps
            // requireBinding calls inside effect handling within the view's lifetime.
            cartResultViewModel.effects.collect { effect ->
                resolveUiEffect(effect)
            }
        }
    }

    /**
     * Each on() pairs a selector over the state with a renderer, so each field re-renders only
     * through its own callback. Both sections share renderSection and pass possibly null sections
     * to the visibility helper.
     */
    private fun observeUiState(scope: StateObserverScope) {
        scope.on({ (this as CartResultUiState).header }) { renderHeader(it as CartResultHeader) }
        scope.on({ (this as CartResultUiState).storeBundleSection }) {
            requireBinding().storeBundleSection.setVisibleIfNotEmptyWithBinding(it as CartRecommendationSection?, ::renderSection)
        }
        scope.on({ (this as CartResultUiState).recommendationSection }) {
            requireBinding().recommendationSection.setVisibleIfNotEmptyWithBinding(it as CartRecommendationSection?, ::renderSection)
        }
        scope.on({ (this as CartResultUiState).isLoading }) {
            // The loading layout is shown only while isLoading is true and is removed from layout
            // otherwise.
            requireBinding().loadingLayout.visibility = if (it as Boolean) View.VISIBLE else View.GONE
        }
    }

    private fun requireBinding(): CartResultBottomSheetBinding {
        // Throws if called before onCreateView or after onDestroyView; callers run inside
        // view-lifecycle observers.
        return binding!!
    }

    private fun computeMaxHeight(density: Float): Int {
        // Delegates to heightCalculator.getContentWidth with the given density.
        return heightCalculator.getContentWidth(density)
    }

    private fun handleCartEffect(effect: CartResultEffect) {
        when (effect) {
            is CartResultEffect.GoToCart -> {
                // Closes the top popup browser, opens the cart app link from app settings, then
                // dismisses the sheet, in that order.
                PopupBrowserManager.getInstance().closeTopIfOpen("")
                HbComponentManager.getInstance()
                    .openAppLink(DataManager.appSettings.getUrl("cart"))
                dismiss()
            }
            is CartResultEffect.OpenLink -> {
                // Opens the link but leaves the sheet open, unlike GoToCart.
                HbComponentManager.getInstance().openAppLink(effect.url)
            }
        }
    }

    /**
     * Measures the tallest item so every cell can share one height. A single inflated view is
     * reused, and every field is reset for each item so values do not carry over between items.
     * Width is exactly 154dp (462 px at density 3.0) and height is unconstrained. An empty list
     * gives 0.
     */
    private fun measureMaxItemHeight(context: Context, items: List<CartRecommendationItem>): Int {
        val widthPx = (154 * context.resources.displayMetrics.density).toInt()
        // Inflated without a parent and never attached; it exists only to be measured.
        val measureView = CartRecommendationItemBinding.inflate(layoutInflater)

        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        return items.maxOfOrNull { item ->
            measureView.titleTextView.text = item.titleText
            measureView.discountPercentTextView.setVisibleIfNotEmpty(item.discountText) { v, t ->
                v.text = t
            }
            measureView.priceTextView.text = item.priceText
            measureView.priceUnitTextView.text = item.priceUnitText
            measureView.reviewStarView.visibility = if (item.reviewStar.isValid) View.VISIBLE else View.GONE

            measureView.root.measure(widthSpec, heightSpec)
            measureView.root.measuredHeight
        } ?: 0
    }

    /**
     * Logs the go-cart click, then dispatches GoCartClicked; navigation comes back as a GoToCart
     * effect if the view model emits one.
     */
    private fun handleHeaderClick(item: CartResultHeader, view: View) {
        val logMeta = item.logMeta.value as CartResultHeader.LogMeta
        analyticsTracker.logClick(view, logMeta.goCartClickLog20)
        cartResultViewModel.dispatchAction(CartResultAction.GoCartClicked)
    }

    private fun renderHeader(header: CartResultHeader) {
        val binding = requireBinding()
        Glide.with(binding.productImageView).load(header.productImageUrl).into(binding.productImageView)

        binding.titleTextView.setVisibleIfNotEmpty(header.titleText) { v, t -> v.text = t }
        binding.subtitleTextView.setVisibleIfNotEmpty(header.subtitleText) { v, t -> v.text = t }
        binding.goCartTextView.text = header.goCartText

        // A subtitle swaps the go-cart text for the more icon. With subtitleText "", the go-cart
        // text shows and the more icon is gone.
        val hasSubtitle = header.subtitleText.isNotEmpty()
        binding.goCartTextView.visibility = if (hasSubtitle) View.GONE else View.VISIBLE
        binding.moreImageView.visibility = if (hasSubtitle) View.VISIBLE else View.GONE

        // The listener is replaced on every render, so a click always uses the latest header.
        binding.topClickAreaView.setOnClickWithDebounce { view ->
            handleHeaderClick(header, view)
        }

        val logMeta = header.logMeta.value as CartResultHeader.LogMeta
        // Keyed by event name alone, unlike recommendation impressions, which add the product
        // number.
        analyticsTracker.logImpression(logMeta.goCartImpressionLog20, key = logMeta.goCartImpressionLog20.eventName)
    }
}
