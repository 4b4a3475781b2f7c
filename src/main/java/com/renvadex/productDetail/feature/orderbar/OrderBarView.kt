/*
 * Shows the product order bar from a view model's state and carries out the view model's one-off
 * effects. initialize starts two collectors bound to the fragment's view lifecycle owner. One sets
 * visibility and binds the gift, cart and purchase buttons with their impression logs. The other
 * sends generic UiEffects to UiEffectHandler and OrderBarActions to handleEffect. handleEffect
 * opens drawers, shows toasts, runs a script, opens app links or requests login. Button clicks go
 * back to the view model as OrderBarAction2 dispatches, and initialize cancels earlier jobs first,
 * so calling it again replaces the collectors instead of adding to them.
 */
package com.renvadex.productDetail.feature.orderbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.renvadex.databinding.ProductOrderDrawerBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.popupbrowser.SinglePopupBrowserHolder
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.ui.drawer.DrawerBottomSheet
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.core.ui.drawer.DrawerMode
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectHandler
import com.renvadex.productDetail.core.ui.util.launchRepeatWhen
import com.renvadex.productDetail.view.ProductDetailToast
import com.renvadex.toucheffect.TouchEffectFrameLayout
import com.renvadex.toucheffect.TouchEffectTextView
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class OrderBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the drawer layout becomes this FrameLayout's only
     * child.
     */
    private val binding = ProductOrderDrawerBinding.inflate(LayoutInflater.from(context), this, true)

    private var visibilityJob: Job? = null
    private var effectJob: Job? = null

    /**
     * Nulling the jobs after cancelling lets initialize start fresh, and cancelling an already
     * cancelled job does nothing, so repeated calls are harmless.
     */
    fun cancelJobs() {
        visibilityJob?.cancel()
        effectJob?.cancel()
        visibilityJob = null
        effectJob = null
    }

    fun initialize(viewModel: OrderBarViewModel, fragment: Fragment, logger: TrackerAdapter) {
        cancelJobs()
        visibilityJob = fragment.viewLifecycleOwner.launchRepeatWhen {
            // States of other types are dropped. A disabled state uses INVISIBLE, so the bar keeps
            // its space, and skips render, so the last enabled bindings stay in place.
            viewModel.uiState.filterIsInstance<OrderBarUiState>().collect { state ->
                visibility = if (state.enabled) VISIBLE else INVISIBLE
                if (state.enabled) {
                    render(state, viewModel, logger)
                }
            }
        }

        effectJob = fragment.viewLifecycleOwner.launchRepeatWhen {
            // Effects that are neither UiEffect nor OrderBarAction are ignored.
            viewModel.effects.collect { action ->
                when (action) {
                    is UiEffect -> UiEffectHandler.showEffect(fragment, action)
                    is OrderBarAction -> handleEffect(fragment, action)
                    else -> Unit
                }
            }
        }
    }

    private fun render(state: OrderBarUiState, viewModel: OrderBarViewModel, logger: TrackerAdapter) {
        // Assumes logMeta always holds a LogMeta; any other value makes this cast throw.
        val logMeta = state.logMeta.value as OrderBarUiState.LogMeta
        binding.giftLayout.setVisibleIfNotEmpty(state.visibleGiftButton) { view, visible -> bindPrimaryButton(logger, logMeta, viewModel, view, visible) }
        binding.cartTextView.setVisibleIfNotEmpty(state.visibleCartButton) { view, visible -> bindSecondaryButton(logger, logMeta, viewModel, view, visible) }
        // The click handler captures this render's state, so which purchase path runs follows the
        // state that was rendered last.
        binding.purchaseTextView.setOnClickWithDebounce { onToggleClick(state, logger, logMeta, viewModel, it) }

        (if (state.enableImmediatePurchase) logMeta.buyNowImpressionLog20 else logMeta.buyImpressionLog20)?.also {
            // Runs on every enabled state emission. For example, enableImmediatePurchase true logs
            // buyNowImpressionLog20, and a null log is skipped.
            logger.logImpression(it, false, it.eventName)
        }
    }

    private fun handleEffect(fragment: Fragment, action: OrderBarAction) {
        when (action) {
            is OrderBarAction.ShowToast -> {
                ProductDetailToast.makeCustomToast(context, action.message, Toast.LENGTH_LONG, 0, binding.root.layoutParams.height).show()
            }

            is OrderBarAction.OpenOrderDrawer -> {
                // Shown through the fragment's child fragment manager without a tag. fromGift and
                // isGroupDetail come from the action.
                DrawerBottomSheet.newInstance(
                    DrawerEffect.NavigateOrderDrawer(false, false),
                    DrawerMode(action.fromGift, false, action.isGroupDetail)
                ).show(fragment.childFragmentManager, null)
            }

            is OrderBarAction.OpenOptionSelection -> {
                DrawerBottomSheet.newInstance(
                    DrawerEffect.NavigateOptionSelection(action.optionSelectionEntry, true, false),
                    DrawerMode(action.fromGift, false, false)
                ).show(fragment.childFragmentManager, null)
            }

            is OrderBarAction.OpenSmartOptionDrawerJs -> {
                // If the popup browser is null, nothing runs. The script's try/catch swallows
                // JavaScript errors, such as setOptionDrawer being undefined, and isGift is
                // concatenated as the literal true or false.
                SinglePopupBrowserHolder
                    .getInstance()
                    .browser
                    ?.executeScript("javascript:try{setOptionDrawer(" + action.isGift + ");}catch(e){}")
            }

            is OrderBarAction.NavigateToOrder -> {
                HbComponentManager.getInstance().openAppLink(action.url)
            }

            is OrderBarAction.RequestLogin -> {
                // Login can only be requested through a hosting Intro.
                val intro = context as? Intro ?: return
                intro.requireLogin { login ->
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        // Wait at most 5 seconds for the product detail fragment before reporting the login result
                        try {
                            // The finally block completes the deferred with the login result in
                            // every case: after the await, on timeout, or at once when the
                            // fragment is not a ProductDetailFragment. The timeout's cancellation
                            // exception then ends the coroutine quietly.
                            withTimeout(5000) {
                                (fragment as? ProductDetailFragment)?.getSharedFlow()?.await()
                            }
                        } finally {
                            // The action exposes the deferred without its Boolean type, hence the
                            // unchecked cast.
                            @Suppress("UNCHECKED_CAST")
                            (action.deferred as CompletableDeferred<Boolean>).complete(login)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches the same action as a normal purchase click, but logs no click.
     */
    fun onClearRequest(viewModel: OrderBarViewModel) {
        viewModel.dispatchAction(OrderBarAction2.PurchaseClicked.instance)
    }

    companion object {
        /**
         * Each bind sets a gift click handler that logs before dispatching, and logs the gift
         * impression again if one is present.
         */
        @JvmStatic
        private fun bindPrimaryButton(logger: TrackerAdapter, logMeta: OrderBarUiState.LogMeta, viewModel: OrderBarViewModel, view: TouchEffectFrameLayout, isImpressionLoggerOnly: Boolean) {
            view.setOnClickWithDebounce {
                logger.logClick(it, logMeta.giftClickLog20)
                viewModel.dispatchAction(OrderBarAction2.GiftClicked.instance)
            }
            logMeta.giftImpressionLog20?.let { logger.logImpression(it, false, it.eventName) }
        }

        /**
         * Mirrors the gift binding for the cart button, with its own click and impression logs.
         */
        @JvmStatic
        private fun bindSecondaryButton(logger: TrackerAdapter, logMeta: OrderBarUiState.LogMeta, viewModel: OrderBarViewModel, view: TouchEffectTextView, isImpressionLoggerOnly: Boolean) {
            view.setOnClickWithDebounce {
                logger.logClick(it, logMeta.cartClickLog20)
                viewModel.dispatchAction(OrderBarAction2.CartClicked.instance)
            }
            logMeta.cartImpressionLog20?.let { logger.logImpression(it, false, it.eventName) }
        }

        /**
         * The click log and the action both follow enableImmediatePurchase. For example, true logs
         * buyNowClickLog20 and dispatches ImmediatePurchaseClicked, and false uses buyClickLog20
         * and PurchaseClicked.
         */
        @JvmStatic
        private fun onToggleClick(state: OrderBarUiState, logger: TrackerAdapter, logMeta: OrderBarUiState.LogMeta, viewModel: OrderBarViewModel, view: android.view.View) {
            if (state.enableImmediatePurchase) {
                logger.logClick(view, logMeta.buyNowClickLog20)
                viewModel.dispatchAction(OrderBarAction2.ImmediatePurchaseClicked.instance)
            } else {
                logger.logClick(view, logMeta.buyClickLog20)
                viewModel.dispatchAction(OrderBarAction2.PurchaseClicked.instance)
            }
        }
    }
}
