/*
 * Shows a web page inside a Material bottom sheet, set up from parcelled arguments: url, optional
 * height in dp, title, close button, loading indicator and completion toast. Every visual change
 * goes through applyState. onViewCreated calls it to start loading, and the retry button and
 * BottomSheetWebViewClient errors call it too; updateWebViewHeight calls it on success with a
 * height in dp. Without a height argument the sheet starts collapsed and expands once loading
 * ends. With one, it starts expanded and the web view keeps its space while hidden. Touching the
 * web view stops sheet dragging until the gesture ends.
 */
package com.renvadex.productDetail.core.ui.webviewbottomsheet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.renvadex.StyleResources
import com.renvadex.databinding.BottomSheetProductWebViewBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.core.ui.ContentWidthHelper
import com.renvadex.productDetail.view.ProductWebViewConfigurer
import com.renvadex.util.ConsumableEvent
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONObject
import unnamed.dpToPx
import unnamed.screenHeight
import kotlin.math.min

class WebViewBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(args: WebViewBottomSheetArgs) =
            WebViewBottomSheetFragment().apply {
                arguments = bundleOf(ARGS_WEB_VIEW_BOTTOM_SHEET to args)
            }

        private const val ARGS_WEB_VIEW_BOTTOM_SHEET = "ARGS_WEB_VIEW_BOTTOM_SHEET"
    }

    /**
     * Read again on every access, with the typed getParcelable on API 33 and later and a cast on
     * older versions. It is null when no arguments were set, so each property below falls back to
     * a default.
     */
    val args: WebViewBottomSheetArgs? get() = arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable(ARGS_WEB_VIEW_BOTTOM_SHEET, WebViewBottomSheetArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable(ARGS_WEB_VIEW_BOTTOM_SHEET) as? WebViewBottomSheetArgs
        }
    }

    private var _binding: BottomSheetProductWebViewBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: BottomSheetProductWebViewBinding
        get() = _binding!!

    private val sizeHelper = ContentWidthHelper()

    /**
     * Created on first access and then kept, so every successful applyState asks the same event
     * for the toast.
     */
    private val toastLazy = lazy(::createToastState)

    /**
     * The cast relies on onCreateDialog returning a BottomSheetDialog, and it works only while the
     * dialog exists.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
        get() = (dialog as BottomSheetDialog).behavior

    val toastState: ConsumableEvent<String>
        get() = toastLazy.value

    /**
     * The height argument in pixels. Null means the sheet's expanded state follows loading rather
     * than starting expanded.
     */
    val heightArg: Int?
        get() = args?.height?.let { dpToPx(it) }

    private val urlArg: String?
        get() = args?.url

    val shouldShowClose: Boolean
        get() = args?.showClose ?: false

    val shouldShowLoading: Boolean
        get() = args?.showLoading ?: false

    val titleText: String
        get() = args?.title ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.DrawerBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.apply {
                skipCollapsed = true
                // The sheet can never grow taller than the screen height after sizeHelper's
                // conversion.
                maxHeight = screenHeight.toPixels()
                peekHeight = dpToPx(111)
                state = if (heightArg == null) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetProductWebViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed while binding is still set; after the next line, binding would
        // throw.
        binding.webView.destroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.handleImage.isGone = shouldShowClose

        binding.closeImage.setVisibleIfNotEmpty(shouldShowClose) { closeView, _ ->
            closeView.setOnClickWithDebounce { dismiss() }
        }

        binding.titleText.setVisibleIfNotEmpty(titleText) { textView, title ->
            textView.text = title
        }

        // With the close button shown the barrier gets no extra margin. With the drag handle it
        // gets 6dp of margin.
        binding.topBarrier.margin = if (shouldShowClose) {
            dpToPx(0)
        } else {
            dpToPx(6)
        }

        setupWebView()

        // Retry reloads the argument url and clears the error. A null height leaves the current
        // web view size as it is.
        binding.noNetworkView.retryText.setOnClickWithDebounce {
            applyState(url = urlArg, isLoading = true, hasError = false, isSuccess = false, webViewHeight = null)
        }

        // 초기 url 및 contentHeight
        applyState(url = urlArg, isLoading = true, hasError = false, isSuccess = false, webViewHeight = args?.height)
    }

    fun Float.toPixels(): Int = sizeHelper.getContentWidth(this)

    fun updateWebViewHeight(webViewHeight: Int) {
        applyState(
            isLoading = false,
            hasError = false,
            isSuccess = true,
            webViewHeight = webViewHeight
        )
    }

    /**
     * This is the space left for the web view below the top bar. It is the screen height minus the
     * close button or handle height and its top margin, the barrier margin and the title height.
     * For example, 2000 − 12 − 8 − 18 − 60 gives 1902px. It reads measured heights, so before
     * layout those count as 0.
     */
    fun calculateMaxWebViewHeight(): Int {
        val closeHeight: Int
        val topMargin: Int
        if (shouldShowClose) {
            closeHeight = binding.closeImage.height
            topMargin = binding.closeImage.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.topMargin ?: 0
        } else {
            closeHeight = binding.handleImage.height
            topMargin = binding.handleImage.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.topMargin ?: 0
        }
        return screenHeight.toPixels() - closeHeight - topMargin - binding.topBarrier.margin - binding.titleText.height
    }

    private fun setupWebView() {
        val webView = binding.webView
        with(ProductWebViewConfigurer) {
            setupWebView(webView, false)
        }
        webView.webViewClient = BottomSheetWebViewClient(webView, this, Intro.instance)
        // Dragging is locked while a finger is on the page, so scrolling the page does not move
        // the sheet. Returning false lets the WebView still handle each event.
        webView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 웹뷰 터치 끝나면 bottomsheet 다시 드래그 가능하도록
                    bottomSheetBehavior.isDraggable = true
                }
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // 웹뷰 터치시 bottomsheet 드래그 잠시 막기
                    bottomSheetBehavior.isDraggable = false
                }
            }
            return@setOnTouchListener false
        }
    }

    fun applyState(
        url: String? = null,
        isLoading: Boolean = false,
        hasError: Boolean = false,
        isSuccess: Boolean = false,
        webViewHeight: Int? = null
    ) {
        // A null or empty url skips loading, so state-only updates such as errors or height
        // changes keep the current page.
        if (!url.isNullOrEmpty()) {
            binding.webView.loadUrl(url)
        }
        binding.loadingView.isVisible = isLoading && shouldShowLoading
        binding.noNetworkView.root.isVisible = hasError
        if (heightArg == null) {
            // 높이 인자가 없을 땐 success가 false면 webview를 안보이게
            binding.webView.isVisible = isSuccess
        } else {
            // 높이 인자가 있을 땐 webview를 GONE 대신 INVISIBLE로
            binding.webView.isInvisible = !isSuccess
        }

        // webviewHeight가 있는 경우 height 세팅
        webViewHeight?.let {
            // webViewHeight is in dp, like the height argument. For example, 300dp at density 3
            // gives 900px, which is then capped by calculateMaxWebViewHeight. Zero or negative
            // values leave the size unchanged.
            val heightPx = dpToPx(webViewHeight)
            if (heightPx > 0) {
                binding.webView.updateLayoutParams {
                    height = min(heightPx, calculateMaxWebViewHeight())
                }
            }
        }

        // 높이 인자가 없는 경우 state 세팅
        if (heightArg == null) {
            bottomSheetBehavior.state = if (isLoading.not()) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }

        if (isSuccess) {
            val toastJson = toastState.getContentIfNotHandled()
            if (toastJson != null) {
                // The toast is forwarded only when its text parses as a JSONObject; anything else
                // is dropped without an error. The app link embeds the object's toString form.
                val decodedJson = runCatching {
                    JSONObject(toastJson)
                }.getOrNull()
                decodedJson?.let {
                    HbComponentManager.getInstance().openAppLink("app://toastMessage/$decodedJson")
                }
            }
        }
    }

    /**
     * completeToast may be null, which gives an event with no content, so no toast link is ever
     * opened.
     */
    private fun createToastState(): ConsumableEvent<String> = ConsumableEvent(args?.completeToast)

}
