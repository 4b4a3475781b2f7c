/*
 * Shows the benefit feed inside a full-height bottom-sheet dialog and notifies a shared view model
 * whenever the dialog goes away. onAttach reads the FeedConfig from the arguments and injects the
 * factory and tracker through a registered component provider. The dialog is built in
 * onCreateDialog, and its sheet is resized when the dialog is shown. onViewCreated then adds the
 * feed as a child fragment and starts listening for menu clicks, which open settings on a back
 * stack or show the inquiry page. Dismissing, cancelling or hiding the sheet all call
 * onFeedFragmentDestroyed on the view model.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skplanet.dagger.base.Injection
import com.skplanet.lib.SKPAdLog
import com.skplanet.resource.bottomsheet.SKPAdViewPagerBottomSheetBehavior
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider
import com.skplanet.skpad.benefit.presentation.feed.settings.SettingsFragment
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.MenuType
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.skplanet.skpad.benefit.util.InquiryManager

import javax.inject.Inject

class FeedBottomSheetDialogFragment : BottomSheetDialogFragment() {
    @Inject lateinit var feedViewModelFactory: FeedViewModelFactory
    @Inject
    lateinit var feedEventTracker: FeedEventTracker
    /**
     * The view model is created lazily so that the injected factory is read only after onAttach
     * has run injection. Because it is scoped to the host activity, other fragments in that
     * activity that use the same factory get this same instance.
     */
    private val feedViewModelLazy = lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java)
    }
    private val feedViewModel: FeedViewModel
        get() = feedViewModelLazy.value

    lateinit var feedConfig: FeedConfig
    lateinit var container: ViewGroup

    companion object {
        const val TAG = "com.skplanet.skpad.benefit.presentation.feed.BottomSheetFeedFragment"
        const val FEED_CONFIG = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG"
        const val ENTRY_POINT = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT"
    }

    override fun getTheme(): Int {
        return R.style.Theme_SKPAd_BottomSheetDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If FEED_CONFIG is missing, injection is skipped and the dialog is dismissed right away,
        // so the lateinit fields stay unset.
        if (arguments?.containsKey(FEED_CONFIG) == true) {
            feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig
            // Injection works only after the "SKPAdBenefit" provider is registered. Otherwise an
            // IllegalStateException is thrown.
            val provider = Injection.providerMap["SKPAdBenefit"] as FeedComponentProvider?
            if (provider != null) {
                provider.getFeedComponent(feedConfig).inject(this)
            } else {
                throw IllegalStateException("SKPAdBenefit must be initialized first")
            }
        } else {
            SKPAdLog.e(TAG, "FeedConfig should be set for FeedBottomSheetDialogFragment.")
            super.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), theme)

        // The sheet view only exists once the dialog is shown, so behavior and sizing are applied
        // here. Behavior is swapped before the sizing steps, because setupPeekHeight looks up the
        // behavior now attached to the view.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
            if (bottomSheet != null) {
                configureBehavior(bottomSheet, savedInstanceState)
                setFullHeight(bottomSheet)
                setupPeekHeight(bottomSheet)
                bottomSheet.requestLayout()
            }
        }

        bottomSheetDialog.setOnKeyListener { _, keyCode, _ ->
            var handled = false
            // Back first pops child fragments, such as settings added by openSettings. With an
            // empty back stack it returns false, so the dialog handles back in its default way.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (childFragmentManager.backStackEntryCount >= 1) {
                    childFragmentManager.popBackStack()
                    handled = true
                }
            }

            handled
        }

        return bottomSheetDialog
    }

    /**
     * The isAdded guard stops requireActivity from being called after the fragment has been
     * detached.
     */
    private fun setupPeekHeight(bottomSheet: View) {
        if (isAdded) {
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            val dm = DisplayMetrics()
            try {
                requireActivity().windowManager.defaultDisplay?.getMetrics(dm)
                dm.heightPixels - dpToPx(100f)
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
            // Peek height is set to the full display height in pixels. A collapsed sheet therefore
            // opens at the whole screen height, matching the MATCH_PARENT height set in
            // setFullHeight.
            bottomSheetBehavior.peekHeight = dm.heightPixels
        }
    }

    fun setFullHeight(bottomSheet: View) {
        bottomSheet.layoutParams.height =
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Replaces the default sheet behavior with SKPAdViewPagerBottomSheetBehavior on the sheet's
     * coordinator layout params.
     */
    fun configureBehavior(bottomSheet: View, savedInstanceState: Bundle?) {
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        val bottomSheetBehavior = SKPAdViewPagerBottomSheetBehavior<View>()

        // When restoring from saved state, the sheet starts expanded instead of in its initial
        // state.
        if (savedInstanceState != null) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Hideable lets a downward swipe reach STATE_HIDDEN, and the callback below turns that
        // state into a dismiss.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        params.behavior = bottomSheetBehavior
    }

    /**
     * Converts with the system display density. For example, 100 dp at a density of 2.75 gives 275
     * px, with the fraction truncated by toInt.
     */
    fun dpToPx(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density).toInt()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.skpad_fragment_feed_bottom_sheet_dialog, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.container)
        addFeedFragment()
        observeClickedMenu()
    }

    /**
     * The tag lookup means a feed fragment already restored by the child fragment manager is
     * reused rather than added a second time. A local TAG shadows the companion TAG.
     */
    private fun addFeedFragment() {
        val TAG = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFeedFragment"
        childFragmentManager.findFragmentByTag(TAG) ?: run {
            val argument = Bundle().apply {
                putSerializable("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFeedFragment.FEED_CONFIG", feedConfig)
                // The entry point is passed on from this dialog's arguments and is null if it was
                // never supplied.
                putParcelable("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFeedFragment.ENTRY_POINT", arguments?.getParcelable(ENTRY_POINT))
            }
            val fragment = FeedBottomSheetFeedFragment()
            fragment.arguments = argument

            childFragmentManager.beginTransaction()
                .add(container.id, fragment, TAG)
                .commit()
        }
    }

    private fun observeClickedMenu() {
        // Observing with viewLifecycleOwner ties the subscription to the view's lifetime, so it is
        // removed when the view is destroyed.
        feedViewModel.clickedMenu.observe(viewLifecycleOwner, { menuType ->
            handleMenuType(menuType)
        })
    }

    private fun handleMenuType(menuType: MenuType) {
        // Only SETTINGS and INQUIRY cause an action; any other menu type is ignored.
        when (menuType) {
            MenuType.SETTINGS -> openSettings()
            MenuType.INQUIRY -> showInquiryPage()
            else -> {}
        }
    }

    private fun showInquiryPage() {
        InquiryManager.showInquiryPage(requireActivity(), feedConfig.unitId)
    }

    private fun openSettings() {
        val fragment =
            SettingsFragment.newInstance().apply {
                arguments = Bundle().apply {
                    putSerializable("com.skplanet.skpad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG", feedConfig)
                }
            }

        // Settings is added on top of the feed inside the same container and pushed onto the back
        // stack, so the back key handler pops it. commitAllowingStateLoss lets the commit go
        // through even after the state has been saved.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.skpad_slide_in_from_right_to_left,
                R.anim.skpad_slide_out_from_left_to_right,
                R.anim.skpad_slide_in_from_right_to_left,
                R.anim.skpad_slide_out_from_left_to_right
            )
            .add(container.id, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * This runs both for explicit dismissal and when the sheet is hidden, so the view model is
     * notified in either case.
     */
    override fun dismiss() {
        super.dismiss()
        feedViewModel.onFeedFragmentDestroyed()
    }

    /**
     * Cancelling, for example by back with an empty child back stack or an outside touch, goes
     * through onCancel rather than this class's dismiss. It therefore notifies the view model
     * itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        feedViewModel.onFeedFragmentDestroyed()
    }
}
