/*
 * Renders five state streams from OrderDrawerViewModel into the order drawer's list, buttons,
 * totals and package checkboxes, and turns the view model's one-off effects into dialogs,
 * navigation and posts to the shared drawer view model. Every click is forwarded to the view model
 * as an action through onEvent, so order decisions are made there and come back as new state or
 * effects. The view model is built by a factory over the parent's ProductDetailComponent, with
 * creation extras holding a gate that runs OrderQuaviFen on the activity. The binding and every
 * observer are bound to the view lifecycle, so view work happens only between onCreateView and
 * onDestroyView.
 */
package com.renvadex.productDetail.feature.orderdrawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.recyclerview.widget.ConcatAdapter
import com.renvadex.databinding.OrderDrawerFragmentBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.ProductDetailViewModelKeys
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.core.common.quavifen.QuaviFenGateImpl
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.core.ui.drawer.SharedDrawerViewModel
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase
import com.renvadex.productDetail.core.ui.uieffect.UiEffectHandler
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetArgs
import com.renvadex.productDetail.feature.orderdrawer.orderlist.OrderAddOnAdapter
import com.renvadex.productDetail.feature.orderdrawer.orderlist.OrderListAdapter
import com.renvadex.productDetail.feature.orderdrawer.state.DismissAction
import com.renvadex.productDetail.feature.orderdrawer.state.NavigationAction
import com.renvadex.productDetail.feature.orderdrawer.state.OrderActionEffect
import com.renvadex.productDetail.feature.orderdrawer.state.OrderActionUiState
import com.renvadex.productDetail.feature.orderdrawer.state.OrderPackageUiState
import com.renvadex.productDetail.feature.orderdrawer.state.OrderStatsUiState
import com.renvadex.productDetail.feature.orderdrawer.state.PurchaseAction
import com.renvadex.util.AlertHelper
import com.renvadex.util.EventObserver
import com.renvadex.util.setOnClickWithDebounce
import unnamed.CountFormatter

/**
 * Order drawer page of the drawer bottom sheet: the chosen options with their quantities, the
 * totals and the cart, buy and gift buttons. It takes its shared drawer view model and its
 * component from the parent fragment.
 */
class OrderDrawerFragment : Fragment(), UiEffectProvider {

    /**
     * Keys under which newInstance stores its flags in the arguments bundle, which the framework
     * keeps across fragment recreation.
     */
    companion object {
        private const val ARGS_IS_GIFT_MODE = "ARGS_IS_GIFT_MODE"
        private const val ARGS_IS_SMART_OPTION_MODE = "ARGS_IS_SMART_OPTION_MODE"

        /**
         * The system recreates fragments through the no-argument constructor, so the modes travel
         * in the arguments rather than in constructor parameters.
         */
        fun newInstance(
            isGiftMode: Boolean,
            isSmartOptionMode: Boolean
        ): OrderDrawerFragment = OrderDrawerFragment().apply {
            arguments = bundleOf(
                ARGS_IS_GIFT_MODE to isGiftMode,
                ARGS_IS_SMART_OPTION_MODE to isSmartOptionMode
            )
        }
    }

    /**
     * Backing binding, non-null only between onCreateView and onDestroyView.
     */
    private var _binding: OrderDrawerFragmentBinding? = null
    /**
     * Reading it before onCreateView or after onDestroyView throws a NullPointerException from the
     * non-null assertion.
     */
    private val binding: OrderDrawerFragmentBinding get() = _binding!!

    /**
     * Owned by the parent fragment rather than this one, so this page gets the same instance as
     * any other child of that parent that asks for it this way; drawer-level effects are posted
     * through it.
     */
    private val sharedDrawerViewModel: SharedDrawerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Under productDetailEventKey, the extras add a QuaviFenGateImpl whose lambda starts
     * OrderQuaviFen on the current activity for the given service id and key. The factory receives
     * the parent's component from getUiEffect, so the view model can only be created while the
     * parent fragment is attached and implements UiEffectProvider.
     */
    private val viewModel: OrderDrawerViewModel by viewModels(
        extrasProducer = {
            MutableCreationExtras(defaultViewModelCreationExtras).apply {
                set(
                    ProductDetailViewModelKeys.productDetailEventKey,
                    QuaviFenGateImpl { serviceId, key, onSuccess, onStop ->
                        OrderQuaviFen(requireActivity(), object : OrderDrawerListener {
                            override fun onSuccess() {
                                onSuccess()
                            }

                            override fun onStop() {
                                onStop()
                            }
                        }).startQuaviFen(serviceId, key)
                    }
                )
            }
        },
        factoryProducer = { OrderDrawerViewModel.Factory(getUiEffect()) }
    )

    /**
     * False when arguments are missing, as happens when the fragment is created without
     * newInstance.
     */
    private val isGiftMode by lazy { arguments?.getBoolean(ARGS_IS_GIFT_MODE) ?: false }

    /**
     * Created with the fragment rather than with the view, so the adapters and their lists outlive
     * a view rebuild; each new view wraps them in a fresh ConcatAdapter.
     */
    private val orderListAdapter = OrderListAdapter()
    private val orderAddOnAdapter = OrderAddOnAdapter()

    /**
     * Delegates to the parent fragment, so it throws IllegalStateException without a parent and
     * ClassCastException if the parent is not a UiEffectProvider.
     */
    override fun getUiEffect(): ProductDetailComponent = (requireParentFragment() as UiEffectProvider).getUiEffect()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OrderDrawerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being held while the
        // fragment itself stays alive, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Main order rows come first and add-on rows follow them in one scrolling list.
        binding.recyclerView.adapter = ConcatAdapter(orderListAdapter, orderAddOnAdapter)
        // Disposes the composition only when the view tree's lifecycle owner is destroyed, not
        // when the view is detached from its window.
        binding.visitReceiveComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Listeners only forward actions to the view model, so they can be bound before any state
        // has arrived.
        bindClickListeners()

        viewModel.optionUiStateLiveData.observe(viewLifecycleOwner, ::renderAction)
        // Both adapters take their lists from the same emission, so main and add-on rows change
        // together.
        viewModel.orderListUiStateLiveData.observe(viewLifecycleOwner) { state ->
            orderListAdapter.submitList(state.orderMainItems)
            orderAddOnAdapter.submitList(state.orderAddOnItems)
        }
        viewModel.orderStatsUiStateLiveData.observe(viewLifecycleOwner, ::renderStats)
        viewModel.purchaseUiStateLiveData.observe(viewLifecycleOwner, ::renderPackage)
        // A null state only hides the Compose view and leaves its old content in place; a non-null
        // state replaces the content and routes its events to viewModel.onEvent.
        viewModel.visitReceiveUiStateLiveData.observe(viewLifecycleOwner) { state ->
            binding.visitReceiveComposeView.isVisible = state != null
            if (state != null) {
                binding.visitReceiveComposeView.setContent {
                    OrderVisitReceiveContent(state = state, onEvent = viewModel::onEvent)
                }
            }
        }
        // Observed with the view lifecycle owner, so effects are handled only while this view
        // exists and is at least started.
        viewModel.uiEffectLiveData.observe(viewLifecycleOwner, EventObserver { effect -> handleEffect(effect) })
        // Called after every observer is attached, so anything the view model emits in response
        // reaches them.
        viewModel.takeAllUiEffect()
    }

    /**
     * Each view sends one fixed action. By the time the two checkbox listeners run, the click has
     * already toggled isChecked, so they read the new state.
     */
    private fun bindClickListeners() = with(binding) {
        optionSelectionLayout.setOnClickWithDebounce { viewModel.onEvent(PurchaseAction.Cancel.INSTANCE) }
        addonLayout.setOnClickWithDebounce { viewModel.onEvent(PurchaseAction.Confirm.INSTANCE) }
        couponButtonTextView.setOnClickWithDebounce { viewModel.onEvent(DismissAction.Acknowledge.INSTANCE) }
        cartTextView.setOnClickWithDebounce { viewModel.onEvent(PurchaseAction.Dismiss.INSTANCE) }
        // The same Purchase action carries false for the plain purchase button and true for the
        // gift button.
        purchaseTextView.setOnClickWithDebounce { viewModel.onEvent(PurchaseAction.Purchase(false)) }
        giftTextView.setOnClickWithDebounce { viewModel.onEvent(PurchaseAction.Purchase(true)) }
        // Example: tapping an unchecked gift-package box checks it and sends
        // NavigationAction.Back, and tapping it again sends NavigationAction.Home.
        giftPackageCheckBox.setOnClickWithDebounce {
            viewModel.onEvent(if (giftPackageCheckBox.isChecked) NavigationAction.Back.INSTANCE else NavigationAction.Home.INSTANCE)
        }
        packageWithCheckBox.setOnClickWithDebounce {
            viewModel.onEvent(if (packageWithCheckBox.isChecked) NavigationAction.Close.INSTANCE else NavigationAction.Home.INSTANCE)
        }
    }

    /**
     * Option and add-on rows with empty text are hidden. Exactly one of the gift and purchase
     * buttons is shown, chosen by state.isGiftMode.
     */
    private fun renderAction(state: OrderActionUiState) = with(binding) {
        optionSelectionLayout.isVisible = state.optionSelectionText.isNotEmpty()
        optionSelectionTextView.text = state.optionSelectionText
        addonLayout.isVisible = state.addonOptionText.isNotEmpty()
        addonTextView.text = state.addonOptionText
        cartTextView.isVisible = state.visibleCartButton
        giftTextView.isVisible = state.isGiftMode
        purchaseTextView.isVisible = !state.isGiftMode
    }

    /**
     * The divider and description share hasPackage. Each checkbox is shown only when its title is
     * non-empty, and its checked state is reset from the state on every emission, replacing
     * whatever the last tap left.
     */
    private fun renderPackage(state: OrderPackageUiState) = with(binding) {
        val hasPackage = state.packageTitle.isNotEmpty()
        packageDividerView.isVisible = hasPackage
        packageDescriptionTextView.isVisible = hasPackage
        packageDescriptionTextView.text = state.packageTitle
        giftPackageCheckBox.isVisible = state.giftPackageTitle.isNotEmpty()
        giftPackageCheckBox.text = state.giftPackageTitle
        giftPackageCheckBox.isChecked = state.isCheckedGiftPackage
        packageWithCheckBox.isVisible = state.packageWithTitle.isNotEmpty()
        packageWithCheckBox.text = state.packageWithTitle
        packageWithCheckBox.isChecked = state.isCheckedPackageWith
    }

    private fun renderStats(state: OrderStatsUiState) = with(binding) {
        // Korean count label; for example, totalQuantity 3 gives "총 3개".
        totalQuantityTextView.text = "총 ${state.totalQuantity}개"
        totalPriceTextView.text = CountFormatter.format(state.totalPrice)
        couponButtonTextView.isVisible = state.visibleCouponButton
        // Hidden when the discount is zero or less, though the text is still set; a discount of
        // 1500 reads as "-", then CountFormatter's form of 1500, then "원".
        couponDiscountTextView.isVisible = state.couponDiscountPrice > 0
        couponDiscountTextView.text = "-${CountFormatter.format(state.couponDiscountPrice)}원"
    }

    /**
     * Generic UiEffects go to UiEffectHandler, drawer navigation and sheets are posted to the
     * shared drawer view model, and the remaining effects act on this view or the activity
     * directly; any other effect is ignored.
     */
    private fun handleEffect(effect: UiEffectBase) {
        when (effect) {
            is UiEffect -> UiEffectHandler.showEffect(this, effect)
            is OrderActionEffect.ShowProgressBar -> sharedDrawerViewModel.postEffect(DrawerEffect.ShowProgressBar(effect.isLoading))
            is OrderActionEffect.ShowAlert -> AlertHelper(requireContext(), effect.message).apply {
                // Falls back to the "확인" label when no positive text is given; if positiveAction
                // is null, the click runs nothing.
                setPositiveButton(effect.positiveText ?: "확인") { _, _ -> effect.positiveAction?.invoke() }
                // A negative button is added, with a null listener, only when negative text is
                // given.
                effect.negativeText?.let { text -> setButtonText(text, null) }
            }.showIfActivity(context)
            is OrderActionEffect.LoadUrl -> {
                // Opens the link through the app link manager and then asks the drawer to close.
                HbComponentManager.getInstance().openAppLink(effect.url)
                sharedDrawerViewModel.postEffect(DrawerEffect.Close)
            }
            is OrderActionEffect.TryLogin -> (activity as? Intro)?.requireLogin { login -> effect.onResult(login) }
            is OrderActionEffect.IsLogin -> effect.onResult(getUiEffect().authSession.isLoggedIn())
            is OrderActionEffect.ScrollTo -> binding.recyclerView.scrollToPosition(effect.position)
            is OrderActionEffect.SetQuantity -> orderListAdapter.notifyItemChanged(effect.position)
            is OrderActionEffect.NavigateOptionList -> sharedDrawerViewModel.postEffect(
                DrawerEffect.NavigateOptionList(effect.optionListEntry, true, false, effect.isGroupProduct)
            )
            is OrderActionEffect.NavigateOptionSelection -> sharedDrawerViewModel.postEffect(
                DrawerEffect.NavigateOptionSelection(effect.optionSelectionEntry, true, false)
            )
            is OrderActionEffect.NavigateAddonOption -> sharedDrawerViewModel.postEffect(DrawerEffect.NavigateOptionAddOn(effect.orderInfo.stockNo))
            is OrderActionEffect.NavigateInputOption -> sharedDrawerViewModel.postEffect(DrawerEffect.NavigateOptionInput(effect.orderInfo.stockNo))
            is OrderActionEffect.ShowCartResultBottomSheet -> {
                // The cart result sheet reads the result from the product page's view model.
                generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<ProductDetailFragment>().firstOrNull()?.viewModel?.run {
                    // Stored on the nearest ProductDetailFragment ancestor, found by walking
                    // parentFragment upward. If there is no such ancestor, the values are dropped,
                    // but the sheet is still requested below.
                    selectedOption = effect.result
                    cartRecommendation = effect.cartRecommendation
                }
                // Posted only after the fields above are set, so the sheet can read the result
                // when it opens.
                sharedDrawerViewModel.postEffect(DrawerEffect.ShowCartResultBottomSheet)
            }
            is OrderActionEffect.ShowWebViewBottomSheet -> effect.cart.let { cart ->
                sharedDrawerViewModel.postEffect(
                    DrawerEffect.ShowWebViewBottomSheet(
                        WebViewBottomSheetArgs(cart.webViewUrl, null, cart.webViewHeight, false, true, cart.toast)
                    )
                )
            }
            else -> Unit
        }
    }
}
