/*
 * Shows a web page in a bottom sheet dialog, configured by parcelable arguments that set the URL,
 * title, close button or drag handle, loading indicator, height and completion toast.
 * updateContent is the one place that loads the URL, switches the loading, error and web view
 * visibility, sizes the web view and fires the toast. The web view client calls it with failure,
 * setWebViewHeight calls it with success, and retry calls it with loading. The binding is valid
 * only between onCreateView and onDestroyView. The sheet cannot be dragged while a finger is down
 * on the web view.
 */
package com.renvadex.productDetail.core.ui.webviewbottomsheet

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.renvadex.StyleIds
import com.renvadex.databinding.WebViewBottomSheetBinding
import com.renvadex.intro.Intro
import com.renvadex.productDetail.core.ui.DensityConverter
import com.renvadex.productDetail.view.WebViewScrollHelper
import com.renvadex.util.ToastMessage
import com.renvadex.util.setOnThrottledClickListener
import com.renvadex.util.showIf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONObject
import skt.tmall.mobile.manager.AppManager
import unnamed.DimensionUtils

class WebViewBottomSheet : BottomSheetDialogFragment() {

    companion object {

        /**
         * Arguments go into the fragment's bundle under one key, and the args getter reads them
         * back.
         */
        fun newInstance(args: WebViewBottomSheetArgs) = WebViewBottomSheet().apply {
            arguments = bundleOf(
                ARGS_WEB_VIEW_BOTTOM_SHEET to args
            )
        }

        private const val ARGS_WEB_VIEW_BOTTOM_SHEET = "ARGS_WEB_VIEW_BOTTOM_SHEET"

        /**
         * Dragging is off while the finger is down or moving over the page, so vertical gestures
         * scroll the page; it is on again after up or cancel. Returning false lets the web view
         * still handle the event.
         */
        private fun WebViewBottomSheet.onWebViewTouch(
            view: View?,
            event: MotionEvent
        ): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> behavior.isDraggable = false
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> behavior.isDraggable = true
            }
            return false
        }
    }

    /**
     * Created on first successful update from the args present at that moment.
     */
    private val completeToastEvent = lazy { ToastMessage(args?.completeToast) }
    private var _binding: WebViewBottomSheetBinding? = null
    private val converter = DensityConverter()

    /**
     * Re-read on every access, so every property derived from it is too. API 33+ uses the typed
     * getParcelable; older versions cast, which yields null on a type mismatch.
     */
    private val args: WebViewBottomSheetArgs?
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARGS_WEB_VIEW_BOTTOM_SHEET, WebViewBottomSheetArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARGS_WEB_VIEW_BOTTOM_SHEET) as? WebViewBottomSheetArgs
            }
        }

    /**
     * Throws unless the dialog exists and is a BottomSheetDialog.
     */
    private val behavior get() = (dialog as BottomSheetDialog).behavior

    private val binding get() = _binding!!

    private val completeToast get() = completeToastEvent.value

    /**
     * Non-null means fixed-height mode: the sheet opens expanded, updateContent leaves its state
     * alone, and the hidden web view is INVISIBLE so it keeps its space.
     */
    private val webViewHeight: Int? get() = args?.height?.let { DimensionUtils.dpToPx(this, it.toInt()) }

    /**
     * Screen height minus the top control's height and top margin, the divider margin and the
     * title height. For example, 2400 − (72 + 24) − 0 − 60 = 2244 px. Before layout, view heights
     * read 0, so the cap is larger.
     */
    private val maxHeight: Int
        get() {
            val (actionImageHeight, actionImageTopMargin) =
                if (hasClose) {
                    binding.closeImageView.run {
                        height to ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    }
                } else {
                    binding.handleImageView.run {
                        height to ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    }
                }
            return DimensionUtils.getScreenHeight(this).toPixels() -
                    (actionImageHeight + actionImageTopMargin) -
                    binding.topDividerView.margin -
                    binding.titleView.height
        }

    private val hasClose: Boolean get() = args?.showClose == true

    private val hasLoading: Boolean get() = args?.showLoading == true

    private val title: String get() = args?.title ?: ""

    private val url: String? get() = args?.url

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the dialog is created so that the style applies to it.
        setStyle(
            STYLE_NORMAL,
            StyleIds.DrawerBottomSheetDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Skipping collapsed makes a drag down from expanded hide the sheet; while loading without
        // a fixed height, it stays collapsed at the 111dp peek.
        with(super.onCreateDialog(savedInstanceState) as BottomSheetDialog) {
            behavior.isSkipCollapsed = true
            behavior.maxHeight = DimensionUtils.getScreenHeight(this@WebViewBottomSheet).toPixels()
            behavior.peekHeight = DimensionUtils.dpToPx(this@WebViewBottomSheet, 111)
            behavior.state = if (webViewHeight != null) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            return this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WebViewBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before the binding is cleared, since the accessor throws afterwards.
        binding.webView.destroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.handleImageView.visibility = if (!hasClose) View.VISIBLE else View.GONE
        binding.closeImageView.showIf(hasClose) {
            setOnThrottledClickListener { dismiss() }
        }
        binding.titleView.showIf(title) {
            text = it
        }
        // 0dp under the close button, 6dp under the handle.
        binding.topDividerView.margin = if (hasClose) DimensionUtils.dpToPx(this, 0) else DimensionUtils.dpToPx(this, 6)
        setupWebView()
        binding.errorLayout.retry.setOnThrottledClickListener {
            // Only loading is passed, so the error layout and web view are hidden until the client
            // reports again.
            updateContent(url = url, loading = true)
        }
        // The args height is truncated to whole dp here and applied before the page loads.
        updateContent(url = url, loading = true, webViewHeight = args?.height?.toInt())
    }

    /**
     * Loads the url, if any, and updates the sheet's state.
     *
     * @param loading true when loading indicator should be shown.
     * @param failure true when failure indicator should be shown.
     * @param success true when the web view should be shown and the completion toast fired.
     */
    internal fun updateContent(
        url: String? = null,
        loading: Boolean = false,
        failure: Boolean = false,
        success: Boolean = false,
        webViewHeight: Int? = null
    ) {
        // A null or empty URL only changes visibility.
        if (!url.isNullOrEmpty()) binding.webView.loadUrl(url)

        // The indicator needs both the call's request and the args flag.
        binding.loadingView.visibility = if (loading && hasLoading) View.VISIBLE else View.GONE
        binding.errorLayout.root.visibility = if (failure) View.VISIBLE else View.GONE
        if (this.webViewHeight == null) {
            binding.webView.visibility = if (success) View.VISIBLE else View.GONE
        } else {
            binding.webView.visibility = if (success) View.VISIBLE else View.INVISIBLE
        }

        if (webViewHeight != null) {
            // Non-positive results are ignored, and the rest is capped at maxHeight. For example,
            // 500dp at density 3 gives 1500px, capped to 1200 if that is maxHeight. Reassigning
            // the params makes the view relayout.
            val newHeight = DimensionUtils.dpToPx(this, webViewHeight)
                .takeIf { it > 0 }
            if (newHeight != null) {
                binding.webView.layoutParams.apply {
                    height = minOf(newHeight, maxHeight)
                    binding.webView.layoutParams = this
                }
            }
        }

        if (this.webViewHeight == null) {
            // Collapsed to the peek while loading; expanded once it succeeds or fails.
            behavior.state = if (!loading) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }

        if (success) {
            // Sent only if the content parses as a JSON object; parse failures are dropped
            // silently.
            completeToast.getContent()?.let { toast ->
                runCatching {
                    JSONObject(toast)
                }.getOrNull()?.let {
                    AppManager.getInstance().handleUrl("app://toastMessage/$it")
                }
            }
        }
    }

    fun setWebViewHeight(height: Int) {
        // The height is in dp. Marking success also shows the web view and fires the toast.
        updateContent(webViewHeight = height, success = true)
    }

    /**
     * Converts through the fragment's DensityConverter; used by maxHeight and onCreateDialog.
     */
    fun Float.toPixels(): Int = converter.toPx(this)

    private fun setupWebView() {
        with(binding.webView) {
            WebViewScrollHelper.initWebView(this, false)
            // The client calls back into updateContent with failure on page errors.
            webViewClient = ErrorHandlingWebViewClient(
                view = this,
                sheet = this@WebViewBottomSheet,
                intro = Intro.instance,
            )
            setOnTouchListener { touchedView, event -> onWebViewTouch(touchedView, event) }
        }
    }
}
