/*
 * Places the delegate's Q&A web view in a root frame cell and keeps its page matching the cell
 * data's "qna" URL. createCell detaches the view from its earlier parent and adds it at full width
 * with content height. It then reloads whatever URL is stored in its tag. updateCell loads the
 * "qna" URL when it differs or forceReload is set, and clears the flag. Otherwise it refits the
 * view's height to the content already shown.
 */
package com.renvadex.productDetail.cell

import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvadex.databinding.RootFrameBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.util.WebViewHeightHelper
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class TabsQna {
    companion object {
        var forceReload = false

        @JvmStatic fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            if (holder.binding is RootFrameBinding) {
                val webView = holder.delegate.qnaWebView
                (webView?.parent as? ViewGroup)?.removeView(webView)

                holder.binding.rootLayout.addView(
                    webView,
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                )
                // Only a String tag is used; a missing or non-String tag skips loading here,
                // leaving it to updateCell.
                if(webView!=null) (webView.tag as? String)?.let {
                    if(webView.url!=it) webView.loadUrl(it)
                }
            }
        }

        @JvmStatic fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            if (holder.binding is RootFrameBinding) {
                val webView = holder.binding.rootLayout.getChildAt(0)
                if (webView != null && webView is MouseScrollEnableWebView) {
                    if (forceReload || webView.url != cellData.optString("qna")) {
                        webView.loadUrl(cellData.optString("qna"))
                        forceReload = false
                    }
                    else WebViewHeightHelper.fitHeightToContent(webView)

                }
            }
        }
    }

}
