/*
 * A bottom-sheet dialog fragment that serves as the shared base for the feed's interstitial ads.
 * In onCreate it reads the unit id from its arguments and uses the provider registered under
 * "SKPAdBenefit" to inject the view-model factory. The view model is requested from the hosting
 * activity's scope, so the dialog sees the same ad data the activity loaded. Once the dialog is
 * shown, the sheet is forced fully open. When the IS_EXIT argument is true, closing the sheet also
 * finishes the activity.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skplanet.dagger.base.Injection
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.presentation.feed.FeedViewModelFactory
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadFeedExitInterstitialBottomsheetBinding
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedViewModel
import javax.inject.Inject

open class FeedInterstitialAdBottomSheetDialog: BottomSheetDialogFragment() {
    companion object {

        const val TAG: String = "com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog"

        /**
         * Argument keys are prefixed with TAG so they cannot collide with other keys in the
         * fragment's arguments bundle.
         */
        const val UNIT_ID = "$TAG.UNIT_ID"
        const val IS_EXIT = "$TAG.IS_EXIT"

        /**
         * Called from the dialog's show listener. At that point the material layout holds the
         * design_bottom_sheet view, so its behavior can be looked up. If the view is not found,
         * the sheet is left in its default state.
         */
        private fun onBottomSheetShown(dialog: FeedInterstitialAdBottomSheetDialog, di: DialogInterface) {
            (di as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    dialog.expandBottomSheet(bottomSheet)
                }
        }
    }

    private fun expandBottomSheet(bottomSheet: View) {
        BottomSheetBehavior.from(bottomSheet).apply {
            // skipCollapsed makes the sheet hide directly when dragged down from expanded, instead
            // of stopping at the collapsed peek height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private var _binding: SkpadFeedExitInterstitialBottomsheetBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    val binding: SkpadFeedExitInterstitialBottomsheetBinding
        get() = _binding!!

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    var finishOnClose: Boolean = false
    /**
     * This must not be read before onCreate has injected feedViewModelFactory. Reading the
     * lateinit field earlier throws. Subclasses therefore call super.onCreate first.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory)[FeedViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val unitId = arguments?.getString(UNIT_ID)
        if (unitId.isNullOrEmpty()) {
            SKPAdLog.e(TAG, "Unit ID should be set for FeedActivity.")
            dismiss()
        }
        (Injection.providerMap["SKPAdBenefit"] as FeedComponentProvider?)?.run {
            getFeedComponent(requireContext(), unitId!!).inject(this@FeedInterstitialAdBottomSheetDialog)
            finishOnClose = arguments?.getBoolean(IS_EXIT, false) == true
        } ?: throw IllegalStateException("SKPAdBenefit must be initialized first")
    }

    override fun getTheme(): Int {
        return R.style.Theme_SKPAd_BottomSheetDialog
    }

    /**
     * A show listener cannot be attached before the dialog exists. The dialog is therefore built
     * here, with the theme from getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).also { dialog ->
            dialog.setOnShowListener { onBottomSheetShown(this, it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SkpadFeedExitInterstitialBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only an explicit dismiss() goes through here. Back presses and outside touches cancel the
     * dialog instead, which onCancel handles.
     */
    override fun dismiss() {
        super.dismiss()
        if (finishOnClose) activity?.finish()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (finishOnClose) activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the views be collected after they are destroyed, while the
        // fragment itself may outlive them.
        _binding = null
    }
}
