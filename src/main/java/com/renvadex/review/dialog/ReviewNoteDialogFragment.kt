/*
 * Shows a web page, given by URL in the fragment arguments, in a dialog fragment that slides in
 * from the end edge. newInstance stores the URL in arguments so it survives fragment recreation.
 * onViewCreated reads the URL lazily, loads it without cache, keeps all link navigation inside the
 * same WebView, and wires back, the close icon and the close text to dismiss. Each time the view
 * is created an impression event is logged, and each time it is destroyed the caller's dismiss
 * callback runs.
 */
package com.renvadex.review.dialog

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import com.renvadex.photoreviewlibrary.LayoutIds
import com.renvadex.photoreviewlibrary.databinding.WebDialogBinding
import com.renvadex.review.log.JsonLogger
import com.renvadex.review.log.ReviewLogBuilder

class ReviewNoteDialogFragment : DialogFragment(LayoutIds.dialog_review_note) {
    class ReviewNoteWebViewClient : WebViewClient() {
        /**
         * Loads every requested URL in the same WebView and returns true, so the system does not
         * hand the link to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url.toString())
            return true
        }
    }

    /**
     * Set by setDismissCallback. It runs on each onDestroyView, before the base class tears the
     * view down.
     */
    private var onDestroyCallback: ((() -> Unit))? = null

    private fun getUrlArgument(): String? = arguments?.getString(ARGS_URL)

    /**
     * Read from arguments on first access and kept for the fragment's lifetime. When no URL was
     * given it is null and nothing is loaded.
     */
    private val url: String? by lazy {
        getUrlArgument()
    }

    fun setDismissCallback(callback: ((() -> Unit))?) {
        onDestroyCallback = callback
    }

    override fun onDestroyView() {
        onDestroyCallback?.invoke()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the back callback is removed along with the view and
        // cannot fire after the view is gone.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            dismiss()
        }

        val binding = WebDialogBinding.bind(view)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The root gets top and bottom margins equal to the status bar and navigation bar
            // sizes. Returning CONSUMED stops the insets from reaching child views.
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarInsets.top
                bottomMargin = navigationBarsInsets.bottom
            }
            WindowInsetsCompat.CONSUMED
        }

        with(binding) {
            // No-cache mode together with clearing the cache makes each open fetch the page fresh.
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.webViewClient = ReviewNoteWebViewClient()
            webView.clearCache(true)
            url?.let { webView.loadUrl(it) }

            closeImageView.setOnClickListener {
                dismiss()
            }
            closeTextView.setOnClickListener {
                dismiss()
            }
        }

        Slide().apply {
            // END is resolved to LEFT or RIGHT using the layout direction; in a right-to-left
            // locale, for example, the slide uses the left edge.
            slideEdge = GravityCompat.getAbsoluteGravity(Gravity.END, resources.configuration.layoutDirection)
        }.run {
            enterTransition = this
            exitTransition = this
        }

        JsonLogger.logEvent(
            "impression.review_write_point_popup.layer",
            ReviewLogBuilder.buildImpressionLog {
                addCommonParams()
                addScreenParams()
            }
        )
    }

    companion object {
        private const val ARGS_URL = "ARGS_URL"

        fun newInstance(url: String): ReviewNoteDialogFragment = ReviewNoteDialogFragment().apply {
            arguments = bundleOf(
                ARGS_URL to url
            )
        }
    }
}
