/*
 * Hosts a product-detail drawer as an expanded bottom sheet whose content is a stack of child
 * fragments swapped in response to DrawerEffect events from the shared view model. Effects flow
 * from the view model's effect stream through the observer into handleEffect, which either acts on
 * the sheet (close, progress bar, height), pushes a child fragment, or dismisses the sheet and
 * hands off to another sheet. Child fragments are tagged and back-stacked by class simple name, so
 * lookups and back navigation depend on that naming. The sheet dismisses itself once the child
 * back stack becomes empty.
 */
package com.renvadex.productDetail.core.ui.drawer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.renvadex.R
import com.renvadex.databinding.ProductDetailDrawerBinding
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.core.ui.ContentWidthHelper
import com.renvadex.productDetail.core.ui.webviewbottomsheet.findWebViewBottomSheetOwner
import com.renvadex.productDetail.feature.cartresult.ui.CartResultBottomSheet
import com.renvadex.productDetail.feature.optiondrawer.fragment.OptionAddOnFragment
import com.renvadex.productDetail.feature.optiondrawer.fragment.OptionInputFragment
import com.renvadex.productDetail.feature.optiondrawer.fragment.OptionListFragment
import com.renvadex.productDetail.feature.optiondrawer.fragment.OptionSelectionFragment
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerFragment
import com.renvadex.util.AppLog
import com.renvadex.util.EventObserver
import com.renvadex.util.dpToPixels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DrawerBottomSheet : BottomSheetDialogFragment(), UiEffectProvider {

    companion object {

        val TAG: String = DrawerBottomSheet::class.java.simpleName

        fun newInstance(
            drawerEffect: DrawerEffect,
            drawerMode: DrawerMode
        ) = DrawerBottomSheet().apply {
            // Effect and mode are stored in the arguments under fixed keys.
            arguments = bundleOf(
                "ARGS_DRAWER_EFFECT" to drawerEffect,
                "ARGS_DRAWER_MODE" to drawerMode
            )
        }
    }

    val viewModel by viewModels<SharedDrawerViewModel>()
    private var _binding: ProductDetailDrawerBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: ProductDetailDrawerBinding get() = _binding!!
    private val heightCalculator: ContentWidthHelper = ContentWidthHelper()

    private fun dismissIfNoBackStack() {
        // Runs from the back stack listener set in onCreateDialog, so popping the last child
        // fragment closes the whole sheet.
        if (childFragmentManager.backStackEntryCount == 0) dismiss()
    }

    private fun handleEffect(effect: DrawerEffect) {
        AppLog.d(TAG, "effect: $effect")
        when {
            effect is DrawerEffect.Close -> dismiss()
            effect is DrawerEffect.ShowProgressBar -> binding.progressBar.isVisible =
                effect.isLoading
            effect is DrawerEffect.SetHeight -> setSheetHeight(effect.height)
            effect is DrawerEffect.NavigateOptionAddOn -> showFragment(
                OptionAddOnFragment.createInstance(effect.stockNo)
            )
            effect is DrawerEffect.NavigateOptionInput -> showFragment(
                OptionInputFragment.newInstance(effect.stockNo)
            )
            // 부모에게 이펙트 전달
            effect is DrawerEffect.ShowWebViewBottomSheet -> {
                dismiss()
                parentFragment?.findWebViewBottomSheetOwner()?.showSheet(effect.args)
            }
            effect is DrawerEffect.ShowCartResultBottomSheet -> {
                dismiss()
                // Shown on the parent's fragment manager rather than the child manager, so the
                // result sheet is not bound to this sheet's child fragments.
                CartResultBottomSheet.newInstance()
                    .show(parentFragmentManager, null)
            }
            effect is DrawerEffect.NavigationEffect -> handleNavigationEffect(effect)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun calculateMaxHeight(density: Float): Int = heightCalculator.getContentWidth(density)

    // Effects
    private fun observeEffects() =
        viewModel.effect.observe(viewLifecycleOwner, createEffectObserver())

    fun createEffectObserver(): EventObserver<DrawerEffect> =
        EventObserver { effect -> handleEffect(effect) }

    fun handleNavigationEffect(effect: DrawerEffect.NavigationEffect) = effect.run {
        // The height is captured from the current top fragment before any pop, so the container
        // keeps that size while the next fragment loads.
        if (effect.shouldSetCurrentHeight) updateSheetHeight()
        // Popping before showing makes the new fragment take the place of the current one rather
        // than stacking on top of it.
        if (effect.shouldPopBackStack) childFragmentManager.popBackStack()
        when {
            this is DrawerEffect.NavigateOptionList -> showFragment(
                OptionListFragment.newInstance(
                    optionListEntry = optionListEntry,
                    isSmartOptionMode = viewModel.drawerMode.isSmartOptionMode,
                    isGroupProduct = isGroupProduct,
                    isGroupDetail = viewModel.drawerMode.isGroupDetail
                )
            )

            this is DrawerEffect.NavigateOptionSelection -> {
                showFragment(
                    OptionSelectionFragment.newInstance(
                        optionSelectionEntry = optionSelectionEntry,
                        isSmartOptionMode = viewModel.drawerMode.isSmartOptionMode,
                        isGroupDetail = viewModel.drawerMode.isGroupDetail
                    )
                )
            }

            this is DrawerEffect.NavigateOrderDrawer -> {
                showFragment(
                    OrderDrawerFragment.newInstance(
                        isGiftMode = viewModel.drawerMode.isGiftMode,
                        isSmartOptionMode = viewModel.drawerMode.isSmartOptionMode
                    )
                )
            }

            this is DrawerEffect.UpdateOptionSelection ->
                (childFragmentManager.findFragmentByTag(OptionSelectionFragment::class.simpleName) as? OptionSelectionFragment)
                    ?.submitOptionEntry(optionSelectionEntry)

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun showFragment(fragment: Fragment) {
        // Hides any loading indicator left over from the request that triggered navigation.
        binding.progressBar.isVisible = false
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.apply {
            // The class simple name serves as both the back stack name and the fragment tag, which
            // UpdateOptionSelection relies on. commit is asynchronous, so the fragment is not
            // attached when this method returns.
            addToBackStack(fragment::class.simpleName)
            replace(binding.fragmentContainer.id, fragment, fragment::class.simpleName)
        }.commit()
    }

    fun setSheetHeight(height: Int) {
        val layoutParams: ViewGroup.LayoutParams = binding.fragmentContainer.layoutParams
        // Reassigning the params afterwards is what makes the view apply the new height.
        layoutParams.height = height
        binding.fragmentContainer.layoutParams = layoutParams
    }

    fun updateSheetHeight() = setSheetHeight(
        childFragmentManager.fragments
            .lastOrNull()
            ?.view
            ?.height
            ?: context?.dpToPixels(300f)?.toInt()
            ?: ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created in onCreateDialog for the style to apply.
        setStyle(STYLE_NORMAL, R.style.DrawerBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // With more than one child entry, back pops one level. With one or none, the
                // callback disables itself and re-dispatches so the dialog's own back handling
                // closes the sheet instead of popping to an empty stack.
                override fun handleOnBackPressed() = when {
                    childFragmentManager.backStackEntryCount > 1 -> {
                        _binding?.progressBar?.isVisible = false
                        childFragmentManager.popBackStack()
                    }

                    else -> {
                        // Without disabling first, the re-dispatch would call this same callback
                        // again.
                        isEnabled = false
                        dialog.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
        // Registered once per dialog, so every change to the child back stack is checked for
        // emptiness.
        childFragmentManager.addOnBackStackChangedListener { dismissIfNoBackStack() }
        dialog.behavior.apply {
            // Skipping the collapsed state and opening expanded means the sheet is either fully
            // shown or hidden.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            // The maximum height is derived from screen density via the helper, capping the sheet
            // however tall the child content grows.
            maxHeight = calculateMaxHeight(resources.displayMetrics.density)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ProductDetailDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so effects stop being handled when the binding is cleared
        // in onDestroyView.
        observeEffects()
    }

    override fun getUiEffect(): ProductDetailComponent {
        // Requires the parent fragment to implement UiEffectProvider; otherwise the cast or
        // requireParentFragment throws.
        return (requireParentFragment() as UiEffectProvider).getUiEffect()
    }
}
