/*
 * Renders a product's order bar (link, like, gift and buy controls) from an OrderBarViewModel and
 * carries out the one-off effects that model emits. bindViewModel must be called with the owning
 * fragment. It observes uiModel to rebind the link, like and order sub-states, and uiEffect to
 * show dialogs, start a QuaviFen flow, show snackbars, navigate, update the like icon and open
 * option sheets. Taps log a tracking event and send a UiEvent back to the state object; when a
 * gift is already selected, they instead call a script in the popup browser page. The like
 * layout's clickability follows its animation listener, so taps are ignored while the animation
 * plays.
 */
package com.renvadex.productDetail.order.bar

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.renvadex.intro.Intro
import com.renvadex.productDetail.model.ProductModel
import c5.QuaviFen
import c5.QuaviFenListener
import bo.MaxBoundaryDialog
import com.renvadex.util.Logger as ErrorLogger
import e5.LikeState
import e5.OrderBarState
import e5.LinkState
import e5.UiEvent
import f4.BaseFragment
import com.renvadex.StringResources as ResDrawable
import l4.OptionSheet
import l4.SheetViewModel
import l4.SheetEvent
import n1.formatPrice
import r1.FeatureFlags
import com.renvadex.databinding.OrderBarBinding
import com.renvadex.tracker.ClickTracker
import y8.TrackEvent
import y8.ImpressionTracker
import yn.PopupBrowserHolder
import z8.UiEffectObserver
import z8.setClickThrottled
import z8.bindIf
import org.json.JSONObject
import d5.OrderBarViewModel
import e5.UiEffect
import q5.CustomSnackbar
import com.renvadex.openmenu.OpenMenu
import vn.Router
import r8.Navigator
import kotlin.jvm.JvmOverloads

class OrderBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val logTag = OrderBarView::class.java.simpleName
    /**
     * Passing true attaches the inflated layout straight into this FrameLayout, so the view needs
     * no extra addView call.
     */
    private val binding = OrderBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by the host to receive the product carried by a LikeChanged effect.
     */
    internal var onLikeChanged: ((ProductModel) -> Unit)? = null
    /**
     * Called from onAnimationEnd only; the cancel handler does not call it.
     */
    internal var onLikeAnimationEnd: (() -> Unit)? = null

    init {
        // The like button is not clickable while its animation runs
        binding.likeAnimation.e(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.likeLayout.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.likeLayout.isClickable = true
                onLikeAnimationEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                binding.likeLayout.isClickable = true
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun bindLike(state: LikeState) = with(binding) {
        likeLayout.setClickThrottled {
            // The tracked value names the state the tap switches to: "off" when the product is
            // currently liked, "on" when it is not.
            ClickTracker.track(it, TrackEvent("click.draw.like", 33, if (state.isLiked()) "off" else "on"))
            // The view does not change the icon here; it only sends the toggle to the state
            // object.
            state.onEvent(UiEvent.LikeToggled)
        }
        likeLayout.bindIf(state.isLikeVisible()) {
            with(likeAnimation) {
                i()
                setAnimation(if (state.isLiked()) ResDrawable.pdp_list_like_30_on else ResDrawable.pdp_list_like_30_off)
                // Show the last frame of the animation
                setFrame(Int.MAX_VALUE)
            }
            // The count is hidden when it is empty or the literal "0", so a product with no likes
            // shows only the icon.
            likeText.bindIf(state.likeText().isNotEmpty() && state.likeText() != "0") {
                it.text = state.likeText().formatPrice()
            }
        }
    }

    private fun bindLink(state: LinkState) {
        // The link shows only when both the state and the global feature flag allow it.
        binding.linkLayout.bindIf(state.isLinkVisible() && FeatureFlags.getInstance().isLinkEnabled()) { view ->
            view.setClickThrottled { Navigator.openUrl(context, state.url()) }
        }
    }

    private fun bindUiState(uiState: OrderBarState) = with(binding) {
        giftText.bindIf(uiState.isGiftVisible()) { view ->
            val giftSelected = uiState.isGiftSelected()
            view.isSelected = false
            view.setClickThrottled {
                uiState.eventFactory?.invoke("click.draw.gift")?.also { event ->
                    ClickTracker.track(it, event)
                }
                // When a gift is already selected, the drawer is opened in the web page and no
                // UiEvent is sent.
                if (giftSelected) {
                    updateOptionDrawer(true)
                }
                else {
                    uiState.onEvent(UiEvent.OptionDrawer(true))
                    uiState.onEvent(UiEvent.GiftOpened)
                }
            }
            // The gift impression is logged on every rebind where the gift is unselected and the
            // state asks for it.
            if (!giftSelected && uiState.isGiftImpression()) {
                ImpressionTracker.track(uiState.eventFactory?.invoke("impression.draw.gift"))
            }
        }
        // Binding with true means the buy button is always shown; only its label and action vary.
        buyText.bindIf(true) { view ->
            view.text = if (uiState.isBuyNow()) {
                "바로 구매하기"
            } else {
                "구매하기"
            }
            view.setClickThrottled {
                if (uiState.isBuyNow()) {
                    ClickTracker.track(it, uiState.eventFactory?.invoke("click.draw.buy_now"))
                    uiState.onEvent(UiEvent.BuyNowOpened)
                }
                else {
                    // Unlike the gift button, the buy handler reads the gift selection when
                    // tapped, not when bound.
                    val giftSelected = uiState.isGiftSelected()
                    uiState.eventFactory?.invoke("click.draw.buy")?.also { event ->
                        ClickTracker.track(it, event)
                    }
                    // For example, with a gift selected, tapping buy runs setOptionDrawer(false)
                    // in the page.
                    if (giftSelected) {
                        updateOptionDrawer(false)
                    }
                    else {
                        uiState.onEvent(UiEvent.OptionDrawer(false))
                    }
                }
            }
            if (uiState.isBuyNow()) {
                ImpressionTracker.track(uiState.eventFactory?.invoke("impression.draw.buy_now"))
            }
        }
    }

    // Opens the option drawer in the popup browser's page
    private fun updateOptionDrawer(isGift: Boolean) {
        // Does nothing when there is no browser, and the script's try/catch stops page errors,
        // such as a missing setOptionDrawer, from reaching the page.
        PopupBrowserHolder.get().browser?.loadUrl("javascript:try{setOptionDrawer(${isGift});}catch(e){}")
    }

    /**
     * Effect types not matched below fall into the empty else branch and are dropped.
     */
    private fun createFragmentObserver(fragment: BaseFragment): UiEffectObserver = UiEffectObserver { uiEffect ->
        when (uiEffect) {
            is UiEffect.Dialog -> {
                showConfirmDialog(context, uiEffect.message, uiEffect.positiveText) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed before onConfirm runs.
                    uiEffect.onConfirm?.invoke()
                }
            }
            is UiEffect.FunnelStart -> {
                startQuaviFen(uiEffect.json) {
                    uiEffect.onSuccess()
                }
            }
            is UiEffect.Toast -> {
                CustomSnackbar.make(context, uiEffect.message, 1, 0, binding.root.layoutParams.height).show()
            }
            is UiEffect.Intro -> {
                OpenMenu.open(Intro.instance)
            }
            is UiEffect.Route -> {
                Router.get().open(uiEffect.url)
            }
            is UiEffect.ActivityCallback -> {
                (context as? Intro)?.setActivityCallback(uiEffect.callback)
            }
            is UiEffect.SetLiked -> {
                setLiked(uiEffect.liked)
            }
            is UiEffect.LikeChanged -> {
                onLikeChanged?.invoke(uiEffect.model)
            }
            is UiEffect.OpenSheet -> {
                // The sheet goes on the fragment's child manager, and the option is sent only
                // after the sheet reports it is ready.
                OptionSheet.newInstance().apply {
                    show(fragment.childFragmentManager, null)
                    onReady {
                        // If the sheet's view model cannot be resolved, the selection is skipped
                        // instead of throwing.
                        runCatching { viewModels<SheetViewModel>().value }.getOrNull()
                            ?.send(SheetEvent.Select(uiEffect.option, false, false, false))
                    }
                }
            }
            else -> {}
        }
    }

    private fun showConfirmDialog(
        context: Context,
        msg: String,
        positiveText: String?,
        positiveAction: DialogInterface.OnClickListener
    ) {
        // Any exception thrown while building or showing the dialog is logged and not rethrown.
        try {
            // An empty message, or a context that is not an Activity, shows no dialog, so
            // onConfirm never runs.
            if (msg.isNotEmpty()) {
                if (context is Activity) {
                    val maxBoundaryDialog = MaxBoundaryDialog(context, msg)
                    maxBoundaryDialog.setPositiveButton(positiveText ?: "확인", positiveAction)
                    maxBoundaryDialog.show(context)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    private fun startQuaviFen(quaviFenId: JSONObject, onSuccess: () -> Unit) {
        // A missing key falls back to "0" for both serviceId and basketId.
        val serviceId = quaviFenId.optString("serviceId", "0")
        val basketId = quaviFenId.optString("basketId", "0")

        val context = getContext()
        // Outside an Activity no flow starts and onSuccess is never called.
        if (context is Activity) {
            val quaviFen = QuaviFen(context, object : QuaviFenListener {
                override fun onSuccess() {
                    onSuccess.invoke()
                }

                // Stopping the flow is ignored, so onSuccess simply never fires in that case.
                override fun onStop() {}
            })
            quaviFen.start(serviceId, basketId)
        }
    }

    fun bindViewModel(viewModel: OrderBarViewModel, fragment: BaseFragment) {
        // Both observers are scoped to the fragment's view lifecycle owner, not to the fragment
        // itself.
        viewModel.uiModel.observe(fragment.viewLifecycleOwner) { uiModel ->
            bindIf(uiModel.isVisible()) {
                bindLink(uiModel.linkState())
                bindLike(uiModel.likeState())
                bindUiState(uiModel.orderBarState())
            }
        }
        viewModel.uiEffect.observe(fragment.viewLifecycleOwner, createFragmentObserver(fragment))
    }

    /**
     * Public, and also used by the SetLiked effect; unlike bindLike, it does not jump to the last
     * frame.
     */
    fun setLiked(liked: Boolean) = with(binding) {
        likeAnimation.i()
        likeAnimation.setAnimation(if (liked) ResDrawable.pdp_list_like_30_on else ResDrawable.pdp_list_like_30_off)
        likeAnimation.s()
    }
}
