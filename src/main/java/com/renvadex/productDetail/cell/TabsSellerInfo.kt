/*
 * Shows the delegate's seller web view in a frame cell and keeps it on the cell data's
 * "sellerDetail" URL. createCell must run first: it detaches the view from any old parent and adds
 * it as the frame's child at full width and content height. It also reloads the URL held in the
 * view's tag if the view shows another page. updateCell reads that first child back, loads the URL
 * when it differs or forceReload is set, and then clears the flag.
 */
package com.renvadex.productDetail.cell

import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvadex.databinding.FrameLayoutBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.util.WebViewHeightHelper
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class TabsSellerInfo {

    companion object {
        /**
         * Shared by all seller cells, since it sits in the companion object.
         */
        var forceReload = false

        @JvmStatic fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            if (holder.binding is FrameLayoutBinding) {
                val webView = holder.delegate.sellerWebView
                (webView?.parent as? ViewGroup)?.removeView(webView)

                holder.binding.frameLayout.addView(webView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ))
                // A non-String or absent tag means no load happens until updateCell runs.
                if (webView != null) (webView.tag as? String)?.let {
                    if (webView.url != it) webView.loadUrl(it)
                }
            }
        }

        @JvmStatic fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            if (holder.binding is FrameLayoutBinding) {
                val webView = holder.binding.frameLayout.getChildAt(0)
                if (webView != null && webView is MouseScrollEnableWebView) {
                    if (forceReload || webView.url != cellData.optString("sellerDetail")) {
                        webView.loadUrl(cellData.optString("sellerDetail"))
                        forceReload = false
                    }
                    else WebViewHeightHelper.fitHeightToContent(webView)
                }
            }
        }
    }
}
