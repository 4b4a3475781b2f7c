/*
 * Shows a list of popups as a swipeable, self-advancing pager inside a bottom sheet dialog. The
 * popups come in through the fragment arguments set by newInstance and are handed to the adapter
 * in onViewCreated. A page-change callback keeps a page/total indicator in step and pauses
 * auto-scroll while the user drags. Auto-scroll is one RxJava interval subscription held in a
 * CompositeDisposable: it starts on resume and after each drag settles, is cleared on stop, and is
 * disposed for good on destroy. Tapping a page opens its landing URL and sends a click event, and
 * the two close buttons dismiss the sheet, one of them also recording the current time.
 */
package co.vellezo.offerwall.ui.popup

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ColorResources
import co.vellezo.offerwall.DimenResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.IntentRouter
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.PreferenceManager.Companion.Field
import co.vellezo.offerwall.StringResources
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.ui.base.detail.DetailFrom
import co.vellezo.offerwall.utils.Logger
import co.vellezo.offerwall.utils.ViewPagerAnimations
import co.vellezo.offerwall.utils.ViewUtils
import co.vellezo.offerwall.utils.BundleUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

internal class VellezoOfwPopupBottomSheet : BottomSheetDialogFragment() {
    private val trackingRepository: TrackingRepository by lazy {
        VellezoInternal.instance.trackingRepository
    }

    /**
     * A tap opens the landing URL first, then logs the click with the tapped adapter position; the
     * sheet is dismissed only if an activity was found.
     */
    private val adapter = VellezoOfwPopupAdapter { popup, position ->
        openLandingUrl(popup.landingUrl)
        trackPopupClick(popup.id, popup.priority, position)
    }

    private lateinit var pager: ViewPager2
    private lateinit var indicator: AppCompatTextView

    /**
     * Read once, on first access, from the arguments written by newInstance; null if the fragment
     * was built without them.
     */
    private val popups: List<PopupEntity>? by lazy {
        arguments?.let { BundleUtils.getParcelableArrayListCompat(it, ARG_POPUPS, PopupEntity::class.java) as List<PopupEntity>? }
    }

    private val disposables = CompositeDisposable()
    /**
     * Emits its first tick after 3 seconds and then every 3 seconds, delivered on the main thread
     * so the subscriber can move the pager; each subscribe starts a fresh timer.
     */
    private val autoScrollPublishSubject: Observable<Long> by lazy {
        Observable.interval(3, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener runs once the sheet is shown, when its measured height is known.
            setOnShowListener { dialogInterface ->
                expandBottomSheet(this, dialogInterface)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(LayoutResources.vellezo_ofw_popup, container, false)

    /**
     * dispose is final, so the composite accepts no new subscriptions afterwards, unlike clear in
     * stopAutoScroll.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is a fragment field that outlives the view, so it is detached here, and a
        // new view registers it again in onViewCreated.
        pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        stopAutoScroll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pager = view.findViewById(IdResources.ao_popup_pager)
        indicator = view.findViewById(IdResources.ao_popup_indicator)

        ViewUtils.setRoundedCorners(
            pager,
            resources
                .getDimension(DimenResources.vellezo_ofw_popup_radius),
        )

        with(pager) {
            registerOnPageChangeCallback(pageChangeCallback)
            adapter = this@VellezoOfwPopupBottomSheet.adapter
            offscreenPageLimit = 1
            this@VellezoOfwPopupBottomSheet.adapter.submitList(popups)
            // The pager starts at position realCount rather than 0; toRealPosition maps pager
            // positions back to list indexes for the indicator.
            setCurrentItem(this@VellezoOfwPopupBottomSheet.adapter.realCount, false)
        }

        view.findViewById<AppCompatTextView>(IdResources.ao_popup_close)
            .setOnClickListener(::onCloseClick)

        val weeklyClose = view.findViewById<AppCompatTextView>(IdResources.ao_popup_weekly_close)
        weeklyClose.text = VellezoInternal.instance.offerwallState.hideForDaysText
        weeklyClose.setOnClickListener(::hideForToday)
    }

    private fun hideForToday(view: View) {
        // Stores the current time under POPUP_TODAY_SHOW_AT before the sheet is dismissed.
        PreferenceManager.setLong(
            Field.POPUP_TODAY_SHOW_AT,
            System.currentTimeMillis(),
        )
        dismiss()
    }

    /**
     * Although it is declared below onViewCreated, this field is initialized at construction, so
     * it already exists when that method registers it.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            with(state) {
                when (this) {
                    // A settled page restarts the timer and a drag stops it, so the timer does not
                    // advance the pager while the user is dragging; other states are ignored.
                    ViewPager2.SCROLL_STATE_IDLE -> onPageIdle()
                    ViewPager2.SCROLL_STATE_DRAGGING -> onPageDragging()
                    else -> {}
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            val realItemCount = adapter.currentList.size
            // With zero or one popup there is nothing to page through, so the indicator is hidden.
            if (realItemCount <= 1) {
                indicator.isVisible = false
                return
            }

            val page = adapter.toRealPosition(position)
            // The page number is 1-based: real index 2 of 4 popups is passed as page 3 of 4.
            updateIndicator(page + 1, adapter.currentList.size)
        }
    }

    private fun onPageIdle() {
        startAutoScroll()
    }

    private fun onPageDragging() {
        stopAutoScroll()
    }

    private fun updateIndicator(page: Int, totalPage: Int) {
        updateIndicatorText(page, totalPage)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Shows the sheet at its full height without the default background
    private fun expandBottomSheet(dialog: Dialog, dialogInterface: DialogInterface) {
        val bottomSheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet,
        ) as? FrameLayout

        bottomSheet?.let {
            // Setting the peek height to the sheet's full measured height makes the collapsed
            // state show the whole sheet, and clearing the background leaves only the layout's
            // rounded pager visible.
            BottomSheetBehavior.from(it).peekHeight = it.height
            it.background = null
        }
    }

    //region AutoScroll
    private fun startAutoScroll() {
        // Keeps a single running timer: if a subscription is already held, a second start, such as
        // onResume followed by an idle page, does nothing.
        if (disposables.size() > 0) {
            return
        }

        val disposable = autoScrollPublishSubject
            .subscribe {
                val target = pager.currentItem + 1
                // Wraps back to 0 once the next position would pass the adapter's last item; with
                // 5 items, from position 4 the target 5 becomes 0.
                val item = if (target >= adapter.itemCount) 0 else target
                ViewPagerAnimations.animateToPage(pager, item, 500)
            }
        disposables.add(disposable)
    }

    private fun stopAutoScroll() {
        // clear disposes the running timer but leaves the composite reusable, so the size check in
        // startAutoScroll passes again.
        disposables.clear()
    }
    //endregion

    private fun buildIndicatorText(page: Int, totalPage: Int): SpannableString {
        val full = getString(
            StringResources.vellezo_ofw_popup_indicator,
            page,
            totalPage,
        )

        return SpannableString(full).apply {
            // Only the first slash is recolored: if the string resolves to "2/5", the span covers
            // index 1 to 2, and text without a slash stays plain.
            val slashIndex = full.indexOf("/")
            if (slashIndex != -1) {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), ColorResources.vellezo_ofw_normal),
                    ),
                    slashIndex,
                    slashIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    private fun updateIndicatorText(page: Int, totalPage: Int) {
        val spannable = buildIndicatorText(page, totalPage)

        // Defer the text until the indicator has been laid out
        if (indicator.height <= 0) {
            indicator.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    indicator.text = spannable
                    // The listener removes itself after the first layout pass, so it sets the text
                    // only once.
                    indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            return
        } else {
            indicator.text = spannable
        }
    }

    private fun openLandingUrl(landingUrl: String) {
        // A link that IntentRouter resolves becomes that intent, and anything else falls back to a
        // plain VIEW intent for the URL; both carry the popup source under "from".
        val intent = IntentRouter.resolve(requireContext(), Uri.parse(landingUrl))
            ?: Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
        intent.putExtra("from", DetailFrom.POPUP.from)
        try {
            startActivity(intent)
            // The sheet is dismissed only after the launch succeeds; if no activity handles the
            // intent, the error is logged and the sheet stays open.
            dismiss()
        } catch (e: ActivityNotFoundException) {
            Logger.logError("Failed to open detail page")
            e.printStackTrace()
        }
    }

    private fun trackPopupClick(popupId: Int, priority: Float, position: Int) {
        val params = mapOf(
            "popup_id" to popupId,
            "popup_priority" to priority,
            "popup_position" to position,
        )
        // Sent with "ad_list" and "popup_click" as the first two arguments, plus the popup's id,
        // priority and tapped position.
        trackingRepository.track("ad_list", "popup_click", params)
    }

    companion object {
        private const val ARG_POPUPS = "popups"

        fun newInstance(popups: List<PopupEntity>): VellezoOfwPopupBottomSheet {
            return VellezoOfwPopupBottomSheet().apply {
                arguments = Bundle().apply {
                    // The popups are copied into an ArrayList because Bundle stores parcelable
                    // lists only as ArrayList.
                    putParcelableArrayList(ARG_POPUPS, ArrayList<PopupEntity>().apply { addAll(popups) })
                }
            }
        }
    }
}
