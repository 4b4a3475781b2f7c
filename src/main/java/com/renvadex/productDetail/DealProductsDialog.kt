package com.renvadex.productDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment

/** The products of a deal, as the page that the deal's link returns, in a dialog over the product page. */
class DealProductsDialog : DialogFragment() {
    companion object {
        private const val KEY_CONTENT = "content"

        @JvmStatic
        fun newInstance(content: String) = DealProductsDialog().apply {
            arguments = Bundle().apply { putString(KEY_CONTENT, content) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            loadDataWithBaseURL(null, arguments?.getString(KEY_CONTENT).orEmpty(), "text/html", "UTF-8", null)
        }
}
